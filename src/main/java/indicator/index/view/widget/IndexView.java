package indicator.index.view.widget;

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
 * 收盘价指数: 以首日收盘价为100.
 */
public class IndexView extends KLineView {

    public IndexView(Context context) {
        super(context);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void fill(LayerList data, List<String> labels, List<GainFor> items) {
        List<Sample> values = new ArrayList<>();
        double base = items.isEmpty() ? 0 : items.get(0).lastPrice;
        for (int i = 0; i < items.size() && base != 0; i++) {
            values.add(new Sample((float) (items.get(i).lastPrice / base * 100.0), i));
        }
        List sets = new ArrayList();
        sets.add(new LineSet(values, ""));
        data.setRootSource(new LabelledItemList(labels, sets));
    }
}
