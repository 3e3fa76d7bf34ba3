/*
 * Hands out one lazily created FyHyTwoMainSDK; the synchronized getInstance keeps concurrent first
 * calls from creating two.
 */
package com.norvefen.fy;

import com.norvefen.fy.hy.FyHyTwoCore;

/**
 * The one SDK instance a game calls.
 */
public class FyHyTwoMainSDK extends FyHyTwoCore {
    private static FyHyTwoMainSDK instance;

    public static synchronized FyHyTwoMainSDK getInstance() {
        if (instance == null) {
            instance = new FyHyTwoMainSDK();
        }
        return instance;
    }
}
