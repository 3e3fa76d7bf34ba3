package com.norvefen.fy.x.utils;

/**
 * Gives the resource name for a key; the SDK's resources are named by their keys.
 */
public class ResUtils {
    private static final ResUtils INSTANCE = new ResUtils();

    public static ResUtils getInstance() {
        return INSTANCE;
    }

    public String getStr(String key) {
        return key;
    }

    public String getLayoutStr(String key) {
        return key;
    }

    public String getIdStr(String key) {
        return key;
    }
}
