// Stands in for the RongCloud IM SDK's Conversation (not served here): the kinds of conversation.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        GROUP
    }
}
