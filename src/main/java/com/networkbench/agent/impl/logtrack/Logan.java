package com.networkbench.agent.impl.logtrack;

import android.os.Looper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Facade of the log-file writer: log lines are written by a background thread through the protocol
 * (one file per day under the configured path); files are sent with SendLogRunnable tasks.
 */
public class Logan {
    public static boolean DEBUG_ENABLED = false;
    /** whether upload results are shown in Logcat */
    public static boolean c = false;
    /** stack depth of the caller whose location is logged */
    public static int STACK_INVOKE_INDEX = 8;

    private static final int TYPE_DEBUG = 1;
    private static final int TYPE_INFO = 2;
    private static final int TYPE_WARN = 3;
    private static final int TYPE_ERROR = 4;

    private static LoganConfig config;
    private static final LoganProtocolHandler protocol = CLoganProtocol.getInstance();
    private static final ExecutorService writer = Executors.newSingleThreadExecutor();
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();
    private static long openedDay;

    public static synchronized void init(LoganConfig loganConfig) {
        config = loganConfig;
        new File(config.path).mkdirs();
        protocol.logan_init(config.cachePath, config.path, (int) config.maxFile,
                config.encryptKey16 == null ? "" : new String(config.encryptKey16),
                config.encryptIv16 == null ? "" : new String(config.encryptIv16));
        protocol.logan_debug(DEBUG_ENABLED);
    }

    public static void d(String tag, String msg, int limit) {
        write(TYPE_DEBUG, tag, msg, limit);
    }

    public static void i(String tag, String msg, int limit) {
        write(TYPE_INFO, tag, msg, limit);
    }

    public static void w(String tag, String msg, int limit) {
        write(TYPE_WARN, tag, msg, limit);
    }

    public static void e(String tag, String msg, int limit) {
        write(TYPE_ERROR, tag, msg, limit);
    }

    private static void write(final int type, final String tag, final String msg, final int limit) {
        if (config == null) {
            return;
        }
        final long time = System.currentTimeMillis();
        final Thread t = Thread.currentThread();
        final String threadName = t.getName() + (t == Looper.getMainLooper().getThread() ? "(main)" : "");
        final StackTraceElement[] stack = t.getStackTrace();
        final String operation = stack.length > STACK_INVOKE_INDEX ? stack[STACK_INVOKE_INDEX].toString() : "";
        writer.execute(new Runnable() {
            @Override
            public void run() {
                openToday();
                String content = msg == null ? "" : msg;
                protocol.logan_write(String.valueOf(type), LogFileUtils.formatTime(time), time - openedDay, threadName,
                        operation, tag, content, Math.min(content.length(), limit > 0 ? limit : content.length()), 0);
            }
        });
    }

    private static void openToday() {
        long day = LogFileUtils.getTruncatedCurrentTime();
        if (day != openedDay) {
            openedDay = day;
            protocol.logan_open(String.valueOf(day));
        }
    }

    /** writes the buffered lines to the file */
    public static void f() {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                protocol.logan_flush();
            }
        });
    }

    private static Map<String, File> files() {
        Map<String, File> result = new HashMap<>();
        if (config == null) return result;
        File[] list = LogFileUtils.listLogFiles(new File(config.path));
        if (list == null) return result;
        for (File f : list) {
            if (!f.isFile()) continue;
            try {
                result.put(LogFileUtils.formatTime(Long.parseLong(f.getName())), f);
            } catch (NumberFormatException ignored) {
                // not a log file
            }
        }
        return result;
    }

    /** size of each day's log file, by date */
    public static Map<String, Long> getAllFilesInfo() {
        Map<String, Long> info = new HashMap<>();
        for (Map.Entry<String, File> e : files().entrySet()) info.put(e.getKey(), e.getValue().length());
        return info;
    }

    /** sends the files of the given dates with the task, one after the other */
    public static void s(final String[] dates, final SendLogRunnable task) {
        f();
        sender.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, File> all = files();
                for (String date : dates) {
                    File file = all.get(date);
                    if (file != null) {
                        task.setSendLogFile(file);
                        task.run();
                    }
                }
            }
        });
    }

    /** sends one day's file to the URL with the given headers */
    public static void s(String url, String date, Map<String, String> headers, SendLogCallback callback) {
        LogUploadTask task = new LogUploadTask();
        task.setUrl(url);
        task.setHeaders(headers);
        task.setCallback(callback);
        s(new String[]{date}, task);
    }

    /** sends one day's file to the URL, identified by app, user, device and versions */
    public static void s(String url, String date, String appId, String unionId, String deviceId, String buildVersion,
                         String appVersion, SendLogCallback callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("appId", appId);
        headers.put("unionId", unionId);
        headers.put("deviceId", deviceId);
        headers.put("buildVersion", buildVersion);
        headers.put("appVersion", appVersion);
        headers.put("fileDate", date);
        s(url, date, headers, callback);
    }
}
