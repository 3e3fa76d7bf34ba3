package com.norvefen.fy.hy.flow;

import android.app.Activity;
import android.view.View;

import com.norvefen.fy.FyHyTwoApplication;
import com.norvefen.fy.hy.FyHyTwoData;
import com.norvefen.fy.hy.dialog.PrivacyWebDialog;

/**
 * The last init step: on the first start the player accepts the privacy page before init
 * finishes; later starts finish at once.
 */
public class MInitFlow {

    public interface MInitCallback {

        void onFinish(String from);
    }

    public void doMInit(Activity activity, final MInitCallback callback) {
        if (FyHyTwoData.isFirstStart()) {
            String privacyUrl = FyHyTwoApplication.getSdkConfig().optString("privacy_url");
            new PrivacyWebDialog(activity, privacyUrl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onFinish("privacy accepted, init success.");
                }
            }).show();
        } else {
            callback.onFinish("init success.");
        }
    }
}
