/*
 * Static text helpers for logging: emptiness and character-by-character equality checks for
 * CharSequence, rendering a throwable's stack trace, naming an android.util.Log priority,
 * rendering any object or array as display text, and a null check. None keeps state, and the
 * private constructor blocks instances.
 */
package com.networkbench.agent.impl.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Objects;

import text.StringDecoder;

public class BlurTransform {
    /**
     * True for null or zero-length input; whitespace-only text counts as non-empty.
     */
    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares two CharSequences.  Returns <tt>true</tt> if they represent the
     * same sequence of characters.
     *
     * @param cs1 One sequence to compare.
     * @param cs2 The other sequence to compare.
     * @return <tt>true</tt> if, and only if, the two sequences
     * represent the same sequence of characters.
     */
    public static boolean charSequenceEquals(CharSequence cs1, CharSequence cs2) {
        // Same reference, including both null, is equal; after that a single null means unequal.
        if (cs1 == cs2) {
            return true;
        }

        if (cs1 == null || cs2 == null) {
            return false;
        }

        final int len1 = cs1.length();
        final int len2 = cs2.length();

        if (len1 != len2) {
            return false;
        }

        // Two Strings use String.equals; mixed types such as a String and a StringBuilder holding
        // the same characters are compared one char at a time and also match.
        if ((cs1 instanceof String) && (cs2 instanceof String)) {
            return cs1.equals(cs2);
        } else {
            for (int i = 0; i < len1; i++) {
                if (cs1.charAt(i) != cs2.charAt(i)) {
                    return false;
                }
            }
        }

        return true;
    }

    public static String stackTraceToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }

        // Failures caused by an unresolvable host produce no stack trace.
        Throwable t = throwable;
        // Walks the whole cause chain, so an UnknownHostException wrapped at any depth also yields
        // the empty string; the loop ends when getCause returns null.
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        // Flush before reading so everything printed reaches the StringWriter.
        pw.flush();

        return sw.toString();
    }

    /**
     * Maps android.util.Log priority constants to display names; any other value, such as 0, takes
     * the default name.
     */
    public static String levelName(int level) {
        String result;
        switch (level) {
            case Log.ERROR:
                result = StringDecoder.decode("", "");
                break;
            case Log.WARN:
                result = StringDecoder.decode("", "");
                break;
            case Log.INFO:
                result = StringDecoder.decode("", "");
                break;
            case Log.DEBUG:
                result = StringDecoder.decode("", "");
                break;
            case Log.VERBOSE:
                result = StringDecoder.decode("", "");
                break;
            case Log.ASSERT:
                result = StringDecoder.decode("", "");
                break;
            default:
                result = StringDecoder.decode("", "");
        }
        return result;
    }

    public static String toDisplayString(Object o) {
        if (o == null) {
            return StringDecoder.decode("", "");
        }

        // Non-arrays use their own toString; arrays need the Arrays helpers because an array's
        // toString shows only its type and identity hash.
        if (!o.getClass().isArray()) {
            return o.toString();
        }

        if (o instanceof boolean[]) {
            return Arrays.toString((boolean[]) o);
        }

        if (o instanceof byte[]) {
            return Arrays.toString((byte[]) o);
        }

        if (o instanceof char[]) {
            return Arrays.toString((char[]) o);
        }

        if (o instanceof short[]) {
            return Arrays.toString((short[]) o);
        }

        if (o instanceof int[]) {
            return Arrays.toString((int[]) o);
        }

        if (o instanceof long[]) {
            return Arrays.toString((long[]) o);
        }

        if (o instanceof float[]) {
            return Arrays.toString((float[]) o);
        }

        if (o instanceof double[]) {
            return Arrays.toString((double[]) o);
        }

        // deepToString also expands nested arrays and prints self-references without looping.
        if (o instanceof Object[]) {
            return Arrays.deepToString((Object[]) o);
        }

        return StringDecoder.decode("", "");
    }

    private BlurTransform() {
        // Cannot be instantiated.
    }

    /**
     * Returns ref unchanged, or throws NullPointerException when it is null.
     */
    public static<T> T checkNotNull(final T ref) {
        return Objects.requireNonNull(ref);
    }

}
