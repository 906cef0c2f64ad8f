package anyway.eventually.shade;

import android.content.Context;
import android.widget.TextView;

import app.model.Sample;

import dress.dangerous.tomato.previous.AdRace;

import highlight.Highlight;

import hyh.ph.bn.R;

/**
 * 图表横轴上的时间标记
 */
public class AggressiveWhich extends AdRace {

    public TextView markerText;
    public String text = "";

    public AggressiveWhich(Context context, int layoutResource) {
        super(context, layoutResource);
        markerText = (TextView) findViewById(R.id.marker_tv);
    }

    public void setData(String text) {
        this.text = text == null ? "" : text;
    }

    /** 文字色与底色, 0 表示不变 */
    public void setTextColor(int textColor, int bgColor) {
        if (textColor != 0) {
            markerText.setTextColor(textColor);
        }
        if (bgColor != 0) {
            markerText.setBackgroundColor(bgColor);
        }
    }

    @Override
    public void refreshContent(Sample sample, Highlight highlight) {
        markerText.setText(text);
    }

    @Override
    public int getXOffset(float xpos) {
        return 0;
    }

    @Override
    public int getYOffset(float ypos) {
        return 0;
    }
}
