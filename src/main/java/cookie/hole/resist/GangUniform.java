package cookie.hole.resist;

/**
 * 内容/记录请求的类型代码 (ReportManager 的 code 参数) 与汇率键前缀
 */
public class GangUniform {

    /** 资产记录, 当前账户记录, 默认研究员评级 */
    public static int assetType = 1, currentCode = 2, defaultCode = 3;
    public static final int M5 = 4;
    public static final int O5 = 5;
    public static final int GUIDE_LIST = 6;
    public static final int PAY_TIP = 7;
    public static final int UPDATE_TIP = 8;
    /** 汇率表中键的前缀, 其后接币种代码 */
    public static final String RATE_PREFIX = "rate_";
}
