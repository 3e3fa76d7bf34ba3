/*
 * Runs the Facebook login through the Facebook SDK's LoginManager and posts each outcome as an
 * FBEv on Bus: 3 with a profile built from the access token, 1 on cancel, 2 with the error
 * message. The activity result must be passed to facebookOnResult for the callback to fire. After
 * onDestroy unregisters the callback, the next fbLogin sets it up again. One shared instance holds
 * this state.
 */
package com.norvefen.fy.hy.user.helper.fb;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.norvefen.fy.FyHyTwoApplication;
import com.norvefen.fy.event.Bus;
import com.norvefen.fy.log.LogFactory;

import java.util.Arrays;

/**
 * Starts the Facebook login and turns its result, handed over by onActivityResultFyHyTwo, into an
 * FBEv on Bus. The CallbackManager lives from the first login until onDestroy.
 */
public class FBHelper {
    private static final FBHelper INSTANCE = new FBHelper();
    private CallbackManager callbackManager;

    /**
     * A single callback object is reused for every login, so it needs registering only once per
     * CallbackManager.
     */
    private final FacebookCallback<LoginResult> callback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult result) {
            AccessToken token = result.getAccessToken();
            // The refresh and expiry dates become epoch milliseconds, and the email is left empty.
            FBProfile profile = new FBProfile(token.getToken(), token.getUserId(),
                    token.getLastRefresh().getTime(), token.getExpires().getTime(), "");
            Bus.getDefault().post(new FBEv(3, null, profile));
        }

        @Override
        public void onCancel() {
            print("facebook login cancelled");
            Bus.getDefault().post(new FBEv(1, "user cancel", null));
        }

        @Override
        public void onError(FacebookException error) {
            print("facebook login error: " + error.getMessage());
            Bus.getDefault().post(new FBEv(2, error.getMessage(), null));
        }
    };

    public static FBHelper getInstance() {
        return INSTANCE;
    }

    public void fbLogin(Activity activity) {
        // Creating and registering only once keeps repeated logins from stacking callbacks.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(callbackManager, callback);
        }
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    public void facebookOnResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Before the first fbLogin, or after onDestroy, results are dropped because nothing is
        // registered to receive them.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public String getFBAppId() {
        return FyHyTwoApplication.getSdkConfig().optString("fb_app_id");
    }

    public void onDestroy() {
        if (callbackManager != null) {
            // After the manager is unregistered and cleared, the next fbLogin creates and
            // registers a new one.
            LoginManager.getInstance().unregisterCallback(callbackManager);
            callbackManager = null;
        }
    }

    private static void print(String msg) {
        LogFactory.getLog("FBHelper", false).print(msg);
    }
}
