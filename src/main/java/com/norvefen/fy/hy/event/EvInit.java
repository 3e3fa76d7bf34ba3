/*
 * Init result event; its success makes FyHyTwoCallback mark the SDK initialized.
 */
package com.norvefen.fy.hy.event;

public class EvInit extends BaseEv {

    public static EvInit getSucc(String msg) {
        return of(new EvInit(), true, 0, msg);
    }

    public static EvInit getFail(int code, String msg) {
        return of(new EvInit(), false, code, msg);
    }
}
