/*
 * Carries out the SDK's account calls and reports their results on Bus. Login and switch go to
 * TLogin, and logout only posts EvLogout. Bind sets the static isBindAction flag, starts a Google
 * or Facebook login or a chooser dialog, then waits for the provider's GoogleEv or FBEv. TLogin
 * and this class receive the same provider events, and this class acts on them only while the flag
 * is set. A successful provider login is sent to the server with the current user's id and token,
 * and the bound user replaces the SDK user.
 */
package com.norvefen.fy.hy.user;

import android.app.Activity;
import android.content.Context;

import com.norvefen.fy.FyHyTwoQuantity;
import com.norvefen.fy.event.Bus;
import com.norvefen.fy.event.annotation.BusReceiver;
import com.norvefen.fy.hy.FyHyTwoData;
import com.norvefen.fy.hy.dialog.BindDialog;
import com.norvefen.fy.hy.event.EvBind;
import com.norvefen.fy.hy.event.EvLogout;
import com.norvefen.fy.hy.user.helper.fb.FBEv;
import com.norvefen.fy.hy.user.helper.fb.FBHelper;
import com.norvefen.fy.hy.user.helper.google.GoogleEv;
import com.norvefen.fy.hy.user.helper.google.GoogleHelper;
import com.norvefen.fy.hy.user.login.TLogin;
import com.norvefen.fy.net.FyHyTwoResponse;
import com.norvefen.fy.net.exception.XLSSServerException;
import com.norvefen.fy.net.params.BindParam;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * The account work behind the SDK calls: login and switch go to TLogin, logout is told to the
 * game, and bind runs a provider login whose result is bound to the logged-in user.
 */
public class TAccount {
    /**
     * Set while a bind waits for its provider's result, so TLogin leaves those events alone.
     */
    public static boolean isBindAction = false;

    /**
     * Also registered on Bus in the constructor, so it gets the provider events for plain logins.
     */
    private final TLogin tLogin;

    public TAccount(Context context) {
        tLogin = new TLogin(context);
        // TLogin is registered first, so it sees each provider event before this class clears
        // isBindAction.
        Bus.getDefault().register(tLogin);
        // This registration is what lets onGoogleEvent and onFBEvent receive results; without it a
        // bind would never finish and isBindAction would stay set.
        Bus.getDefault().register(this);
    }

    public void doLogin(Activity activity) {
        tLogin.login(activity);
    }

    public void doSwitchAccount(Activity activity) {
        tLogin.switchAccount(activity);
    }

    public void doLogout(Activity activity) {
        // Nothing else is done here: no server call and no change to the stored user.
        Bus.getDefault().post(new EvLogout());
    }

    /**
     * bindFrom is FyHyTwoQuantity.BIND_GOOGLE, BIND_FACEBOOK, or anything else for the player's
     * choice.
     */
    public void doBind(final Activity activity, String bindFrom) {
        // Set before the provider login starts, so the result event that arrives later through Bus
        // is taken as a bind and not a login.
        isBindAction = true;
        if (FyHyTwoQuantity.BIND_GOOGLE.equals(bindFrom)) {
            GoogleHelper.getInstance().googleLogin(activity);
        } else if (FyHyTwoQuantity.BIND_FACEBOOK.equals(bindFrom)) {
            FBHelper.getInstance().fbLogin(activity);
        } else {
            // The player picks a provider here; cancelling ends the bind at once with 10006 and
            // clears the flag.
            BindDialog.showBind(activity, new BindDialog.BindCallback() {
                @Override
                public void toGoogle() {
                    GoogleHelper.getInstance().googleLogin(activity);
                }

                @Override
                public void toFacebook() {
                    FBHelper.getInstance().fbLogin(activity);
                }

                @Override
                public void toCancel() {
                    bindFail(10006, "bind fail, user cancel.");
                }
            });
        }
    }

    @BusReceiver
    public void onGoogleEvent(GoogleEv event) {
        // Google results outside a bind belong to TLogin and are ignored here.
        if (!isBindAction) {
            return;
        }
        // Action 3 binds the Google player id under the key playerID, 2 reports an error as 10005,
        // and 1 reports a cancel as 10006; any other value does nothing and leaves isBindAction
        // set.
        switch (event.getActionType()) {
            case 3:
                bindReq(FyHyTwoQuantity.BIND_GOOGLE, "playerID", event.getGoogleProfile().getPlayerId());
                break;
            case 2:
                bindFail(10005, "google bind error, detail --> " + event.getMsg());
                break;
            case 1:
                bindFail(10006, "google bind fail, user cancel.");
                break;
        }
    }

    @BusReceiver
    public void onFBEvent(FBEv event) {
        if (!isBindAction) {
            return;
        }
        // Same mapping as the Google case, with the Facebook user id sent under userID.
        switch (event.getActionType()) {
            case 3:
                bindReq(FyHyTwoQuantity.BIND_FACEBOOK, "userID", event.getFbProfile().getUserId());
                break;
            case 2:
                bindFail(10005, "facebook bind error, detail --> " + event.getMsg());
                break;
            case 1:
                bindFail(10006, "facebook bind fail, user cancel.");
                break;
        }
    }

    /**
     * The flag is cleared before posting, so a later provider event is not taken as part of this
     * bind.
     */
    private void bindFail(int code, String msg) {
        isBindAction = false;
        Bus.getDefault().post(EvBind.getFail(code, msg));
    }

    /**
     * Sends the provider id to the server to bind it to the logged-in SDK user. The flag is
     * cleared up front, so it is already false whatever the request's outcome.
     */
    private void bindReq(String type, String idKey, String id) {
        isBindAction = false;
        User user = FyHyTwoData.getSdkUser();
        // Binding needs a logged-in user, whose id and token go with the request.
        if (user == null) {
            Bus.getDefault().post(EvBind.getFail(10005, "sdk not login."));
            return;
        }
        String bindData;
        try {
            // bindData is a one-key JSON object, e.g. {"playerID":"g123"} for Google or
            // {"userID":"456"} for Facebook.
            bindData = new JSONObject().put(idKey, id).toString();
        } catch (JSONException e) {
            // The keys are fixed non-null strings, so put is not expected to throw; if it does,
            // the exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        x.http().post(new BindParam(user.getUserId(), user.getToken(), type, bindData), new Callback.CommonCallback<FyHyTwoResponse>() {
            @Override
            public void onSuccess(FyHyTwoResponse result) {
                // The server answers with the bound user; data that has no uid or is not JSON
                // gives null and a 10005 failure.
                User bound = User.parseServerUser(result.data);
                if (bound == null) {
                    Bus.getDefault().post(EvBind.getFail(10005, "user data parse error, user is null."));
                    return;
                }
                // The bound user becomes the current SDK user, carrying whatever bind_type and
                // bind_id the server returned.
                FyHyTwoData.setSdkUser(bound);
                // A bound visitor keeps its bind id and type for its next visitor login.
                User visitor = User.parseLocalUser(User.getVisitor());
                // Only a stored visitor with the same uid is rewritten; another account's visitor
                // record is left as it is.
                if (visitor != null && visitor.getUserId().equals(bound.getUserId())) {
                    User.storeVisitor(bound.toVisitorString());
                }
                // The game gets the user without its password.
                Bus.getDefault().post(EvBind.getSucc(bound.toOpenString()));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors use the same codes as submit: 10001 with the server's message, 10002 with
                // the exception text.
                if (ex instanceof XLSSServerException) {
                    Bus.getDefault().post(EvBind.getFail(10001, ((XLSSServerException) ex).getServerMsg()));
                } else {
                    Bus.getDefault().post(EvBind.getFail(10002, ex.toString()));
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
}
