package com.norvefen.fy.hy.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvefen.fy.hy.view.dialog.BaseDialog;
import com.norvefen.fy.hy.view.dialog.BounceEnter.BounceBottomEnter;
import com.norvefen.fy.hy.view.dialog.ZoomExit.ZoomOutExit;
import com.norvefen.fy.x.utils.ResUtils;
import com.norvefen.fy.x.utils.base.ResUtil;

/** Shows the generated visitor name and password so the player can note them down. */
public class VisitorLoginTipsDialog extends BaseDialog<VisitorLoginTipsDialog> {

  private TextView userNameTv, passwordTv;
  private Button confirmBtn;
  private String userName, password;
  private TipsCallback tipsCallback;

  public interface TipsCallback {

    void toConfirm();

  }

  private VisitorLoginTipsDialog(Activity activity, String userName, String password,
      TipsCallback tipsCallback) {
    super(activity, false);
    this.userName = userName;
    this.password = password;
    this.tipsCallback = tipsCallback;
  }

  public static void showTips(Activity activity, String userName, String password,
      TipsCallback tipsCallback) {
    new VisitorLoginTipsDialog(activity, userName, password, tipsCallback)
        .showAnim(new BounceBottomEnter())
        .dismissAnim(new ZoomOutExit())
        .dimEnabled(true).show();
  }

  @Override
  public View onCreateView() {
    View inflate = LayoutInflater.from(mContext).inflate(
        ResUtil.getLayoutID(ResUtils.getInstance().getLayoutStr("l_41"), mContext), null);
    userNameTv = (TextView) inflate
        .findViewById(ResUtil.getID(ResUtils.getInstance().getIdStr("id_202"), mContext));
    passwordTv = (TextView) inflate
        .findViewById(ResUtil.getID(ResUtils.getInstance().getIdStr("id_203"), mContext));
    confirmBtn = (Button) inflate
        .findViewById(ResUtil.getID(ResUtils.getInstance().getIdStr("id_204"), mContext));
    return inflate;
  }

  @Override
  public void setUiBeforeShow() {
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    userNameTv.setText(mContext.getString(
        ResUtil.getStringID(ResUtils.getInstance().getStr("str_43"), mContext), userName));
    passwordTv.setText(mContext.getString(
        ResUtil.getStringID(ResUtils.getInstance().getStr("str_44"), mContext), password));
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
