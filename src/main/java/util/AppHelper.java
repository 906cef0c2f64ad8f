package util;

import supposed.character.couch.behind.ImageName;

/** The application and its string resources. */
public final class AppHelper {
    private AppHelper() {
    }

    public static ImageName getApp() {
        return ImageName.getApp();
    }

    public static String getAppString(int resId, Object... args) {
        return args.length == 0 ? ImageName.getAppString(resId) : ImageName.getAppString(resId, args);
    }

    public static String[] getAppArrayString(int resId) {
        return ImageName.getApp().getResources().getStringArray(resId);
    }
}
