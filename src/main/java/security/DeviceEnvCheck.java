/*
 * Reads three decoded keys through a reflectively called static lookup and derives flags from
 * their values. Every read goes through invokeStaticString, which returns the given default when
 * the class or method cannot be reached or the call fails. The getters return an empty string
 * unless a presence or marker test passes. Because of this, the version checks built on them
 * return false when the value is absent.
 */
package security;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class DeviceEnvCheck {

    public static final String secondaryKey = text.StringDecoder.decode("", "");

    public static final String primaryKey = text.StringDecoder.decode("", "");

    public static final String tertiaryKey = text.StringDecoder.decode("", "");

    public static boolean isSecondaryPresent() {
        return !TextUtils.isEmpty(invokeStaticString(secondaryKey, ""));
    }

    public static boolean isPrimaryPresent() {
        return !TextUtils.isEmpty(invokeStaticString(primaryKey, ""));
    }

    public static String getSecondaryValue() {
        // The lookup runs twice here: once for the presence test and once for the returned value.
        return isSecondaryPresent() ? invokeStaticString(secondaryKey, "") : "";
    }

    public static String getPrimaryValue() {
        return isPrimaryPresent() ? invokeStaticString(primaryKey, "") : "";
    }

    public static String readTertiaryValue() {
        return invokeStaticString(tertiaryKey, "");
    }

    public static String getTertiaryValue() {
        return tertiaryContainsMarker() ? invokeStaticString(tertiaryKey, "") : "";
    }

    // Reflectively calls a static (String, String) -> String method; returns the default on any failure.
    public static String invokeStaticString(String key, String defaultValue) {
        try {
            Class<?> localSystemProperties = Class.forName(text.StringDecoder.decode("", ""));
            Method getMethod = localSystemProperties.getMethod(text.StringDecoder.decode("", ""), new Class[]{String.class, String.class});
            // The Class object is passed as the receiver, and reflection ignores the receiver for
            // a static method.
            return (String) getMethod.invoke(localSystemProperties, new Object[]{key, defaultValue});
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    public static boolean hasFlagMarker() {
        String marker = getSecondaryValue();
        return marker.contains(text.StringDecoder.decode("", ""));
    }

    public static boolean isSpecialValue() {
        String value = getSecondaryValue();
        // True either for an exact match with one decoded constant or when the value contains
        // another.
        return text.StringDecoder.decode("", "").equals(value) || value.contains(text.StringDecoder.decode("", ""));
    }

    public static boolean isBuildAtLeastSix() {
        String value = getPrimaryValue();
        boolean result = false;
        final int requiredVersion = 6;
        if (!value.isEmpty()) {
            try {
                // Skips the first character and parses the rest. For example, "x12" gives 12 and
                // passes, "x5" gives 5 and fails, and a non-numeric rest is caught and yields
                // false.
                int currentVersion = Integer.valueOf(value.substring(1));
                return currentVersion >= requiredVersion;
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    public static boolean isVersionAtLeastFour() {
        String codeName = getTertiaryValue();
        boolean result = false;
        final int requiredVersion = 4;
        if (!codeName.isEmpty()) {
            try {
                int buildVersion;
                // The lowercased name is checked for a decoded marker. If it is present, the
                // character at index 9 is parsed; otherwise the one at index 6 is. For example, a
                // digit 4 or above at that position passes.
                if (codeName.toLowerCase().contains(text.StringDecoder.decode("", ""))) {
                    buildVersion = Integer.valueOf(codeName.substring(9, 10));
                } else {
                    buildVersion = Integer.valueOf(codeName.substring(6, 7));
                }
                return buildVersion >= requiredVersion;
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    public static boolean tertiaryContainsMarker() {
        String value = readTertiaryValue();
        // The value is lowercased before the substring check.
        return value.toLowerCase().contains(text.StringDecoder.decode("", ""));
    }

    public static boolean isFlagged() {
        return hasFlagMarker() || isSpecialValue();
    }
}
