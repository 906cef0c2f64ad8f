package security;

import android.app.Activity;

import statusbar.StatusBarHelper;

/** The status bar styler under this name; see {@link StatusBarHelper}. */
public class SystemBarHelper extends StatusBarHelper {
    protected SystemBarHelper(Activity activity) {
        super(activity);
    }
}
