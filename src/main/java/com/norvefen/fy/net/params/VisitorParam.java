package com.norvefen.fy.net.params;

import com.norvefen.fy.hy.FyHyTwoData;
import com.norvefen.fy.net.FyHyTwoHouUrl;

import org.xutils.http.RequestParams;

/**
 * Asks the server to create a new visitor account.
 */
public class VisitorParam extends RequestParams {

    public VisitorParam() {
        super(FyHyTwoHouUrl.HOST + "/user/visitor");
        addBodyParameter("appid", FyHyTwoData.getSdkAppKey());
    }
}
