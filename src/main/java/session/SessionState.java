package session;

import com.base.common.GTConfig;

/** State of the current login attempt. */
public final class SessionState {
    private SessionState() {
    }

    /** A new login attempt starts: nothing pending, no token login, no earlier error. */
    public static void reset() {
        GTConfig config = GTConfig.instance();
        config.loginPending = false;
        config.tokenLogin = false;
        config.tokenLoginError = false;
    }
}
