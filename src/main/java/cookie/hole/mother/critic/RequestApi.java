package cookie.hole.mother.critic;

import com.base.common.GTConfig;

import java.util.HashMap;

import app.load.LoadCallback;
import app.net2.NetworkClient;
import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;
import app.network.NetworkUtils;

import supposed.character.couch.behind.ImageName;

/**
 * 消息列表的分页请求, 与断网后的重新连接
 */
public class RequestApi {

    public static void requestList(int page, int size, ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        new NetworkClient("", true).postBody(ImageName.getApp(), "message/list", params,
                GTConfig.instance().getToken(), callback);
    }

    /** 有网络时重新选择可用的服务器地址并回报成功, 否则回报失败 */
    public static void retryConnect(LoadCallback callback) {
        if (NetworkUtils.isNetworkAvailable()) {
            RemoteConfigManager.getInstance().runFetchTasks();
            callback.onSuccess(0);
        } else {
            callback.onError(-1, "");
        }
    }
}
