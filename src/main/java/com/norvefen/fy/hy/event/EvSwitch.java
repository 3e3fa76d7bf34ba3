/*
 * Account switch result event; its success counts as logged in, just like a login.
 */
package com.norvefen.fy.hy.event;

public class EvSwitch extends BaseEv {

    public static EvSwitch getSucc(String msg) {
        return of(new EvSwitch(), true, 0, msg);
    }

    public static EvSwitch getFail(int code, String msg) {
        return of(new EvSwitch(), false, code, msg);
    }
}
