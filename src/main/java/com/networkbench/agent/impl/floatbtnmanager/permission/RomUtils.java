/*
 * Detects the device vendor and reads its version, using either Build.MANUFACTURER substrings or
 * readSystemProperty, which runs an external command and returns the first line it prints. The
 * version readers feed the permission checkers: getVendorVersion gives an int, -1 on failure, and
 * getVendorVersionNumber a double, 4.0 on failure.
 */
package com.networkbench.agent.impl.floatbtnmanager.permission;

import android.os.Build;
import android.text.TextUtils;

import com.networkbench.agent.impl.log.LogHelper;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;

import text.StringDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class RomUtils {
    private final static Logger LOG = LoggerFactory.getLogger();

    public static boolean isVendorDevice() {
        String manufacturer = Build.MANUFACTURER;
        // contains is case-sensitive, so the manufacturer text must match in case as well.
        return manufacturer.contains(StringDecoder.decode("", ""));
    }

    public static boolean hasVendorProperty() {
        String propStr = readSystemProperty(StringDecoder.decode("", ""));
        if (TextUtils.isEmpty(propStr)) {
            return false;
        }

        // The second test lower-cases with the default locale, so it also accepts values whose
        // match differs only in case.
        if (propStr.contains(StringDecoder.decode("", "")) || propStr.toLowerCase(Locale.getDefault()).contains(StringDecoder.decode("", ""))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isVendorBrand() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer.contains(StringDecoder.decode("", "")) || manufacturer.contains(StringDecoder.decode("", ""));
    }

    public static int getVendorVersion() {
        String versionName = readSystemProperty(StringDecoder.decode("", ""));
        if (versionName != null) {
            try {
                // substring(1) drops the first character, so a two-character value whose second
                // character is 5 yields 5; an empty string throws here and, like a non-numeric
                // remainder, ends in -1.
                int version = Integer.parseInt(versionName.substring(1));
                return version;
            } catch (Throwable e) {
                LOG.log(StringDecoder.decode("", "") + versionName);
            }
        }
        return -1;
    }

    public static double getVendorVersionNumber() {
        try {
            String versionName = readSystemProperty(StringDecoder.decode("", ""));

            if (!TextUtils.isEmpty(versionName)) {

                // If the separator is absent, indexOf gives -1 and substring(0) parses the whole
                // value.
                int index = versionName.indexOf(StringDecoder.decode("", ""));
                return Double.parseDouble(versionName.substring(index + 1));
            }
        } catch (Throwable e) {
            LogHelper.logException(StringDecoder.decode("", ""), e);
        }
        return 4.0;
    }

    /**
     * Runs a command with the given property name appended and returns the first line of its output.
     *
     * @param propName property name appended to the command
     * @return the first output line, or null if the command could not be run or read
     */
    public static String readSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec(StringDecoder.decode("", "") + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first line is read and readLine returns null on empty output; only
            // IOException is caught, so other exceptions from exec reach the caller.
            line = input.readLine();
            return line;
        } catch (IOException ex) {
            LOG.log(StringDecoder.decode("", "") + propName);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    LOG.log(StringDecoder.decode("", ""));
                }
            }
        }
    }

    public static boolean hasSystemProperty() {
        String name = readSystemProperty(StringDecoder.decode("", ""));
        // True only when the command printed a non-empty first line.
        return !TextUtils.isEmpty(name);
    }
}
