/*
 * Shows a chat conversation of Rong IM messages in a RecyclerView, laying each row out as a
 * received bubble on the left or a sent bubble on the right. A row can hold text, a quoted reply,
 * an image, or a centred notice built from a command message's JSON. The adapter keeps one list of
 * messages that the add, prepend, replace and remove methods edit, and that every binding and
 * lookup reads by index. Binding stores each row's position in its view tag, which the image click
 * handler later reads back. The click handler then opens an image viewer holding every image in
 * the list.
 */
package chat.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import hyh.ph.bn.R;

import homepage.ClickGuard;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RecallCommandMessage;
import io.rong.message.ReferenceMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import partly.option.fly.upon.BreastEyeActivity;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import app.json.JsonHelper;

import app.network.NetworkUtils;

import app.time.DateFormatter;

import adapter.BaseRecyclerAdapter;

/**
 * 聊天消息适配器
 */
public class MessageAdapter extends BaseRecyclerAdapter {

    /**
     * Log tag used by every Log.d call in this adapter.
     */
    public String tag = StringDecoder.decode("", "");

    /**
     * Activity passed to the constructor; used for resources, Glide loads and starting the image
     * viewer.
     */
    public Context context;

    /**
     * Backing list for every position-based lookup. Index 0 is where prependMessages inserts and
     * what getFirstMessageId and getFirstSentTime read.
     */
    public List<Message> messages = new ArrayList<>();

    /**
     * Gap that decides whether a row shows a time header: 60 * 3 = 180 seconds between a message
     * and the one above it.
     */
    public int timeIntervalSeconds = 60 * 3;


    /**
     * Saves the activity's inflater into the inherited layoutInflater field and keeps the activity
     * as the Context for later loads and launches.
     */
    public MessageAdapter(Activity activity, RecyclerView recycleView) {
        super(activity, recycleView);
        this.layoutInflater = activity.getLayoutInflater();
        this.context = activity;
    }

    /**
     * Guards against a null list so the RecyclerView sees zero rows instead of failing.
     */
    @Override
    public int getItemCount() {
        if (messages != null) {
            return messages.size();
        } else {
            return 0;
        }
    }

    /**
     * Skips positions with no message. Otherwise it tags the row with its position before binding,
     * because onImageClick later turns that tag back into a message index.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Message item = getMessage(position);
        if (item == null) {
            return;
        }
        holder.itemView.setTag(position);
        bindMessage(holder, position);
    }

    @Override
    public void onBindItemPayloads(RecyclerView.ViewHolder holder, List payloads) {
        Message message = (Message) payloads.get(0);
    }

    /**
     * Appends at the end and notifies only that one slot, so existing rows are not rebound.
     */
    public void addMessage(Message item) {
        messages.add(item);
        notifyItemInserted(messages.size() - 1);
    }

    /**
     * Reverses the caller's list in place, then inserts it at index 0. Given [c, b, a] it places
     * a, b, c ahead of the current first row, and notifies one range starting at 0 with
     * items.size() rows.
     */
    public void prependMessages(List<Message> items) {
        if (items != null) {
            Collections.reverse(items);
            messages.addAll(0, items);
            notifyItemRangeInserted(0, items.size());
        }
    }

    /**
     * Builds the URI list for the image viewer from every message whose object name matches the
     * image type, in list order. remoteUrlIndex is the tapped message's index within that
     * image-only list. For messages [text, image, text, image] and position 3, urls has two
     * entries and remoteUrlIndex is 1. If the position is not an image, the index stays 0.
     */
    public final void openImagePreview(int position) {
        ArrayList<Uri> urls = new ArrayList<>();
        int remoteUrlIndex = 0;
        for (int index = 0; index < getItemCount(); index++) {
            Message message = getMessage(index);
            if (message == null) {
                continue;
            }

            // Only messages of this object name are cast to ImageMessage below, so other types
            // never reach that cast.
            if (!message.getObjectName().equals(StringDecoder.decode("", ""))) {
                continue;
            }

            ImageMessage imageMessage = (ImageMessage) message.getContent();
            urls.add(imageMessage.getRemoteUri());

            if (position == index) {
                remoteUrlIndex = urls.size() - 1;
            }
        }

        // The URI list and start index go into one Bundle, which is attached to the intent as a
        // single extra.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(StringDecoder.decode("", ""), urls);
        bundle.putInt(StringDecoder.decode("", ""), remoteUrlIndex);
        intent.putExtra(StringDecoder.decode("", ""), bundle);
        intent.setClass(context, BreastEyeActivity.class);

        context.startActivity(intent);
    }

    /**
     * Returns the id of the message at index 0, or -1 when the list is empty or that entry is
     * null.
     */
    public int getFirstMessageId() {
        if (messages != null && messages.size() > 0) {
            Message firstMsg = messages.get(0);
            if (firstMsg != null) {
                Log.d(tag, StringDecoder.decode("", "") + firstMsg.getMessageId());
                return firstMsg.getMessageId();
            }
        }

        return -1;
    }

    /**
     * Same as getFirstMessageId but returns the sent time in milliseconds, with -1 for an empty
     * list or a null first entry.
     */
    public long getFirstSentTime() {
        if (messages != null && messages.size() > 0) {
            Message firstMsg = messages.get(0);
            if (firstMsg != null) {
                Log.d(tag, StringDecoder.decode("", "") + firstMsg.getSentTime());
                return firstMsg.getSentTime();
            }
        }

        return -1;
    }

    /**
     * Returns null for a null list or any out-of-range index, including -1. bindMessage relies on
     * that when it looks up the message above row 0.
     */
    public Message getMessage(int position) {
        if (messages == null || position < 0 || position >= messages.size()) {
            return null;
        }
        return messages.get(position);
    }

    /**
     * Matches by message id, not by object identity, and removes only the first match before
     * stopping. If no id matches, nothing changes.
     */
    public void removeMessage(Message deleteMessage) {
        for (int index = 0; index < getItemCount(); index++) {
            Message message = getMessage(index);
            if (message == null) {
                continue;
            }
            if (message.getMessageId() == deleteMessage.getMessageId()) {
                messages.remove(index);
                notifyItemRemoved(index);
                break;
            }
        }
    }

    /**
     * Reverses the given list in place and replaces the contents of the adapter's own list with
     * it. No notify call is made here. A null argument leaves the current messages untouched.
     */
    public void setMessages(List<Message> messages) {
        if (messages != null) {
            Collections.reverse(messages);
            this.messages.clear();
            this.messages.addAll(messages);
        }
    }

    /**
     * The same row layout is used for every message. Each bind toggles the left, right, time and
     * centre parts of that one layout.
     */
    @Override
    public int getLayoutId() {
        return R.layout.recognizerule;
    }

    /**
     * viewType is ignored, since every row shares one holder type.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new MessageViewHolder(view);
    }

    /**
     * The row's position doubles as its id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void release() {

    }


    /**
     * Caches the views of one row layout. Both image views send taps to onImageClick.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {

        public View leftLayout;
        public View rightLayout;

        public ImageView leftImageView;
        public ImageView rightImageView;

        public TextView titleTimeView;
        public TextView titleCenterView;

        public TextView leftNameView;
        public TextView leftTitleView;

        public TextView rightNameView;
        public TextView rightTitleView;

        public TextView leftTitleReferView;
        public TextView leftUserReferView;

        public View titleLayoutLeft;

        public MessageViewHolder(View itemView) {
            super(itemView);

            leftLayout = itemView.findViewById(R.id.left_layout);
            rightLayout = itemView.findViewById(R.id.right_layout);

            leftImageView = itemView.findViewById(R.id.left_image_view);
            rightImageView = itemView.findViewById(R.id.right_image_view);

            titleTimeView = itemView.findViewById(R.id.title_time_view);
            titleCenterView = itemView.findViewById(R.id.title_center_view);

            leftNameView = itemView.findViewById(R.id.left_name_view);
            leftTitleView = itemView.findViewById(R.id.left_title_view);

            rightNameView = itemView.findViewById(R.id.right_name_view);
            rightTitleView = itemView.findViewById(R.id.right_title_view);

            leftTitleReferView = itemView.findViewById(R.id.left_title_refer_view);
            leftUserReferView = itemView.findViewById(R.id.left_user_refer_view);

            titleLayoutLeft = itemView.findViewById(R.id.title_layout_left);

            leftImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClick(v);
                }
            });

            rightImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClick(v);
                }
            });
        }

        /**
         * Tap handling stops quietly when the network check fails or ClickGuard reports a rapid
         * repeat. Otherwise it reads the position tag written in onBindViewHolder and opens the
         * viewer at that message. Left and right images lead to the same call.
         */
        public void onImageClick(View view) {
            if (!NetworkUtils.checkActivityNetwork()) {
                return;
            }
            if (ClickGuard.isFastClick()) {
                return;
            }
            // The tag is the boxed Integer stored in onBindViewHolder. Unboxing it assumes the row
            // was bound before it was tapped.
            int messagePosition = (int) itemView.getTag();
            Message message = getMessage(messagePosition);
            if (message == null) {
                return;
            }
            if (view.getId() == R.id.left_image_view) {
                openImagePreviewFrom(MessageAdapter.this, messagePosition);
            } else if (view.getId() == R.id.right_image_view) {
                openImagePreviewFrom(MessageAdapter.this, messagePosition);
            }
        }
    }

    /**
     * Static entry point that only forwards to the adapter's openImagePreview.
     */
    public static void openImagePreviewFrom(MessageAdapter messageAdapter, int position) {
        messageAdapter.openImagePreview(position);
    }

    /**
     * Chooses a branch by the message's object name and keeps the cast content of the image, text
     * or reference branch. Rows pass on to the time header and bubble only when that content
     * carries a user with a non-empty name. Recall and command messages never set hasUserName, so
     * their bubbles and time header are always hidden. For a command message, the centred text
     * view may stay visible.
     */
    public final void bindMessage(RecyclerView.ViewHolder holder, int position ) {
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        Message message = getMessage(position);
        if (message == null) {
            return;
        }

        int messageDirection = message.getMessageDirection().getValue();
        String objectName = message.getObjectName();

        Log.d(tag, StringDecoder.decode("", "") + message.getObjectName() + StringDecoder.decode("", "") + message.getMessageId() + StringDecoder.decode("", "") + messageDirection);

        // hasUserName gates everything after the type branches, so each branch that wants a bubble
        // must set it.
        UserInfo userInfo = null;
        boolean hasUserName = false;

        TextMessage textMessage = null;
        ImageMessage imageMessage = null;
        ReferenceMessage referenceMessage = null;
        if (objectName.equals(StringDecoder.decode("", ""))) {
            imageMessage = (ImageMessage) message.getContent();
            userInfo = imageMessage.getUserInfo();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
                hasUserName = true;
            }
            messageViewHolder.titleCenterView.setVisibility(View.GONE);

        } else if (objectName.equals(StringDecoder.decode("", ""))) {
            textMessage = (TextMessage) message.getContent();
            userInfo = textMessage.getUserInfo();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
                hasUserName = true;
            }
            messageViewHolder.titleCenterView.setVisibility(View.GONE);

        } else if (objectName.equals(StringDecoder.decode("", ""))) {
            referenceMessage = (ReferenceMessage) message.getContent();
            userInfo = referenceMessage.getUserInfo();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
                hasUserName = true;
            }
            messageViewHolder.titleCenterView.setVisibility(View.GONE);

        } else if (objectName.equals(StringDecoder.decode("", ""))) {
            RecallCommandMessage recallCommandMessage = (RecallCommandMessage) message.getContent();
            Log.d(tag, StringDecoder.decode("", "") + recallCommandMessage.isDelete());
            messageViewHolder.titleCenterView.setVisibility(View.GONE);

        } else if (objectName.equals(StringDecoder.decode("", ""))) {
            CommandMessage commandMessage = (CommandMessage) message.getContent();
            String data = commandMessage.getData();
            Log.d(tag, StringDecoder.decode("", "") + data);
            // Only data that JsonHelper accepts as wrapped JSON is parsed. Empty or other data
            // hides the centred notice.
            if (TextUtils.isEmpty(data) || !JsonHelper.isWrappedString(data)) {
                messageViewHolder.titleCenterView.setVisibility(View.GONE);
            } else {
                try {
                    JSONObject extraJson = new JSONObject(data);
                    // When a field equals the expected value, the notice is a formatted app string
                    // built from a field of a nested object. That text is set only if the nested
                    // object exists and is not null. Any other value sets the notice straight from
                    // a top-level field.
                    if (extraJson.optString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                        if (!extraJson.isNull(StringDecoder.decode("", ""))
                                && extraJson.optJSONObject(StringDecoder.decode("", "")) != null) {
                            String operatorId = extraJson.optJSONObject(StringDecoder.decode("", "")).optString(StringDecoder.decode("", ""));
                            messageViewHolder.titleCenterView.setText(ImageName.getAppString(R.string.slidesoccer, operatorId));
                        }
                    } else {
                        String operatorId = extraJson.optString(StringDecoder.decode("", ""));
                        messageViewHolder.titleCenterView.setText(operatorId);
                    }
                    messageViewHolder.titleCenterView.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    // malformed command data is ignored
                }
            }

        } else {
            hasUserName = false;
            Log.d(tag, StringDecoder.decode("", "") + objectName);
        }

        // A row without a named sender hides its time header and both bubbles and stops here.
        if (!hasUserName) {
            messageViewHolder.titleTimeView.setVisibility(View.GONE);
            messageViewHolder.leftLayout.setVisibility(View.GONE);
            messageViewHolder.rightLayout.setVisibility(View.GONE);
            return;
        }

        // For row 0, getMessage(-1) returns null, so the previous time counts as 0 and the header
        // always shows.
        Message privousMessage = getMessage(position - 1);
        long now = message.getSentTime();
        long privousSentTime = privousMessage != null ? privousMessage.getSentTime() : 0;

        // Division comes before abs. Previous 1,000,000 ms and current 1,200,000 ms give -200,000
        // / 1000 = -200, so abs is 200, which is over 180 and shows the header. A gap of 150,000
        // ms gives 150 and hides it.
        long intervalSeconds = Math.abs((privousSentTime - now) / 1000);
        if (intervalSeconds > timeIntervalSeconds) {
            // The sent time is turned from milliseconds to seconds and cast to int before
            // formatting.
            int time = (int) (now / 1000);
            String formatTime = DateFormatter.getInstance().formatTimeShort(time);
            messageViewHolder.titleTimeView.setText(formatTime);
            messageViewHolder.titleTimeView.setVisibility(View.VISIBLE);
        } else {
            messageViewHolder.titleTimeView.setVisibility(View.GONE);
        }

        // Received messages use the left bubble; every other direction falls to the right bubble.
        if (messageDirection == Message.MessageDirection.RECEIVE.getValue()) {
            messageViewHolder.leftLayout.setVisibility(View.VISIBLE);
            messageViewHolder.rightLayout.setVisibility(View.GONE);

            messageViewHolder.leftNameView.setText(userInfo.getName());
            // The sender name's colour depends on whether it contains a decoded substring.
            if (userInfo.getName().contains(StringDecoder.decode("", ""))) {
                messageViewHolder.leftNameView.setTextColor(context.getResources().getColor(R.color.farbelief));
            } else {
                messageViewHolder.leftNameView.setTextColor(context.getResources().getColor(R.color.terrorismcool));
            }
            // Plain text clears and hides the quote views, because a recycled row may still show a
            // quote from an earlier bind.
            if (textMessage != null) {
                messageViewHolder.leftTitleView.setText(textMessage.getContent());
                messageViewHolder.leftTitleView.setVisibility(View.VISIBLE);

                messageViewHolder.leftTitleReferView.setText("");
                messageViewHolder.leftUserReferView.setText("");
                messageViewHolder.leftTitleReferView.setVisibility(View.GONE);
                messageViewHolder.leftUserReferView.setVisibility(View.GONE);
            } else if (referenceMessage != null) {
                messageViewHolder.leftTitleView.setText(referenceMessage.getEditSendText());
                messageViewHolder.leftTitleView.setVisibility(View.VISIBLE);

                MessageContent referenceContent = referenceMessage.getReferenceContent();
                if (referenceContent instanceof TextMessage) {
                    TextMessage referenceTextMessage = (TextMessage) referenceContent;

                    String messageTitle = referenceTextMessage.getContent();
                    if (TextUtils.isEmpty(messageTitle)) {
                        messageTitle = StringDecoder.decode("", "");
                    }
                    messageViewHolder.leftTitleReferView.setText(ImageName.getAppString(R.string.manufacturingstudy, messageTitle));
                    messageViewHolder.leftTitleReferView.setVisibility(View.VISIBLE);

                    UserInfo referenceUserInfo = referenceTextMessage.getUserInfo();
                    if (referenceUserInfo != null) {
                        String userName = referenceUserInfo.getName();
                        messageViewHolder.leftUserReferView.setText(userName);
                        messageViewHolder.leftUserReferView.setVisibility(View.VISIBLE);
                    }

                } else {
                    messageViewHolder.leftTitleReferView.setText("");
                    messageViewHolder.leftUserReferView.setText("");
                    messageViewHolder.leftTitleReferView.setVisibility(View.GONE);
                    messageViewHolder.leftUserReferView.setVisibility(View.GONE);
                }

            } else {
                messageViewHolder.leftTitleView.setText("");
                messageViewHolder.leftTitleView.setVisibility(View.GONE);
            }

            // Image rows load the remote URI through Glide, with the same drawable as placeholder
            // and error image, and hide titleLayoutLeft. Rows without an image show
            // titleLayoutLeft and hide the image view.
            if (imageMessage != null) {
                Glide.with(context).load(imageMessage.getRemoteUri()).placeholder(R.mipmap.anticipatelittle).error(R.mipmap.anticipatelittle).into(messageViewHolder.leftImageView);
                messageViewHolder.leftImageView.setVisibility(View.VISIBLE);

                messageViewHolder.titleLayoutLeft.setVisibility(View.GONE);

            } else {
                messageViewHolder.leftImageView.setVisibility(View.GONE);
                messageViewHolder.titleLayoutLeft.setVisibility(View.VISIBLE);
            }

        } else {
            // Sent messages show only the name, plain text and image. A reference message on this
            // side hides the title and shows no quote.
            messageViewHolder.leftLayout.setVisibility(View.GONE);
            messageViewHolder.rightLayout.setVisibility(View.VISIBLE);
            if (userInfo != null) {
                messageViewHolder.rightNameView.setText(userInfo.getName());
            }

            if (textMessage != null) {
                messageViewHolder.rightTitleView.setText(textMessage.getContent());
                messageViewHolder.rightTitleView.setVisibility(View.VISIBLE);
            } else {
                messageViewHolder.rightTitleView.setVisibility(View.GONE);
            }

            if (imageMessage != null) {
                Glide.with(context).load(imageMessage.getRemoteUri()).placeholder(R.mipmap.anticipatelittle).error(R.mipmap.anticipatelittle).into(messageViewHolder.rightImageView);
                messageViewHolder.rightImageView.setVisibility(View.VISIBLE);

            } else {
                messageViewHolder.rightImageView.setVisibility(View.GONE);
            }
        }
    }

}
