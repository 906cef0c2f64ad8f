/*
 * Shows a paged list of records parsed with Gson into SegmentRaise, inside a SmartRefreshLayout
 * that provides load-more but not pull-to-refresh. The type argument from newInstance chooses
 * between two modes. One mode calls requestWithIntMap, shows at most two entries and turns off
 * touch and load-more. The other calls submitRecord with the search keyword and a date range and
 * pages through load-more. The fields page and state are shared: state 1 replaces the adapter
 * contents, state 2 appends. A Timer task is scheduled on resume or show, cancelled on pause, hide
 * and destroy, and reschedules itself after each poll; only the first mode adds the polled
 * entries, at the top.
 */
package app.raise.list;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import app.api.ApiClient;
import app.fragment.base.BaseFragment;
import api.BaseApi;
import callback2.ThrowingConsumer;
import text.StringDecoder;
import event.bus.EventBus;
import flags.AppFlags;
import homepage.ClickGuard;
import logging.Logger;
import app.network.NetworkUtils;
import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;
import app.scheduler.MainScheduler;
import app.tradeorder.TradeHistoryAdapter;

import cookie.climate.corporate.TribeSequence;

import establishment.application.loan.expand.SegmentRaise;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import supposed.character.couch.behind.ImageName;
import supposed.relate.bunch.budget.SubPlus;
import supposed.relate.ethics.safe.LoveHerself;

public class RaiseListFragment extends BaseFragment implements OnLoadMoreListener {


    /**
     * Stores type in the arguments; onCreate reads it back under the same key.
     */
    static synchronized public RaiseListFragment newInstance(String type) {
        RaiseListFragment fragment = new RaiseListFragment();
        Bundle args = new Bundle();
        args.putString(StringDecoder.decode("", ""), type);
        fragment.setArguments(args);
        return fragment;
    }

    public TribeSequence listView;
    public TextView emptyTitle;
    public LoveHerself netErrorLayout;
    public SubPlus animLayout;
    public ApiClient dataLoader;
    public int firstPage = 1;
    /**
     * In the paged mode, raised after each page of ten or more entries; in the other mode it stays
     * at firstPage.
     */
    public int page = firstPage;
    public int state = 1;
    public TradeHistoryAdapter adapter;
    public boolean loading = false;
    /**
     * Keyword sent with submitRecord, reread from AppFlags before each request.
     */
    public String lastKeyword = "";
    public View emptyLayout;
    public SmartRefreshLayout refreshLayout;

    /**
     * initData sets both dates to today, so the range covers a single day.
     */
    public String startDate = "";

    public String endDate = "";
    public String type = StringDecoder.decode("", "");

    @Override
    public int getLayoutId() {
        return R.layout.muslimhope;
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Polls while shown and stops while hidden.
        if (!hidden) {
            scheduleAutoRefresh();
        } else {
            cancelAutoRefresh();
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when online, with an adapter that holds no items.
        if (isVisibleToUser && NetworkUtils.isNetworkConnected()) {
            if (adapter != null) {
                if (adapter.getItemCount() <= 0) {
                    showLoadingAndReload();
                }
            }
        }
    }


    @Override
    public void initData() {
        endDate = ClickGuard.formatDate(Calendar.getInstance().getTime());
        startDate = ClickGuard.formatDate(Calendar.getInstance().getTime());
        dataLoader = new ApiClient(getActivity());
        adapter = new TradeHistoryAdapter(getActivity(), new ArrayList());
        listView.setAdapter(adapter);
        // Pull-to-refresh stays off; only the footer for load-more is installed.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(ImageName.getApp()));
        // The two-entry mode turns off touch and load-more; the other mode receives onLoadMore
        // calls.
        if (type.equals(StringDecoder.decode("", ""))) {
            listView.setTouchAble(false);
            refreshLayout.setEnableLoadMore(false);
        } else {
            listView.setTouchAble(true);
            refreshLayout.setOnLoadMoreListener(this);
        }
        requestList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(StringDecoder.decode("", ""));
        }
    }

    @Override
    public void initView() {
        listView = rootView.findViewById(R.id.list_view);
        emptyTitle = rootView.findViewById(R.id.empty_title);
        netErrorLayout = rootView.findViewById(R.id.net_error_layout);
        animLayout = rootView.findViewById(R.id.animLayout);
        emptyLayout = rootView.findViewById(R.id.rl_empty);
        refreshLayout = rootView.findViewById(R.id.refresh_root);
        netErrorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingAndReload();
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyTitle.setText(ImageName.getAppString(R.string.independentthank));
        animLayout.setImageSrc(R.mipmap.youradministrator);
    }

    @Override
    public void initListener() {
        addCallback(EventBus.getInstance()
                .observe(StringDecoder.decode("", ""), Boolean.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        try {
                            // A true event reloads only an empty list; exceptions are printed, not
                            // passed on.
                            if (aBoolean) {
                                if (adapter != null) {
                                    if (adapter.getItemCount() <= 0) {
                                        showLoadingAndReload();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        addCallback(EventBus.getInstance()
                .observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        try {
                            if (adapter != null) {
                                if (adapter.getItemCount() <= 0) {
                                    showLoadingAndReload();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener and view references are dropped, and any pending poll and the timer are
        // cancelled, so no task runs after destroy.
        if (listView != null) {
            listView.clearOnScrollListeners();
            listView = null;
        }
        if (refreshLayout != null) {
            refreshLayout = null;
        }
        cancelAutoRefresh();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        state = 2;
        // Ends the footer animation after 500 ms, whatever the request returns.
        refreshLayout.finishLoadMore(500);
        if (NetworkUtils.checkActivityNetwork()) {
            requestList();
        } else {
            showLoadError("");
        }
    }

    /**
     * The single pending poll, replaced each time one is scheduled.
     */
    public TimerTask timerTask;
    /**
     * java.util.Timer runs its tasks on one background thread, so loadPage starts off the main
     * thread.
     */
    public Timer timer = new Timer();

    public void cancelAutoRefresh() {
        if (timerTask != null) {
            // A cancelled TimerTask cannot be scheduled again, which is why scheduleAutoRefresh
            // builds a new one each time.
            timerTask.cancel();
            timerTask = null;
        }
    }

    public final void requestList() {
        // Offline, the error state is shown in place of a request.
        if (!NetworkUtils.isNetworkConnected()) {
            showLoadError("");
            return;
        }
        lastKeyword = AppFlags.getSearchKeyword();
        // Returns silently until AppFlags reports ready; the keyword has been read by then.
        if (!AppFlags.ready) {
            return;
        }
        loading = true;
        // Created here if missing, so a request does not depend on initData having run.
        if (dataLoader == null) {
            dataLoader = new ApiClient(getActivity());
        }
        if (type.equals(StringDecoder.decode("", ""))) {
            dataLoader.requestWithIntMap(page, new ResultCallback() {
                @Override
                public void onSuccess(Object obj) {
                    try {
                        // The response is turned into a string and parsed with Gson; loading is
                        // cleared after the try either way.
                        SegmentRaise baseModel = BaseApi.gson.fromJson(obj.toString(), SegmentRaise.class);
                        showRaises(baseModel);
                    } catch (Exception e) {
                    }
                    loading = false;
                }

                @Override
                public void onFailure(String code, String msg) {
                    loading = false;
                    showLoadError(msg);
                }
            });
        } else {
            dataLoader.submitRecord(page, lastKeyword, startDate, endDate, new ResultCallback() {
                @Override
                public void onSuccess(Object obj) {
                    try {
                        SegmentRaise baseModel = BaseApi.gson.fromJson(obj.toString(), SegmentRaise.class);
                        showRaises(baseModel);
                    } catch (Exception e) {
                    }
                    loading = false;
                }

                @Override
                public void onFailure(String code, String msg) {
                    loading = false;
                    showLoadError(msg);
                }

            });
        }
    }

    public final void showRaises(SegmentRaise model) {
        List<SegmentRaise.DataBeanX.DataBean> list = model.getData().getData();
        // An empty result chooses the empty-state text by invite status; the layout itself changes
        // further down.
        if (list == null || list.size() == 0) {
            if (AppFlags.isInviteUser()) {
                emptyTitle.setText(ImageName.getAppString(R.string.invitebit));
            } else {
                emptyTitle.setText(ImageName.getAppString(R.string.independentthank));
            }
        }
        // Replaces when the adapter is empty or in refresh mode; otherwise appends.
        if (adapter.getItemCount() <= 0 || state == 1) {
            if (type.equals(StringDecoder.decode("", ""))) {
                // This list type shows only the first two entries
                if (list.size() > 2) {
                    // For example, five entries show only the first two, while two or fewer show
                    // as they are.
                    List<SegmentRaise.DataBeanX.DataBean> list2 = new ArrayList();
                    list2.add(list.get(0));
                    list2.add(list.get(1));
                    adapter.replaceItems(list2);
                } else {
                    adapter.replaceItems(list);
                }
            } else {
                adapter.replaceItems(list);
            }
            if (adapter.getItemCount() < 1) {
                emptyLayout.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                animLayout.setVisibility(View.GONE);
                emptyTitle.setVisibility(View.VISIBLE);
                // An empty result also closes load-more.
                refreshLayout.setEnableLoadMore(false);
            } else {
                emptyLayout.setVisibility(View.GONE);
                animLayout.setVisibility(View.GONE);
                if (type.equals(StringDecoder.decode("", ""))) {
                    // The two-entry mode starts polling once it has rows.
                    scheduleAutoRefresh();
                }
            }
        } else {
            adapter.addNewItems(list);
            refreshLayout.setEnableLoadMore(true);
        }
        // Fewer than ten entries close load-more. For example, in the paged mode, 10 entries on
        // page 1 move page to 2, while 4 entries end paging.
        if (list.size() < 10) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            if (!type.equals(StringDecoder.decode("", ""))) {
                page++;
            }
        }

    }

    public final void showLoadError(String msg) {
        // On the first page, the error layout shows the remotely configured network text and
        // load-more is closed; on later pages, only a non-empty message is shown, and only while
        // the fragment is resumed, visible and attached.
        if (page == firstPage) {
            if (netErrorLayout != null) {
                netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().netErrorText);
                netErrorLayout.setVisibility(View.VISIBLE);
            }
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTitle.setVisibility(View.GONE);
            animLayout.setVisibility(View.GONE);
            refreshLayout.setEnableLoadMore(false);
        } else {
            if (isResumed() && isVisible() && getActivity() != null) {
                if (!"".equals(msg)) {
                    showLoading2(msg);
                }
            }
        }
    }


    public void onPause() {
        super.onPause();
        // Stops polling while paused; onResume schedules it again.
        cancelAutoRefresh();
    }

    public void resetPaging() {
        // Returns to page one in replace mode, hides the error and empty title, then requests.
        state = 1;
        page = firstPage;
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }
        if (emptyTitle != null) {
            emptyTitle.setVisibility(View.GONE);
        }
        requestList();
    }

    public void showLoadingAndReload() {
        // Offline, this does nothing; otherwise it shows the loading animation and requests with
        // the current page and state, without resetting them.
        if (!NetworkUtils.checkActivityNetwork()) {
            return;
        }
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }
        if (animLayout != null) {
            animLayout.setVisibility(View.VISIBLE);
        }
        requestList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Schedules polling on resume in both modes, though only the two-entry mode uses the
        // results.
        scheduleAutoRefresh();
    }


    // Polls for the newest entries two seconds from now
    public void scheduleAutoRefresh() {

        try {
            // Cancelling first keeps at most one poll pending.
            cancelAutoRefresh();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    loadPage();
                }
            };
            // A one-shot run after 2000 ms; loadPage reschedules it after each response, which
            // makes it repeat.
            timer.schedule(timerTask, 2000);
        } catch (Exception e) {
            Logger.error(StringDecoder.decode("", ""), e);
        }
    }


    public final void prependRaises(SegmentRaise model) {
        List<SegmentRaise.DataBeanX.DataBean> newList = model.getData().getData();
        // Polled entries are used only in the two-entry mode: up to the first two go to the top
        // and the list scrolls to them; an empty result changes nothing.
        if (type.equals(StringDecoder.decode("", ""))) {
            if (newList.size() > 0) {
                if (newList.size() > 2) {
                    List<SegmentRaise.DataBeanX.DataBean> list2 = new ArrayList();
                    list2.add(newList.get(0));
                    list2.add(newList.get(1));
                    adapter.addLatest(list2);
                } else {
                    adapter.addLatest(newList);
                }
                listView.scrollToPosition(0);
            }
        }
    }

    public final void loadPage() {
        // Offline, this returns without rescheduling, so polling stops until the next resume or
        // show.
        if (!NetworkUtils.isNetworkConnected()) {
            return;
        }
        String newKeyword = AppFlags.getSearchKeyword();
        lastKeyword = newKeyword;
        if (!AppFlags.ready) {
            return;
        }
        loading = true;
        if (dataLoader == null) {
            dataLoader = new ApiClient(getActivity());
        }
        // Always uses requestWithIntMap with the current page, whatever the mode.
        dataLoader.requestWithIntMap(page, new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    SegmentRaise baseModel = BaseApi.gson.fromJson(obj.toString(), SegmentRaise.class);
                    prependRaises(baseModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loading = false;
                // Reschedules only while resumed and not hidden, so polling does not continue in
                // the background.
                if (isResumed() && !isHidden()) {
                    scheduleAutoRefresh();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                loading = false;
                if (isResumed() && !isHidden()) {
                    scheduleAutoRefresh();
                }
            }

        });
    }


}
