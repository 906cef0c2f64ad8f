// Stands in for the NetEase slide captcha SDK's Captcha (not served here). The captcha service is unavailable in
// this build: validate() answers the configured listener with an error (on the main thread), never a pass.
package com.netease.nis.captcha;

import android.os.Handler;
import android.os.Looper;

public class Captcha {
    public enum CloseType {
        USER_CLOSE
    }

    public static final int ERROR_UNAVAILABLE = -1;

    private static final Captcha INSTANCE = new Captcha();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CaptchaConfiguration configuration;

    public static Captcha getInstance() {
        return INSTANCE;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void validate() {
        final CaptchaConfiguration config = configuration;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (config == configuration && config != null && config.listener != null) {
                    config.listener.onError(ERROR_UNAVAILABLE, "captcha service unavailable: " + config.captchaId);
                }
            }
        });
    }

    public void destroy() {
        configuration = null;
    }
}
