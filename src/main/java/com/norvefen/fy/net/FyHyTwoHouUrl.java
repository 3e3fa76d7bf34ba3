package com.norvefen.fy.net;

/**
 * The SDK server's address, set from the SDK config's "host" when the application starts.
 */
public class FyHyTwoHouUrl {
    public static String HOST = "";
}
