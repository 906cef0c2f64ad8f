package homepage;

import com.base.common.GTConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** 防重复点击、登录状态判断与查询日期工具 */
public class ClickGuard {

    public static final long CLICK_INTERVAL = 500;   // 重复点击间隔（毫秒）
    public static final long SEND_INTERVAL = 1000;   // 重复发送间隔（毫秒）
    public static final int MAX_RANGE_DAYS = 90;     // 可查询的最早日期（天前）

    private static long lastClickTime = 0;
    private static long lastSendTime = 0;

    /** 两次点击间隔过短时返回true */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    public static boolean isBlocked() {
        return isFastClick();
    }

    /** 两次发送间隔过短时返回true */
    public static synchronized boolean isFastSend() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastSendTime < SEND_INTERVAL;
        lastSendTime = now;
        return fast;
    }

    /** 已登录（非游客状态） */
    public static boolean isLoggedIn() {
        return GTConfig.instance().getState() != 0;
    }

    public static boolean isAllowed() {
        return isLoggedIn();
    }

    public static boolean canOpen() {
        return isLoggedIn();
    }

    public static boolean hasAccess() {
        return isLoggedIn();
    }

    public static boolean isEnabled() {
        return isLoggedIn();
    }

    public static boolean isUnreadHintEnabled() {
        return isLoggedIn();
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    public static String format(Date date) {
        return formatDate(date);
    }

    /** 查询区间起点：1=今天，2=近一周，3=近一月 */
    public static String formatOffset(int type) {
        Calendar calendar = Calendar.getInstance();
        if (type == 2) {
            calendar.add(Calendar.DAY_OF_MONTH, -7);
        } else if (type == 3) {
            calendar.add(Calendar.MONTH, -1);
        }
        return formatDate(calendar.getTime());
    }

    public static String formatOffsetDate(int type) {
        return formatOffset(type);
    }

    public static String formatPastDate(int type) {
        return formatOffset(type);
    }

    public static String getDateOffset(int type) {
        return formatOffset(type);
    }

    public static String rangeStart(int type) {
        return formatOffset(type);
    }

    public static String dateForOffset(int type) {
        return formatOffset(type);
    }

    /** 可选的最早开始日期 */
    public static Date getBaseDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -MAX_RANGE_DAYS);
        return calendar.getTime();
    }

    public static Date earliestDate() {
        return getBaseDate();
    }
}
