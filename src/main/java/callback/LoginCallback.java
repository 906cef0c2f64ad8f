package callback;

/**
 * 登录结果回调：成功给出登录结果，失败给出错误码和信息。
 * 调用方实现一个成功方法和一个失败方法即可；未实现的方法转交给同类的下一个方法。
 */
public interface LoginCallback {

    default void onLoginSuccess(Object result) {
        onCallbackSuccess(result);
    }

    default void onCallbackSuccess(Object result) {
        onSuccess(result);
    }

    default void onSuccess(Object result) {
        onLoginResult(result);
    }

    default void onLoginResult(Object result) {
        dispatch(result);
    }

    /** 成功链的末端 */
    default void dispatch(Object result) {
    }

    default void onLoginFailed(int code, String msg) {
        onCallbackFailed(code, msg);
    }

    default void onCallbackFailed(int code, String msg) {
        onFailure(code, msg);
    }

    default void onFailure(int code, String msg) {
        onError(code, msg);
    }

    default void onError(int code, String msg) {
        handleLoginError(code, msg);
    }

    /** 失败链的末端 */
    default void handleLoginError(int code, String msg) {
    }
}
