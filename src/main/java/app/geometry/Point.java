package app.geometry;

import text.StringDecoder;

public class Point {
    public double x, y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + x + StringDecoder.decode("", "") + y;
    }
}
