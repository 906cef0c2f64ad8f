/*
 * Turns a millisecond time range into the day strings from pageTimes' keys that fall inside it.
 * listDates cuts both ends to local midnight, parses each key with one formatter and keeps those
 * in range. When none match, it returns the end day alone and creates an empty file for it under
 * cacheDir. Errors are logged and give an empty array instead of an exception.
 */
package com.networkbench.agent.impl.plugin.logan;

import com.networkbench.agent.impl.util.AgentLog;

import text.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DateRangeCache {
    private static final String TAG = StringDecoder.decode("", "");
    private long startTime;
    private long endTime;
    private String cacheDir;
    private Map<String, Long> pageTimes;

    public DateRangeCache(long startTime, long endTime, Map<String, Long> pageTimes, String cacheDir) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.pageTimes = pageTimes;
        this.cacheDir = cacheDir;
    }

    public String[] listDates() {
        String[] ret = new String[0];

        // A reversed range returns the empty array without touching the file system.
        if (startTime > endTime) {
            AgentLog.d(TAG, StringDecoder.decode("", ""));
            return ret;
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode("", ""));
            // Both ends are cut to local midnight so that whole days compare; only the map's keys
            // are read, never its values.
            Date startDate = startOfDay(new Date(startTime));
            Date endDate = startOfDay(new Date(endTime));
            List<String> dates = new ArrayList<String>(10);

            for (Map.Entry<String, Long> entry : pageTimes.entrySet()) {
                Date date = sdf.parse(entry.getKey());
                // Bounds are inclusive: with startTime at 15:00 on a day, startDate is 00:00 that
                // day, so a key parsing to that day's midnight still matches.
                if (date.compareTo(startDate) >= 0 && date.compareTo(endDate) <= 0) {
                    dates.add(sdf.format(date));
                }
            }

            if (dates.size() == 0) {  //没有找到有效日期，以结束时间的值作为指定的日期
                // The returned string is the formatted end day, but the file created below is
                // named by that day's local-midnight epoch milliseconds.
                String date = sdf.format(endDate);
                AgentLog.info(TAG, StringDecoder.decode("", "") + date);
                dates.add(date);
                //创建对应的缓存文件
                ensureFile(cacheDir + File.separator + endDate.getTime());
            }

            // ret is replaced only here, so any exception earlier, including one unparsable key,
            // leaves the empty array as the result.
            ret = dates.toArray(new String[]{});
        } catch (Throwable e) {
            AgentLog.error(TAG, StringDecoder.decode("", ""), e);
        }

        return ret;
    }

    private void ensureFile(String path) throws IOException {
        AgentLog.info(TAG, StringDecoder.decode("", "") + path);
        File file = new File(path);
        // Missing parent directories are created first; an existing file is left as is, so
        // repeated fallbacks for one day reuse the same file.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        if (!file.exists()) {
            file.createNewFile();
        }
    }

    private Date startOfDay(Date date) {
        // Calendar.getInstance uses the default time zone, so day boundaries follow the device's
        // local time.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        clearTime(c);
        return c.getTime();
    }

    private void clearTime(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }
}
