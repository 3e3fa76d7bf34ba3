/*
 * Shows the login choices in a dialog the player cannot close by tapping outside or pressing back.
 * The layout and its three buttons are looked up by resource name when the view is created. Each
 * button is shown only when FyHyTwoData reports that login method as enabled. Clicks call straight
 * into TLogin.
 */
package com.norvefen.fy.hy.user.login;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.norvefen.fy.hy.FyHyTwoData;
import com.norvefen.fy.hy.view.dialog.BaseDialog;
import com.norvefen.fy.x.utils.ResUtils;
import com.norvefen.fy.x.utils.base.ResUtil;

/**
 * Visitor, Facebook and Google login buttons, each shown only when that login is enabled. A click
 * only starts the login in TLogin, which closes this dialog when the result arrives.
 */
public class NewLoginDialog extends BaseDialog<NewLoginDialog> {

  private TLogin tLogin;
  private View visitorBtn, facebookBtn, googleBtn;

  public NewLoginDialog(Activity activity, TLogin tLogin) {
    // false makes this a non-popup dialog, so BaseDialog dims what lies behind it.
    super(activity, false);
    this.tLogin = tLogin;
  }

  @Override
  public View onCreateView() {
    View inflate = LayoutInflater.from(mContext).inflate(
        ResUtil.getLayoutID(ResUtils.getInstance().getLayoutStr("l_44"), mContext), null);
    // The views are found once here; setUiBeforeShow can use them because BaseDialog.show calls
    // create before it.
    visitorBtn = inflate
        .findViewById(ResUtil.getID(ResUtils.getInstance().getIdStr("id_210"), mContext));
    facebookBtn = inflate
        .findViewById(ResUtil.getID(ResUtils.getInstance().getIdStr("id_211"), mContext));
    googleBtn = inflate
        .findViewById(ResUtil.getID(ResUtils.getInstance().getIdStr("id_212"), mContext));
    return inflate;
  }

  @Override
  public void setUiBeforeShow() {
    // With both set, the buttons are the only way out of the dialog.
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    // Hidden buttons take no space (GONE), so the remaining ones close up.
    visitorBtn.setVisibility(FyHyTwoData.isInitYk() ? View.VISIBLE : View.GONE);
    facebookBtn.setVisibility(FyHyTwoData.isInitFB() ? View.VISIBLE : View.GONE);
    googleBtn.setVisibility(FyHyTwoData.isInitGG() ? View.VISIBLE : View.GONE);
    visitorBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        tLogin.doLoginVisitor();
      }
    });
    facebookBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        tLogin.doLoginFacebook();
      }
    });
    googleBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        tLogin.doLoginGoogle();
      }
    });
  }
}
