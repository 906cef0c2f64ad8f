/*
 * Stores a list of long timestamps per key in a SharedPreferences file, each list saved as one
 * string with SEPARATOR between the numbers. On first use, ensureLoaded reads every entry into a
 * concurrent in-memory cache. After that, reads come from the cache, and each add or remove
 * updates the cache and then writes only the changed key. An entry still stored as a single long
 * is rewritten in the string form while loading.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import text.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TimestampStore {

    public static final String SEPARATOR = StringDecoder.decode("", "");
    public final PrefsLoader loader;
    public SharedPreferences prefs;
    public final Map<String, List<Long>> cache = new ConcurrentHashMap<>();

    public TimestampStore(Context context, String name) {
        final String prefix = StringDecoder.decode("", "");
        loader = new PrefsLoader(context, prefix.concat(name));
    }

    public List<Long> getTimestamps(String key) {
        ensureLoaded();
        List<Long> times = cache.get(key);
        // Returns the cached list itself rather than a copy, so the caller sees later adds to that
        // key.
        return (times == null ? Collections.<Long>emptyList() : times);
    }

    public final List<Long> split(String input) {
        if ((input == null) || input.isEmpty())
            return Collections.emptyList();
        // The piece between separators must parse as a long, or Long.parseLong throws
        // NumberFormatException; join puts SEPARATOR between values, so [5, 12] becomes 5, the
        // separator, then 12.
        String[] split = input.split(SEPARATOR);
        List<Long> output = new ArrayList<>(split.length);
        for (String curr : split)
            output.add(Long.parseLong(curr));
        return output;
    }

    public final String join(List<Long> input) {
        StringBuilder stringBuilder = new StringBuilder();
        String prefix = "";
        for (Long curr : input) {
            stringBuilder.append(prefix).append(curr);
            prefix = SEPARATOR;
        }
        return stringBuilder.toString();
    }

    /**
     * Turns a key holding a single long into a one-element list and writes it back as a string, so
     * later loads take the string path.
     */
    public final List<Long> readLegacy(String key) {
        long value = prefs.getLong(key, -1);
        List<Long> list = new ArrayList<>(1);
        list.add(value);
        final String data = join(list);
        prefs.edit().putString(key, data).apply();
        return list;
    }

    public final void ensureLoaded() {
        if (prefs != null)
            return;
        prefs = loader.getPreferences();
        final Set<String> keys = prefs.getAll().keySet();
        for (String key : keys) {
            List<Long> list;
            try {
                final String stored = prefs.getString(key, null);
                list = split(stored);
            } catch (ClassCastException e) {
                list = readLegacy(key);
            }
            cache.put(key, list);
        }
    }

    public void add(String key, long value) {
        ensureLoaded();
        List<Long> values = cache.get(key);
        // The first value for a key starts a new list; the whole list is re-joined and written, so
        // the stored string grows with every event kept.
        if (values == null)
            values = new ArrayList<>(1);
        values.add(value);
        cache.put(key, values);

        SharedPreferences.Editor editor = prefs.edit();
        final String data = join(values);
        editor.putString(key, data);
        editor.apply();
    }

    public void remove(String key) {
        ensureLoaded();
        cache.remove(key);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }
}
