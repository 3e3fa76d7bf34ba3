/*
 * Declares every call a game makes on the SDK: setup, account flows, purchases and product
 * lookups, data and event reporting, exit, and forwarding of the host Activity's lifecycle and
 * result events. Results come back through a FyHyTwoCallBack's onSuccess or onFail, product
 * lookups through FyHyTwoQueryPurchaseCallBack, and logouts through a FyHyTwoLogoutCallBack
 * registered in advance.
 */
package com.norvefen.fy.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.List;

/**
 * The SDK calls a game makes.
 */
public interface FyHyTwoInterFace {

    void cqEncryption(int exResult);

    boolean isGMLoginTokyoTwo(int tokyotwo);

    /**
     * In InitTest an empty appid throws a RuntimeException, and a missing network makes the
     * callback fail with code 10002.
     */
    void initFyHyTwo(Activity activity, String appid, FyHyTwoCallBack initCallBack);

    /**
     * Before a successful init, onFail receives 10005 with "sdk not initial.".
     */
    void loginFyHyTwo(Activity activity, FyHyTwoCallBack loginCallBack);

    void switchAccountFyHyTwo(Activity activity, FyHyTwoCallBack switchCallBack);

    void bindAccountFyHyTwo(Activity activity, String bindFrom, FyHyTwoCallBack bindCallBack);

    void logoutFyHyTwo(Activity activity);

    void payFyHyTwo(Activity activity, FyHyTwoPayBean payBean, FyHyTwoCallBack payCallBack);

    void queryBillingFlow(List<String> list, FyHyTwoQueryPurchaseCallBack callBack);

    void submitAdjustEvent(String adjustEventToken, String subMessage);

    String sdkGetConfigFyHyTwo(Activity activity);

    void submitDataFyHyTwo(Activity activity, FyHyTwoSubmitData submitData, FyHyTwoCallBack submitCallBack);

    void submitRBIFyHyTwo(Activity activity, String sType, String sExt);

    void gameExitFyHyTwo(Activity activity, FyHyTwoCallBack exitCallBack);

    void addLogoutCallbackFyHyTwo(FyHyTwoLogoutCallBack logoutCallBack);

    boolean isLoginSuccess();

    void onActivityResultFyHyTwo(Activity activity, int requestCode, int resultCode, Intent intent);

    void onNewIntentFyHyTwo(Activity activity, Intent intent);

    void onConfigurationChangedFyHyTwo(Activity activity, Configuration configuration);

    void onConfigurationChangedFyHyTwo(int orientation);

    void onRestartFyHyTwo(Activity activity);

    void onStartFyHyTwo(Activity activity);

    void onResumeFyHyTwo(Activity activity);

    /**
     * FloatWindowTest shows pause hiding the float window and resume showing it again.
     */
    void onPauseFyHyTwo(Activity activity);

    void onStopFyHyTwo(Activity activity);

    void onDestroyFyHyTwo(Activity activity);
}
