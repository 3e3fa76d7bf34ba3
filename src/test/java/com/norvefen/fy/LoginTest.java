/*
 * Drives the login flows end to end through the SDK's public calls against the local server that
 * SdkTestBase starts. The flows covered are visitor login through the dialog, automatic login on
 * the next start, account switching, logout, server and network failures, and calls that need a
 * login first. Each test begins with initSdk. The last-login user stored by one login is what
 * later calls in the same test reuse or change.
 */
package com.norvefen.fy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.norvefen.fy.hy.FyHyTwoData;
import com.norvefen.fy.hy.user.login.NewLoginDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends SdkTestBase {

    @Test
    public void visitorLoginCallsBackWithTheNewUser() throws Exception {
        initSdk();
        Cb cb = loginVisitor();
        JSONObject user = new JSONObject(cb.result);
        assertEquals("0", user.getString("user_type"));
        assertFalse(user.has("password"));
        // The latest dialog is the tips dialog that loginVisitor clicked through; its view id_200
        // must show the user name and the password, even though the callback JSON leaves the
        // password out.
        String tip = this.<TextView>view(ShadowDialog.getLatestDialog(), "id_200").getText().toString();
        assertTrue(tip.contains(user.getString("user_name")) && tip.contains(FyHyTwoData.getSdkUser().getUserPassword()));
        assertTrue(sdk().isLoginSuccess());
        // The customer center URL may be set later than the login callback, so the looper is run
        // until it appears instead of reading it at once.
        waitFor(() -> FyHyTwoData.getCustomerCenterUrl() != null);
        assertTrue(FyHyTwoData.getCustomerCenterUrl().contains(user.getString("uid")));
    }

    @Test
    public void nextStartLogsInAutomaticallyAsExistingUser() throws Exception {
        initSdk();
        String uid = new JSONObject(loginVisitor().result).getString("uid");
        // Clearing the shadow's dialog record lets the null check below prove that this second
        // login showed no dialog at all.
        ShadowDialog.reset();
        Cb cb = new Cb();
        sdk().loginFyHyTwo(activity, cb);
        JSONObject user = new JSONObject(await(cb).result);
        assertEquals(uid, user.getString("uid"));
        // Same uid as before, but user_type is now 1, where the first, new visitor got 0.
        assertEquals("1", user.getString("user_type"));
        assertEquals(null, ShadowDialog.getLatestDialog());
        // a stored user bound to nothing (bind type "3") logs in with its own credentials
        FyHyTwoData.setLastLoginUser(new JSONObject(FyHyTwoData.getLastLoginUser()).put("bind_type", "3").toString());
        Cb unbound = new Cb();
        sdk().loginFyHyTwo(activity, unbound);
        assertEquals(uid, new JSONObject(await(unbound).result).getString("uid"));
    }

    @Test
    public void switchAccountAnswersTheSwitchCallback() throws Exception {
        initSdk();
        Cb login = loginVisitor();
        Cb cb = new Cb();
        sdk().switchAccountFyHyTwo(activity, cb);
        // Switching opens the login dialog again; clicking id_210 logs back in as the stored
        // visitor, whose uid must match the first login.
        click(dialog(NewLoginDialog.class), "id_210");
        await(cb);
        assertEquals(new JSONObject(login.result).getString("uid"), new JSONObject(cb.result).getString("uid"));
        assertTrue(sdk().isLoginSuccess());
    }

    @Test
    public void logoutTellsTheGameAndForcesTheDialog() {
        initSdk();
        loginVisitor();
        boolean[] told = new boolean[1];
        sdk().addLogoutCallbackFyHyTwo(() -> told[0] = true);
        sdk().logoutFyHyTwo(activity);
        // No looper run happens between the two calls, so the logout callback must have run inside
        // logoutFyHyTwo itself.
        assertTrue(told[0]);
        assertFalse(sdk().isLoginSuccess());
        sdk().loginFyHyTwo(activity, new Cb());
        // After a logout the next login must show the dialog instead of logging the stored user
        // in; dialog() times out otherwise.
        dialog(NewLoginDialog.class);
    }

    @Test
    public void serverRejectionIs10001AndNetworkError10002() throws Exception {
        initSdk();
        loginVisitor();
        JSONObject stored = new JSONObject(FyHyTwoData.getLastLoginUser());
        // A wrong stored password makes the automatic login reach the server and be rejected
        // there.
        FyHyTwoData.setLastLoginUser(stored.put("password", "wrong").toString());
        Cb rejected = new Cb();
        sdk().loginFyHyTwo(activity, rejected);
        assertEquals(10001, await(rejected).code);
        assertEquals("wrong user name or password", rejected.msg);
        // With the server stopped, the same call fails at the network level instead.
        server.stop();
        Cb down = new Cb();
        sdk().loginFyHyTwo(activity, down);
        assertEquals(10002, await(down).code);
    }

    @Test
    public void bindPayAndSubmitNeedLogin() {
        initSdk();
        // No login here, so each of bind, pay and submit must fail with 10005 and the same
        // message.
        Cb bind = new Cb();
        Cb pay = new Cb();
        Cb submit = new Cb();
        sdk().bindAccountFyHyTwo(activity, FyHyTwoQuantity.BIND_ALL, bind);
        sdk().payFyHyTwo(activity, new com.norvefen.fy.main.FyHyTwoPayBean(), pay);
        sdk().submitDataFyHyTwo(activity, new com.norvefen.fy.main.FyHyTwoSubmitData.SubmitBuilder().build(), submit);
        for (Cb cb : new Cb[]{bind, pay, submit}) {
            assertEquals(10005, await(cb).code);
            assertEquals("sdk not login.", cb.msg);
        }
    }
}
