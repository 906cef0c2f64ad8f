package tip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/** A tip: a web page shown in a dialog, or a short text the user confirms. */
public class TipDialog extends Dialog {

    /** Shows the page at {@code url}. */
    public TipDialog(Context context, String url) {
        super(context);
        WebView webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        setContentView(webView);
    }

    /** Shows {@code title}; a tap on it closes the dialog. */
    public TipDialog(Activity activity, String title, boolean cancelable) {
        super(activity);
        setOwnerActivity(activity);
        setCancelable(cancelable);
        TextView text = new TextView(activity);
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText(title);
        text.setOnClickListener(v -> dismiss());
        setContentView(text);
    }
}
