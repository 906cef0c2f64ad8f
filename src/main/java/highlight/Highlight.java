package highlight;

/**
 * 被选中(高亮)的数据点: x下标、数值、所在数据/数据集下标与堆叠下标.
 */
public class Highlight {

    public int xIndex;

    public float value = Float.NaN;

    /** 组合图中数据源的下标 */
    public int dataIndex = 0;

    public int dataSetIndex;

    /** 堆叠柱的下标, -1表示未堆叠 */
    public int stackIndex = -1;

    public Highlight(int xIndex, float value, int dataSetIndex, int stackIndex) {
        this.xIndex = xIndex;
        this.value = value;
        this.dataSetIndex = dataSetIndex;
        this.stackIndex = stackIndex;
    }

    public Highlight(int xIndex, float value, int dataIndex, int dataSetIndex, int stackIndex) {
        this(xIndex, value, dataSetIndex, stackIndex);
        this.dataIndex = dataIndex;
    }

    public int getXIndex() {
        return xIndex;
    }

    public int getX() {
        return xIndex;
    }

    public int getPosition() {
        return xIndex;
    }

    public float getValue() {
        return value;
    }

    public float getWeight() {
        return value;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public int getSeriesIndex() {
        return dataSetIndex;
    }

    public int getSourceIndex() {
        return dataIndex;
    }

    public int getStackIndex() {
        return stackIndex;
    }
}
