/*
 * Implements Logger on top of android.util.Log under one tag, writing each call only when its bit
 * is set in NBSAppAgent.LOG_LEVEL_FLAG: 0x01 info, 0x02 verbose, 0x04 debug, 0x08 error and 0x10
 * warn. The varargs methods format through NetworkClient and pass the resulting throwable to Log,
 * while single-string info, verbose, debug and error go through printChunked, which splits long
 * messages.
 */
package com.networkbench.agent.impl.log;

import android.util.Log;

import com.networkbench.agent.impl.NBSAppAgent;

import text.StringDecoder;

public class OnNextListener implements Logger {
    private String tag;

    /**
     * Type codes for printChunked, whose switch uses the literals 1 to 4, so these fields select
     * the matching Log level only while they keep those values.
     */
    public static int VERBOSE = 1;
    public static int DEBUG = 2;
    public static int INFO = 3;
    public static int ERROR = 4;


    /**
     * The default tag is a fixed decoded text; setTag can replace it later.
     */
    public OnNextListener() {
        this.tag = StringDecoder.decode("", "");
    }

    public OnNextListener(String tagName) {
        this.tag = tagName;
    }

    @Override
    public void info(final String msg, Object... arguments) {

        if ((NBSAppAgent.LOG_LEVEL_FLAG & 0x01) != 0) {
            // A trailing Throwable in arguments reaches Log.i only if the pattern has fewer
            // placeholders than arguments; otherwise getThrowable is null.
            RatingDialog ft = NetworkClient.format(msg, arguments);
            Log.i(tag, ft.getMessage(), ft.getThrowable());
        }

    }

    @Override
    public void debug(final String msg, Object... arguments) {
        if ((NBSAppAgent.LOG_LEVEL_FLAG & 0x04) != 0) {
            RatingDialog ft = NetworkClient.format(msg, arguments);
            Log.d(tag, ft.getMessage(), ft.getThrowable());
        }
    }

    @Override
    public void verbose(final String msg) {
        if ((NBSAppAgent.LOG_LEVEL_FLAG & 0x02) != 0) {
            printChunked(msg, VERBOSE);
        }
    }

    @Override
    public void debug(final String msg) {
        if ((NBSAppAgent.LOG_LEVEL_FLAG & 0x04) != 0) {
            printChunked(msg, DEBUG);
        }
    }

    @Override
    public void error(final String msg, Throwable t) {
        // Logged in one call with the throwable, without the chunking applied to error(String).
        if ((NBSAppAgent.LOG_LEVEL_FLAG & 0x08) != 0) {
            Log.e(this.tag, msg, t);
        }
    }

    @Override
    public void error(final String msg) {
        if ((NBSAppAgent.LOG_LEVEL_FLAG & 0x08) != 0) {
            printChunked(msg, ERROR);
        }
    }

    @Override
    public void warn(final String msg) {
        // Warnings are written in one Log.w call regardless of length.
        if ((NBSAppAgent.LOG_LEVEL_FLAG & 0x10) != 0) {
            Log.w(tag, msg);
        }
    }

    @Override
    public void info(final String msg) {
        if ((NBSAppAgent.LOG_LEVEL_FLAG & 0x01) != 0) {
            printChunked(msg, INFO);
        }
    }

    /**
     * Messages over 4000 characters are logged as numbered chunks of up to 4000 characters after a
     * line reporting the total length; chunkCount = length / 4000 and i runs from 0 to chunkCount
     * inclusive. Example: 9500 characters gives chunkCount 2 and chunks [0,4000), [4000,8000) and
     * [8000,9500), the last taken by substring to the end because max 12000 reaches past the
     * length. msg must not be null, since length() is read first.
     */
    public void printChunked(String msg, int type) {
        if (msg.length() > 4000) {
            Log.v(this.tag, StringDecoder.decode("", "") + msg.length());
            int chunkCount = msg.length() / 4000;
            for (int i = 0; i <= chunkCount; i++) {
                int max = 4000 * (i + 1);
                // Codes 1 to 4 map to verbose, debug, info and error; any other code falls back to
                // verbose.
                switch (type) {
                    case 1:
                        if (max >= msg.length()) {
                            Log.v(this.tag, StringDecoder.decode("", "") + i + StringDecoder.decode("", "") + chunkCount + StringDecoder.decode("", "") + msg.substring(4000 * i));
                        } else {
                            Log.v(this.tag, StringDecoder.decode("", "") + i + StringDecoder.decode("", "") + chunkCount + StringDecoder.decode("", "") + msg.substring(4000 * i, max));
                        }
                        break;
                    case 2:
                        if (max >= msg.length()) {
                            Log.d(this.tag, StringDecoder.decode("", "") + i + StringDecoder.decode("", "") + chunkCount + StringDecoder.decode("", "") + msg.substring(4000 * i));
                        } else {
                            Log.d(this.tag, StringDecoder.decode("", "") + i + StringDecoder.decode("", "") + chunkCount + StringDecoder.decode("", "") + msg.substring(4000 * i, max));
                        }
                        break;
                    case 3:
                        if (max >= msg.length()) {
                            Log.i(this.tag, StringDecoder.decode("", "") + i + StringDecoder.decode("", "") + chunkCount + StringDecoder.decode("", "") + msg.substring(4000 * i));
                        } else {
                            Log.i(this.tag, StringDecoder.decode("", "") + i + StringDecoder.decode("", "") + chunkCount + StringDecoder.decode("", "") + msg.substring(4000 * i, max));
                        }
                        break;
                    case 4:
                        if (max >= msg.length()) {
                            Log.e(this.tag, StringDecoder.decode("", "") + i + StringDecoder.decode("", "") + chunkCount + StringDecoder.decode("", "") + msg.substring(4000 * i));
                        } else {
                            Log.e(this.tag, StringDecoder.decode("", "") + i + StringDecoder.decode("", "") + chunkCount + StringDecoder.decode("", "") + msg.substring(4000 * i, max));
                        }
                        break;
                    default:
                        if (max >= msg.length()) {
                            Log.v(this.tag, StringDecoder.decode("", "") + i + StringDecoder.decode("", "") + chunkCount + StringDecoder.decode("", "") + msg.substring(4000 * i));
                        } else {
                            Log.v(this.tag, StringDecoder.decode("", "") + i + StringDecoder.decode("", "") + chunkCount + StringDecoder.decode("", "") + msg.substring(4000 * i, max));
                        }
                        break;
                }
            }
            return;
        }

        switch (type) {
            case 1:
                Log.v(this.tag, msg);
                break;
            case 2:
                Log.d(this.tag, msg);
                break;
            case 3:
                Log.i(this.tag, msg);
                break;
            case 4:
                Log.e(this.tag, msg);
                break;
            default:
                Log.v(this.tag, msg);
        }
    }

    /**
     * Replaces the tag used by every later call on this instance.
     */
    public void setTag(String tagName) {
        this.tag = tagName;
    }

}
