package app.net2;

import android.content.Context;
import android.text.TextUtils;

import com.base.common.ConfigUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import network.ApiClient;
import supposed.character.couch.behind.ImageName;

/**
 * 业务接口的请求入口：拼接服务器地址后交给 network.ApiClient 发出请求，结果回调在主线程
 */
public class NetworkClient {

    public final String baseUrl;
    public final boolean signed;

    public NetworkClient(String host) {
        this(host, false);
    }

    /**
     * @param host   服务器地址，为空时取配置中的地址
     * @param signed POST 请求体是否签名
     */
    public NetworkClient(String host, boolean signed) {
        this.baseUrl = TextUtils.isEmpty(host) ? ConfigUtil.instance().getServerUrl() : host;
        this.signed = signed;
    }

    public final String urlOf(String path) {
        if (path != null && path.startsWith("http")) {
            return path;
        }
        return baseUrl + (path == null ? "" : path);
    }

    public static ApiClient http(Context context) {
        return ApiClient.getInstance(context != null ? context : ImageName.getApp());
    }

    public static HashMap<String, String> toStrings(Map params) {
        HashMap<String, String> out = new HashMap<>();
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                out.put(String.valueOf(key), value == null ? "" : String.valueOf(value));
            }
        }
        return out;
    }

    /** GET，附带一个请求头 */
    public void query(Context context, String header, String path, Map params, ResultCallback callback) {
        http(context).getWithHeader(urlOf(path), toStrings(params), header, callback);
    }

    /** 表单 POST */
    public void fetch(Context context, String path, Map params, ResultCallback callback) {
        http(context).postForm(urlOf(path), toStrings(params), callback);
    }

    /** JSON POST，参数表转为请求体 */
    public void postBody(Context context, String path, Map params, String token, ResultCallback callback) {
        postJson(context, path, new JSONObject(params == null ? new HashMap() : params).toString(), token, callback);
    }

    public void postJson(Context context, String path, String body, String token, ResultCallback callback) {
        if (signed) {
            http(context).postSigned(urlOf(path), body, token, callback);
        } else {
            try {
                http(context).postJsonObject(urlOf(path), new JSONObject(body), callback);
            } catch (Exception e) {
                http(context).postError("", e.toString(), callback);
            }
        }
    }

    public void postJson(Context context, String path, JSONObject body, ResultCallback callback) {
        http(context).postJsonObject(urlOf(path), body, callback);
    }

    public void upload(Context context, String path, Map params, List<File> files, ResultCallback callback) {
        http(context).postMultipartFiles(urlOf(path), toStrings(params), files, callback);
    }
}
