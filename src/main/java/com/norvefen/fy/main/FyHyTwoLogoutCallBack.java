package com.norvefen.fy.main;

/**
 * Told when the player has been logged out.
 */
public interface FyHyTwoLogoutCallBack {

    void onLogout();
}
