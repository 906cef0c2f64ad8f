package app.util;

import supposed.character.couch.behind.ImageName;

/**
 * 取应用字符串资源（经过本地文字替换）
 */
public class ResUtils {

    public static String getAppString(int resId) {
        return ImageName.getAppString(resId);
    }
}
