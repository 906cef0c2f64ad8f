/*
 * Keeps a set of strings in a SharedPreferences file named by a decoded prefix plus the given
 * name. The file is loaded lazily on first use, and the whole set is rewritten under KEY after
 * each change.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import text.StringDecoder;

import java.util.HashSet;
import java.util.Set;

public class StringSetStore {

    public final static String KEY = StringDecoder.decode("", "");
    public final static String OTHER_KEY = StringDecoder.decode("", "");
    public Set<String> items = new HashSet<>();
    public final PrefsLoader loader;
    public SharedPreferences prefs;

    public StringSetStore(Context context, String name) {
        final String prefix = StringDecoder.decode("", "");
        loader = new PrefsLoader(context, prefix.concat(name));
    }

    public void removeItem(String item) {
        // Loading must come first; otherwise save would overwrite the stored set with the empty
        // initial one.
        ensureLoaded();
        items.remove(item);
        save();
    }

    public final void save() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(KEY, items);
        editor.apply();
    }

    /**
     * Runs once, while prefs is null; later calls return at once.
     */
    public final void ensureLoaded() {
        if (prefs != null)
            return;

        prefs = loader.getPreferences();
        // the set returned by SharedPreferences must not be modified, so work on a copy
        items = new HashSet<String>(prefs.getStringSet(KEY, new HashSet<String>()));

    }
}
