/*
 * Posts each toast to a Handler on the main looper, so any thread may call showShortSafe. The
 * toast is queued even when the call comes from the main thread, and it appears after the call
 * returns.
 */
package com.norvefen.fy.x.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.xutils.x;

/**
 * Short toasts that may be shown from any thread.
 */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShortSafe(final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(x.app(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
