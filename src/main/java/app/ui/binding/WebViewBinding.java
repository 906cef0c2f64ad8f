/*
 * Inflates or binds a layout and keeps each view in a final public field: a custom header, a
 * WebView, and an error area made of a container and two texts. inflate builds the tree and passes
 * the root to bind. bind finds all five children by id and throws, naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.fbappxau.android.R;
import com.tencent.smtt.sdk.WebView;
import com.melnorix.mktapp.ui.view.FBHJCustomHeader;

public final class WebViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView netErrorBtn;

  /**
   * Despite its name, netErrorLayout is a TextView, not a layout.
   */
  @NonNull
  public final TextView netErrorLayout;

  /**
   * Declared as the WebView from the imported SDK package, not android.webkit.WebView.
   */
  @NonNull
  public final WebView webview;

  @NonNull
  public final FBHJCustomHeader ytoujsDefaultHeader;

  public WebViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout errorLayout,
      @NonNull TextView netErrorBtn, @NonNull TextView netErrorLayout, @NonNull WebView webview,
      @NonNull FBHJCustomHeader ytoujsDefaultHeader) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.netErrorBtn = netErrorBtn;
    this.netErrorLayout = netErrorLayout;
    this.webview = webview;
    this.ytoujsDefaultHeader = ytoujsDefaultHeader;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root for bind; the addView below attaches it and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.xhsb_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.net_error_btn;
      TextView netErrorBtn = ViewBindings.findChildViewById(rootView, id);
      if (netErrorBtn == null) {
        break missingId;
      }

      id = R.id.net_error_layout;
      TextView netErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (netErrorLayout == null) {
        break missingId;
      }

      id = R.id.webview;
      // The assignment casts the found view to this WebView class, so a different view class at
      // the webview id throws ClassCastException instead of returning null.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.ytoujs_default_header;
      FBHJCustomHeader ytoujsDefaultHeader = ViewBindings.findChildViewById(rootView, id);
      if (ytoujsDefaultHeader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new WebViewBinding((LinearLayout) rootView, errorLayout, netErrorBtn, netErrorLayout,
          webview, ytoujsDefaultHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
