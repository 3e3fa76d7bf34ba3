package com.norvefen.fy.main;

import java.util.HashMap;

/**
 * Receives the product details by product id, or null when the SDK is not initialized.
 */
public interface FyHyTwoQueryPurchaseCallBack {

    void productDetail(HashMap<String, FyHyTwoOneTimePurchaseOfferDetailBean> details);
}
