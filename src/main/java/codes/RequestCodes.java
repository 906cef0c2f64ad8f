package codes;

/** 首页广告条的配置类型（拉取开关与弹窗提示用同一类型），其余类型见 AppConstants */
public class RequestCodes {

    public static int switchCode = 11;

    public static int promptCode = switchCode;
}
