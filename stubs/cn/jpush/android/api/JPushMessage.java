// Stands in for the JPush push SDK's JPushMessage (not served here): the result of an alias/tag/number operation.
package cn.jpush.android.api;

public class JPushMessage {
}
