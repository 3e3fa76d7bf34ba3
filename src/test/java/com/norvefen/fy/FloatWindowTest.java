/*
 * Checks the float window across login, pause and resume, dragging, tapping, logout and destroy.
 * The window is found by resource id in the activity, where null means it is not attached.
 */
package com.norvefen.fy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.norvefen.fy.hy.FyHyTwoData;
import com.norvefen.fy.x.utils.base.ResUtil;

import org.junit.Test;

public class FloatWindowTest extends SdkTestBase {

    private View fw() {
        return activity.findViewById(ResUtil.getID("id_215", activity));
    }

    /**
     * Both downTime and eventTime are 0 and no meta state is set; only the action and position
     * matter here.
     */
    private void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** The float switch comes from fy_sdk_config.json unless the test turns it off. */
    private void login() {
        // The saved position is set before login so the window appears at 20,30.
        FyHyTwoData.setFwLastX(20);
        FyHyTwoData.setFwLastY(30);
        initSdk();
        loginVisitor();
        idle();
    }

    @Test
    public void floatWindowLivesWhileLoggedIn() {
        login();
        View fw = fw();
        assertEquals(View.VISIBLE, fw.getVisibility());
        assertEquals(20f, fw.getX(), 0);
        assertEquals(30f, fw.getY(), 0);
        sdk().onPauseFyHyTwo(activity);
        assertEquals(View.GONE, fw.getVisibility());
        sdk().onResumeFyHyTwo(activity);
        assertEquals(View.VISIBLE, fw.getVisibility());
        // A drag from 100,100 to 160,140 moves the window by 60,40, so on release the saved
        // position becomes 20+60=80 and 30+40=70.
        touch(fw, MotionEvent.ACTION_DOWN, 100, 100);
        touch(fw, MotionEvent.ACTION_MOVE, 160, 140);
        touch(fw, MotionEvent.ACTION_UP, 160, 140);
        assertEquals(80, FyHyTwoData.getFwLastX());
        assertEquals(70, FyHyTwoData.getFwLastY());
        waitFor(() -> FyHyTwoData.getCustomerCenterUrl() != null);
        // Once the customer-center URL is known, a one-pixel move between down and up counts as a
        // tap and opens that page in a web dialog, which id_213 closes.
        touch(fw, MotionEvent.ACTION_DOWN, 160, 140);
        touch(fw, MotionEvent.ACTION_UP, 161, 140);
        Dialog web = dialog(Dialog.class);
        WebView page = view(web, "id_214");
        assertEquals(FyHyTwoData.getCustomerCenterUrl(), shadowOf(page).getLastLoadedUrl());
        click(web, "id_213");
        assertFalse(web.isShowing());
        sdk().logoutFyHyTwo(activity);
        assertNull(fw());
    }

    @Test
    public void switchOffShowsNothing() {
        FyHyTwoData.setFwSwitchStatus(false);
        login();
        assertNull(fw());
    }

    @Test
    public void destroyRemovesItForGood() {
        login();
        assertNotNull(fw());
        // After onDestroy, a later resume, pause and second destroy neither restore the window nor
        // fail.
        sdk().onDestroyFyHyTwo(activity);
        assertNull(fw());
        sdk().onResumeFyHyTwo(activity);
        sdk().onPauseFyHyTwo(activity);
        sdk().onDestroyFyHyTwo(activity);
        // the dropped manager no longer hears a login
        Cb again = new Cb();
        sdk().loginFyHyTwo(activity, again);
        assertNotNull(await(again).result);
        idle();
        assertNull(fw());
    }
}
