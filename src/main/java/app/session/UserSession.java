package app.session;

import com.base.common.GTConfig;

/**
 * 当前登录会话的令牌
 */
public class UserSession {

    public static String getToken() {
        return GTConfig.instance().getToken();
    }
}
