/*
 * Shows a three-button choice and reports the pick through BindCallback: showBind builds the
 * dialog with its animations, onCreateView inflates the layout and finds the Google, Facebook and
 * close buttons, and setUiBeforeShow wires them. Each button calls its callback method, if a
 * callback was given, and then dismisses the dialog.
 */
package com.norvefen.fy.hy.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.norvefen.fy.hy.view.dialog.BaseDialog;
import com.norvefen.fy.hy.view.dialog.BounceEnter.BounceBottomEnter;
import com.norvefen.fy.hy.view.dialog.ZoomExit.ZoomOutExit;
import com.norvefen.fy.x.utils.ResUtils;
import com.norvefen.fy.x.utils.base.ResUtil;

/** Lets the player pick the provider to bind when the game asks for FyHyTwoQuantity.BIND_ALL. */
public class BindDialog extends BaseDialog<BindDialog> {

  private Button googleBtn, facebookBtn, closeBtn;
  private BindCallback bindCallback;

  public interface BindCallback {

    void toGoogle();

    void toFacebook();

    void toCancel();

  }

  /**
   * Private, so showBind is the only way to create and show one.
   */
  private BindDialog(Activity activity, BindCallback bindCallback) {
    super(activity, false);
    this.bindCallback = bindCallback;
  }

  /**
   * Bounces in from the bottom, zooms out on dismiss and dims what lies behind it.
   */
  public static void showBind(Activity activity, BindCallback bindCallback) {
    new BindDialog(activity, bindCallback).showAnim(new BounceBottomEnter())
        .dismissAnim(new ZoomOutExit())
        .dimEnabled(true).show();
  }

  @Override
  public View onCreateView() {
    // The layout and view ids are looked up by name at run time through ResUtils and ResUtil, so
    // those names must exist in the app's resources.
    View inflate = LayoutInflater.from(mContext).inflate(
        ResUtil.getLayoutID(ResUtils.getInstance().getLayoutStr("l_43"), mContext), null);
    googleBtn = (Button) inflate
        .findViewById(ResUtil.getID(ResUtils.getInstance().getIdStr("id_207"), mContext));
    facebookBtn = (Button) inflate
        .findViewById(ResUtil.getID(ResUtils.getInstance().getIdStr("id_208"), mContext));
    closeBtn = (Button) inflate
        .findViewById(ResUtil.getID(ResUtils.getInstance().getIdStr("id_209"), mContext));
    return inflate;
  }

  @Override
  public void setUiBeforeShow() {
    // Back and outside touches cannot close it, so one of the three buttons is the only way out;
    // the wiring relies on the buttons onCreateView found.
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    googleBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (bindCallback != null) {
          bindCallback.toGoogle();
        }
        dismiss();
      }
    });
    facebookBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (bindCallback != null) {
          bindCallback.toFacebook();
        }
        dismiss();
      }
    });
    closeBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (bindCallback != null) {
          bindCallback.toCancel();
        }
        dismiss();
      }
    });
  }
}
