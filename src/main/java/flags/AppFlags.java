package flags;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import java.util.ArrayList;
import java.util.List;

import app.core.OrderCache;
import app.history2.HistoryManager;
import round.establishment.loose.safe.EstablishmentOccupy;
import text.StringDecoder;

/**
 * 行情页的全局状态：自选列表（分类16）、默认自选、首页刷新状态，以及列表请求要用的会话信息。
 */
public class AppFlags {

    /** 首页展示自选状态（刷新时置true，登录或首页重建时置false） */
    public static volatile boolean enabled, favoritesEnabled;
    /** 最近一次取得的查询条件是否可用，不可用时不发请求 */
    public static volatile boolean ready;
    /** 没有自选时默认加入的商品id */
    public static final List<Integer> defaultIds = new ArrayList<>();

    public static void updateFlag(Activity activity, boolean flag) {
        enabled = favoritesEnabled = flag;
    }

    public static void setRefreshState(FragmentActivity activity, boolean refresh) {
        updateFlag(activity, refresh);
    }

    // ---------- 自选 ----------

    public static EstablishmentOccupy getFavorites() {
        return HistoryManager.getInstance().getHistory();
    }

    public static EstablishmentOccupy loadItems() {
        return getFavorites();
    }

    public static EstablishmentOccupy getProducts() {
        return getFavorites();
    }

    public static EstablishmentOccupy getIndexItems() {
        return getFavorites();
    }

    public static EstablishmentOccupy loadFlags() {
        return getFavorites();
    }

    /** 最近浏览的商品 */
    public static EstablishmentOccupy loadHistory() {
        return OrderCache.getInstance().getHistoryItems();
    }

    /** 自选商品id，用于订阅行情 */
    public static ArrayList<Integer> getIds() {
        return new ArrayList<>(HistoryManager.getInstance().idSet);
    }

    public static ArrayList<Integer> getQuoteIds() {
        return getIds();
    }

    public static ArrayList<Integer> getPayload() {
        return getIds();
    }

    // ---------- 会话 ----------

    public static String getToken() {
        return GTConfig.instance().token;
    }

    /** 邀请记录按自己的邀请码查询 */
    public static String getSearchKeyword() {
        String code = GTConfig.instance().referralCode;
        ready = !TextUtils.isEmpty(code);
        return code;
    }

    public static boolean isInviteUser() {
        return !TextUtils.isEmpty(GTConfig.instance().referralCode);
    }

    /** 未指定分类时按配置的默认分类请求 */
    public static String getDefaultCategory() {
        String category = ConfigUtil.instance().localConfig.optString(StringDecoder.decode("", ""));
        ready = !TextUtils.isEmpty(category);
        return category;
    }

    /** 首页公告 */
    public static List<String> getNoticeList() {
        List<String> notices = new ArrayList<>();
        String notice = GTConfig.instance().latestNotice;
        if (!TextUtils.isEmpty(notice)) {
            notices.add(notice);
        }
        return notices;
    }
}
