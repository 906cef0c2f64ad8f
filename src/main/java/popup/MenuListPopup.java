package popup;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import app.callback3.ItemActionListener;

/** The drop-down list of {@link WhichPassPopup}; its window is also reachable as {@code popupView}. */
public class MenuListPopup extends WhichPassPopup {
    public final PopupWindow popupView = popupWindow;

    public MenuListPopup(Activity activity, View anchor, String title, int selected, String[] items, ItemActionListener listener) {
        super(activity, anchor, title, selected, items, listener);
    }
}
