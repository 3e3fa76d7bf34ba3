/*
 * Manages one draggable view added to the activity's content view: successful login or switch
 * events add it when the float switch is on, a logout event removes it, and the pause and resume
 * hooks hide and show it. A tap opens a full-screen dialog that hosts the customer-center page,
 * and destroy tears down both views and leaves Bus. Positions go through FyHyTwoData, so the
 * button comes back where it was last dropped.
 */
package com.norvefen.fy.hy.fw;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.norvefen.fy.event.Bus;
import com.norvefen.fy.event.annotation.BusReceiver;
import com.norvefen.fy.hy.FyHyTwoData;
import com.norvefen.fy.hy.event.EvLogin;
import com.norvefen.fy.hy.event.EvLogout;
import com.norvefen.fy.hy.event.EvSwitch;
import com.norvefen.fy.hy.view.webview.SdkWebViewHolder;
import com.norvefen.fy.x.utils.ResUtils;
import com.norvefen.fy.x.utils.ToastUtils;
import com.norvefen.fy.x.utils.base.ResUtil;

/**
 * Float button over the game while logged in and the float switch is on. Dragging moves it and
 * saves its place; a tap opens the customer center in a web dialog.
 */
public class FWManager {

  private Activity activity;
  /**
   * Non-null exactly while the button is attached: showFw sets it and removeFw clears it.
   */
  private View fwView;
  /**
   * The last customer-center dialog opened, kept so destroy can dismiss it.
   */
  private Dialog webDialog;

  public FWManager(Activity activity) {
    this.activity = activity;
  }

  /**
   * Only successful results show the button; failures leave the screen as it is.
   */
  @BusReceiver
  public void onLogin(EvLogin ev) {
    if (ev.succ) {
      showFw();
    }
  }

  @BusReceiver
  public void onSwitch(EvSwitch ev) {
    if (ev.succ) {
      showFw();
    }
  }

  @BusReceiver
  public void onLogout(EvLogout ev) {
    removeFw();
  }

  /**
   * GONE hides the button and frees its layout space until resume; both hooks do nothing when no
   * button is shown.
   */
  public void handleOnPause() {
    if (fwView != null) {
      fwView.setVisibility(View.GONE);
    }
  }

  public void handleOnResume() {
    if (fwView != null) {
      fwView.setVisibility(View.VISIBLE);
    }
  }

  public void destroy() {
    removeFw();
    if (webDialog != null && webDialog.isShowing()) {
      webDialog.dismiss();
    }
    webDialog = null;
    // Leaving Bus ensures later login or logout events no longer reach this manager or its
    // activity.
    Bus.getDefault().unregister(this);
  }

  private void showFw() {
    // Repeated login or switch events never stack a second button, and with the switch off nothing
    // is added.
    if (fwView != null || !FyHyTwoData.getFwSwitchStatus()) {
      return;
    }
    ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
    // Inflated against the content view for its layout params but not attached, because addView
    // below attaches it after the listeners are set.
    fwView = LayoutInflater.from(activity).inflate(
        ResUtil.getLayoutID(ResUtils.getInstance().getLayoutStr("l_46"), activity), content, false);
    // A saved position below zero is raised to 0; for example a saved x of -5 places the button at
    // x 0.
    fwView.setX(Math.max(0, FyHyTwoData.getFwLastX()));
    fwView.setY(Math.max(0, FyHyTwoData.getFwLastY()));
    // DragListener consumes every touch and calls performClick only on a tap, which is how the
    // click listener below is reached.
    fwView.setOnTouchListener(new DragListener(ViewConfiguration.get(activity).getScaledTouchSlop()));
    fwView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openCustomerCenter();
      }
    });
    content.addView(fwView);
  }

  private void removeFw() {
    if (fwView != null) {
      ((ViewGroup) fwView.getParent()).removeView(fwView);
      fwView = null;
    }
  }

  private void openCustomerCenter() {
    String url = FyHyTwoData.getCustomerCenterUrl();
    // With no customer-center URL the player gets a toast and no dialog opens.
    if (TextUtils.isEmpty(url)) {
      ToastUtils.showShortSafe(activity.getString(
          ResUtil.getStringID(ResUtils.getInstance().getStr("str_56"), activity)));
      return;
    }
    final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    final SdkWebViewHolder holder = new SdkWebViewHolder(activity, true);
    // The page's back action dismisses the dialog, and the dismiss listener destroys the web
    // holder, so every way of closing frees it.
    holder.setBackGameCallback(new SdkWebViewHolder.BackGameCallback() {
      @Override
      public void onBack() {
        dialog.dismiss();
      }
    });
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface d) {
        holder.destroy();
      }
    });
    dialog.setContentView(holder.getHolderView());
    holder.loadUrl(url);
    dialog.show();
    webDialog = dialog;
  }

  /** A move beyond the touch slop drags the button; a release without one is a click. */
  private static class DragListener implements View.OnTouchListener {

    private final int touchSlop;
    /**
     * Down positions are raw screen coordinates; start positions are the view's x and y at that
     * moment.
     */
    private float downX, downY, startX, startY;
    private boolean dragging;

    DragListener(int touchSlop) {
      this.touchSlop = touchSlop;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
      // Computed before the switch; on ACTION_DOWN these deltas are stale and go unused.
      float dx = e.getRawX() - downX;
      float dy = e.getRawY() - downY;
      switch (e.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
          downX = e.getRawX();
          downY = e.getRawY();
          startX = v.getX();
          startY = v.getY();
          dragging = false;
          return true;
        case MotionEvent.ACTION_MOVE:
          // The drag starts once the finger has moved past the slop and stays on until the next
          // down; with a slop of 8, a move of 5 by 5 (about 7.1) is still a tap, while 6 by 6
          // (about 8.5) drags.
          if (!dragging && Math.hypot(dx, dy) > touchSlop) {
            dragging = true;
          }
          if (dragging) {
            View parent = (View) v.getParent();
            // The view follows the finger from where it started, clamped to its parent; with a
            // parent 1080 wide, a view 120 wide, start x 1000 and dx 200, x becomes 960.
            v.setX(clamp(startX + dx, parent.getWidth() - v.getWidth()));
            v.setY(clamp(startY + dy, parent.getHeight() - v.getHeight()));
          }
          return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          if (dragging) {
            // Saved only after a real drag, truncated to whole pixels.
            FyHyTwoData.setFwLastX((int) v.getX());
            FyHyTwoData.setFwLastY((int) v.getY());
          } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            v.performClick();
          }
          return true;
        default:
          // Other actions, such as extra pointers, are not consumed.
          return false;
      }
    }

    /** Keeps the button inside its parent once the parent has been laid out. */
    private static float clamp(float value, int max) {
      // When max is 0 or less, only the lower bound applies: clamp(500, 0) gives 500, while
      // clamp(-10, 960) gives 0.
      return max > 0 ? Math.max(0, Math.min(value, max)) : Math.max(0, value);
    }
  }
}
