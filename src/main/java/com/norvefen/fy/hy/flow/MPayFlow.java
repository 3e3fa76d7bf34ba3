/*
 * Asks the server for an order through xUtils and, only when the reply holds an order id, stores
 * it and calls the flow's callback; a parse or request error instead posts an EvPay failure on Bus
 * for the game's pay callback.
 */
package com.norvefen.fy.hy.flow;

import android.app.Activity;

import com.norvefen.fy.event.Bus;
import com.norvefen.fy.hy.FyHyTwoData;
import com.norvefen.fy.hy.event.EvPay;
import com.norvefen.fy.main.FyHyTwoPayBean;
import com.norvefen.fy.net.FyHyTwoResponse;
import com.norvefen.fy.net.exception.XLSSServerException;
import com.norvefen.fy.net.params.PayOrderParam;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Creates the server's order for a purchase, then hands the bean, with its order id, on to the
 * store.
 */
public class MPayFlow {

    public interface MPayFlowCallback {

        void onFinish(FyHyTwoPayBean resultBean);
    }

    public void doMPay(Activity activity, final FyHyTwoPayBean bean, final MPayFlowCallback callback) {
        // The order request is built from the current SDK user and the bean.
        x.http().post(new PayOrderParam(FyHyTwoData.getSdkUser(), bean), new Callback.CommonCallback<FyHyTwoResponse>() {
            @Override
            public void onSuccess(FyHyTwoResponse result) {
                try {
                    // result.data must be JSON text with an order_id field; anything else lands in
                    // the catch.
                    String orderId = new JSONObject(result.data).getString("order_id");
                    bean.setOrderId(orderId);
                    // The order id and price are also saved as the current purchase before the
                    // store step sees the bean.
                    FyHyTwoData.setCurrentMPayOrder(orderId);
                    FyHyTwoData.setCurrentMPayMoney(bean.getPrice());
                } catch (JSONException e) {
                    // Code 10001 here marks unreadable order data; returning skips onFinish, so
                    // the store is never reached.
                    Bus.getDefault().post(EvPay.getFail(10001, "order data parse error, " + e));
                    return;
                }
                callback.onFinish(bean);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors the server reports also use 10001, with the server's message; any other
                // error uses 10002 with the exception's text.
                if (ex instanceof XLSSServerException) {
                    Bus.getDefault().post(EvPay.getFail(10001, ((XLSSServerException) ex).getServerMsg()));
                } else {
                    Bus.getDefault().post(EvPay.getFail(10002, ex.toString()));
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
}
