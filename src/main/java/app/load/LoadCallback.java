package app.load;

/**
 * 加载结果回调：成功回传一个状态码，失败回传错误码与信息。未实现的方法不做处理。
 */
public interface LoadCallback {

    default void onSuccess(int code) {
    }

    default void onError(int code, String msg) {
    }
}
