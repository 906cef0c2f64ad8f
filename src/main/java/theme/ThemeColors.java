package theme;

import app.theme.ThemeManager;

/** The chart colours of the current theme, taken from {@link ThemeManager}. */
public final class ThemeColors {
    private static final ThemeColors INSTANCE = new ThemeColors();

    public int borderColor;
    public int axisColor;
    public int gridColor;
    public int highlightColor;
    public int lineColor;
    public int valueTextColor;
    public int circleColor;
    public int accentColor;
    public int lastPriceColor;
    public int labelColor;
    public int markerTextColor;

    public static ThemeColors getInstance() {
        ThemeManager t = ThemeManager.getInstance();
        ThemeColors c = INSTANCE;
        c.borderColor = t.dividerColor;
        c.gridColor = t.dividerColor;
        c.axisColor = t.hintColor;
        c.highlightColor = t.textColor;
        c.valueTextColor = t.textColor;
        c.labelColor = t.textColor;
        c.lineColor = t.primaryColor;
        c.circleColor = t.primaryColor;
        c.accentColor = t.accentColor;
        c.lastPriceColor = t.chartColorC;
        c.markerTextColor = t.backgroundColor;
        return c;
    }

    public static ThemeColors get() {
        return getInstance();
    }
}
