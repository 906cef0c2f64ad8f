package app.signature;

/**
 * 安装包附加信息的检查结果：ready 为已检查，busy 为包中带有附加信息
 */
public class SignatureFlags {

    public static boolean ready = false;
    public static boolean busy = false;
}
