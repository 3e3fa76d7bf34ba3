/*
 * Exit result event; getSucc always carries code 0 and the fixed message user exit.
 */
package com.norvefen.fy.hy.event;

public class EvExit extends BaseEv {

    public static EvExit getSucc() {
        return of(new EvExit(), true, 0, "user exit.");
    }

    public static EvExit getFail(int code, String msg) {
        return of(new EvExit(), false, code, msg);
    }
}
