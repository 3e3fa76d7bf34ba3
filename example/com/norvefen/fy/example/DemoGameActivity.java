/*
 * Each SDK step is started only from the callback of the step before it, so the calls run strictly
 * in sequence however and whenever each one answers, and a failed step still hands on to the next.
 * The logout listener raises a public flag, and the started server is held in a field; an outside
 * runner can poll the flag and stop the server when done.
 */
package com.norvefen.fy.example;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.norvefen.fy.FyHyTwoApplication;
import com.norvefen.fy.FyHyTwoMainSDK;
import com.norvefen.fy.main.FyHyTwoCallBack;
import com.norvefen.fy.main.FyHyTwoPayBean;
import com.norvefen.fy.main.FyHyTwoSubmitData;
import com.norvefen.fy.server.FyHyTwoServer;

import java.util.Arrays;

/**
 * A demo game: starts the server stand-in on the port the SDK config names, then calls init,
 * login, submit, a product query, a pay, exit and logout in turn, printing each result.
 */
public class DemoGameActivity extends Activity {
    /**
     * Kept so a runner driving this activity can stop the server afterwards.
     */
    FyHyTwoServer server;
    /**
     * Set only by the logout listener; a runner polls it to know the chain reached its end.
     */
    boolean loggedOut;

    /**
     * Wraps a step in a callback that prints the result and then runs the next step, on onSuccess
     * and onFail alike, so one failing call never halts the rest of the chain.
     */
    private FyHyTwoCallBack print(final String call, final Runnable next) {
        return new FyHyTwoCallBack() {
            @Override
            public void onSuccess(String result) {
                System.out.println(call + " onSuccess: " + result);
                next.run();
            }

            @Override
            public void onFail(int code, String msg) {
                System.out.println(call + " onFail: " + code + " " + msg);
                next.run();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The port comes from the config's host URI; Uri.getPort gives -1 when that URI names no
        // explicit port.
        server = FyHyTwoServer.start(Uri.parse(FyHyTwoApplication.getSdkConfig().optString("host")).getPort());
        final FyHyTwoMainSDK sdk = FyHyTwoMainSDK.getInstance();
        final FyHyTwoPayBean bean = new FyHyTwoPayBean();
        bean.setProductId("demo.gems.100");
        bean.setPrice("0.99");
        bean.setCpOrderId("cp-1");
        // Registered before init, so the logout that ends the chain already has a listener to
        // reach.
        sdk.addLogoutCallbackFyHyTwo(() -> {
            System.out.println("logout onLogout");
            loggedOut = true;
        });
        // Steps are built last to first because each lambda captures the step after it, which must
        // already exist as an effectively final local.
        Runnable exitThenLogout = () -> sdk.gameExitFyHyTwo(this, print("exit", () -> sdk.logoutFyHyTwo(this)));
        Runnable pay = () -> sdk.payFyHyTwo(this, bean, print("pay", exitThenLogout));
        // The listener goes on to pay whether the details map came back or was null.
        Runnable query = () -> sdk.queryBillingFlow(Arrays.asList("demo.cs.gems&hk&8"), details -> {
            System.out.println("queryBillingFlow productDetail: " + (details == null ? null : details.keySet()));
            pay.run();
        });
        Runnable submit = () -> sdk.submitDataFyHyTwo(this, new FyHyTwoSubmitData.SubmitBuilder()
                .submitType("enterServer").submitRoleId("r1").submitRoleName("Hero").submitRoleLevel("1")
                .submitServerId("s1").submitServerName("Demo").build(), print("submit", query));
        // Starting init sets the whole chain moving; nothing else runs the runnables above.
        sdk.initFyHyTwo(this, "demo-app", print("init", () -> sdk.loginFyHyTwo(this, print("login", submit))));
    }
}
