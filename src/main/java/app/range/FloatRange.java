package app.range;

/**
 * Mutable closed float interval; contains is inclusive at both ends, and NaN is never contained.
 */
public final class FloatRange {
    public float min;
    public float max;

    public FloatRange(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public boolean contains(float aFloat) {
        return aFloat >= min && aFloat <= max;
    }
}
