package app.guide;

import android.app.Activity;

import app.session.AuthFlow;

/**
 * 引导未完成开户/认证的用户进入对应流程（由 AuthFlow 执行）
 */
public class GuideLauncher extends AuthFlow {

    public GuideLauncher(Activity activity) {
        super(activity);
    }

    public void launch(int mode, String action) {
        startWithoutView(mode, action);
    }
}
