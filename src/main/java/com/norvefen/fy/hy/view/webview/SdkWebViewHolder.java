/*
 * Builds a web page panel from SDK layout resources and hands its root view to the caller to
 * attach. The constructor finds the WebView and back button by resource name, shows or hides the
 * button, and turns on JavaScript and DOM storage. The callback may be set later, since a click
 * reads the field only when it happens. After destroy(), loadUrl does nothing.
 */
package com.norvefen.fy.hy.view.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvefen.fy.x.utils.ResUtils;
import com.norvefen.fy.x.utils.base.ResUtil;

/**
 * A WebView with JavaScript on, under an optional "back to game" button that calls the
 * BackGameCallback.
 */
public class SdkWebViewHolder {

  private View holderView;
  private WebView webView;
  private BackGameCallback backGameCallback;

  public interface BackGameCallback {

    void onBack();

  }

  @SuppressLint("SetJavaScriptEnabled")
  public SdkWebViewHolder(Activity activity, boolean showBack) {
    // ResUtils returns these names unchanged and ResUtil resolves them in the activity's package;
    // the null root leaves the view unattached until the caller adds it.
    holderView = LayoutInflater.from(activity).inflate(
        ResUtil.getLayoutID(ResUtils.getInstance().getLayoutStr("l_45"), activity), null);
    webView = (WebView) holderView
        .findViewById(ResUtil.getID(ResUtils.getInstance().getIdStr("id_214"), activity));
    View backBtn = holderView
        .findViewById(ResUtil.getID(ResUtils.getInstance().getIdStr("id_213"), activity));
    backBtn.setVisibility(showBack ? View.VISIBLE : View.GONE);
    backBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (backGameCallback != null) {
          backGameCallback.onBack();
        }
      }
    });
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setDomStorageEnabled(true);
    // Keeps link navigation inside this WebView instead of opening a browser.
    webView.setWebViewClient(new WebViewClient());
  }

  public View getHolderView() {
    return holderView;
  }

  public WebView getSdkWebView() {
    return webView;
  }

  public void setBackGameCallback(BackGameCallback backGameCallback) {
    this.backGameCallback = backGameCallback;
  }

  public void loadUrl(String url) {
    if (webView != null && url != null) {
      webView.loadUrl(url);
    }
  }

  /**
   * The WebView is detached from its parent before it is destroyed, and clearing the field makes
   * any later destroy() or loadUrl call skip its work.
   */
  public void destroy() {
    if (webView != null) {
      ((ViewGroup) webView.getParent()).removeView(webView);
      webView.destroy();
      webView = null;
    }
  }
}
