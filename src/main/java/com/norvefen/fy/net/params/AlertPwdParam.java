/*
 * Request parameters for the password-change endpoint. The URL and appid come from static state
 * read once at construction, so an instance built before they are set keeps the old values.
 */
package com.norvefen.fy.net.params;

import com.norvefen.fy.hy.FyHyTwoData;
import com.norvefen.fy.net.FyHyTwoHouUrl;

import org.xutils.http.RequestParams;

/**
 * Changes an account's password.
 */
public class AlertPwdParam extends RequestParams {

    public AlertPwdParam(String account, String oldPwd, String newPwd) {
        super(FyHyTwoHouUrl.HOST + "/user/alter_pwd");
        addBodyParameter("appid", FyHyTwoData.getSdkAppKey());
        addBodyParameter("account", account);
        addBodyParameter("old_pwd", oldPwd);
        addBodyParameter("new_pwd", newPwd);
    }
}
