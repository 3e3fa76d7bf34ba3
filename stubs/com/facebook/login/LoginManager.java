// Stand-in for the Facebook Login library (com.facebook.login): login starts an activity for
// result; the result intent comes back through CallbackManager.onActivityResult. RESULT_CANCELED
// is a cancel, an "error" extra an error, otherwise the extras "token", "user_id",
// "last_refresh" and "expires" (epoch milliseconds) make the access token.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;
import java.util.Date;

public class LoginManager {
    private static final int REQUEST_CODE = 0xFB00;
    private static final String ACTION_LOGIN = "com.facebook.stub.LOGIN";
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> onResult(resultCode, data, callback));
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        callbackManager.unregisterCallback(REQUEST_CODE);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
    }

    private static void onResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (data == null || data.hasExtra("error") || data.getStringExtra("token") == null) {
            String error = data == null ? null : data.getStringExtra("error");
            callback.onError(new FacebookException(error != null ? error : "no access token in login result"));
        } else {
            AccessToken token = new AccessToken(data.getStringExtra("token"), data.getStringExtra("user_id"),
                    new Date(data.getLongExtra("last_refresh", System.currentTimeMillis())),
                    new Date(data.getLongExtra("expires", 0L)));
            callback.onSuccess(new LoginResult(token));
        }
    }
}
