/*
 * Single-method callback through which a LoadingDialog is handed to the implementer.
 */
package app.ad;

import app.common.LoadingDialog;

public interface SelectionCallback {
    void onSelected(LoadingDialog dialog);
}
