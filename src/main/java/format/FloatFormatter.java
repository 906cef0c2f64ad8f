/*
 * Chart value formatter that renders floats through a DecimalFormat whose pattern is built once
 * from the constructor argument.
 */
package format;

import app.model.Sample;
import app.text.format.ValueFormatter;
import viewport.ChartContext;
import text.StringDecoder;
import java.text.DecimalFormat;

public class FloatFormatter implements ValueFormatter {
    public DecimalFormat decimalFormat;

    /**
     * Builds the pattern from a decoded prefix plus, when i > 0, one decoded piece before the
     * first repetition and i repetitions of another decoded piece; an i of zero or less leaves
     * only the prefix.
     */
    public FloatFormatter(int i) {
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < i; index++) {
            if (index == 0) {
                sb.append(StringDecoder.decode("", ""));
            }
            sb.append(StringDecoder.decode("", ""));
        }
        this.decimalFormat = new DecimalFormat(StringDecoder.decode("", "") + sb.toString());
    }

    @Override 
    public String formatValue(float value, Sample sample, int i, ChartContext chartContext) {
        // Only the value is used; sample, index and context are ignored.
        return this.decimalFormat.format(value);
    }
}
