/*
 * Base for the SDK's dialogs: subclasses build the content view and set it up before each show,
 * while this class handles the window and optional animations. onCreate puts the view on a
 * transparent window sized to 85% of the narrower screen side. show forces create, applies or
 * clears the dim, and starts the enter animation. dismiss ends any running animation, plays the
 * exit animation if one is set, and closes the dialog when it ends. The setters return the
 * subclass type T for chaining.
 */
package com.norvefen.fy.hy.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog whose content comes from onCreateView. show() calls setUiBeforeShow and then plays the
 * enter animation; dismiss() plays the exit animation and really dismisses when it ends.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

  protected Context mContext;
  private View contentView;
  private DialogAnim showAnim;
  private DialogAnim dismissAnim;
  private boolean dimEnabled;
  private Animator running;
  private boolean dismissing;

  /** A popup-style dialog does not dim what lies behind it unless dimEnabled(true) is called. */
  public BaseDialog(Context context, boolean isPopupStyle) {
    super(context);
    mContext = context;
    // Only non-popup dialogs dim by default; dimEnabled can change this either way before show.
    dimEnabled = !isPopupStyle;
    requestWindowFeature(Window.FEATURE_NO_TITLE);
  }

  public abstract View onCreateView();

  public abstract void setUiBeforeShow();

  @SuppressWarnings("unchecked")
  public T showAnim(DialogAnim showAnim) {
    this.showAnim = showAnim;
    return (T) this;
  }

  @SuppressWarnings("unchecked")
  public T dismissAnim(DialogAnim dismissAnim) {
    this.dismissAnim = dismissAnim;
    return (T) this;
  }

  @SuppressWarnings("unchecked")
  public T dimEnabled(boolean dimEnabled) {
    this.dimEnabled = dimEnabled;
    return (T) this;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    contentView = onCreateView();
    setContentView(contentView);
    Window window = getWindow();
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
    // e.g. a 1080 x 1920 screen gives 1080 * 0.85 = 918 px wide, in either orientation.
    window.setLayout((int) (Math.min(dm.widthPixels, dm.heightPixels) * 0.85f),
        ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  @Override
  public void show() {
    // create() runs onCreate if it has not run yet, so setUiBeforeShow can touch the views before
    // the first show.
    create();
    setUiBeforeShow();
    if (dimEnabled) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      getWindow().setDimAmount(0.5f);
    } else {
      // The flag is cleared explicitly, so a dialog whose dim was turned off after an earlier show
      // stops dimming.
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    super.show();
    if (showAnim != null) {
      // Kept so that dismiss can end the enter animation.
      running = showAnim.start(contentView, null);
    }
  }

  @Override
  public void dismiss() {
    // A second dismiss during the exit animation is ignored.
    if (dismissing) {
      return;
    }
    if (running != null) {
      // end() jumps the enter animation to its final values before the exit starts.
      running.end();
      running = null;
    }
    // With no exit animation, no view or no visible window, the dialog is dismissed at once.
    if (dismissAnim == null || contentView == null || !isShowing()) {
      super.dismiss();
      return;
    }
    dismissing = true;
    running = dismissAnim.start(contentView, new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        running = null;
        dismissing = false;
        // Dialog's own dismiss is called here, because this class's dismiss would start the exit
        // animation again.
        BaseDialog.super.dismiss();
        // Ready for a later show().
        contentView.setScaleX(1f);
        contentView.setScaleY(1f);
        contentView.setAlpha(1f);
      }
    });
  }
}
