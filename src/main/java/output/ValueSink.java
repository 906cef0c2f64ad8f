package output;

/** Receives the values a controller writes out: a value and whether it is a control value. */
public interface ValueSink {
    void write(int value, boolean control);
}
