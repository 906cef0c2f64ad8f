package update;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import request.RequestManager2;

/**
 * Asks the quote/trade engine whether a newer app is out. The engine answers the operation "checkUpdate" with
 * JSON {"state": 1 forced | 2 optional | 0 none, "url": apk address, "version": version name}.
 * With no engine connected there is no update.
 */
public class UpdateChecker {

    public enum UpdateState { NONE, PROGRESS, PROMPT }

    public interface Callback {
        void onResult(UpdateState state, String filePath, String version);
    }

    public void check(final Callback callback) {
        UpdateState state = UpdateState.NONE;
        String url = "";
        String version = "";
        String answer = RequestManager2.getInstance().text("checkUpdate");
        if (answer.length() > 0) {
            try {
                JSONObject obj = new JSONObject(answer);
                int code = obj.optInt("state");
                state = code == 1 ? UpdateState.PROGRESS : code == 2 ? UpdateState.PROMPT : UpdateState.NONE;
                url = obj.optString("url");
                version = obj.optString("version");
            } catch (Exception e) {
                state = UpdateState.NONE;
            }
        }
        final UpdateState s = state;
        final String u = url;
        final String v = version;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(s, u, v);
            }
        });
    }
}
