package source;

import java.util.ArrayList;

import data.indicator.model.IndicatorData;
import drawing.strip.type.united.GainFor;

/**
 * K线数据: 周期类型、K线柱, 以及主图/副图的指标线.
 */
public class ChartDataSet {

    public int type;

    public ArrayList<GainFor> items;

    public IndicatorData primary;

    public IndicatorData secondary;

    public ChartDataSet(int type, ArrayList<GainFor> items) {
        this.type = type;
        this.items = items == null ? new ArrayList<GainFor>() : items;
    }

    public int getType() {
        return type;
    }

    public ArrayList<GainFor> getItems() {
        return items;
    }

    public ArrayList<GainFor> getPoints() {
        return items;
    }

    public ArrayList<GainFor> getValues() {
        return items;
    }

    public IndicatorData getPrimary() {
        return primary;
    }

    public IndicatorData getSecondary() {
        return secondary;
    }

    /** 设置主图指标 */
    public void appendPrimary(IndicatorData data) {
        primary = data;
    }

    /** 设置副图指标 */
    public void appendSecondary(IndicatorData data) {
        secondary = data;
    }
}
