package line;

import java.util.List;

import app.chart.dataset.LineDataSet;
import app.model.Sample;

/**
 * 折线数据集(数据点为单值).
 */
public class LineSet extends LineDataSet {

    /** 折线的画法 */
    public enum LineStyle {
        LINEAR, DOTTED, BARS
    }

    public LineStyle mode = LineStyle.LINEAR;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public LineSet(List<Sample> values, String label) {
        super((List) values, label);
    }

    /** 设置折线画法 */
    public void setLineWidth(LineStyle mode) {
        this.mode = mode;
    }

    /** 设置线宽(dp) */
    public void setLineStyle(float width) {
        super.setLineWidth(width);
    }

    public void setColor(int color) {
        super.setColor(color);
        this.lineColor = color;
    }

    @Override
    public void calcMinMax(int start, int end) {
        List<?> values = this.entries;
        if (values == null || values.isEmpty()) {
            return;
        }
        // 按x下标取区间(指标线可能比K线短, 与末端对齐)
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (Object o : values) {
            Sample e = (Sample) o;
            if (e.getCount() < start || (end > 0 && e.getCount() > end) || Float.isNaN(e.getWeight())) {
                continue;
            }
            yMin = Math.min(yMin, e.getWeight());
            yMax = Math.max(yMax, e.getWeight());
        }
    }
}
