package com.norvefen.fy.hy.user.helper.fb;

/**
 * The Facebook login that FBHelper hands on in an FBEv; dates are epoch milliseconds. The email
 * is empty, since the access token carries none.
 */
public class FBProfile {
    private final String accessToken;
    private final String userId;
    private final long refreshDate;
    private final long expiresDate;
    private final String email;

    public FBProfile(String accessToken, String userId, long refreshDate, long expiresDate, String email) {
        this.accessToken = accessToken;
        this.userId = userId;
        this.refreshDate = refreshDate;
        this.expiresDate = expiresDate;
        this.email = email;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public long getRefreshDate() {
        return refreshDate;
    }

    public long getExpiresDate() {
        return expiresDate;
    }

    public String getEmail() {
        return email;
    }
}
