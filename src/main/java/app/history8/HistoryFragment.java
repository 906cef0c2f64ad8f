/*
 * Shows a paged list of records filtered by a start and end date, with a date-range picker dialog,
 * an empty layout and a no-network layout. refresh() stores the date range and puts the list into
 * its refreshing state; the list's callbacks onRefresh and onLoadMore call loadPage, whose
 * repository callback sends parsed data to onOccupyLoaded and failures to onLoadError.
 * currentPage, loadType, startTime and endTime are shared across these calls: onRefresh resets the
 * page, onOccupyLoaded advances it after a full page, and loadPage queries with the last stored
 * range. initView must run before initData, because initData and the refresh path use listView.
 * Event-bus signals re-run retryLoading while the no-network layout is showing.
 */
package app.history8;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.news.RecordAdapter;
import app.api.ApiClient;
import app.fragment.base.BaseFragment;
import pickerbuilder.PickerBuilder;
import event.bus.EventBus;

import callback2.ThrowingConsumer;

import cookie.assistance.narrow.HouseFun;

import text.StringDecoder;

import homepage.ClickGuard;

import hyh.ph.bn.R;

import app.json.JsonHelper;

import pickerlistener.TimePickerListener;
import pickerlistener.TimePickerSelectListener;

import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;

import app.network.NetworkUtils;

import picker.DatePickerPopup;

import round.establishment.loose.safe.EstablishmentOccupy;

import app.scheduler.MainScheduler;

import supposed.character.couch.behind.ImageName;
import supposed.relate.bunch.budget.SubPlus;
import supposed.relate.ethics.safe.LoveHerself;

import toast.ToastUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 历史记录列表
 */
public class HistoryFragment extends BaseFragment implements HouseFun.LoadingListener {

    private HouseFun listView;//列表
    private SubPlus animView;//动画
    private View emptyLayout;//无数据提示
    private LoveHerself netErrorLayout;//无网络提示
    private TextView emptyTitle;//内容
    /**
     * Page number sent for the first request; onLoadError compares currentPage with it to tell a
     * failed first load from a failed load-more.
     */
    private int firstPage = 1;//第一页
    /**
     * Next page to request; onRefresh resets it, and onOccupyLoaded increases it only when a page
     * returned at least 10 records.
     */
    private int currentPage = firstPage;//当前页
    /**
     * When false, onRefresh turns pull-to-refresh off after starting its load; set through
     * updateListState.
     */
    private boolean refreshEnable = true;//刷新
    private boolean loadingMoreEnabled = true;//加载更多
    private RecordAdapter adapter;//列表逻辑
    private ApiClient repository;//数据仓库
    /**
     * Set by onRefresh (1) and onLoadMore (2) before each request; onOccupyLoaded appends results
     * only for 2 with a non-empty adapter, otherwise it replaces them.
     */
    private int loadType = 1;//1刷新 2加载更多
    /**
     * Mirrors setUserVisibleHint, so initData starts the first load only if the page is already
     * visible when data is initialised.
     */
    private boolean userVisible = false;//页面是否可见
    /**
     * Built once in setupTimePicker; its confirm button validates the range and refreshes the
     * list.
     */
    private DatePickerPopup timePicker;//时间选择器


    //数据交互
    private TextView startTimeView;//开始时间

    /**
     * Both time views hold the picked Date as their tag and its formatted text; validateTimeRange
     * compares the tags, while the confirm button queries with the text.
     */
    private TextView endTimeView;//结束时间

    //用于时间选择器的标志   1 表示开始时间  2 表示结束时间
    private int flag = 1;

    /**
     * Set in initData before setupTimePicker, which uses it as the picker's initial date and upper
     * bound.
     */
    private java.util.Calendar today;//当前日期
    protected String todayTime = "";//时间显示
    /**
     * Last date returned by the picker, whichever time view it went to.
     */
    private Date selectDate = null;//选中的时间
    /**
     * When true, onRefresh still resets page and load type but sends no request.
     */
    private boolean refresh = false;//为 true 时下拉刷新不请求数据
    /**
     * Date range of the current query, written by refresh() and read by each loadPage call; empty
     * until the first refresh.
     */
    private String startTime = "";
    private String endTime = "";

    /**
     * 初始化
     *
     * @return
     */
    public static synchronized HistoryFragment newInstance() {
        // The arguments bundle is empty; the fragment takes no parameters.
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dnafaculty;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        // Looks up views from rootView, so the root view must already be inflated; clicking the
        // error layout retries loading.
        listView = (HouseFun) rootView.findViewById(R.id.list_view);
        emptyLayout = rootView.findViewById(R.id.empty_title_layout);
        netErrorLayout = (LoveHerself) rootView.findViewById(R.id.net_error_layout);
        animView = (SubPlus) rootView.findViewById(R.id.anim_view);
        animView.setImageSrc(R.mipmap.mightexposure);
        //无网络时点击屏幕刷新
        netErrorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoading(v);
            }
        });
        emptyTitle = (TextView) rootView.findViewById(R.id.empty_title);
        emptyTitle.setText("");
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Pushes the current flags to the list; with both defaults true this changes nothing on
        // the list itself.
        updateListState(loadingMoreEnabled, refreshEnable);
    }

    @Override
    public void initData() {

        //交互数据
        today = java.util.Calendar.getInstance();
        // todayTime is the default end of the range and the initial text of both picker fields.
        todayTime = ClickGuard.formatDate(today.getTime());

        repository = new ApiClient(getActivity());
        adapter = new RecordAdapter(getActivity(), listView);
        listView.setAdapter(adapter);
        // Registers this fragment as the list's LoadingListener, so the list's refresh and
        // load-more events reach onRefresh and onLoadMore.
        listView.setLoadingListener(this);
        listView.reset();
        // setupTimePicker reads today, so it must come after today is assigned above.
        setupTimePicker();

        //保证可见时才初始化数据

        if (userVisible) {
            // Loads the range from ClickGuard.formatOffsetDate(2) to today; if the page is not
            // visible yet, setUserVisibleHint does this once it becomes visible.
            refresh(ClickGuard.formatOffsetDate(2), todayTime);
        }
    }

    private void setupTimePicker() {
        //时间选择器
        java.util.Calendar startDate = java.util.Calendar.getInstance();
        // Lower bound of the picker range; Calendar months are zero-based, so month 1 is February.
        startDate.set(1990, 1, 1);

        timePicker = new PickerBuilder(hostActivity, null)
                .setDate(today)
                .setLayout(R.layout.mostanger, new TimePickerListener() {//自定义布局，并设置相关按钮的监听事件

                    @Override
                    public void onLayoutInflated(View view) {

                        final View startLine = view.findViewById(R.id.start_time_line);
                        final View endLine = view.findViewById(R.id.end_time_line);

                        // Only the first header row of the custom layout is shown; the second is
                        // hidden.
                        final View lLayout = view.findViewById(R.id.ll_history_top_1);
                        final View rLayout = view.findViewById(R.id.ll_history_top_2);
                        lLayout.setVisibility(View.VISIBLE);
                        rLayout.setVisibility(View.GONE);
                        TextView tvSure = (TextView) view.findViewById(R.id.time_sure);

                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Validation may rewrite the text of either view, so the refresh
                                // reads the text only after it runs.
                                validateTimeRange();
                                refresh(startTimeView.getText().toString(), endTimeView.getText().toString());
                                timePicker.dismiss();
                            }
                        });

                        TextView tvCancel = (TextView) view.findViewById(R.id.time_cancel);
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.dismiss();
                            }
                        });
                        startTimeView = (TextView) view.findViewById(R.id.start_time);
                        startTimeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // flag 1 sends the next picker selection to the start view; the
                                // start text and line get R.color.farbelief and the end ones
                                // R.color.mallconvert.
                                flag = 1;
                                startTimeView.setTextColor(getResources().getColor(R.color.farbelief));
                                startLine.setBackgroundColor(getResources().getColor(R.color.farbelief));


                                endTimeView.setTextColor(getResources().getColor(R.color.mallconvert));
                                startLine.setBackgroundColor(getResources().getColor(R.color.farbelief));
                                endLine.setBackgroundColor(getResources().getColor(R.color.mallconvert));
                            }
                        });
                        endTimeView = (TextView) view.findViewById(R.id.end_time);
                        endTimeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // flag 2 sends the next selection to the end view and swaps the
                                // two colours.
                                flag = 2;
                                endTimeView.setTextColor(getResources().getColor(R.color.farbelief));
                                endLine.setBackgroundColor(getResources().getColor(R.color.farbelief));

                                startTimeView.setTextColor(getResources().getColor(R.color.mallconvert));
                                startLine.setBackgroundColor(getResources().getColor(R.color.farbelief));
                                startLine.setBackgroundColor(getResources().getColor(R.color.mallconvert));
                            }
                        });
                        // Both fields start with today's text and no tag, so validateTimeRange
                        // skips its checks until a date is picked.
                        startTimeView.setText("" + todayTime);//当前时间
                        endTimeView.setText("" + todayTime);//当前时间
                    }
                })
                .setCancelable(true)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabels("", "", "", "", "", "")
                .setRange(startDate, today)
                .setCancelable(false)
                .setDialog(true)
                .setOnTimeSelectListener(new TimePickerSelectListener() {
                    @Override
                    public void onTimeSelected(Date date) {
                        // The picked Date goes into the view chosen by flag, as its tag for
                        // validateTimeRange and as formatted text for the query.
                        selectDate = date;
                        if (flag == 1) {
                            startTimeView.setTag(date);
                            startTimeView.setText(ClickGuard.formatDate(date));
                        } else {
                            endTimeView.setTag(date);
                            endTimeView.setText(ClickGuard.formatDate(date));
                        }

                    }
                })
                .build();
    }

    @Override
    public void initListener() {
        // Each subscription is handed to addCallback; this one retries loading only when the event
        // carries true and the no-network layout is showing.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Boolean.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean synchronyEnable) {
                        try {
                            // A null Boolean fails on unboxing here and is caught below.
                            if (synchronyEnable) {
                                if (netErrorLayout != null) {
                                    if (netErrorLayout.getVisibility() == View.VISIBLE)
                                        retryLoading(netErrorLayout);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));


        // Any Bundle event retries loading while the no-network layout is showing, whatever the
        // bundle holds.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        try {
                            if (netErrorLayout != null) {
                                if (netErrorLayout.getVisibility() == View.VISIBLE)
                                    retryLoading(netErrorLayout);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super is called only while rootView is null, so later calls return the same root view
        // without rebuilding it.
        if (rootView == null)
            super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the list is notified through onPageVisible.
        if (!hidden) {
            listView.onPageVisible();
        }
    }


    @Override
    public void onLoadMore() {
        loadType = 2;
        // Without network, onLoadError runs; with currentPage past firstPage it only closes the
        // footer and marks no more data.
        if (!NetworkUtils.checkActivityNetwork()) {
            onLoadError("");
            return;
        }
        try {
            // Loads currentPage only when the adapter's last item is non-null; any exception from
            // this lookup is printed and no request is made.
            if (adapter.getItem(adapter.getItemCount() - 1) != null) {
                loadPage(currentPage);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Every refresh starts over at firstPage with loadType 1, so its result replaces the list.
        currentPage = firstPage;
        loadType = 1;
        if (!NetworkUtils.isCurrentlyOffline()) {
            onLoadError("");
            return;
        }
        // Hides the load-more footer while the first page loads.
        listView.showFooter(false);

        if (!refresh)
            loadPage(currentPage);
        // If refreshing is disabled, pull-to-refresh is switched off after this request starts.
        if (!refreshEnable)
            listView.setPullRefreshEnabled(false);
    }


    /**
     * 重载当前页
     */
    public void retryLoading(View v) {
        // Does nothing without network, leaving the error layout in place; otherwise swaps the
        // error layout for the animation and the list, and sets the list refreshing to reload.
        if (!NetworkUtils.checkActivityNetwork()) return;
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }
        if (animView != null)
            animView.setVisibility(View.VISIBLE);
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            listView.reset();
            listView.setRefreshing(true);
        }
    }

    /**
     * 分页请求记录
     */
    private void loadPage(int page) {
        // The request uses the stored startTime and endTime fields, so callers change the range
        // through refresh() first.
        repository.loadRecordList(hostActivity, page, startTime, endTime, new ResultCallback() {
            @Override
            public void onSuccess(Object t) {
                // A response that JsonHelper does not accept as a wrapped string is handled as a
                // failure with an empty message.
                if (JsonHelper.isWrappedString(t.toString())) {
                    EstablishmentOccupy data = new EstablishmentOccupy();
                    JsonHelper.addStringRecords(data, t);
                    onOccupyLoaded(data);
                } else {
                    String eMsg = "";
                    onLoadError(eMsg);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                onLoadError(msg);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Tells the list the page is visible each time the fragment resumes.
        listView.onPageVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored so that initData, if it runs later, knows to start the first load.
        userVisible = isVisibleToUser;

        if (userVisible) {
            //判断当前网络
            if (NetworkUtils.isCurrentlyOffline()) {
                // When isCurrentlyOffline() returns true and the error layout is showing,
                // retryLoading restores the list before the refresh below.
                if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                    retryLoading(netErrorLayout);
                }
            }

            if (listView != null) {
                // Each time the page becomes visible after its views exist, the range is reset to
                // the default and the list refreshed, dropping any range picked earlier.
                refresh(ClickGuard.formatOffsetDate(2), todayTime);
            }

        }

    }

    //加载列表信息
    private void onOccupyLoaded(EstablishmentOccupy pdata) {

        // Appends only for a load-more into a non-empty list; a refresh, or a load-more into an
        // empty list, replaces all items and then shows either the empty layout or the list.
        if (adapter.getItemCount() > 0 && loadType != 1) {
            adapter.addItems(pdata);
            listView.loadMoreComplete();
        } else {
            adapter.replaceItems(pdata);
            listView.refreshComplete();
            if (adapter.getItemCount() < 1) {
                emptyLayout.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                animView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                animView.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
        // Paging assumes 10 records per page: a refresh returning 10 records moves currentPage
        // from 1 to 2, and a load-more then returning 4 appends them, marks no more data and
        // leaves currentPage at 2.
        if (pdata.getCount() < 10)
            listView.setNoMore(true);
        else {
            listView.setNoMore(false);
            currentPage++;
        }
    }

    //加载失败
    private void onLoadError(String pMsg) {
        // A failure while still on the first page replaces the list with the no-network layout; a
        // failure on a later page only finishes the footer and marks no more data, keeping loaded
        // items.
        if (currentPage == firstPage) {
            listView.refreshComplete();
            listView.setNoMore(false);
            listView.setVisibility(View.GONE);
            if (netErrorLayout != null) {
                // The layout's text is taken from RemoteConfigManager's selectedK field.
                String _imgRes = RemoteConfigManager.getInstance().selectedK;
                netErrorLayout.setTextValue2(_imgRes);
                netErrorLayout.setVisibility(View.VISIBLE);
            }
            emptyLayout.setVisibility(View.GONE);
            animView.setVisibility(View.GONE);
        } else {
            listView.loadMoreComplete();
            listView.setNoMore(true);
        }
    }

    /**
     * 刷新列表的状态
     *
     * @param loadingMoreEnable
     * @param refreshEnable
     */
    public void updateListState(boolean loadingMoreEnable, boolean refreshEnable) {
        // Flags are stored even before the list exists; only disabling load-more is applied to the
        // list here, and enabling it again does not call setLoadingMoreEnabled(true).
        this.loadingMoreEnabled = loadingMoreEnable;
        this.refreshEnable = refreshEnable;
        if (listView != null) {
            if (!loadingMoreEnable) {
                listView.setLoadingMoreEnabled(false);
                listView.reset();
            }
        }
    }

    /**
     * 隐藏时间选择器
     */
    public void dismissTimePicker() {
        // Does nothing if the picker has not been built yet.
        if (timePicker != null)
            timePicker.hide();
    }


    private void refresh(String startTime, String endTime) {
        // Stores the range that loadPage reads, then scrolls to the top and sets the list
        // refreshing; no request is made in this method.
        this.startTime = startTime;
        this.endTime = endTime;
        if (listView != null) {
            listView.scrollToPosition(0);
            listView.setRefreshing(true);
        }

    }

    /**
     * 验证时间选择的合理性
     */
    private void validateTimeRange() {
        //如果开始时间早于基准时间，或者开始时间大于结束时间
        if (startTimeView.getTag() != null) {
            // A start date before ClickGuard.getBaseDate() shows a toast and resets the start text
            // to the base date and the end text to today; the tags keep the picked dates.
            if (ClickGuard.getBaseDate().after((Date) startTimeView.getTag())) {
                ToastUtil.showToast(hostActivity, ImageName.getAppString(R.string.pastbusy));
                //重置时间
                startTimeView.setText(ClickGuard.formatDate(ClickGuard.getBaseDate()));
                endTimeView.setText(ClickGuard.formatDate(today.getTime()));

            }
        }
        // Without both tags, the order of start and end is not checked.
        if (startTimeView.getTag() == null || endTimeView.getTag() == null) {
            return;
        }

        // If start is after end, only the end text moves to today; for example start on the 10th
        // and end on the 5th becomes a query from the 10th to today.
        if (((Date) startTimeView.getTag()).after(((Date) endTimeView.getTag()))) {
            endTimeView.setText(ClickGuard.formatDate(today.getTime()));
        }
    }


}
