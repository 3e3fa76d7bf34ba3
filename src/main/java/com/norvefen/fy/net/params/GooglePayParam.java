package com.norvefen.fy.net.params;

import com.norvefen.fy.hy.FyHyTwoData;
import com.norvefen.fy.net.FyHyTwoHouUrl;

import org.xutils.http.RequestParams;

/**
 * Tells the server of a Google purchase for its order, to be checked and delivered.
 */
public class GooglePayParam extends RequestParams {

    public GooglePayParam(String purchaseJson, String orderId, String signature) {
        super(FyHyTwoHouUrl.HOST + "/pay/google");
        addBodyParameter("appid", FyHyTwoData.getSdkAppKey());
        addBodyParameter("purchase", purchaseJson);
        addBodyParameter("order_id", orderId);
        addBodyParameter("signature", signature);
    }
}
