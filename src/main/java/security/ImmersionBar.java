package security;

import android.app.Activity;

import statusbar.StatusBarHelper;

/** The status bar styler under this name; see {@link StatusBarHelper}. */
public class ImmersionBar extends StatusBarHelper {
    protected ImmersionBar(Activity activity) {
        super(activity);
    }
}
