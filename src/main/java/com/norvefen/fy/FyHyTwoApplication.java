/*
 * Sets up the SDK at process start: initialises xUtils and LitePal, parses the JSON config asset
 * into a static object readable through getSdkConfig, and copies its host and float switch into
 * the network and data holders.
 */
package com.norvefen.fy;

import android.app.Application;

import com.norvefen.fy.hy.FyHyTwoData;
import com.norvefen.fy.net.FyHyTwoHouUrl;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;
import org.xutils.x;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The SDK's Application: starts xUtils and LitePal and reads the SDK config from assets (host,
 * privacy page, Facebook app id, float window switch).
 */
public class FyHyTwoApplication extends Application {
    private static final String CONFIG_FILE = "fy_sdk_config.json";
    /**
     * Starts as an empty object, so reads made before onCreate find no keys.
     */
    private static JSONObject sdkConfig = new JSONObject();

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        LitePal.initialize(this);
        try (InputStream in = getAssets().open(CONFIG_FILE)) {
            sdkConfig = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            // A missing or malformed config stops the app's startup instead of running on without
            // a host.
            throw new IllegalStateException("sdk config " + CONFIG_FILE + " unreadable", e);
        }
        // optBoolean gives false when fw_switch is absent, so the float button stays off by
        // default.
        FyHyTwoHouUrl.HOST = sdkConfig.optString("host");
        FyHyTwoData.setFwSwitchStatus(sdkConfig.optBoolean("fw_switch"));
    }

    public static JSONObject getSdkConfig() {
        return sdkConfig;
    }
}
