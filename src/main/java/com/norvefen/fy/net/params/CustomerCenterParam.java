/*
 * Request parameters for the customer-center endpoint, sent with the user's uid and token; the
 * base URL and appid are captured at construction.
 */
package com.norvefen.fy.net.params;

import com.norvefen.fy.hy.FyHyTwoData;
import com.norvefen.fy.net.FyHyTwoHouUrl;

import org.xutils.http.RequestParams;

/**
 * Asks for the user's customer-center page.
 */
public class CustomerCenterParam extends RequestParams {

    public CustomerCenterParam(String uid, String token) {
        super(FyHyTwoHouUrl.HOST + "/user/customer_center");
        addBodyParameter("appid", FyHyTwoData.getSdkAppKey());
        addBodyParameter("uid", uid);
        addBodyParameter("token", token);
    }
}
