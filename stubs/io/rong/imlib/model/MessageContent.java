// Stands in for the RongCloud IM SDK's MessageContent (not served here): the body of a message.
package io.rong.imlib.model;

public abstract class MessageContent {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
