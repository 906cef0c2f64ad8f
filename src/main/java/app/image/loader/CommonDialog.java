package app.image.loader;

/**
 * Request mode of a {@link RequestBuilder2}.
 */
public enum CommonDialog {
    DEFAULT
}
