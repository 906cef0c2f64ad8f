package app.net2;

import android.app.Activity;

import com.base.common.GTConfig;

import app.api.ApiClient;
import app.ui2.LoadingDialog;
import text.StringDecoder;

/**
 * 主账户体系的登录、注册、验证码与改密，供壳应用在远程开关打开时转交使用
 */
public class AuthManager {

    public static final AuthManager instance = new AuthManager();

    public static AuthManager getInstance() {
        return instance;
    }

    /** 账号检查结果：主账户可接管时 onSuccess，不接管时 onCancel */
    public interface LoginCallback {
        void onSuccess();

        void onFailure(String code, String errMsg);

        void onCancel();
    }

    public static ApiClient client(Activity activity) {
        return new ApiClient(activity);
    }

    /** 查询手机号在主账户体系中的状态 */
    public void loginWithCheck(final Activity activity, String phone, String scene, final boolean showLoading, final LoginCallback callback) {
        if (showLoading && activity != null) {
            LoadingDialog.create(activity);
        }
        client(activity).call(activity, ApiClient.DATA, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialog.dismissCurrent();
                if (data != null && ((org.json.JSONObject) data).optBoolean(StringDecoder.decode("", ""))) {
                    callback.onSuccess();
                } else {
                    callback.onCancel();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                LoadingDialog.dismissCurrent();
                callback.onFailure(code, msg);
            }
        }, StringDecoder.decode("", ""), phone, StringDecoder.decode("", ""), scene);
    }

    /** 账号密码登录，成功后保存令牌 */
    public void loginByAccount(Activity activity, String phone, String password, final ResultCallback callback) {
        client(activity).call(activity, ApiClient.VALUE, new ResultCallback() {
            @Override
            public void onSuccess(Object token) {
                GTConfig.instance().setToken(token.toString());
                callback.onSuccess(token);
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.onFailure(code, msg);
            }
        }, StringDecoder.decode("", ""), phone, StringDecoder.decode("", ""), password);
    }

    /** 注册：手机号、密码与验证码，回传账户状态 */
    public void changePassword(Activity activity, String phone, String password, String code, ResultCallback callback) {
        client(activity).call(activity, ApiClient.VALUE, callback, StringDecoder.decode("", ""), phone, StringDecoder.decode("", ""), password, StringDecoder.decode("", ""), code);
    }

    /** 发送注册验证码 */
    public void verifyWithPassword(Activity activity, String phone, ResultCallback callback) {
        client(activity).call(activity, ApiClient.RAW, callback, StringDecoder.decode("", ""), phone);
    }

    /** 发送找回密码验证码 */
    public void verifyWithInput(Activity activity, String phone, ResultCallback callback) {
        client(activity).call(activity, ApiClient.RAW, callback, StringDecoder.decode("", ""), phone);
    }

    /** 校验找回密码验证码，回传重设凭据 */
    public void registerAccount(Activity activity, String phone, String code, ResultCallback callback) {
        client(activity).call(activity, ApiClient.VALUE, callback, StringDecoder.decode("", ""), phone, StringDecoder.decode("", ""), code);
    }

    /** 用校验凭据重设密码 */
    public void bindThirdParty(Activity activity, String phone, String password, String data, ResultCallback callback) {
        client(activity).call(activity, ApiClient.RAW, callback, StringDecoder.decode("", ""), phone, StringDecoder.decode("", ""), password, StringDecoder.decode("", ""), data);
    }

    /** 通知服务器本机已进入主界面 */
    public void notifyHandler(Activity activity, String type) {
        client(activity).call(activity, ApiClient.RAW, null, StringDecoder.decode("", ""), type, StringDecoder.decode("", ""), GTConfig.instance().getAccount());
    }
}
