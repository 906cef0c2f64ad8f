package app.net2;

import android.content.Context;

import com.base.common.GTConfig;

import org.json.JSONArray;

/**
 * 按名称取配置中的一组备用地址，依次尝试：当前地址失败时 hasNext 换到下一个，成功后 saveState 记住它
 */
public class PagedRequest {

    public final String key;
    public final JSONArray hosts;
    /** 上次可用地址的序号 */
    public int start;
    /** 本轮已换过的次数 */
    public int tried;

    public PagedRequest(String key) {
        this.key = key;
        this.hosts = RemoteConfigManager.getInstance().optArray(key);
        this.start = GTConfig.instance().getIntRaw(key, 0);
        if (hosts == null || start < 0 || start >= hosts.length()) {
            start = 0;
        }
    }

    public int size() {
        return hosts == null ? 0 : hosts.length();
    }

    /** 当前尝试的地址，没有配置时为空串 */
    public String getValue() {
        return size() == 0 ? "" : hosts.optString((start + tried) % size());
    }

    /** 还有没试过的地址时换到它并返回 true */
    public boolean hasNext() {
        if (tried + 1 < size()) {
            tried++;
            return true;
        }
        return false;
    }

    public void reset() {
        tried = 0;
    }

    public void saveState() {
        if (size() > 0) {
            start = (start + tried) % size();
            tried = 0;
            GTConfig.instance().commitInt(key, start);
        }
    }

    /** 以当前地址提交 JSON 请求体 */
    public void sendData(Context context, String path, String body, String token, ResultCallback callback) {
        new NetworkClient(getValue(), true).postJson(context, path, body, token, callback);
    }
}
