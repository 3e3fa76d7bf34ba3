package com.norvefen.fy.hy.pay;

import android.app.Activity;

import com.norvefen.fy.hy.pay.google.GoogleBilling;
import com.norvefen.fy.log.FyHyEnLog;
import com.norvefen.fy.log.LogFactory;
import com.norvefen.fy.main.FyHyTwoPayBean;
import com.norvefen.fy.main.FyHyTwoQueryPurchaseCallBack;

import java.util.List;

/**
 * The SDK's payments, through Google Play billing.
 */
public class TPay {
    private static final FyHyEnLog LOGGER = LogFactory.getLog("TPay", false);

    private final GoogleBilling googleBilling;

    public TPay(Activity activity) {
        googleBilling = new GoogleBilling(activity);
    }

    public static void print(String msg) {
        LOGGER.print(msg);
    }

    public void initPay(Activity activity) {
        googleBilling.startSetup();
    }

    /**
     * The server's order id goes to the store as the obfuscated account id, which brings it back
     * with the purchase.
     */
    public void doPay(Activity activity, FyHyTwoPayBean bean) {
        googleBilling.launchBillingFlow(activity, bean.getProductId(), bean.getOrderId());
    }

    public void queryBillingFlow(List<String> skuList, FyHyTwoQueryPurchaseCallBack callBack) {
        googleBilling.queryBillingFlow(skuList, callBack);
    }

    public void onDestroy() {
        googleBilling.destroy();
    }
}
