package popup;

import android.content.Context;
import android.widget.PopupWindow;

/** A pop-up window of a page. */
public class PopWindow extends PopupWindow {
    public PopWindow(Context context) {
        super(context);
    }
}
