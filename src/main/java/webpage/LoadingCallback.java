/*
 * Receives the outcome of the wallet payment request that WebPageFragment.requestPay submits. It
 * closes the fragment's password dialog on success, or shows a message through the fragment on
 * failure.
 */
package webpage;

import hyh.ph.bn.R;

import app.net2.ResultCallback;

import supposed.character.couch.behind.ImageName;

public class LoadingCallback implements ResultCallback {

   public final WebPageFragment outer;

    public LoadingCallback(WebPageFragment webPageFragment) {
        this.outer=webPageFragment;
    }

    @Override
    public void onSuccess(Object data) {
        // If dismissing the password dialog throws, the same fixed resource message used on
        // failure is shown, without any server text.
        try {
            outer.loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            outer.showLoading2(ImageName.getAppString(R.string.workerdemonstrate));
        }
    }

    @Override
    public void onFailure(String code, String message) {
        // The server's message is appended directly after the fixed resource string.
        outer.showLoading2(ImageName.getAppString(R.string.workerdemonstrate) + message);
    }
}
