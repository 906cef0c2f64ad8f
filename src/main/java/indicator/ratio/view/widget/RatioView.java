package indicator.ratio.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import app.model.Sample;
import chart.kline.view.widget.KLineView;
import drawing.strip.type.united.GainFor;
import line.LineSet;
import listing.LabelledItemList;
import map.layers.LayerList;

/**
 * 每日涨跌幅(柱状).
 */
public class RatioView extends KLineView {

    public RatioView(Context context) {
        super(context);
    }

    public RatioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void fill(LayerList data, List<String> labels, List<GainFor> items) {
        List<Sample> values = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            double prev = i > 0 ? items.get(i - 1).lastPrice : items.get(i).openPrice;
            values.add(new Sample(prev == 0 ? 0f : (float) ((items.get(i).lastPrice - prev) / prev * 100.0), i));
        }
        LineSet set = new LineSet(values, "");
        set.setLineWidth(LineSet.LineStyle.BARS);
        List sets = new ArrayList();
        sets.add(set);
        data.setRootSource(new LabelledItemList(labels, sets));
    }
}
