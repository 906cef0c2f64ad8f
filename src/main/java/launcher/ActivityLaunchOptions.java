package launcher;

/** 启动扫描等结果页面的参数：目标页面，是否固定屏幕方向 */
public class ActivityLaunchOptions {

    public Class<?> targetActivity;
    public boolean optionEnabled = true;

    public ActivityLaunchOptions setTargetActivity(Class<?> targetActivity) {
        this.targetActivity = targetActivity;
        return this;
    }

    public ActivityLaunchOptions setOptionEnabled(boolean optionEnabled) {
        this.optionEnabled = optionEnabled;
        return this;
    }
}
