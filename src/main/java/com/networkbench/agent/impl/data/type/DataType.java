package com.networkbench.agent.impl.data.type;

/** Whether data is being collected now. */
public class DataType {
    public enum Status {
        ENABLED(1), DISABLED(0);

        private final int code;

        Status(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public static volatile Status current = Status.ENABLED;
}
