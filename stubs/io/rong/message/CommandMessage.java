// Stands in for the RongCloud IM SDK's CommandMessage (not served here): a command carried as text data.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class CommandMessage extends MessageContent {
    private String data;

    public String getData() {
        return data;
    }
}
