/*
 * Builds the app's menu lists and routes taps on their entries to screens, dialogs or requests.
 * The static builders read a JSONArray from ConfigUtil's config object and turn each kept element
 * into a LapWorried entry through buildMenuFromArray. The instance builders instead assemble fixed
 * entries, each with a string-resource label and a PmDeputy theme value, and choose among them by
 * GTConfig's state, its flagF and ConfigUtil switches. A tapped entry goes through handleMenuItem,
 * which records the activity and passes the entry to dispatchAction or handleToggleItem according
 * to its type string. The static weekdayChecked and isWeekend fields are shared by every caller in
 * the process, and the instance field dialog holds at most one loading dialog, which
 * showLoadingDialog creates and dismissDialog clears.
 */
package app.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.api.ApiClient;
import app.core.OrderCache;
import app.dialog4.ConfirmDialog;
import app.dialog5.MessageDialog;
import app.history.BaseActivity;
import app.menu2.ConfigMenuRouter;
import app.net2.ResultCallback;
import app.session.AuthFlow;
import app.ui2.ButtonClickListener;
import app.ui2.LoadingDialog;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import data.session.ObjectCache;

import establishment.pop.roughly.visible.TroopWaitActivity;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import homepage.ClickGuard;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.json.JsonHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import partly.option.loose.musical.AddAppear;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import tips.TipHelper;

import yesterday.fate.ideal.lab.PmDeputy;
import yesterday.historic.growing.career.NoteProspectActivity;

/**
 * 菜单数据构建器
 *
 * 构建各类菜单数据，并提供菜单项的点击分发逻辑。
 */
public class MenuDispatcher {

    /**
     * Set to true by both requestRating and sendRequest before their AuthFlow starts. No code in
     * this class sets it back to false, so once any request has begun it stays true for the rest
     * of the process.
     */
    public static boolean reportSent;
    /**
     * The loading dialog owned by this instance, or null. showLoadingDialog replaces it only when
     * it is absent or no longer showing. dismissDialog dismisses it and nulls it, so the next show
     * call creates a fresh dialog instead of reusing a dismissed one.
     */
    public LoadingDialog dialog;
    /**
     * Guards the one-time weekend check in buildWeekdayMenu. Once it is true, isWeekend is never
     * recomputed. A process started on a Friday and still running on Saturday therefore keeps the
     * Friday answer and keeps choosing the weekday array.
     */
    public static boolean weekdayChecked;
    /**
     * Cached result of isWeekendToday, meaningful only after weekdayChecked is true. It is static,
     * so every instance and every static builder sees the same value, and the first caller in the
     * process decides it for all others.
     */
    public static boolean isWeekend;
    /**
     * Set by handleMenuItem to the activity of the latest tap that passes the fast-click check. It
     * holds that activity until the next accepted tap overwrites it; a rejected fast tap leaves
     * the previous activity in place.
     */
    public FragmentActivity currentActivity;

    /* ========================================================================
     * 数据驱动菜单构建方法
     * ======================================================================== */

    /**
     * 构建首页Tab菜单：固定第一项；state 不为 0 且缓存中有数据时追加第二项
     */
    public static EstablishmentOccupy buildHomeMenu() {
        EstablishmentOccupy menu = new EstablishmentOccupy();
        LapWorried home = new LapWorried();
        home.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.provincestrip));
        // Each home-menu entry stores a fixed integer next to its resource label: 16 for the first
        // entry and 14 for the optional second one.
        home.putInt(StringDecoder.a("", ""), 16);
        menu.add(home);
        // Both conditions must hold for the second entry. A state of 0 hides it even when
        // OrderCache.mainList has items, and an empty mainList hides it in any other state.
        // Because && short-circuits, mainList is only read once the state is non-zero. With state
        // 1 and one cached item, the menu has two entries; with state 0 it always has one.
        if (GTConfig.instance().getState() != 0 && OrderCache.getInstance().mainList.size() > 0) {
            LapWorried order = new LapWorried();
            order.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.telescopefriendship));
            order.putInt(StringDecoder.a("", ""), 14);
            menu.add(order);
        }
        return menu;
    }

    /**
     * 从JSON数组构建菜单的通用方法
     *
     * <p>只保留满足过滤条件的项，并根据当前 locale 选择不同的字段。
     */
    public static EstablishmentOccupy buildMenuFromArray(JSONArray arr) {
        // A new menu is filled on every call, so callers never share or mutate each other's
        // results. Elements are appended in array order, minus the skipped ones.
        EstablishmentOccupy menu = new EstablishmentOccupy();
        // Visits every index. For a three-element array whose middle element fails the filter, the
        // result holds two entries built from the first and third elements, in that order.
        for (int i = 0; i < arr.length(); i++) {
            JSONObject item = arr.optJSONObject(i);
            // optJSONObject returns null for an element that is not a JSON object, such as a bare
            // string or number. Such elements are skipped instead of aborting the whole array.
            if (item == null) continue;
            // optString returns an empty string when the key is absent, so a missing value is
            // stored as empty rather than null and later reads of the entry do not see null.
            String url = item.optString(StringDecoder.a("", ""));
            // optBoolean yields false when the key is absent, so an element without this field is
            // kept only if the string comparison on the next line succeeds.
            boolean englishFunc = item.optBoolean(StringDecoder.a("", ""));
            String use = StringDecoder.a("", "");
            // Keeps an element when its boolean field is true, or otherwise when its string field
            // equals the comparison value in use. An element with the boolean false or absent and
            // the string different or absent is dropped before any entry is built for it.
            if (!(englishFunc || use.equals(item.optString(StringDecoder.a("", ""))))) continue;
            LapWorried pt = new LapWorried();
            pt.putString(StringDecoder.a("", ""), url);
            String selectActivityPage = item.optString(StringDecoder.a("", ""));
            pt.putString(StringDecoder.a("", ""), selectActivityPage);
            // englishFunc is reused here as a scratch variable for another boolean field. Its
            // earlier value mattered only to the filter above.
            englishFunc = item.optBoolean(StringDecoder.a("", ""));
            pt.putBoolean(StringDecoder.a("", ""), englishFunc);
            englishFunc = item.optBoolean(StringDecoder.a("", ""));
            pt.putBoolean(StringDecoder.a("", ""), englishFunc);
            // The locale read from GTConfig decides which of two JSON fields is copied into the
            // entry. The locale is read again on each element and each check, so a locale change
            // during the loop would affect only the remaining elements.
            if (GTConfig.instance().getLocale().equals(StringDecoder.a("", "")))
                pt.putString(StringDecoder.a("", ""), item.optString(StringDecoder.a("", "")));
            else pt.putString(StringDecoder.a("", ""), item.optString(StringDecoder.a("", "")));
            // When the element carries a non-empty value in this field, the locale again chooses
            // which value is copied, and one more field is copied alongside. When the field is
            // empty or absent, a single fallback field is copied instead.
            if (item.optString(StringDecoder.a("", "")).length() > 0) {
                if (GTConfig.instance().getLocale().equals(StringDecoder.a("", ""))) {
                    pt.putString(StringDecoder.a("", ""), item.optString(StringDecoder.a("", "")));
                } else {
                    // Inside the non-matching-locale branch, a non-empty check chooses between two
                    // fields. Because optString returns an empty string for a missing key, an
                    // absent first field also selects the second one.
                    if (item.optString(StringDecoder.a("", "")).length() > 0)
                        pt.putString(StringDecoder.a("", ""), item.optString(StringDecoder.a("", "")));
                    else
                        pt.putString(StringDecoder.a("", ""), item.optString(StringDecoder.a("", "")));
                }
                // Copied only when the field tested above is non-empty, in addition to the
                // locale-chosen value.
                pt.putString(StringDecoder.a("", ""), item.optString(StringDecoder.a("", "")));
            } else pt.putString(StringDecoder.a("", ""), item.optString(StringDecoder.a("", "")));
            // This field and the next are copied for every kept element, whatever the locale or
            // the earlier checks decided.
            pt.putString(StringDecoder.a("", ""),
                    item.optString(StringDecoder.a("", "")));
            pt.putString(StringDecoder.a("", ""),
                    item.optString(StringDecoder.a("", "")));
            menu.add(pt);
        }
        return menu;
    }

    /**
     * 配置菜单：读取配置中的数组，非空时交给 buildMenuFromArray 解析
     */
    public static EstablishmentOccupy buildConfigMenu() {
        // optJSONArray returns null for a missing key or a value that is not an array. Both that
        // case and an empty array produce an empty menu instead of null, so callers can always
        // iterate the result.
        JSONArray arr = ConfigUtil.instance().mConfigObject.optJSONArray(StringDecoder.a("", ""));
        if (arr != null && arr.length() > 0) return buildMenuFromArray(arr);
        return new EstablishmentOccupy();
    }

    /**
     * Reads a config array and returns buildMenuFromArray's result for it, or an empty menu when
     * the array is missing or has no elements.
     */
    public static EstablishmentOccupy buildDefaultConfigMenu() {
        JSONArray arr = ConfigUtil.instance().mConfigObject.optJSONArray(StringDecoder.a("", ""));
        if (arr != null && arr.length() > 0) return buildMenuFromArray(arr);
        return new EstablishmentOccupy();
    }

    /* ========================================================================
     * 模式过滤菜单构建方法
     * ======================================================================== */

    /**
     * 根据条件构建菜单：isFlagThreeOn 开启时按周末/工作日取配置，否则取默认配置
     */
    public static EstablishmentOccupy buildMenuByMode() {
        // isFlagThreeOn is read on every call, so a runtime change of that switch affects the next
        // menu built. The weekend answer used by buildWeekdayMenu, by contrast, is fixed after its
        // first computation.
        return ConfigUtil.instance().isFlagThreeOn() ? buildWeekdayMenu() : buildFallbackMenu();
    }

    /**
     * 按当天是否周末选择配置数组；是否周末只判断一次
     */
    public static EstablishmentOccupy buildWeekdayMenu() {
        // weekdayChecked is raised before the weekend lookup. Both fields are static, so the first
        // call from anywhere in the process decides the value for all later calls.
        if (!weekdayChecked) {
            weekdayChecked = true;
            isWeekend = isWeekendToday();
        }
        // The cached weekend flag selects which of two config lookups is made. For example, if the
        // first check ran on a Sunday, isWeekend is true and the first lookup is used on every
        // later call, even on weekdays.
        JSONArray arr = isWeekend
                ? ConfigUtil.instance().mConfigObject.optJSONArray(StringDecoder.a("", ""))
                : ConfigUtil.instance().mConfigObject.optJSONArray(StringDecoder.a("", ""));
        // An absent or empty selected array yields an empty menu. The other array is not tried as
        // a fallback.
        if (arr != null && arr.length() > 0) return buildMenuFromArray(arr);
        return new EstablishmentOccupy();
    }

    /**
     * Reached from buildMenuByMode when isFlagThreeOn is off. It reads one config array and falls
     * back to an empty menu when that array is absent or empty.
     */
    public static EstablishmentOccupy buildFallbackMenu() {
        JSONArray arr = ConfigUtil.instance().mConfigObject.optJSONArray(StringDecoder.a("", ""));
        if (arr != null && arr.length() > 0) return buildMenuFromArray(arr);
        return new EstablishmentOccupy();
    }

    /**
     * Reads one config array by the same rule. buildStandardMenu delegates here, so both methods
     * return equal content for the same config.
     */
    public static EstablishmentOccupy buildBaseMenu() {
        JSONArray arr = ConfigUtil.instance().mConfigObject.optJSONArray(StringDecoder.a("", ""));
        if (arr != null && arr.length() > 0) return buildMenuFromArray(arr);
        return new EstablishmentOccupy();
    }

    /**
     * 构建标准菜单，等同于 buildBaseMenu
     */
    public static EstablishmentOccupy buildStandardMenu() {
        return buildBaseMenu();
    }

    /* ========================================================================
     * 其他数据构建方法（特殊菜单/设置菜单/扩展菜单）
     * ======================================================================== */

    /**
     * 构建主菜单数据
     */
    public EstablishmentOccupy buildMainMenu() {
        // Five fixed entries in a fixed order. Each stores a constant string, a label from a
        // string resource and a second constant string, so the content never depends on config or
        // state; only the labels follow the app's resource locale.
        EstablishmentOccupy
                menu = new EstablishmentOccupy();
        LapWorried pt1 = new LapWorried();
        pt1.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        // The label is resolved through ImageName.getAppString on every build, so it reflects the
        // resources at call time rather than being cached.
        pt1.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.capturedeal));
        pt1.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        menu.add(pt1);
        LapWorried pt2 = new LapWorried();
        pt2.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        pt2.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.germanplease));
        pt2.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        menu.add(pt2);
        LapWorried pt3 = new LapWorried();
        pt3.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        pt3.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.jokerecord));
        pt3.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        menu.add(pt3);
        LapWorried pt4 = new LapWorried();
        pt4.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        pt4.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.stealmuscle));
        pt4.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        menu.add(pt4);
        LapWorried pt5 = new LapWorried();
        pt5.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        pt5.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.librarysouth));
        pt5.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        menu.add(pt5);
        return menu;
    }

    /**
     * 构建完整菜单
     */
    public List<LapWorried> buildFullMenu() {
        // Eighteen entries in a fixed order. Each holds two constant strings, a resource label and
        // a PmDeputy theme value; only the last entry also reads from the config object.
        List<LapWorried> menu = new ArrayList<>();

        LapWorried item1 = new LapWorried();
        item1.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item1.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.interventionbeauty));
        item1.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        // The fourth value on each entry is a PmDeputy theme field, read at build time.
        item1.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_property);
        menu.add(item1);

        LapWorried item2 = new LapWorried();
        item2.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item2.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.categorydaughter));
        item2.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item2.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_kyc);
        menu.add(item2);

        LapWorried item3 = new LapWorried();
        item3.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item3.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.valuableelectionclimb));
        item3.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item3.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_risk);
        menu.add(item3);

        LapWorried item4 = new LapWorried();
        item4.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item4.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.mediadesperate));
        item4.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item4.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_warn);
        menu.add(item4);

        LapWorried item5 = new LapWorried();
        item5.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item5.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.muchlearn));
        item5.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item5.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_deposit);
        menu.add(item5);

        LapWorried item6 = new LapWorried();
        item6.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item6.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.accessrice));
        item6.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item6.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_draw);
        menu.add(item6);

        LapWorried item7 = new LapWorried();
        item7.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item7.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.stoneimmediate));
        item7.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item7.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_account_update);
        menu.add(item7);

        LapWorried item8 = new LapWorried();
        item8.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item8.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.buildingtitle));
        item8.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item8.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_calculator);
        menu.add(item8);

        LapWorried item9 = new LapWorried();
        item9.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item9.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.cornersurprise));
        item9.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item9.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_history);
        menu.add(item9);

        LapWorried item10 = new LapWorried();
        item10.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item10.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.cigaretteanalyze));
        item10.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item10.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_history_pending);
        menu.add(item10);

        LapWorried item11 = new LapWorried();
        item11.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item11.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.tipglad));
        item11.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item11.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_history_profit);
        menu.add(item11);

        LapWorried item12 = new LapWorried();
        item12.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item12.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.inquirymexican));
        item12.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item12.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_asset);
        menu.add(item12);

        LapWorried item13 = new LapWorried();
        item13.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item13.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.painterlength));
        item13.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item13.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_pending);
        menu.add(item13);

        LapWorried item14 = new LapWorried();
        item14.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item14.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.breadauto));
        item14.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item14.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_deal);
        menu.add(item14);

        LapWorried item15 = new LapWorried();
        item15.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item15.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.netalways));
        item15.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item15.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_profit);
        menu.add(item15);

        LapWorried item16 = new LapWorried();
        item16.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item16.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.residentmultiple));
        item16.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item16.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_position);
        menu.add(item16);

        LapWorried item17 = new LapWorried();
        item17.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item17.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.graymeal));
        item17.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item17.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_forward);
        menu.add(item17);

        LapWorried item18 = new LapWorried();
        item18.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item18.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.economistpregnant));
        item18.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        // optString returns an empty string when the config lacks this key, so the entry still
        // gets a value rather than null.
        String statementName = ConfigUtil.instance().mConfigObject.optString(StringDecoder.a("", ""));
        item18.putString(StringDecoder.a("", ""), statementName);
        item18.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        // This entry alone carries two extra values: the config-read name and another constant
        // string. Any reader of entries must therefore tolerate differing key sets.
        item18.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_ut);
        menu.add(item18);

        return menu;
    }

    /**
     * 构建精简菜单
     */
    public List<LapWorried> buildReducedMenu() {
        // Six fixed entries, plus a seventh when isSwitchSixOn is on. buildSettingsMenu returns
        // this list whenever GTConfig.flagF is set, whatever its openNet argument is.
        List<LapWorried> menu = new ArrayList<>();

        LapWorried item1 = new LapWorried();
        item1.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item1.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.residentmultiple));
        item1.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item1.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_position);
        menu.add(item1);

        LapWorried item2 = new LapWorried();
        item2.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item2.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.graymeal));
        item2.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item2.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_forward);
        menu.add(item2);

        LapWorried item3 = new LapWorried();
        item3.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item3.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.stoneimmediate));
        item3.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item3.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_account_update);
        menu.add(item3);

        LapWorried item4 = new LapWorried();
        item4.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item4.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.economistpregnant));
        item4.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        // As in buildFullMenu, the name comes from config through optString, so a missing key
        // stores an empty string.
        String statementName = ConfigUtil.instance().mConfigObject.optString(StringDecoder.a("", ""));
        item4.putString(StringDecoder.a("", ""), statementName);
        item4.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item4.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_ut);
        menu.add(item4);

        LapWorried item5 = new LapWorried();
        item5.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item5.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.rivertrip));
        item5.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item5.putString(StringDecoder.a("", ""), PmDeputy.theme_home_integral);
        menu.add(item5);

        LapWorried item6 = new LapWorried();
        item6.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item6.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.mediadesperate));
        item6.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item6.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_warn);
        menu.add(item6);

        // The optional last entry depends only on this switch: with it off the list has six
        // entries, with it on seven.
        if (ConfigUtil.instance().isSwitchSixOn()) {
            LapWorried item7 = new LapWorried();
            item7.putString(StringDecoder.a("", ""),
                    StringDecoder.a("", ""));
            item7.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.calculateluck));
            item7.putString(StringDecoder.a("", ""),
                    StringDecoder.a("", ""));
            item7.putString(StringDecoder.a("", ""), PmDeputy.theme_home_tick);
            menu.add(item7);
        }

        return menu;
    }

    /**
     * 构建设置菜单
     * <p>
     * flagF=true 时直接返回精简菜单；否则按 openNet、state 与 flagF 组合出菜单项。
     */
    public List<LapWorried> buildSettingsMenu(boolean openNet) {
        // flagF short-circuits everything else; neither openNet nor the state is consulted when it
        // is set.
        if (GTConfig.instance().flagF) return buildReducedMenu();
        List<LapWorried> menu = new ArrayList<>();

        // With flagF off, this entry always comes first, whatever openNet and the state are.
        LapWorried item0 = new LapWorried();
        item0.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item0.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item0.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.virusgovernment));
        item0.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_real);
        menu.add(item0);

        // openNet selects one of two layouts, and each layout ends with an optional entry gated by
        // isSwitchSixOn.
        if (openNet) {
            // State 2 puts the calculator-themed entry in second place; any other state puts the
            // account-update entry there.
            if (GTConfig.instance().getState() == 2) {
                LapWorried itemS_forensics = new LapWorried();
                itemS_forensics.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                itemS_forensics.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.buildingtitle));
                itemS_forensics.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                itemS_forensics.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_calculator);
                menu.add(itemS_forensics);
            } else {
                LapWorried itemS = new LapWorried();
                itemS.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                itemS.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.stoneimmediate));
                itemS.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                itemS.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_account_update);
                menu.add(itemS);
            }

            // The integral and forward entries follow in every online layout, so with openNet true
            // they are always the third and fourth entries.
            LapWorried item3 = new LapWorried();
            item3.putString(StringDecoder.a("", ""),
                    StringDecoder.a("", ""));
            item3.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.rivertrip));
            item3.putString(StringDecoder.a("", ""),
                    StringDecoder.a("", ""));
            item3.putString(StringDecoder.a("", ""), PmDeputy.theme_home_integral);
            menu.add(item3);

            LapWorried item2 = new LapWorried();
            item2.putString(StringDecoder.a("", ""),
                    StringDecoder.a("", ""));
            item2.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.graymeal));
            item2.putString(StringDecoder.a("", ""),
                    StringDecoder.a("", ""));
            item2.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_forward);
            menu.add(item2);

            if (GTConfig.instance().flagF)
            {
                LapWorried item6 = new LapWorried();
                item6.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                item6.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.mediadesperate));
                item6.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                item6.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_warn);
                menu.add(item6);

                if (ConfigUtil.instance().isSwitchSixOn()) {
                    LapWorried item7 = new LapWorried();
                    item7.putString(StringDecoder.a("", ""),
                            StringDecoder.a("", ""));
                    item7.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.calculateluck));
                    item7.putString(StringDecoder.a("", ""),
                            StringDecoder.a("", ""));
                    item7.putString(StringDecoder.a("", ""), PmDeputy.theme_home_tick);
                    menu.add(item7);
                }

                if (GTConfig.instance().getState() == 2) {
                    LapWorried item4 = new LapWorried();
                    item4.putString(StringDecoder.a("", ""),
                            StringDecoder.a("", ""));
                    item4.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.stoneimmediate));
                    item4.putString(StringDecoder.a("", ""),
                            StringDecoder.a("", ""));
                    item4.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_account_update);
                    menu.add(item4);
                } else {
                    LapWorried item4 = new LapWorried();
                    item4.putString(StringDecoder.a("", ""),
                            StringDecoder.a("", ""));
                    item4.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.buildingtitle));
                    item4.putString(StringDecoder.a("", ""),
                            StringDecoder.a("", ""));
                    item4.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_calculator);
                    menu.add(item4);
                }
            } else {
                // Adds the position and warn entries, then the tick entry when isSwitchSixOn is
                // on. With openNet true, state 1 and the switch on, the menu has seven entries:
                // the first entry, account-update, integral, forward, position, warn and tick.
                LapWorried item5 = new LapWorried();
                item5.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                item5.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.residentmultiple));
                item5.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                item5.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_position);
                menu.add(item5);

                LapWorried item6 = new LapWorried();
                item6.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                item6.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.mediadesperate));
                item6.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                item6.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_warn);
                menu.add(item6);

                if (ConfigUtil.instance().isSwitchSixOn()) {
                    LapWorried item7 = new LapWorried();
                    item7.putString(StringDecoder.a("", ""),
                            StringDecoder.a("", ""));
                    item7.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.calculateluck));
                    item7.putString(StringDecoder.a("", ""),
                            StringDecoder.a("", ""));
                    item7.putString(StringDecoder.a("", ""), PmDeputy.theme_home_tick);
                    menu.add(item7);
                }
            }

        } else {
            // Offline layout: after the first entry come the about-us, integral, help, cal and
            // flash entries, then the tick entry when isSwitchSixOn is on. That gives six or seven
            // entries in all.
            LapWorried item8 = new LapWorried();
            item8.putString(StringDecoder.a("", ""),
                    StringDecoder.a("", ""));
            item8.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.absorbcounty));
            item8.putString(StringDecoder.a("", ""),
                    StringDecoder.a("", ""));
            item8.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_about_us);
            menu.add(item8);

            LapWorried item3 = new LapWorried();
            item3.putString(StringDecoder.a("", ""),
                    StringDecoder.a("", ""));
            item3.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.rivertrip));
            item3.putString(StringDecoder.a("", ""),
                    StringDecoder.a("", ""));
            item3.putString(StringDecoder.a("", ""), PmDeputy.theme_home_integral);
            menu.add(item3);

            LapWorried item1 = new LapWorried();
            item1.putString(StringDecoder.a("", ""),
                    StringDecoder.a("", ""));
            item1.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.stufflive));
            item1.putString(StringDecoder.a("", ""),
                    StringDecoder.a("", ""));
            // Held in a local only so that it can be stored on the help entry.
            String customerService = StringDecoder.a("", "");
            item1.putString(StringDecoder.a("", ""), customerService);
            item1.putString(StringDecoder.a("", ""),
                    StringDecoder.a("", ""));
            item1.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_help);
            menu.add(item1);

            LapWorried item2 = new LapWorried();
            item2.putString(StringDecoder.a("", ""),
                    StringDecoder.a("", ""));
            item2.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.topicidentify));
            item2.putString(StringDecoder.a("", ""),
                    StringDecoder.a("", ""));
            item2.putString(StringDecoder.a("", ""), PmDeputy.theme_home_cal);
            menu.add(item2);

            LapWorried item4 = new LapWorried();
            item4.putString(StringDecoder.a("", ""),
                    StringDecoder.a("", ""));
            item4.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.registerconservative));
            item4.putString(StringDecoder.a("", ""),
                    StringDecoder.a("", ""));
            item4.putString(StringDecoder.a("", ""), PmDeputy.theme_home_flash);
            menu.add(item4);

            // The same switch gates the tick entry in both openNet layouts, so turning it off
            // shortens either layout by exactly one entry.
            if (ConfigUtil.instance().isSwitchSixOn()) {
                LapWorried item7 = new LapWorried();
                item7.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                item7.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.calculateluck));
                item7.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                item7.putString(StringDecoder.a("", ""), PmDeputy.theme_home_tick);
                menu.add(item7);
            }
        }

        return menu;
    }

    /**
     * 构建扩展菜单
     * <p>
     * openNet=false 时返回完整菜单；否则按 state 与 flagF 组合出菜单项。
     */
    public List<LapWorried> buildExtendedMenu(boolean openNet) {
        // When openNet is false, the fixed list from buildFullMenu is returned unchanged; the
        // state and flagF are then not read.
        if (!openNet) return buildFullMenu();
        List<LapWorried> menu = new ArrayList<>();

        // The pending, deal and profit entries open the online list in every case.
        LapWorried item0 = new LapWorried();
        item0.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item0.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.painterlength));
        item0.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item0.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_pending);
        menu.add(item0);

        LapWorried item1 = new LapWorried();
        item1.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item1.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.breadauto));
        item1.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item1.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_deal);
        menu.add(item1);

        LapWorried item2 = new LapWorried();
        item2.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item2.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.netalways));
        item2.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item2.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_profit);
        menu.add(item2);

        // The two state paths differ only when flagF is off. In that case state 1 adds the
        // calculator and ut entries, and any other state adds the account-update and ut entries.
        // With flagF on, both paths add the real and calculator entries.
        if (GTConfig.instance().getState() == 1)   // 模式1
        {
            if (GTConfig.instance().flagF)
            {
                LapWorried item12 = new LapWorried();
                item12.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                item12.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                item12.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.virusgovernment));
                item12.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_real);
                menu.add(item12);

                LapWorried item13 = new LapWorried();
                item13.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                item13.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.buildingtitle));
                item13.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                item13.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_calculator);
                menu.add(item13);
            } else {
                LapWorried item13 = new LapWorried();
                item13.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                item13.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.buildingtitle));
                item13.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                item13.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_calculator);
                menu.add(item13);

                LapWorried item14 = new LapWorried();
                item14.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                item14.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.economistpregnant));
                item14.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                // The config-read name may be an empty string when the key is absent, as in the
                // other ut entries.
                String statementName = ConfigUtil.instance().mConfigObject.optString(StringDecoder.a("", ""));
                item14.putString(StringDecoder.a("", ""), statementName);
                item14.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                item14.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_ut);
                menu.add(item14);
            }
        } else {
            if (GTConfig.instance().flagF) {
                LapWorried item12 = new LapWorried();
                item12.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                item12.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                item12.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.virusgovernment));
                item12.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_real);
                menu.add(item12);

                LapWorried item13 = new LapWorried();
                item13.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                item13.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.buildingtitle));
                item13.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                item13.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_calculator);
                menu.add(item13);
            } else {
                LapWorried item12 = new LapWorried();
                item12.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                item12.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.stoneimmediate));
                item12.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                item12.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_account_update);
                menu.add(item12);

                LapWorried item13 = new LapWorried();
                item13.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                item13.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.economistpregnant));
                item13.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                String statementName = ConfigUtil.instance().mConfigObject.optString(StringDecoder.a("", ""));
                item13.putString(StringDecoder.a("", ""), statementName);
                item13.putString(StringDecoder.a("", ""),
                        StringDecoder.a("", ""));
                item13.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_ut);
                menu.add(item13);
            }
        }

        // Thirteen fixed entries follow in every case. The online list therefore always has 3 + 2
        // + 13 = 18 entries, whatever the state and flagF.
        LapWorried item3 = new LapWorried();
        item3.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item3.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.cornersurprise));
        item3.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item3.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_history);
        menu.add(item3);

        LapWorried item16 = new LapWorried();
        item16.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item16.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.cigaretteanalyze));
        item16.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item16.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_history_pending);
        menu.add(item16);

        LapWorried item17 = new LapWorried();
        item17.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item17.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.tipglad));
        item17.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item17.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_history_profit);
        menu.add(item17);

        LapWorried item18 = new LapWorried();
        item18.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item18.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.inquirymexican));
        item18.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item18.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_asset);
        menu.add(item18);

        LapWorried item15 = new LapWorried();
        item15.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item15.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.muchlearn));
        item15.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item15.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_deposit);
        menu.add(item15);

        LapWorried item14 = new LapWorried();
        item14.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item14.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.accessrice));
        item14.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item14.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_draw);
        menu.add(item14);

        LapWorried item13 = new LapWorried();
        item13.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item13.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.absorbcounty));
        item13.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item13.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_about_us);
        menu.add(item13);

        LapWorried item12 = new LapWorried();
        item12.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item12.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.stufflive));
        item12.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        String customerService = StringDecoder.a("", "");
        item12.putString(StringDecoder.a("", ""), customerService);
        item12.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item12.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_help);
        menu.add(item12);

        LapWorried item11 = new LapWorried();
        item11.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item11.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.topicidentify));
        item11.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item11.putString(StringDecoder.a("", ""), PmDeputy.theme_home_cal);
        menu.add(item11);

        LapWorried item10 = new LapWorried();
        item10.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        // This flash-themed entry uses a different resource label from the flash entry in
        // buildSettingsMenu's offline layout.
        item10.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.nearlynight));
        item10.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item10.putString(StringDecoder.a("", ""), PmDeputy.theme_home_flash);
        menu.add(item10);

        LapWorried item9 = new LapWorried();
        item9.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item9.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.categorydaughter));
        item9.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item9.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_kyc);
        menu.add(item9);

        LapWorried item8 = new LapWorried();
        item8.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item8.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.valuableelectionclimb));
        item8.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item8.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_risk);
        menu.add(item8);

        LapWorried item7 = new LapWorried();
        item7.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item7.putString(StringDecoder.a("", ""), ImageName.getAppString(R.string.interventionbeauty));
        item7.putString(StringDecoder.a("", ""),
                StringDecoder.a("", ""));
        item7.putString(StringDecoder.a("", ""), PmDeputy.theme_home_more_property);
        menu.add(item7);

        return menu;
    }

    /**
     * 从配置数组构建菜单
     */
    public EstablishmentOccupy buildPromoMenu() {
        // Follows the same rule as the static builders: an absent or empty config array yields an
        // empty menu rather than null.
        JSONArray arr = ConfigUtil.instance().mConfigObject.optJSONArray(StringDecoder.a("", ""));
        if (arr != null && arr.length() > 0) return buildMenuFromArray(arr);
        return new EstablishmentOccupy();
    }

    /**
     * 构建智能菜单（根据配置返回不同菜单）
     */
    public EstablishmentOccupy buildSmartMenu() {
        // With isFlagThreeOn on, buildConfigMenu alone decides the result, even when it returns an
        // empty menu. The array read below is consulted only when the flag is off.
        if (ConfigUtil.instance().isFlagThreeOn()) return buildConfigMenu();
        JSONArray arr = ConfigUtil.instance().mConfigObject.optJSONArray(StringDecoder.a("", ""));
        if (arr != null && arr.length() > 0) return buildMenuFromArray(arr);
        return new EstablishmentOccupy();
    }

    /**
     * 隐藏加载对话框
     */
    public void dismissDialog() {
        // The null check lets dismissDialog be called from several callbacks in a row. Clearing
        // the field makes the next showLoadingDialog create a new dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /* ========================================================================
     * 菜单点击分发
     * ======================================================================== */

    /**
     * 处理菜单项点击，根据菜单项类型分发到 dispatchAction 或 handleToggleItem
     */
    public void handleMenuItem(FragmentActivity activity, LapWorried item, boolean openNet) {
        // A fast repeat tap returns before anything else, so currentActivity is not updated and
        // nothing is dispatched.
        if (ClickGuard.isFastClick()) return;
        currentActivity = activity;
        // The type decides which handler runs; the page value is the key dispatchAction matches
        // against.
        String type = item.getString(StringDecoder.a("", ""));
        String page = item.getString(StringDecoder.a("", ""));
        // One type value goes to dispatchAction with the page key. Three further type comparisons
        // route the whole entry to handleToggleItem. Any other type is ignored with no feedback to
        // the user.
        if (type.equals(StringDecoder.a("", ""))) {
            dispatchAction(activity, page, openNet);
        } else if (type.equals(StringDecoder.a("", "")) ||
                type.equals(StringDecoder.a("", "")) ||
                type.equals(StringDecoder.a("", ""))) {
            handleToggleItem(activity, item, openNet);
        }
    }

    /**
     * 根据菜单项的键值执行对应操作
     */
    public void dispatchAction(FragmentActivity activity, String
            key, boolean openNet) {
        // The state is read once on entry: 0 sets tourist and 2 sets netError. Any other value
        // sets neither, so the normal action runs for it.
        boolean tourist = GTConfig.instance().getState() == 0;
        boolean netError = GTConfig.instance().getState() == 2;
        // Branches compare the key in order and the first match wins; an unmatched key does
        // nothing.
        if (key.equals(StringDecoder.a("", ""))) {
            if (tourist) {
                // Every gated branch sends a state-0 user to the same screen, with the fixed
                // arguments 202 and 2, instead of the requested page.
                ActivityManager.scheduleTouristCryActivity(activity, 202, 2);
            } else if (netError) {
                // In state 2 the action is replaced by an AuthFlow request, typed by the string
                // passed to sendRequest.
                sendRequest(activity, StringDecoder.a("", ""));
            } else ActivityManager.startSugarShoutActivity(activity);
        } else if (key.equals(StringDecoder.a("", ""))) {
            if (tourist) {
                ActivityManager.scheduleTouristCryActivity(activity, 202, 2);
            } else {
                ActivityManager.startWaterMasterActivity(activity, null);
            }
        } else if (key.equals(StringDecoder.a("", ""))) {
            // There is no state check here, so this page opens in every state, including 0.
            ActivityManager.startSilenceQuarterActivity(activity);
        } else if (key.equals(StringDecoder.a("", ""))) {
            if (tourist) {
                ActivityManager.scheduleTouristCryActivity(activity, 202, 2);
                return;
            }
            // The main activity is looked up in ObjectCache under its simple class name plus
            // TubeCouncil.mainNum. If nothing is cached under that key, the tab switch is skipped
            // with no message.
            TroopWaitActivity main = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
            if (main != null) main.switchTab(StringDecoder.a("", ""), StringDecoder.a("", ""));
            // With openNet true, the calling activity is finished after the tab switch. The switch
            // itself happens whether or not the activity finishes.
            if (openNet) activity.finish();
        } else if (key.equals(StringDecoder.a("", ""))) {
            if (tourist) {
                ActivityManager.scheduleTouristCryActivity(activity, 202, 2);
                return;
            }
            TroopWaitActivity main = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
            if (main != null) main.switchTab(StringDecoder.a("", ""), StringDecoder.a("", ""));
            if (openNet) activity.finish();
        } else if (key.equals(StringDecoder.a("", ""))) {
            if (tourist) {
                ActivityManager.scheduleTouristCryActivity(activity, 202, 2);
                return;
            }
            TroopWaitActivity main = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
            if (main != null) main.switchTab(StringDecoder.a("", ""), StringDecoder.a("", ""));
            if (openNet) activity.finish();
        } else if (key.equals(StringDecoder.a("", ""))) {
            if (tourist) {
                ActivityManager.scheduleTouristCryActivity(activity, 202, 2);
                return;
            }
            TroopWaitActivity main = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
            if (main != null) main.switchTab(StringDecoder.a("", ""), StringDecoder.a("", ""));
            if (openNet) activity.finish();
        } else if (key.equals(StringDecoder.a("", ""))) {
            if (tourist) {
                ActivityManager.scheduleTouristCryActivity(activity, 202, 2);
                return;
            }
            // The five branches from here differ only in the integer passed to
            // startGarageRegulateActivity: 1, 2, 3, 4 and 8.
            ActivityManager.startGarageRegulateActivity(activity, 1);
        } else if (key.equals(StringDecoder.a("", ""))) {
            if (tourist) {
                ActivityManager.scheduleTouristCryActivity(activity, 202, 2);
                return;
            }
            ActivityManager.startGarageRegulateActivity(activity, 2);
        } else if (key.equals(StringDecoder.a("", ""))) {
            if (tourist) {
                ActivityManager.scheduleTouristCryActivity(activity, 202, 2);
                return;
            }
            ActivityManager.startGarageRegulateActivity(activity, 3);
        } else if (key.equals(StringDecoder.a("", ""))) {
            if (tourist) {
                ActivityManager.scheduleTouristCryActivity(activity, 202, 2);
                return;
            }
            ActivityManager.startGarageRegulateActivity(activity, 4);
        } else if (key.equals(StringDecoder.a("", ""))) {
            if (tourist) {
                ActivityManager.scheduleTouristCryActivity(activity, 202, 2);
                return;
            }
            ActivityManager.startGarageRegulateActivity(activity, 8);
        } else if (key.equals(StringDecoder.a("", ""))) {
            // Opens support through ConfigMenuRouter with no state check, so state-0 users reach
            // it too.
            new ConfigMenuRouter().launchSupport(activity, false);
        } else if (key.equals(StringDecoder.a("", ""))) {
            if (tourist) {
                ActivityManager.scheduleTouristCryActivity(activity, 202, 2);
            } else {
                // In state 2, the title and message come from one pair of resources; otherwise
                // they come from another pair.
                String title = netError ? ImageName.getAppString(R.string.earlyfee) : ImageName.getAppString(R.string.clubworried);
                String content = netError ? ImageName.getAppString(R.string.ingredientrapid) : ImageName.getAppString(R.string.peaceegg);
                // The listener ignores which button was pressed, so every button index runs the
                // same action.
                ConfirmDialog.show3(activity, title, content, new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int which) {
                        // netError was captured before the dialog opened. A state change while the
                        // dialog is showing therefore does not change the action chosen.
                        if (netError) sendRequest(activity, StringDecoder.a("", "")
                        );
                        else requestRating(activity);
                    }
                });
            }

        } else if (key.equals(StringDecoder.a("", ""))) {
            if (tourist) {
                ActivityManager.scheduleTouristCryActivity(activity, 202, 2);
                return;
            }
            // After the state-0 gate, state 2 swaps the page for a request; other states open the
            // page.
            if (netError) sendRequest(activity, StringDecoder.a("", ""));
            else ActivityManager.checkAndOpenOccurBuck(activity);
        } else if (key.equals(StringDecoder.a("", ""))) {
            if (tourist) {
                ActivityManager.scheduleTouristCryActivity(activity, 202, 2);
                return;
            }
            // The wallet dialog opens with an amount of 0d; the next branch opens the default
            // wallet flow with two null arguments.
            if (netError) sendRequest(activity, StringDecoder.a("", ""));
            else ActivityManager.openWalletDialogWithAmount(activity, 0d);
        } else if (key.equals(StringDecoder.a("", ""))) {
            if (tourist) {
                ActivityManager.scheduleTouristCryActivity(activity, 202, 2);
                return;
            }
            if (netError) sendRequest(activity, StringDecoder.a("", ""));
            else ActivityManager.checkAndOpenWalletDefault(activity, null, null);
        } else if (key.equals(StringDecoder.a("", ""))) {
            if (tourist) {
                ActivityManager.scheduleTouristCryActivity(activity, 202, 2);
                return;
            }
            if (netError) sendRequest(activity, StringDecoder.a("", ""));
            else ActivityManager.startImprovementCornActivity(activity);
        } else if (key.equals(StringDecoder.a("", ""))) {
            // The about page opens in every state, with no gate.
            ActivityManager.openAboutPage(activity);
        } else if (key.equals(StringDecoder.a("", ""))) {
            // Both NoteProspectActivity branches differ only in the integer extra: 2 here and 1 in
            // the next branch.
            activity.startActivity(new Intent(activity, NoteProspectActivity
                    .class).putExtra(StringDecoder.a("", ""), 2));
        } else if (key.equals(StringDecoder.a("", ""))) {
            activity.startActivity(new Intent(activity, NoteProspectActivity
                    .class).putExtra(StringDecoder.a("", ""), 1));
        } else if (key.equals(StringDecoder.a("", ""))) {
            if (tourist) {
                ActivityManager.scheduleTouristCryActivity(activity, 202, 2);
                return;
            } else if (netError) {
                sendRequest(activity, StringDecoder.a("", ""));
                return;
            }
            // The loading dialog is shown before the request so that both onSuccess and onFailure
            // can close it through dismissDialog.
            showLoadingDialog(activity);
            new ApiClient(activity).fetchWithAppId(0, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    try {
                        // Any exception from parsing or reading the response goes to the catch
                        // below. That includes a NullPointerException from a null response or a
                        // null data object, and it shows the same tip as a failure.
                        AddAppear
                                resp = JsonHelper.gson.fromJson(o.toString(), AddAppear.class);
                        // An enabled data object opens one screen with the returned value;
                        // otherwise a different screen opens with false.
                        if (resp.getData().isEnabled()) {
                            ActivityManager.startColumnFarmActivity(activity, resp.getData().getValue());
                        } else {
                            ActivityManager.startInvestBootActivity(activity, false);
                        }
                    } catch (Exception e) {
                        // The tip is shown only when the caller is a BaseActivity. Other
                        // FragmentActivity callers get no message, but the dialog is still
                        // dismissed.
                        if (activity instanceof BaseActivity) {
                            TipHelper.showConfirm((BaseActivity) activity, ImageName.getAppString(R.string.battlethem));
                        }
                    }
                    // Runs after both the try and the catch, so the loading dialog is cleared
                    // whether parsing succeeds or fails.
                    dismissDialog();
                }

                @Override
                public void onFailure(String code, String
                        msg) {
                    // Failure gets the same tip and cleanup as a parse error, so the user cannot
                    // tell the two cases apart.
                    if (activity instanceof BaseActivity) {
                        TipHelper.showConfirm((BaseActivity) activity, ImageName.getAppString
                                (R.string.battlethem));
                    }
                    dismissDialog();
                }
            });
        } else if (key.equals(StringDecoder.a("", ""))) {
            // This branch has no state-0 gate. It checks only for state 2, so in state 0 it goes
            // on to the flagG choice.
            if (GTConfig.instance().getState() == 2)
                sendRequest(activity, StringDecoder.a("", ""));
            else if (GTConfig.instance().flagG) {
                ActivityManager.startFlavorEstateWithValue(activity, StringDecoder.a("", ""));
            } else ActivityManager.startFlavorEstateActivity(activity);
        } else if (key.equals(StringDecoder.a("", ""))) {
            // State 2 sends a request. Otherwise ClickGuard.hasAccess decides between the page and
            // the screen that state-0 users get elsewhere, whatever the actual state is.
            if (GTConfig.instance().getState() == 2)
                sendRequest(activity, StringDecoder.a("", ""));
            else if (ClickGuard.hasAccess()) {
                ActivityManager.startBotherProvideActivity(activity);
            } else {
                ActivityManager.scheduleTouristCryActivity(activity, 202, 2);
            }
        } else if (key.equals(StringDecoder.a("", ""))) {
            // Opens in every state, with no gate.
            ActivityManager.startSalesCiteActivity(activity);
        } else if (key.equals(StringDecoder.a("", "")))   // 有缓存中的目标项则进入对应页面，否则弹出配置中的提示文案
        {
            if (tourist) {
                ActivityManager.scheduleTouristCryActivity(activity, 202, 2);
                return;
            }
            // findNextTarget yields a cached entry or null. With an entry, its two integers, its
            // display name from OrderCache and one string open the page; with null, a message from
            // the local config is shown instead.
            LapWorried pt = OrderCache.getInstance().findNextTarget();
            if (pt != null) {
                ActivityManager.startBalanceAlbumActivity(activity,
                        pt.getInt(StringDecoder.a("", "")),
                        pt.getInt(StringDecoder.a("", "")),
                        OrderCache.getInstance().getDisplayName(pt),
                        pt.getString(StringDecoder.a("", "")));
            } else {
                JSONObject configObj = ConfigUtil.instance().getLocalConfig();
                // optString returns an empty string when the local config lacks the key, so the
                // dialog still opens, with an empty message and an empty title.
                String noElemsMsg = configObj.optString(StringDecoder.a("", ""));
                MessageDialog.createWithMessage(activity, "", noElemsMsg).show();
            }
        }
    }

    /**
     * 处理开关类和链接类菜单项
     */
    public void handleToggleItem(FragmentActivity activity, LapWorried item, boolean openNet) {
        // The type is read from the entry again rather than passed in by handleMenuItem, so this
        // method can also be called directly with an entry.
        String itemType = item.getString(StringDecoder.a("", ""));
        // For the matching type, state 2 sends a request and every other state opens the
        // config-name dialog with false; states 0 and 1 end in the same call. Any other type
        // starts the net-recording flow with the whole entry.
        if (itemType.equals(StringDecoder.a("", ""))) {
            if (GTConfig.instance().getState() != 1) {
                if (GTConfig.instance().getState() == 2)
                    sendRequest(activity, StringDecoder.a("", ""));
                else ActivityManager.openConfigNameDialog(activity, false);
                return;
            }
            ActivityManager.openConfigNameDialog(activity, false);
        } else ActivityManager.startNetRecordingWithDefault(activity, item);
    }

    /* ========================================================================
     * 加载对话框
     * ======================================================================== */

    /**
     * 显示加载对话框（已在显示时不重复创建）
     */
    public void showLoadingDialog(Context context) {
        // A new dialog is created only when none exists or the held one is not showing, so two
        // quick calls keep a single dialog. A held dialog that is no longer showing is replaced by
        // a new one.
        if (dialog == null || !dialog.isShowing()) {
            dialog = LoadingDialog.create(context, "", "");
            // Made non-cancelable, so the dialog stays until dismissDialog runs.
            dialog.setCancelable(false);
        }
    }

    /* ========================================================================
     * 辅助方法
     * ======================================================================== */

    public final void requestRating(final Activity activity) {
        // Raises reportSent, then starts AuthFlow without a view, with first argument 2 and a
        // fixed type string. sendRequest below does the same with 1 and the caller's type.
        reportSent = true;
        new AuthFlow(activity).startWithoutView(2, StringDecoder.a("", ""));
    }

    public final void sendRequest(final Activity activity, String type) {
        reportSent = true;
        // Each call builds a new AuthFlow bound to the given activity; no flow object is kept
        // between calls.
        new AuthFlow(activity).startWithoutView(1, type);
    }

    /* ========================================================================
     * 工具方法
     * ======================================================================== */

    public static boolean isWeekendToday() {
        // Calendar.getInstance uses the default time zone, so the result follows the device's
        // local date, not UTC.
        long time = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // Logs the day-of-week number at info level on every check, which in practice means once
        // per process, because buildWeekdayMenu caches the result.
        Log.i(StringDecoder.a("", ""), StringDecoder.a("", "") + cal.get(Calendar.DAY_OF_WEEK));
        // DAY_OF_WEEK runs from Calendar.SUNDAY (1) to Calendar.SATURDAY (7), so only 1 and 7
        // return true. A Wednesday gives 4 and returns false.
        return cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
    }
}
