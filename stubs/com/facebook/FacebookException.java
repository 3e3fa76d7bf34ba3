// Stand-in for the Facebook Login library (com.facebook): only what FBHelper calls.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
