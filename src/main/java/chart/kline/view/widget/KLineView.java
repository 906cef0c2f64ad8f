package chart.kline.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import app.chart.dataset.LineDataSet;
import app.queue.PlaybackQueue;
import app.time.DateFormatter;
import app.trade2.TradeManager;
import chart.data2.ChartEntry;
import drawing.strip.type.united.GainFor;
import gene.hunter.nearby.KneeOther;
import map.layers.LayerList;
import market.quote.data.bean.QuoteData;
import text.StringDecoder;
import tiles.TileLayer;

/**
 * 产品近若干日的日K线.
 */
public class KLineView extends KneeOther {

    /** 日K的K线类型 */
    public static final int DAY_KLINE = 5;

    public int productType;
    public int days;
    public double lastPrice = 0;

    public KLineView(Context context) {
        super(context);
    }

    public KLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setProduct(int productType, int days) {
        this.productType = productType;
        this.days = days;
        lastPrice = 0;
        render();
    }

    /** 请求日K线并显示已有的数据 */
    public void getKLineData() {
        TradeManager.getInstance().sendKLineRequest(days, productType, 0, DAY_KLINE);
        render();
    }

    /** 用最新价更新最后一根K线 */
    public void bindProduct(QuoteData quote) {
        if (quote != null && quote.productType == productType) {
            lastPrice = quote.lastPrice;
            render();
        }
    }

    /** 最近days根K线(最后一根按最新价更新) */
    public List<GainFor> recentItems() {
        ArrayList<GainFor> all = PlaybackQueue.getInstance().items;
        List<GainFor> items = new ArrayList<>(all.subList(Math.max(0, all.size() - Math.max(days, 1)), all.size()));
        if (lastPrice > 0 && !items.isEmpty()) {
            GainFor last = items.get(items.size() - 1);
            items.set(items.size() - 1, new GainFor(last.priceTime, (float) last.openPrice,
                    (float) Math.max(last.highPrice, lastPrice), (float) Math.min(last.lowPrice, lastPrice),
                    (float) lastPrice, lastPrice - last.openPrice, last.range, last.volume));
        }
        return items;
    }

    public void render() {
        List<GainFor> items = recentItems();
        ArrayList<String> labels = new ArrayList<>();
        for (GainFor item : items) {
            labels.add(DateFormatter.getInstance().formatDateOnly(item.priceTime));
        }
        LayerList data = new LayerList(labels);
        fill(data, labels, items);
        setData(data);
    }

    /** 蜡烛图 */
    public void fill(LayerList data, List<String> labels, List<GainFor> items) {
        ArrayList<ChartEntry> entries = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            GainFor item = items.get(i);
            entries.add(new ChartEntry(i, (float) item.highPrice, (float) item.lowPrice,
                    (float) item.openPrice, (float) item.lastPrice));
        }
        data.setTileSource(new TileLayer(labels, new LineDataSet(entries, StringDecoder.decode("", ""))));
    }

    /** 高亮处在内容区域左上角写出该日期与数值 */
    @Override
    public void drawMarkers(Canvas canvas) {
        if (!markersEnabled || !hasHighlights() || data == null) {
            return;
        }
        int x = highlights[0].getXIndex();
        if (x < 0 || x >= data.getXValCount()) {
            return;
        }
        infoPaint.setTextAlign(android.graphics.Paint.Align.LEFT);
        canvas.drawText(data.getXVals().get(x) + "  " + highlights[0].getValue(), viewPort.contentLeft(),
                viewPort.contentTop() + infoPaint.getTextSize(), infoPaint);
        infoPaint.setTextAlign(android.graphics.Paint.Align.CENTER);
    }
}
