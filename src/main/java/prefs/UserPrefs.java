package prefs;

import com.base.common.GTConfig;

/** Stored data of the logged-in user. */
public final class UserPrefs {
    private UserPrefs() {
    }

    public static String getToken() {
        return GTConfig.instance().getToken();
    }
}
