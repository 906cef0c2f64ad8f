package mode;

/**
 * K 线图的画法: 蜡烛图, 美国线, 折线. code 为保存到设置中的值, 序号为选择列表中的位置.
 */
public enum Mode {
    CANDLE(1), OHLC(2), LINE(3);

    public static final Mode DEFAULT = CANDLE;

    private final int code;

    Mode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** 在选择列表中的位置 */
    public int getChartType() {
        return ordinal();
    }

    public static Mode fromCode(int code) {
        for (Mode m : values()) {
            if (m.code == code) return m;
        }
        return DEFAULT;
    }

    public static Mode fromIndex(int index) {
        return index >= 0 && index < values().length ? values()[index] : DEFAULT;
    }
}
