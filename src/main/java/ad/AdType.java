package ad;

/**
 * K线周期：下标即周期按钮的顺序（见 ChartFragment.applyPeriod），code 为保存到设置里的值，
 * id 为发给行情引擎的K线类型，interval 为周期长度（分钟）。5、6、7 为日、周、月线。
 */
public enum AdType {
    MINUTE_1(1), MINUTE_5(5), MINUTE_15(15), MINUTE_30(30), HOUR_1(60),
    DAY(1440), WEEK(10080), MONTH(43200), HOUR_4(240), HOUR_2(120);

    public static final AdType[] VALUES = values();

    private final int interval;

    AdType(int interval) {
        this.interval = interval;
    }

    public static AdType defaultType() {
        return MINUTE_1;
    }

    /** 按保存的值取周期，未知的值取默认周期 */
    public static AdType fromCode(int code) {
        return code >= 0 && code < VALUES.length ? VALUES[code] : defaultType();
    }

    public int getCode() {
        return ordinal();
    }

    public int getId() {
        return ordinal();
    }

    public int getType() {
        return ordinal();
    }

    public int getInterval() {
        return interval;
    }
}
