package device;

/** 设备属性检查 */
public final class DeviceChecks {

    private DeviceChecks() {
    }

    /** 读取系统属性（android.os.SystemProperties），读不到时返回默认值 */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class)
                    .invoke(null, key, defaultValue);
            return value == null ? defaultValue : (String) value;
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
