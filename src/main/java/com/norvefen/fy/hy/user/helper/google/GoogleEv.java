/*
 * Immutable carrier for one Google sign-in result, posted on Bus by GoogleHelper: msg is set for
 * cancel and error, and googleProfile is set only for success.
 */
package com.norvefen.fy.hy.user.helper.google;

/** Result of a Google sign-in: action 1 cancel, 2 error (msg), 3 success (profile). */
public class GoogleEv {
    private final int actionType;
    private final String msg;
    private final GoogleProfile googleProfile;

    public GoogleEv(int actionType, String msg, GoogleProfile googleProfile) {
        this.actionType = actionType;
        this.msg = msg;
        this.googleProfile = googleProfile;
    }

    public int getActionType() {
        return actionType;
    }

    public String getMsg() {
        return msg;
    }

    public GoogleProfile getGoogleProfile() {
        return googleProfile;
    }
}
