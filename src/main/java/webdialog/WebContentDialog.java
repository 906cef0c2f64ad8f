/*
 * A loading-style dialog that shows a title and one piece of content, with the base action bar and
 * tips title hidden. If the content contains a decoded marker string, it is loaded into a
 * configured WebView. Otherwise it is rendered as HTML text in a TextView, and only one of the two
 * views is visible at a time. The OK button and the close icon both dismiss it, as do back and
 * outside taps.
 */
package webdialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import hyh.ph.bn.R;
import app.common.LoadingDialog;
import logging.Logger;
import text.StringDecoder;

public class WebContentDialog extends LoadingDialog {
  public WebView             webView;
  public TextView contextTV;

  public TextView            ok;
  public TextView            tvTitle;
  public ImageView           closeLL3;
  public String content;

  /**
   * content must not be null, because onContentInflated calls contains on it; it is also logged
   * here.
   */
  public WebContentDialog(Context context, String title, String content) {
    super(context);
    this.title = title;
    this.content = content;
    Logger.d(StringDecoder.decode("", "") + content);
  }

  @Override public void onContentInflated(View view) {
    actionBar.setVisibility(View.GONE);
    tipsTitleView.setVisibility(View.GONE);
    closeLL3 = view.findViewById(R.id.iv_close);
    tvTitle = view.findViewById(R.id.tv_title);
    webView = view.findViewById(R.id.webview);
    ok = view.findViewById(R.id.tv_dialog_btn1);
    contextTV= view.findViewById(R.id.tv_content);
    closeLL3.setOnClickListener(this);
    ok.setOnClickListener(this);
    // An empty or null title leaves the layout's own title text in place.
    if (!TextUtils.isEmpty(title)) {
      tvTitle.setText(title);
    }
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    // Nested scrolling is turned off so the WebView does not scroll together with an enclosing
    // scrolling parent.
    webView.setNestedScrollingEnabled(false);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webView.getSettings().setDomStorageEnabled(true);
    webView.getSettings().setUseWideViewPort(true);
    webView.getSettings().setLoadWithOverviewMode(true);//縮放至屏幕大小
    webView.getSettings().setGeolocationEnabled(true);//开启地理定位
    webView.getSettings().setBuiltInZoomControls(false);//设置放大缩小
    webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高渲染的优先级
    webView.setHorizontalScrollBarEnabled(false);
    webView.setVerticalScrollbarOverlay(true);
    webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    webView.getSettings().setDefaultTextEncodingName(StringDecoder.decode("", "")); // 设置解码
    webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); //根据cache-control决定是否从网络上取数据。
    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // 支持http与https混合使用
    // The decoded marker picks the renderer; the mime type and encoding passed to loadData are
    // decoded strings as well.
    if (content.contains(StringDecoder.decode("", ""))) {
      webView.loadData(content, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
      webView.setVisibility(View.VISIBLE);
      contextTV.setVisibility(View.GONE);
    } else {
      contextTV.setText(Html.fromHtml(content));
      webView.setVisibility(View.GONE);
      contextTV.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onClick(View v) {
    if (R.id.tv_dialog_btn1 == v.getId() || R.id.iv_close == v.getId()) {
      dismiss();
    }
  }

  @Override
  public void initContent() {
    // Supplies the layout resource that the base dialog inflates before onContentInflated looks up
    // the views.
    layoutRes = R.layout.atbehind;
  }

  /**
   * Set in the constructor, before the views exist, and applied to tvTitle once they are inflated.
   */
  public String title;
}
