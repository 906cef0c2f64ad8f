package supposed.character.drive.composition;

/**
 * 钱包
 */
public class HelpVehicle {

    /** 钱包类型: 无, 普通钱包, UT 钱包 */
    public enum WalletType {
        NONE, NORMAL, UT
    }
}
