/*
 * Collects an account name, the current password and a new password in a dialog that cannot be
 * cancelled, checks them locally, and posts them with the xUtils HTTP client. The static showTips
 * builds the dialog through a private constructor. onCreateView binds the views and must run
 * before setUiBeforeShow, which prefills the fields from the local user and wires both buttons.
 * When the request succeeds, the matching local user record is updated, the callback fires and the
 * dialog closes. When it fails, a toast shows the server message or the exception text, and the
 * dialog stays open.
 */
package com.norvefen.fy.hy.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.norvefen.fy.hy.user.User;
import com.norvefen.fy.hy.user.UserUtils;
import com.norvefen.fy.hy.view.dialog.BaseDialog;
import com.norvefen.fy.hy.view.dialog.BounceEnter.BounceBottomEnter;
import com.norvefen.fy.hy.view.dialog.ZoomExit.ZoomOutExit;
import com.norvefen.fy.net.FyHyTwoResponse;
import com.norvefen.fy.net.exception.XLSSServerException;
import com.norvefen.fy.net.params.AlertPwdParam;
import org.xutils.common.Callback;
import com.norvefen.fy.x.utils.ResUtils;
import com.norvefen.fy.x.utils.ToastUtils;
import com.norvefen.fy.x.utils.base.ResUtil;
import org.xutils.x;

public class AlertPwdDialog extends BaseDialog<AlertPwdDialog> {

  private RelativeLayout backRl;
  private EditText accountEt, oldPwdEt, newPwdEt;
  private Button submitBtn;
  private TipsCallback tipsCallback;

  /**
   * The stored local user, which may be null. When it is null, the fields start empty and a
   * successful change updates nothing locally.
   */
  private User localUser;

  private AlertPwdDialog(Activity activity, User localUser, TipsCallback tipsCallback) {
    super(activity, false);
    this.tipsCallback = tipsCallback;
    this.localUser = localUser;
  }

  public interface TipsCallback {

    void toConfirm();

  }

  /**
   * Reads and trims all three fields, then stops at the first failed check with a toast, in this
   * order: empty account, empty old password, empty new password, new equal to old. For example,
   * an old password of "abc" and a new one of " abc " both trim to "abc" and are rejected.
   */
  private void alertPwdSubmit() {
    final String account = accountEt.getText().toString().trim();
    String oldPwd = oldPwdEt.getText().toString().trim();
    final String newPwd = newPwdEt.getText().toString().trim();
    if (TextUtils.isEmpty(account)) {
      ToastUtils
          .showShortSafe(mContext.getString(
              ResUtil.getStringID(ResUtils.getInstance().getStr("str_25"), mContext)));
      return;
    }
    if (TextUtils.isEmpty(oldPwd)) {
      ToastUtils
          .showShortSafe(mContext.getString(
              ResUtil.getStringID(ResUtils.getInstance().getStr("str_26"), mContext)));
      return;
    }
    if (TextUtils.isEmpty(newPwd)) {
      ToastUtils
          .showShortSafe(mContext.getString(
              ResUtil.getStringID(ResUtils.getInstance().getStr("str_27"), mContext)));
      return;
    }
    if (oldPwd.equals(newPwd)) {
      ToastUtils
          .showShortSafe(mContext.getString(
              ResUtil.getStringID(ResUtils.getInstance().getStr("str_28"), mContext)));
      return;
    }
    AlertPwdParam param = new AlertPwdParam(account, oldPwd, newPwd);
    x.http().post(param, new Callback.CommonCallback<FyHyTwoResponse>() {

      @Override
      public void onSuccess(FyHyTwoResponse result) {
        // The local copy changes only when the typed account equals the stored user name. Changing
        // another account's password still toasts success but leaves the local record and the
        // stored visitor string untouched.
        if (localUser != null && localUser.getUserName().equals(account)) {
          localUser.setUserPassword(newPwd);
          UserUtils.updateUserRecordPwd(localUser);
          User.storeVisitor(localUser.toVisitorString());
        }
        ToastUtils
            .showShortSafe(mContext.getString(
                ResUtil.getStringID(ResUtils.getInstance().getStr("str_29"), mContext)));
        // Goes through dialogDismiss so the caller's callback runs. The back layout calls dismiss
        // directly and skips the callback.
        dialogDismiss();
      }

      @Override
      public void onError(Throwable ex, boolean isOnCallback) {
        // A server exception carries its own message to show. Any other error falls back to the
        // exception's toString.
        if (ex instanceof XLSSServerException) {
          ToastUtils.showShortSafe(((XLSSServerException) ex).getServerMsg());
        } else {
          ToastUtils.showShortSafe(ex.toString());
        }
      }

      @Override
      public void onCancelled(CancelledException cex) {
      }

      @Override
      public void onFinished() {
      }
    });
  }

  /**
   * Reached only from a successful request. It runs toConfirm before closing, so the caller is
   * notified while the dialog is still attached.
   */
  private void dialogDismiss() {
    if (tipsCallback != null) {
      tipsCallback.toConfirm();
    }
    dismiss();
  }

  public static void showTips(Activity activity, User localUser, TipsCallback tipsCallback) {
    new AlertPwdDialog(activity, localUser, tipsCallback).showAnim(new BounceBottomEnter())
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
        ResUtil.getLayoutID(ResUtils.getInstance().getLayoutStr("l_21"),
            mContext), null);
    accountEt = (EditText) inflate
        .findViewById(ResUtil.getID(ResUtils.getInstance().getIdStr("id_110"), mContext));
    oldPwdEt = (EditText) inflate
        .findViewById(ResUtil.getID(ResUtils.getInstance().getIdStr("id_111"), mContext));
    newPwdEt = (EditText) inflate
        .findViewById(ResUtil.getID(ResUtils.getInstance().getIdStr("id_112"), mContext));
    submitBtn = (Button) inflate
        .findViewById(ResUtil.getID(ResUtils.getInstance().getIdStr("id_113"), mContext));
    backRl = (RelativeLayout) inflate
        .findViewById(ResUtil.getID(ResUtils.getInstance().getIdStr("id_114"), mContext));
    return inflate;
  }

  @Override
  public void setUiBeforeShow() {
    // Back-key and outside-tap cancelling are both off, so the only ways to close the dialog are
    // the back layout and a successful submit.
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    if (localUser != null) {
      accountEt.setText(localUser.getUserName());
      // Prefills the old password from the stored user, so a user who only types a new password
      // passes the old-password check.
      oldPwdEt.setText(localUser.getUserPassword());
    }
    submitBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        alertPwdSubmit();
      }
    });
    backRl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
  }
}
