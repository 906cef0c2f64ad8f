package popup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.callback3.ItemActionListener;

import cookie.self.association.remaining.LapWorried;

import listener.DismissListener;

/** A drop-down list under an anchor view: an optional title, the items, the chosen one checked. */
public class WhichPassPopup {
    public final PopupWindow popupWindow;
    protected final Activity activity;
    protected final View anchor;
    protected final ListView listView;
    protected final ArrayAdapter<String> adapter;
    protected final ItemActionListener listener;

    public WhichPassPopup(Activity activity, View anchor, String title, int selected, String[] items, ItemActionListener listener) {
        this(activity, anchor, title, Arrays.asList(items), listener);
        if (selected >= 0 && selected < items.length) {
            listView.setItemChecked(selected, true);
        }
    }

    protected WhichPassPopup(Activity activity, View anchor, String title, List<String> items, ItemActionListener listener) {
        this.activity = activity;
        this.anchor = anchor;
        this.listener = listener;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        if (title != null && title.length() > 0) {
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            int pad = dp(12);
            titleView.setPadding(pad, pad, pad, pad / 2);
            root.addView(titleView);
        }
        listView = new ListView(activity);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, new ArrayList<>(items));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (this.listener != null) {
                this.listener.onItemAction(position, itemAt(position));
            }
        });
        root.addView(listView);
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
    }

    /** The data handed to the listener for a tapped row. */
    protected LapWorried itemAt(int position) {
        LapWorried item = new LapWorried();
        item.putString("title", adapter.getItem(position));
        return item;
    }

    protected int dp(float value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void showAsDropDown(View view) {
        popupWindow.setWidth(Math.max(view.getWidth(), dp(140)));
        popupWindow.showAsDropDown(view);
    }

    public void show(View view) {
        showAsDropDown(view);
    }

    public void showAt(View view) {
        showAsDropDown(view);
    }

    public void showAtAnchor(View view) {
        showAsDropDown(view);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setOnDismissListener(final DismissListener listener) {
        popupWindow.setOnDismissListener(listener::onDismiss);
    }
}
