// Stand-in for the Google Sign-In library (com.google.android.gms.auth.api.signin): the sign-in
// intent is a plain action intent; nothing in the stand-in handles it.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public final class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.stub.SIGN_IN");
    }
}
