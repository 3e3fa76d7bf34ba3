package com.norvefen.fy.net.params;

import com.norvefen.fy.hy.FyHyTwoData;
import com.norvefen.fy.hy.user.User;
import com.norvefen.fy.net.FyHyTwoHouUrl;

import org.xutils.http.RequestParams;

/**
 * A login of the given type ("1" Google, "2" Facebook, "4" account) with the stored user's name
 * and password and/or the provider's bind data.
 */
public class LoginRegParam extends RequestParams {

    public LoginRegParam(String type, User user) {
        this(type, null, user);
    }

    public LoginRegParam(String type, String bindData, User user) {
        super(FyHyTwoHouUrl.HOST + "/user/login");
        addBodyParameter("appid", FyHyTwoData.getSdkAppKey());
        addBodyParameter("type", type);
        if (user != null) {
            addBodyParameter("user_name", user.getUserName());
            addBodyParameter("password", user.getUserPassword());
        }
        if (bindData != null) {
            addBodyParameter("bind_data", bindData);
        }
    }
}
