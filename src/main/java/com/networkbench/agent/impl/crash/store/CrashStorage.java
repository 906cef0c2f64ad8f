/*
 * Persists error events and errors as key/value strings in two private SharedPreferences files,
 * one per kind, both named per process, and answers count, read, clear and removal queries on
 * them. Writes are skipped once the backing file reaches maxStorageBytes, measured by building the
 * file path from the app package name and checking its length. Every method is static and
 * synchronized on the class, so calls into this class run one at a time.
 */
package com.networkbench.agent.impl.crash.store;

import android.content.SharedPreferences;
import android.util.Log;

import com.networkbench.agent.impl.harvest.ConfigurationName;
import com.networkbench.agent.impl.harvest.stats.ErrorStats;
import com.networkbench.agent.impl.util.AgentConfig;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;

import text.StringDecoder;

public class CrashStorage {
    /**
     * 5242880 bytes is 5 MiB; the check happens before the write, so one write may push the file
     * past it.
     */
    public static int maxStorageBytes = 5242880;
    private static final String eventsPrefsName = StringDecoder.decode("", "") + ConfigurationName.processName;
    private static final String errorsPrefsName = StringDecoder.decode("", "") + ConfigurationName.processName;

    public CrashStorage() {
    }

    public static synchronized void saveEvent(String key, String message) {
        try {
            long now = System.currentTimeMillis();
            // Stop writing once the preferences file reaches the size limit
            if (getEventsFileSize() < maxStorageBytes) {
                // Mode 0 is MODE_PRIVATE; apply() queues the disk write asynchronously, so the
                // next size check may still see the old length.
                SharedPreferences prefs = AgentConfig.getInstance().getContext().getSharedPreferences(eventsPrefsName, 0);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString(key, message);
                edit.apply();
                return;
            }
            return;
        } catch (Throwable e) {
            // Any failure, including a null context, is counted in ErrorStats and the event is
            // dropped instead of being thrown to the caller.
            ErrorStats.getInstance().record(ErrorStats.DEFAULT_TYPE, 0, true);
            return;
        }
    }

    public static synchronized void saveError(String key, String message) {
        try {
            // Same size rule as saveEvent, but measured against the errors file.
            if (getErrorsFileSize() < maxStorageBytes) {
                SharedPreferences prefs = AgentConfig.getInstance().getContext().getSharedPreferences(errorsPrefsName, 0);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString(key, message);
                edit.apply();
                return;
            }
            return;
        } catch (Throwable e) {
            ErrorStats.getInstance().record(ErrorStats.DEFAULT_TYPE, 0, true);
            Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            return;
        }
    }

    public static synchronized int getEventCount() {
        SharedPreferences prefs = AgentConfig.getInstance().getContext().getSharedPreferences(eventsPrefsName, 0);
        // Counts every stored key, so it includes events saved by earlier runs that were not yet
        // removed.
        return prefs.getAll().size();
    }

    public static synchronized Map<String, ?> getEvents() {
        SharedPreferences prefs = AgentConfig.getInstance().getContext().getSharedPreferences(eventsPrefsName, 0);
        return prefs.getAll();
    }

    public static synchronized Map<String, ?> getErrors() {
        SharedPreferences prefs = AgentConfig.getInstance().getContext().getSharedPreferences(errorsPrefsName, 0);
        return prefs.getAll();
    }

    public static synchronized void clearEvents() {
        SharedPreferences prefs = AgentConfig.getInstance().getContext().getSharedPreferences(eventsPrefsName, 0);
        SharedPreferences.Editor edit = prefs.edit();
        edit.clear();
        edit.apply();
    }

    private static synchronized long getEventsFileSize() {
        File file = new File(getEventsFilePath());
        // A missing file yields -1, which is below any non-negative limit, so the first write is
        // allowed.
        return file.exists() ? file.length() : -1L;
    }

    private static synchronized long getErrorsFileSize() {
        File file = new File(getErrorsFilePath());
        return file.exists() ? file.length() : -1L;
    }

    public static synchronized void clearErrors() {
        SharedPreferences prefs = AgentConfig.getInstance().getContext().getSharedPreferences(errorsPrefsName, 0);
        SharedPreferences.Editor edit = prefs.edit();
        edit.clear();
        edit.apply();
    }

    public static synchronized int getErrorCount() {
        SharedPreferences prefs = AgentConfig.getInstance().getContext().getSharedPreferences(errorsPrefsName, 0);
        return prefs.getAll().size();
    }

    public static synchronized void removeEvents(Queue<ErrorEvent> events) {
        SharedPreferences prefs = AgentConfig.getInstance().getContext().getSharedPreferences(eventsPrefsName, 0);
        SharedPreferences.Editor edit = prefs.edit();

        // apply() sits in the loop's update clause, so it runs after each removal; an empty queue
        // applies nothing.
        for (Iterator<ErrorEvent> iterator = events.iterator(); iterator.hasNext(); edit.apply()) {
            ErrorEvent event = iterator.next();
            edit.remove(event.getKey());
        }

    }

    private static synchronized String getEventsFilePath() {
        // The path joins decoded fragments with the package name and the preferences name; it must
        // match where SharedPreferences keeps the file, or the size check sees -1 and never stops
        // writes.
        return StringDecoder.decode("", "") + AgentConfig.getInstance().getContext().getPackageName() + StringDecoder.decode("", "") + eventsPrefsName + StringDecoder.decode("", "");
    }

    private static synchronized String getErrorsFilePath() {
        return StringDecoder.decode("", "") + AgentConfig.getInstance().getContext().getPackageName() + StringDecoder.decode("", "") + errorsPrefsName + StringDecoder.decode("", "");
    }
}
