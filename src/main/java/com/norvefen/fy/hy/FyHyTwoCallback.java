/*
 * Bridges SDK events to the game's callbacks: once registerCallback puts this object on Bus, each
 * event class reaches one annotated receiver, which forwards the event's result to the matching
 * stored callback. Init, login and switch successes also set the core's static initialized or
 * logged-in flag first, so the game's callback already sees the new state. Setters may be called
 * at any time and take effect from the next event on.
 */
package com.norvefen.fy.hy;

import com.norvefen.fy.event.Bus;
import com.norvefen.fy.event.annotation.BusReceiver;
import com.norvefen.fy.hy.event.BaseEv;
import com.norvefen.fy.hy.event.EvBind;
import com.norvefen.fy.hy.event.EvExit;
import com.norvefen.fy.hy.event.EvInit;
import com.norvefen.fy.hy.event.EvLogin;
import com.norvefen.fy.hy.event.EvLogout;
import com.norvefen.fy.hy.event.EvPay;
import com.norvefen.fy.hy.event.EvSubmit;
import com.norvefen.fy.hy.event.EvSwitch;
import com.norvefen.fy.main.FyHyTwoCallBack;
import com.norvefen.fy.main.FyHyTwoLogoutCallBack;

/**
 * Holds the game's callbacks and, registered on Bus, hands each SDK event to the callback of its
 * call; a callback the game has not set is skipped.
 */
public class FyHyTwoCallback {
    private FyHyTwoCallBack initCallback;
    private FyHyTwoCallBack loginCallback;
    private FyHyTwoCallBack switchCallback;
    private FyHyTwoCallBack bindCallback;
    private FyHyTwoCallBack payCallback;
    private FyHyTwoCallBack submitCallback;
    private FyHyTwoCallBack exitCallback;
    private FyHyTwoLogoutCallBack logoutCallback;

    /**
     * The core that owns these callbacks; its state flags are static, so nothing of it is kept.
     */
    public FyHyTwoCallback(FyHyTwoCore core) {
    }

    /**
     * Without this call no event reaches the receivers below; calling it again changes nothing
     * because Bus ignores duplicates.
     */
    public FyHyTwoCallback registerCallback() {
        Bus.getDefault().register(this);
        return this;
    }

    /**
     * Turns an event's result into one callback call: success passes only the message, failure the
     * code and message; with no callback set the event is dropped.
     */
    private static void deliver(FyHyTwoCallBack callBack, BaseEv ev) {
        if (callBack == null) {
            return;
        }
        if (ev.succ) {
            callBack.onSuccess(ev.msg);
        } else {
            callBack.onFail(ev.code, ev.msg);
        }
    }

    @BusReceiver
    public void onInit(EvInit ev) {
        // Only success sets the flag; a failed init leaves it as it was, and nothing here clears
        // it.
        if (ev.succ) {
            FyHyTwoCore.setSdkInitialized(true);
        }
        deliver(initCallback, ev);
    }

    @BusReceiver
    public void onLogin(EvLogin ev) {
        if (ev.succ) {
            FyHyTwoCore.setSdkLogined(true);
        }
        deliver(loginCallback, ev);
    }

    @BusReceiver
    public void onSwitch(EvSwitch ev) {
        // A successful account switch counts as logged in, the same as a login.
        if (ev.succ) {
            FyHyTwoCore.setSdkLogined(true);
        }
        deliver(switchCallback, ev);
    }

    @BusReceiver
    public void onBind(EvBind ev) {
        deliver(bindCallback, ev);
    }

    @BusReceiver
    public void onPay(EvPay ev) {
        deliver(payCallback, ev);
    }

    @BusReceiver
    public void onSubmit(EvSubmit ev) {
        deliver(submitCallback, ev);
    }

    @BusReceiver
    public void onExit(EvExit ev) {
        deliver(exitCallback, ev);
    }

    @BusReceiver
    public void onLogout(EvLogout ev) {
        // EvLogout carries no result, so only onLogout is called, with no arguments.
        if (logoutCallback != null) {
            logoutCallback.onLogout();
        }
    }

    /**
     * Passing null to this or any other setter stops that kind of event from reaching the game.
     */
    public void setInitCallback(FyHyTwoCallBack initCallback) {
        this.initCallback = initCallback;
    }

    public void setLoginCallback(FyHyTwoCallBack loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void setSwitchCallback(FyHyTwoCallBack switchCallback) {
        this.switchCallback = switchCallback;
    }

    public void setBindCallback(FyHyTwoCallBack bindCallback) {
        this.bindCallback = bindCallback;
    }

    public void setPayCallback(FyHyTwoCallBack payCallback) {
        this.payCallback = payCallback;
    }

    public void setSubmitCallback(FyHyTwoCallBack submitCallback) {
        this.submitCallback = submitCallback;
    }

    public void setExitCallback(FyHyTwoCallBack exitCallback) {
        this.exitCallback = exitCallback;
    }

    public void setLogoutCallback(FyHyTwoLogoutCallBack logoutCallback) {
        this.logoutCallback = logoutCallback;
    }
}
