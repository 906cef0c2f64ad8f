/*
 * Abstract base for configuration types that holds five shared string constants, each produced by
 * StringDecoder when the class loads, and requires every subclass to implement reset.
 */
package app.config;

import text.StringDecoder;

public abstract class BaseConfig {

    public static final String keyAlpha = StringDecoder.decode("", "");
    public static final String keyBeta = StringDecoder.decode("", "");
    public static final String keyGamma = StringDecoder.decode("", "");
    public static final String keyDelta = StringDecoder.decode("", "");
    public static final String keyEpsilon = StringDecoder.decode("", "");

    public abstract void reset();

}
