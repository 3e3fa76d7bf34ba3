/*
 * Acts as the game-facing entry point that validates each call and starts init, login, switch,
 * bind, pay, submit and exit work, then reports results by posting Ev* events on Bus. gCallback
 * holds the caller's callbacks. Init runs a chain: network check, a config POST, MInitFlow, then
 * pay setup and an EvInit success event. Login, switch, bind, pay and submit all need the static
 * initialized flag, and bind, pay and submit also need the logged-in flag. Activity, application,
 * account and init state are static, so every instance shares them, and lifecycle methods forward
 * to FWManager, TPay and the social-login helpers.
 */
package com.norvefen.fy.hy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.norvefen.fy.FyHyTwoApplication;
import com.norvefen.fy.FyHyTwoMainSDK;
import com.norvefen.fy.FyHyTwoQuantity;
import com.norvefen.fy.event.Bus;
import com.norvefen.fy.hy.dialog.ExitDialog;
import com.norvefen.fy.hy.event.EvBind;
import com.norvefen.fy.hy.event.EvExit;
import com.norvefen.fy.hy.event.EvInit;
import com.norvefen.fy.hy.event.EvLogin;
import com.norvefen.fy.hy.event.EvPay;
import com.norvefen.fy.hy.event.EvSubmit;
import com.norvefen.fy.hy.event.EvSwitch;
import com.norvefen.fy.hy.event.OnActivityResult;
import com.norvefen.fy.hy.flow.MInitFlow;
import com.norvefen.fy.hy.flow.MPayFlow;
import com.norvefen.fy.hy.flow.NetCheckFlow;
import com.norvefen.fy.hy.fw.FWManager;
import com.norvefen.fy.hy.pay.TPay;
import com.norvefen.fy.hy.submit.FyHyTwoSubmit;
import com.norvefen.fy.hy.user.TAccount;
import com.norvefen.fy.hy.user.helper.fb.FBHelper;
import com.norvefen.fy.hy.user.helper.google.GoogleHelper;
import com.norvefen.fy.log.FyHyEnLog;
import com.norvefen.fy.log.LogFactory;
import com.norvefen.fy.main.FyHyTwoCallBack;
import com.norvefen.fy.main.FyHyTwoInterFace;
import com.norvefen.fy.main.FyHyTwoLogoutCallBack;
import com.norvefen.fy.main.FyHyTwoPayBean;
import com.norvefen.fy.main.FyHyTwoQueryPurchaseCallBack;
import com.norvefen.fy.main.FyHyTwoSubmitData;
import com.norvefen.fy.net.FyHyTwoHouUrl;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK核心类
 */
public class FyHyTwoCore implements FyHyTwoInterFace {
    /**
     * Shared logger behind the "... called." trace lines printed at the start of each public API
     * method.
     */
    public static FyHyEnLog logger = LogFactory.getLog("SDS", false);


    private static final String TAG = "SDS";

    /**
     * Set only by initFyHyTwo; until then getApp and getMainAct return null.
     */
    private static Context mApp;
    private static Activity mMainAct;


    /**
     * Static, unlike tPay and fwManager, so the static internalBindAccount can reach it; it stays
     * null until initFyHyTwo runs.
     */
    private static TAccount tAccount;
    TPay tPay;
    private FWManager fwManager;


    /**
     * Read and written only through the synchronized static accessors below, since the flags are
     * checked from API calls and changed from async flow callbacks.
     */
    private static boolean sdkInitialized = false;
    private static boolean sdkLogined = false;

    private boolean haveShowRationale = false;
    private FyHyTwoCallback gCallback;

    public FyHyTwoCore() {
        // Built in the constructor, so callback setters can be called before init;
        // registerCallback returns the same helper, which is what gets stored.
        gCallback = new FyHyTwoCallback(this).registerCallback();
    }

    private MInitFlow mInitFlow;
    private MPayFlow mPayFlow;

    /**
     * Last step of the init chain: MInitFlow is created once and reused, and its onFinish reports
     * the init event, prepares TPay and only then posts EvInit success with the source string the
     * flow supplied.
     */
    private void doInitFlow(final Activity activity) {
        if (mInitFlow == null) {
            mInitFlow = new MInitFlow();
        }
        mInitFlow.doMInit(activity, new MInitFlow.MInitCallback() {
            @Override
            public void onFinish(String from) {
                FyHyTwoMainSDK.getInstance().submitRBIFyHyTwo(activity, "sdkinit", "触发SDK初始化事件");
                // tPay is assigned in initFyHyTwo before the network check starts, so it is
                // non-null by the time this runs.
                tPay.initPay(activity);
                Bus.getDefault().post(EvInit.getSucc(from));
            }
        });
    }

    /**
     * Runs the pre-pay flow on the caller's bean and hands TPay the bean that flow returns, which
     * may differ from the one passed in.
     */
    private void doPay(final Activity activity, final FyHyTwoPayBean bean) {
        if (mPayFlow == null) {
            mPayFlow = new MPayFlow();
        }
        mPayFlow.doMPay(activity, bean, new MPayFlow.MPayFlowCallback() {
            @Override
            public void onFinish(FyHyTwoPayBean resultBean) {
                tPay.doPay(activity, resultBean);
            }
        });
    }

    @Override
    public void cqEncryption(int exResult) {

    }

    @Override
    public boolean isGMLoginTokyoTwo(int tokyotwo) {
        return false;
    }

    @Override
    public void initFyHyTwo(final Activity activity, final String appid, FyHyTwoCallBack initCallBack) {
        logger.print("sdkInit called.");
        // All three arguments are required; an empty appid counts as missing and throws rather
        // than posting a failure event.
        if (activity == null ||
                TextUtils.isEmpty(appid) ||
                initCallBack == null) {
            throw new RuntimeException("mt sdk exception. param contain null, please check sdkInit api.");
        }

        mApp = activity.getApplication();
        mMainAct = activity;

        tAccount = new TAccount(activity.getApplication());
        tPay = new TPay(activity);
        fwManager = new FWManager(activity);
        Bus.getDefault().register(fwManager);

        gCallback.setInitCallback(initCallBack);

        FyHyTwoData.setSdkAppKey(appid);
        // Clears any user data left from an earlier session before the key-dependent init steps
        // run.
        FyHyTwoData.cleanUserData();


        NetCheckFlow.checkNet(activity, new NetCheckFlow.NetFlowCallback() {
            @Override
            public void onFail() {
                // Code 10002 is the network failure code used by every API method here.
                Bus.getDefault().post(EvInit.getFail(10002, "network error. please check."));
            }

            @Override
            public void onSuccess() {
                preInit(activity);
            }
        });
    }

    private void preInit(final Activity activity) {
        // Fetches remote config from the SDK host; whether it succeeds, fails or the JSON is bad,
        // init still goes on to requestSDKPermission, so init never depends on this response.
        RequestParams entity = new RequestParams(FyHyTwoHouUrl.HOST + "/default/conf");
        x.http().post(entity, new Callback.CommonCallback<String>() {

            @Override

            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // "data" is read with get().toString() and parsed again, so it works whether
                    // the server sends an object or a string holding JSON. Example:
                    // {"data":{"iv":"A","domain":"B"}} stores "A" through setSdkIv and "B" through
                    // setSdkPKey.
                    JSONObject data = new JSONObject(jsonObject.get("data").toString());
                    String iv = data.getString("iv");
                    String domain = data.getString("domain");
                    FyHyTwoData.setSdkIv(iv);
                    FyHyTwoData.setSdkPKey(domain);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                requestSDKPermission(activity);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                requestSDKPermission(activity);
            }

            // A cancelled request does nothing here, so the init chain stops and no EvInit event
            // is posted.
            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

                Log.e(TAG, "onFinished: ");
            }
        });
    }

    /**
     * Only forwards to doInitFlow; no permission request happens in this method.
     */
    private void requestSDKPermission(final Activity activity) {
        doInitFlow(activity);
    }

    @Override
    public void loginFyHyTwo(final Activity activity, FyHyTwoCallBack loginCallBack) {
        logger.print("sdkLogin called.");
        if (activity == null || loginCallBack == null) {
            throw new RuntimeException("mt sdk exception. param contain null, please check sdkLogin api.");
        }

        // The callback is stored before the state checks, so even the immediate failure events
        // below are posted after it is in place.
        gCallback.setLoginCallback(loginCallBack);

        // Login state is cleared at the start, so isLoginSuccess reports false while a new login
        // runs or after it fails; this method never sets it back to true.
        setSdkLogined(false);

        if (!isSdkInitialized()) {
            // Code 10005 covers every state failure in this file: not initialized, not logged in,
            // and a cancelled exit.
            Bus.getDefault().post(EvLogin.getFail(10005, "sdk not initial."));
            return;
        }
        FyHyTwoMainSDK.getInstance().submitRBIFyHyTwo(activity, "sdkshow", "触发SDK登录事件");
        NetCheckFlow.checkNet(activity, new NetCheckFlow.NetFlowCallback() {
            @Override
            public void onFail() {
                Bus.getDefault().post(EvLogin.getFail(10002, "network error. please check."));
            }

            @Override
            public void onSuccess() {
                tAccount.doLogin(activity);
            }
        });
    }

    @Override
    public void switchAccountFyHyTwo(final Activity activity, FyHyTwoCallBack switchCallBack) {
        logger.print("sdkSwitchAccount called.");
        if (activity == null || switchCallBack == null) {
            throw new RuntimeException("mt sdk exception. param contain null, please check sdkSwitchAccount api.");
        }

        gCallback.setSwitchCallback(switchCallBack);

        if (!isSdkInitialized()) {
            Bus.getDefault().post(EvSwitch.getFail(10005, "sdk not initial."));
            return;
        }

        NetCheckFlow.checkNet(activity, new NetCheckFlow.NetFlowCallback() {
            @Override
            public void onFail() {
                Bus.getDefault().post(EvSwitch.getFail(10002, "network error. please check."));
            }

            @Override
            public void onSuccess() {
                tAccount.doSwitchAccount(activity);
            }
        });


    }

    @Override
    public void bindAccountFyHyTwo(final Activity activity, final String bindFrom, FyHyTwoCallBack bindCallBack) {
        logger.print("sdkBindAccount called.");
        if (activity == null || bindCallBack == null || TextUtils.isEmpty(bindFrom)) {
            throw new RuntimeException("mt sdk exception. param contain null, please check sdkBindAccount api.");
        }

        gCallback.setBindCallback(bindCallBack);

        // Binding needs both an initialized SDK and a logged-in user, checked in that order, so
        // with neither set only the "sdk not initial." failure is posted.
        if (!isSdkInitialized()) {
            Bus.getDefault().post(EvBind.getFail(10005, "sdk not initial."));
            return;
        }

        if (!isSdkLogined()) {
            Bus.getDefault().post(EvBind.getFail(10005, "sdk not login."));
            return;
        }

        NetCheckFlow.checkNet(activity, new NetCheckFlow.NetFlowCallback() {
            @Override
            public void onFail() {
                Bus.getDefault().post(EvBind.getFail(10002, "network error. please check."));
            }

            @Override
            public void onSuccess() {
                tAccount.doBind(activity, bindFrom);
            }
        });

    }

    @Override
    public void logoutFyHyTwo(Activity activity) {
        logger.print("sdkLogout called.");
        if (activity == null) {
            throw new RuntimeException("mt sdk exception. param contain null, please check sdkLogout api.");
        }
        setSdkLogined(false);
        FyHyTwoData.setDoLogout(true);
        FyHyTwoData.cleanUserData();
        tAccount.doLogout(activity);
    }

    @Override
    public void payFyHyTwo(final Activity activity, final FyHyTwoPayBean payBean, FyHyTwoCallBack payCallBack) {
        logger.print("sdkPay called.");
        if (activity == null || payBean == null || payCallBack == null) {
            throw new RuntimeException("mt sdk exception. param contain null, please check sdkPay api.");
        }

        gCallback.setPayCallback(payCallBack);

        if (!isSdkInitialized()) {
            Bus.getDefault().post(EvPay.getFail(10005, "sdk not initial."));
            return;
        }

        if (!isSdkLogined()) {
            Bus.getDefault().post(EvPay.getFail(10005, "sdk not login."));
            return;
        }

        NetCheckFlow.checkNet(activity, new NetCheckFlow.NetFlowCallback() {
            @Override
            public void onFail() {
                Bus.getDefault().post(EvPay.getFail(10002, "network error. please check."));
            }

            @Override
            public void onSuccess() {
                doPay(activity, payBean);
            }
        });

    }

    @Override
    public void queryBillingFlow(List<String> list, FyHyTwoQueryPurchaseCallBack queryCallBack) {
        if (tPay != null) {
            tPay.queryBillingFlow(list, queryCallBack);
        } else {
            queryCallBack.productDetail(null);
        }

    }


    @Override
    public void submitAdjustEvent(final String adjustEventToken, String subMessage) {
        final AdjustEvent adjustEvent = new AdjustEvent(adjustEventToken);
        if (!TextUtils.isEmpty(subMessage)) {
            adjustEvent.addCallbackParameter("event", subMessage);
        }
        if (mMainAct != null) {
            mMainAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Adjust.trackEvent(adjustEvent);
                }
            });
        } else {
            Adjust.trackEvent(adjustEvent);
        }


    }

    @Override
    public String sdkGetConfigFyHyTwo(Activity activity) {
        logger.print("sdkGetConfig called.");
        if (activity == null) {
            throw new RuntimeException("mt sdk exception. param contain null, please check sdkGetConfig api.");
        }
        return FyHyTwoApplication.getSdkConfig().toString();
    }

    @Override
    public void submitDataFyHyTwo(final Activity activity, final FyHyTwoSubmitData submitData, final FyHyTwoCallBack submitCallBack) {
        logger.print("sdkSubmitInfo called.");
        if (activity == null || submitData == null) {
            throw new RuntimeException("sdk exception. param contain null, please check sdkSubmitInfo api.");
        }

        gCallback.setSubmitCallback(submitCallBack);

        if (!isSdkInitialized()) {
            Bus.getDefault().post(EvSubmit.getFail(10005, "sdk not initial."));
            return;
        }

        if (!isSdkLogined()) {
            Bus.getDefault().post(EvSubmit.getFail(10005, "sdk not login."));
            return;
        }

        // Each game field is copied into FyHyTwoData before the submit; a key missing from the map
        // gives null, which is stored as it is.
        HashMap<String, String> map = submitData.toHash();

        FyHyTwoData.setGameRoleId(map.get(FyHyTwoQuantity.SUBMIT_ROLE_ID));
        FyHyTwoData.setGameRoleName(map.get(FyHyTwoQuantity.SUBMIT_ROLE_NAME));
        FyHyTwoData.setGameRoleLevel(map.get(FyHyTwoQuantity.SUBMIT_ROLE_LEVEL));
        FyHyTwoData.setGameServerId(map.get(FyHyTwoQuantity.SUBMIT_SERVER_ID));
        FyHyTwoData.setGameServerName(map.get(FyHyTwoQuantity.SUBMIT_SERVER_NAME));
        FyHyTwoData.setGameBalance(map.get(FyHyTwoQuantity.SUBMIT_BALANCE));
        FyHyTwoData.setGameVip(map.get(FyHyTwoQuantity.SUBMIT_VIP));
        FyHyTwoData.setGamePartyName(map.get(FyHyTwoQuantity.SUBMIT_PARTY_NAME));
        FyHyTwoData.setGameExt(map.get(FyHyTwoQuantity.SUBMIT_EXT));
        FyHyTwoData.setGameCreateTime(map.get(FyHyTwoQuantity.SUBMIT_CREATE_TIME));
        FyHyTwoData.setGameUpTime(map.get(FyHyTwoQuantity.SUBMIT_UP_TIME));
        FyHyTwoData.setGameLastRoleName(map.get(FyHyTwoQuantity.SUBMIT_LAST_ROLE_NAME));

        FyHyTwoSubmit.getInstance().doSubmit(submitData);


    }

    @Override
    public void submitRBIFyHyTwo(Activity activity, String sType, String sExt) {
        FyHyTwoSubmitData.SubmitBuilder builder = new FyHyTwoSubmitData.SubmitBuilder()
                .submitType(sType)
                .submitExt(sExt);

        FyHyTwoSubmit.getInstance().doSubmit(builder.build());

    }

    @Override
    public void gameExitFyHyTwo(Activity activity, FyHyTwoCallBack exitCallBack) {
        logger.print("sdkGameExit called.");
        if (activity == null || exitCallBack == null) {
            throw new RuntimeException("mt sdk exception. param contain null, please check sdkGameExit api.");
        }

        gCallback.setExitCallback(exitCallBack);

        // The dialog decides the outcome: continuing posts an EvExit failure with code 10005,
        // exiting posts EvExit success.
        ExitDialog.showExit(activity, new ExitDialog.ExitCallback() {
            @Override
            public void toContinue() {
                Bus.getDefault().post(EvExit.getFail(10005, "user cancel."));
            }

            @Override
            public void toExit() {
                Bus.getDefault().post(EvExit.getSucc());
            }
        });


    }

    @Override
    public void addLogoutCallbackFyHyTwo(FyHyTwoLogoutCallBack logoutCallBack) {
        logger.print("setLogoutCallback called.");
        if (logoutCallBack == null) {
            throw new RuntimeException("mt sdk exception. param contain null, please check setLogoutCallback api.");
        }

        gCallback.setLogoutCallback(logoutCallBack);

    }


    @Override
    public boolean isLoginSuccess() {
        logger.print("isLogined called.");
        return isSdkLogined();
    }

    @Override
    public void onActivityResultFyHyTwo(final Activity activity, int requestCode, int resultCode, Intent intent) {
        logger.print("sdkOnActivityResult called.");
        if (activity == null) {
            throw new RuntimeException("mt sdk exception. param contain null, please check sdkOnActivityResult api.");
        }
        FBHelper.getInstance().facebookOnResult(activity, requestCode, resultCode, intent);
        GoogleHelper.getInstance().googleOnResult(activity, requestCode, resultCode, intent);

        Bus.getDefault().post(new OnActivityResult(requestCode, resultCode, intent, activity));


    }

    @Override
    public void onNewIntentFyHyTwo(Activity activity, Intent intent) {
        logger.print("sdkOnNewIntent called.");
        if (activity == null) {
            throw new RuntimeException("mt sdk exception. param contain null, please check sdkOnNewIntent api.");
        }
    }

    @Override
    public void onConfigurationChangedFyHyTwo(Activity activity, Configuration configuration) {
        logger.print("sdkOnConfigurationChanged called.");
        if (activity == null) {
            throw new RuntimeException("mt sdk exception. param contain null, please check sdkOnConfigurationChanged api.");
        }
    }

    @Override
    public void onConfigurationChangedFyHyTwo(int orientation) {

    }

    @Override
    public void onRestartFyHyTwo(Activity activity) {
        logger.print("sdkOnRestart called.");
        if (activity == null) {
            throw new RuntimeException("mt sdk exception. param contain null, please check sdkOnRestart api.");
        }

    }

    @Override
    public void onStartFyHyTwo(Activity activity) {
        logger.print("sdkOnStart called.");
        if (activity == null) {
            throw new RuntimeException("mt sdk exception. param contain null, please check sdkOnStart api.");
        }
    }

    @Override
    public void onResumeFyHyTwo(Activity activity) {
        logger.print("sdkOnResume called.");
        if (activity == null) {
            throw new RuntimeException("mt sdk exception. param contain null, please check sdkOnResume api.");
        }

        // fwManager is null before init and after onDestroyFyHyTwo, hence the check.
        if (fwManager != null) {
            this.fwManager.handleOnResume();
        }


    }

    @Override
    public void onPauseFyHyTwo(Activity activity) {
        logger.print("sdkOnPause called.");
        if (activity == null) {
            throw new RuntimeException("mt sdk exception. param contain null, please check sdkOnPause api.");
        }

        if (this.fwManager != null) {
            this.fwManager.handleOnPause();
        }

    }

    @Override
    public void onStopFyHyTwo(Activity activity) {
        logger.print("sdkOnStop called.");
        if (activity == null) {
            throw new RuntimeException("mt sdk exception. param contain null, please check sdkOnStop api.");
        }

    }

    @Override
    public void onDestroyFyHyTwo(Activity activity) {
        logger.print("sdkOnDestroy called.");
        if (activity == null) {
            throw new RuntimeException("mt sdk exception. param contain null, please check sdkOnDestroy api.");
        }
        if (fwManager != null) {
            fwManager.destroy();
            fwManager = null;
        }
        if (tPay != null) {
            tPay.onDestroy();
        }
        FBHelper.getInstance().onDestroy();
    }

    /**
     * The synchronized static accessors lock on the class, so flag reads and writes from different
     * threads do not interleave.
     */
    public static synchronized boolean isSdkInitialized() {
        return sdkInitialized;
    }

    public static synchronized boolean isSdkLogined() {
        return sdkLogined;
    }

    /**
     * The only place the initialized flag changes; nothing in this class sets it to true, so that
     * comes from outside through this setter.
     */
    public static synchronized void setSdkInitialized(boolean sdkInitialized) {
        FyHyTwoCore.sdkInitialized = sdkInitialized;
    }

    public static synchronized void setSdkLogined(boolean sdkLogined) {
        FyHyTwoCore.sdkLogined = sdkLogined;
    }

    public static Context getApp() {
        return mApp;
    }

    public static Activity getMainAct() {
        return mMainAct;
    }

    public static void internalBindAccount() {
        // Static shortcut that starts a bind of every account type for the main activity; it needs
        // initFyHyTwo to have run, since tAccount and mMainAct are assigned only there.
        tAccount.doBind(mMainAct, FyHyTwoQuantity.BIND_ALL);
    }
}
