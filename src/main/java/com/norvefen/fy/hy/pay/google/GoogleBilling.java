package com.norvefen.fy.hy.pay.google;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.norvefen.fy.event.Bus;
import com.norvefen.fy.hy.event.EvPay;
import com.norvefen.fy.hy.pay.TPay;
import com.norvefen.fy.main.FyHyTwoOneTimePurchaseOfferDetailBean;
import com.norvefen.fy.main.FyHyTwoQueryPurchaseCallBack;
import com.norvefen.fy.net.FyHyTwoResponse;
import com.norvefen.fy.net.exception.XLSSServerException;
import com.norvefen.fy.net.params.GooglePayParam;
import org.xutils.common.Callback;
import org.xutils.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.litepal.LitePal;

public class GoogleBilling implements PurchasesUpdatedListener, BillingClientStateListener {
    private static final String BILLING_TAG = "google billing : ";
    /**
     * Stays null until startSetup builds it; queryProductDetail uses it without a null check, so
     * its callers must check first.
     */
    private BillingClient billingClient;
    private Activity mActivity;
    /**
     * Stored by queryBillingFlow before the null check, so a query made before setup is replayed
     * from onBillingSetupFinished.
     */
    private FyHyTwoQueryPurchaseCallBack queryCallBack;
    private List<String> skuList;
    /**
     * Fallback trigger for the product query. A successful queryProductDetail cancels it so the
     * query is not repeated.
     */
    CountDownTimer timer;
    /**
     * Set by launchBillingFlow and cleared by the first pay event posted. Delivery results only
     * post success or failure events while it is true, so background resends of stored orders stay
     * silent.
     */
    private boolean isInBilling = false;

    public GoogleBilling(Activity activity) {
        mActivity = activity;
    }

    /**
     * 设置测试数据
     *
     * @param data
     */
    private static void csData(List<String> skuList, HashMap<String, FyHyTwoOneTimePurchaseOfferDetailBean> data, FyHyTwoQueryPurchaseCallBack queryCallBack) {
        // Only entries containing "demo.cs." are used; every other SKU is skipped.
        for (String s : skuList) {
            if (s.contains("demo.cs.")) {
                try {
                    // Entries look like "demo.cs.x&jp&120": part 1 selects the region and part 2
                    // is an integer price. An entry with fewer than three parts whose region
                    // matches throws, and the catch below logs it.
                    String[] split = s.split("&");
                    if (split.length > 1) {
                        FyHyTwoOneTimePurchaseOfferDetailBean bean = new FyHyTwoOneTimePurchaseOfferDetailBean();
                        if (split[1].equals("hk")) {
                            bean.setPrice("HK\uFFE5" + split[2]);
                            // Micros are the price times one million. For "120" that is 120000000.
                            // The long literal makes the multiplication run in long.
                            bean.setPriceAmountMicros(Integer.parseInt(split[2]) * 1000000L);
                            bean.setPriceCurrencyCode("HKY");
                            bean.setProductDes("des" + split[2]);
                            bean.setProductName("name" + split[2]);
                            bean.setTitle("title" + split[2]);
                            bean.setType("inapp");
                            bean.setProductId(s);
                            data.put(s, bean);
                        }
                        if (split[1].equals("jp")) {
                            bean.setPrice("JP\uFFE5" + split[2]);
                            bean.setPriceAmountMicros(Integer.parseInt(split[2]) * 1000000L);
                            bean.setPriceCurrencyCode("JPY");
                            bean.setProductDes("des" + split[2]);
                            bean.setProductName("name" + split[2]);
                            bean.setTitle("title" + split[2]);
                            bean.setType("inapp");
                            bean.setProductId(s);
                            data.put(s, bean);
                        }
                    }
                } catch (Exception e) {
                    System.out.println("--------------出错了：" + e.toString());
                }

            }
        }
        // Runs even when no entry matched, so the caller always gets a map, possibly empty.
        queryCallBack.productDetail(data);
    }

    /**
     * Shared by every pending notification and reset only in launchBillingFlow, so all resends
     * draw from the same three-attempt budget.
     */
    private int notifyFailCount = 0;

    /**
     * 验证处理极端情况
     */
    private void dealDeliveryFail(Throwable e) {
        // Only a server error carries server data with a "verify" field; any other exception is
        // reported as failure 10002.
        if (e instanceof XLSSServerException) {
            printLog("dealDeliveryFail: MagoServerException --> " + ((XLSSServerException) e).getServerData());
            if (billingClient == null)
                return;
            // The failure event is posted before the consume attempt, so the UI hears of it even
            // if the parse below throws.
            if (isInBilling) {
                onBillingFail(10001, "Delivery failed, please log in again!");
            }

            try {
                JSONObject jsonObject = new JSONObject(((XLSSServerException) e).getServerData());
                String verify = jsonObject.getString("verify");
                // Rebuilds the purchase from the server's "verify" JSON; getPurchaseToken in
                // processConsumePurchase reads the token from that JSON.
                Purchase purchase = new Purchase(verify, "in-app-consume");
                processConsumePurchase(purchase);
            } catch (Exception ex) {
                ex.printStackTrace();
                printLog("dealDeliveryFail: exception --> " + ex.toString());
            }
        } else {
            printLog("dealDeliveryFail: Exception --> " + e.toString());
            onBillingFail(10002, e.getMessage());
        }
    }

    private void dealDeliverySucc(String data) {
        try {
            printLog("dealDeliverySucc: " + data);
            // The success event is posted only after "verify" parses and consumption is requested.
            // If parsing throws, no event is posted and isInBilling stays set.
            JSONObject jsonObject = new JSONObject(data);
            String verify = jsonObject.getString("verify");
            Purchase purchase = new Purchase(verify, "in-app-consume");
            processConsumePurchase(purchase);

            if (isInBilling) {
                onBillingSucc("pay success, enjoy the game!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            printLog("dealDeliverySucc: exception --> " + e.toString());
        }
    }

    /**
     * 向server发送充值成功消息
     */
    private void googleOrderNotifyServer(String purchaseJsonStr, String productUUID, String signature) {
        // Sends the purchase JSON, the account id passed as productUUID and the signature. The
        // signature is also the key for stored retry rows.
        final GooglePayParam param = new GooglePayParam(purchaseJsonStr, productUUID, signature);
        x.http().post(param, new Callback.CommonCallback<FyHyTwoResponse>() {

            @Override
            public void onSuccess(FyHyTwoResponse response) {
                // Removes any stored copy of this order, keyed by signature, before delivery runs,
                // so queryGoogleOrderNoNotify does not resend it.
                LitePal.deleteAll(GoogleOrderEnity.class, "signature = ?", signature);
                dealDeliverySucc(response.data);
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                // Retries by calling itself. With the counter at 0, the first and second errors
                // retry, and the third reaches 3 and gives up.
                notifyFailCount++;
                if (notifyFailCount < 3) {
                    googleOrderNotifyServer(purchaseJsonStr, productUUID, signature);
                } else {
                    // Only server errors are persisted for a later resend. saveOrUpdate keyed on
                    // signature keeps at most one row per purchase.
                    if (e instanceof XLSSServerException) {
                        GoogleOrderEnity entity = new GoogleOrderEnity();
                        entity.setSignature(signature);
                        entity.setUuid(productUUID);
                        entity.setVerify(purchaseJsonStr);
                        entity.saveOrUpdate("signature = ?", entity.getSignature());
                    }
                    dealDeliveryFail(e);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Both outcomes post a pay event on the bus and clear isInBilling, so only the first result of
     * a launch reaches the listener.
     */
    private void onBillingFail(int errorCode, String msg) {
        Bus.getDefault().post(EvPay.getFail(errorCode, msg));
        isInBilling = false;
    }

    private void onBillingSucc(String msg) {
        Bus.getDefault().post(EvPay.getSucc(msg));
        isInBilling = false;
    }

    private static void printLog(String msg) {
        TPay.print(BILLING_TAG + msg);
    }

    /**
     * Start a purchase flow
     */
    public void launchBillingFlow(Activity activity, String sku, String obfuscatedAccountId) {
        // Resends stored orders first. This runs even when the client is null, since it needs only
        // the local database.
        queryGoogleOrderNoNotify();
        printLog("launchBillingFlow: sku: " + sku);
        if (billingClient == null)
            return;
        // Resetting the counter gives this launch's notifications a fresh three-attempt budget.
        notifyFailCount = 0;
        isInBilling = true;
        // Posts failure 10005 when the connection is not ready.
        if (!billingClient.isReady()) {
            printLog("launchBillingFlow: BillingClient is not ready");
            onBillingFail(10005, "BillingClient is not ready");
        }
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(sku)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    public void onProductDetailsResponse(BillingResult billingResult,
                                                         List<ProductDetails> productDetailsList) {
                        // check billingResult
                        // process returned productDetailsList
                        printLog("launchBillingFlow: BillingResponse " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                        int responseCode = billingResult.getResponseCode();
                        // Only one product is requested, so the first detail is the one to buy. An
                        // error or an empty list posts failure 10005.
                        if (responseCode == BillingClient.BillingResponseCode.OK && !productDetailsList.isEmpty()) {
                            ProductDetails productDetails = productDetailsList.get(0);
                            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                                    new ArrayList< >();
                            productDetailsParamsList.add(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(productDetails)
                                            .build());

                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(productDetailsParamsList)
                                    .setObfuscatedAccountId(obfuscatedAccountId)
                                    .build();
                            // The result does not return here; it arrives later in
                            // onPurchasesUpdated.
                            billingClient.launchBillingFlow(mActivity, billingFlowParams);
                        } else {
                            onBillingFail(10005, "get sku detail fail.");
                        }
                    }
                }
        );
    }

    public void onBillingServiceDisconnected() {
        printLog("onBillingServiceDisconnected");
    }

    /**
     * Called when the billing setup has finished.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        final int responseCode = billingResult.getResponseCode();
        printLog("onBillingSetupFinished: " + responseCode + " " + billingResult.getDebugMessage());
        // Owned purchases are processed only after a successful setup, but the stored product
        // query below is replayed whatever the response code.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            queryInAppPurchases();
        }
        if (skuList != null && queryCallBack != null) {
            queryProductDetail(skuList, queryCallBack);
        }
    }

    /**
     * Handle a callback that purchases were updated from the Billing library
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        final int responseCode = billingResult.getResponseCode();
        printLog("onPurchasesUpdated: \n"
                + "responseCode --> " + responseCode
                + "\ndebugMessage --> " + billingResult.getDebugMessage());
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                // The returned list itself is not used. An OK result triggers a full query of
                // owned in-app purchases, which handles both new and older unconsumed ones.
                if (purchases == null) {
                    printLog("onPurchasesUpdated: null purchase list");
                } else {
                    queryInAppPurchases();
                }
                break;
            // These codes are only logged; none of them posts a pay event.
            case BillingClient.BillingResponseCode.USER_CANCELED:
                printLog("onPurchasesUpdated: User canceled the purchase");
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                printLog("onPurchasesUpdated: The user already owns this item");
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                printLog("onPurchasesUpdated: Developer error means that Google Play "
                        + "does not recognize the configuration. If you are just getting started, "
                        + "make sure you have configured the application correctly in the "
                        + "Google Play Console. The SKU product ID must match and the APK you "
                        + "are using must be signed with release keys.");
                break;
        }
    }

    /**
     * Stores the SKU list and callback before the client check; without a client nothing else
     * happens until setup replays them.
     */
    public void queryBillingFlow(final List<String> skuList, final FyHyTwoQueryPurchaseCallBack queryCallBack) {
        this.skuList = skuList;
        this.queryCallBack = queryCallBack;
        if (billingClient == null)
            return;
        // After 5000 ms the product query runs. The 1000 ms ticks do nothing.
        timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                queryProductDetail(skuList, queryCallBack);
                if (timer != null) {
                    timer.cancel();
                }
            }
        };
        timer.start();
    }

    @SuppressWarnings("deprecation")
    public void queryInAppPurchases() {
        if (billingClient == null)
            return;
        if (!billingClient.isReady()) {
            printLog("queryPurchases: BillingClient is not ready");
        }
        printLog("queryInAppPurchases");
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        // Asynchronous: processInAppPurchases runs in the callback, and only on OK.
        billingClient.queryPurchasesAsync(
                queryPurchasesParams,
                (billingResult, list) -> {
                    printLog("queryPurchases: result ResponseCode:" + billingResult.getResponseCode());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        processInAppPurchases(list);
                    }
                }
        );
        // Stored orders are resent right away, without waiting for the purchase query above to
        // answer.
        queryGoogleOrderNoNotify();
    }

    /**
     * Builds a map from product id to offer bean and hands it to the callback once.
     */
    private void queryProductDetail(List<String> skuList, final FyHyTwoQueryPurchaseCallBack queryCallBack) {
        final HashMap<String, FyHyTwoOneTimePurchaseOfferDetailBean> data = new HashMap<>();
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        // Every SKU is requested as an in-app product, so getOneTimePurchaseOfferDetails below
        // supplies the price fields.
        for (String sku : skuList) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType(BillingClient.ProductType.INAPP).build());
        }
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(products)
                .build();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !productDetailsList.isEmpty()) {
                            for (ProductDetails productDetail : productDetailsList) {
                                FyHyTwoOneTimePurchaseOfferDetailBean bean = new FyHyTwoOneTimePurchaseOfferDetailBean();
                                bean.setPrice(productDetail.getOneTimePurchaseOfferDetails().getFormattedPrice());
                                bean.setPriceAmountMicros(productDetail.getOneTimePurchaseOfferDetails().getPriceAmountMicros());
                                bean.setPriceCurrencyCode(productDetail.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                                bean.setProductDes(productDetail.getDescription());
                                bean.setProductName(productDetail.getName());
                                bean.setTitle(productDetail.getTitle());
                                bean.setType(productDetail.getProductType());
                                bean.setProductId(productDetail.getProductId());
                                data.put(productDetail.getProductId(), bean);
                            }
                            // The timer is cancelled only on this path, so a failed query from
                            // setup still leaves the 5-second retry in place.
                            queryCallBack.productDetail(data);
                            if (timer != null) {
                                timer.cancel();
                            }
                        } else {
                            // On an error or an empty result, the same SKU list goes to csData.
                            // Only "demo.cs." entries then produce beans, and the callback still
                            // fires.
                            csData(skuList, data, queryCallBack);
                        }
                    }
                });
    }

    private void queryGoogleOrderNoNotify() {
        // Each stored row is resent with the same fields it was saved with, so a success deletes
        // the row by its signature.
        List<GoogleOrderEnity> orderEntities = LitePal.findAll(GoogleOrderEnity.class);
        for (GoogleOrderEnity orderEntity : orderEntities) {
            googleOrderNotifyServer(orderEntity.getVerify(), orderEntity.getUuid(), orderEntity.getSignature());
        }
    }

    private void processInAppPurchases(List < Purchase > purchases) {
        if (purchases != null) {
            printLog("processPurchases: " + purchases.size() + " purchase(d)");
            for (Purchase purchase : purchases) {
                if (purchase.getAccountIdentifiers() != null &&
                        !TextUtils.isEmpty(purchase.getAccountIdentifiers().getObfuscatedAccountId())) {
                    googleOrderNotifyServer(purchase.getOriginalJson(), purchase.getAccountIdentifiers().getObfuscatedAccountId(), purchase.getSignature());
                } else {
                    processConsumePurchase(purchase);
                }
            }
        } else {
            printLog("processPurchases: with no purchases");
        }
    }


    /**
     * The listener only logs the result. A failed consume posts no event, and the purchase stays
     * owned until a later query handles it again.
     */
    private void processConsumePurchase(Purchase purchase) {
        final ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        ConsumeResponseListener consumeResponseListener = (billingResult, purchaseToken) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                printLog("onConsumeResponse succ --> " + purchaseToken);
            } else {
                printLog("onConsumeResponse: " + billingResult.getResponseCode() +
                        " " + billingResult.getDebugMessage());
            }
        };
        if (billingClient == null)
            return;
        billingClient.consumeAsync(consumeParams, consumeResponseListener);
    }

    public void destroy() {
        printLog("destroy");
        if (billingClient == null)
            return;
        // The connection is ended only when ready. The client reference is kept, so later calls
        // still pass the null checks.
        if (billingClient.isReady()) {
            printLog("BillingClient can only be used once -- closing connection");
            billingClient.endConnection();
        }
    }

    public void startSetup() {
        printLog("startSetup");
        // Uses the application context, and this object receives purchase updates;
        // enablePendingPurchases is required by the builder.
        billingClient = BillingClient.newBuilder(mActivity.getApplicationContext())
                .setListener(this)
                .enablePendingPurchases()
                .build();
        if (!billingClient.isReady()) {
            printLog("BillingClient: Start connection...");
            // The outcome arrives asynchronously in onBillingSetupFinished, or in
            // onBillingServiceDisconnected if the service drops.
            billingClient.startConnection(this);
        }
    }
}
