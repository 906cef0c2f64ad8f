package app.theme;

import app.text2.AppStringCatalog;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import app.common2.ScreenUtil;

import hyh.ph.bn.R;

import app.image.loader.ImageLoader;

import text.StringDecoder;

import supposed.character.couch.behind.ImageName;

import ui.ThemeStyler;

import yesterday.fate.ideal.lab.PmDeputy;

/**
 * Holds the theme colors and the trend indicator drawables.
 *
 * This class provides:
 * - Two color sets, chosen when the singleton is created
 * - Chart color management based on theme
 * - Arrow drawable loading for trend indicators
 * - Text color management for UI elements
 * - Trend state and text generation
 */
public class ThemeManager {

    // Singleton instance
    public static ThemeManager instance = null;

    // Current theme state (default to dark mode)
    public boolean darkMode = true;

    // ========== UI Color Properties ==========
    public int primaryColor;
    public int secondaryColor;
    public int tertiaryColor;
    public int accentColor;
    public int backgroundColor;
    public int surfaceColor;
    public int textColor;
    public int hintColor;
    public int linkColor;
    public int errorColor;
    public int successColor;
    public int neutralColor;
    public int dividerColor;

    // ========== Chart Color Properties ==========
    public int chartColorA;       // Color for trend state 1
    public int chartColorB;       // Color for trend state -1
    public int chartColorC;       // Color for any other trend state

    // Color attribute resource IDs in order
    public static final int[] themeColorAttrs = {
        R.attr.theme_color_a,
        R.attr.theme_color_b,
        R.attr.theme_color_c,
        R.attr.theme_color_d,
        R.attr.theme_color_e,
        R.attr.theme_color_f,
        R.attr.theme_color_g,
        R.attr.theme_color_h,
        R.attr.theme_color_k,
        R.attr.theme_color_l,
        R.attr.theme_color_p,
        R.attr.theme_color_chart_a,
        R.attr.theme_color_chart_b,
        R.attr.theme_color_chart_c,
        R.attr.theme_color_chart_k
    };

    // ========== Arrow Drawable Resources ==========
    public Drawable arrowGreenUp;
    public Drawable arrowGreenDown;
    public Drawable arrowRedUp;
    public Drawable arrowRedDown;
    public Drawable arrowUpEmpty;

    /**
     * Get singleton instance, applying a theme and loading the arrows when it is first created.
     * @return ThemeManager singleton
     */
    public static ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();

            // Choose the theme from the configured value
            String avatarUrl = StringDecoder.decode("", "");
            if (GTConfig.instance().getAvatarUrl().equals(avatarUrl)) {
                instance.applyDarkTheme();
            } else {
                instance.applyLightTheme();
            }

            // Load arrow drawables
            instance.loadArrowDrawables();
        }
        return instance;
    }

    // ========== Theme Application Methods ==========

    /**
     * Apply dark theme colors from XML attributes.
     */
    public void applyDarkTheme() {
        ThemeStyler.getInstance().applyTheme(true, AppActivities.getSingleton().currentActivity());

        // Load colors from current activity's theme
        Activity currentActivity = AppActivities.getSingleton().currentActivity();
        TypedArray typedArray = currentActivity.obtainStyledAttributes(themeColorAttrs);

        // Extract all color values
        primaryColor = typedArray.getColor(0, 0);
        secondaryColor = typedArray.getColor(1, 0);
        tertiaryColor = typedArray.getColor(2, 0);
        surfaceColor = typedArray.getColor(3, 0);
        backgroundColor = typedArray.getColor(4, 0);
        dividerColor = typedArray.getColor(5, 0);
        textColor = typedArray.getColor(6, 0);
        hintColor = typedArray.getColor(7, 0);
        linkColor = typedArray.getColor(8, 0);
        errorColor = typedArray.getColor(9, 0);
        neutralColor = typedArray.getColor(10, 0);
        chartColorA = typedArray.getColor(11, 0);
        chartColorB = typedArray.getColor(12, 0);
        chartColorC = typedArray.getColor(13, 0);
        successColor = typedArray.getColor(14, 0);
        accentColor = typedArray.getColor(12, 0);

        darkMode = true;
        typedArray.recycle();
        syncAliases();
    }

    /**
     * Apply light theme colors from XML attributes.
     */
    public void applyLightTheme() {
        ThemeStyler.getInstance().applyTheme(false, AppActivities.getSingleton().currentActivity());

        // Load colors from current activity's theme
        Activity currentActivity = AppActivities.getSingleton().currentActivity();
        TypedArray typedArray = currentActivity.obtainStyledAttributes(themeColorAttrs);

        // Extract all color values
        primaryColor = typedArray.getColor(0, 0);
        secondaryColor = typedArray.getColor(1, 0);
        tertiaryColor = typedArray.getColor(2, 0);
        surfaceColor = typedArray.getColor(3, 0);
        backgroundColor = typedArray.getColor(4, 0);
        dividerColor = typedArray.getColor(5, 0);
        textColor = typedArray.getColor(6, 0);
        hintColor = typedArray.getColor(7, 0);
        linkColor = typedArray.getColor(8, 0);
        errorColor = typedArray.getColor(9, 0);
        neutralColor = typedArray.getColor(10, 0);
        // Note: chart colors A and B are swapped in the light theme
        chartColorA = typedArray.getColor(12, 0);
        chartColorB = typedArray.getColor(11, 0);
        chartColorC = typedArray.getColor(13, 0);
        successColor = typedArray.getColor(14, 0);
        accentColor = typedArray.getColor(12, 0);

        darkMode = false;
        typedArray.recycle();
        syncAliases();
    }

    // 调用处对同一主题值使用的其他名称
    public boolean isDarkMode, invertTrendColors, riseRed;
    public int riseColor, fallColor, themeColor;

    public final void syncAliases() {
        isDarkMode = invertTrendColors = riseRed = darkMode;
        riseColor = chartColorA;
        fallColor = chartColorB;
        themeColor = primaryColor;
        AppStringCatalog.blackTheme = AppStringCatalog.nightMode = darkMode;
    }

    public int getColor(int trendState) {
        return getTrendColor(trendState);
    }

    // ========== Trend State/Text/Color Methods ==========

    /**
     * Get the trend text for the given state.
     * @param trendState -1=down, 0=neutral, 1=up
     * @return Text for the trend direction
     */
    public String getTrendText(int trendState) {
        String text = StringDecoder.decode("", "");
        switch (trendState) {
            case -1:
                // Down trend
                text = darkMode ? StringDecoder.decode("", "")
                                : StringDecoder.decode("", "");
                break;
            case 0:
                // Neutral/no trend
                text = StringDecoder.decode("", "");
                break;
            case 1:
                // Up trend
                text = darkMode ? StringDecoder.decode("", "")
                                : StringDecoder.decode("", "");
                break;
        }
        return text;
    }

    /**
     * Map a trend value to a theme-dependent state code.
     * @param rawTrendState Raw trend state (any value)
     * @return 3 (dark) or 4 (light) for -1, 1 (dark) or 2 (light) for 1, else 0
     */
    public int getTrendState(int rawTrendState) {
        int state = 0;

        switch (rawTrendState) {
            case -1:
                // Down trend - state depends on theme
                state = darkMode ? 3 : 4;
                break;
            case 0:
                state = 0;
                break;
            case 1:
                // Up trend - state depends on theme
                state = darkMode ? 1 : 2;
                break;
        }
        return state;
    }

    /**
     * Get trend background resource for the given trend state.
     * @param trendState -1=down, 0=neutral, 1=up
     * @return Drawable resource ID for the trend background
     */
    public int getTrendIconRes(int trendState) {
        int iconRes = R.drawable.aidealready;  // Default to neutral background
        switch (trendState) {
            case -1:
                // Down trend background
                iconRes = darkMode ? R.drawable.hungryproperly
                                   : R.drawable.subjectjust;
                break;
            case 0:
                // Neutral background
                iconRes = R.drawable.aidealready;
                break;
            case 1:
                // Up trend background
                iconRes = darkMode ? R.drawable.subjectjust
                                   : R.drawable.hungryproperly;
                break;
        }
        return iconRes;
    }

    /**
     * Get trend color for the given state.
     * @param trendState -1=down, 0=neutral, 1=up
     * @return Color value for the trend
     */
    public int getTrendColor(int trendState) {
        int color = chartColorC;  // Default to neutral color
        switch (trendState) {
            case -1:
                // Down trend
                color = chartColorB;
                break;
            case 0:
                // Neutral
                color = chartColorC;
                break;
            case 1:
                // Up trend
                color = chartColorA;
                break;
        }
        return color;
    }

    // ========== Arrow Drawable Methods ==========

    /**
     * Load and cache all arrow drawables.
     * Sizes arrows as 7 times the screen density.
     */
    public final void loadArrowDrawables() {
        // Calculate scaled size based on density
        int arrowSize = (int) (ScreenUtil.getInstance().getDensity(ImageName.getApp()) * 7.0F);

        // Load all arrow variants
        arrowGreenUp = ImageLoader.loadDrawable(ImageName.getApp(),
                PmDeputy.arrow_green_up, arrowSize);
        arrowGreenDown = ImageLoader.loadDrawable(ImageName.getApp(),
                PmDeputy.arrow_green_down, arrowSize);
        arrowRedUp = ImageLoader.loadDrawable(ImageName.getApp(),
                PmDeputy.arrow_red_up, arrowSize);
        arrowRedDown = ImageLoader.loadDrawable(ImageName.getApp(),
                PmDeputy.arrow_red_down, arrowSize);
        arrowUpEmpty = ImageLoader.loadDrawable(ImageName.getApp(),
                PmDeputy.arrow_up_empty, arrowSize);
    }

    /**
     * Style a TextView with trend colors and arrow indicators.
     * @param textView TextView to style
     * @param trendValue -1=down, 0=neutral, 1=up
     * @param direction 1=use the empty arrow, other values use the theme's arrow
     * @param atStart true=set the arrow drawable, false=leave the drawables unchanged
     * @param horizontal true=set arrow on the end (right), false=set on the start (left)
     */
    public void styleTrendWithArrow(TextView textView, int trendValue, int direction,
                                    boolean atStart, boolean horizontal) {
        int color = chartColorC;  // Default color
        Drawable arrow = null;

        switch (trendValue) {
            case -1:
                // Down trend
                color = chartColorB;
                arrow = (direction == 1) ? arrowUpEmpty
                        : (darkMode ? arrowRedDown : arrowGreenDown);
                break;
            case 0:
                // Neutral
                arrow = arrowUpEmpty;
                break;
            case 1:
                // Up trend
                color = chartColorA;
                arrow = (direction == 1) ? arrowUpEmpty
                        : (darkMode ? arrowGreenUp : arrowRedUp);
                break;
        }

        // Apply color and arrow
        textView.setTextColor(color);
        if (atStart) {
            if (horizontal) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(arrow, null, null, null);
            }
        }
    }

    /**
     * Append trend suffix text with colors to an existing TextView.
     * @param textView TextView to modify
     * @param trendValue -1=down, 0=neutral, 1=up
     * @param direction 1=append no suffix for up/down trends
     * @param reversed not used
     */
    public void appendTrendSuffix(TextView textView, int trendValue, int direction, boolean reversed) {
        String text = StringDecoder.decode("", "");
        int color = secondaryColor;

        switch (trendValue) {
            case -1:
                // Down trend
                color = chartColorB;
                text = (direction == 1) ? "" : StringDecoder.decode("", "");
                break;
            case 0:
                // Neutral
                text = "";
                break;
            case 1:
                // Up trend
                color = chartColorA;
                text = (direction == 1) ? "" : StringDecoder.decode("", "");
                break;
        }

        textView.setTextColor(color);
        textView.setText(textView.getText() + text);
    }

    /**
     * Set trend background resource on a TextView.
     * @param textView TextView to set background on
     * @param trendState Trend state value
     */
    public void setTrendBackground(TextView textView, int trendState) {
        textView.setBackgroundResource(getTrendIconRes(trendState));
    }

    /**
     * Set trend text color on a TextView.
     * @param textView TextView to modify
     * @param trendRawState -1=down, 0=neutral, 1=up
     */
    public void setTrendTextColor(TextView textView, int trendRawState) {
        int color = getTrendColor(trendRawState);
        textView.setTextColor(color);
    }

    // 调用处对涨跌着色方法使用的其他名称
    public void setProfitColor(TextView textView, int trendRawState) {
        setTrendTextColor(textView, trendRawState);
    }

    public void setValueColor(TextView textView, int trendRawState) {
        setTrendTextColor(textView, trendRawState);
    }

    public void setDirectionColor(TextView textView, int trendValue, int direction, boolean reversed) {
        appendTrendSuffix(textView, trendValue, direction, reversed);
    }
}
