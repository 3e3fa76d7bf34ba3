package com.norvefen.fy.main;

/**
 * The game's callback for one SDK call.
 */
public interface FyHyTwoCallBack {

    void onSuccess(String result);

    void onFail(int code, String msg);
}
