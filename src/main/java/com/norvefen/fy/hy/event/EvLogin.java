/*
 * Login result event; its success marks the player logged in and shows the float button.
 */
package com.norvefen.fy.hy.event;

public class EvLogin extends BaseEv {

    public static EvLogin getSucc(String msg) {
        return of(new EvLogin(), true, 0, msg);
    }

    public static EvLogin getFail(int code, String msg) {
        return of(new EvLogin(), false, code, msg);
    }
}
