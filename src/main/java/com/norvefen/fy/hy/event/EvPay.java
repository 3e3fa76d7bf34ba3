/*
 * Pay result event; MPayFlow posts failures with codes 10001 or 10002 through getFail.
 */
package com.norvefen.fy.hy.event;

public class EvPay extends BaseEv {

    public static EvPay getSucc(String msg) {
        return of(new EvPay(), true, 0, msg);
    }

    public static EvPay getFail(int code, String msg) {
        return of(new EvPay(), false, code, msg);
    }
}
