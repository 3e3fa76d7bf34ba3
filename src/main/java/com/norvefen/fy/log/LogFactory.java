/*
 * Makes a new FyHyEnLog per call; loggers are not cached.
 */
package com.norvefen.fy.log;

public class LogFactory {

    public static FyHyEnLog getLog(String tag, boolean flag) {
        return new FyHyEnLog(tag, flag);
    }
}
