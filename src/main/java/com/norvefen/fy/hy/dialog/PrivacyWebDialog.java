/*
 * Shows a web page inside a dialog with two buttons. OK closes the dialog and then forwards the
 * click to the caller's listener. Cancel asks the SDK to exit the game, and on success finishes
 * the task's activities and ends the process. The web view is built in setUiBeforeShow, after
 * onCreateView has bound contentRl. It exposes a JavaScript bridge whose close call is posted to
 * the main thread. The constructor registers with the event bus, and dismiss unregisters, destroys
 * the web view and drops pending handler tasks.
 */
package com.norvefen.fy.hy.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.norvefen.fy.FyHyTwoMainSDK;
import com.norvefen.fy.FyHyTwoQuantity;
import com.norvefen.fy.event.Bus;
import com.norvefen.fy.hy.view.dialog.BaseDialog;
import com.norvefen.fy.hy.view.webview.SdkWebViewHolder;
import com.norvefen.fy.main.FyHyTwoCallBack;
import com.norvefen.fy.x.utils.ResUtils;
import com.norvefen.fy.x.utils.base.ResUtil;

public class PrivacyWebDialog extends BaseDialog<PrivacyWebDialog> {

  /**
   * Bound to the main looper because JavascriptInterface methods are called on a WebView
   * background thread, while dismissing the dialog must happen on the UI thread.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper());
  private Activity mActivity;
  private String loadUrl;
  private Button cancelBtn;
  private Button okBtn;
  private SdkWebViewHolder sdkWebViewHolder;
  private RelativeLayout contentRl;
  private View.OnClickListener onClickListener;

  public PrivacyWebDialog(Activity activity, String loadUrl, View.OnClickListener onClickListener) {
    super(activity, false);
    this.loadUrl = loadUrl;
    this.mActivity = activity;
    this.onClickListener = onClickListener;
    Bus.getDefault().register(this);
  }

  private void initWebView() {
    // A new holder is created each time setUiBeforeShow runs. Its view is stretched to fill
    // contentRl.
    sdkWebViewHolder = new SdkWebViewHolder(mActivity, false);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT);
    contentRl.addView(sdkWebViewHolder.getHolderView(), layoutParams);

    // 与js交互
    sdkWebViewHolder.getSdkWebView()
        .addJavascriptInterface(new WebJsBridge(), FyHyTwoQuantity.WEB_NAME);
    // Back navigation out of the web page closes the whole dialog and its cleanup with it.
    sdkWebViewHolder.setBackGameCallback(new SdkWebViewHolder.BackGameCallback() {
      @Override
      public void onBack() {
        dismiss();
      }
    });
    sdkWebViewHolder.loadUrl(loadUrl);
  }

  /**
   * Page scripts reach this object under the FyHyTwoQuantity.WEB_NAME name. Only close has an
   * effect; the title methods are empty.
   */
  private class WebJsBridge {

    @JavascriptInterface
    public void showTitle(String title) {
    }

    @JavascriptInterface
    public void hideTitle() {
    }

    @JavascriptInterface
    public void close() {
      // Posting moves dismiss from the JavaScript thread onto the main thread.
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          dismiss();
        }
      });
    }
  }

  @Override
  public void dismiss() {
    super.dismiss();
    if (mHandler != null) {
      // Drops any close runnable still queued, so it cannot dismiss a second time after cleanup.
      mHandler.removeCallbacksAndMessages(null);
    }
    // The null check and reset mean a repeated dismiss skips destroying the web view again.
    if (sdkWebViewHolder != null) {
      sdkWebViewHolder.destroy();
      sdkWebViewHolder = null;
    }
    Bus.getDefault().unregister(this);

  }

  @Override
  public View onCreateView() {
    View inflate = LayoutInflater.from(mContext).inflate(
        ResUtil.getLayoutID(ResUtils.getInstance().getLayoutStr("l_22"), mActivity),
        null);
    cancelBtn = (Button) inflate
        .findViewById(ResUtil.getID(ResUtils.getInstance().getIdStr("id_118"), mActivity));
    okBtn = (Button) inflate
        .findViewById(ResUtil.getID(ResUtils.getInstance().getIdStr("id_119"), mActivity));
    contentRl = (RelativeLayout) inflate
        .findViewById(ResUtil.getID(ResUtils.getInstance().getIdStr("id_117"), mActivity));
    return inflate;
  }

  @Override
  public void setUiBeforeShow() {
    initWebView();
    setCanceledOnTouchOutside(false);
    // Unlike the other dialogs, the back key can cancel this one. It ends up in the same dismiss
    // cleanup, without calling the listener.
    setCancelable(true);
    cancelBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // If the exit request fails, nothing happens and the dialog stays open.
        FyHyTwoMainSDK.getInstance().gameExitFyHyTwo(mActivity, new FyHyTwoCallBack() {
          @Override
          public void onSuccess(String result) {
            // finishAffinity closes this task's activities. System.exit then ends the process.
            mActivity.finishAffinity();
            System.exit(0);
          }

          @Override
          public void onFail(int code, String result) {

          }
        });
      }
    });

    okBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Dismissing first means the web view is already destroyed and unregistered when the
        // caller's listener runs.
        dismiss();
        onClickListener.onClick(okBtn);
      }
    });
  }
}
