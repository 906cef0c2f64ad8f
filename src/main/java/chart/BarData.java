package chart;

/**
 * 图表数据点的基类: x下标与数值, 堆叠时为多个数值.
 *
 * @param <T> 数据点关联的数据类型
 */
public abstract class BarData<T> {

    public abstract float getWeight();

    public abstract int getCount();

    public float getValue() {
        return getWeight();
    }

    public float getY() {
        return getWeight();
    }

    public int getXIndex() {
        return getCount();
    }

    public int getX() {
        return getCount();
    }

    /** 堆叠的多个数值, 非堆叠时为null */
    public float[] getYVals() {
        return null;
    }

    /** 堆叠数值中负数之和(取绝对值) */
    public float getNegativeSum() {
        float[] vals = getYVals();
        if (vals == null) {
            return 0f;
        }
        float sum = 0f;
        for (float v : vals) {
            if (v <= 0f) {
                sum += Math.abs(v);
            }
        }
        return sum;
    }
}
