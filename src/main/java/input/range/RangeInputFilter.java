package input.range;

import android.text.InputFilter;
import android.text.Spanned;

/** 数字输入限制：小数位数不超过digits，数值在[min, max]之内 */
public class RangeInputFilter implements InputFilter {

    public final int digits;
    public final double min;
    public final double max;

    public RangeInputFilter(int digits, double min, double max) {
        this.digits = digits;
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        int dot = result.indexOf('.');
        if (dot >= 0 && (digits <= 0 || result.length() - dot - 1 > digits)) {
            return "";
        }
        if (result.equals(".")) {
            return null;
        }
        try {
            double value = Double.parseDouble(result);
            return value < min || value > max ? "" : null;
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
