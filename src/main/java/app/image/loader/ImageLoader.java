package app.image.loader;

import app.image.impl.DefaultImageLoader;

/**
 * Base type with a shared default instance.
 */
public abstract class ImageLoader {

    /** Shared default instance */
    public static final ImageLoader instance = new DefaultImageLoader();

    /**
     * Callback without arguments.
     */
    public interface Callback2 {

        public abstract void onDone();
    }
}
