package ui.metrics;

/**
 * 发给行情交易引擎的一组整数参数(左、上、右、下、宽、高).
 */
public class Dimensions {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int width;
    public int height;
}
