package tip;

import android.content.Context;

import app.loading2.LoadingDialog;

/** A tip bubble pointing at a view; see {@link LoadingDialog#showAtMode}. */
public class TipPopup extends LoadingDialog {
    public static int defaultMode = modeDefault;

    public TipPopup(Context context) {
        super(context);
    }
}
