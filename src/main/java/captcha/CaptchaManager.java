/*
 * Wraps a captcha SDK session: the constructor picks the captcha id, builds a configuration with a
 * listener and immediately shows the challenge. The listener maps each outcome onto one
 * ValidateCallback. A validation with a non-empty token passes that token. Errors, empty
 * validations and closes all pass an empty string, and some of them also show a toast kept in
 * fallback. release() cancels that toast, drops the callback and configuration and destroys the
 * captcha, after which listener events no longer reach a callback.
 */
package captcha;

import android.content.Context;
import android.text.TextUtils;

import app.toast.ToastMessage;

import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;

import logging.Logger;

public class CaptchaManager {

    public Captcha captcha;

    public CaptchaConfiguration configuration;

    public String captchaId;

    public ValidateCallback callback;

    /**
     * Holds the most recent toast so release() can cancel it if it is still showing.
     */
    public ToastMessage fallback;

    public void release() {
        if (this.fallback != null) {
            this.fallback.cancel();
            this.fallback = null;
        }

        if (this.callback != null) {
            this.callback = null;
        }

        if (this.configuration != null) {
            this.configuration = null;
        }

        if (this.captcha != null) {
            this.captcha.destroy();
            this.captcha = null;
        }

    }

    public CaptchaManager(Context context, String captchaId, ValidateCallback callback) {
        // A decoded default id is set first and replaced only when the caller passes a non-empty
        // id, so null or "" fall back to the default.
        this.captchaId = text.StringDecoder.decode("", "");
        this.callback = callback;
        if (!TextUtils.isEmpty(captchaId)) {
            this.captchaId = captchaId;
        }

        Logger.d(text.StringDecoder.decode("", "") + this.captchaId);
        // Setup runs from the constructor, so creating a manager starts a challenge right away;
        // the loading text is left empty.
        this.setupCaptcha(context, "");
    }

    public final void setupCaptcha(final Context context, String loadingText) {
        CaptchaListener listener = new CaptchaListener() {

            @Override
            public void onReady() {

            }

            @Override
            public void onValidate(String s, String s1, String s2) {
                // The second argument is treated as the validation token; only a non-empty value
                // counts as success and is forwarded.
                if (!TextUtils.isEmpty(s1)) {
                    if (callback != null) {
                        callback.onValidated(s1);
                    }
                } else {
                    if (context != null) {
                        fallback = new ToastMessage(context.getApplicationContext(), text.StringDecoder.decode("", ""));
                        fallback.show();
                    }

                    if (callback != null) {
                        callback.onValidated("");
                    }
                }
            }

            @Override
            public void onError(int i, String str) {
                if (context != null) {
                    Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", "") + i + text.StringDecoder.decode("", "") + str);
                    fallback = new ToastMessage(context.getApplicationContext(), text.StringDecoder.decode("", "") + i + text.StringDecoder.decode("", "") + str);
                    fallback.show();
                }

                if (callback != null) {
                    callback.onValidated("");
                }
            }

            @Override
            public void onClose(Captcha.CloseType closeType) {
                Logger.e(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", "") + closeType.name());
                // A toast appears only for the close type whose name equals the decoded constant,
                // but every close still reports an empty result to the callback.
                if (context != null && closeType.name().equals(text.StringDecoder.decode("", ""))) {
                    fallback = new ToastMessage(context.getApplicationContext(), text.StringDecoder.decode("", ""));
                    fallback.show();
                }

                if (callback != null) {
                    callback.onValidated("");
                }

            }
        };
        // The dialog ignores outside touches, keeps its close button and allows up to 3 failed
        // retries. The listener reads callback and fallback from the fields at event time, so
        // changes made by release() take effect.
        this.configuration = new CaptchaConfiguration.Builder().captchaId(this.captchaId).listener(listener).debug(true).touchOutsideDisappear(false).failedMaxRetryCount(3).hideCloseButton(false).loadingText(loadingText).build(context);
        this.startValidation();
    }

    public final void startValidation() {
        // Requires configuration to be built first, as setupCaptcha does; the shared SDK instance
        // is re-initialised with it on every call.
        this.captcha = Captcha.getInstance().init(this.configuration);
        this.captcha.validate();
    }

    public interface ValidateCallback {
        void onValidated(String s);
    }
}
