package xaxis;

import chart.axis.AnimationEasing;

import java.util.ArrayList;
import java.util.List;

/**
 * X轴: 刻度为数据下标, 标签取自x轴文字.
 */
public class XAxis extends AnimationEasing {

    public enum Position {
        TOP, BOTTOM
    }

    /** x轴文字(每个数据下标一个) */
    public List<String> values = new ArrayList<>();

    public XAxis() {
        super(AxisAlignment.BOTTOM);
    }

    public void setPosition(Position position) {
        alignment = position == Position.TOP ? AxisAlignment.TOP : AxisAlignment.BOTTOM;
    }

    @Override
    public String getFormattedLabel(int index) {
        if (index < 0 || index >= entries.length) {
            return "";
        }
        int xIndex = Math.round(entries[index]);
        return xIndex >= 0 && xIndex < values.size() ? values.get(xIndex) : "";
    }
}
