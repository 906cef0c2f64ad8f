package card;

import android.app.Activity;

import org.json.JSONObject;

import app.api.ApiClient;
import app.net2.ResultCallback;
import event.bus.EventBus;
import text.StringDecoder;

/**
 * 账户状态卡片：向服务器查询账户状态（开户 -> 认证 -> 入金；-1 = 尚未知道），
 * 以粘性 Integer 事件发出，主界面据此刷新首页、我的和侧边栏的状态卡片。
 * force 为 false 时（页面显示）已知状态则不再查询；force 为 true 时（登录、入金、认证之后）重新查询。
 */
public class CardHelper {

    /** 最近一次查到的账户状态，-1 = 尚未知道 */
    public static int status = -1;

    public final Activity activity;

    public CardHelper(Activity activity) {
        this.activity = activity;
    }

    public void refresh(boolean force) {
        if (!force && status != -1) {
            return;
        }
        status = -1;
        new ApiClient(activity).requestAccountInfo(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject data = new JSONObject(result.toString()).optJSONObject("data");
                    if (data != null && data.has("status")) {
                        status = data.optInt("status", -1);
                        EventBus.getInstance().postSticky(StringDecoder.decode("", ""), status);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    public void load(boolean force) {
        refresh(force);
    }

    public void setEnabled(boolean force) {
        refresh(force);
    }
}
