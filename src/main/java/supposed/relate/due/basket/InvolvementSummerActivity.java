/*
 * Shows a paged list of notices for the category passed in the launching Intent, with
 * pull-to-refresh and load-more requests sent through a RequestController that wraps an
 * ApiRequester. initViewData reads the extras, prepares the empty view, title bar and list, and
 * then setupRefresh calls reload, which resets the shared page counter to 1. The loadPage callback
 * replaces the list for page 1 or appends later pages, then advances that counter, so loadNextPage
 * asks for the page after the last one loaded. The inner NewsAdapter colours each title, formats
 * its time, picks an action label from clickType and routes taps on that label to other screens;
 * tapping a row opens a detail screen and marks the row read. An event-bus subscription reloads
 * the list while the empty view is showing.
 */
package supposed.relate.due.basket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import event.bus.EventBus;

import callback2.ThrowingConsumer;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import cookie.self.association.remaining.LapWorried;

import app.core.OrderCache;

import data.session.ObjectCache;

import establishment.application.walk.hearing.NoticeListResponse;
import establishment.pop.roughly.visible.TroopWaitActivity;

import gemini.its.TubeCouncil;

import app.history.BaseActivity;

import holder.ValueSink;

import homepage.ClickGuard;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

import app.menu.MenuDispatcher;

import morning.parking.SignificanceDimension;

import app.net2.RemoteConfigManager;

import app.network.NetworkUtils;

import app.occupy.parse.OccupyParser;

import adapter.AmountItem;

import app.request2.ReportManager;

import request.RequestController;

import app.menu2.ConfigMenuRouter;

import app.scheduler.MainScheduler;

import app.session.AuthFlow;

import supposed.character.couch.behind.ImageName;
import supposed.character.drive.composition.HelpVehicle;
import supposed.relate.bunch.budget.SubPlus;

import app.time.DateFormatter;

import app.ui2.ButtonClickListener;

import app.webview.ApiRequester;

/**
 * 消息列表
 */
public class InvolvementSummerActivity extends BaseActivity {

    /**
     * Log tag used when a page request fails in loadPage.
     */
    public static final String TAG = text.StringDecoder.decode("", "") + InvolvementSummerActivity.class.getSimpleName();
    public String type;
    public String title;
    /**
     * Intent extra keys read in initViewData for the category and the title-bar text.
     */
    public final String typeKey = text.StringDecoder.decode("", "");
    public final String titleKey = text.StringDecoder.decode("", "");
    public NewsAdapter adapter;
    /**
     * Initial data list handed to NewsAdapter in setupRecyclerView.
     */
    public List<NoticeListResponse.Result> items = new ArrayList<>();
    public SignificanceDimension emptyView;
    /**
     * Next page to request: reload sets it to 1, and each successful response with data increments
     * it. For example, once page 1 has loaded it becomes 2, and loadNextPage then asks for page 2.
     */
    public int page = 1;
    /**
     * Total page count from the latest successful response, written in loadPage.
     */
    public int totalPage = 0;
    public SubPlus animView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Compared with type in convert to choose between the two label rule sets.
     */
    public String specialType = text.StringDecoder.decode("", "");
    /**
     * Its pending callbacks and messages are removed in onDestroy.
     */
    public Handler handler = new Handler();
    public int firstPage = 1;
    /**
     * presenter is created here and wrapped by dataLoader, and loadPage sends every request
     * through dataLoader.
     */
    public ApiRequester presenter;
    public RequestController dataLoader;

    @Override
    public int getLayoutView() {
        return R.layout.batterygiant;
    }

    @Override
    public void initLayoutView() {
        // initViewData and the setup methods use these fields, so they have to be bound before it
        // runs.
        emptyView = findViewById(R.id.noMessageLayout);
        refreshLayout = findViewById(R.id.newsListSmartRefreshLayout);
        recyclerView = findViewById(R.id.newsListRecyclerView);
        animView = findViewById(R.id.newsAnim);
        presenter = new ApiRequester(this);
        dataLoader = new RequestController(presenter);
    }

    @Override
    public void initViewData() {
        Intent intent = getIntent();
        // type selects which notices are requested and which label rules convert applies; a
        // missing or empty type finishes the activity.
        type = intent.getStringExtra(typeKey);
        title = intent.getStringExtra(titleKey);
        if (TextUtils.isEmpty(type)) {
            finish();
        }
        // The empty view starts visible and is hidden later only when page 1 returns items.
        updateEmptyView();

        // setupRecyclerView must create the adapter before setupRefresh runs, because setupRefresh
        // calls reload and its callback writes into the adapter.
        setupTitleBar();
        setupRecyclerView();
        setupRefresh();
    }

    /**
     * Builds request parameters through ConfigMenuRouter from the title and id, adds fixed flags,
     * a resource string and the given type, then opens the detail screen through ActivityManager.
     */
    public final void launchDetail(String title, String type, String id) {
        LapWorried requestParams = new ConfigMenuRouter().buildRequestParams(
                text.StringDecoder.decode("", "")
                , title
                , id);
        requestParams.putBoolean(text.StringDecoder.decode("", ""), true);
        requestParams.putString(text.StringDecoder.decode("", ""), ImageName.getAppString(R.string.bossrapid));
        requestParams.putString(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
        requestParams.putString(text.StringDecoder.decode("", ""), type);
        ActivityManager.startNetRecordingWithDefault(InvolvementSummerActivity.this, requestParams);
    }

    public final void updateEmptyView() {
        // When the network is reported offline, only the empty view's title is replaced. Otherwise
        // showEmptyState shows the view with its retry button and hides the list and the
        // animation.
        if (!NetworkUtils.isCurrentlyOffline()) {
            showEmptyState();
        } else {
            emptyView.setEmptyTitle(ImageName.getAppString(R.string.distinctionchart));
        }
    }

    public void setupRecyclerView() {
        adapter = new NewsAdapter(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        //item点击
        adapter.setOnItemClickListener(new AmountItem.OnItemClickListener() {
            @Override
            public void onItemClick(AmountItem adapter, View view, int position) {
                // Adapter items are NoticeListResponse.Result, so the cast matches what
                // NewsAdapter was built with.
                NoticeListResponse.Result item = (NoticeListResponse.Result) adapter.getItem(position);
                String id = String.valueOf(item.id);
                // id2 stays empty unless type matches one of the listed categories. In that case a
                // report log is sent and the raw id is passed as launchDetail's type argument.
                String id2 = "";
                // The decoded prefix plus the item id is passed to launchDetail as the id.
                String prefixedId = text.StringDecoder.decode("", "") + id;
                if (type.equals(text.StringDecoder.decode("", "")) || type.equals(text.StringDecoder.decode("", "")) ||
                    type.equals(text.StringDecoder.decode("", ""))
                    || type.equals(text.StringDecoder.decode("", "")) ||
                    type.equals(text.StringDecoder.decode("", "")))

                {
                    new ReportManager().reportLog(mContext, id, text.StringDecoder.decode("", ""), 2);
                    id2 = id;
                }

                launchDetail(item.title, id2, prefixedId);
                // Marking the row read and notifying its position makes convert redraw it without
                // the red dot or the two-colour title.
                item.isRead = true;
                adapter.notifyItemChanged(position);
            }
        });
    }

    public final void setupRefresh() {
        // reload runs before the listener is attached, so the first page is requested as soon as
        // the list is set up.
        reload();
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The delayed finish (2000 ms) stops the load-more spinner if no response comes;
                // loadPage finishes it as soon as its callback runs.
                refreshlayout.finishLoadMore(2000);
                loadNextPage();
            }

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // Same bound for the refresh spinner (3000 ms); reload then requests page 1 again.
                refreshlayout.finishRefresh(3000);
                reload();
            }
        });
    }

    public final void setupTitleBar() {
        // Title comes from the Intent extra read in initViewData.
        mTitleBar.titleView.setText(title);
        mTitleBar.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                // Only the left title button is handled; it closes the screen through the
                // overridden finish.
                if (id == R.id.title_left_btn) {
                    finish();
                }
            }
        });
    }

    @Override
    public void finish() {
        // Every finish sets RESULT_OK with an empty Intent before the activity closes.
        setResult(Activity.RESULT_OK, new Intent());
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Clears anything still queued on handler so nothing runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 内容列表 item 填充
     */
    public class NewsAdapter extends AmountItem<NoticeListResponse.Result, ValueSink> {

        /**
         * Binds each row to the item layout, starting from the given data list.
         */
        public NewsAdapter(List<NoticeListResponse.Result> data) {
            super(R.layout.potentiallyrepeatedly, data);
        }

        @Override
        public void convert(ValueSink holder, NoticeListResponse.Result item) {
            try {
                TextView title = holder.getView(R.id.tv_news_title);
                ImageView red = holder.getView(R.id.item_red);
                TextView time = holder.getView(R.id.tv_news_time);
                TextView content = holder.getView(R.id.tv_news_content);
                TextView details = holder.getView(R.id.tv_message_details);
                View line = holder.getView(R.id.underline);


                // Read state captured once, so the dot and the title colouring below agree.
                final boolean isRead = item.isRead;

                String titleStr = item.title;
                String contentStr = item.content;
                String timeStr = item.updateDate;


                // When the title contains both markers, i is the length of the text before the
                // first match of the split pattern plus one. For example, four characters before
                // the separator give i = 5, so the highlight covers indexes 0 to 4.
                SpannableString spannableString = new SpannableString(titleStr);
                int i = 0;
                if (titleStr.contains(text.StringDecoder.decode("", "")) && titleStr.contains(text.StringDecoder.decode("", ""))) {
                    i = titleStr.split(text.StringDecoder.decode("", ""))[0].length() + 1;
                }

                // Unread rows with the hint enabled show the red dot and give the prefix [0, i)
                // one colour and the rest another. With no prefix, and for every other row, the
                // whole title gets a single colour.
                if (!isRead && ClickGuard.isUnreadHintEnabled()) {
                    red.setVisibility(View.VISIBLE);
                    if (i > 0) {
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.farbelief)),
                                0, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.registerdecade)), i, titleStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.registerdecade)), 0, titleStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    red.setVisibility(View.GONE);
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.registerdecade)), 0, titleStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                title.setText(spannableString);

                content.setText(contentStr);
                // An empty time hides the text but keeps its space (INVISIBLE). Otherwise the
                // value is parsed as milliseconds and divided by 1000 before formatting, so
                // 1700000000000 becomes 1700000000. A non-numeric value throws and falls to the
                // outer catch.
                if ("".equals(timeStr)) {
                    time.setVisibility(View.INVISIBLE);
                } else {
                    time.setVisibility(View.VISIBLE);
                    time.setText(DateFormatter.getInstance().formatDayTime(Long.parseLong(timeStr) / 1000));
                }

                // A null clickType hides both the details label and the underline.
                if (item.clickType != null) {
                    // For the special category the label is always shown, with one of two texts.
                    if (type.equals(specialType)) {
                        details.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                        if (item.clickType.equals("") || item.clickType.equals(text.StringDecoder.decode("", ""))) {

                            details.setText(ImageName.getAppString(R.string.taskyeah));
                        } else {
                            details.setText(ImageName.getAppString(R.string.museumyourself));
                        }

                    } else {
                        // In the other categories the first matching test wins, and the exact
                        // matches are checked before the contains tests, so their order decides
                        // the label. When nothing matches, the label and underline are hidden.
                        if (item.clickType.equals(text.StringDecoder.decode("", ""))
                            || item.clickType.equals(text.StringDecoder.decode("", ""))
                            || item.clickType.equals(text.StringDecoder.decode("", ""))
                            || item.clickType.equals(text.StringDecoder.decode("", ""))
                            || item.clickType.equals(text.StringDecoder.decode("", ""))) {
                            details.setText(ImageName.getAppString(R.string.taskyeah));
                            details.setVisibility(View.VISIBLE);
                            line.setVisibility(View.VISIBLE);

                        } else if (item.clickType.equals(text.StringDecoder.decode("", ""))) {
                            details.setText(ImageName.getAppString(R.string.tendencyobservation));
                            details.setVisibility(View.VISIBLE);
                            line.setVisibility(View.VISIBLE);
                        } else if (item.clickType.equals(text.StringDecoder.decode("", ""))) {
                            details.setText(ImageName.getAppString(R.string.mealaffair));
                            details.setVisibility(View.VISIBLE);
                            line.setVisibility(View.VISIBLE);
                        } else if (item.clickType.contains(text.StringDecoder.decode("", ""))) {
                            details.setText(ImageName.getAppString(R.string.soonpack));
                            details.setVisibility(View.VISIBLE);
                            line.setVisibility(View.VISIBLE);
                        } else if (item.clickType.contains(text.StringDecoder.decode("", ""))) {
                            details.setText(ImageName.getAppString(R.string.itselfconsensus));
                            details.setVisibility(View.VISIBLE);
                            line.setVisibility(View.VISIBLE);
                        } else if (item.clickType.contains(text.StringDecoder.decode("", ""))) {
                            details.setText(ImageName.getAppString(R.string.taskyeah));
                            details.setVisibility(View.VISIBLE);
                            line.setVisibility(View.VISIBLE);
                        } else {
                            details.setVisibility(View.GONE);
                            line.setVisibility(View.GONE);
                        }
                    }
                } else {
                    details.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                }
                // The listener is set on every bind, including when the label is hidden, so it
                // always refers to the item currently in this row.
                details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps that follow too quickly after the previous one are ignored.
                        if (ClickGuard.isFastClick()) {
                            return;
                        }

                        if (item.clickType == null) {

                        } else if (item.clickType.equals(text.StringDecoder.decode("", ""))) {
                            // symbolId is parsed to an index and looked up in OrderCache. A cached
                            // entry with a nonzero value opens the target screen with that value;
                            // otherwise a toast is shown, and an empty symbolId does nothing.
                            String fank = item.symbolId;
                            if (!TextUtils.isEmpty(fank)) {
                                int fankId = OccupyParser.parseIndex(fank);
                                LapWorried fankTaskCache = OrderCache.getInstance().getById(fankId);
                                if(fankTaskCache!=null&&fankTaskCache.getInt(text.StringDecoder.decode("", ""))!=0){
                                    ActivityManager.startBeyondLocationWithFlag((Activity) context, fankId, fankTaskCache.getInt(text.StringDecoder.decode("", "")), 0, null);
                                }else{
                                    InvolvementSummerActivity.this.showToastPopWindow(ImageName.getAppString(R.string.facultysenior));
                                }
                            }
                        } else if (item.clickType.equals(text.StringDecoder.decode("", ""))) {
                            // The tab switch happens only if a TroopWaitActivity instance is
                            // cached under its class name plus mainNum.
                            TroopWaitActivity activity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                            if (activity != null) {
                                activity.switchTab(text.StringDecoder.decode("", ""), "");
                            }
                        } else {
                            // GTConfig state 0 opens the tourist screen with codes 202 and 2, and
                            // state 2 shows the login prompt on the enclosing activity. Any other
                            // state falls through to dispatch on clickType.
                            int a1 = GTConfig.instance().getState() == 0 ? 1 : 0;
                            int a2 = GTConfig.instance().getState() == 2 ? 1 : 0;
                            if (a1 != 0) {
                                ActivityManager.scheduleTouristCryActivity((Activity) context, 202, 2);
                            } else if (a2 != 0) {
                                getOuterActivity().showLoginPrompt((Activity) context);
                            } else {
                                if (item.clickType.equals("") || item.clickType.equals(text.StringDecoder.decode("", ""))) {
                                    ActivityManager.startFlavorEstateActivity(InvolvementSummerActivity.this);
                                } else if (item.clickType.equals(text.StringDecoder.decode("", ""))) {
                                    ActivityManager.startFlavorEstateWithValue(InvolvementSummerActivity.this, text.StringDecoder.decode("", ""));
                                } else if (item.clickType.equals(text.StringDecoder.decode("", ""))) {
                                    setResult(207);
                                    InvolvementSummerActivity.this.finish();
                                } else if (item.clickType.equals(text.StringDecoder.decode("", ""))) {
                                    ActivityManager.checkAndOpenOccurBuck((Activity) context);
                                } else if (!item.clickType.equals(text.StringDecoder.decode("", "")) && !item.clickType.contains(text.StringDecoder.decode("", ""))) {
                                    if (item.clickType.equals(text.StringDecoder.decode("", ""))) {
                                        ActivityManager.checkAndOpenOccurBuck((Activity) context);
                                    } else if (item.clickType.equals(text.StringDecoder.decode("", ""))) {
                                        ActivityManager.startBotherProvideActivity((Activity) context);
                                    } else if (item.clickType.equals(text.StringDecoder.decode("", ""))) {
                                        ActivityManager.startEarlyStirActivity((Activity) context, HelpVehicle.WalletType.UT);
                                    } else if (item.clickType.equals(text.StringDecoder.decode("", ""))) {
                                        ActivityManager.startTroopWaitActivityNoHistory((Activity) context, text.StringDecoder.decode("", ""), 0);
                                    } else if (item.clickType.equals(text.StringDecoder.decode("", ""))) {
                                        ActivityManager.startAnalyzeVoteActivity((Activity) context, text.StringDecoder.decode("", ""));
                                    } else if (item.clickType.equals(text.StringDecoder.decode("", ""))) {
                                        String fank = item.symbolId;
                                        if (!TextUtils.isEmpty(fank)) {
                                            int fankId = OccupyParser.parseIndex(fank);
                                            new LapWorried().putInt(text.StringDecoder.decode("", ""), fankId);
                                        }
                                    }
                                } else {
                                    ActivityManager.openWalletDialogWithAmount(context, 0.0d);
                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {

            }
        }

        /**
         * Lets the click listener reach showLoginPrompt on the enclosing activity.
         */
        final InvolvementSummerActivity getOuterActivity() {
            return InvolvementSummerActivity.this;
        }
    }

    /**
     * 显示没有数据 空视图
     */
    public final void showEmptyState() {
        // Each view is null-checked, so this tolerates running before the views are bound. The
        // retry button takes its label from RemoteConfigManager and reloads from page 1.
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setBtn(RemoteConfigManager.getInstance().selectedG, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reload();
                }
            });
        }

        ViewGroup mainContainer = recyclerView;
        if (mainContainer != null) {
            mainContainer.setVisibility(View.GONE);
        }

        SubPlus animForeground = animView;
        if (animForeground != null) {
            animForeground.setVisibility(View.GONE);
        }
    }

    /**
     * 根据数据显示或隐藏空视图
     */
    public final void updateEmptyState(int page, List<NoticeListResponse.Result> results) {
        // Only a first page with at least one item hides the empty view. Any other case, including
        // an empty or null first page, shows it with the retry button hidden.
        if (page == 1 && results != null && results.size() > 0) {
            
            if (emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setBtnVisibility(View.GONE);
        }
    }


    @Override
    public void registerRxBus() {
        // Listens for Bundle events on the decoded topic, delivered on the main scheduler. It
        // reloads only while the empty view is visible, so a populated list is not reset.
        bindSubscription(EventBus.getInstance()
                .observe(text.StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        try {
                            if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                                //如果 没有数据
                                reload();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    public final void showLoginPrompt(Activity activity) {
        // Sets the static MenuDispatcher flag before starting AuthFlow without a view, in mode 2.
        MenuDispatcher.reportSent = true;
        new AuthFlow(activity).startWithoutView(2, text.StringDecoder.decode("", ""));
    }

    public void loadPage(int page) {
        // Requests the given page for the current type and handles the result on the callback.
        dataLoader.requestPage(page, type, new ApiRequester.ResponseCallback() {
            @Override
            public void onResult(final ApiRequester.ApiResponse resp) {

                // Chooses which spinner to stop from the page field; the callers always pass that
                // field, so it matches the page requested.
                if (InvolvementSummerActivity.this.page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }

                // A successful response hides the loading animation and shows the refresh layout
                // and the list.
                if (resp.success) {
                    if (animView != null) {
                        animView.setVisibility(View.GONE);
                    }
                    refreshLayout.setVisibility(View.VISIBLE);
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    // Only a NoticeListResponse with non-null data and result changes the list or
                    // the page counter.
                    if (resp.data instanceof NoticeListResponse) {
                        NoticeListResponse notionBetter = (NoticeListResponse) resp.data;
                        NoticeListResponse.Data data = notionBetter.data;
                        if (data != null && data.result != null) {
                            List<NoticeListResponse.Result> results = data.result;
                            // Page 1 replaces the adapter data and updates the empty view; later
                            // pages are appended.
                            if (InvolvementSummerActivity.this.page == 1) {
                                InvolvementSummerActivity.this.updateEmptyState(InvolvementSummerActivity.this.page, results);
                                adapter.setNewData(data.result);
                            } else {
                                adapter.addData(results);
                            }

                            // With totalPage 3, loading page 3 leaves page at 3, which is not
                            // greater than 3, so it becomes 4. The response to the page 4 request
                            // then passes 4 > 3 and marks no more data.
                            if (InvolvementSummerActivity.this.page > data.totalPage) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            // The counter advances only here, so a failed or empty response leaves
                            // the same page to be requested again.
                            InvolvementSummerActivity.this.page++;
                            InvolvementSummerActivity.this.totalPage = data.totalPage;
                        }
                    }
                } else {
                    // Failures are logged with the error and show the empty state with its retry
                    // button.
                    logging.Logger.e(TAG, resp.success + text.StringDecoder.decode("", "") + resp.error);
                    showEmptyState();
                }
            }
        });
    }

    public void loadNextPage() {
        // Requests whatever page the last successful response advanced the counter to.
        loadPage(page);
    }

    public void reload() {
        // Resetting to 1 makes loadPage replace the list and re-evaluate the empty view.
        page = 1;
        loadPage(page);
    }

}
