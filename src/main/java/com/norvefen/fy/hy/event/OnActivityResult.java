/*
 * Carries one activity result as an object: its request code, result code and returned Intent,
 * plus the Activity that got it, all in final fields set by the constructor.
 */
package com.norvefen.fy.hy.event;

import android.app.Activity;
import android.content.Intent;

/**
 * An activity result the game handed to the SDK.
 */
public class OnActivityResult {
    public final int requestCode;
    public final int resultCode;
    public final Intent data;
    public final Activity activity;

    public OnActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
        this.activity = activity;
    }
}
