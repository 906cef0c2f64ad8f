package mode.creature.galaxy.lost;

import android.content.Context;
import android.widget.TextView;

import text.StringDecoder;

import app.model.Sample;

import dress.dangerous.tomato.previous.AdRace;

import highlight.Highlight;

import hyh.ph.bn.R;

import java.text.DecimalFormat;

/**
 * Custom marker view that shows a formatted value.
 * 自定义标记视图.
 */
public class HimLay extends AdRace {

    public TextView label;
    public DecimalFormat formatter = new DecimalFormat(StringDecoder.decode("", ""));

    /**
     * constructor
     * 构造器
     * @param context
     * @param layoutResource the layout resource passed to the base view
     */
    public HimLay(Context context, int layoutResource) {
        super(context, layoutResource);
        label = (TextView) findViewById(R.id.marker_tv);
        label.setTextSize(9f);
    }

    // set the value of the detail you want to display
    // 要显示的实际数据
    public float amount;

    @Override
    public int getXOffset(float zoomRatio) {
        return 0;
    }

    @Override
    public int getYOffset(float zoomRatio) {
        return 0;
    }

    @Override
    public void refreshContent(Sample sample, Highlight highlight) {
        label.setText(formatter.format(amount));
    }

    public void setData(float amount) {
        this.amount = amount;
    }
}
