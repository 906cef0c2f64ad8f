/*
 * Builds log text by replacing each PLACEHOLDER in a pattern, left to right, with the next
 * argument, and wraps it in a RatingDialog. One backslash before a placeholder keeps it literal
 * without using an argument; two backslashes emit one backslash and substitute. Arrays are
 * rendered element by element, with a seen map stopping nested self-references. A trailing
 * Throwable argument becomes the dialog's throwable only when the placeholders run out first.
 */
package com.networkbench.agent.impl.log;

import java.util.HashMap;
import java.util.Map;

import text.StringDecoder;

public final class NetworkClient {

    public static final char OPEN_BRACE = '{';
    public static final char CLOSE_BRACE = '}';
    public static final String PLACEHOLDER = StringDecoder.decode("", "");
    private static final char ESCAPE = '\\';

    public static final RatingDialog format(final String messagePattern,
                                            final Object arg) {
        return format(messagePattern, new Object[]{arg});
    }


    public static final RatingDialog format(String messagePattern,
                                            Object arg1, Object arg2) {
        return format(messagePattern, new Object[]{arg1, arg2});
    }

    /**
     * Last argument if it is a Throwable, otherwise null, including for a null or empty array.
     */
    public static final Throwable extractThrowable(Object[] argArray) {
        if (argArray == null || argArray.length == 0) {
            return null;
        }

        final Object lastEntry = argArray[argArray.length - 1];

        if (lastEntry instanceof Throwable) {
            return (Throwable) lastEntry;
        }
        return null;

    }

    public static final RatingDialog format(String messagePattern, Object[] arguments) {
        Throwable throwableCandidate = extractThrowable(arguments);

        // A null pattern skips formatting; the dialog keeps the arguments and any trailing
        // throwable.
        if (messagePattern == null) {
            return new RatingDialog(null, arguments, throwableCandidate);
        }

        // Without arguments the pattern is kept as is, escapes included.
        if (arguments == null) {
            return new RatingDialog(messagePattern);
        }

        StringBuffer sbuf = new StringBuffer(messagePattern.length() + 50);

        int L;
        int start = 0;
        // L is the next argument to place and start is where copying of the pattern resumes; a
        // substituted placeholder at index j moves start to j + 2.
        for (L = 0; L < arguments.length; L++) {

            int j = messagePattern.indexOf(PLACEHOLDER, start);

            // Placeholders ran out with arguments left: the remaining text is appended, or the
            // pattern used unchanged if none was found, and a trailing Throwable is kept, e.g. one
            // placeholder with [x, ex] renders x and keeps ex.
            if (j == -1) {
                if (start == 0) {
                    return new RatingDialog(messagePattern, arguments, throwableCandidate);
                } else {
                    sbuf.append(messagePattern.substring(start, messagePattern.length()));
                    return new RatingDialog(sbuf.toString(), arguments, throwableCandidate);
                }
            } else {
                if (isEscaped(messagePattern, j)) {
                    // Two backslashes: substring(start, j - 1) keeps the first and drops the
                    // second, then the argument is substituted.
                    if (isDoubleEscaped(messagePattern, j)) {
                        sbuf.append(messagePattern.substring(start, j - 1));
                        appendValue(sbuf, arguments[L], new HashMap<Object[], Object>());
                        start = j + 2;
                    } else {
                        // One backslash: it is dropped and OPEN_BRACE written; L-- keeps the same
                        // argument for the next placeholder and start = j + 1 lets the rest of
                        // this one be copied as literal text.
                        L--;
                        sbuf.append(messagePattern.substring(start, j - 1));
                        sbuf.append(OPEN_BRACE);
                        start = j + 1;
                    }
                } else {

                    sbuf.append(messagePattern.substring(start, j));
                    // A fresh seen map per argument limits self-reference checks to that argument.
                    appendValue(sbuf, arguments[L], new HashMap<Object[], Object>());
                    start = j + 2;
                }
            }
        }

        // Here every argument was placed, so L equals arguments.length and the dialog gets no
        // throwable; a Throwable argument is printed into the text, e.g. one placeholder with
        // [ex].
        sbuf.append(messagePattern.substring(start, messagePattern.length()));
        if (L < arguments.length - 1) {
            return new RatingDialog(sbuf.toString(), arguments, throwableCandidate);
        } else {
            return new RatingDialog(sbuf.toString(), arguments, null);
        }

    }

    /**
     * True when the character before index j is a backslash; j = 0 has none.
     */
    public final static boolean isEscaped(String messagePattern, int j) {
        if (j == 0) {
            return false;
        }
        return (messagePattern.charAt(j - 1) == ESCAPE);
    }


    /**
     * Dispatches on runtime type: null appends a fixed text, non-arrays use appendObject, each
     * primitive array kind has its own overload, and any other array is cast to Object[].
     */
    private static void appendValue(final StringBuffer sbuf,
                                    final Object obj,
                                    final Map<Object[], ?> seen /* arrays currently being printed, to stop self-references */) {
        if (obj == null) {
            sbuf.append(StringDecoder.decode("", ""));
            return;
        }
        final Class<?> objClass = obj.getClass();
        if (!objClass.isArray()) {
            appendObject(sbuf, obj);
        } else if (obj instanceof boolean[]) {
            appendArray(sbuf, (boolean[]) obj);
        } else if (obj instanceof byte[]) {
            appendArray(sbuf, (byte[]) obj);
        } else if (obj instanceof char[]) {
            appendArray(sbuf, (char[]) obj);
        } else if (obj instanceof short[]) {
            appendArray(sbuf, (short[]) obj);
        } else if (obj instanceof int[]) {
            appendArray(sbuf, (int[]) obj);
        } else if (obj instanceof long[]) {
            appendArray(sbuf, (long[]) obj);
        } else if (obj instanceof float[]) {
            appendArray(sbuf, (float[]) obj);
        } else if (obj instanceof double[]) {
            appendArray(sbuf, (double[]) obj);
        } else {
            appendArray(sbuf, (Object[]) obj, seen);
        }
    }

    /**
     * A toString that throws does not abort formatting: its stack trace is printed and fixed
     * fallback text is appended instead.
     */
    private static void appendObject(final StringBuffer sbuf, final Object o) {

        try {
            sbuf.append(o.toString());
        } catch (Throwable throwable) {
            throwable.printStackTrace();

            sbuf.append(StringDecoder.decode("", ""));
        }
    }


    private static void appendArray(final StringBuffer sbuf, final Object[] objects, final Map<Object[], ?> seen) {
        sbuf.append('[');
        // Arrays compare by identity and each is removed from seen after printing, so only an
        // array nested inside itself writes the fallback text; the same array twice side by side
        // prints both times.
        if (!seen.containsKey(objects)) {
            seen.put(objects, null);

            final int len = objects.length;
            for (int z = 0; z < len; z++) {
                appendValue(sbuf, objects[z], seen);
                if (z != len - 1) {
                    sbuf.append(StringDecoder.decode("", ""));
                }
            }
            seen.remove(objects);
        } else {
            sbuf.append(StringDecoder.decode("", ""));
        }

        sbuf.append(']');
    }

    /**
     * Each primitive overload writes brackets and puts the separator between elements, not after
     * the last; an empty array gives only the brackets.
     */
    private static void appendArray(final StringBuffer sbuf, final boolean[] objects) {
        sbuf.append('[');

        final int len = objects.length;
        for (int z = 0; z < len; z++) {
            sbuf.append(objects[z]);
            if (z != len - 1) {
                sbuf.append(StringDecoder.decode("", ""));
            }
        }
        sbuf.append(']');

    }


    private static void appendArray(final StringBuffer sbuf, final byte[] objects) {
        sbuf.append('[');

        final int len = objects.length;
        for (int z = 0; z < len; z++) {
            sbuf.append(objects[z]);
            if (z != len - 1) {
                sbuf.append(StringDecoder.decode("", ""));
            }
        }
        sbuf.append(']');

    }


    /**
     * append(char) adds the character itself, not its numeric code.
     */
    private static void appendArray(final StringBuffer sbuf,  final char[] objects) {
        sbuf.append('[');

        final int len = objects.length;
        for (int z = 0; z < len; z++) {
            sbuf.append(objects[z]);
            if (z != len - 1) {
                sbuf.append(StringDecoder.decode("", ""));
            }
        }
        sbuf.append(']');

    }

    private static void appendArray(final StringBuffer sbuf,  final short[] objects) {
        sbuf.append('[');

        final int len = objects.length;
        for (int z = 0; z < len; z++) {
            sbuf.append(objects[z]);
            if (z != len - 1) {
                sbuf.append(StringDecoder.decode("", ""));
            }
        }
        sbuf.append(']');

    }

    private static void appendArray(final StringBuffer sbuf,  final int[] objects) {
        sbuf.append('[');

        final int len = objects.length;
        for (int z = 0; z < len; z++) {
            sbuf.append(objects[z]);
            if (z != len - 1) {
                sbuf.append(StringDecoder.decode("", ""));
            }
        }
        sbuf.append(']');

    }

    private static void appendArray(final StringBuffer sbuf,  final long[] objects) {
        sbuf.append('[');

        final int len = objects.length;
        for (int z = 0; z < len; z++) {
            sbuf.append(objects[z]);
            if (z != len - 1) {
                sbuf.append(StringDecoder.decode("", ""));
            }
        }
        sbuf.append(']');

    }

    private static void appendArray(final StringBuffer sbuf,  final float[] objects) {
        sbuf.append('[');

        final int len = objects.length;
        for (int z = 0; z < len; z++) {
            sbuf.append(objects[z]);
            if (z != len - 1) {
                sbuf.append(StringDecoder.decode("", ""));
            }
        }
        sbuf.append(']');

    }

    private static void appendArray(final StringBuffer sbuf,  final double[] objects) {
        sbuf.append('[');

        final int len = objects.length;
        for (int z = 0; z < len; z++) {
            sbuf.append(objects[z]);
            if (z != len - 1) {
                sbuf.append(StringDecoder.decode("", ""));
            }
        }
        sbuf.append(']');

    }


    /**
     * format calls this only after isEscaped is true, so true here means two backslashes right
     * before the placeholder.
     */
    public final static boolean isDoubleEscaped(String messagePattern, int j) {
        if (j >= 2 && messagePattern.charAt(j - 2) == ESCAPE) {
            return true;
        } else {
            return false;
        }
    }
}
