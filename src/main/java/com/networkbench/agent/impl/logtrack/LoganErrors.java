/*
 * Defines the negative status codes and the operation name constants for the native log wrapper.
 * In CLoganProtocol, -1060, -2070 and -4060 are reported when the native init, open or write
 * symbol is missing, -5020 when the library did not load, and -4010 is a write result reported
 * only in debug mode.
 */
package com.networkbench.agent.impl.logtrack;
import text.StringDecoder;

public class LoganErrors {

    /**
     * Status codes reported by the native log library.
     */
    public static class ErrorCodes {

        /**
         * Every code is negative because reportStatus ignores any code of zero or above; a
         * non-negative value added here would never reach the listener.
         */
        public static final int ERROR_CODE_1010 = -1010;
        public static final int ERROR_CODE_1020 = -1020;
        public static final int ERROR_CODE_1030 = -1030;
        public static final int ERROR_CODE_1040 = -1040;
        public static final int ERROR_CODE_1050 = -1050;
        public static final int ERROR_CODE_1060 = -1060;
        public static final int ERROR_CODE_2010 = -2010;
        public static final int ERROR_CODE_2020 = -2020;
        public static final int ERROR_CODE_2030 = -2030;
        public static final int ERROR_CODE_2040 = -2040;
        public static final int ERROR_CODE_2050 = -2050;
        public static final int ERROR_CODE_2060 = -2060;
        public static final int ERROR_CODE_2070 = -2070;
        public static final int ERROR_CODE_4010 = -4010;
        public static final int ERROR_CODE_4020 = -4020;
        public static final int ERROR_CODE_4030 = -4030;
        public static final int ERROR_CODE_4040 = -4040;
        public static final int ERROR_CODE_4050 = -4050;
        public static final int ERROR_CODE_4060 = -4060;
        public static final int ERROR_CODE_5020 = -5020;

        /**
         * Each operation name is decoded once, when the nested class is initialized.
         */
        public static final String WRITE_OPERATION = StringDecoder.decode("", "");
        public static final String LOAD_OPERATION = StringDecoder.decode("", "");
        public static final String OPEN_OPERATION = StringDecoder.decode("", "");
        public static final String INIT_OPERATION = StringDecoder.decode("", "");
    }



}
