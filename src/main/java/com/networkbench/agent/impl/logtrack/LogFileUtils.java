/*
 * Provides helpers for log files on disk: time values reduced to one shared date pattern, ordering
 * of files by the number in their names, and listing of a directory with some files filtered out.
 * getTruncatedCurrentTime and formatTime both use DATE_FORMAT, so a truncated time formats back to
 * the same text.
 */
package com.networkbench.agent.impl.logtrack;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import text.StringDecoder;

public class LogFileUtils {

    public static final String FILE_MARKER = StringDecoder.decode("", "");
    /**
     * Shared by getTruncatedCurrentTime and formatTime so both work at the same precision.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(StringDecoder.decode("", ""));

    /**
     * Returns the current time reduced to what DATE_FORMAT keeps, or 0 if it can't be parsed.
     */
    public static long getTruncatedCurrentTime() {

        long millis = System.currentTimeMillis();
        Date date = new Date(millis);
        long truncatedMillis = 0;
        try {
            // Formatting and then parsing resets every field the pattern does not print, so two
            // calls within the same printed unit return equal values; on a parse failure the
            // initial 0 is returned.
            truncatedMillis = DATE_FORMAT.parse(DATE_FORMAT.format(date)).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return truncatedMillis;
    }

    public static String formatTime(final long timestamp) {
        return DATE_FORMAT.format(new Date(timestamp));
    }

    /**
     * 按名字排序文件
     */
    public static void sortFilesByNumber(File[] files) {
        Arrays.sort(files, new Comparator<File>() {

            @Override
            public int compare(File o1, File o2) {

                // Sorts ascending by parsed number: names parsing to 3 and 10 give -1, so 3 comes
                // first, where string order would put 10 first.
                return parseFileNumber(o1.getName()) > parseFileNumber(o2.getName()) ? 1 : -1;

            }

            private long parseFileNumber(String fileName) {
                int number = 0;
                try {
                    // When the marker is present, only the text before the last '.' is parsed;
                    // non-numeric names, or a marker with no '.', throw and fall back to 0.
                    number = Integer.parseInt(fileName.contains(StringDecoder.decode("", "")) ? fileName.substring(0, fileName.lastIndexOf('.')) : fileName);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                return number;
            }


        });
    }

    public static File[] listLogFiles(File dir) {
        return dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // Keeps every directory and any file whose name lacks the marker; File.listFiles
                // returns null when dir is not a readable directory.
                return !pathname.isFile() || !pathname.getName().contains(StringDecoder.decode("", ""));
            }
        });
    }

}
