package api;

import android.app.Activity;
import android.content.Context;

import app.api.ApiClient;
import app.net2.ResultCallback;
import text.StringDecoder;

/** 交易设置接口：读取设置，切换模式（1 普通，2 开启），提交资料 */
public class SettingsApi extends ApiClient {

    public SettingsApi(Context context) {
        super(context);
    }

    public void loadSettings(Activity activity, ResultCallback callback) {
        call(activity, DATA, callback);
    }

    public void checkMode(Activity activity, boolean enabled, ResultCallback callback) {
        call(activity, RAW, callback, StringDecoder.decode("", ""), enabled ? 2 : 1);
    }

    public void fetchWithFlag(Activity activity, String degree, String experience, String description, boolean enabled,
                              ResultCallback callback) {
        call(activity, RAW, callback, StringDecoder.decode("", ""), degree, StringDecoder.decode("", ""), experience,
                StringDecoder.decode("", ""), description, StringDecoder.decode("", ""), enabled ? 2 : 1);
    }
}
