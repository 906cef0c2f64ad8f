/*
 * Data point extending AnimationEasing with a count, a name and a weight; the weight stays NaN
 * until a caller assigns the public field, because no setter exists.
 */
package app.data;

import chart.axis.AnimationEasing;

public class DataEntry extends AnimationEasing {
    public int count;
    public float weight = Float.NaN;

    public String name;

    public DataEntry() {
        super();
    }

    public  DataEntry(AnimationEasing.AxisAlignment axisAlignment) {
        super(axisAlignment);
    }

    /**
     * Returns the weight of the entry
     */
    public float getWeight() {
        return weight;
    }

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
