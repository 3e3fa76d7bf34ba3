/*
 * Exercises the purchase path. The SDK first creates an order on the local server, then asks the
 * billing store for the product. After a paid purchase it delivers the order to the server and
 * consumes the purchase. The store starts unpaid in each test, and TestStore.sellAndPay makes a
 * product buyable. The server's order map is always read here under the server's lock.
 */
package com.norvefen.fy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.billingclient.api.TestStore;
import com.norvefen.fy.hy.FyHyTwoData;
import com.norvefen.fy.hy.pay.google.GoogleOrderEnity;
import com.norvefen.fy.hy.user.User;
import com.norvefen.fy.main.FyHyTwoOneTimePurchaseOfferDetailBean;
import com.norvefen.fy.main.FyHyTwoPayBean;

import org.json.JSONObject;
import org.junit.Test;
import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

public class PayTest extends SdkTestBase {

    /**
     * Starts a purchase of one product at price 0.99 and returns its callback at once, still
     * unfinished; callers await it.
     */
    private Cb pay(String productId) {
        FyHyTwoPayBean bean = new FyHyTwoPayBean();
        bean.setProductId(productId);
        bean.setPrice("0.99");
        Cb cb = new Cb();
        sdk().payFyHyTwo(activity, bean, cb);
        return cb;
    }

    private JSONObject order(String id) {
        synchronized (server) {
            return server.orders.get(id);
        }
    }

    /**
     * Collects the first answer into a list so the looper can be run until it arrives; that answer
     * can be null, as the last test shows.
     */
    private HashMap<String, FyHyTwoOneTimePurchaseOfferDetailBean> query(String... ids) {
        List<HashMap<String, FyHyTwoOneTimePurchaseOfferDetailBean>> got = new ArrayList<>();
        sdk().queryBillingFlow(Arrays.asList(ids), got::add);
        waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    private void login() {
        initSdk();
        loginVisitor();
    }

    @Test
    public void unpaidPayFailsWithTheStoresAnswer() throws Exception {
        login();
        Cb cb = pay("gem");
        // With the store unpaid, the product lookup fails after the order already exists, so the
        // server keeps the order unpaid and the SDK keeps its id and money.
        assertEquals(10005, await(cb).code);
        assertEquals("get sku detail fail.", cb.msg);
        JSONObject order = order(FyHyTwoData.getCurrentMPayOrder());
        assertEquals("gem", order.getString("product_id"));
        assertEquals("unpaid", order.getString("status"));
        assertEquals("0.99", FyHyTwoData.getCurrentMPayMoney());
    }

    @Test
    public void paidPayIsDeliveredAndConsumed() throws Exception {
        login();
        TestStore.sellAndPay("gem");
        Cb cb = pay("gem");
        assertEquals("pay success, enjoy the game!", await(cb).result);
        assertEquals("paid", order(FyHyTwoData.getCurrentMPayOrder()).getString("status"));
        // Consumption happens after the success callback, so the test waits for the store's owned
        // list to empty.
        waitFor(() -> TestStore.owned() == 0);
    }

    @Test
    public void orderRejected10001AndServerDown10002() throws Exception {
        login();
        JSONObject user = new JSONObject(FyHyTwoData.getSdkUser().toUserString());
        // A replaced token makes order creation fail on the server with 10001; after the stop it
        // fails with 10002, and neither attempt leaves an order behind.
        FyHyTwoData.setSdkUser(User.parseServerUser(user.put("token", "bad").toString()));
        Cb rejected = pay("gem");
        assertEquals(10001, await(rejected).code);
        assertEquals("token error", rejected.msg);
        server.stop();
        assertEquals(10002, await(pay("gem")).code);
        assertEquals(0, server.orders.size());
    }

    @Test
    public void rejectedDeliveryIsCachedThenResentAndDeleted() throws Exception {
        login();
        TestStore.sellAndPay("gem");
        Cb first = pay("gem");
        JSONObject taken = null;
        for (int i = 0; taken == null && i < 2000; i++) { // the paused looper holds the order's answer until waitFor runs it
            Thread.sleep(5);
            synchronized (server) {
                // Taking the order off the server makes the delivery fail, which the SDK reports
                // and keeps as one LitePal row whose uuid is the order id.
                if (!server.orders.isEmpty()) taken = server.orders.remove(server.orders.keySet().iterator().next());
            }
        }
        assertEquals("Delivery failed, please log in again!", await(first).msg);
        List<GoogleOrderEnity> rows = LitePal.findAll(GoogleOrderEnity.class);
        assertEquals(1, rows.size());
        String id = taken.getString("order_id");
        assertEquals(id, rows.get(0).getUuid());
        synchronized (server) {
            // Restoring the order lets the next purchase succeed; the cached row is then deleted
            // and the order ends up paid.
            server.orders.put(id, taken);
        }
        assertEquals("pay success, enjoy the game!", await(pay("gem")).result);
        waitFor(() -> LitePal.findAll(GoogleOrderEnity.class).isEmpty());
        assertEquals("paid", order(id).getString("status"));
    }

    @Test
    public void productQueryIsNullBeforeInitThenFollowsCsDataIdRules() {
        // Before init the query answers null rather than a map.
        assertNull(query("demo.cs.a&hk&6"));
        initSdk();
        // Of these six ids only demo.cs.c&hk&6 and demo.cs.d&jp&3000 come back; the ones with a
        // non-numeric or missing third part, the us one and the gem one are all left out.
        HashMap<String, FyHyTwoOneTimePurchaseOfferDetailBean> m = query("demo.cs.a&hk&x", "demo.cs.b&jp",
                "demo.cs.c&hk&6", "demo.cs.d&jp&3000", "demo.cs.e&us&5", "gem&hk&5");
        assertEquals(new TreeSet<>(Arrays.asList("demo.cs.c&hk&6", "demo.cs.d&jp&3000")), new TreeSet<>(m.keySet()));
        FyHyTwoOneTimePurchaseOfferDetailBean hk = m.get("demo.cs.c&hk&6");
        FyHyTwoOneTimePurchaseOfferDetailBean jp = m.get("demo.cs.d&jp&3000");
        // The third part of the id is the amount: 6 gives HK￥6 and 6 × 1,000,000 = 6000000 micros,
        // and 3000 gives 3000000000, past the int range.
        assertEquals("HK\uFFE56 HKY 6000000 inapp", hk.getPrice() + " " + hk.getPriceCurrencyCode() + " "
                + hk.getPriceAmountMicros() + " " + hk.getType());
        assertEquals("JP\uFFE53000 JPY 3000000000 title3000", jp.getPrice() + " " + jp.getPriceCurrencyCode() + " "
                + jp.getPriceAmountMicros() + " " + jp.getTitle());
    }
}
