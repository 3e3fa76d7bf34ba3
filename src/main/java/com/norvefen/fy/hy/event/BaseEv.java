package com.norvefen.fy.hy.event;

/**
 * The result an SDK event carries: success, or a failure code, and a message.
 */
public class BaseEv {
    public boolean succ;
    public int code;
    public String msg;

    static <T extends BaseEv> T of(T ev, boolean succ, int code, String msg) {
        ev.succ = succ;
        ev.code = code;
        ev.msg = msg;
        return ev;
    }
}
