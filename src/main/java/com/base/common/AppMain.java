package com.base.common;

import hyh.ph.bn.R;

/**
 * 应用入口：本包的构建配置（版本、环境、各服务地址）取自 res/values/build_config.xml
 */
public class AppMain extends AppMainS {

    @Override
    public void initConfig_() {
        BuildConfig_.initBuildConfig(this);
        BuildConfig_.initConfig_(100, getString(R.string.build_environment), getString(R.string.build_api_host), 10,
                getString(R.string.build_config_host), getString(R.string.build_cdn_host),
                getString(R.string.build_asset_host), isChangePackage(), getPackageName(), "", setUseLocalConfig_());
    }

    @Override
    public boolean isChangePackage() {
        return getResources().getBoolean(R.bool.build_change_package);
    }

    @Override
    public boolean setUseLocalConfig_() {
        return getResources().getBoolean(R.bool.build_use_local_config);
    }

    @Override
    public SystemSettingConfig getSystemSettingConfig() {
        return new SystemSettingConfig(R.mipmap.appicon, getString(R.string.about_we),
                getString(R.string.about_we_info), getString(R.string.app_recommend));
    }
}
