/*
 * Request parameters that ask the server to create an order for one purchase, combining the user's
 * uid and token with the pay bean's product, price and game-side order fields.
 */
package com.norvefen.fy.net.params;

import com.norvefen.fy.hy.FyHyTwoData;
import com.norvefen.fy.hy.user.User;
import com.norvefen.fy.main.FyHyTwoPayBean;
import com.norvefen.fy.net.FyHyTwoHouUrl;

import org.xutils.http.RequestParams;

/**
 * Creates the server's order for a purchase the game asked for.
 */
public class PayOrderParam extends RequestParams {

    /**
     * Both arguments are dereferenced at once, so neither may be null.
     */
    public PayOrderParam(User user, FyHyTwoPayBean bean) {
        super(FyHyTwoHouUrl.HOST + "/pay/order");
        addBodyParameter("appid", FyHyTwoData.getSdkAppKey());
        addBodyParameter("uid", user.getUserId());
        addBodyParameter("token", user.getToken());
        addBodyParameter("product_id", bean.getProductId());
        addBodyParameter("price", bean.getPrice());
        addBodyParameter("cp_order_id", bean.getCpOrderId());
        addBodyParameter("cp_ext", bean.getCpExt());
    }
}
