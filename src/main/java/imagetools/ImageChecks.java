/*
 * Static helpers for image views: one rejects bounds that do not strictly increase, one refuses
 * the MATRIX scale type, one pulls a color's green channel and one tests for a drawable.
 */
package imagetools;

import android.widget.ImageView;

import text.StringDecoder;

public class ImageChecks {

    public static void checkRange(float low, float mid, float high) {
        if (low >= mid)
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        if (mid >= high)
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
    }

    public static boolean supportsScaleType(ImageView.ScaleType type) {
        if (type == null) {
            return false;
        }
        switch (type) {
            case MATRIX:
                throw new IllegalStateException(StringDecoder.decode("", ""));
            default:
                return true;
        }
    }

    public static int extractGreen(int color) {
        // Masks bits 8 to 15, then shifts them down; for 0xFF12AB34 the mask gives 0xAB00, which
        // becomes 0xAB, or 171.
        return (color & 0x0000FF00) >> 8;
    }

    public static boolean hasDrawable(ImageView iv) {
        return iv.getDrawable() != null;
    }
}
