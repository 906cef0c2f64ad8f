/*
 * Shows one type of record list, chosen by the dataType argument, in a HouseFun list with paging,
 * next to separate loading, empty and network-error views. onRefresh and onLoadMore set pageIndex
 * and loadMode and call requestPage, which asks ApiClient.loadPagedList for a page. JsonHelper
 * turns the reply into an EstablishmentOccupy for handleResult, and failures go to handleError;
 * together these two decide which view is visible and whether more pages exist. Visibility
 * changes, the error view's retry, event-bus messages and item actions from RecordAdapter restart
 * loading through scrollToTopAndRefresh or onRetryClick.
 */
package app.list5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cookie.assistance.narrow.HouseFun;
import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import app.api.ApiClient;
import app.adapter.RecordAdapter;
import app.callback3.ItemActionListener;
import app.fragment.base.BaseFragment;
import app.json.JsonHelper;
import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;
import app.network.NetworkUtils;
import app.scheduler.MainScheduler;

import callback2.ThrowingConsumer;

import event.bus.EventBus;

import homepage.ClickGuard;

import java.util.Calendar;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.relate.bunch.budget.SubPlus;
import supposed.relate.ethics.safe.LoveHerself;

import text.StringDecoder;

public class PagedListFragment extends BaseFragment implements HouseFun.LoadingListener {

    public RecordAdapter adapter;
    /**
     * filterType and filterValue go out with every page request; startDate holds today's date once
     * initData has run.
     */
    public String startDate = "", filterType = "", filterValue = "";
    public Calendar calendar;
    public ApiClient api;
    /**
     * pageIndex is the next page to request: it is reset to firstPage on refresh and incremented
     * only after a full page in handleResult.
     */
    public int firstPage = 1, pageIndex = 1;
    public HouseFun recyclerView;
    public View emptyLayout;
    public TextView emptyTitle;
    public SubPlus loadingView;
    public LoveHerself netErrorView;
    /**
     * These flags can be set before the view exists; initView reapplies them through
     * setPagingEnabled.
     */
    public boolean pullRefreshEnabled = true;
    public boolean loadMoreEnabled = true;
    // 1 = refresh, 2 = load more
    public int loadMode = 1;
    /**
     * Holds the last visibility hint so that initData, which may run after the hint arrives, can
     * apply the visible-page setup.
     */
    public boolean userVisible = false;
    /**
     * onRefresh requests the first page only while this is false.
     */
    public boolean hasLoaded = false;
    public String dataType = StringDecoder.decode("", "");
    /**
     * Passed to loadPagedList as the size argument of every request.
     */
    public int pageSize = 2;

    /**
     * Stores the data type in the arguments so onCreate can read it back, including when the
     * system recreates the fragment.
     */
    public static synchronized PagedListFragment newInstance(String dataType) {
        PagedListFragment fragment = new PagedListFragment();
        Bundle args = new Bundle();
        args.putString(StringDecoder.decode("", ""), dataType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the refreshing state at the top of the list; does nothing before initView has found
     * the list.
     */
    public void scrollToTopAndRefresh() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            recyclerView.setRefreshing(true);
        }

    }

    /**
     * The flags are always stored. The list is changed only when load-more is turned off and the
     * list exists: load-more is disabled and a refresh starts. Passing true leaves the list's
     * current setting as it is.
     */
    public void setPagingEnabled(boolean loadMore, boolean refresh) {
        this.loadMoreEnabled = loadMore;
        this.pullRefreshEnabled = refresh;
        if (recyclerView != null) {
            if (!loadMore) {
                recyclerView.setLoadingMoreEnabled(false);
                recyclerView.refresh();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dnafaculty;
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.list_view);
        emptyLayout = rootView.findViewById(R.id.empty_title_layout);
        netErrorView = rootView.findViewById(R.id.net_error_layout);
        loadingView = rootView.findViewById(R.id.anim_view);
        loadingView.setImageSrc(R.mipmap.mightexposure);
        netErrorView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClick(v);
            }
        });
        emptyTitle = rootView.findViewById(R.id.empty_title);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Applies any paging flags that were set before the view existed.
        setPagingEnabled(loadMoreEnabled, pullRefreshEnabled);
    }


    @Override
    public void initData() {
        calendar = Calendar.getInstance();
        startDate = ClickGuard.format(calendar.getTime());
        api = new ApiClient(getActivity());
        // Any action reported by an item reloads the list from the top, whatever the position and
        // record.
        adapter = new RecordAdapter(getActivity(), dataType, recyclerView, emptyLayout, new ItemActionListener() {
            @Override
            public void onItemAction(int position, LapWorried action) {
                scrollToTopAndRefresh();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);

        // The adapter and the loading listener are attached before refresh(), so a callback that
        // refresh triggers reaches this fragment.
        recyclerView.refresh();
        // 当前 fragment 对用户可见时，设置筛选并刷新
        if (userVisible) {
            // filterType gets the date from ClickGuard.formatOffset(1), and filterValue gets
            // today's date.
            setFilter(ClickGuard.formatOffset(1), startDate);
            scrollToTopAndRefresh();
        }
    }

    @Override
    public void initListener() {
        // A true Boolean event retries only while the network-error view is showing; false is
        // ignored.
        this.addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Boolean.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean event) throws Exception {
                        if (event) {
                            if (netErrorView != null && netErrorView.getVisibility() == View.VISIBLE) {
                                onRetryClick(netErrorView);
                            }
                        }

                    }
                }));
        // A Bundle event retries under the same condition, whatever the bundle holds.
        this.addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle event) throws Exception {
                        if (netErrorView != null && netErrorView.getVisibility() == View.VISIBLE) {
                            onRetryClick(netErrorView);
                        }
                    }
                }));


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null when the fragment was built through newInstance.
        dataType = getArguments().getString(StringDecoder.decode("", ""));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super runs only while rootView is null, so a retained rootView is returned without
        // running the base creation path again.
        if (rootView == null) {
            super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Resets the list's state each time the fragment is shown again; onResume does the
            // same.
            recyclerView.resetState();
        }

    }

    @Override
    public void onRefresh() {
        // Starts at the first page in refresh mode. When NetworkUtils.isCurrentlyOffline() returns
        // false, handleError treats it as a first-page failure and shows the error view. Otherwise
        // the page is requested only while hasLoaded is false.
        pageIndex = firstPage;
        loadMode = 1;

        if (!NetworkUtils.isCurrentlyOffline()) {
            handleError("");
            return;
        }
        recyclerView.setRefreshEnabled(false);
        if (!hasLoaded) {
            requestPage(pageIndex);
        }
        // When setPagingEnabled turned pull refresh off, it is disabled on the list again after
        // each refresh.
        if (!pullRefreshEnabled) {
            recyclerView.setPullRefreshEnabled(false);
        }
    }

    @Override
    public void onLoadMore() {
        // Unlike onRefresh, this gates on checkActivityNetwork; on failure, handleError picks its
        // branch from pageIndex.
        loadMode = 2;
        if (!NetworkUtils.checkActivityNetwork()) {
            handleError("");
            return;
        }
        try {
            // Requests the next page only when the last record in the adapter is non-null; an
            // exception from that lookup is printed and no request is made.
            if (adapter.getRecord(adapter.getItemCount() - 1) != null) {
                requestPage(pageIndex);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerView.resetState();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is stored first so initData can still use it if the view is not built yet.
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // Retries when isCurrentlyOffline returns true and the error view is showing, and
            // then, whenever the list exists, scrolls to the top and shows refreshing.
            if (NetworkUtils.isCurrentlyOffline()) {
                if (netErrorView != null && netErrorView.getVisibility() == View.VISIBLE) {
                    onRetryClick(netErrorView);
                }
            }
            if (recyclerView != null) {
                scrollToTopAndRefresh();
            }
        }
    }

    public void onRetryClick(View v) {
        // Does nothing without an activity network, so the error view stays in place.
        if (!NetworkUtils.checkActivityNetwork()) return;
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            // refresh() restarts loading and setRefreshing(true) shows the indicator.
            recyclerView.refresh();
            recyclerView.setRefreshing(true);
        }
    }

    /**
     * Only stores the values; the next requestPage call sends them.
     */
    public void setFilter(String type, String value) {
        this.filterType = type;
        this.filterValue = value;
    }

    // 设置数据
    public final void handleResult(EstablishmentOccupy response) {
        // Appends only for a load-more while rows already exist. Otherwise it replaces the rows
        // and shows either the empty layout or the list, hiding the other views each time.
        if (adapter.getItemCount() > 0 && loadMode != 1) {
            adapter.addData(response);
            recyclerView.loadMoreComplete();
        } else {
            adapter.replaceData(response);
            recyclerView.refreshComplete();
            if (adapter.getItemCount() < 1) {
                emptyLayout.setVisibility(View.VISIBLE);
                netErrorView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
        //rv 加载到了 最后一页
        if (response.size() < 10) {
            // For example, 10 records move pageIndex from 1 to 2, while 3 records stop load-more
            // and leave pageIndex as it was.
            recyclerView.setNoMore(true);
        } else {
            recyclerView.setNoMore(false);
            pageIndex++;
        }
    }

    public final void handleError(String message) {
        // 第一页加载失败时显示网络错误视图
        if (pageIndex == firstPage) {
            // Clears no-more so a later successful refresh can page again; the error text shown
            // comes from remote config.
            recyclerView.refreshComplete();
            recyclerView.setNoMore(false);
            recyclerView.setVisibility(View.GONE);
            if (netErrorView != null) {
                netErrorView.setTextValue2(RemoteConfigManager.getInstance().netErrorMessage);
                netErrorView.setVisibility(View.VISIBLE);
            }
            emptyLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        } else {
            // A failure on a later page keeps the loaded rows visible and stops any further
            // load-more.
            recyclerView.loadMoreComplete();
            recyclerView.setNoMore(true);
        }
    }

    /**
     * The parameter shadows the field, so the page sent is the value passed in, not any later
     * change to the field.
     */
    public final void requestPage(final int pageIndex) {
        api.loadPagedList(hostActivity, pageSize, pageIndex, filterType, filterValue, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // Only a reply that JsonHelper.isWrappedString accepts becomes records; anything
                // else goes to handleError with an empty message.
                if (JsonHelper.isWrappedString(response.toString())) {
                    EstablishmentOccupy list = new EstablishmentOccupy();
                    JsonHelper.addStringRecords(list, response);
                    PagedListFragment.this.handleResult(list);
                } else {
                    PagedListFragment.this.handleError("");
                }
            }

            @Override
            public void onFailure(String statusCode, String responseName) {
                // A failure goes through the same first-page or later-page branching in
                // handleError.
                PagedListFragment.this.handleError(responseName);
            }
        });
    }

}
