// Stand-in for the Facebook Login library (com.facebook): an access token as LoginManager builds
// it from the login result intent.
package com.facebook;

import java.util.Date;

public final class AccessToken {
    private final String token;
    private final String userId;
    private final Date lastRefresh;
    private final Date expires;

    public AccessToken(String token, String userId, Date lastRefresh, Date expires) {
        this.token = token;
        this.userId = userId;
        this.lastRefresh = lastRefresh;
        this.expires = expires;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Date getLastRefresh() {
        return lastRefresh;
    }

    public Date getExpires() {
        return expires;
    }
}
