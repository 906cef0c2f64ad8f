/*
 * Holds one labelled rectangle sample (its four edges plus scale, timestamp and alpha) in public
 * mutable fields, and renders every field into a single string.
 */
package app.metrics;

import text.StringDecoder;

public class MetricsRecord {
    public String label;
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float scale;
    public double timestamp;
    public float alpha;

    @Override
    public String toString() {
        // Appends the fields in declaration order, each after a decoded separator, using Java's
        // default float and double text.
        return StringDecoder.decode("", "") + this.label + StringDecoder.decode("", "")
                + this.left + StringDecoder.decode("", "")
                + this.top + StringDecoder.decode("", "")
                + this.right + StringDecoder.decode("", "")
                + this.bottom + StringDecoder.decode("", "")
                + this.scale + StringDecoder.decode("", "")
                + this.timestamp + StringDecoder.decode("", "")
                + this.alpha;
    }
}
