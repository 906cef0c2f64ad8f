/*
 * Renders a chart price bar: a latest-price line plus time, change, percent and
 * open/close/high/low fields, each value coloured up, down or neutral. Live quotes enter through
 * setTickData. It stores the tick and colours the latest price, then, unless the bar is locked or
 * a cursor is showing, fills the remaining fields and calls setPriceView. setCursorData instead
 * fills the same fields from a single chart point, colouring each price against a base the caller
 * passes in. setHighlighted swaps the background and neutral colour and re-renders the stored
 * tick, so all colouring reads the shared upColor, downColor and defaultColor fields that init
 * seeds from ThemeManager.
 */
package supposed.relate.collect.protein;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import drawing.strip.type.united.GainFor;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

import app.ui2.ButtonClickListener;
import app.ui2.NumberFormatter;
import app.theme.ThemeManager;
import app.time.DateFormatter;
import app.util.number.NumberUtils;
import app.settings.AppSettings;
import app.core.OrderCache;
import ad.AdType;
import text.StringDecoder;

/**
 * Every constructor routes through init, so the view fields are bound before any setter can run.
 */
public class TimeAlmost extends RelativeLayout {
    public View rootView;
    public TextView priceNew;
    public TextView priceTime;
    public TextView priceRange;
    public TextView pricePercent;
    public TextView priceOpen;
    public TextView priceHigh;
    public TextView priceClose;
    public TextView priceLow;
    public TextView productName;
    public TextView productSubName;

    /**
     * Trend colours used by trendColor; upColor and downColor come from ThemeManager chartColorA
     * and chartColorB in init, while defaultColor is reset by setHighlighted to the theme
     * background or secondary colour.
     */
    public int downColor;
    public int upColor;
    public int defaultColor;

    /**
     * While true, setTickData still updates the name and latest price but leaves the range,
     * percent and open/close/high/low fields untouched.
     */
    public boolean locked = false;
    /** 图表光标 (长按) 显示中: 与 locked 同样不让行情刷新覆盖光标数据 */
    public boolean longPressed, active;
    /** 价格小数位 */
    public int precision;

    /**
     * Last non-null tick passed to setTickData; setHighlighted re-renders it and setPriceView
     * reads it without a null check.
     */
    public LapWorried tickData;

    /**
     * Receives R.id.product_name when the product name view is tapped; while null, taps do
     * nothing.
     */
    public ButtonClickListener clickListener;

    /**
     * 1 selects the first layout and any other value the second; only 2 also binds productName and
     * productSubName, which otherwise stay null.
     */
    public int layoutType = 1;

    public int state = 0;
    public String emptyText = StringDecoder.decode("", "");

    /**
     * Code-created instances pass no attributes, so they keep layoutType 1 and get no product name
     * views.
     */
    public TimeAlmost(Context context) {
        super(context);

        init(context, null);
    }

    public TimeAlmost(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public TimeAlmost(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    /**
     * Only the background, the product name style and defaultColor differ between the branches;
     * priceTime gets the same colour either way.
     */
    public void setHighlighted(boolean highlighted) {
        if(highlighted) {
            this.rootView.setBackgroundColor(getResources().getColor(R.color.shitwe));
            if(this.productName != null) {
                this.productName.setTextColor(getResources().getColor(R.color.anywaysomewhere));
                this.productName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ourselveseach, 0, 0, 0);
            }
            this.priceTime.setTextColor(getResources().getColor(R.color.mallconvert));
            // defaultColor feeds trendColor, so neutral prices switch to the new colour on the
            // next render.
            this.defaultColor = ThemeManager.getInstance().backgroundColor;
        } else {
            this.rootView.setBackgroundColor(getResources().getColor(R.color.hostwooden));
            if(this.productName != null) {
                this.productName.setTextColor(getResources().getColor(R.color.registerdecade));
                this.productName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.promotedevote, 0, 0, 0);
            }
            this.priceTime.setTextColor(getResources().getColor(R.color.mallconvert));
            this.defaultColor = ThemeManager.getInstance().secondaryColor;
        }
        // Re-rendering the stored tick applies the new defaultColor; before any tick arrives
        // tickData is null and setTickData returns at once, so only the background and name are
        // restyled.
        this.setTickData(this.tickData);
    }

    /**
     * The dark theme maps straight onto the highlighted style.
     */
    public void applyTheme(boolean dark) {
        setHighlighted(dark);
    }

    /**
     * Fills the fields from one chart point, with each price compared against base; a null point
     * clears the seven fields this method writes and returns, leaving priceNew as it was.
     */
    public void setCursorData(double base, GainFor gain, NumberFormatter pricebounds) {
        if (gain == null) {
            priceTime.setText(StringDecoder.decode("", ""));
            priceOpen.setText(StringDecoder.decode("", ""));
            priceClose.setText(StringDecoder.decode("", ""));
            priceHigh.setText(StringDecoder.decode("", ""));
            priceLow.setText(StringDecoder.decode("", ""));
            pricePercent.setText(StringDecoder.decode("", ""));
            priceRange.setText(StringDecoder.decode("", ""));
            return;
        }
        // Active types 5, 6 and 7 show only the date; every other type shows day and time.
        AdType type = AppSettings.getInstance().getActiveType();
        if (type.getType() == 5 || type.getType() == 6 || type.getType() == 7) {
            priceTime.setText(DateFormatter.getInstance().formatDateOnly(gain.priceTime));
        } else {
            priceTime.setText(DateFormatter.getInstance().formatDayTime(gain.priceTime));
        }

        // The change amount is formatted with the caller's formatter and gets a prefix only when
        // positive; the two-argument setTextColor then colours it by sign, e.g. 0.35 gets
        // chartColorA, -0.35 chartColorB and 0 chartColorC.
        String range = pricebounds.format(gain.changePrice);
        if(gain.changePrice > 0) {
            range = StringDecoder.decode("", "") + range;
        }
        priceRange.setText(range);
        setTextColor(gain.changePrice, priceRange);

        // The rounded percent string is compared with two fixed texts; a match shows a fixed text,
        // otherwise the string is parsed as a number to decide whether a prefix goes before it.
        range = NumberUtils.formatRounded(gain.range);
        if(range.equals(StringDecoder.decode("", "")) || range.equals(StringDecoder.decode("", ""))) {
            pricePercent.setText(StringDecoder.decode("", "") + StringDecoder.decode("", ""));
        } else {
            if(Double.parseDouble(range) > 0) {
                pricePercent.setText(StringDecoder.decode("", "") + range + StringDecoder.decode("", ""));
            } else {
                pricePercent.setText(range + StringDecoder.decode("", ""));
            }
        }
        setTextColor(gain.range, pricePercent);

        // With base 10, an open of 10.5 is coloured upColor and a low of 9.8 downColor; a base of
        // 0 or less leaves all four prices in defaultColor.
        setTextColor(base, gain.openPrice, ImageName.getAppString(R.string.fishingchocolate), priceOpen, pricebounds);
        setTextColor(base, gain.lastPrice, ImageName.getAppString(R.string.arabeveryday), priceClose, pricebounds);
        setTextColor(base, gain.highPrice, ImageName.getAppString(R.string.snowbetter), priceHigh, pricebounds);
        setTextColor(base, gain.lowPrice, ImageName.getAppString(R.string.rangedisplay), priceLow, pricebounds);
    }

    /**
     * Writes open, close, high and low from tickData, each as a label in a fixed colour followed
     * by the bold value in its trend colour; the time field shows the weekday of an int read from
     * the tick.
     */
    public void setPriceView() {
        priceTime.setText(DateFormatter.getInstance().formatWeekday(tickData.getInt(StringDecoder.decode("", ""))));

        String text = ImageName.getAppString(R.string.fishingchocolate) + tickData.getString(StringDecoder.decode("", ""));
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))), 0, ImageName.getAppString(R.string.fishingchocolate).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(trendColor(tickData.getInt(StringDecoder.decode("", "")))), ImageName.getAppString(R.string.fishingchocolate).length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), ImageName.getAppString(R.string.fishingchocolate).length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceOpen.setText(spannableString);

        text = ImageName.getAppString(R.string.arabeveryday) + tickData.getString(StringDecoder.decode("", ""));
        spannableString = new SpannableString(text);
        // Open, high and low take their trend from an int read from the tick, but the close colour
        // is computed here by comparing two parsed numbers.
        float close = NumberUtils.parseFloat(tickData.getString(StringDecoder.decode("", "")));
        float preClose = NumberUtils.parseFloat(tickData.getString(StringDecoder.decode("", "")));
        int priceState = 0;
        // A previous value of 0 or below gives state 0, so the close stays in defaultColor; 12.5
        // against 12.0 gives state 1 and upColor.
        if(preClose > 0) {
            if (close > preClose) {
                priceState = 1;
            } else if (close < preClose) {
                priceState = -1;
            }
        }
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))), 0, ImageName.getAppString(R.string.arabeveryday).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(trendColor(priceState)), ImageName.getAppString(R.string.arabeveryday).length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), ImageName.getAppString(R.string.arabeveryday).length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceClose.setText(spannableString);

        text = ImageName.getAppString(R.string.snowbetter) + tickData.getString(StringDecoder.decode("", ""));
        spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))), 0, ImageName.getAppString(R.string.snowbetter).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(trendColor(tickData.getInt(StringDecoder.decode("", "")))), ImageName.getAppString(R.string.snowbetter).length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), ImageName.getAppString(R.string.snowbetter).length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceHigh.setText(spannableString);

        text = ImageName.getAppString(R.string.rangedisplay) + tickData.getString(StringDecoder.decode("", ""));
        spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))), 0, ImageName.getAppString(R.string.rangedisplay).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(trendColor(tickData.getInt(StringDecoder.decode("", "")))), ImageName.getAppString(R.string.rangedisplay).length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), ImageName.getAppString(R.string.rangedisplay).length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceLow.setText(spannableString);
    }

    /**
     * Maps a trend state to a colour: 1 gives upColor, -1 gives downColor, and 0 or any other
     * value gives defaultColor because color starts there.
     */
    public int trendColor(int state) {
        int color = defaultColor;
        switch (state) {
            case 1:
                color = upColor;
                break;
            case 0:
                color = defaultColor;
                break;
            case -1:
                color = downColor;
                break;
        }
        return color;
    }

    /**
     * Starts with chartColorC so a zero value keeps the neutral colour; only the sign matters, not
     * the magnitude.
     */
    public void setTextColor(double value, TextView textview) {
        textview.setTextColor(ThemeManager.getInstance().chartColorC);
        if(value > 0) {
            textview.setTextColor(ThemeManager.getInstance().chartColorA);
        } else if(value < 0) {
            textview.setTextColor(ThemeManager.getInstance().chartColorB);
        }
    }

    /**
     * Builds label plus formatted price, with the label span in the theme tertiary colour and the
     * price span bold in its trend colour; the spans split at label.length(), so the label must be
     * exactly the start of the text.
     */
    public void setTextColor(double base, double price, String label, TextView textview, NumberFormatter pricebounds) {
        int state = 0;
        // Without a positive base there is nothing to compare against, so the state stays 0.
        if(base > 0) {
            if(price > base) {
                state = 1;
            } else if(price < base) {
                state = -1;
            }
        }

        String text = label + pricebounds.format(price);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(ThemeManager.getInstance().tertiaryColor), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(trendColor(state)), label.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), label.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview.setText(spannableString);
    }

    /**
     * Sets the name fields and the coloured latest price, then, unless a lock or cursor flag is
     * set, fills range and percent by their text prefix and hands off to setPriceView.
     */
    public void setTickData(LapWorried tick) {
        // A null tick keeps the previous tick and every shown value in place.
        if(tick == null) {
            return;
        }

        this.tickData = tick;
        if(productName != null) {
            productName.setText(OrderCache.getInstance().getDisplayName(this.tickData));
        }

        if(productSubName != null) {
            productSubName.setText(this.tickData.getString(StringDecoder.decode("", "")));
        }

        priceNew.setText(tick.getString(StringDecoder.decode("", "")));

        // Same mapping as trendColor, done inline on an int read from the tick; values other than
        // 1, 0 and -1 keep defaultColor.
        int color = this.defaultColor;
        switch (tick.getInt(StringDecoder.decode("", ""))) {
            case 1: {
                color = this.upColor;
                break;
            }
            case 0:
                color = this.defaultColor;
                break;
            case -1:
                color = this.downColor;
        }
        this.priceNew.setTextColor(color);

        // Any of these flags means locked or cursor data is on screen, so the per-field values are
        // not overwritten, while the latest price above has already been updated.
        if(this.locked || this.longPressed || this.active) {
            return;
        }

        // The trend comes from how the text starts: one prefix gives -1, another gives 1, anything
        // else 0, and ThemeManager colours priceRange from that state.
        int state;
        if (this.tickData.getString(StringDecoder.decode("", "")).startsWith(StringDecoder.decode("", ""))) {
            state = -1;
        } else if (this.tickData.getString(StringDecoder.decode("", "")).startsWith(StringDecoder.decode("", ""))) {
            state = 1;
        } else {
            state = 0;
        }

        priceRange.setText(this.tickData.getString(StringDecoder.decode("", "")));
        ThemeManager.getInstance().setTrendTextColor(priceRange, state);

        // The same prefix test is repeated for the percent text, which is shown with a suffix
        // appended.
        if (this.tickData.getString(StringDecoder.decode("", "")).startsWith(StringDecoder.decode("", ""))) {
            state = -1;
        } else if (this.tickData.getString(StringDecoder.decode("", "")).startsWith(StringDecoder.decode("", ""))) {
            state = 1;
        } else {
            state = 0;
        }
        pricePercent.setText(this.tickData.getString(StringDecoder.decode("", "")) + StringDecoder.decode("", ""));
        ThemeManager.getInstance().setTrendTextColor(pricePercent, state);

        // Runs last because setPriceView reads the tickData assigned above.
        setPriceView();
    }

    public void setBtnClickListener(ButtonClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Reads the orientation attribute, inflates the matching layout into this view, binds the text
     * fields, applies the bold font and seeds the colours; the setters depend on all of this.
     */
    public final void init(Context context, AttributeSet attrs) {
        // Without attributes, or with attributes but no orientation value, layoutType keeps its
        // default of 1.
        if(attrs != null) {
            TypedArray t =  getContext().obtainStyledAttributes(attrs, R.styleable.ChartPriceBar2);
            if(t.hasValue(R.styleable.ChartPriceBar2_screen_orientation)) {
                layoutType = t.getInt(R.styleable.ChartPriceBar2_screen_orientation, 1);
            }
        }

        // layoutType is resolved first because it chooses which layout gets inflated.
        int layoutId = layoutType == 1 ? R.layout.partnershipinvestigator : R.layout.deathearnings;
        View root = LayoutInflater.from(context).inflate(layoutId, this, true);

        rootView = root.findViewById(R.id.chart_price_bar_root);

        priceNew = (TextView) root.findViewById(R.id.price_new);
        priceTime = (TextView) root.findViewById(R.id.price_time);

        priceRange = (TextView) root.findViewById(R.id.price_range);
        pricePercent = (TextView) root.findViewById(R.id.price_precent);

        priceOpen = (TextView) root.findViewById(R.id.price_open);
        priceHigh = (TextView) root.findViewById(R.id.price_high);
        priceClose = (TextView) root.findViewById(R.id.price_close);
        priceLow = (TextView) root.findViewById(R.id.price_low);

        // Only layout type 2 binds the product name views, which is why the setters null-check
        // productName and productSubName.
        if(layoutType == 2) {
            productName = (TextView) root.findViewById(R.id.product_name);
            productSubName = (TextView) root.findViewById(R.id.product_sub_name);
        }

        // When a bold typeface is configured it goes on all seven price fields, but not on
        // priceTime or the name views.
        if(GTConfig.instance().fontBold != null) {
            priceNew.setTypeface(GTConfig.instance().fontBold);
            priceRange.setTypeface(GTConfig.instance().fontBold);
            pricePercent.setTypeface(GTConfig.instance().fontBold);
            priceOpen.setTypeface(GTConfig.instance().fontBold);
            priceHigh.setTypeface(GTConfig.instance().fontBold);
            priceLow.setTypeface(GTConfig.instance().fontBold);
            priceClose.setTypeface(GTConfig.instance().fontBold);
        }

        // These colours are read once here; later, setHighlighted resets only defaultColor, so
        // upColor and downColor keep the values read at init.
        ThemeManager tm = ThemeManager.getInstance();
        upColor = tm.chartColorA;
        downColor = tm.chartColorB;
        defaultColor = tm.secondaryColor;

        // clickListener is read at tap time, so a listener set after init still receives the
        // R.id.product_name callback.
        if(productName != null) {
            productName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener != null) {
                        clickListener.onButtonClick(R.id.product_name);
                    }
                }
            });
        }
    }
}
