/*
 * Asks whether to keep playing or leave and reports the answer through ExitCallback: showExit
 * creates and shows the dialog, onCreateView inflates its layout and finds the continue and exit
 * buttons, and setUiBeforeShow wires them so each calls its callback method, when one was given,
 * and then dismisses.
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

public class ExitDialog extends BaseDialog<ExitDialog> {

  private Button continueBtn, exitBtn;
  private ExitCallback exitCallback;

  public interface ExitCallback {

    void toContinue();

    void toExit();

  }

  /**
   * Private constructor; showExit is the only way in.
   */
  private ExitDialog(Activity activity, ExitCallback exitCallback) {
    super(activity, false);
    this.exitCallback = exitCallback;
  }

  public static void showExit(Activity activity, ExitCallback exitCallback) {
    new ExitDialog(activity, exitCallback).showAnim(new BounceBottomEnter())
        .dismissAnim(new ZoomOutExit())
        .dimEnabled(true).show();
  }

  @Override
  public View onCreateView() {
    // The layout and both button ids are resolved by name at run time.
    View inflate = LayoutInflater.from(mContext).inflate(
        ResUtil.getLayoutID(ResUtils.getInstance().getLayoutStr("l_42"), mContext), null);
    continueBtn = (Button) inflate
        .findViewById(ResUtil.getID(ResUtils.getInstance().getIdStr("id_205"), mContext));
    exitBtn = (Button) inflate
        .findViewById(ResUtil.getID(ResUtils.getInstance().getIdStr("id_206"), mContext));
    return inflate;
  }

  @Override
  public void setUiBeforeShow() {
    // Neither back nor an outside touch closes it, so the player has to answer with one of the two
    // buttons.
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    continueBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (exitCallback != null) {
          exitCallback.toContinue();
        }
        dismiss();
      }
    });
    exitBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (exitCallback != null) {
          exitCallback.toExit();
        }
        dismiss();
      }
    });
  }
}
