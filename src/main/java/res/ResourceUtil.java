package res;

import android.content.Context;

import app.image.loader.ImageLoader;

/** Resource ids of images named in the code. */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    public static int getResId(Context context, String name) {
        return ImageLoader.resolveResId(context, name);
    }
}
