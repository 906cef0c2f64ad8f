// Stands in for the JPush push SDK's NotificationMessage (not served here): a shown notification.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;
}
