/*
 * Abstract application base whose onCreate first asks the subclass for its configuration, then
 * runs the parent onCreate. It then passes the subclass's answers to BrowserHelper and to the
 * inherited local-config and system-setting setters, and finally installs a fresh StrictMode VM
 * policy.
 */
package com.base.common;

import android.os.StrictMode;

import androidx.annotation.Keep;

import supposed.character.couch.behind.ImageName;
import app.web.BrowserHelper;

@Keep
public abstract class AppMainS extends ImageName {

    @Override
    public void onCreate() {
        initConfig_();
        super.onCreate();

        BrowserHelper.setEnabled(isChangePackage());
        // The subclass answer comes from setUseLocalConfig_ and is handed to the inherited setter
        // of the same name.
        setUseLocalConfig(setUseLocalConfig_());
        setSystemSettingConfig(getSystemSettingConfig());

        // 设置空的VmPolicy，允许Intent直接传递文件Uri
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    public abstract void initConfig_();

    public abstract boolean isChangePackage();

    public abstract boolean setUseLocalConfig_();

    public abstract SystemSettingConfig getSystemSettingConfig();

}
