package im;

import android.content.Context;
import android.net.Uri;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/**
 * 聊天室会话管理：记住当前群组，连接融云，发送文字/图片，并把应答转给页面的监听
 */
public class ChatManager {

    public interface MessageListener {
        void onMessageReceived(Message msg);

        void onMessageSent(Message msg);

        void onMessageArrived(Message msg);

        void onStateChanged(int state);

        void onReady();

        void onError(String targetId, RongIMClient.ErrorCode errorCode);

        void onHistoryReady();
    }

    private static final ChatManager instance = new ChatManager();

    private String targetId = "";
    private MessageListener listener;

    public static ChatManager getInstance() {
        return instance;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setMessageListener(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * 连接聊天服务；连上后通知页面就绪并可拉取历史消息
     */
    public void register(Context context, boolean connect) {
        if (!connect) {
            return;
        }
        RongIMClient.getInstance().connect(new RongIMClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String userId) {
                if (listener != null) {
                    listener.onReady();
                    listener.onHistoryReady();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (listener != null) {
                    listener.onError(targetId, errorCode);
                }
            }
        });
    }

    /**
     * 发送图片（image不为空时）或文字到当前群组
     */
    public void send(Uri image, String text) {
        MessageContent content = image != null ? new ImageMessage(image) : new TextMessage(text);
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.GROUP, targetId, content, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                if (listener != null) {
                    listener.onMessageSent(message);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (listener != null) {
                    listener.onError(targetId, errorCode);
                }
            }
        });
    }
}
