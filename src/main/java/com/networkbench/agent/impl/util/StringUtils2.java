package com.networkbench.agent.impl.util;

public class StringUtils2 {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** whether a collector answer is missing or tells of an error */
    public static boolean hasError(String response) {
        return isBlank(response) || response.toLowerCase().contains("\"error\"");
    }
}
