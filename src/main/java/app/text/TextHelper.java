/*
 * Turns input text into display strings through NativeAssetBridge and caches each result by its
 * input, compares and formats numbers at a fixed count of decimal places, and parses numbers
 * leniently so that bad input gives 0 instead of an exception. The patterns, markers and messages
 * these methods use all come from StringDecoder.decode.
 */
package app.text;

import com.abc.NativeAssetBridge;

import java.text.DecimalFormat;
import java.util.HashMap;

import text.StringDecoder;

public class TextHelper {

    /**
     * Each constant is computed once, when the class is first initialized.
     */
    public static final String DECODED_PRIMARY = StringDecoder.decode("", "");

    public static final String DECODED_SECONDARY = StringDecoder.decode("", "");

    public static final String DECODED_TERTIARY = StringDecoder.decode("", "");

    /**
     * The cache is shared by every caller and keyed by the raw input, and nothing in this class
     * removes entries.
     */
    public static HashMap<String, String> cache = new HashMap<>();

    /**
     * 获取解码后的带缓存字符串
     */
    public static String decodeCached(String npcText) {
        if (cache.containsKey(npcText)) {
            return cache.get(npcText);
        }

        // A cache miss decodes the input, turns every regex match of the decoded pattern into a
        // newline, and drops the first and last character when both decoded markers are present.
        // It stores the result, so later calls with the same input skip all of these steps.
        String result = decodeText(npcText);
        result = result.replaceAll(StringDecoder.decode("", ""), "\n");
        if (result.startsWith(StringDecoder.decode("", ""))
                && result.endsWith(StringDecoder.decode("", ""))) {
            result = result.substring(1, result.length() - 1);
        }
        cache.put(npcText, result);
        return result;
    }

    public static boolean isGreaterAtPrecision(double value1, double value2, int precisionDigits) {
        // Both values are scaled by 10^precisionDigits and rounded to long before comparing. For
        // example, 1.234 and 1.23 at 2 digits become 123 and 123, so the result is false; at 3
        // digits they become 1234 and 1230, so the result is true.
        double tempValue = Math.pow(10, precisionDigits);
        return Math.round(value1 * tempValue) > Math.round(value2 * tempValue);
    }

    public static boolean isLessAtPrecision(double value1, double value2, int precisionDigits) {
        double tempValue = Math.pow(10, precisionDigits);
        return Math.round(value1 * tempValue) < Math.round(value2 * tempValue);
    }

    /**
     * 数值的数值型格式化
     * @param value 带格式化数值
     * @param fractionDigits 保留几位小数
     */
    public static String formatDecimal(Float value, int fractionDigits) {
        // Any negative count throws, and zero uses its own pattern. Otherwise one decoded piece is
        // appended to the base pattern for each digit, so fractionDigits 3 appends three times.
        if (fractionDigits < 0) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        } else if (fractionDigits == 0) {
            return new DecimalFormat(StringDecoder.decode("", "")).format(value);
        }

        String formatPattern = StringDecoder.decode("", "");
        for (int i = 0; i < fractionDigits; i++) {
            formatPattern += StringDecoder.decode("", "");
        }

        return new DecimalFormat(formatPattern).format(value);
    }

    /**
     * 安全的字符串转Float
     */
    public static float parseFloatSafe(String strValue) {
        try {
            if (strValue != null && strValue.length() > 0) {
                // Only the first character is removed, wherever the marker actually appears.
                if (strValue.contains(StringDecoder.decode("", ""))) {
                    strValue = strValue.substring(1);
                }

                if (strValue.matches(strValue.contains(StringDecoder.decode("", "")) ? StringDecoder.decode("", "") : StringDecoder.decode("", ""))) {
                    // A matching string of length 1 gives 0 instead of being parsed. A string that
                    // does not match is handed to parseIntSafe, and that int is widened to float.
                    return strValue.length() > 1 ? Float.valueOf(strValue) : 0;
                } else {
                    return parseIntSafe(strValue);
                }
            }
        } catch (Exception e) {
            /* ignore */
        }

        return 0;
    }

    /**
     * 安全的字符串转Int
     */
    public static int parseIntSafe(String strValue) {
        try {
            if (strValue != null && strValue.length() > 0) {
                if (strValue.matches(strValue.contains(StringDecoder.decode("", "")) ? StringDecoder.decode("", "") : StringDecoder.decode("", ""))) {
                    // Values outside the int range make Integer.valueOf throw, and the catch then
                    // yields 0.
                    return Integer.valueOf(strValue);
                }
            }
        } catch (Exception e) {
            /* ignore */
        }

        return 0;
    }

    public static String decodeText(String s) {
        return NativeAssetBridge.decode(s);
    }

    public static boolean isNearZero(double num1) {
        // Both bounds are exclusive, and NaN fails both comparisons, so NaN returns false.
        return num1 < 1E-10 && num1 > -1E-10;
    }
}
