/*
 * Immutable identity built from a signed-in Google account. playerId holds the account id, which
 * TAccount sends as the bind id under playerID, and googleName holds the given name, alongside the
 * display name and email.
 */
package com.norvefen.fy.hy.user.helper.google;

/** The signed-in Google identity that GoogleHelper hands on in a GoogleEv. */
public class GoogleProfile {
    private final String playerId;
    private final String googleName;
    private final String displayName;
    private final String email;

    public GoogleProfile(String playerId, String googleName, String displayName, String email) {
        this.playerId = playerId;
        this.googleName = googleName;
        this.displayName = displayName;
        this.email = email;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getGoogleName() {
        return googleName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }
}
