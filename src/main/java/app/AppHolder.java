package app;

import supposed.character.couch.behind.ImageName;

/**
 * 应用实例与字符串资源的取用入口
 */
public class AppHolder {

    public static ImageName getApp() {
        return ImageName.getApp();
    }

    public static String getAppString(int resId) {
        return ImageName.getAppString(resId);
    }
}
