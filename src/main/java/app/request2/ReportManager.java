package app.request2;

import android.app.Activity;
import android.content.Context;

import com.base.common.BuildConfig_;
import com.base.common.GTConfig;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net2.NetworkClient;
import app.net2.NetworkHelper;
import app.net2.ResultCallback;
import app.quote.parse.QuoteParser;
import app.remote.api.ApiClient;
import text.StringDecoder;

/**
 * 内容、开关与上报接口：应答按需交付为整段文本、记录列表、数组或日历事件列表
 */
public class ReportManager {

    public static final int RAW = 0;
    public static final int OCCUPY = 1;
    public static final int LIST = 2;
    public static final int EVENTS = 3;

    /** 提交请求；keyValues 依次为参数名与参数值 */
    public final void call(final Context context, final int mode, final ResultCallback callback, Object... keyValues) {
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        new NetworkClient(StringDecoder.decode("", ""), true).postBody(context, StringDecoder.decode("", ""), params, GTConfig.instance().getToken(), new ResultCallback() {
            @Override
            public void onSuccess(Object body) {
                if (callback == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
                    return;
                }
                try {
                    if (mode == OCCUPY) {
                        callback.onSuccess(new ApiClient().parseOccupancyData(body));
                    } else if (mode == LIST) {
                        callback.onSuccess(new JSONObject(body.toString()).optJSONArray(StringDecoder.decode("", "")));
                    } else if (mode == EVENTS) {
                        callback.onSuccess(new QuoteParser().parse(body.toString(), null));
                    } else {
                        callback.onSuccess(body.toString());
                    }
                } catch (Exception e) {
                    callback.onFailure(StringDecoder.decode("", ""), e.toString());
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    /** 拉取开关/配置内容，应答原文交给回调 */
    public void requestSwitch(Activity activity, String code, ResultCallback callback) {
        call(activity, RAW, callback, StringDecoder.decode("", ""), code, StringDecoder.decode("", ""), BuildConfig_.getVersionCode());
    }

    /** 设备信息只需上报一次，成功后由 NetworkHelper 记下标记 */
    public void uploadConfig(Activity activity) {
        NetworkHelper.reportDeviceInfo(activity);
    }

    public void reportAppInfo(Activity activity) {
        call(activity, RAW, null, StringDecoder.decode("", ""), BuildConfig_.getVersionName(), StringDecoder.decode("", ""), BuildConfig_.getVersionCode());
    }

    public void uploadStatistics(Activity activity, String account) {
        call(activity, RAW, null, StringDecoder.decode("", ""), account);
    }

    public void initDatabase(Activity activity) {
        call(activity, RAW, null, StringDecoder.decode("", ""), GTConfig.instance().valueP);
    }

    public void downloadDatabase(Activity activity, ResultCallback callback) {
        call(activity, RAW, callback);
    }

    public void reportEvent(Activity activity, int id, String type) {
        call(activity, RAW, null, StringDecoder.decode("", ""), id, StringDecoder.decode("", ""), type);
    }

    public void reportLog(Context context, String id, String type, int kind) {
        call(context, RAW, null, StringDecoder.decode("", ""), id, StringDecoder.decode("", ""), type, StringDecoder.decode("", ""), kind);
    }

    public void loadArticle(Activity activity, String type, ResultCallback callback) {
        call(activity, RAW, callback, StringDecoder.decode("", ""), type);
    }

    public void queryByName(Activity activity, String name, ResultCallback callback) {
        call(activity, RAW, callback, StringDecoder.decode("", ""), name);
    }

    public void loadContent(Activity activity, int code, ResultCallback callback) {
        call(activity, OCCUPY, callback, StringDecoder.decode("", ""), code);
    }

    public void loadContentList(Activity activity, int code, int size, long id, String extra, ResultCallback callback) {
        call(activity, OCCUPY, callback, StringDecoder.decode("", ""), code, StringDecoder.decode("", ""), size, StringDecoder.decode("", ""), id, StringDecoder.decode("", ""), extra);
    }

    public void submitHabit(Activity activity, int code, int size, long id, String extra, ResultCallback callback) {
        call(activity, OCCUPY, callback, StringDecoder.decode("", ""), code, StringDecoder.decode("", ""), size, StringDecoder.decode("", ""), id, StringDecoder.decode("", ""), extra);
    }

    public void loadResearcherRate(Activity activity, int code, ResultCallback callback) {
        call(activity, OCCUPY, callback, StringDecoder.decode("", ""), code);
    }

    public void loadAthleteOccupy(Activity activity, int size, long updateTime, ResultCallback callback) {
        call(activity, OCCUPY, callback, StringDecoder.decode("", ""), size, StringDecoder.decode("", ""), updateTime);
    }

    public void loadOccupyByType(Activity activity, String type, int page, ResultCallback callback) {
        call(activity, OCCUPY, callback, StringDecoder.decode("", ""), type, StringDecoder.decode("", ""), page);
    }

    public void loadOccupyById(Activity activity, int id, ResultCallback callback) {
        call(activity, OCCUPY, callback, StringDecoder.decode("", ""), id);
    }

    public void loadOccupyFull(Activity activity, ResultCallback callback) {
        call(activity, OCCUPY, callback);
    }

    public void loadOccupyList(Activity activity, ResultCallback callback) {
        call(activity, LIST, callback);
    }

    public void loadOccupyRecords(Activity activity, ResultCallback callback) {
        call(activity, RAW, callback);
    }

    public void loadHurtList(Activity activity, long timeMillis, ResultCallback callback) {
        call(activity, EVENTS, callback, StringDecoder.decode("", ""), timeMillis);
    }

    public void submitAppInfo(Activity activity, String status, JSONArray results, ResultCallback callback) {
        call(activity, RAW, callback, StringDecoder.decode("", ""), status, StringDecoder.decode("", ""), results.toString());
    }

    public void submitFeedback(Activity activity, String startTime, String endTime, ResultCallback callback) {
        call(activity, RAW, callback, StringDecoder.decode("", ""), startTime, StringDecoder.decode("", ""), endTime);
    }

    public void submitRecord(Context context, int type, int timestamp, int page, int index, ResultCallback callback) {
        call(context, RAW, callback, StringDecoder.decode("", ""), type, StringDecoder.decode("", ""), timestamp, StringDecoder.decode("", ""), page, StringDecoder.decode("", ""), index);
    }
}
