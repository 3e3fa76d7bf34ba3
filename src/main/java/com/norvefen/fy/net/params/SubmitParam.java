package com.norvefen.fy.net.params;

import com.norvefen.fy.hy.FyHyTwoData;
import com.norvefen.fy.net.FyHyTwoHouUrl;

import org.xutils.http.RequestParams;

import java.util.Map;

/**
 * Sends one game data record (type, ext and role fields) with the user's uid.
 */
public class SubmitParam extends RequestParams {

    public SubmitParam(Map<String, String> data, String uid) {
        super(FyHyTwoHouUrl.HOST + "/data/submit");
        addBodyParameter("appid", FyHyTwoData.getSdkAppKey());
        for (Map.Entry<String, String> entry : data.entrySet()) {
            addBodyParameter(entry.getKey(), entry.getValue());
        }
        addBodyParameter("uid", uid);
    }
}
