/*
 * Checks initFyHyTwo: accepting the privacy page on first start, the stored app id and config, the
 * first data report, failure without a network, success while the test server is down, the privacy
 * page appearing only once, and rejection of an empty app id.
 */
package com.norvefen.fy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.norvefen.fy.hy.FyHyTwoCore;
import com.norvefen.fy.hy.FyHyTwoData;
import com.norvefen.fy.hy.dialog.PrivacyWebDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class InitTest extends SdkTestBase {

    @Test
    public void initAcceptsPrivacyAndCallsBack() throws Exception {
        Cb cb = new Cb();
        sdk().initFyHyTwo(activity, "app1", cb);
        // On a first start the callback fires only after id_119 accepts the privacy page.
        click(dialog(PrivacyWebDialog.class), "id_119");
        await(cb);
        assertNotNull(cb.result);
        assertTrue(FyHyTwoCore.isSdkInitialized());
        assertEquals(server.getUrl(), FyHyTwoData.getSdkPKey());
        assertEquals("app1", FyHyTwoData.getSdkAppKey());
        // The first report after init has type "sdkinit"; it is sent asynchronously, so the test
        // polls for it.
        waitFor(() -> !server.submits.isEmpty());
        assertEquals("sdkinit", server.submits.get(0).get("type"));
        JSONObject config = new JSONObject(sdk().sdkGetConfigFyHyTwo(activity));
        assertTrue(config.has("privacy_url"));
    }

    @Test
    public void noNetworkFails10002() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the SDK see no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        Cb cb = new Cb();
        sdk().initFyHyTwo(activity, "app1", cb);
        assertEquals(10002, await(cb).code);
        assertFalse(FyHyTwoCore.isSdkInitialized());
    }

    @Test
    public void confServerDownStillInits() {
        server.stop();
        // Clearing the iv first lets the null check below show that nothing fetched it while the
        // server was down.
        FyHyTwoData.setSdkIv(null);
        Cb cb = initSdk();
        assertNotNull(cb.result);
        assertNull(FyHyTwoData.getSdkIv());
        assertTrue(FyHyTwoCore.isSdkInitialized());
    }

    @Test
    public void privacyPageOnFirstStartOnly() {
        initSdk();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(privacy), privacy instanceof PrivacyWebDialog);
        Cb again = new Cb();
        sdk().initFyHyTwo(activity, "app1", again);
        await(again);
        assertNotNull(again.result);
        // A second init calls back without opening a new dialog, so the latest dialog is still the
        // first privacy page.
        assertSame(privacy, ShadowDialog.getLatestDialog());
    }

    @Test
    public void emptyAppidThrowsAndLoginNeedsInit() {
        assertThrows(RuntimeException.class, () -> sdk().initFyHyTwo(activity, "", new Cb()));
        Cb login = new Cb();
        // Init threw, so the SDK is still uninitialized and login fails with 10005.
        sdk().loginFyHyTwo(activity, login);
        assertEquals(10005, await(login).code);
        assertEquals("sdk not initial.", login.msg);
    }
}
