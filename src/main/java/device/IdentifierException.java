package device;

/** 设备标识符获取失败 */
public class IdentifierException extends Exception {

    public IdentifierException(String message) {
        super(message);
    }
}
