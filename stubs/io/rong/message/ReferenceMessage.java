// Stands in for the RongCloud IM SDK's ReferenceMessage (not served here): a reply quoting another message.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class ReferenceMessage extends MessageContent {
    private String editSendText;
    private MessageContent referenceContent;

    public String getEditSendText() {
        return editSendText;
    }

    public MessageContent getReferenceContent() {
        return referenceContent;
    }
}
