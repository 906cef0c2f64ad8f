/*
 * Keeps the app's settings in one shared instance that is backed by a private SharedPreferences
 * file. init or loadPreferences opens that file and copies the stored mode, names and the two ad
 * slots into fields. Each slot, primary and secondary, has its own type and count. The usePrimary
 * flag picks which slot the Active getters and setters and the two slot-save methods act on.
 * Setters change only the fields, and a matching save call writes each value back with apply().
 * Every method that touches prefs needs a load to have run first, or it throws a
 * NullPointerException.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import ad.AdType;
import mode.Mode;
import text.StringDecoder;

public class AppSettings {
    /**
     * These preference keys are shared by the load and save methods. Each slot has its own type
     * key and count key, so both slots persist independently.
     */
    public static final String modeKey = StringDecoder.decode("", "");
    public static final String countKey = StringDecoder.decode("", "");
    public static final String primaryTypeKey = StringDecoder.decode("", "");
    public static final String primaryCountKey = StringDecoder.decode("", "");
    public static final String nameKey = StringDecoder.decode("", "");
    public static final String urlKey = StringDecoder.decode("", "");
    public static final String flagKey = StringDecoder.decode("", "");
    public static final String soundKey = StringDecoder.decode("", "");
    public static final String secondaryTypeKey = StringDecoder.decode("", "");
    public static final String secondaryCountKey = StringDecoder.decode("", "");


    /**
     * This stays null until loadPreferences runs. init tests it, so only the first init call opens
     * a file, and later calls with a different suffix are ignored.
     */
    public SharedPreferences prefs = null;

    /**
     * This is created on the first getInstance call and reused after that.
     */
    public static AppSettings instance;
    public int selectedTab = 1;
    public String prefsPrefix = StringDecoder.decode("", "");
    /**
     * When true, the Active accessors and the slot-save methods use the primary fields, otherwise
     * the secondary ones. isPrimary reads selectedTab, not this flag.
     */
    public boolean usePrimary = true;
    public AdType primaryType;
    public int primaryCount;
    public AdType secondaryType;
    public int secondaryCount;
    public Mode mode;
    public String name;
    public String url;

    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public void init(Context context, String suffix) {
        if (prefs == null) {
            loadPreferences(context, suffix);
        }
    }

    public AdType getActiveType() {
        return usePrimary ? primaryType : secondaryType;
    }

    /**
     * A missing or negative stored code gives Mode.DEFAULT. For example, nothing stored returns
     * -1, which selects DEFAULT. The result is also cached in the mode field.
     */
    public Mode loadMode() {
        int modeCode = prefs.getInt(modeKey, -1);
        if (modeCode < 0) {
            mode = Mode.DEFAULT;
        } else {
            mode = Mode.fromCode(modeCode);
        }
        return mode;
    }

    public int getActiveCount() {
        return usePrimary ? primaryCount : secondaryCount;
    }

    /**
     * A null or empty suffix opens the file named by prefsPrefix alone. Otherwise the suffix is
     * appended to that name, so each suffix has a separate store.
     */
    public void loadPreferences(Context context, String suffix){
        if (suffix == null || suffix.isEmpty()) {
            prefs = context.getSharedPreferences(prefsPrefix, Context.MODE_PRIVATE);
        } else {
            prefs = context.getSharedPreferences(prefsPrefix + suffix, Context.MODE_PRIVATE);
        }


        prefs.getInt(modeKey, -1);
        prefs.getInt(countKey, -1);

        // A missing key returns -1, so an unsaved slot falls back to AdType.defaultType() rather
        // than a looked-up code.
        int primaryTypeCode  = prefs.getInt(primaryTypeKey, -1);
        if ( primaryTypeCode < 0) {
            primaryType = AdType.defaultType();
        } else {
            primaryType = AdType.fromCode(primaryTypeCode);
        }

        // Unsaved counts default to 2 for the primary slot and 9 for the secondary slot.
        primaryCount  = prefs.getInt(primaryCountKey, 2);
        name     = prefs.getString(nameKey, StringDecoder.decode("", ""));
        url      = prefs.getString(urlKey, StringDecoder.decode("", ""));

        int secondaryTypeCode  = prefs.getInt(secondaryTypeKey, -1);
        if (secondaryTypeCode < 0 ) {
            secondaryType = AdType.defaultType();
        } else {
            secondaryType = AdType.fromCode(secondaryTypeCode);
        }
        secondaryCount = prefs.getInt(secondaryCountKey, 9);
    }

    /**
     * Whatever the name says, this saves the active slot's type: primaryTypeKey when usePrimary is
     * set, otherwise secondaryTypeKey. apply() updates the in-memory preferences at once and
     * writes to disk in the background.
     */
    public void savePrimaryType() {
        SharedPreferences.Editor editor = prefs.edit();
        if (usePrimary) {
            editor.putInt(primaryTypeKey, primaryType.getCode());
        } else {
            editor.putInt(secondaryTypeKey, secondaryType.getCode());
        }
        editor.apply();
    }

    public void saveMode() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(modeKey, mode.getCode());
        editor.apply();
    }


    /**
     * This saves the active slot's count, under the key that matches usePrimary.
     */
    public void savePrimaryCount() {
        SharedPreferences.Editor editor = prefs.edit();
        if (usePrimary) {
            editor.putInt(primaryCountKey, primaryCount);
        } else {
            editor.putInt(secondaryCountKey, secondaryCount);
        }
        editor.apply();
    }

    public void saveSound(boolean enabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(soundKey, enabled);
        editor.apply();
    }

    public void saveName() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(nameKey, name);
        editor.apply();
    }

    public void saveFlag(boolean enabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(flagKey, enabled);
        editor.apply();
    }

    public void saveUrl() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(urlKey, url);
        editor.apply();
    }

    /**
     * This changes memory only, so savePrimaryType must follow for the value to persist.
     */
    public void setActiveType(AdType adType) {
        if (usePrimary) {
            primaryType = adType;
        } else {
            secondaryType = adType;
        }
    }


    public void setActiveCount(int count) {
        if (usePrimary) {
            primaryCount = count;
        } else {
            secondaryCount = count;
        }
    }
    public String getName() { return name; }
    public String getUrl() { return url;}

    /**
     * This reads prefs on every call rather than a field, and it returns true until a value has
     * been saved.
     */
    public boolean isSound() {
        return prefs.getBoolean(soundKey, true); // 默认开启
    }

    public boolean isPrimary() {
        return selectedTab == 1;
    }

    public boolean isFlagEnabled() {
        return prefs.getBoolean(flagKey, true); // 默认开启
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
