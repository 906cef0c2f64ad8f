// Stands in for the JPush push SDK's JPushMessage (not served here): the result of an alias/tag/number operation.
package cn.jpush.android.api;

public class JPushMessage {
    private int sequence;
    private int errorCode;

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
