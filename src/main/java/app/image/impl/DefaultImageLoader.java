package app.image.impl;

import app.image.loader.ImageLoader;

/**
 * The shared loader: all loading is done by the static helpers of {@link ImageLoader}.
 */
public class DefaultImageLoader extends ImageLoader {
}
