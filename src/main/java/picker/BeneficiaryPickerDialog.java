package picker;

import android.app.Activity;
import android.app.AlertDialog;

import cookie.self.association.remaining.LapWorried;

import round.establishment.loose.safe.EstablishmentOccupy;

/** Picks an account (mode 1) or a payee (mode 2) from a list; each row shows the record's "title". */
public class BeneficiaryPickerDialog {

    public interface BeneficiaryPickerListener {
        void onSelected(LapWorried account);
    }

    public final int mode;
    private final AlertDialog dialog;

    public BeneficiaryPickerDialog(Activity activity, String title, final EstablishmentOccupy items, int mode,
                                   final BeneficiaryPickerListener listener) {
        this.mode = mode;
        String[] rows = new String[items.size()];
        for (int i = 0; i < rows.length; i++) {
            LapWorried item = items.get(i);
            rows[i] = item == null ? "" : item.getString("title");
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(rows, (d, which) -> listener.onSelected(items.get(which)))
                .create();
    }

    public void show() {
        dialog.show();
    }
}
