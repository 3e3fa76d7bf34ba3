/*
 * Runs the SDK login and account-switch flows. It either logs in again automatically from the
 * stored last user or shows a login dialog, and it turns Google, Facebook and visitor results into
 * a login request. login and switchAccount record the host activity and the static switch flag,
 * and provider results arrive later through the BusReceiver methods. Every request ends in
 * dealLoginSuccess or dealLoginFail, which read isSwitchAccount to choose between an EvLogin and
 * an EvSwitch event and then reset it. A success also stores the user, closes the dialog and
 * fetches the customer-center URL.
 */
package com.norvefen.fy.hy.user.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.norvefen.fy.FyHyTwoMainSDK;
import com.norvefen.fy.FyHyTwoQuantity;
import com.norvefen.fy.event.Bus;
import com.norvefen.fy.event.annotation.BusReceiver;
import com.norvefen.fy.hy.FyHyTwoData;
import com.norvefen.fy.hy.dialog.TipsDialog;
import com.norvefen.fy.hy.dialog.VisitorLoginTipsDialog;
import com.norvefen.fy.hy.event.EvLogin;
import com.norvefen.fy.hy.event.EvSwitch;
import com.norvefen.fy.hy.submit.FyHyTwoSubmit;
import com.norvefen.fy.hy.user.TAccount;
import com.norvefen.fy.hy.user.User;
import com.norvefen.fy.hy.user.UserUtils;
import com.norvefen.fy.hy.user.helper.fb.FBEv;
import com.norvefen.fy.hy.user.helper.fb.FBHelper;
import com.norvefen.fy.hy.user.helper.google.GoogleEv;
import com.norvefen.fy.hy.user.helper.google.GoogleHelper;
import com.norvefen.fy.hy.view.dialog.BounceEnter.BounceBottomEnter;
import com.norvefen.fy.hy.view.dialog.ZoomExit.ZoomOutExit;
import com.norvefen.fy.net.FyHyTwoResponse;
import com.norvefen.fy.net.exception.XLSSServerException;
import com.norvefen.fy.net.params.CustomerCenterParam;
import com.norvefen.fy.net.params.LoginRegParam;
import com.norvefen.fy.net.params.VisitorParam;
import org.xutils.common.Callback;
import com.norvefen.fy.x.utils.ResUtils;
import com.norvefen.fy.x.utils.ToastUtils;
import com.norvefen.fy.x.utils.base.ResUtil;
import org.xutils.x;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The BusReceiver methods only receive events once this instance is registered on Bus, and no
 * registration happens inside this class.
 */
public class TLogin {
    private Context mContext;
    /**
     * Kept so that the dialog can be replaced by showLoginDialog or closed once a result arrives;
     * it is null whenever no dialog is owned.
     */
    private NewLoginDialog loginDialog;
    /**
     * Host for dialogs and provider logins, set by login and switchAccount and cleared by destroy.
     */
    private Activity loginActivity;
    /**
     * Static, so one flag is shared by every TLogin. Only switchAccount sets it to true, and every
     * success or failure report resets it to false.
     */
    static boolean isSwitchAccount = false;

    public TLogin(Context context) {
        this.mContext = context;
    }

    public void login(Activity activity) {
        loginActivity = activity;
        isSwitchAccount = false;

        // An earlier logout forces the dialog even when a last user is stored, so the player is
        // not logged back in without choosing to.
        if (FyHyTwoData.isDoLogout()) {
            showLoginDialog();
        } else {

           String userStr = FyHyTwoData.getLastLoginUser();
            if (!TextUtils.isEmpty(userStr)) {
                autoLogin(userStr);
            } else {
                showLoginDialog();
            }
        }
    }

    public void switchAccount(Activity activity) {
        loginActivity = activity;
        isSwitchAccount = true;
        showLoginDialog();
    }

    /**
     * Replays the stored login by its bind type. Google and Facebook restart that provider's
     * login, whose result comes back through onGoogleEvent or onFBEvent, while account login
     * resends the stored credentials directly.
     */
    private void autoLogin(String userStr) {
        User user = User.parseLocalUser(userStr);
        if (user != null) {

            // bind type: "1" google, "2" facebook, "3" none, "4" account login
            String bindType = user.getBindType();
            // A switch on a String throws NullPointerException when getBindType returns null, so a
            // parsed local user must carry a bind type.
            switch (bindType) {
                case FyHyTwoQuantity.BIND_GOOGLE:
                    doLoginGoogle();
                    return;
                case FyHyTwoQuantity.BIND_FACEBOOK:
                    doLoginFacebook();
                    return;
                case "3":
                    break;
                case "4":

                    loginReq("4", null, user);
                    return;
                default:
                    break;
            }

            // Bind type "3" and unknown ones end up here. Stored credentials are enough for an
            // account login of type "4"; without them the user has to pick a method in the dialog.
            if (!TextUtils.isEmpty(user.getUserName()) && !TextUtils.isEmpty(user.getUserPassword())) {

                loginReq("4", null, user);
            } else {

                showLoginDialog();
            }
        } else {
            showLoginDialog();
        }
    }

    /**
     * Starts the visitor login, which goes through requestSDKPermission straight into
     * doVisitorFlow.
     */
    void doLoginVisitor() {
        requestSDKPermission();
    }


    /**
     * Only starts the provider login; its result arrives asynchronously as an FBEv handled by
     * onFBEvent.
     */
    void doLoginFacebook() {
        FBHelper.getInstance().fbLogin(loginActivity);
    }


    /**
     * Only starts the provider login; its result arrives asynchronously as a GoogleEv handled by
     * onGoogleEvent.
     */
    void doLoginGoogle() {
        GoogleHelper.getInstance().googleLogin(loginActivity);
    }


    /**
     * The field is cleared even when the dialog is not showing, so a closed dialog is never
     * reused.
     */
    private void dismissLoginDialog() {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        loginDialog = null;
    }

    private void requestSDKPermission() {
        doVisitorFlow();


    }


    /**
     * isSwitchAccount is static and is not reset here, so its value outlives this instance.
     */
    public void destroy() {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        loginDialog = null;
        loginActivity = null;
    }

    @BusReceiver
    public void onGoogleEvent(GoogleEv event) {

        // Bind actions in TAccount use the same provider events, so while one is in progress the
        // events belong to binding and are ignored here.
        if (TAccount.isBindAction) {
            return;
        }
        int actionType = event.getActionType();

        // Action 3 carries the profile and action 2 an error; any other action type is ignored
        // without a report.
        switch (actionType) {
            case 3:
                try {
                    JSONObject bindData = new JSONObject();
                    String playerId = event.getGoogleProfile().getPlayerId();
                    String googleName = event.getGoogleProfile().getGoogleName();
                    String displayName = event.getGoogleProfile().getDisplayName();
                    String googleEmail = event.getGoogleProfile().getEmail();
                    bindData.put("playerID", playerId);
                    bindData.put("displayName", displayName);
                    bindData.put("googleName", googleName);
                    bindData.put("googleEmail", googleEmail);

                    // The login type is the Google bind type that autoLogin also switches on, and
                    // the user is null because the identity travels in bindData.
                    loginReq(FyHyTwoQuantity.BIND_GOOGLE, bindData.toString(), null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A failure to build the JSON uses 10005, the same code as an unparsable
                    // server user.
                    dealLoginFail(10005, "package google bind data error, exception --> " + e.toString());
                }
                break;
            case 2:

                dealLoginFail(10005, "google login error, detail --> " + event.getMsg());
                break;
        }
    }

    @BusReceiver
    public void onFBEvent(FBEv event) {

        if (TAccount.isBindAction) {
            return;
        }
        int actionType = event.getActionType();
        switch (actionType) {
            // Action 3 carries the token and profile, 2 an error and 1 a cancel. The cancel gets
            // its own code, 10006, so listeners can tell it apart from a failure.
            case 3:
                try {
                    JSONObject bindData = new JSONObject();
                    bindData.put("tokenString", event.getFbProfile().getAccessToken());
                    bindData.put("appid", FBHelper.getInstance().getFBAppId());
                    bindData.put("userID", event.getFbProfile().getUserId());
                    bindData.put("refreshDate", event.getFbProfile().getRefreshDate());
                    bindData.put("expirationDate", event.getFbProfile().getExpiresDate());
                    bindData.put("fbEmail", event.getFbProfile().getEmail());

                    loginReq(FyHyTwoQuantity.BIND_FACEBOOK, bindData.toString(), null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    dealLoginFail(10005, "package facebook bind data error, exception --> " + e.toString());
                }
                break;
            case 2:
                dealLoginFail(10005, "facebook login error, detail --> " + event.getMsg());
                break;
            case 1:

                dealLoginFail(10006, "facebook login fail, user cancel.");
                break;
        }
    }


    /**
     * Shows a two-part tip and posts the success event only when the tip is confirmed. Unlike
     * dealLoginSuccess, it stores nothing and leaves isSwitchAccount as it was.
     */
    private void dealVisitorLoginSuccess(final User user) {


        String tipsNamePre = mContext.getString(ResUtil.getStringID(ResUtils.getInstance().getStr("str_23"), mContext));
        String tipsNameSuf = mContext.getString(ResUtil.getStringID(ResUtils.getInstance().getStr("str_24"), mContext));

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        SpannableString spannableString = new SpannableString(tipsNamePre);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#9B9B9B"));
        // The span covers the whole string, and SPAN_EXCLUSIVE_INCLUSIVE means text later inserted
        // at its end would take the same color.
        spannableString.setSpan(colorSpan, 0, tipsNamePre.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        SpannableString spannableString2 = new SpannableString(tipsNameSuf);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#FB4F4F"));
        spannableString2.setSpan(colorSpan2, 0, tipsNameSuf.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ssb.append(spannableString).append(spannableString2);
        TipsDialog.showTips(loginActivity, ssb, new TipsDialog.TipsCallback() {
            @Override
            public void toConfirm() {

                if (!isSwitchAccount) {
                    Bus.getDefault().post(EvLogin.getSucc(user.toOpenString()));
                } else {
                    Bus.getDefault().post(EvSwitch.getSucc(user.toOpenString()));
                }
            }
        });
    }



    /**
     * Reuses the locally stored visitor account when it has both a name and a password; otherwise
     * it asks the server to create a new visitor.
     */
    private void doVisitorFlow() {

        User user = User.parseLocalUser(User.getVisitor());

        if (user == null || TextUtils.isEmpty(user.getUserName()) || TextUtils.isEmpty(user.getUserPassword())) {
            visitorLoginReq();
        } else {

            // A visitor that was later bound sends bid and btype as bindData with its account
            // login. If putting them fails, the exception is only printed and the partly built
            // JSON is still sent.
            if (!TextUtils.isEmpty(user.getBindId()) && !TextUtils.isEmpty(user.getBindType())) {
                JSONObject bindData = new JSONObject();
                try {
                    bindData.put("bid", user.getBindId());
                    bindData.put("btype", user.getBindType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loginReq("4", bindData.toString(), user);
            } else {
                loginReq("4", null, user);
            }
        }
    }



    /**
     * Requests a new visitor account, stores it locally and then goes through the optional
     * credentials tip before finishing the login.
     */
    private void visitorLoginReq() {

        VisitorParam param = new VisitorParam();
        x.http().post(param, new Callback.CommonCallback<FyHyTwoResponse>() {
            @Override
            public void onSuccess(FyHyTwoResponse result) {

                User user = User.parseServerUser(result.data);
                if (user != null) {

                    // The visitor is stored before any tip is shown, so a later doVisitorFlow
                    // reuses this account even if the tip is never confirmed.
                    User.storeVisitor(user.toVisitorString());

                    showVisitorLoginTips(result.data, user);
                } else {

                    dealLoginFail(10005, "user data parse error, user is null.");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                // Server rejections report the server's message under 10001; network and other
                // failures report the exception text under 10002.
                if (ex instanceof XLSSServerException) {
                    dealLoginFail(10001, ((XLSSServerException) ex).getServerMsg());
                } else {
                    dealLoginFail(10002, ex.toString());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void showVisitorLoginTips(final String loginData, final User user) {

        // With the tip disabled the login finishes at once. Otherwise it finishes only when the
        // tip showing the generated name and password is confirmed.
        if (!FyHyTwoData.isShowVisitorLoginTipsDialog()) {

            dealLoginSuccess(loginData, user);
        } else {

            VisitorLoginTipsDialog.showTips(loginActivity, user.getUserName(), user.getUserPassword(), new VisitorLoginTipsDialog.TipsCallback() {
                @Override
                public void toConfirm() {
                    dealLoginSuccess(loginData, user);
                }
            });
        }
    }


    /**
     * type is the login type ("1" Google, "2" Facebook, "4" account). An empty or null bindData
     * selects the two-argument LoginRegParam constructor.
     */
    private void loginReq(final String type, String bindData, final User user) {

        LoginRegParam param;
        if (TextUtils.isEmpty(bindData)) {
            param = new LoginRegParam(type, user);
        } else {
            param = new LoginRegParam(type, bindData, user);
        }
        x.http().post(param, new Callback.CommonCallback<FyHyTwoResponse>() {
            @Override
            public void onSuccess(FyHyTwoResponse result) {

                // This local user shadows the parameter, so from here on only the server's user is
                // used.
                User user = User.parseServerUser(result.data);
                if (user != null) {
                    // Each provider keeps its own stored record of the user returned by its login.
                    if (type.equals(FyHyTwoQuantity.BIND_FACEBOOK)) {
                        FyHyTwoData.setFacebookUserRecord(user.toUserString());
                    }
                    if (type.equals(FyHyTwoQuantity.BIND_GOOGLE)) {
                        FyHyTwoData.setGoogleUserRecord(user.toUserString());
                    }
                    // User type "0" marks a new registration and triggers an extra RBI submit
                    // labelled with the login type, so type "2" gives the label "2 " followed by
                    // the fixed suffix.
                    if ("0".equals(user.getUserType())) {
                        FyHyTwoMainSDK.getInstance().submitRBIFyHyTwo(loginActivity, "loading5", type + " 注册");
                    }
                    dealLoginSuccess(result.data, user);
                } else {

                    dealLoginFail(10005, "user data parse error, user is null.");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                if (ex instanceof XLSSServerException) {
                    dealLoginFail(10001, ((XLSSServerException) ex).getServerMsg());
                } else {
                    dealLoginFail(10002, ex.toString());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Public, so it can be called from outside this class. The steps run in a fixed order: persist
     * the login, close the dialog, submit the statistics event, post the result and reset the
     * flags.
     */
    public void dealLoginSuccess(String loginData, User user) {
        try {
            JSONObject loginResData = new JSONObject(loginData);
            // xfc is optional; malformed login data is only printed, and the login still goes
            // ahead.
            if (loginResData.has("xfc")) {
                FyHyTwoData.setFloatWindowData(loginResData.getString("xfc"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // cleanUserData runs before the new user is stored, so whatever it clears cannot include
        // this user.
        FyHyTwoData.cleanUserData();

        FyHyTwoData.setSdkUser(user);

        // This record is what login reads on the next start to attempt the automatic login.
        FyHyTwoData.setLastLoginUser(user.toUserString());

        UserUtils.addUserRecord(user);

        dismissLoginDialog();

        // user type "0" is a new registration, "1" an existing login
        if ("0".equals(user.getUserType())) {

            // Only user types "0" and "1" submit a statistics event; any other type submits
            // nothing.
            FyHyTwoSubmit.getInstance().doRdSubmit(FyHyTwoQuantity.SUBMIT_TYPE_REG, "");
        } else if ("1".equals(user.getUserType())) {

            FyHyTwoSubmit.getInstance().doRdSubmit(FyHyTwoQuantity.SUBMIT_TYPE_LOGIN, "");
        }

        if (!isSwitchAccount) {
            Bus.getDefault().post(EvLogin.getSucc(user.toOpenString()));
        } else {
            Bus.getDefault().post(EvSwitch.getSucc(user.toOpenString()));
        }
        // The reset means that a later provider result not started by switchAccount is reported as
        // a plain login.
        isSwitchAccount = false;

        // Clearing the logout flag lets the next call to login try the automatic path again.
        FyHyTwoData.setDoLogout(false);

        // Runs after the success event has been posted, so its failure only shows a toast and
        // never changes the reported login result.
        getCustomerCenter(user.getUserId(), user.getToken());
    }


    /**
     * A failure leaves the stored last user and the logout flag untouched, so the next login call
     * behaves as it did before this attempt.
     */
    private void dealLoginFail(int errorCode, String msg) {
        if (!isSwitchAccount) {
            Bus.getDefault().post(EvLogin.getFail(errorCode, msg));
        } else {
            Bus.getDefault().post(EvSwitch.getFail(errorCode, msg));
        }
        isSwitchAccount = false;

        dismissLoginDialog();
    }

    /**
     * Fetches the customer-center URL for the logged-in user and stores it in FyHyTwoData; errors
     * are only shown as a short toast.
     */
    private void getCustomerCenter(String uid, String token) {

        CustomerCenterParam param = new CustomerCenterParam(uid, token);
        x.http().post(param, new Callback.CommonCallback<FyHyTwoResponse>() {
            @Override
            public void onSuccess(FyHyTwoResponse result) {


                try {
                    JSONObject jsonObject = new JSONObject(result.data);
                    // optString returns a default instead of throwing, so a missing key still
                    // stores a value.
                    FyHyTwoData.setCustomerCenterUrl(jsonObject.optString("customer_center_url"));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                if (ex instanceof XLSSServerException) {
                    ToastUtils.showShortSafe(((XLSSServerException) ex).getServerMsg());
                } else {
                    ToastUtils.showShortSafe(ex.toString());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Any open dialog is closed first, so at most one login dialog is owned at a time. The new
     * dialog receives this instance and so can reach the package-private login methods.
     */
    private void showLoginDialog() {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        loginDialog = null;

        loginDialog = new NewLoginDialog(loginActivity,this);
        loginDialog.showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true).show();
    }
}
