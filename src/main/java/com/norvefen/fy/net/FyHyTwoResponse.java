package com.norvefen.fy.net;

import com.norvefen.fy.net.exception.XLSSServerException;

import org.json.JSONObject;
import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

import java.lang.reflect.Type;

/**
 * A successful server reply {"code":0,"msg":…,"data":…}; data is kept as a String, whether the
 * server sent an object or a string.
 */
@HttpResponse(parser = FyHyTwoResponse.Parser.class)
public class FyHyTwoResponse {
    public int code;
    public String msg;
    public String data;

    /**
     * Turns a reply body into a FyHyTwoResponse, or throws XLSSServerException for a code other
     * than 0, which xUtils hands to onError.
     */
    public static class Parser implements ResponseParser<String> {

        @Override
        public void beforeRequest(UriRequest request) {
        }

        @Override
        public void afterRequest(UriRequest request) {
        }

        @Override
        public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
            JSONObject json = new JSONObject(result);
            FyHyTwoResponse response = new FyHyTwoResponse();
            response.code = json.getInt("code");
            response.msg = json.optString("msg");
            response.data = json.has("data") ? json.get("data").toString() : "";
            if (response.code != 0) {
                throw new XLSSServerException(response.code, response.msg, response.data);
            }
            return response;
        }
    }
}
