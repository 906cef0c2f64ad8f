package app.ui2;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 按小数位数格式化价格等数值
 */
public class NumberFormatter {

    public final int decimalPlaces;
    public final DecimalFormat decimalFormat;

    /** 固定显示 decimalPlaces 位小数 */
    public NumberFormatter(int decimalPlaces) {
        this(decimalPlaces, decimalPlaces);
    }

    /** 至少 minDecimals 位、至多 decimalPlaces 位小数 */
    public NumberFormatter(int minDecimals, int decimalPlaces) {
        this.decimalPlaces = Math.max(0, decimalPlaces);
        decimalFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        decimalFormat.setMinimumFractionDigits(Math.max(0, Math.min(minDecimals, this.decimalPlaces)));
        decimalFormat.setMaximumFractionDigits(this.decimalPlaces);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    public String format(double value) {
        return decimalFormat.format(value);
    }

    public String format(float value) {
        return format(Double.parseDouble(Float.toString(value)));
    }

    public String format(Double value) {
        return value == null ? "" : format(value.doubleValue());
    }
}
