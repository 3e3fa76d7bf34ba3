/*
 * Reads and writes one named SharedPreferences file in private mode. getInstance returns a new
 * wrapper on each call that holds just the name, and sp() looks the file up again for every
 * operation, so two wrappers with the same name share the same data. Missing keys read as "", 0 or
 * false unless a default is passed.
 */
package com.norvefen.fy.x.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.xutils.x;

/**
 * One SharedPreferences file of the SDK, opened on the application context at each use.
 */
public class SPUtils {
    private final String name;

    private SPUtils(String name) {
        this.name = name;
    }

    public static SPUtils getInstance(String name) {
        return new SPUtils(name);
    }

    private SharedPreferences sp() {
        return x.app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * Uses apply() like the string write, so a read right after sees the new value even before it
     * reaches disk.
     */
    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        put(key, value, false);
    }

    /**
     * isCommit writes at once and waits; otherwise the write is applied in the background.
     */
    public void put(String key, boolean value, boolean isCommit) {
        SharedPreferences.Editor editor = sp().edit().putBoolean(key, value);
        if (isCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp().getString(key, defaultValue);
    }

    /**
     * An absent key and a stored 0 both read as 0.
     */
    public int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp().getBoolean(key, defaultValue);
    }
}
