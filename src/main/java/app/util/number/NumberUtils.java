/*
 * Static number helpers: formatting doubles and floats to text, exact decimal arithmetic through
 * BigDecimal, comparison at a fixed number of decimal places, and lenient parsing of strings. The
 * formatters share one pattern: values that isZero accepts get a fixed result, the magnitude is
 * nudged up slightly before formatting, and the sign selects which decoded pattern is used. The
 * arithmetic helpers build each BigDecimal from the operand's decimal string, not its binary
 * value. The parsers never throw: null, empty or failing input gives zero, and text that fails the
 * decoded pattern falls through to parseInt.
 */
package app.util.number;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import text.StringDecoder;

public class NumberUtils {
  /**
   * Shared formatter created once in the static initializer from a decoded pattern.
   */
  public static final DecimalFormat decimalFormat;
  public static int decimalPlaces;

  public static String formatValue(double number) {
    String formatted;
    double absNumber;

    // Handle zero case
    if (isZero(number)) {
      return StringDecoder.decode("", "");
    } else {
      // The small offset pushes a value sitting just under a rounding boundary over it, so -1.5
      // formats from 1.5001; the sign is handled separately below.
      absNumber = Math.abs(number) + 0.0001;

      // Format based on sign
      if (number < 0) {
        formatted = String.format(StringDecoder.decode("", ""), absNumber);
      } else {
        formatted = String.format(StringDecoder.decode("", ""), absNumber);
      }

      // Fall back to whole or plain formatting depending on the suffix
      if (formatted.endsWith(StringDecoder.decode("", ""))) {
        return formatWhole(number);
      } else if (!formatted.endsWith(StringDecoder.decode("", "")) &&
              !formatted.endsWith(StringDecoder.decode("", "")) &&
              !formatted.endsWith(StringDecoder.decode("", "")) &&
              !formatted.endsWith(StringDecoder.decode("", "")) &&
              !formatted.endsWith(StringDecoder.decode("", "")) &&
              !formatted.endsWith(StringDecoder.decode("", "")) &&
              !formatted.endsWith(StringDecoder.decode("", "")) &&
              !formatted.endsWith(StringDecoder.decode("", "")) &&
              !formatted.endsWith(StringDecoder.decode("", "")) &&
              !formatted.endsWith(StringDecoder.decode("", ""))) {
        return formatted;
      } else {
        return formatPlain(number);
      }
    }
  }

  public static double add2(double a, double b) {
    // Double.toString gives the shortest decimal that round-trips, so 0.1 + 0.2 sums exactly to
    // 0.3 here instead of 0.30000000000000004.
    BigDecimal bigA = new BigDecimal(Double.toString(a));
    BigDecimal bigB = new BigDecimal(Double.toString(b));
    return bigA.add(bigB).doubleValue();
  }

  public static float addFloat(float a, float b) {
    // Same approach as add2, but through Float.toString so float operands keep their short decimal
    // form.
    BigDecimal bigA = new BigDecimal(Float.toString(a));
    BigDecimal bigB = new BigDecimal(Float.toString(b));
    return bigA.add(bigB).floatValue();
  }

  public static boolean equalsAtPrecision(double a, double b, int precision) {
    // Both sides are scaled and rounded half up before comparing, so 1.234 and 1.2349 at precision
    // 2 both become 123 and count as equal.
    double power = Math.pow(10.0, precision);
    return Math.round(a * power) == Math.round(b * power);
  }

  public static boolean greaterThanAtPrecision(double a, double b, int precision) {
    double power = Math.pow(10.0, precision);
    return Math.round(a * power) > Math.round(b * power);
  }

  public static boolean lessThanAtPrecision(double a, double b, int precision) {
    double power = Math.pow(10.0, precision);
    return Math.round(a * power) < Math.round(b * power);
  }

  public static String multiply2(double a, double b) {
    BigDecimal bigA = new BigDecimal(String.valueOf(a));
    BigDecimal bigB = new BigDecimal(String.valueOf(b));
    // Rounding mode 4 is half up to two places, so multiply2(1.005, 1.0) gives 1.0050, then
    // "1.01"; toPlainString keeps exponent notation out of the result.
    return bigA.multiply(bigB).setScale(2, 4).toPlainString();
  }

  public static String multiplyAll(double a, double b, double c, double d) {
    BigDecimal bigA = new BigDecimal(String.valueOf(a));
    BigDecimal bigB = new BigDecimal(String.valueOf(b));
    BigDecimal bigC = new BigDecimal(String.valueOf(c));
    BigDecimal bigD = new BigDecimal(String.valueOf(d));
    return bigA.multiply(bigB).multiply(bigC).multiply(bigD).setScale(2, 4).toPlainString();
  }

  public static String multiplyDivide(double a, double b, double c, double d) {
    BigDecimal bigA = new BigDecimal(String.valueOf(a));
    BigDecimal bigB = new BigDecimal(String.valueOf(b));
    BigDecimal bigC = new BigDecimal(String.valueOf(c));
    BigDecimal bigD = new BigDecimal(String.valueOf(d));
    // The quotient is already rounded half up to two places by divide, so 1*2*3/4 gives "1.50"; a
    // zero d makes divide throw ArithmeticException, which is not caught here.
    return bigA.multiply(bigB).multiply(bigC).divide(bigD, 2, 4).setScale(2, 4).toPlainString();
  }

  public static double subtract2(double a, double b) {
    BigDecimal bigA = new BigDecimal(Double.toString(a));
    BigDecimal bigB = new BigDecimal(Double.toString(b));
    // Uses the same decimal-string conversion as add2, so 0.3 - 0.1 gives exactly 0.2.
    return bigA.subtract(bigB).doubleValue();
  }

  public static float subtractFloat(float a, float b) {
    BigDecimal bigA = new BigDecimal(Float.toString(a));
    BigDecimal bigB = new BigDecimal(Float.toString(b));
    return bigA.subtract(bigB).floatValue();
  }

  
  public static String formatPlain(double value) {
    if (isZero(value))
      return StringDecoder.decode("", "");
    // Same sign and offset handling as formatValue, with its own pair of decoded patterns.
    double absValue = Math.abs(value) + 0.0001;
    String format = value < 0 ? StringDecoder.decode("", "")
            : StringDecoder.decode("mUgwon76\n", "");
    return String.format(format, absValue);
  }

  
  public static String formatRounded(double value) {
    if (isZero(value))
      return StringDecoder.decode("", "");
    // Identical in structure to formatPlain; only the decoded patterns differ.
    double absValue = Math.abs(value) + 0.0001;
    String format = value < 0 ? StringDecoder.decode("",
            "") : StringDecoder.decode("", "");
    return String.format(format, absValue);
  }

  
  public static String formatWhole(double number) {
    if (isZero(number))
      return StringDecoder.decode("", "");
    // The larger offset here rounds 2.49 up to 2.50, which Math.round turns into 3; the sign is
    // added back as a decoded prefix.
    double roundedValue = Math.abs(number) + 0.01;
    return number < 0 ? StringDecoder.decode("", "")
            + Math.round(roundedValue) : String.valueOf(Math.round(roundedValue));
  }

  public static double roundToPlaces(int decimals, double amount) {
    // The pattern is built from a decoded prefix, the decimal count and a decoded suffix, and the
    // text is parsed back. A result Double.valueOf cannot read throws NumberFormatException, since
    // nothing here catches it.
    return Double.valueOf(String.format(StringDecoder.decode("", "") +
            decimals + StringDecoder.decode("", ""), amount));
  }

  
  public static double parseDouble(String text) {
    try {
      // Null and empty text both give 0 instead of an exception.
      if (text == null)
        return 0;
      else if (text.length() <= 0)
        return 0;
      else if (text.matches(text.contains(StringDecoder.decode("", ""))
              ? StringDecoder.decode("", "") : StringDecoder.decode("", ""))) {
        // A matching text of just one character gives 0 instead of being parsed.
        return text.length() > 1 ? Double.valueOf(text) : 0;
      } else
        return parseInt(text);
    } catch (Exception ignored) {
      // Any parse failure, including from Double.valueOf, is swallowed and gives 0.
      return 0;
    }
  }

  public static String formatDecimals(int decimals, double amount) {
    // Pure delegate, kept so callers can use either name.
    return formatPlaces(decimals, amount);
  }

  public static String formatPlaces(int decimals, double amount) {
    return String.format(StringDecoder.decode("", "") + decimals +
            StringDecoder.decode("", ""), amount);
  }

  public static float roundFloat(int decimals, float amount) {
    return Float.valueOf(String.format(StringDecoder.decode("", "") +
            decimals + StringDecoder.decode("", ""), amount));
  }

  
  public static float parseFloat(String text) {
    try {
      if (text == null)
        return 0.0F;
      else if (text.length() <= 0)
        return 0.0F;
      else if (text.contains(StringDecoder.decode("", "")))
        text = text.substring(1);
      return text.matches(text.contains(StringDecoder.decode("", "")) ?
              StringDecoder.decode("", "") : StringDecoder.decode("",
              "Heym161F3/4=\n")) ? (text.length() > 1 ?
              Float.valueOf(text) : 0.0F) : parseInt(text);
    } catch (Exception ignored) {
      return 0.0F;
    }
  }

  
  public static int parseInt(String text) {
    try {
      if (text == null)
        return 0;
      else if (text.length() <= 0)
        return 0;
      else
        return text.matches(text.contains(StringDecoder.decode("",
                "")) ? StringDecoder.decode("",
                "") : StringDecoder.decode("", "")) ?
                Integer.valueOf(text) : 0;
    } catch (Exception ignored) {
      return 0;
    }
  }

  
  public static long parseLong(String text) {
    try {
      if (text == null)
        return 0L;
      else if (text.length() <= 0)
        return 0L;
      else
        return text.matches(text.contains(StringDecoder.decode("",
                "")) ? StringDecoder.decode("",
                "") : StringDecoder.decode("", "")) ?
                Long.parseLong(text) : 0L;
    } catch (Exception ignored) {
      return 0L;
    }
  }

  public static String formatWithDecimals(double amount, int decimals) {
    // Same pattern construction as formatPlaces, with the arguments in reverse order.
    return String.format(StringDecoder.decode("", "") + decimals +
            StringDecoder.decode("", ""), amount);
  }

  public static String formatFloat(float amount, int decimals) {
    // The float is boxed to Float and formatted with the same kind of decimal-count pattern.
    return String.format(StringDecoder.decode("",
            "") + decimals + StringDecoder.decode("", ""), amount);
  }

  public static int signum(double d) {
    // NaN fails both comparisons and gives 0, as do 0.0 and -0.0.
    return d > 0.0D ? 1 : (d < 0.0D ? -1 : 0);
  }

  public static boolean isZero(double d) {
    // The band is open, so exactly 1.0E-10 is not zero; NaN fails both tests and also counts as
    // non-zero.
    return d < 1.0E-10D && d > -1.0E-10D;
  }

  public static String toText(double number) {
    // Double.toString switches to exponent form for large or small values, so 1.0E7 becomes
    // "1.0E7".
    return String.valueOf(number);
  }

  public static String formatString(String decimal, int decimals) {
    // Unparseable text becomes 0 and is formatted as that.
    double value = NumberUtils.parseDouble(decimal);
    return NumberUtils.formatWithDecimals(value, decimals);
  }

  static {
    // Runs once at class load, before any static method can use decimalFormat or decimalPlaces.
    decimalPlaces = 2;
    decimalFormat = new DecimalFormat(StringDecoder.decode("", ""));
  }
}
