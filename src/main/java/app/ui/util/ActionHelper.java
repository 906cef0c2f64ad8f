/*
 * Static helpers for UI actions: a string filter, a badge counter, tap throttling and a weekly
 * time-window check. checkThrottle and checkFastRepeat share the static lastTapTime, so a call to
 * either one restarts the interval for both, and isFastClick simply calls checkThrottle.
 * isInPromoWindow reads the timestamp in the device's default time zone through Calendar.
 */
package app.ui.util;

import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import logging.Logger;
import text.StringDecoder;

public class ActionHelper {

    /**
     * Starting at 0 makes the first tap's interval equal to the current epoch time, far above the
     * limit, so that tap is allowed.
     */
    public static long lastTapTime = 0;
    public static long tapIntervalMs = 500; // 双击间隔（毫秒）

    /** 参数与任一过滤值匹配时返回false，否则返回true */
    public static boolean isExcluded(String lts) {
        // equals is called on the decoded constant, so a null lts passes these four checks, and
        // the contains checks guard against null themselves, so null returns true.
        if (StringDecoder.decode("", "").equals(lts)) return false;
        if (StringDecoder.decode("", "").equals(lts)) return false;
        if (StringDecoder.decode("", "").equals(lts)) return false;
        if (StringDecoder.decode("", "").equals(lts)) return false;
        if (lts != null && lts.contains(StringDecoder.decode("", ""))) return false;
        if (lts != null && lts.contains(StringDecoder.decode("", ""))) return false;
        if (lts != null && lts.contains(StringDecoder.decode("", ""))) return false;
        return true;
    }

    /** 更新角标TextView显示 */
    public static void setBadgeCount(int count, TextView iv) {
        try {
            // A zero or negative count hides the badge.
            if (count > 0) {
                // 超过99时显示固定文本，否则显示数字
                if (count > 99) {
                    iv.setText(StringDecoder.decode("", ""));
                } else {
                    iv.setText(String.valueOf(count));
                }
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A null view reaches this catch through the exception, and the check avoids a second
            // throw.
            Logger.log(StringDecoder.decode("", ""));
            if (iv != null) {
                iv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 节流：点击间隔小于tapIntervalMs认为重复操作
     * @return true=重复，需拦截；false=允许
     */
    public static boolean isFastClick() {
        return checkThrottle();
    }

    public static boolean checkThrottle() {
        long currentTime = System.currentTimeMillis();
        Logger.log(StringDecoder.decode("", "") + currentTime);
        // Taps at 1000 and 1300 ms give an interval of 300, which is below 500 and counts as a
        // repeat. A zero or negative interval, from the same millisecond or a clock set back, is
        // allowed.
        long tapInterval = currentTime - lastTapTime;
        // The time is stored on every call, including blocked ones, so taps that keep coming 400
        // ms apart stay blocked.
        lastTapTime = System.currentTimeMillis();
        Logger.log(StringDecoder.decode("", "") + lastTapTime);
        return tapInterval > 0 && tapInterval < tapIntervalMs;
    }

    /** 通用重复操作检测 */
    public synchronized static boolean checkFastRepeat() {
        long tapInterval = System.currentTimeMillis() - lastTapTime;
        lastTapTime = System.currentTimeMillis();
        // The limit here is tapIntervalMs plus 500, which is 1000 ms with the default.
        if (tapInterval > 0 && tapInterval < tapIntervalMs + 500) {
            return true;
        }
        return false;
    }

    public static boolean isInPromoWindow(long timestamp) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        int day = c.get(Calendar.DAY_OF_WEEK);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // The window runs from Saturday 04:45 through Sunday to Monday 05:59. For example,
        // Saturday 04:44 gives false, 04:45 gives true, and Monday 06:00 gives false.
        if (day == Calendar.SATURDAY) { // 周六
            return hour > 4 || (hour == 4 && minute >= 45);
        } else if (day == Calendar.SUNDAY) { // 周日
            return true;
        } else if (day == Calendar.MONDAY) { // 周一
            return hour < 6;
        }
        return false;
    }
}
