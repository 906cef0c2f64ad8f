package chart.data2;

import app.model.Sample;

/**
 * 图表中显示数据使用的对象
 */
public class ChartEntry extends Sample {

    public float xPos;
    public float yPos;
    /**
     * 多值使用
     */
    public float[] values;

    public float getXPos() {
        return xPos;
    }

    public float getYPos() {
        return yPos;
    }

    public float[] getValues() {
        return values;
    }

    @Override
    public float getWeight() {
        return super.getWeight();
    }

    protected ChartEntry() {
        super(0f, 0);
    }
}
