// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing), written from
// GoogleBilling's calls. A local fake store that answers UNPAID: no products, no owned purchases, and a
// purchase flow ends as USER_CANCELED. Its store is package-private static state: only test code in this
// package (src/test) can add products/purchases or switch on paid mode. Every answer is posted on the
// main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BillingClient {
    public interface ProductType {
        String INAPP = "inapp";
    }

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    // ---- the store (package-private: set only from src/test) ----
    /** Products the store knows, by product id. Empty: unpaid. */
    static final Map<String, ProductDetails> products = new LinkedHashMap<>();
    /** Purchases the user owns and has not consumed. */
    static final List<Purchase> owned = new ArrayList<>();
    /** When true, a flow for a known product buys it: a new owned Purchase, then onPurchasesUpdated(OK). */
    static boolean paid;

    static void reset() {
        products.clear();
        owned.clear();
        paid = false;
    }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;
    private boolean ended;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /** Connects asynchronously: ready, then onBillingSetupFinished(OK) on the main looper (unless ended first). */
    public void startConnection(BillingClientStateListener l) {
        main.post(() -> {
            if (ended) return;
            ready = true;
            l.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
        ended = true;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        main.post(() -> {
            List<ProductDetails> found = new ArrayList<>();
            if (ready) {
                for (QueryProductDetailsParams.Product p : params.products) {
                    ProductDetails d = products.get(p.productId);
                    if (d != null && d.getProductType().equals(p.productType)) found.add(d);
                }
            }
            l.onProductDetailsResponse(state(), found);
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        ProductDetails d = params.productDetailsParams.isEmpty() ? null : params.productDetailsParams.get(0).productDetails;
        final BillingResult r;
        if (!ready) r = state();
        else if (d == null || !products.containsKey(d.getProductId()))
            r = new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "stand-in: unknown product");
        else r = new BillingResult(BillingResponseCode.OK, "");
        main.post(() -> {
            if (r.getResponseCode() != BillingResponseCode.OK) listener.onPurchasesUpdated(r, null);
            else finishFlow(d.getProductId(), params.obfuscatedAccountId);
        });
        return r;
    }

    private void finishFlow(String productId, String accountId) {
        for (Purchase p : owned) {
            if (productId.equals(p.productId())) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "stand-in: already owned"), null);
                return;
            }
        }
        if (!paid) {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "stand-in: unpaid, flow cancelled"), null);
            return;
        }
        Purchase p = Purchase.create(productId, accountId);
        owned.add(p);
        listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>(Collections.singletonList(p)));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        main.post(() -> l.onQueryPurchasesResponse(state(),
                ready && ProductType.INAPP.equals(params.productType) ? new ArrayList<>(owned) : new ArrayList<>()));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        main.post(() -> {
            BillingResult r = state();
            if (ready && !owned.removeIf(p -> Objects.equals(p.getPurchaseToken(), params.purchaseToken)))
                r = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "stand-in: no owned purchase with this token");
            l.onConsumeResponse(r, params.purchaseToken);
        });
    }

    private BillingResult state() {
        return ready ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "stand-in: client not connected");
    }
}
