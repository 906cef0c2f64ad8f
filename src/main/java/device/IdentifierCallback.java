package device;

/** 设备标识符获取结果 */
public interface IdentifierCallback {

    void onSuccess(String id);

    void onError(Exception e);
}
