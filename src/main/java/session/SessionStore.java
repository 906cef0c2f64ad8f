package session;

import com.base.common.GTConfig;

/** The stored session of the logged-in user. */
public final class SessionStore {
    private SessionStore() {
    }

    public static String getToken() {
        return GTConfig.instance().getToken();
    }
}
