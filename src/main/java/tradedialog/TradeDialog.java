package tradedialog;

import android.app.Activity;
import android.app.AlertDialog;

import app.callback3.ItemActionListener;
import app.core.OrderCache;

import cookie.self.association.remaining.LapWorried;

import round.establishment.loose.safe.EstablishmentOccupy;

/** Picks one of the open positions of a product; the listener gets the picked position and its index. */
public class TradeDialog {
    private final Activity activity;
    private final int productId;
    private final ItemActionListener listener;
    private int selected;
    private AlertDialog dialog;

    public TradeDialog(Activity activity, int productId, int selected, ItemActionListener listener) {
        this.activity = activity;
        this.productId = productId;
        this.selected = selected;
        this.listener = listener;
        refresh();
    }

    /** Reloads the positions from the order cache. */
    public void refresh() {
        boolean showing = isShowing();
        if (dialog != null) {
            dialog.dismiss();
        }
        final EstablishmentOccupy positions = OrderCache.getInstance().getSummaryWithTotals(productId);
        String[] rows = new String[positions.size()];
        for (int i = 0; i < rows.length; i++) {
            LapWorried position = positions.get(i);
            rows[i] = position == null ? "" : OrderCache.getInstance().getDisplayName(position);
        }
        dialog = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(rows, selected, (d, which) -> {
                    selected = which;
                    listener.onItemAction(which, positions.get(which));
                })
                .create();
        if (showing) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
