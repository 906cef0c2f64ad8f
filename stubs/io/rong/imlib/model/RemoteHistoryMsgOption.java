// Stands in for the RongCloud IM SDK's RemoteHistoryMsgOption (not served here): which page of history to fetch.
package io.rong.imlib.model;

public class RemoteHistoryMsgOption {
    public enum PullOrder {
        DESCEND
    }

    private long dataTime;
    private int count;
    private PullOrder order = PullOrder.DESCEND;
    private boolean includeLocalExistMessage;

    public void setDataTime(long dataTime) {
        this.dataTime = dataTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOrder(PullOrder order) {
        this.order = order;
    }

    public void setIncludeLocalExistMessage(boolean include) {
        this.includeLocalExistMessage = include;
    }
}
