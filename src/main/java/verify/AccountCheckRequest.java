package verify;

import android.app.Activity;

import app.net2.ResultCallback;
import app.remote.api.ApiClient;

/** Asks the account server about an account before logging in with it. */
public class AccountCheckRequest {

    public void send(Activity activity, String account, String type, ResultCallback callback) {
        new ApiClient().updateProfile(activity, account, type, callback);
    }
}
