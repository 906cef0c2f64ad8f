package series;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

import app.model.Sample;
import chart.axis.AnimationEasing;

import java.util.List;

/**
 * 图表数据集: 数据点、取值范围与绘制样式.
 *
 * @param <T> 数据点类型
 */
public interface Collection2<T extends Sample> {

    int getEntryCount();

    T getEntryForIndex(int index);

    /** 给定x下标处的所有数据点 */
    List<T> findSamples(int xIndex);

    void calcMinMax(int start, int end);

    float getYMin();

    float getYMax();

    float getYMinValue();

    float getYMaxValue();

    AnimationEasing.AxisAlignment getAxisDependency();

    String getLabel();

    boolean isVisible();

    boolean isHighlightEnabled();

    void addEntry(Sample e);

    boolean removeLast();

    void clear();

    int getLineColor();

    Paint.Style getLineStyle();

    float getLineWidth();

    int getCircleColor();

    int getHighlightColor();

    DashPathEffect getHighlightDashEffect();

    boolean isShowHighlight();

    Paint.Style getFillStyle();

    float getFillAlpha();

    boolean isDrawFilled();

    boolean isDrawValues();

    boolean isShowValues();

    int getValueTextColor();

    float getFormLineWidth();
}
