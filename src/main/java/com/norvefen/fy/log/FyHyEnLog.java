package com.norvefen.fy.log;

import android.util.Log;

import com.norvefen.fy.hy.FyHyTwoData;

/**
 * A tagged logger: prints when its own flag or FyHyTwoData's log switch is on.
 */
public class FyHyEnLog {
    private final String tag;
    private final boolean flag;

    FyHyEnLog(String tag, boolean flag) {
        this.tag = tag;
        this.flag = flag;
    }

    public void print(String msg) {
        if (flag || FyHyTwoData.isLogSwitch()) {
            Log.d(tag, msg);
        }
    }
}
