package com.android.billingclient.api;

/**
 * Test-only access to the billing stand-in's store: the only code that may make it answer paid.
 */
public class TestStore {

    public static void reset() {
        BillingClient.reset();
    }

    public static void sellAndPay(String productId) {
        BillingClient.products.put(productId, new ProductDetails(productId, "Gems", "$0.99", 990000L, "USD"));
        BillingClient.paid = true;
    }

    public static int owned() {
        return BillingClient.owned.size();
    }
}
