// Stand-in for Google Play Billing's Purchase (see BillingClient stand-in): wraps the purchase JSON and
// reads productId, purchaseToken and obfuscatedAccountId from it.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public final class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    /** Test/store use: a new purchase of productId with a fresh token (and signature), for the given account id (may be null). */
    static Purchase create(String productId, String obfuscatedAccountId) {
        String token = "token-" + UUID.randomUUID();
        try {
            JSONObject o = new JSONObject()
                    .put("orderId", "GPA.stand-in-" + UUID.randomUUID())
                    .put("productId", productId)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", token)
                    .put("quantity", 1);
            if (obfuscatedAccountId != null) o.put("obfuscatedAccountId", obfuscatedAccountId);
            return new Purchase(o.toString(), "sig-" + token);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    String productId() {
        return json.optString("productId", null);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken", null);
    }

    /** Null when the JSON carries no obfuscatedAccountId. */
    public AccountIdentifiers getAccountIdentifiers() {
        String id = json.optString("obfuscatedAccountId", null);
        return id == null ? null : new AccountIdentifiers(id);
    }
}
