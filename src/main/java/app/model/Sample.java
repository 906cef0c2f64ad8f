/*
 * A bar-chart data entry carrying a mutable float weight, an int count and a tag object that
 * starts as null.
 */
package app.model;

import chart.BarData;
import holder.Holder;
import text.StringDecoder;

public class Sample extends BarData<Holder<? extends Sample>> {
    public float weight;
    public int count;
    public Object tag = null;

    public Sample(float weight, int count) {
        this.weight = weight;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public float getWeight() {
        return weight;
    }

    @Override
    public String toString() {
        // The text is the count and then the weight, each preceded by a piece of text from
        // StringDecoder.
        return StringDecoder.decode("", "") + count + StringDecoder.decode("", "") + getWeight();
    }
}
