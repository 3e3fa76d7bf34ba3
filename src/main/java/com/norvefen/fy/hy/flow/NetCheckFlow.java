/*
 * Checks connectivity synchronously and calls exactly one of onSuccess or onFail before returning.
 */
package com.norvefen.fy.hy.flow;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Goes on only when the device has a connected network.
 */
public class NetCheckFlow {

    public interface NetFlowCallback {

        void onFail();

        void onSuccess();
    }

    /**
     * NetworkInfo is deprecated on newer Android, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    public static void checkNet(Context context, NetFlowCallback callback) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            callback.onSuccess();
        } else {
            callback.onFail();
        }
    }
}
