// Stands in for the RongCloud IM SDK's RecallCommandMessage (not served here): tells that a message was recalled.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class RecallCommandMessage extends MessageContent {
    private boolean delete;

    public boolean isDelete() {
        return delete;
    }
}
