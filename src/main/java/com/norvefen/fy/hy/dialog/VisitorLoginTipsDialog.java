/*
 * Formats the visitor's credentials into a three-line message and shows it with TipsDialog,
 * passing the confirm press on to this class's own TipsCallback.
 */
package com.norvefen.fy.hy.dialog;

import android.app.Activity;
import android.text.SpannableStringBuilder;

import com.norvefen.fy.x.utils.ResUtils;
import com.norvefen.fy.x.utils.base.ResUtil;

/** Shows the generated visitor name and password in a TipsDialog so the player can note them down. */
public class VisitorLoginTipsDialog {

  public interface TipsCallback {

    void toConfirm();

  }

  public static void showTips(Activity activity, String userName, String password,
      final TipsCallback tipsCallback) {
    // Line one is a fixed string; lines two and three fill the name and the password into their
    // own format strings.
    SpannableStringBuilder content = new SpannableStringBuilder()
        .append(activity.getString(ResUtil.getStringID(ResUtils.getInstance().getStr("str_42"), activity)))
        .append("\n")
        .append(activity.getString(ResUtil.getStringID(ResUtils.getInstance().getStr("str_43"), activity), userName))
        .append("\n")
        .append(activity.getString(ResUtil.getStringID(ResUtils.getInstance().getStr("str_44"), activity), password));
    TipsDialog.showTips(activity, content, new TipsDialog.TipsCallback() {
      @Override
      public void toConfirm() {
        // Called without a null check, so callers must pass a callback.
        tipsCallback.toConfirm();
      }
    });
  }
}
