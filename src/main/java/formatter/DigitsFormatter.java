package formatter;

import java.text.DecimalFormat;

import animation.AnimationEasing;

import decoder.StringDecoder;

import valueformat.ValueLabelFormatter;

public class DigitsFormatter implements ValueLabelFormatter {

    public DecimalFormat formatter;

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
    public String format(float value, AnimationEasing axis) {
        return formatter.format(value);
    }
}
