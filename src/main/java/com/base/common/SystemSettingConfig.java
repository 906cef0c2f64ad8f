package com.base.common;

/**
 * 各渠道包的系统设置：应用图标、关于我们（文本或以页面路径给出）、应用推荐语
 */
public class SystemSettingConfig {

    public int appIconResId;
    public String aboutWe;
    public String aboutWeInfo;
    public String appRecommend;

    public SystemSettingConfig(int appIconResId, String aboutWe, String aboutWeInfo, String appRecommend) {
        this.appIconResId = appIconResId;
        this.aboutWe = aboutWe;
        this.aboutWeInfo = aboutWeInfo;
        this.appRecommend = appRecommend;
    }

    public int getAppIconResId() {
        return appIconResId;
    }

    public String getAboutWe() {
        return aboutWe;
    }

    public String getAboutWeInfo() {
        return aboutWeInfo;
    }

    public String getAppRecommend() {
        return appRecommend;
    }
}
