// Stand-in for the Google Sign-In library (com.google.android.gms.auth.api.signin): only what
// GoogleHelper calls.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String id;
    private final String displayName;
    private final String givenName;
    private final String email;

    GoogleSignInAccount(String id, String displayName, String givenName, String email) {
        this.id = id;
        this.displayName = displayName;
        this.givenName = givenName;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getEmail() {
        return email;
    }
}
