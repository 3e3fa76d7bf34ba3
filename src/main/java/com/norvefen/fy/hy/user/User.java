/*
 * Holds one SDK account and converts it to and from the JSON used both in server responses and in
 * local storage. Server and local data go through the same parser, which yields null unless there
 * is a uid. Stored strings include the password, and the string handed to the game leaves it out.
 * The visitor account is read and written as a string through FyHyTwoData.
 */
package com.norvefen.fy.hy.user;

import android.text.TextUtils;

import com.norvefen.fy.hy.FyHyTwoData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An SDK account as the server sends it and as it is stored: uid, token, user_name, password,
 * user_type ("0" new, "1" existing), bind_type ("1" google, "2" facebook, "4" account), bind_id.
 */
public class User {
    private String userId;
    private String token;
    private String userName;
    private String userPassword;
    private String userType;
    private String bindType;
    private String bindId;

    /**
     * Null when the JSON is unreadable or holds no uid.
     */
    private static User parse(String json) {
        // Null or empty input returns null before any JSON parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            User user = new User();
            // optString turns a missing key into an empty string, so parsed fields are never null.
            user.userId = object.optString("uid");
            user.token = object.optString("token");
            user.userName = object.optString("user_name");
            user.userPassword = object.optString("password");
            user.userType = object.optString("user_type");
            user.bindType = object.optString("bind_type");
            user.bindId = object.optString("bind_id");
            // A record without a uid, e.g. {"token":"t"}, is treated as no user at all.
            return TextUtils.isEmpty(user.userId) ? null : user;
        } catch (JSONException e) {
            return null;
        }
    }

    public static User parseServerUser(String data) {
        return parse(data);
    }

    public static User parseLocalUser(String data) {
        return parse(data);
    }

    public static String getVisitor() {
        return FyHyTwoData.getVisitor();
    }

    public static void storeVisitor(String visitor) {
        FyHyTwoData.setVisitor(visitor);
    }

    /**
     * withPassword controls only the password key. A null field leaves its key out, because put
     * with a null value removes the mapping.
     */
    private JSONObject toJson(boolean withPassword) {
        JSONObject object = new JSONObject();
        try {
            object.put("uid", userId);
            object.put("token", token);
            object.put("user_name", userName);
            if (withPassword) {
                object.put("password", userPassword);
            }
            object.put("user_type", userType);
            object.put("bind_type", bindType);
            object.put("bind_id", bindId);
        } catch (JSONException e) {
            // Keys are fixed and values are strings, so put is not expected to throw here.
            throw new IllegalStateException(e);
        }
        return object;
    }

    public String toUserString() {
        return toJson(true).toString();
    }

    /**
     * The visitor record is stored in the same form as a user record, password included.
     */
    public String toVisitorString() {
        return toUserString();
    }

    /**
     * What the game receives: the user without the password.
     */
    public String toOpenString() {
        return toJson(false).toString();
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    /**
     * The only field that can change after parsing.
     */
    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getUserType() {
        return userType;
    }

    public String getBindType() {
        return bindType;
    }

    public String getBindId() {
        return bindId;
    }
}
