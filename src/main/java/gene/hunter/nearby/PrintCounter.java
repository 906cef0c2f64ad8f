package gene.hunter.nearby;

import android.content.Context;
import android.widget.TextView;

import app.model.Sample;

import dress.dangerous.tomato.previous.AdRace;

import highlight.Highlight;

import hyh.ph.bn.R;

/**
 * 图表右侧的价格标签: 标签名与价格
 */
public class PrintCounter extends AdRace {

    public TextView markerText;
    public String label = "", value = "";

    public PrintCounter(Context context, int layoutResource) {
        super(context, layoutResource);
        markerText = (TextView) findViewById(R.id.marker_tv);
    }

    public void setData(String label, String value) {
        this.label = label == null ? "" : label;
        this.value = value == null ? "" : value;
    }

    /** 颜色为 0 时不改 */
    public void setTextColor(int textColor, int bgColor) {
        if (textColor != 0) markerText.setTextColor(textColor);
        if (bgColor != 0) markerText.setBackgroundColor(bgColor);
    }

    @Override
    public void refreshContent(Sample sample, Highlight highlight) {
        markerText.setText(label + value);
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
