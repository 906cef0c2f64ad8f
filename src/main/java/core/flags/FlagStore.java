package core.flags;

import android.os.Build;

/** 系统属性的原值与系统版本 */
final class FlagStore {

    static int getVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** 属性值; 未设置或无权读取时为 null */
    static String getString(String key) {
        try {
            return System.getProperty(key);
        } catch (SecurityException e) {
            return null;
        }
    }
}
