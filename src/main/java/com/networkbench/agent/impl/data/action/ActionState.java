package com.networkbench.agent.impl.data.action;

public class ActionState {
    /** flags of a page or action: bits may be combined */
    public enum ActionFlag {
        NONE(0), SLOW(1), FAILURE(2), ERROR(4);

        private final int value;

        ActionFlag(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
