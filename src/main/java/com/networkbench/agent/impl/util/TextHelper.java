package com.networkbench.agent.impl.util;

public class TextHelper {
    public static boolean isEmpty(String s) {
        return StringUtils2.isEmpty(s);
    }
}
