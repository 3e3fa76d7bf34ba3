/*
 * Drives the SDK's dialogs through their views and checks what each button does: exit or stay,
 * confirm or cancel a question, change a password with local checks and a server round trip, and
 * accept or back out of the privacy page. Views are found by resource name, and toasts are
 * compared with the text of named string resources.
 */
package com.norvefen.fy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.norvefen.fy.hy.FyHyTwoData;
import com.norvefen.fy.hy.dialog.AlertPwdDialog;
import com.norvefen.fy.hy.dialog.AskDialog;
import com.norvefen.fy.hy.dialog.ExitDialog;
import com.norvefen.fy.hy.dialog.PrivacyWebDialog;
import com.norvefen.fy.hy.user.User;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DialogsTest extends SdkTestBase {

    /**
     * Looks up a string resource by name and returns its text, so toast assertions follow the
     * resources rather than hard-coded text.
     */
    private String toastOf(String key) {
        return activity.getString(activity.getResources().getIdentifier(key, "string", activity.getPackageName()));
    }

    /**
     * id_206 ends with onSuccess("user exit."); id_205 gives onFail 10005 "user cancel." and, once
     * the looper has run, a dismissed dialog.
     */
    @Test
    public void exitAndContinue() {
        Cb exit = new Cb();
        sdk().gameExitFyHyTwo(activity, exit);
        click(dialog(ExitDialog.class), "id_206");
        assertEquals("user exit.", await(exit).result);
        Cb stay = new Cb();
        sdk().gameExitFyHyTwo(activity, stay);
        Dialog dialog = dialog(ExitDialog.class);
        click(dialog, "id_205");
        assertEquals(10005, await(stay).code);
        assertEquals("user cancel.", stay.msg);
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void askConfirmAndCancel() {
        // A one-element array lets the anonymous callback record a value, since it can only
        // capture effectively final locals.
        String[] said = new String[1];
        AskDialog.AskCallback callback = new AskDialog.AskCallback() {
            public void toConfirm() {
                said[0] = "confirm";
            }

            public void toCancel() {
                said[0] = "cancel";
            }
        };
        AskDialog.showTips(activity, "Sure?", callback);
        Dialog ask = dialog(AskDialog.class);
        assertEquals("Sure?", this.<TextView>view(ask, "id_33").getText().toString());
        click(ask, "id_31");
        idle();
        assertEquals("confirm", said[0]);
        assertFalse(ask.isShowing());
        // The Spanned overload must show the same text in id_33 as the String overload.
        AskDialog.showTips(activity, new SpannableStringBuilder("Spanned"), callback);
        ask = dialog(AskDialog.class);
        assertEquals("Spanned", this.<TextView>view(ask, "id_33").getText().toString());
        click(ask, "id_32");
        assertEquals("cancel", said[0]);
    }

    @Test
    public void passwordChangeReachesServerAndStoredUser() throws Exception {
        initSdk();
        loginVisitor();
        User user = FyHyTwoData.getSdkUser();
        boolean[] confirmed = new boolean[1];
        AlertPwdDialog.showTips(activity, user, () -> confirmed[0] = true);
        Dialog dialog = dialog(AlertPwdDialog.class);
        // id_111 starts with the stored password, so only the new one is typed into id_112 before
        // id_113 submits.
        assertEquals(user.getUserPassword(), this.<EditText>view(dialog, "id_111").getText().toString());
        this.<EditText>view(dialog, "id_112").setText("newSecret");
        click(dialog, "id_113");
        // The change completes asynchronously, so the test polls for the confirm callback instead
        // of asserting right away.
        waitFor(() -> confirmed[0]);
        // Reads the server's users map while holding its monitor, so the read cannot interleave
        // with code synchronized on the same object.
        synchronized (server) {
            assertEquals("newSecret", server.users.get(user.getUserId()).getString("password"));
        }
        // The new password must reach the stored visitor JSON and the saved user record too, not
        // only the server.
        assertEquals("newSecret", new JSONObject(FyHyTwoData.getVisitor()).getString("password"));
        assertTrue(FyHyTwoData.getUserRecord().contains("newSecret"));
        idle();
        assertEquals(toastOf("str_29"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordChecksToastAndServerRejection() {
        // Opened with no user and no callback, so every field is typed by hand.
        AlertPwdDialog.showTips(activity, null, null);
        Dialog dialog = dialog(AlertPwdDialog.class);
        // Each row gives the texts for id_110, id_111 and id_112, then the expected toast key. An
        // empty first, second or third field gives str_25, str_26 or str_27, and a new password
        // equal to the old one gives str_28.
        String[][] cases = {{"", "a", "b", "str_25"}, {"n", "", "b", "str_26"}, {"n", "a", "", "str_27"}, {"n", "a", "a", "str_28"}};
        for (String[] c : cases) {
            this.<EditText>view(dialog, "id_110").setText(c[0]);
            this.<EditText>view(dialog, "id_111").setText(c[1]);
            this.<EditText>view(dialog, "id_112").setText(c[2]);
            click(dialog, "id_113");
            idle();
            assertEquals(toastOf(c[3]), ShadowToast.getTextOfLatestToast());
        }
        // With "b", the row "n", "a", "b" passes every local check, so the request reaches the
        // server, which rejects it; the test waits for the "wrong password" toast and then checks
        // that the dialog stays open.
        this.<EditText>view(dialog, "id_112").setText("b");
        click(dialog, "id_113");
        waitFor(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void privacyPageOkAndCancel() {
        boolean[] ok = new boolean[1];
        new PrivacyWebDialog(activity, "http://localhost/privacy", v -> ok[0] = true).show();
        Dialog privacy = dialog(PrivacyWebDialog.class);
        WebView web = (WebView) privacy.findViewById(activity.getResources().getIdentifier("id_214", "id", activity.getPackageName()));
        assertEquals("http://localhost/privacy", shadowOf(web).getLastLoadedUrl());
        // id_118 raises an ExitDialog whose id_205 returns to the still-open privacy page; id_119
        // then runs the listener and closes the page.
        click(privacy, "id_118");
        click(dialog(ExitDialog.class), "id_205");
        click(privacy, "id_119");
        assertTrue(ok[0]);
        assertFalse(privacy.isShowing());
    }
}
