/*
 * Submit result event: getSucc sets success with code 0, getFail the given code.
 */
package com.norvefen.fy.hy.event;

public class EvSubmit extends BaseEv {

    public static EvSubmit getSucc(String msg) {
        return of(new EvSubmit(), true, 0, msg);
    }

    public static EvSubmit getFail(int code, String msg) {
        return of(new EvSubmit(), false, code, msg);
    }
}
