/*
 * When built with a throwable, the stored arguments drop their last element, the slot from which
 * NetworkClient.extractThrowable takes a throwable.
 */
package com.networkbench.agent.impl.log;

import text.StringDecoder;

/**
 * A formatted log message together with its arguments and throwable.
 */
public class RatingDialog {

    /**
     * Shared instance with null message, arguments and throwable.
     */
    public static RatingDialog EMPTY = new RatingDialog(null);
    private String message;
    private Object[] args;
    private Throwable throwable;


    public RatingDialog(String message) {
        this(message, null, null);
    }

    public RatingDialog(String message, Object[] args, Throwable throwable) {
        this.message = message;
        this.throwable = throwable;

        if (throwable == null) {
            this.args = args;
        } else {
            this.args = stripTrailingThrowable(args);
        }
    }


    /**
     * Copies all but the last element, e.g. [a, b, ex] becomes [a, b]; null or empty input throws
     * IllegalStateException.
     */
    public static Object[] stripTrailingThrowable(Object[] args) {
        if (args == null || args.length == 0) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }
        final int newLength = args.length - 1;
        final Object[] result = new Object[newLength];
        System.arraycopy(args, 0, result, 0, newLength);
        return result;
    }


    public String getMessage() {
        return message;
    }

    public Object[] getArgs() {
        return args;
    }

    public Throwable getThrowable() {
        return throwable;
    }

}
