// Stands in for the JPush push SDK's CustomMessage (not served here): a pass-through message.
package cn.jpush.android.api;

public class CustomMessage {
    public String title;
    public String message;
    public String extra;
}
