package com.networkbench.agent.impl.data.type;

/** Kinds used in trace units: segment type, call type and the listener that started an action. */
public class SlowStartState {
    public enum SegmentType {
        UI(0), NETWORK(1), DATABASE(2), IO(3);

        private final int value;

        SegmentType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum CallType {
        SYNC(1), ASYNC(2);

        private final int value;

        CallType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ListenerActionType {
        CLICK, LONG_CLICK, ITEM_CLICK, MENU_ITEM_CLICK, PAGE_SELECTED, CUSTOM
    }
}
