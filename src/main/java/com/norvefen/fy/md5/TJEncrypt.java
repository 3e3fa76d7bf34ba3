package com.norvefen.fy.md5;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Reversible encoding of the strings the SDK stores; null and empty strings stay empty.
 */
public class TJEncrypt {

    public static String encryptInfo(String info) {
        if (TextUtils.isEmpty(info)) {
            return "";
        }
        return Base64.encodeToString(info.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decryptInfo(String info) {
        if (TextUtils.isEmpty(info)) {
            return "";
        }
        return new String(Base64.decode(info, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
