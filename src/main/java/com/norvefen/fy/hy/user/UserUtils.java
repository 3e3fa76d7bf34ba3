package com.norvefen.fy.hy.user;

import com.norvefen.fy.hy.FyHyTwoData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list of users that have logged in on this device, newest first, kept in FyHyTwoData.
 */
public class UserUtils {

    private static JSONArray records() {
        try {
            return new JSONArray(FyHyTwoData.getUserRecord());
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * Puts the user first, replacing an earlier record of the same uid.
     */
    public static void addUserRecord(User user) {
        JSONArray old = records();
        JSONArray list = new JSONArray();
        try {
            list.put(new JSONObject(user.toUserString()));
            for (int i = 0; i < old.length(); i++) {
                JSONObject record = old.getJSONObject(i);
                if (!record.optString("uid").equals(user.getUserId())) {
                    list.put(record);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        FyHyTwoData.setUserRecord(list.toString());
    }

    /**
     * Stores the user's new password in each record of the same user name.
     */
    public static void updateUserRecordPwd(User user) {
        JSONArray list = records();
        try {
            for (int i = 0; i < list.length(); i++) {
                JSONObject record = list.getJSONObject(i);
                if (record.optString("user_name").equals(user.getUserName())) {
                    record.put("password", user.getUserPassword());
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        FyHyTwoData.setUserRecord(list.toString());
    }
}
