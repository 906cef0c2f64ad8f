package app.net2;

/**
 * 请求结果回调
 *
 * @param <T> the type parameter
 */
public interface ResultCallback<T> {

    /**
     * On success.
     *
     * @param result the result
     */
    void onSuccess(T result);

    /**
     * On failure.
     *
     * @param code the code
     * @param msg  the msg
     */
    void onFailure(String code, String msg);

}
