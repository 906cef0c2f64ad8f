/*
 * Wraps one private SharedPreferences file behind a process-wide instance that offers string,
 * boolean and long reads and background writes. Callers get it through getInstance, which binds
 * the file on first use. Every accessor reads the prefs field, so it must be bound before any get
 * or put.
 */
package establishment.vs.river.father;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import text.StringDecoder;

/**
 * 本地键值存储工具类
 */
public class PhysicallySatisfaction {
    public static final String KEY_PRIMARY = StringDecoder.decode("", "");
    public static final String KEY_SECONDARY = StringDecoder.decode("", "");
    public static final String PREFS_NAME = StringDecoder.decode("", "");

    public static PhysicallySatisfaction instance = new PhysicallySatisfaction();

    public Gson gson = new Gson();
    public SharedPreferences prefs = null;

    /**
     * The context only matters on the first call that finds prefs unset; later calls return the
     * same instance and ignore the context they pass.
     */
    public static PhysicallySatisfaction getInstance(Context context) {
        if (instance == null) {
            instance = new PhysicallySatisfaction();
        }
        if (instance.prefs == null) {
            instance.initPrefs(context);
        }
        return instance;
    }

    public String getString(String key) {
        // Returns an empty string when the key is absent.
        String result = prefs.getString(key, "");
        return result;
    }

    /**
     * 存储键值对
     */
    public void putString2(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getString already sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    /**
     * 初始化存储
     */
    public SharedPreferences initPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs;
    }

    @Keep
    public boolean getBooleanValue(String key, boolean val) {
        return prefs.getBoolean(key, val);
    }

    @Keep
    public long getLongValue(String key, long val) {
        return prefs.getLong(key, val);
    }

    @Keep
    public void setLongValue(String key, long val) {
        prefs.edit().putLong(key, val).apply();
    }

}
