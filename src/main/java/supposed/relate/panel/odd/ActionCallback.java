/*
 * Callback interface with one method for a cancel outcome and one for a confirm outcome.
 */
package supposed.relate.panel.odd;

public interface ActionCallback {
    void onCancel();

    void onConfirm();
}
