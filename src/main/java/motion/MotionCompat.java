package motion;

import android.view.MotionEvent;

/** Touch event helpers. */
public final class MotionCompat {
    private MotionCompat() {
    }

    /** The action without the pointer index bits. */
    public static int actionMasked(MotionEvent event) {
        return event.getActionMasked();
    }
}
