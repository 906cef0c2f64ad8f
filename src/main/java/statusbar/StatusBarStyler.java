package statusbar;

import android.app.Activity;

/** The status bar styler under this name; see {@link StatusBarHelper}. */
public class StatusBarStyler extends StatusBarHelper {
    protected StatusBarStyler(Activity activity) {
        super(activity);
    }
}
