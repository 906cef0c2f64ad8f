package core.flags;

/** 按类型读取系统属性: 未设置、不能解析或超出 [min, max] 时用默认值 */
final class FlagReader {

    static int getInt(String key, int defValue, int min, int max) {
        return (int) getLong(key, defValue, min, max);
    }

    static long getLong(String key, long defValue, long min, long max) {
        String value = FlagStore.getString(key);
        if (value == null) {
            return defValue;
        }
        try {
            long parsed = Long.parseLong(value.trim());
            return parsed < min || parsed > max ? defValue : parsed;
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    static boolean getBoolean(String key, boolean defValue) {
        String value = FlagStore.getString(key);
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    /** mask 的第 3、4 位标出 min、max 未给出, 此时分别取 1 与类型最大值 */
    static int getIntWithSource(String key, int defValue, int min, int max, int mask, Object unused) {
        return getInt(key, defValue, (mask & 4) != 0 ? 1 : min, (mask & 8) != 0 ? Integer.MAX_VALUE : max);
    }

    static long getLongWithSource(String key, long defValue, long min, long max, int mask, Object unused) {
        return getLong(key, defValue, (mask & 4) != 0 ? 1 : min, (mask & 8) != 0 ? Long.MAX_VALUE : max);
    }
}
