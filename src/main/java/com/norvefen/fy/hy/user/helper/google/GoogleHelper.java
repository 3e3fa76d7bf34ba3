/*
 * Runs Google sign-in by starting the sign-in intent for a result. When that result is passed to
 * googleOnResult, it posts a GoogleEv on Bus: 3 with the account's profile, 1 when the user backs
 * out, 2 with the error message when sign-in fails. Results with any other request code are
 * ignored, so the same activity result can be offered to several handlers.
 */
package com.norvefen.fy.hy.user.helper.google;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.norvefen.fy.event.Bus;
import com.norvefen.fy.log.LogFactory;

/**
 * Starts the Google sign-in activity and turns its result, handed over by
 * onActivityResultFyHyTwo, into a GoogleEv on Bus.
 */
public class GoogleHelper {
    /**
     * Request code that ties the activity result back to this sign-in.
     */
    private static final int RC_SIGN_IN = 0x6001;
    private static final GoogleHelper INSTANCE = new GoogleHelper();

    public static GoogleHelper getInstance() {
        return INSTANCE;
    }

    public void googleLogin(Activity activity) {
        // Default sign-in plus email, so the profile can carry the address.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build();
        activity.startActivityForResult(GoogleSignIn.getClient(activity, options).getSignInIntent(), RC_SIGN_IN);
    }

    public void googleOnResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        // A cancelled result posts a cancel without reading the intent.
        if (resultCode == Activity.RESULT_CANCELED) {
            print("google sign-in cancelled");
            Bus.getDefault().post(new GoogleEv(1, "user cancel", null));
            return;
        }
        try {
            // getResult throws ApiException when sign-in failed; its message becomes the event's
            // msg.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            GoogleProfile profile = new GoogleProfile(account.getId(), account.getGivenName(),
                    account.getDisplayName(), account.getEmail());
            Bus.getDefault().post(new GoogleEv(3, null, profile));
        } catch (ApiException e) {
            print("google sign-in failed, status " + e.getStatusCode());
            Bus.getDefault().post(new GoogleEv(2, e.getMessage(), null));
        }
    }

    private static void print(String msg) {
        LogFactory.getLog("GoogleHelper", false).print(msg);
    }
}
