/*
 * Shows a confirm/cancel dialog whose message is either a plain string or a styled
 * SpannableStringBuilder. The three showTips overloads pick one of two private constructors, and
 * each constructor sets only one of content or spannableBuilder. setUiBeforeShow then chooses
 * which of the two to display. Each button runs its matching callback method, if a callback was
 * given, and then dismisses.
 */
package com.norvefen.fy.hy.dialog;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvefen.fy.hy.view.dialog.BaseDialog;
import com.norvefen.fy.hy.view.dialog.BounceEnter.BounceBottomEnter;
import com.norvefen.fy.hy.view.dialog.ZoomExit.ZoomOutExit;
import com.norvefen.fy.x.utils.ResUtils;
import com.norvefen.fy.x.utils.base.ResUtil;

public class AskDialog extends BaseDialog<AskDialog> {

  private Button confirmBtn, cancelBtn;
  private TextView contentTv;
  private String content;
  /**
   * Set only by the spannable constructor. It stays null on the string path.
   */
  private SpannableStringBuilder spannableBuilder;
  private AskCallback askCallback;

  public interface AskCallback {

    void toConfirm();

    void toCancel();

  }

  private AskDialog(Activity activity, String content, AskCallback askCallback) {
    super(activity, false);
    this.askCallback = askCallback;
    this.content = content;
  }

  public static void showTips(Activity activity, String content, AskCallback askCallback) {
    new AskDialog(activity, content, askCallback).showAnim(new BounceBottomEnter())
        .dismissAnim(new ZoomOutExit())
        .dimEnabled(true).show();
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }

  @Override
  public View onCreateView() {
    View inflate = LayoutInflater.from(mContext).inflate(
        ResUtil.getLayoutID(ResUtils.getInstance().getLayoutStr("l_2"), mContext), null);
    confirmBtn = (Button) inflate
        .findViewById(ResUtil.getID(ResUtils.getInstance().getIdStr("id_31"), mContext));
    cancelBtn = (Button) inflate
        .findViewById(ResUtil.getID(ResUtils.getInstance().getIdStr("id_32"), mContext));
    contentTv = (TextView) inflate
        .findViewById(ResUtil.getID(ResUtils.getInstance().getIdStr("id_33"), mContext));
    return inflate;
  }

  @Override
  public void setUiBeforeShow() {
    setCanceledOnTouchOutside(false);
    // With cancelling off, the dialog closes only through one of the two buttons, so a non-null
    // callback hears either toConfirm or toCancel before the dialog goes away.
    setCancelable(false);
    confirmBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The callback is null when the two-argument showTips is used. The button then only closes
        // the dialog.
        if (askCallback != null) {
          askCallback.toConfirm();
        }
        dismiss();
      }
    });
    cancelBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (askCallback != null) {
          askCallback.toCancel();
        }
        dismiss();
      }
    });
    // The spannable constructor leaves content null, which lands here and shows the builder. An
    // empty string passed to a string overload also takes this branch.
    if (TextUtils.isEmpty(content)) {
      contentTv.setText(spannableBuilder);
    } else {
      contentTv.setText(content);
    }
  }

  /**
   * Opens the dialog with no callback, so both buttons simply close it.
   */
  public static void showTips(Activity activity, String content) {
    new AskDialog(activity, content, null).showAnim(new BounceBottomEnter())
        .dismissAnim(new ZoomOutExit())
        .dimEnabled(true).show();
  }

  private AskDialog(Activity activity, SpannableStringBuilder spannableBuilder,
      AskCallback askCallback) {
    super(activity, false);
    this.askCallback = askCallback;
    this.spannableBuilder = spannableBuilder;
  }

  public static void showTips(Activity activity, SpannableStringBuilder spannableStringBuilder,
      AskCallback askCallback) {
    new AskDialog(activity, spannableStringBuilder, askCallback).showAnim(new BounceBottomEnter())
        .dismissAnim(new ZoomOutExit())
        .dimEnabled(true).show();
  }

}
