package constants;

/** 首页公告的配置类型，其余类型见 AppConstants */
public class ApiCode {

    public static final int QUE = 16;
}
