/*
 * Request parameters for the bind endpoint: uid and token identify the logged-in user, type picks
 * the provider, and bind_data carries that provider's data as given. URL and appid are read from
 * static state when the object is built.
 */
package com.norvefen.fy.net.params;

import com.norvefen.fy.hy.FyHyTwoData;
import com.norvefen.fy.net.FyHyTwoHouUrl;

import org.xutils.http.RequestParams;

/**
 * Binds a provider account (type "1" Google, "2" Facebook) to the logged-in user.
 */
public class BindParam extends RequestParams {

    public BindParam(String uid, String token, String type, String bindData) {
        super(FyHyTwoHouUrl.HOST + "/user/bind");
        addBodyParameter("appid", FyHyTwoData.getSdkAppKey());
        addBodyParameter("uid", uid);
        addBodyParameter("token", token);
        addBodyParameter("type", type);
        addBodyParameter("bind_data", bindData);
    }
}
