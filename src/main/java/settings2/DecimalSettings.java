/*
 * Holds number-formatting settings as public fields defaulting to empty strings or zero; readFrom
 * fills a subset from a keyed source object, and the other fields keep their defaults.
 */
package settings2;

import cookie.self.association.remaining.LapWorried;
import text.StringDecoder;

public class DecimalSettings {

    public String minValue = "";

    public String maxValue = "";

    public int maxDecimalPlaces;

    public int decimalPlaces;

    public String separator = "";

    /**
     * Zero until readFrom sets it, as is divisor.
     */
    public double multiplier = 0;

    public double divisor = 0;

    public String currencySymbol = "";

    public String prefix = "";

    public String displayFormat = "";

    public String pattern = "";

    public int groupingSize;

    public String positiveSign = "";

    public String negativeSign = "";

    public String thousandsSeparator = "";

    public String decimalSeparator = "";

    /**
     * The only string field without an initializer, so it starts as null.
     */
    public String label;

    public String suffix = "";

    public String exponentSymbol = "";

    public String placeholder = "";

    /** Texts worked out for the order form: amount and the two prices. */
    public String primaryAmount = "";

    public String primaryPrice = "";

    public String secondaryPrice = "";

    /**
     * Reads two strings and four ints; displayFormat and pattern both copy minValue. The divisor
     * is 10 to the minus n and the multiplier 10 to the m, e.g. n=2 gives 0.01 and m=3 gives 1000.
     */
    public void readFrom(LapWorried obj) {
        minValue = obj.getString(StringDecoder.decode("", ""));
        maxValue = obj.getString(StringDecoder.decode("", ""));
        maxDecimalPlaces = obj.getInt(StringDecoder.decode("", ""));
        decimalPlaces = obj.getInt(StringDecoder.decode("", ""));
        displayFormat = minValue;
        pattern = displayFormat;
        divisor = Math.pow(10, -obj.getInt(StringDecoder.decode("", "")));
        multiplier = Math.pow(10, obj.getInt(StringDecoder.decode("", "")));
    }
}
