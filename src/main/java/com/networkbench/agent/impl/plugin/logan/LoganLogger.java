/*
 * Wraps the static Logan API for writing, flushing and uploading local logs, and every operation
 * is gated on loganAvailable. The constructor decides availability from the key it is given, then
 * calls init to configure Logan with the cache path, the log directory, the 16-character key and
 * IV, and the size limits. The four log methods filter by the configured level mask, truncate tag
 * and content, write, and flush right away. sendLogs turns a time range into date strings through
 * DateRangeCache. It then hands each date to Logan.s together with one shared LogUploadTask, which
 * does the HTTP upload.
 */
package com.networkbench.agent.impl.plugin.logan;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.logtrack.Logan;
import com.networkbench.agent.impl.logtrack.LoganConfig;
import com.networkbench.agent.impl.logtrack.SendLogCallback;
import com.networkbench.agent.impl.logtrack.SendLogRunnable;
import com.networkbench.agent.impl.util.FilePathProvider;
import com.networkbench.agent.impl.util.JsonUtils;
import com.networkbench.agent.impl.util.AgentLog;
import com.networkbench.agent.impl.util.AgentConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import text.StringDecoder;

public class LoganLogger {
    private static final String LOG_TAG = StringDecoder.decode("", "");
    private static final String LOG_DIR_NAME = StringDecoder.decode("", "");
    /**
     * 104857600 bytes is 100 × 1024 × 1024, that is 100 MiB.
     */
    private static final long MIN_SD_CARD_SIZE = 104857600L;
    /**
     * Added to stackIndexOffset to give Logan.STACK_INVOKE_INDEX.
     */
    private static int BASE_STACK_INDEX = 8;
    /**
     * Content longer than 4096 characters is cut to its first 4096 characters; tags are cut at
     * 128.
     */
    private static int MAX_MESSAGE_LENGTH = 4096;
    private static int MAX_TAG_LENGTH = 128;
    /**
     * Static and public, so it applies to every instance and is read again each time setStackIndex
     * runs.
     */
    public static int stackIndexOffset = 0;
    private LoganInitConfig config;
    /**
     * Set once from JsonUtils.isLogTrackEnabled; when false, logging, flushing and sending do
     * nothing, and getFilesInfo returns an empty map.
     */
    public boolean loganAvailable;
    private FilePathProvider pathProvider;
    private Object callback;
    private Object uploadTask;
    private String secretKey;
    private String encryptIv;
    private String userId = "";

    /**
     * The secretKey argument only decides availability; the key stored and used for encryption
     * comes from config.getSecretKey().
     */
    public LoganLogger(String secretKey, FilePathProvider pathProvider, LoganInitConfig config) {
        this.loganAvailable = JsonUtils.isLogTrackEnabled(secretKey);
        AgentLog.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + this.loganAvailable);
        this.pathProvider = pathProvider;
        if (this.loganAvailable) {
            this.callback = new LogSendCallback();
        }

        this.config = config;
        this.secretKey = config.getSecretKey();
        this.encryptIv = this.buildKey16();
        AgentLog.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        this.init(config);
    }

    /**
     * Returns the first 16 characters of a 32-character key. For any other length or null it logs
     * a warning and returns an empty string.
     */
    private String buildKey16() {
        if (this.secretKey != null && this.secretKey.length() == 32) {
            return this.secretKey.substring(0, 16);
        }
        AgentLog.warn(LOG_TAG, StringDecoder.decode("", ""));
        return "";
    }

    public String getSecretKey() {
        return this.secretKey;
    }

    /**
     * Writes only if the INFO bit is in the configured mask, then flushes at once, so each call
     * costs a flush.
     */
    public void logInfo(String tag, String content, int limitSize) {
        if (this.isLevelEnabled(LoganInitConfig.LogLevel.INFO)) {
            AgentLog.debug(LOG_TAG, StringDecoder.decode("", "") + tag + StringDecoder.decode("", "") + content);
            Logan.i(this.truncate(tag, MAX_TAG_LENGTH), this.truncate(content, MAX_MESSAGE_LENGTH), limitSize);
            this.flush();
        }
    }

    public void logWarn(String tag, String content, int limitSize) {
        if (this.isLevelEnabled(LoganInitConfig.LogLevel.WARN)) {
            AgentLog.debug(LOG_TAG, StringDecoder.decode("", "") + tag + StringDecoder.decode("", "") + content);
            Logan.w(this.truncate(tag, MAX_TAG_LENGTH), this.truncate(content, MAX_MESSAGE_LENGTH), limitSize);
            this.flush();
        }
    }

    public void setUserId(String userIdentifier) {
        this.userId = userIdentifier;
        AgentLog.debug(LOG_TAG, StringDecoder.decode("", "") + userIdentifier);
    }

    /**
     * Does nothing when unavailable. Both the encrypt key and the IV come from buildKey16, so they
     * hold the same bytes. The stack index is set before Logan.init.
     */
    public void init(LoganInitConfig config) {
        if (this.loganAvailable) {
            LoganConfig loganConfig = (new LoganConfig.Builder())
                    .setCachePath(this.pathProvider.getCachePath())
                    .setPath(this.getLogDir())
                    .setEncryptKey16(this.buildKey16().getBytes())
                    .setEncryptIV16(this.encryptIv.getBytes())
                    .setMaxFile(config.maxFileSize * 1024 * 1024L)
                    .setMinSDCard(104857600L)
                    .build();
            this.setStackIndex(stackIndexOffset);
            Logan.init(loganConfig);
        }
    }

    public void logError(String tag, String content, int limitSize) {
        if (this.isLevelEnabled(LoganInitConfig.LogLevel.ERROR)) {
            AgentLog.debug(LOG_TAG, StringDecoder.decode("", "") + tag + StringDecoder.decode("", "") + content);
            Logan.e(this.truncate(tag, MAX_TAG_LENGTH), this.truncate(content, MAX_MESSAGE_LENGTH), limitSize);
            this.flush();
        }
    }

    /**
     * Does nothing when unavailable; otherwise asks Logan to write buffered entries out.
     */
    public void flush() {
        if (this.loganAvailable) {
            AgentLog.debug(LOG_TAG, StringDecoder.decode("", ""));
            Logan.f();
        }
    }

    /**
     * Never returns null: the result is an empty map when unavailable or when Logan gives null.
     */
    public Map<String, Long> getFilesInfo() {
        if (!this.loganAvailable) {
            return new HashMap<>();
        } else {
            Map<String, Long> fileInfo = Logan.getAllFilesInfo();
            if (fileInfo == null) {
                AgentLog.error(LOG_TAG, StringDecoder.decode("", ""));
                fileInfo = new HashMap<>();
            }

            return fileInfo;
        }
    }

    /**
     * Sets Logan's caller-frame index to BASE_STACK_INDEX plus the static stackIndexOffset; with
     * an offset of 0 this gives 8.
     */
    public void setStackIndex(int stackIndex) {
        if (this.loganAvailable) {
            AgentLog.debug(LOG_TAG, StringDecoder.decode("", "") + stackIndex);
            Logan.STACK_INVOKE_INDEX = BASE_STACK_INDEX + stackIndexOffset;
        }
    }

    public void logDebug(String tag, String content, int limitSize) {
        if (this.isLevelEnabled(LoganInitConfig.LogLevel.DEBUG)) {
            AgentLog.debug(LOG_TAG, StringDecoder.decode("", "") + tag + StringDecoder.decode("", "") + content);
            Logan.d(this.truncate(tag, MAX_TAG_LENGTH), this.truncate(content, MAX_MESSAGE_LENGTH), limitSize);
            this.flush();
        }
    }

    /**
     * Bitwise test against config.logLevel, so any combination of levels can be switched on by
     * setting their bits together.
     */
    public boolean isLevelEnabled(LoganInitConfig.LogLevel logLevel) {
        if (!this.loganAvailable) {
            return false;
        } else {
            int currentLevel = this.config.logLevel;
            return (logLevel.getMask() & currentLevel) != 0;
        }
    }

    /**
     * Sends nothing when DateRangeCache lists no dates for the range and files.
     */
    public void sendLogs(long fromTime, long toTime, String identifier) {
        Map<String, Long> fileInfo = this.getFilesInfo();
        DateRangeCache cache = new DateRangeCache(fromTime, toTime, fileInfo, this.getLogDir());
        String[] dateArray = cache.listDates();
        if (dateArray.length == 0) {
            AgentLog.debug(LOG_TAG, StringDecoder.decode("", ""));
        } else {
            this.sendLogFiles(dateArray, identifier);
        }

    }

    /**
     * The key sent with the upload is the secret key, or the user id when user keys are enabled. A
     * single LogUploadTask is built with all dates, so its last-date flag points at the last
     * element of the array.
     */
    private void sendLogFiles(String[] dates, String identifier) {
        if (this.loganAvailable) {
            String encryptKey = this.secretKey;
            if (AgentConfig.getInstance().userKeyEnabled) {
                encryptKey = this.userId;
            }

            this.uploadTask = new LogUploadTask(Harvest.getInstance().getHarvestConnection().getLogTrackDataProcess(), JsonUtils.getAppKey(), NBSAgent.getDeviceInformation().initUserHeaderValue(), AgentConfig.getInstance().getAgentVersion(), identifier, encryptKey, dates);
            if (this.uploadTask instanceof LogUploadTask) {
                for (int n = 0; n < dates.length; ++n) {
                    String date = dates[n];
                    AgentLog.debug(LOG_TAG, StringDecoder.decode("", "") + date);
                    // Logan.s is called once per date with a one-element array, and every call
                    // shares the same task instance.
                    Logan.s(new String[]{dates[n]}, (SendLogRunnable) this.uploadTask);
                }
            } else {
                AgentLog.warn(LOG_TAG, StringDecoder.decode("", ""));
            }

        }
    }

    /**
     * Forwards to Logan.s with the callback; the callback exists only if Logan was available at
     * construction.
     */
    private void sendLogWithParams(String param1, String param2, String param3, String param4, String param5, String param6, String param7) {
        if (this.loganAvailable) {
            if (this.callback instanceof SendLogCallback) {
                Logan.s(param1, param2, param3, param4, param5, param6, param7, (SendLogCallback) this.callback);
            } else {
                AgentLog.warn(LOG_TAG, StringDecoder.decode("", ""));
            }

        }
    }

    /**
     * Same gating as sendLogWithParams, for the overload that takes a header map.
     */
    private void sendLogWithHeaders(String param1, String param2, Map<String, String> headers) {
        if (this.loganAvailable) {
            if (this.callback instanceof SendLogCallback) {
                Logan.s(param1, param2, headers, (SendLogCallback) this.callback);
            } else {
                AgentLog.warn(LOG_TAG, StringDecoder.decode("", ""));
            }

        }
    }

    /**
     * Null becomes an empty string, so Logan never receives null for a tag or message.
     */
    private String truncate(String input, int maxLength) {
        if (input == null) {
            return "";
        } else {
            return input.length() > maxLength ? input.substring(0, maxLength) : input;
        }
    }

    /**
     * The log directory is the provider's base path plus a fixed directory name; init and sendLogs
     * both depend on this same path.
     */
    private String getLogDir() {
        return this.pathProvider.getBasePath() + File.separator + LOG_DIR_NAME;
    }
}
