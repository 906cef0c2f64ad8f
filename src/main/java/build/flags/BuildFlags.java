/*
 * Computes build flags once, when the class loads, from BuildConfig_: three compare a decoded
 * string with the configured host, and isNotRelease is true when local config is not in use. The
 * static block throws IllegalArgumentException, with the host in the message, when none of the
 * four flags holds, so the class fails to load for an unrecognised host in a release build. The
 * methods return these values or read values at call time.
 */
package build.flags;

import com.base.common.BuildConfig_;

import text.StringDecoder;

import channel.ChannelReader;

public class BuildFlags {

    public static final boolean isPrimaryChannel = StringDecoder.decode("", "").equals(BuildConfig_.getConfigHost());

    public static final boolean isSecondaryChannel = StringDecoder.decode("", "").equals(BuildConfig_.getConfigHost());

    public static final boolean isTertiaryChannel = StringDecoder.decode("", "").equals(BuildConfig_.getConfigHost());

    public static final boolean isNotRelease = !BuildConfig_.isUseLocalConfig();

    static {
        if (!isPrimaryChannel && !isSecondaryChannel && !isNotRelease && !isTertiaryChannel) {
            throw new IllegalArgumentException(StringDecoder.decode(
                    "",
                    "") + BuildConfig_.getConfigHost());
        }
    }

    public static int getSdkVersion() {
        // Parses ChannelReader.delimiter each call; a non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(ChannelReader.delimiter);
    }

    public static boolean isDebugBuild() {
        return BuildConfig_.isChangePackage();
    }

    public static boolean isSecondaryChannel() {
        return isSecondaryChannel;
    }

    public static boolean isNotRelease() {
        return isNotRelease;
    }

    public static boolean isPrimaryChannel() {
        return isPrimaryChannel;
    }

    /** 测试环境（非正式发布） */
    public static boolean isTestEnv() {
        return isNotRelease;
    }

    public static boolean isGtEnabled() {
        return isNotRelease;
    }

    /** 系统字体缩放，以10为标准大小 */
    public static int getFontSize() {
        // Multiplies fontScale by 10 and rounds, so a scale of 1.3 gives 13 and the normal scale
        // gives 10.
        return Math.round(android.content.res.Resources.getSystem().getConfiguration().fontScale * 10);
    }
}
