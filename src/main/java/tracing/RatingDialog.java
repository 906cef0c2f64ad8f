package tracing;

import androidx.core.os.TraceCompat;

/** Named sections in the system trace. */
public final class RatingDialog {
    private RatingDialog() {
    }

    public static void beginSection(String name) {
        TraceCompat.beginSection(name);
    }

    public static void endSection() {
        TraceCompat.endSection();
    }

    public static boolean isEnabled() {
        return TraceCompat.isEnabled();
    }
}
