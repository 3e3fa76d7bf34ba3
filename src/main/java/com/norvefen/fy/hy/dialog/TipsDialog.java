/*
 * Shows a styled message with a single confirm button: showTips stores the text and callback,
 * onCreateView inflates the layout and finds the text view and button, and setUiBeforeShow puts
 * the text in and wires the button to call the callback, if any, and then dismiss.
 */
package com.norvefen.fy.hy.dialog;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvefen.fy.hy.view.dialog.BaseDialog;
import com.norvefen.fy.hy.view.dialog.BounceEnter.BounceBottomEnter;
import com.norvefen.fy.hy.view.dialog.ZoomExit.ZoomOutExit;
import com.norvefen.fy.x.utils.ResUtils;
import com.norvefen.fy.x.utils.base.ResUtil;

public class TipsDialog extends BaseDialog<TipsDialog> {

  private Button confirmBtn;
  private TextView contentTv;
  /**
   * Kept as a SpannableStringBuilder so the caller's styled spans and line breaks reach the
   * TextView as they are.
   */
  private SpannableStringBuilder content;
  private TipsCallback tipsCallback;

  public interface TipsCallback {

    void toConfirm();

  }

  /**
   * Private; showTips is the way to build and show one.
   */
  private TipsDialog(Activity activity, SpannableStringBuilder content, TipsCallback tipsCallback) {
    super(activity, false);
    this.content = content;
    this.tipsCallback = tipsCallback;
  }

  public static void showTips(Activity activity, SpannableStringBuilder content,
      TipsCallback tipsCallback) {
    new TipsDialog(activity, content, tipsCallback).showAnim(new BounceBottomEnter())
        .dismissAnim(new ZoomOutExit())
        .dimEnabled(true).show();
  }

  @Override
  public View onCreateView() {
    View inflate = LayoutInflater.from(mContext).inflate(
        ResUtil.getLayoutID(ResUtils.getInstance().getLayoutStr("l_40"), mContext), null);
    contentTv = (TextView) inflate
        .findViewById(ResUtil.getID(ResUtils.getInstance().getIdStr("id_200"), mContext));
    confirmBtn = (Button) inflate
        .findViewById(ResUtil.getID(ResUtils.getInstance().getIdStr("id_201"), mContext));
    return inflate;
  }

  @Override
  public void setUiBeforeShow() {
    // Not cancelable by back or outside touch, so confirming is the only way to close it.
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    contentTv.setText(content);
    confirmBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (tipsCallback != null) {
          tipsCallback.toConfirm();
        }
        dismiss();
      }
    });
  }
}
