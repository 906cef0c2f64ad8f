package source;

import java.util.ArrayList;

import dress.dangerous.secret.SingleOnly;
import drawing.strip.type.united.GainFor;

/**
 * K线数据: 周期类型、K线柱, 以及主图/副图的指标线.
 */
public class ChartDataSet {

    public int type;

    public ArrayList<GainFor> items;

    public SingleOnly primary;

    public SingleOnly secondary;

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

    public SingleOnly getPrimary() {
        return primary;
    }

    public SingleOnly getSecondary() {
        return secondary;
    }

    /** 设置主图指标 */
    public void appendPrimary(SingleOnly data) {
        primary = data;
    }

    /** 设置副图指标 */
    public void appendSecondary(SingleOnly data) {
        secondary = data;
    }
}
