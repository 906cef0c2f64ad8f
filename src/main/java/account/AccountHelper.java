package account;

import android.os.Build;

import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import org.json.JSONObject;

/** 当前账户信息与应用配置的读取入口 */
public class AccountHelper {

    /** 当前登录账户，未登录时为空串 */
    public String getAccount() {
        String account = GTConfig.instance().getAccount();
        return account == null ? "" : account;
    }

    public String getAccountId() {
        return getAccount();
    }

    public String getToken() {
        String token = GTConfig.instance().getToken();
        return token == null ? "" : token;
    }

    /** 谷歌账户id：本应用不接入谷歌服务，始终为空 */
    public String getGoogleId() {
        return "";
    }

    /** 应用配置（assets中的配置JSON） */
    public JSONObject getConfig() {
        return ConfigUtil.instance().mConfigObject;
    }

    public JSONObject getStatusConfig() {
        return getConfig();
    }

    public JSONObject loadConfig() {
        return getConfig();
    }

    public JSONObject fetchAccount() {
        return getConfig();
    }

    /** 配置中限定显示的产品名，为空时不限定 */
    public String getFilter() {
        JSONObject config = getConfig();
        return config == null ? "" : config.optString("filter");
    }

    /** 设备描述：厂商与型号 */
    public String describe() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
