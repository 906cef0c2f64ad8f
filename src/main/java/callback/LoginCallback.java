package callback;

/**
 * 登录结果回调：成功给出登录结果，失败给出错误码和信息。未实现的方法不做处理。
 */
public interface LoginCallback {

    default void onSuccess(Object result) {
    }

    default void onError(int code, String msg) {
    }
}
