package device;

/** 设备标识符（OAID等）的获取来源 */
public interface IdentifierSource {

    /** 当前设备是否支持此来源 */
    boolean isSupported();

    /** 获取标识符，结果通过回调返回 */
    void requestIdentifier(IdentifierCallback callback);
}
