/*
 * Immutable carrier for one Facebook login result, posted on Bus by FBHelper: msg is set for
 * cancel and error, and fbProfile is set only for success.
 */
package com.norvefen.fy.hy.user.helper.fb;

/** Result of a Facebook login: action 1 cancel, 2 error (msg), 3 success (profile). */
public class FBEv {
    private final int actionType;
    private final String msg;
    private final FBProfile fbProfile;

    public FBEv(int actionType, String msg, FBProfile fbProfile) {
        this.actionType = actionType;
        this.msg = msg;
        this.fbProfile = fbProfile;
    }

    public int getActionType() {
        return actionType;
    }

    public String getMsg() {
        return msg;
    }

    public FBProfile getFbProfile() {
        return fbProfile;
    }
}
