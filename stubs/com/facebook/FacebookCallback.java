// Stand-in for the Facebook Login library (com.facebook): only what FBHelper calls.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
