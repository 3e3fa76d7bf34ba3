/*
 * Shared harness for the SDK tests. Before each test it wipes the SDK's static state by reflection
 * and through its setters, starts the local FyHyTwoServer, points the SDK's host at it and builds
 * a new Activity. Tests then call the SDK and use waitFor, await and dialog to run Robolectric's
 * main looper until a callback or dialog arrives, because nothing posted to it runs on its own.
 */
package com.norvefen.fy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.android.billingclient.api.TestStore;
import com.norvefen.fy.event.Bus;
import com.norvefen.fy.hy.FyHyTwoCore;
import com.norvefen.fy.hy.FyHyTwoData;
import com.norvefen.fy.hy.user.TAccount;
import com.norvefen.fy.main.FyHyTwoCallBack;
import com.norvefen.fy.net.FyHyTwoHouUrl;
import com.norvefen.fy.server.FyHyTwoServer;
import com.norvefen.fy.x.utils.base.ResUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.xutils.x;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts each test with a fresh SDK (the SDK's state is static), a server stand-in on an ephemeral
 * port and an unpaid store.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * Started anew in each freshSdk and stopped in stopServer; a test may stop it early to make
     * SDK requests fail.
     */
    protected FyHyTwoServer server;
    protected Activity activity;

    /** Records what one SDK call hands its callback. */
    protected static class Cb implements FyHyTwoCallBack {
        /**
         * done turns true on either callback, so await returns on success or failure alike; result
         * stays null after a failure and code stays 0 after a success.
         */
        public boolean done;
        public String result;
        public int code;
        public String msg;

        @Override
        public void onSuccess(String result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onFail(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }
    }

    @Before
    public void freshSdk() throws Exception {
        ((List<?>) field(Bus.class, "receivers").get(Bus.getDefault())).clear();
        // Bus receivers from the last test's SDK are cleared first, then the singleton is dropped
        // so getInstance builds a new one.
        field(FyHyTwoMainSDK.class, "instance").set(null, null);
        FyHyTwoCore.setSdkInitialized(false);
        FyHyTwoCore.setSdkLogined(false);
        FyHyTwoData.setDoLogout(false);
        FyHyTwoData.cleanSDKData();
        FyHyTwoData.setCustomerCenterUrl(null);
        TAccount.isBindAction = false;
        TestStore.reset();
        // Port 0 gets a free port; the server's URL then replaces the SDK's host so every request
        // goes to it.
        server = FyHyTwoServer.start(0);
        FyHyTwoHouUrl.HOST = server.getUrl();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // xUtils keeps the first Application it is given; the next test's Application takes its place
        field(x.Ext.class, "app").set(null, null);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    protected static FyHyTwoMainSDK sdk() {
        return FyHyTwoMainSDK.getInstance();
    }

    /** Runs the main looper (and its clock) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after ten seconds; each round advances the looper's clock by 50 ms so delayed
        // posts run too, and the short sleep gives other threads time to answer.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static void idle() {
        // Runs everything due within the next second of looper time, for calls that give no
        // callback to wait on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits for a dialog of that class to be the one showing. */
    protected static Dialog dialog(Class<? extends Dialog> type) {
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    protected <T extends android.view.View> T view(Dialog dialog, String idKey) {
        // The id is looked up by its resource name through ResUtil against the test's activity.
        return dialog.findViewById(ResUtil.getID(idKey, activity));
    }

    protected void click(Dialog dialog, String idKey) {
        view(dialog, idKey).performClick();
    }

    protected static Cb await(Cb cb) {
        waitFor(() -> cb.done);
        return cb;
    }

    /** Init, accepting the privacy page when this is the first start. */
    protected Cb initSdk() {
        Cb cb = new Cb();
        sdk().initFyHyTwo(activity, "app1", cb);
        // On a first start, init shows the privacy page instead of calling back, so whichever
        // comes first decides whether id_119 is clicked.
        waitFor(() -> cb.done || ShadowDialog.getLatestDialog() != null);
        if (!cb.done) {
            click(ShadowDialog.getLatestDialog(), "id_119");
        }
        return await(cb);
    }

    /** Login through the dialog's visitor button and the visitor tips. */
    protected Cb loginVisitor() {
        Cb cb = new Cb();
        sdk().loginFyHyTwo(activity, cb);
        click(dialog(com.norvefen.fy.hy.user.login.NewLoginDialog.class), "id_210");
        click(dialog(com.norvefen.fy.hy.dialog.TipsDialog.class), "id_201");
        return await(cb);
    }
}
