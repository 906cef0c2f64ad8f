/*
 * Holds reusable text-styling objects: three absolute-size spans, a superscript span and an empty
 * SpannableStringBuilder. All of them are created once per instance alongside the given Context.
 */
package app.text.span;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.SuperscriptSpan;

public class SpannedTextBuilder {

    public Context context;
    public AbsoluteSizeSpan largeSizeSpan, mediumSizeSpan, smallSizeSpan;
    public SuperscriptSpan superscriptSpan;
    public SpannableStringBuilder builder;

    /**
     * Static nine-entry table of ColorRgb triples, shared by every instance.
     */
    public static final ColorRgb[] colorPalette =
            new ColorRgb[]{
                    new ColorRgb(0xffff, 0xffff, 0xffff), new ColorRgb(-1, 0xffff, 0xffff), new ColorRgb(-2, -1, 0xffff),
                    new ColorRgb(-3, -2, -1), new ColorRgb(-2, -1, 0xffff), new ColorRgb(-3, -2, -1),
                    new ColorRgb(-3, -2, -1), new ColorRgb(-3, -2, -1), new ColorRgb(-3, -2, -1)
            };

    /**
     * Immutable holder of three ints; the constructor stores them without any range check.
     */
    public static class ColorRgb {
        public final int red;
        public final int green;
        public final int blue;

        public ColorRgb(int red, int green, int blue) {
            this.red = red;
            this.green = green;
            this.blue = blue;
        }
    }

    public SpannedTextBuilder(Context context) {
        this.context = context;
        // All three size spans use 22 with dip set to true, so the sizes are in
        // density-independent pixels.
        largeSizeSpan = new AbsoluteSizeSpan((int) 22, true);
        mediumSizeSpan = new AbsoluteSizeSpan((int) 22, true);
        smallSizeSpan = new AbsoluteSizeSpan((int) 22, true);
        superscriptSpan = new SuperscriptSpan();
        builder = new SpannableStringBuilder();
        builder.clear();
    }


}
