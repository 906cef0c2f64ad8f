package popup;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.callback3.ItemActionListener;

import cookie.self.association.remaining.LapWorried;

import round.establishment.loose.safe.EstablishmentOccupy;

/** The "more" menu under an anchor: one row per item (its "title"), the current one checked. */
public class MoreMenuPopup extends WhichPassPopup {
    private EstablishmentOccupy items;

    public MoreMenuPopup(Activity activity, View anchor, int background, String checkedTitle, EstablishmentOccupy items, ItemActionListener listener) {
        super(activity, anchor, "", titles(items), listener);
        this.items = items;
        if (background != 0) {
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, background));
        }
        setCheckedTitle(checkedTitle);
    }

    private static List<String> titles(EstablishmentOccupy items) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; items != null && i < items.size(); i++) {
            LapWorried item = items.get(i);
            titles.add(item == null ? "" : item.getString("title"));
        }
        return titles;
    }

    @Override
    protected LapWorried itemAt(int position) {
        return items.get(position);
    }

    public void setItems(EstablishmentOccupy items) {
        this.items = items;
        adapter.clear();
        adapter.addAll(titles(items));
    }

    public void setCheckedTitle(String title) {
        int position = adapter.getPosition(title);
        if (position >= 0) {
            listView.setItemChecked(position, true);
        }
    }

    public void show() {
        showAsDropDown(anchor);
    }

    public void showBelow(View view) {
        showAsDropDown(view);
    }

    public void showAt(int xOffset, int yOffset) {
        popupWindow.setWidth(Math.max(anchor.getWidth(), dp(140)));
        popupWindow.showAsDropDown(anchor, xOffset, yOffset);
    }

    public boolean isPopupShowing() {
        return isShowing();
    }

    public void hidePopup() {
        dismiss();
    }
}
