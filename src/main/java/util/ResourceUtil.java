package util;

import supposed.character.couch.behind.ImageName;

/** App strings, formatted with the given arguments. */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    public static String getAppString(int resId, Object... args) {
        return args.length == 0 ? ImageName.getAppString(resId) : ImageName.getAppString(resId, args);
    }
}
