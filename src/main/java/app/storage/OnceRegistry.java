package app.storage;

import android.content.Context;

/**
 * 只做一次/限频操作的登记入口（由 RateLimiter 记录）
 */
public class OnceRegistry {

    public static void init(Context context) {
        RateLimiter.init(context);
    }

    public static void forget(String key) {
        RateLimiter.forget(key);
    }
}
