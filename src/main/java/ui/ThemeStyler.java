package ui;

import android.app.Activity;

import hyh.ph.bn.R;
import supposed.character.couch.behind.ImageName;

/**
 * 切换日间/夜间主题: 记录到应用并让当前页面使用对应主题.
 */
public class ThemeStyler {

    public static ThemeStyler instance;

    public static ThemeStyler getInstance() {
        if (instance == null) {
            instance = new ThemeStyler();
        }
        return instance;
    }

    public void applyTheme(boolean night, Activity activity) {
        if (activity != null && ImageName.getApp() != null) {
            ImageName.getApp().changedThemeMode(activity, night ? R.style.NightTheme : R.style.DayTheme);
        } else if (activity != null) {
            activity.setTheme(night ? R.style.NightTheme : R.style.DayTheme);
        }
    }
}
