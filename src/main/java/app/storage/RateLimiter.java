/*
 * Records timestamped events for each string key and answers whether the events falling inside a
 * recent time window pass a count test. All state is static, and init must run before any other
 * call because it creates both stores that every method uses. Recording an event also adds the key
 * to an in-memory list and removes it from the persisted string set.
 */
package app.storage;

import android.content.Context;
import android.content.pm.PackageManager;

import text.StringDecoder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RateLimiter {

    public static TimestampStore eventStore;
    public static StringSetStore stringStore;
    public static ArrayList<String> recentKeys;

    /**
     * True when at least one event for key lies within the window; for example, HOURS and 2 give a
     * window of 7,200,000 ms.
     */
    public static boolean allowWithin(TimeUnit unit, long time, String key) {
        return checkWithin(unit, time, key, ThresholdFactory.greaterThan(0));
    }

    public static void forget(String key) {
        eventStore.remove(key);
        recentKeys.remove(key);
    }

    public static void init(Context context) {
        eventStore = new TimestampStore(context, StringDecoder.decode("", ""));
        stringStore = new StringSetStore(context, StringDecoder.decode("", ""));
        // The key list survives repeated init calls; only the stores are recreated.
        if (recentKeys == null)
            recentKeys = new ArrayList<String>();
        PackageManager pm = context.getPackageManager();
        try {
            // Stays -1 when the package lookup fails.
            lastUpdateTime = pm.getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException ignore) {
        }
    }

    public static long lastUpdateTime = -1;

    public static boolean checkWithin(TimeUnit unit, long time, String key, IntCondition which) {
        long timeDiff = unit.toMillis(time);
        return checkCount(timeDiff, key, which);
    }

    public static boolean checkCount(long timeDiff, String key, IntCondition which) {
        List<Long> times = eventStore.getTimestamps(key);
        // A key with no events gives false without consulting the condition, even for a condition
        // that would accept zero.
        if (times.isEmpty())
            return false;

        int count = 0;
        for (Long timestamp : times) {
            // A timestamp counts only when it is strictly newer than the current time minus the
            // window.
            if (new Date().getTime() - timeDiff < timestamp) // was it in time range?
                count++;
        }
        return which.test(count);
    }

    public static void remember(String key) {
        record(key);
    }

    public static void record(String key) {
        eventStore.add(key, new Date().getTime());
        recentKeys.add(key);
        stringStore.removeItem(key);
    }
}
