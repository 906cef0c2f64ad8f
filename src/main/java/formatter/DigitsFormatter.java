/*
 * Formats axis values with a DecimalFormat whose pattern is assembled from decoded pieces
 * according to the digit count.
 */
package formatter;

import java.text.DecimalFormat;

import chart.axis.AnimationEasing;

import text.StringDecoder;


public class DigitsFormatter implements AxisValueFormatter {

    public DecimalFormat formatter;

    /**
     * The loop appends one extra piece before the first digit and one piece per digit; with 0
     * digits only the base pattern is used.
     */
    public DigitsFormatter(int digits) {
        String decimalPart = "";
        for (int i = 0; i < digits; i++) {
            if (i == 0)
                decimalPart += StringDecoder.decode("", "");
            decimalPart += StringDecoder.decode("", "");
        }
        formatter = new DecimalFormat(StringDecoder.decode("", "") + decimalPart);
    }

    @Override
    public String getFormattedValue(float value, AnimationEasing axis) {
        return formatter.format(value);
    }
}
