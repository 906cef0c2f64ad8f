/*
 * Runs a group chat screen. It reads the group's parameters from the launching intent and asks the
 * server for room state and group detail through ApiClient. It then registers a ChatManager
 * listener and pulls remote history from RongIMClient into a MessageAdapter-backed list. Listener
 * callbacks are posted to messageHandler, which appends, removes or interprets command messages;
 * incoming messages are dropped until the first history page has been shown. Group detail and
 * command messages set the input box state, the notice strip, the top banner and a coupon
 * countdown, and the countdown's couponReady flag decides whether claimCoupon may call the server.
 * Finishing the screen asks the server to leave the group.
 */
package morning.prevent.religious;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.ApiClient;
import app.chart.detail.LoadingDialog;
import app.core.OrderCache;
import app.history.BaseActivity;
import app.json.JsonHelper;
import app.media.MediaPickerHelper;
import app.menu2.ConfigMenuRouter;
import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;
import app.network.NetworkUtils;
import app.scheduler.MainScheduler;
import app.theme.ThemeManager;
import app.ui2.ButtonClickListener;

import brilliant.path.coalition.third.DesignerFact;

import callback2.ThrowingConsumer;

import chat.message.MessageAdapter;

import com.base.common.ActivityManager;
import com.base.common.CommonDialog2;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import complicated.championship.wooden.primary.ApplicationAlmost;

import cookie.assistance.narrow.HouseFun;
import cookie.self.association.remaining.LapWorried;

import cotton.budget.defense.charity.EnhanceSpend;

import event.bus.EventBus;

import app.image.loader.ImageLoader;

import hyh.ph.bn.R;

import homepage.ClickGuard;

import im.ChatManager;

import imaging.ImageUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.RemoteHistoryMsgOption;
import io.rong.message.CommandMessage;
import io.rong.message.RecallCommandMessage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import callback.OnImageLoadListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import request.RequestManager2;

import app.common2.ScreenUtil;

import model.DataCache;

import supposed.character.couch.behind.ImageName;
import supposed.relate.bunch.budget.SubPlus;
import supposed.relate.ethics.safe.LoveHerself;
import supposed.relate.later.SpecialistJewish;

import text.StringDecoder;

import yesterday.fate.ideal.lab.PmDeputy;

/**
 * Implements HouseFun.RefreshListener so the list's pull gesture calls onRefresh to page in older
 * history. Views registered with setOnClickListener(this) are handled in onClick, which dispatches
 * by view id.
 */
public class MarketingClinicalActivity extends BaseActivity implements HouseFun.RefreshListener {
    public String logTag = StringDecoder.decode("", "");
    public ApplicationAlmost titleBar;
    public HouseFun listView;
    public LoveHerself netErrorLayout;
    public View emptyView;
    public SubPlus animLayout;
    public View notifyLayout;
    public SpecialistJewish notifyTitleView;
    public View couponView;
    public TextView couponTitle;
    public Banner topBanner;
    public RelativeLayout imageBannerTop;
    public ImageView arrowView;
    public ImageView selectImage;
    public TextView sendButton;
    public EnhanceSpend inputText;
    public View bottomLayout;
    public View tipsView;
    /**
     * Created in initLayoutView. The room state, group detail, coupon claim and quit requests
     * below all go through it.
     */
    public ApiClient presenter;
    public MessageAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Parcelable read from the launching intent and possibly null. When it is null, the title,
     * notice and member-id steps skip it and groupId keeps its default of 0.
     */
    public LapWorried chatInfo;
    public MediaPickerHelper imagePicker;
    /**
     * Starts at 1 for the first history load. onRefresh sets it to 2, and no shown code sets it
     * back. After the first refresh, history errors stop showing the error layout, and new pages
     * are prepended when the adapter already has items.
     */
    public int pageIndex = 1;
    public String title = "";
    public int groupId = 0;
    /**
     * Messages requested per history page. A page shorter than this turns pull-to-refresh off: for
     * example, 7 of 10 means there is no older page to ask for.
     */
    public int pageSize = 10;
    public int lastMessageId = -1;
    /**
     * Time anchor passed to the history query. It is 0 on the first load; after each refresh it is
     * the send time of the oldest message the adapter holds.
     */
    public long lastTime = 0L;
    /**
     * Countdown length in minutes as sent by the server; startCountDown multiplies it into
     * milliseconds.
     */
    public int countdownMinutes = 0;
    public int totalCount = 0;
    public int sentCount = 0;
    /**
     * Kept equal to totalCount - sentCount. With 3 total and 1 sent, 2 remain and startCountDown
     * keeps the coupon view visible; at 0 it hides the view.
     */
    public int remainCount = 0;
    /**
     * Set from group detail. The text watcher reads it, so clearing the input brings the image
     * button back only when photos are allowed.
     */
    public boolean photoEnabled = true;
    public int memberCount = 0;
    /**
     * Becomes true after a successful history fetch. Until then the listener discards received and
     * arrived messages, so live messages reach the adapter only after a history page has been set.
     */
    public boolean historyLoaded = false;
    /**
     * False while the countdown ticks and true once it finishes. claimCoupon shows a toast and
     * returns while it is false.
     */
    public boolean couponReady = false;
    /**
     * Styled notice text rebuilt from cached items. The bus handler and showNotice clear and
     * refill it.
     */
    public DataCache noticeList = new DataCache();
    /**
     * At most one live timer. Each path that starts or stops a countdown cancels the old one first
     * and sets this field to null.
     */
    public ActivityCountDownTimer countDownTimer = null;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, the
     * main thread. Listener callbacks are posted through it so list updates run there.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dispatches by code: 1 appends and may scroll, 2 passes the message to addNewMessage,
            // and 3 interprets it as a command. Other codes are ignored.
            switch (msg.what) {
                case 1:// 追加
                    addMessageAndScroll((io.rong.imlib.model.Message) msg.obj, false);
                    break;
                case 2:
                    addNewMessage((io.rong.imlib.model.Message) msg.obj);
                    break;
                case 3:// 命令消息
                    handleCommandMessage((io.rong.imlib.model.Message) msg.obj);
                    break;
            }
        }
    };

    @Override
    public int getLayoutView() {
        return R.layout.willcompany;
    }

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
    }

    @Override
    public void initLayoutView() {
        // Reads the group parameters. If the extra is absent, these lookups are skipped, leaving
        // title empty and groupId and memberCount at 0.
        chatInfo = getIntent().getParcelableExtra(StringDecoder.decode("", ""));
        if (chatInfo != null) {
            title = chatInfo.getString(StringDecoder.decode("", ""));
            groupId = chatInfo.getInt(StringDecoder.decode("", ""));
            memberCount = chatInfo.getInt(StringDecoder.decode("", ""));
        }
        titleBar = findViewById(R.id.common_title_bar);
        // TruncateAt.valueOf parses an enum constant by name and throws IllegalArgumentException
        // for a name that is not one.
        titleBar.titleView.setEllipsize(TextUtils.TruncateAt.valueOf(StringDecoder.decode("", "")));
        if (chatInfo != null) {
            // Title is formatted from the group name and member count. loadGroupDetail and the
            // member-join command format it again later.
            titleBar.setAppTitle(ImageName.getAppString(R.string.touchmassive, title, memberCount));
        }
        titleBar.setRightResource(R.mipmap.luckcapability, 0);
        // Left button closes the screen, which through the finish override also leaves the group.
        // Right button opens the support page.
        titleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                if (id == R.id.title_left_btn) {
                    finish();
                } else if (id == R.id.title_right_btn) {
                    new ConfigMenuRouter().openSupportDefault(MarketingClinicalActivity.this);
                }
            }
        });
        listView = findViewById(R.id.list_view);
        netErrorLayout = findViewById(R.id.net_error_layout);
        emptyView = findViewById(R.id.rl_empty);
        animLayout = findViewById(R.id.animLayout);
        notifyLayout = findViewById(R.id.notify_layout);
        notifyTitleView = findViewById(R.id.notify_title_view);
        couponView = findViewById(R.id.coupon_view_layout);
        couponTitle = findViewById(R.id.coupon_view_title);
        //广告banner
        topBanner = findViewById(R.id.top_banner);
        imageBannerTop = findViewById(R.id.image_banner_top);
        arrowView = findViewById(R.id.arrow_view);
        selectImage = findViewById(R.id.image_select);
        sendButton = findViewById(R.id.btn_send);
        inputText = findViewById(R.id.input_text);
        bottomLayout = findViewById(R.id.bottom_layout);
        tipsView = findViewById(R.id.view_tips);
        couponView.setBackground(ImageLoader.loadDrawable(ImageName.getApp(), PmDeputy.chat_detail_icon1));
        // Retrying from the error layout reloads both history and group detail through errorClick.
        netErrorLayout.setClickListener(new View.OnClickListener() {// 重试
            @Override
            public void onClick(View v) {
                errorClick(v);
            }
        });
        // Closing the coupon strip cancels and drops the timer so its ticks stop writing to
        // couponTitle. couponReady keeps whatever value it last had.
        findViewById(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownTimer != null) {
                    countDownTimer.cancelTimer();
                    countDownTimer = null;
                }
                couponView.setVisibility(View.GONE);
            }
        });
        // These four views share the activity's onClick, which tells them apart by id.
        arrowView.setOnClickListener(this);
        selectImage.setOnClickListener(this);
        couponTitle.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Any text shows the send button and hides the image button. Empty input hides send
            // and brings the image button back only if photoEnabled is true.
            @Override
            public void afterTextChanged(Editable editable) {
                if (inputText.getText().toString().length() > 0) {
                    sendButton.setVisibility(View.VISIBLE);
                    selectImage.setVisibility(View.GONE);
                } else {
                    sendButton.setVisibility(View.GONE);
                    if (photoEnabled) {
                        selectImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        listView.setFootViewVisibility(false);
        presenter = new ApiClient(this);
        // Replaces the instance made at field initialisation; later notice rebuilds clear and
        // refill this one.
        noticeList = new DataCache();
        //图片
        imagePicker = new MediaPickerHelper(this, null);
        // Sizes the banner before any data arrives, so the images set by loadGroupDetail fill a
        // box with the correct ratio.
        adjustBannerSize();
        setDealTouchEvent(false);
    }

    /**
     * Wires the list and adapter, then starts loading. If the flag read from chatInfo is true, the
     * listener is registered and detail is loaded directly. Otherwise loadRoomState asks the
     * server first and does both only if the reply holds an info object.
     */
    @Override
    public void initViewData() {
        layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        adapter = new MessageAdapter(this, listView);
        listView.setAdapter(adapter);
        // The list's pull gesture now reaches onRefresh, which pages older history.
        listView.setLoadingListener(this);
        listView.setFootViewVisibility(false);
        // Load-more is switched off, so older messages come only through pull-to-refresh.
        listView.setNoMore(true);
        listView.refresh();
        listView.setRefreshHeader(new DesignerFact(this));
        // The empty view stays visible until showHistoryMessages sets the first page.
        emptyView.setVisibility(View.VISIBLE);
        if (chatInfo != null && chatInfo.getBoolean(StringDecoder.decode("", ""))) {
            registerMessageListener();
            loadGroupDetail();
        } else {
            loadRoomState();
        }
    }

    /**
     * 注册事件监听
     */
    @Override
    public void registerRxBus() {
        // Subscribes to a Boolean bus event. A true value retries loading, but only while the
        // network error layout is showing; other states ignore the event.
        bindSubscription(
                EventBus.getInstance().observe(StringDecoder.decode("", ""), Boolean.class)
                        .observeOn(MainScheduler.getScheduler())
                        .subscribe(new ThrowingConsumer<Boolean>() {
                            @Override
                            public void accept(Boolean enabled) {
                                try {
                                    // Unboxing a null event value throws here, and the catch below
                                    // logs it.
                                    if (enabled) {
                                        if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                                            errorClick(netErrorLayout);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
        );
        // Subscribes to item updates. When the updated item is one of the group's notice ids, the
        // notice ticker is rebuilt from cache.
        bindSubscription(
                EventBus.getInstance().observe(StringDecoder.decode("", ""), LapWorried.class)
                        .observeOn(MainScheduler.getScheduler())
                        .subscribe(new ThrowingConsumer<LapWorried>() {
                            @Override
                            public void accept(LapWorried info) {
                                if (info == null) {
                                    return;
                                }
                                try {
                                    if (chatInfo != null) {
                                        String noticeIds = chatInfo.getString(StringDecoder.decode("", ""));
                                        // The id match is a plain substring test on the raw id
                                        // string. For example, an id of 12 also matches a list
                                        // holding 112, and the rebuild then runs anyway.
                                        if (noticeIds.contains("" + info.getInt(StringDecoder.decode("", ""))) && !TextUtils.isEmpty(noticeIds) && JsonHelper.isWrappedString(noticeIds)) {
                                            try {
                                                // Parse errors are swallowed, leaving noticeList
                                                // cleared or partly filled. The build() check below
                                                // decides whether the view is touched.
                                                JSONArray array = new JSONArray(noticeIds);
                                                noticeList.clear();
                                                // Arrays of two or more are walked in full;
                                                // otherwise only element 0 is looked up. Ids with no
                                                // cache entry are skipped.
                                                if (array.length() > 1) {
                                                    for (int i = 0; i < array.length(); i++) {
                                                        LapWorried art = OrderCache.getInstance().getByKey(array.optString(i));
                                                        if (art != null) {
                                                            addNoticeItem(art);
                                                        }
                                                    }
                                                } else {
                                                    LapWorried art = OrderCache.getInstance().getByKey(array.optString(0));
                                                    if (art != null) {
                                                        addNoticeItem(art);
                                                    }
                                                }
                                            } catch (JSONException e) {
                                            }
                                            // An empty result, for example when no id had a cache
                                            // entry, leaves the ticker showing its previous text.
                                            if (noticeList.build().length() > 0) {
                                                if (notifyTitleView != null) {
                                                    notifyTitleView.setTextViewTitle(0, noticeList);
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
        );
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Online, the query is anchored at the adapter's oldest message so the descending fetch
        // returns the page before it. Offline, both indicators are closed at once so the header
        // doesn't keep spinning.
        if (NetworkUtils.isOnline()) {
            pageIndex = 2;
            lastMessageId = adapter.getFirstMessageId();
            lastTime = adapter.getFirstSentTime();
            loadRemoteHistory();
        } else {
            listView.refreshComplete();
            listView.loadMoreComplete();
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
    }

    /**
     * 错误提示,重试
     */
    public void errorClick(View view) {
        // Fast repeated taps and offline state end the retry before any view changes.
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (!NetworkUtils.checkActivityNetwork()) {
            return;
        }
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }
        if (animLayout != null) {
            animLayout.setVisibility(View.VISIBLE);
        }
        // Resets the screen to its loading layout; the banner, arrow, notice and coupon areas
        // reappear only if the reloaded detail asks for them.
        emptyView.setVisibility(View.VISIBLE);
        couponView.setVisibility(View.GONE);
        notifyLayout.setVisibility(View.GONE);
        arrowView.setVisibility(View.GONE);
        imageBannerTop.setVisibility(View.GONE);
        // The two requests run independently; history success flips historyLoaded, and detail
        // success restores the input, banner and countdown.
        loadRemoteHistory();
        loadGroupDetail();
    }

    /**
     * 拉取远程历史消息
     */
    public final void loadRemoteHistory() {

        // Fetches pageSize messages ending at lastTime, newest first, including ones already
        // stored locally. With lastTime 0 on the first load, this gives the latest 10.
        RemoteHistoryMsgOption option = new RemoteHistoryMsgOption();
        option.setDataTime(lastTime);
        option.setCount(pageSize);
        option.setOrder(RemoteHistoryMsgOption.PullOrder.DESCEND);
        option.setIncludeLocalExistMessage(true);
        // Group conversation keyed by groupId as a string, for example 42 becomes "42".
        RongIMClient.getInstance().getRemoteHistoryMessages(Conversation.ConversationType.GROUP, "" + groupId, option, new RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>>() {
            @Override
            public void onSuccess(List<io.rong.imlib.model.Message> list) {
                Log.d(logTag, StringDecoder.decode("", "") + list.size());
                // historyLoaded is set only after the page is in the adapter, so listener messages
                // can't arrive ahead of it.
                showHistoryMessages(list);
                historyLoaded = true;
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Log.d(logTag, StringDecoder.decode("", "") + e);
                // Only the first load shows the failure layout and toast. Errors during a
                // pull-to-refresh page are only logged.
                if (pageIndex == 1) {
                    onLoadFailed(StringDecoder.decode("", "") + e);
                }
            }
        });
    }

    /**
     * 显示远程历史消息
     */
    public final void showHistoryMessages(List<io.rong.imlib.model.Message> list) {
        // A refresh page, when items already exist, is prepended above them. Otherwise the list is
        // replaced, the empty view is hidden, and the list scrolls to the bottom after 200 ms,
        // giving the adapter time to lay out first.
        if (adapter.getItemCount() > 0 && pageIndex != 1) {// 存在本地消息且为第二页
            adapter.prependMessages(list);
            listView.refreshComplete();
            listView.loadMoreComplete();
        } else {
            listView.setVisibility(View.VISIBLE);
            adapter.setMessages(list);
            listView.refreshComplete();
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.smoothScrollToPosition(adapter.getItemCount());
                }
            }, 200);
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        // A page shorter than pageSize means history is exhausted. For example, 4 results with
        // pageSize 10 disable pull-to-refresh; a full 10 keeps it on.
        if (list.size() < pageSize) {
            listView.setPullRefreshEnabled(false);
        } else {
            listView.setPullRefreshEnabled(true);
        }
    }

    /**
     * 加载失败信息操作
     */
    public final void onLoadFailed(String errorMsg) {
        // Stops the refresh header and load-more, then shows the error layout with text from
        // RemoteConfigManager, over the empty view with the loading animation hidden.
        listView.refreshComplete();
        listView.setNoMore(true);
        if (netErrorLayout != null) {
            netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().selectedM);
            netErrorLayout.setVisibility(View.VISIBLE);
        }
        emptyView.setVisibility(View.VISIBLE);
        animLayout.setVisibility(View.GONE);
        // An empty message suppresses the toast, so callers can show the error layout alone.
        if (!"".equals(errorMsg)) {
            showToastPopWindow(errorMsg);
        }
    }

    /**
     * 处理新收到的消息
     */
    public final void addNewMessage(io.rong.imlib.model.Message msg) {
        // Calls adapter.removeMessage with the given message. Received messages and recall
        // commands both reach it through handler code 2; a null message or adapter is ignored.
        if (adapter != null && msg != null) {
            adapter.removeMessage(msg);
        }
    }

    /**
     * 发送图片
     */
    public final void sendImage(Uri msgUri) {
        // Image sends pass empty text, and text sends in onClick pass a null Uri, so each
        // ChatManager.send call carries one of the two.
        Log.d(logTag, StringDecoder.decode("", "") + msgUri);
        ChatManager.getInstance().send(msgUri, "");
    }

    /**
     * Appends one notice line: three spaces, then three fields joined by spaces, then a suffix.
     * The line is tinted by a colour chosen from a field's prefix. Tapping it opens a page
     * addressed by two ints from the same item.
     */
    public final void addNoticeItem(LapWorried notice) {
        String content = "   " + notice.getString(StringDecoder.decode("", ""));
        content += " " + notice.getString(StringDecoder.decode("", ""));
        content += " " + notice.getString(StringDecoder.decode("", "")) + StringDecoder.decode("", "");
        // colorType is -1 or 1 when the field starts with one of two prefixes, and 0 otherwise.
        // ThemeManager maps it to a colour.
        int colorType = 0;
        if (notice.getString(StringDecoder.decode("", "")).startsWith(StringDecoder.decode("", ""))) {
            colorType = -1;
        } else if (notice.getString(StringDecoder.decode("", "")).startsWith(StringDecoder.decode("", ""))) {
            colorType = 1;
        }
        noticeList.append(content, ThemeManager.getInstance().getTrendColor(colorType));
        noticeList.addClickable(content, new ButtonClickListener() {
            @Override
            public void onButtonClick(int contentId) {
                ActivityManager.startBeyondLocationWithFlag(MarketingClinicalActivity.this, notice.getInt(StringDecoder.decode("", "")), notice.getInt(StringDecoder.decode("", "")), 0, null);
            }
        });
    }

    /**
     * 开启倒计时
     */
    public final void startCountDown() {
        // Shows the coupon strip only while claims remain, with remainCount above 0. At 0 or below
        // it hides the strip and starts no timer.
        if (remainCount > 0) {
            couponView.setVisibility(View.VISIBLE);
        } else {
            couponView.setVisibility(View.GONE);
            return;
        }
        // Posted to the UI thread because command messages and server callbacks both call in here.
        // The old timer is cancelled first so two timers never write to couponTitle at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (countDownTimer != null) {
                    countDownTimer.cancelTimer();
                    countDownTimer = null;
                }
                // Duration in milliseconds with a one-second tick. For example, countdownMinutes 5
                // gives 5 × 60 × 1000 = 300000 ms, or 300 ticks.
                countDownTimer = new ActivityCountDownTimer(couponTitle, countdownMinutes * 60 * 1000, 1000);
                countDownTimer.start();
            }
        });
    }

    /**
     * 获取抢购凭证
     */
    public final void claimCoupon() {
        // Blocked with a toast while the countdown is still running. Before any timer has
        // finished, couponReady is false too.
        if (!couponReady) {
            showToastPopWindow(ImageName.getAppString(R.string.quotewhite));
            return;
        }
        // The loading indicator is hidden by showConfirmDialog on success or by onFailure.
        showLoading();
        presenter.submitReport(this, groupId, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The server reply is cast to JSONObject. The message, coupon id and code feed the
                // confirmation dialog.
                JSONObject results = (JSONObject) data;
                String msg = results.optString(StringDecoder.decode("", ""));
                int couponId = results.optInt(StringDecoder.decode("", ""));
                String couponCode = results.optString(StringDecoder.decode("", ""));
                showConfirmDialog(msg, couponId, couponCode);
                // One more claim is counted locally and the countdown restarts. For example, with
                // 3 total and 2 already sent, this claim makes 3 sent, 0 remain, and the strip
                // hides.
                sentCount += 1;
                remainCount = totalCount - sentCount;
                startCountDown();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                Log.d(logTag, StringDecoder.decode("", "") + errorCode + StringDecoder.decode("", "") + errorMsg);
                showToastPopWindow(errorMsg);
                hideLoading();
            }
        });
    }

    /**
     * Builds a one-button dialog with the server's message. Its button closes the dialog and
     * passes the coupon id, as a string, and the code to LoadingDialog.handleClick.
     */
    public final void showConfirmDialog(String msg, int couponId, String couponCode) {
        CommonDialog2.DialogBuilder builder = new CommonDialog2.DialogBuilder();
        builder.setIcon(R.mipmap.derivefront);
        builder.setTitle(ImageName.getAppString(R.string.televisionfire));
        builder.setContent(msg);
        builder.setButton(ImageName.getAppString(R.string.spaceanticipate));
        CommonDialog2 dialog = builder.build(this);
        dialog.setButtonClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                if (id == R.id.tv_dialog_btn1) {
                    dialog.dismiss();
                    LoadingDialog.handleClick(MarketingClinicalActivity.this, "" + couponId, couponCode, true);
                }
            }
        });
        dialog.show();
        // Ends the loading state opened in claimCoupon.
        hideLoading();
    }

    /**
     * Handles the image picker results. Any result other than RESULT_OK is ignored, and any
     * exception in either branch is caught and dropped, so a failed pick ends silently.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            Uri msgUri = null;
            switch (requestCode) {
                // Gallery result. When data is present, its Uri is used as is; the path lookup
                // runs only when data is null.
                case 3:// 相册
                    if (data != null) {
                        msgUri = data.getData();
                    } else {
                        // The path is tried first, then the picker's remembered camera file. If
                        // neither exists on disk, the remembered path is cleared and nothing is
                        // sent.
                        String picPath = imagePicker.resolveFilePath(data);// 获取文件路径
                        if (TextUtils.isEmpty(picPath) || !new File(picPath).exists()) {
                            picPath = imagePicker.cameraFilePath;
                            if (TextUtils.isEmpty(picPath) || !new File(picPath).exists()) {
                                imagePicker.cameraFilePath = null;
                                return;
                            }
                        }
                        msgUri = Uri.fromFile(new File(picPath));
                    }
                    // A Uri containing the checked text is refused with a toast before
                    // compression.
                    if (msgUri.toString().contains(StringDecoder.decode("", ""))) {
                        showToastPopWindow(ImageName.getAppString(R.string.aircraftannual));
                        return;
                    }
                    // 图片压缩
                    ImageUtils.compressImageAsync(mContext, msgUri, new OnImageLoadListener() {
                        @Override
                        public void onSuccess(Uri imageUri) {
                            sendImage(imageUri);
                        }

                        @Override
                        public void onError(Throwable e, Uri imageUri) {
                            sendImage(imageUri);
                        }
                    });
                    break;
                case 4:// 拍照
                    // From Android Q, the Uri the picker stored for the capture is used; older
                    // versions resolve a file path with the same fallback as the gallery branch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (imagePicker.photoUri != null) {
                            msgUri = imagePicker.photoUri;
                        }
                    } else {
                        String picPath = imagePicker.resolveFilePath(data);// 获取文件路径
                        if (TextUtils.isEmpty(picPath) || !new File(picPath).exists()) {
                            picPath = imagePicker.cameraFilePath;
                            if (TextUtils.isEmpty(picPath) || !new File(picPath).exists()) {
                                imagePicker.cameraFilePath = null;
                                return;
                            }
                        }
                        msgUri = Uri.fromFile(new File(picPath));
                    }
                    // 图片压缩
                    ImageUtils.compressImageAsync(mContext, msgUri, new OnImageLoadListener() {
                        @Override
                        public void onSuccess(Uri imageUri) {
                            sendImage(imageUri);
                        }

                        @Override
                        public void onError(Throwable e, Uri imageUri) {
                            sendImage(imageUri);
                        }
                    });
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Forwards permission results so the picker can continue the camera or gallery flow it asked
     * permissions for.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (imagePicker != null) {
            imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Fast repeated taps are dropped for all four handled views.
        if (ClickGuard.isFastClick()) {
            return;
        }
        // The arrow toggles the banner and swaps its own icon to match the new state.
        if (view.getId() == R.id.arrow_view) {
            if (imageBannerTop.getVisibility() == View.VISIBLE) {
                arrowView.setImageResource(R.mipmap.visibleherself);
                imageBannerTop.setVisibility(View.GONE);
            } else {
                arrowView.setImageResource(R.mipmap.significanceconduct);
                imageBannerTop.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.image_select) {
            if (imagePicker != null) {
                imagePicker.showPermissionDialog();
            }
        } else if (view.getId() == R.id.coupon_view_title) {
            claimCoupon();
        } else if (view.getId() == R.id.btn_send) {
            // A separate send-rate guard shows its own toast, so rapid sends are refused even when
            // the taps are spaced out.
            if (ClickGuard.isFastSend()) {
                Log.d(logTag, StringDecoder.decode("", ""));
                showToastPopWindow(ImageName.getAppString(R.string.lipwinter));
                return;
            }

            String msg = inputText.getText().toString();
            // Text longer than 100 characters is refused; exactly 100 is sent.
            if (msg.length() > 100) {
                showToastPopWindow(ImageName.getAppString(R.string.desireland));
                return;
            }
            // The input is not cleared here. onMessageSent clears it and adds the message to the
            // list once ChatManager reports the send.
            ChatManager.getInstance().send(null, msg);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so it stops writing to the view, and resets the ChatManager target
        // id set in registerMessageListener.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        ChatManager.getInstance().setTargetId("");
    }

    /**
     * Sets the banner to full screen width at a 1080:630 ratio. For example, a 1080 px screen
     * gives 630 px, and a 720 px screen gives 720 / 1080 × 630 = 420 px.
     */
    public final void adjustBannerSize() {
        ViewGroup.LayoutParams params = topBanner.getLayoutParams();
        float screenWidth = ScreenUtil.getInstance().getScreenWidth(this);
        float bannerWidth = screenWidth;
        params.width = (int) bannerWidth;
        params.height = (int) (bannerWidth / 1080.0f * 630.0f); // img: 1080*630 banner
        // Slides rotate every 5000 ms.
        topBanner.setLoopTime(5000);
    }

    /**
     * Each call of this finish also asks the server to leave the group. The request is made after
     * super.finish, so closing does not wait for it.
     */
    @Override
    public void finish() {
        super.finish();
        quitGroup();
    }

    public final void quitGroup() {
        // Success is ignored; a failure is only shown as a toast.
        presenter.quitGroup(this, groupId, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                showToastPopWindow(errorMsg);
            }
        });
    }

    /**
     * Parses the command payload as JSON and acts on its type field. The actions are: show a
     * notice, count a new member, set the countdown, reload detail, lock the input with or without
     * dropping the coupon, unlock the input, or drop the coupon. Payloads that are empty or not
     * wrapped JSON are ignored, and parse errors are swallowed.
     */
    public final void handleCommandMessage(io.rong.imlib.model.Message message) {
        // The cast holds because only messages with the command object name are sent with handler
        // code 3.
        String data = ((CommandMessage) message.getContent()).getData();
        Log.d(logTag, StringDecoder.decode("", "") + data);
        if (!TextUtils.isEmpty(data) && JsonHelper.isWrappedString(data)) {
            try {
                JSONObject dataObj = new JSONObject(data);
                String what = dataObj.optString(StringDecoder.decode("", ""));
                if (what.equals(StringDecoder.decode("", ""))) {
                    String notice = dataObj.optString(StringDecoder.decode("", ""));
                    showNotice(notice);
                } else if (what.equals(StringDecoder.decode("", ""))) {
                    if (chatInfo != null) {
                        // Shows memberCount + 1 from the stored count, then adds the command
                        // message itself to the list.
                        titleBar.setAppTitle(ImageName.getAppString(R.string.touchmassive, title, memberCount + 1));
                    }
                    addMessageAndScroll(message, false);
                } else if (what.equals(StringDecoder.decode("", ""))) {
                    // The config object sets a new duration and total. sentCount is kept, so
                    // remaining claims are recounted from the local count before the timer
                    // restarts.
                    if (dataObj.optJSONObject(StringDecoder.decode("", "")) != null) {
                        JSONObject results = dataObj.optJSONObject(StringDecoder.decode("", ""));
                        countdownMinutes = results.optInt(StringDecoder.decode("", ""));
                        totalCount = results.optInt(StringDecoder.decode("", ""));
                        remainCount = totalCount - sentCount;
                        startCountDown();
                    }
                } else if (what.equals(StringDecoder.decode("", ""))) {
                    loadGroupDetail();
                } else if (what.equals(StringDecoder.decode("", ""))) {
                    // Locks the input and image button and drops any running coupon countdown.
                    inputText.setBackgroundResource(R.drawable.adnaked);
                    inputText.setEncodeHint(R.string.texton);
                    inputText.setEnabled(false);
                    selectImage.setEnabled(false);
                    if (countDownTimer != null) {
                        countDownTimer.cancelTimer();
                        countDownTimer = null;
                    }
                    couponView.setVisibility(View.GONE);
                } else if (what.equals(StringDecoder.decode("", ""))) {
                    // Locks the input in the same way, but leaves the coupon countdown running.
                    inputText.setBackgroundResource(R.drawable.adnaked);
                    inputText.setEncodeHint(R.string.texton);
                    inputText.setEnabled(false);
                    selectImage.setEnabled(false);
                } else if (what.equals(StringDecoder.decode("", ""))) {
                    // Unlocks the input and image button with the normal background and hint.
                    inputText.setBackgroundResource(R.drawable.mountainactress);
                    inputText.setEncodeHint(R.string.differentlyindependent);
                    inputText.setEnabled(true);
                    selectImage.setEnabled(true);
                } else if (what.equals(StringDecoder.decode("", ""))) {
                    // Drops only the coupon countdown; the input state is left as it was.
                    if (countDownTimer != null) {
                        countDownTimer.cancelTimer();
                        countDownTimer = null;
                    }
                    couponView.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * 获取会员id
     */
    public ArrayList<Integer> getMemberIds() {
        // Collects an int field from each cached item whose key is listed in chatInfo's id string.
        // The list is empty when chatInfo is null, the string is empty or not wrapped JSON, or
        // parsing fails. Keys with no cache entry are skipped.
        ArrayList<Integer> list = new ArrayList<>();
        if (chatInfo != null) {
            String noticeIds = chatInfo.getString(StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(noticeIds) && JsonHelper.isWrappedString(noticeIds)) {
                try {
                    JSONArray array = new JSONArray(noticeIds);
                    for (int i = 0; i < array.length(); i++) {
                        LapWorried art = OrderCache.getInstance().getByKey(array.optString(i));
                        if (art != null) {
                            list.add(art.getInt(StringDecoder.decode("", "")));
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }
        return list;
    }

    //设置群通知
    public final void showNotice(String notice) {
        // Builds up to two ticker entries: first the notice list rebuilt from cached items, if it
        // is non-empty, then the plain notice text. The text gets a three-space indent and a fixed
        // colour. The notice layout is shown only when at least one entry exists.
        List<DataCache> notices = new ArrayList<>();
        if (chatInfo != null) {
            String noticeIds = chatInfo.getString(StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(noticeIds) && JsonHelper.isWrappedString(noticeIds)) {
                try {
                    JSONArray array = new JSONArray(noticeIds);
                    noticeList.clear();
                    if (array.length() > 1) {
                        for (int i = 0; i < array.length(); i++) {
                            LapWorried art = OrderCache.getInstance().getByKey(array.optString(i));
                            if (art != null) {
                                addNoticeItem(art);
                            }
                        }
                    } else {
                        LapWorried art = OrderCache.getInstance().getByKey(array.optString(0));
                        if (art != null) {
                            addNoticeItem(art);
                        }
                    }
                } catch (JSONException e) {
                }
                if (noticeList.build().length() > 0) {
                    notices.add(noticeList);
                }
            }
        }
        if (!TextUtils.isEmpty(notice)) {
            DataCache strBuilder = new DataCache();
            notice = "   " + notice;
            strBuilder.append(notice, getResources().getColor(R.color.mallconvert));
            notices.add(strBuilder);
        }
        if (notices.size() > 0) {
            // Both entries are shown at 13 text size in the same base colour.
            notifyTitleView.setNoticeList2(notices, getResources().getColor(R.color.mallconvert), 13.0F);
            notifyLayout.setVisibility(View.VISIBLE);
        } else {
            notifyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 注册融云监听
     */
    public final void registerMessageListener() {
        // Targets this group in ChatManager, installs the listener, then registers it with the
        // activity.
        ChatManager.getInstance().setTargetId("" + groupId);
        ChatManager.getInstance().setMessageListener(new ChatManager.MessageListener() {
            @Override
            public void onMessageReceived(io.rong.imlib.model.Message msg) {
                // Received messages go through handler code 2 like recalls.
                if (!historyLoaded) {//历史消息未加载完成，所有消息全部废弃
                    return;
                }
                Message message = new Message();
                message.what = 2;
                message.obj = msg;
                messageHandler.sendMessage(message);
            }

            @Override
            public void onMessageSent(io.rong.imlib.model.Message msg) {
                // The listener clears the input, then adds the sent message and forces a scroll to
                // the bottom.
                inputText.setText("");
                addMessageAndScroll(msg, true);
            }

            @Override
            public void onMessageArrived(io.rong.imlib.model.Message msg) {
                if (!historyLoaded) {//历史消息未加载完成，所有消息全部废弃
                    return;
                }
                // Three object names are appended as chat content, the recall name is removed
                // through code 2, and the command name is interpreted through code 3. Any other
                // name is dropped.
                if (msg.getObjectName().equals(StringDecoder.decode("", "")) || msg.getObjectName().equals(StringDecoder.decode("", "")) || msg.getObjectName().equals(StringDecoder.decode("", ""))) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = msg;
                    messageHandler.sendMessage(message);
                } else if (msg.getObjectName().equals(StringDecoder.decode("", ""))) {
                    RecallCommandMessage recallMsg = (RecallCommandMessage) msg.getContent();
                    Message message = new Message();
                    message.what = 2;
                    message.obj = msg;
                    messageHandler.sendMessage(message);
                } else if (msg.getObjectName().equals(StringDecoder.decode("", ""))) {
                    Message message = new Message();
                    message.what = 3;
                    message.obj = msg;
                    messageHandler.sendMessage(message);
                }
            }

            @Override
            public void onStateChanged(int state) {
                // Both state values show the failure layout, each with its own message.
                if (state == 1) {
                    onLoadFailed(StringDecoder.decode("", ""));
                } else {
                    onLoadFailed(StringDecoder.decode("", ""));
                }
            }

            @Override
            public void onReady() {
            }

            @Override
            public void onError(String targetId, RongIMClient.ErrorCode errorCode) {
                showToastPopWindow(targetId + errorCode.getValue());
            }

            @Override
            public void onHistoryReady() {
                // History is pulled when ChatManager reports it ready, so the first page depends
                // on this callback firing.
                loadRemoteHistory();
            }
        });
        ChatManager.getInstance().register(this, true);
    }

    /**
     * 添加消息，且需要时自动滚动
     */
    public final void addMessageAndScroll(io.rong.imlib.model.Message msg, boolean scrollWhenSend) {
        // Reads the last visible position and item count before adding, so the check sees the list
        // as the user saw it.
        if (adapter != null && msg != null) {
            int lastItemPosition = layoutManager.findLastVisibleItemPosition();
            int itemCount = adapter.getItemCount();
            adapter.addMessage(msg);
            // Scrolls when the user sent the message or the last visible position equals the old
            // count. For example, with 10 items it scrolls only if position 10 was visible;
            // otherwise a user reading older messages stays in place.
            if (scrollWhenSend || lastItemPosition == itemCount) {// 自己发送的消息或当前已在底部时滚动到底部
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.smoothScrollToPosition(adapter.getItemCount());
                    }
                }, 200);
            }
        }
    }

    /**
     * Asks the server whether the room can be entered. Only a reply with an info object goes on to
     * register the listener and load detail; a failure shows a toast and nothing else loads.
     */
    public final void loadRoomState() {
        presenter.fetchRoomState(this, groupId, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JSONObject dataObj = (JSONObject) data;
                JSONObject info = dataObj.optJSONObject(StringDecoder.decode("", ""));
                if (info != null) {
                    registerMessageListener();
                    loadGroupDetail();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                showToastPopWindow(errorMsg);
            }
        });

    }

    /**
     * Loads group detail and applies it. It sets the notice strip, quote ids, title, banner, input
     * lock state, the photo button and the coupon countdown.
     */
    public final void loadGroupDetail() {
        presenter.fetchGroupDetail(this, groupId, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JSONObject dataObj = (JSONObject) data;
                if (dataObj != null) {
                    // Notices are shown before quote ids are pushed; both read the same id string
                    // from chatInfo.
                    showNotice(dataObj.optString(StringDecoder.decode("", "")));
                    onSendQuote();
                    title = dataObj.optString(StringDecoder.decode("", ""));
                    memberCount = dataObj.optInt(StringDecoder.decode("", ""));
                    titleBar.setAppTitle(ImageName.getAppString(R.string.touchmassive, title, memberCount));
                    // A non-empty image list shows the banner and arrow, with Glide loading each
                    // URL. An absent or empty list hides both.
                    JSONArray bannerImages = dataObj.optJSONArray(StringDecoder.decode("", ""));
                    if (bannerImages != null && bannerImages.length() > 0) {
                        List<String> images = new ArrayList<>();
                        for (int i = 0; i < bannerImages.length(); i++) {
                            images.add(bannerImages.optString(i));
                        }
                        arrowView.setVisibility(View.VISIBLE);
                        imageBannerTop.setVisibility(View.VISIBLE);
                        topBanner.setBackgroundResource(R.color.nationalwhisper);
                        topBanner.setAdapter(new BannerImageAdapter<String>(images) {
                            @Override
                            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                                Glide.with(MarketingClinicalActivity.this).load(data).into(holder.imageView);
                            }
                        });
                    } else {
                        arrowView.setVisibility(View.GONE);
                        imageBannerTop.setVisibility(View.GONE);
                    }
                    // The silence flag is read from a nested object and stays false if that object
                    // is missing.
                    boolean groupSilence = false;
                    if (dataObj.optJSONObject(StringDecoder.decode("", "")) != null) {
                        groupSilence = dataObj.optJSONObject(StringDecoder.decode("", "")).optBoolean(StringDecoder.decode("", ""));
                    }
                    boolean countdown = true;
                    // Status 3, 4 and 1 each lock the input with their own hint and turn the
                    // countdown off. Any other status locks or unlocks the input according to the
                    // silence flag.
                    switch (dataObj.optInt(StringDecoder.decode("", ""))) {
                        case 3:
                            countdown = false;
                            inputText.setBackgroundResource(R.drawable.adnaked);
                            inputText.setEncodeHint(R.string.greatestgene);
                            inputText.setEnabled(false);
                            selectImage.setEnabled(false);
                            break;
                        case 4:
                            countdown = false;
                            inputText.setBackgroundResource(R.drawable.adnaked);
                            inputText.setEncodeHint(R.string.texton);
                            inputText.setEnabled(false);
                            selectImage.setEnabled(false);
                            break;
                        case 1:
                            countdown = false;
                            inputText.setBackgroundResource(R.drawable.adnaked);
                            inputText.setEncodeHint(R.string.regardingavailable);
                            inputText.setEnabled(false);
                            selectImage.setEnabled(false);
                            break;
                        default:
                            if (groupSilence) {
                                inputText.setBackgroundResource(R.drawable.adnaked);
                                inputText.setEncodeHint(R.string.texton);
                                inputText.setEnabled(false);
                                selectImage.setEnabled(false);
                            } else {
                                inputText.setBackgroundResource(R.drawable.mountainactress);
                                inputText.setEncodeHint(R.string.differentlyindependent);
                                inputText.setEnabled(true);
                                selectImage.setEnabled(true);
                            }
                            break;
                    }
                    tipsView.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    // Missing in the response reads as false, which hides the image button.
                    photoEnabled = dataObj.optBoolean(StringDecoder.decode("", ""));
                    if (photoEnabled) {
                        selectImage.setVisibility(View.VISIBLE);
                    } else {
                        selectImage.setVisibility(View.GONE);
                    }
                    // The countdown is applied only for statuses outside 3, 4 and 1, and only when
                    // its config object is present.
                    if (countdown && dataObj.optJSONObject(StringDecoder.decode("", "")) != null) {
                        JSONObject results = dataObj.optJSONObject(StringDecoder.decode("", ""));
                        countdownMinutes = results.optInt(StringDecoder.decode("", ""));
                        totalCount = results.optInt(StringDecoder.decode("", ""));
                        // Unlike the command path, sentCount comes from the server here. For
                        // example, 5 total and 2 sent gives 3 remaining.
                        sentCount = results.optInt(StringDecoder.decode("", ""));
                        remainCount = totalCount - sentCount;
                        startCountDown();
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                showToastPopWindow(errorMsg);
            }
        });
    }

    @Override
    public void onSendQuote() {
        // Publishes the member ids from chatInfo to RequestManager2; an empty list is passed when
        // no ids resolve.
        ArrayList<Integer> quoteMemberIds = getMemberIds();
        RequestManager2.getInstance().setQuoteIds(quoteMemberIds);
    }

    /**
     * Inner, non-static class, so it can set the activity's couponReady as it runs and finishes.
     */
    public class ActivityCountDownTimer extends CountDownTimer {
        /**
         * Weak so the timer does not keep the title view alive; each callback cancels itself if
         * the view is gone.
         */
        public WeakReference<TextView> viewRef;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         */
        public ActivityCountDownTimer(TextView view, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            viewRef = new WeakReference<>(view);
        }

        /**
         * Callback fired when the time is up.
         */
        @Override
        public void onFinish() {
            if (viewRef.get() == null) {
                cancelTimer();
                return;
            }
            viewRef.get().setText(ImageName.getAppString(R.string.silentmotion));
            // Finishing unlocks claimCoupon. A cancelled timer does not call onFinish, so
            // couponReady stays false.
            couponReady = true;
        }

        /**
         * Callback fired on regular interval.
         *
         * @param millisUntilFinished The amount of time until finished.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (viewRef.get() == null) {
                cancelTimer();
                return;
            }
            // Each tick keeps claims locked, including after a restart that follows a finished
            // countdown.
            couponReady = false;
            // Whole seconds are split into minutes and seconds. For example, 125400 ms gives 125
            // s, so min 2 and sec 5.
            int min = (int) (millisUntilFinished / 1000) / 60;
            int sec = (int) (millisUntilFinished / 1000) % 60;

            String text = "";
            // Values under 10 get a prefix before them. Minutes are followed by a separator, and
            // seconds end the text.
            if (min < 10) {
                text += StringDecoder.decode("", "") + min + StringDecoder.decode("", "");
            } else {
                text += min + StringDecoder.decode("", "");
            }
            if (sec < 10) {
                text += StringDecoder.decode("", "") + sec;
            } else {
                text += sec;
            }
            viewRef.get().setText(text);
        }

        /**
         * 取消倒计时
         */
        public void cancelTimer() {
            cancel();
        }
    }
}
