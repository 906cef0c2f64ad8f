// Stands in for the JPush push SDK's CmdMessage (not served here): the result of a push service command.
package cn.jpush.android.api;

public class CmdMessage {
}
