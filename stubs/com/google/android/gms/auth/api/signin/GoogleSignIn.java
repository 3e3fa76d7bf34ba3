// Stand-in for the Google Sign-In library (com.google.android.gms.auth.api.signin): the account
// comes from the result intent's extras "id", "display_name", "given_name" and "email"; without
// an "id" the task fails with an ApiException whose code is the "status_code" extra (default
// 12500, sign-in failed).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            int code = data == null ? 12500 : data.getIntExtra("status_code", 12500);
            return Tasks.forException(new ApiException(code, "sign-in failed"));
        }
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("display_name"),
                data.getStringExtra("given_name"), data.getStringExtra("email")));
    }
}
