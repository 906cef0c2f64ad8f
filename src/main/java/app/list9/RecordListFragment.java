/*
 * Shows a paged list of records for one category, fetching pages through ApiClient and feeding
 * them into a LapItemAdapter on a HouseFun list. Pull-to-refresh (onRefresh) restarts at the first
 * page and load-more (onLoadMore) asks for the next one, and both set loadType so onDataLoaded
 * knows whether to replace the adapter contents or add to them. requestPage sends the sort order,
 * page number and filter pair, then routes the response to onDataLoaded or, for a bad body or a
 * failure, to showEmpty. These result paths switch which of the list, empty view, loading
 * animation and network-error view is visible, and retryLoad or event-bus messages bring the list
 * back from the error view.
 */
package app.list9;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import lap.list.LapItemAdapter;

import app.api.ApiClient;

import app.fragment.base.BaseFragment;

import cookie.assistance.narrow.HouseFun;

import homepage.ClickGuard;

import text.StringDecoder;

import event.bus.EventBus;

import callback2.ThrowingConsumer;

import hyh.ph.bn.R;

import app.json.JsonHelper;

import java.util.Calendar;

import app.network.NetworkUtils;

import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;

import round.establishment.loose.safe.EstablishmentOccupy;

import app.scheduler.MainScheduler;

import supposed.relate.bunch.budget.SubPlus;
import supposed.relate.ethics.safe.LoveHerself;

public class RecordListFragment extends BaseFragment implements HouseFun.LoadingListener {
    public HouseFun listView;
    public LapItemAdapter adapter;
    /**
     * First page number; onRefresh resets pageIndex to it, and showEmpty compares against it to
     * tell a failed first load from a failed later page.
     */
    public int defaultPage = 1;
    /**
     * Next page to request; onDataLoaded advances it only after a page of 10 or more records.
     */
    public int pageIndex = 1;
    public boolean refreshEnabled = true;
    public boolean loadMoreEnabled = true;
    /**
     * 1 marks the pending request as a refresh and 2 as a load-more; onDataLoaded uses it to
     * choose between replacing and adding data.
     */
    public int loadType = 1;
    /**
     * Recorded by setUserVisibleHint so initData can start the first load if the fragment became
     * visible before its data was set up.
     */
    public boolean visibleToUser = false;
    public boolean noMoreData = false;
    public String today = "";
    public String filterKey = "";
    public String filterValue = "";
    public String category = StringDecoder.decode("", "");
    /**
     * Passed to the list request; stays -1 unless onCreate matches the category and sets it to 0.
     */
    public int sortOrder = -1;
    public Calendar calendar;
    public ApiClient requestHelper;
    public LoveHerself netErrorLayout;
    public SubPlus animView;
    public TextView emptyTitleView;
    public View emptyLayout;

    /**
     * Puts the category into the arguments; onCreate reads the arguments without a null check, so
     * the fragment has to be created through this method.
     */
    public static synchronized RecordListFragment newInstance(String category) {
        RecordListFragment fragment = new RecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("", ""), category);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Jumps to the first row and puts the list into its refreshing state; setUserVisibleHint calls
     * this each time the fragment becomes visible.
     */
    public void scrollToTop() {
        if (listView != null) {
            listView.scrollToPosition(0);
            listView.setRefreshing(true);
        }
    }

    /**
     * Stores both flags for later use; turning load-more off also disables it on the list at once,
     * while the refresh flag only takes effect inside onRefresh.
     */
    public void setLoadState(boolean loadMore, boolean refresh) {
        this.loadMoreEnabled = loadMore;
        this.refreshEnabled = refresh;
        if (listView != null && !loadMore) {
            listView.setLoadingMoreEnabled(false);
            listView.reset();
        }
    }

    @Override
    public void onLoadMore() {
        // Set before the network check so that a result reaching onDataLoaded is treated as an
        // additional page.
        loadType = 2;
        if (!NetworkUtils.checkActivityNetwork()) {
            showEmpty("");
            return;
        }
        try {
            // Requests the next page only when the last adapter item is non-null; with an empty
            // adapter the index is -1, and any exception from this lookup or the request is
            // printed and swallowed.
            if (adapter.getItemAt(adapter.getItemCount() - 1) != null) {
                requestPage(pageIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        // rootView must already hold the inflated layout; initData later relies on listView and
        // emptyLayout bound here.
        listView = (HouseFun) rootView.findViewById(R.id.list_view);
        emptyLayout = rootView.findViewById(R.id.empty_title_layout);
        netErrorLayout = (LoveHerself) rootView.findViewById(R.id.net_error_layout);
        animView = (SubPlus) rootView.findViewById(R.id.anim_view);
        animView.setImageSrc(R.mipmap.mightexposure);
        netErrorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad(v);
            }
        });
        emptyTitleView = (TextView) rootView.findViewById(R.id.empty_title);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Reapplies flags that setLoadState may have stored before the views existed.
        setLoadState(loadMoreEnabled, refreshEnabled);
    }

    @Override
    public void initData() {
        // today is the formatted current date and becomes the filter value if the fragment is
        // already visible.
        calendar = Calendar.getInstance();
        today = ClickGuard.formatDate(calendar.getTime());
        requestHelper = new ApiClient(getActivity());
        // The adapter also receives emptyLayout, and the fragment registers itself as the list's
        // loading listener so list events reach onRefresh and onLoadMore.
        adapter = new LapItemAdapter(getActivity(), category, listView, emptyLayout);
        listView.setAdapter(adapter);
        listView.setLoadingListener(this);
        listView.reset();
        // Covers setUserVisibleHint(true) arriving before initData: the filter becomes
        // getDateOffset(1) paired with today, then the list is scrolled up and set refreshing.
        if (visibleToUser) {
            setFilter(ClickGuard.getDateOffset(1), today);
            scrollToTop();
        }
    }

    @Override
    public void initListener() {
        // Both subscriptions are delivered on MainScheduler's scheduler and registered through
        // addCallback; each retries only while the network-error view is showing, and this first
        // one also needs a true payload.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Boolean.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean retry) throws Exception {
                        if (retry) {
                            if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                                retryLoad(netErrorLayout);
                            }
                        }
                    }
                }));
        // Any Bundle on this second channel triggers the same retry, whatever it contains.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("","") , Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                            retryLoad(netErrorLayout);
                        }
                    }
                }));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // sortOrder becomes 0 only when the category equals the decoded constant; every other
        // category keeps -1.
        category = getArguments().getString(StringDecoder.decode("", ""));
        if (category.equals(StringDecoder.decode("", ""))) {
            sortOrder = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        // super.onCreateView runs only while rootView is null, so a later call returns the same
        // view tree instead of building a new one.
        if (rootView == null) {
            super.onCreateView(inflater, parent, bundle);
        }
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            listView.notifyShown();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from the first page and marks loadType 1 before the network
        // check.
        pageIndex = defaultPage;
        loadType = 1;
        // On this branch the refresh ends in showEmpty, which on the first page shows the
        // network-error view.
        if (!NetworkUtils.isCurrentlyOffline()) {
            showEmpty("");
            return;
        }
        listView.setLoadingMore(false);
        // No request is made while noMoreData is set.
        if (!noMoreData) {
            requestPage(pageIndex);
        }
        // If refresh was turned off through setLoadState, pull-to-refresh is disabled once this
        // refresh pass has run.
        if (!refreshEnabled) {
            listView.setPullRefreshEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        listView.notifyShown();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // This can run before the views exist, hence the null checks; the stored flag lets
        // initData start loading later.
        visibleToUser = visible;
        if (visible) {
            if (NetworkUtils.isCurrentlyOffline()) {
                // Retry if network error view is visible
                if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                    retryLoad(netErrorLayout);
                }
            }
            if (listView != null) {
                scrollToTop();
            }
        }
    }

    /**
     * Returns without changes when checkActivityNetwork is false; otherwise it swaps the error
     * view for the animation and list, resets the list and sets it refreshing.
     */
    public void retryLoad(View view) {
        if (!NetworkUtils.checkActivityNetwork()) {
            return;
        }
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }
        if (animView != null) {
            animView.setVisibility(View.VISIBLE);
        }
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            listView.reset();
            listView.setRefreshing(true);
        }
    }

    public void setFilter(String key, String value) {
        this.filterKey = key;
        this.filterValue = value;
    }

    public final void onDataLoaded(EstablishmentOccupy e) {
        // Replaces the contents on a refresh or when the adapter is empty, then shows either
        // emptyLayout alone or the list alone depending on the new count; otherwise it passes the
        // page to setData and ends the load-more.
        if (adapter.getItemCount() <= 0 || loadType == 1) {
            adapter.replaceData(e);
            listView.finishRefresh();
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
        } else {
            adapter.setData(e);
            listView.finishLoadMore();
        }
        // A page with fewer than 10 records is taken as the last one. For example, 10 records on
        // page 1 move pageIndex to 2 and keep loading open, while 7 records set no-more and leave
        // pageIndex at 1.
        if (e.getCount() < 10) {
            listView.setNoMore(true);
        } else {
            listView.setNoMore(false);
            pageIndex++;
        }
    }

    public final void showEmpty(String message) {
        // On the first page a failure replaces the list with the network-error view, whose text
        // comes from RemoteConfigManager's selectedK; on later pages the list stays and load-more
        // is closed instead.
        if (pageIndex == defaultPage) {
            listView.finishRefresh();
            listView.setNoMore(false);
            listView.setVisibility(View.GONE);
            if (netErrorLayout != null) {
                netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().selectedK);
                netErrorLayout.setVisibility(View.VISIBLE);
            }
            emptyLayout.setVisibility(View.GONE);
            animView.setVisibility(View.GONE);
        } else {
            listView.finishLoadMore();
            listView.setNoMore(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dnafaculty;
    }

    public final void requestPage(int page) {
        // A success whose string form passes isWrappedString is built into an EstablishmentOccupy
        // by addStringRecords and handed to onDataLoaded; any other success body, or a failure,
        // goes to showEmpty.
        requestHelper.loadPagedList(hostActivity, sortOrder, page, filterKey, filterValue, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if (JsonHelper.isWrappedString(data.toString())) {
                    EstablishmentOccupy model = new EstablishmentOccupy();
                    JsonHelper.addStringRecords(model, data);
                    RecordListFragment.this.onDataLoaded(model);
                } else {
                    RecordListFragment.this.showEmpty("");
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                RecordListFragment.this.showEmpty(message);
            }
        });
    }
}
