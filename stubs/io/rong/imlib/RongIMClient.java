// Stands in for the RongCloud IM SDK's RongIMClient (not served here). There is no chat service in this build:
// every request is answered, on the main thread, through its callback with ErrorCode.NOT_CONNECTED.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.RemoteHistoryMsgOption;

import java.util.List;

public class RongIMClient {
    public enum ErrorCode {
        NOT_CONNECTED(-1);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(ErrorCode errorCode);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public void connect(ResultCallback<String> callback) {
        unavailable(callback);
    }

    public void getRemoteHistoryMessages(Conversation.ConversationType type, String targetId, RemoteHistoryMsgOption option,
                                         ResultCallback<List<Message>> callback) {
        unavailable(callback);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, ResultCallback<Message> callback) {
        unavailable(callback);
    }

    private void unavailable(final ResultCallback<?> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(ErrorCode.NOT_CONNECTED);
            }
        });
    }
}
