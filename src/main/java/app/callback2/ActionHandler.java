/*
 * Callback contract whose one method is given a LoadingDialog to act on.
 */
package app.callback2;

import app.common.LoadingDialog;

public interface ActionHandler {

    void handle(LoadingDialog loadingDialog);

}
