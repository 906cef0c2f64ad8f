package api;

import android.app.Activity;

import com.base.common.GTConfig;
import com.google.gson.Gson;

import app.login2.LoginPresenter;
import request.RequestManager2;

/** 接口公共部分：共用的Gson解析器，以及退出当前登录回到游客状态 */
public class BaseApi {

    public static final Gson gson = new Gson();
    public static final Gson jsonHelper = gson;
    public static final Gson JsonHelper = gson;

    /**
     * 退出当前账户：清除行情交易引擎的会话，以游客身份重新登录
     * @param reporting 是否上报本次登录
     */
    public static void updateState(Activity activity, boolean reporting) {
        LoginPresenter presenter = new LoginPresenter(activity);
        RequestManager2.getInstance().clear(true);
        presenter.resetLoginState(reporting);
    }

    public static void report(Activity activity, boolean reporting) {
        updateState(activity, reporting);
    }

    /**
     * 账户校验失败后退出登录
     * @param clearToken 同时清除保存的登录令牌
     */
    public static void handleFailure(Activity activity, boolean reporting, boolean clearToken) {
        if (clearToken) {
            GTConfig.instance().setToken("");
        }
        updateState(activity, reporting);
    }
}
