/*
 * Tests Google and Facebook login and binding. The SDK starts a provider activity for result;
 * reply checks that request, then passes a chosen result code and Intent back through
 * onActivityResultFyHyTwo. The Intent extras each test sets are the provider's answer. Binding
 * keeps the logged-in user and must not fire the login callback again.
 */
package com.norvefen.fy;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import com.norvefen.fy.hy.FyHyTwoData;
import com.norvefen.fy.hy.dialog.BindDialog;
import com.norvefen.fy.hy.user.login.NewLoginDialog;
import org.json.JSONObject;
import org.junit.Test;

public class SocialBindTest extends SdkTestBase {

    /**
     * A null button means no dialog is clicked, as when a stored Google user logs in again through
     * the provider alone.
     */
    private Cb login(String button) {
        Cb cb = new Cb();
        sdk().loginFyHyTwo(activity, cb);
        if (button != null) click(dialog(NewLoginDialog.class), button);
        return cb;
    }

    private Cb bind(String from) {
        Cb cb = new Cb();
        sdk().bindAccountFyHyTwo(activity, from, cb);
        return cb;
    }

    // checks the provider activity started for result, then passes the game's result back
    private void reply(String action, int code, int result, Intent data) {
        // Fails if no activity was started for result, and checks its action and request code
        // before handing the result back.
        var started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        assertEquals(code, started.requestCode);
        sdk().onActivityResultFyHyTwo(activity, code, result, data);
    }

    private void google(Intent data) {
        reply("com.google.android.gms.stub.SIGN_IN", 24577, RESULT_OK, data);
    }

    private void facebook(int result, Intent data) {
        reply("com.facebook.stub.LOGIN", 64256, result, data);
    }

    private static Intent gid(String id) {
        return new Intent().putExtra("id", id).putExtra("email", "e@g");
    }

    private static JSONObject user(Cb cb) throws Exception {
        return new JSONObject(await(cb).result);
    }

    @Test
    public void googleLoginAndItsReplayOnNextLogin() throws Exception {
        initSdk();
        Cb cb = login("id_212");
        google(gid("p1"));
        JSONObject user = user(cb);
        // bind_type 1 marks the Google user here and 2 the Facebook one below; user_type is 0 on
        // the first login and 1 on the replay.
        assertEquals("1", user.getString("bind_type"));
        assertEquals("0", user.getString("user_type"));
        Cb cb2 = login(null);
        google(gid("p1"));
        JSONObject again = user(cb2);
        assertEquals(user.getString("uid"), again.getString("uid"));
        assertEquals("1", again.getString("user_type"));
    }

    @Test
    public void facebookLogin() throws Exception {
        initSdk();
        Cb cb = login("id_211");
        facebook(RESULT_OK, new Intent().putExtra("token", "t").putExtra("user_id", "u1").putExtra("last_refresh", 1L).putExtra("expires", 2L));
        JSONObject user = user(cb);
        assertEquals("2", user.getString("bind_type"));
        assertEquals("u1", user.getString("bind_id"));
    }

    @Test
    public void facebookCancelIs10006AndProviderErrors10005() {
        initSdk();
        Cb cancel = login("id_211");
        // A cancelled result gives 10006, while an error extra from Facebook or a status_code from
        // Google gives 10005; none of them logs in.
        facebook(RESULT_CANCELED, null);
        assertEquals(10006, await(cancel).code);
        Cb fbError = login("id_211");
        facebook(RESULT_OK, new Intent().putExtra("error", "denied"));
        assertEquals(10005, await(fbError).code);
        Cb gError = login("id_212");
        google(new Intent().putExtra("status_code", 7));
        assertEquals(10005, await(gError).code);
        assertFalse(sdk().isLoginSuccess());
    }

    @Test
    public void bindAllBindsTheChosenProviderToTheUser() throws Exception {
        initSdk();
        Cb login = loginVisitor();
        String uid = user(login).getString("uid");
        // Resetting done lets the test check later that binding never calls the login callback a
        // second time.
        login.done = false;
        Cb cb = bind(FyHyTwoQuantity.BIND_ALL);
        click(dialog(BindDialog.class), "id_207");
        google(gid("p2"));
        JSONObject user = user(cb);
        assertEquals(uid, user.getString("uid"));
        assertEquals("p2", user.getString("bind_id"));
        // Runs the looper for 300 ms more, so a late login callback would have had time to arrive.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
        assertFalse(login.done);
        assertEquals(uid, FyHyTwoData.getSdkUser().getUserId());
    }

    @Test
    public void providerCancelAndErrorInABindSkipLogin() {
        initSdk();
        Cb login = loginVisitor();
        login.done = false;
        Cb cancel = bind(FyHyTwoQuantity.BIND_FACEBOOK);
        facebook(RESULT_CANCELED, null);
        assertEquals(10006, await(cancel).code);
        Cb error = bind(FyHyTwoQuantity.BIND_GOOGLE);
        // An empty Google result, with neither id nor status code, also fails with 10005.
        google(new Intent());
        assertEquals(10005, await(error).code);
        assertFalse(login.done);
    }
}
