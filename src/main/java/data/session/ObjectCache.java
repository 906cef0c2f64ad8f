package data.session;

import java.util.HashMap;

/** 进程内对象缓存：按键保存对象，或保存后返回生成的键供其他页面取回 */
public class ObjectCache {

    private static final HashMap<String, Object> cache = new HashMap<>();
    private static int counter = 0;

    public static synchronized Object get(String key) {
        return cache.get(key);
    }

    public static synchronized void put(String key, Object value) {
        cache.put(key, value);
    }

    public static synchronized Object remove(String key) {
        return cache.remove(key);
    }

    /** 保存对象并返回其键 */
    public static synchronized String store(Object value) {
        String key = value.getClass().getName() + (++counter);
        cache.put(key, value);
        return key;
    }
}
