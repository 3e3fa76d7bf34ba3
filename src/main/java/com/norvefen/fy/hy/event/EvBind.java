/*
 * Bind result event: getSucc sets success with code 0, getFail the given code.
 */
package com.norvefen.fy.hy.event;

public class EvBind extends BaseEv {

    public static EvBind getSucc(String msg) {
        return of(new EvBind(), true, 0, msg);
    }

    public static EvBind getFail(int code, String msg) {
        return of(new EvBind(), false, code, msg);
    }
}
