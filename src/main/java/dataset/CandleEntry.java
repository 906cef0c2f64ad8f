package dataset;

import android.graphics.Paint;

import app.text.format.ValueFormatter;
import chart.data2.ChartEntry;
import series.Collection2;

/**
 * 蜡烛图数据集.
 */
public interface CandleEntry extends Collection2<ChartEntry> {

    ChartEntry getEntryForXIndex(int xIndex);

    /** 蜡烛两侧留空(按x单位) */
    float getBarSpace();

    boolean getShowCandleBar();

    float getShadowWidth();

    int getShadowColor();

    boolean getShadowColorSameAsCandle();

    int getIncreasingColor();

    int getDecreasingColor();

    int getNeutralColor();

    Paint.Style getIncreasingPaintStyle();

    Paint.Style getDecreasingPaintStyle();

    int getColor(int index);

    ValueFormatter getValueFormatter();

    int getValueTextColor(int index);

    boolean isDrawValuesEnabled();
}
