package app.load;

/**
 * 加载结果回调：成功回传一个状态码，失败回传错误码与信息。
 * 调用方只需实现其中一个成功方法和一个失败方法；未实现的方法依次转交给下一个同类方法。
 */
public interface LoadCallback {

    default void onSuccess(int code) {
        onLoaded(code);
    }

    default void onLoaded(int code) {
        onReady(code);
    }

    default void onReady(int code) {
        onFinished(code);
    }

    default void onFinished(int code) {
        onComplete(code);
    }

    default void onComplete(int code) {
        onRetry(code);
    }

    default void onRetry(int code) {
        onStatus(code);
    }

    default void onStatus(int code) {
        onState(code);
    }

    default void onState(int code) {
        onFailure(code);
    }

    default void onFailure(int code) {
        onError(code);
    }

    default void onError(int code) {
        onCallbackResult(code);
    }

    /** 成功链的末端：未实现任何成功方法时不做处理 */
    default void onCallbackResult(int code) {
    }

    default void onFailure(int code, String msg) {
        onError(code, msg);
    }

    default void onError(int code, String msg) {
        onFailed(code, msg);
    }

    default void onFailed(int code, String msg) {
        onLoadFailed(code, msg);
    }

    default void onLoadFailed(int code, String msg) {
        onResult(code, msg);
    }

    default void onResult(int code, String msg) {
        onCallbackFailed(code, msg);
    }

    /** 失败链的末端：未实现任何失败方法时不做处理 */
    default void onCallbackFailed(int code, String msg) {
    }
}
