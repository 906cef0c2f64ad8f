/*
 * Marker view that shows one number in a single TextView, formatted with the given DecimalFormat
 * and preceded by an optional prefix. setData only stores the value, which reaches the screen when
 * refreshContent runs; refreshContent ignores the highlighted entry. setText writes a number at
 * once. Both offsets are 0.
 */
package latter.your.adviser.historian;

import android.content.Context;
import android.widget.TextView;

import app.model.Sample;

import highlight.Highlight;

import dress.dangerous.tomato.previous.AdRace;

import hyh.ph.bn.R;

import java.text.DecimalFormat;

/**
 * 自定义提示框
 */

public class AdvertisingRepresentative extends AdRace {

    public DecimalFormat format;
    public TextView markerText;

    public float value;
    public String prefix = "";

    public AdvertisingRepresentative(Context context, int layoutResource, DecimalFormat f) {
        super(context, layoutResource);
        this.format = f;
        markerText = (TextView) findViewById(R.id.marker_tv);
        markerText.setTextSize(9);
    }

    public void setData(float value) {
        this.value = value;
    }

    public void setTextColor(int textColor, int bgColor) {
        // Zero means leave unchanged for either color, so fully transparent black cannot be set
        // here.
        if (textColor != 0) {
            markerText.setTextColor(textColor);
        }
        if (bgColor != 0) {
            markerText.setBackgroundColor(bgColor);
        }
    }

    public void setData(String prefix, float value) {
        this.value = value;
        // The prefix persists, and a later setData(float) keeps it.
        this.prefix = prefix;
    }

    @Override
    public int getXOffset(float xpos) {
        return 0;
    }

    @Override
    public int getYOffset(float ypos) {
        return 0;
    }

    @Override
    public void refreshContent(Sample e, Highlight highlight) {
        markerText.setText(prefix + format.format(value));
    }

    public void setText(float y) {
        markerText.setText(prefix + format.format(y));
    }

    public void setmFormat(DecimalFormat format) {
        this.format = format;
    }

}
