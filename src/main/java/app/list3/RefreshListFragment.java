/*
 * Paged, pull-to-refresh list for one tab key. The list widget calls onRefresh and onLoadMore
 * through its LoadingListener, and both go through requestPage. A successful response goes to
 * renderData; a failure goes to showEmptyOrError. requestMode records whether a response replaces
 * the list (1) or is appended (2), and pageIndex advances only when a full page of ten arrives.
 * The network error panel, visibility changes and two event-bus subscriptions restart loading
 * through onRetryClick.
 */
package app.list3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import cookie.assistance.narrow.HouseFun;
import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import callback2.ThrowingConsumer;

import app.net2.RemoteConfigManager;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.relate.bunch.budget.SubPlus;
import supposed.relate.ethics.safe.LoveHerself;

import app.remote.api.ApiClient;
import app.net2.ResultCallback;
import app.news2.NewsAdapter;
import app.callback3.ItemActionListener;
import event.bus.EventBus;
import app.scheduler.MainScheduler;
import text.StringDecoder;
import app.network.NetworkUtils;
import app.fragment.base.BaseFragment;

public class RefreshListFragment extends BaseFragment implements HouseFun.LoadingListener {

    /**
     * First page number; showEmptyOrError compares pageIndex with it to tell a first-page failure
     * from a load-more failure.
     */
    public int pageStart = 1;
    /**
     * Next page to request; onRefresh resets it, and renderData increments it only after a full
     * page.
     */
    public int pageIndex = 1;
    public boolean pullRefreshEnabled = true;
    public boolean loadMoreEnabled = true;
    /**
     * 1 means refresh (replace the list), 2 means load more (append).
     */
    public int requestMode = 1;

    public HouseFun listView;
    public LoveHerself netErrorLayout;
    public View emptyTitleLayout;
    public SubPlus animView;
    public NewsAdapter adapter;
    public String tabKey;
    /**
     * Latest visibility hint; initData starts refreshing at once if the fragment is already
     * visible.
     */
    public boolean visibleFlag2 = false;
    /**
     * Stops onRefresh from sending a second first-page request while one is pending; both
     * callbacks clear it. onLoadMore neither checks nor sets it.
     */
    public boolean loading = false;

    /**
     * onCreate must read the argument back under the same key that is stored here.
     */
    public synchronized static RefreshListFragment newInstance(String tabKey) {
        RefreshListFragment fragment = new RefreshListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("", ""), tabKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        listView = rootView.findViewById(R.id.list_view);
        emptyTitleLayout = rootView.findViewById(R.id.empty_title_layout);
        netErrorLayout = rootView.findViewById(R.id.net_error_layout);
        animView = rootView.findViewById(R.id.anim_view);
        netErrorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClick(v);
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Applies flags that may have been set before listView existed.
        setLoadingFlags(loadMoreEnabled, pullRefreshEnabled);
    }

    @Override
    public void initData() {
        adapter = new NewsAdapter(getActivity(), tabKey, new ItemActionListener() {
            @Override
            public void onItemAction(int type, LapWorried targetOrder) {
            }
        });
        listView.setAdapter(adapter);
        listView.setLoadingListener(this);
        if (visibleFlag2) {
            listView.setRefreshing(true);
        }
        // reset runs even when refreshing was not started, so an invisible tab waits for
        // setUserVisibleHint to start loading.
        listView.reset();
    }

    @Override
    public void initListener() {
        // A true event retries loading, but only while the error panel is showing.
        addCallback(EventBus.getInstance()
                .observe(StringDecoder.decode("", ""), Boolean.class)
                .observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        try {
                            if (aBoolean && netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                                onRetryClick(netErrorLayout);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        // Any Bundle event retries, under the same error-panel condition.
        addCallback(EventBus.getInstance()
                .observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        try {
                            if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                                onRetryClick(netErrorLayout);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabKey = getArguments().getString(StringDecoder.decode("", ""));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the existing root view, so the list and adapter survive view recreation.
        if (rootView == null) {
            super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (!isHidden) {
            listView.updateState();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.readcrew;
    }

    @Override
    public void onRefresh() {
        // A refresh always starts again from pageStart in replace mode.
        pageIndex = pageStart;
        requestMode = 1;
        // Offline, pageIndex equals pageStart here, so showEmptyOrError shows the error panel.
        if (!NetworkUtils.isNetworkAvailable()) {
            showEmptyOrError("");
            return;
        }
        listView.setVisibility(View.VISIBLE);
        listView.setLoading(false);
        if (!loading) {
            requestPage(pageIndex);
            loading = true;
        }
        // Once pull-refresh is disabled, it stays off after the first refresh.
        if (!pullRefreshEnabled) {
            listView.setPullRefreshEnabled(false);
        }
    }

    @Override
    public void onLoadMore() {
        requestMode = 2;
        // Offline after page one, showEmptyOrError ends the load-more and marks the list as having
        // no more.
        if (!NetworkUtils.checkActivityNetwork()) {
            showEmptyOrError("");
            return;
        }
        requestPage(pageIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        listView.updateState();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleFlag2 = isVisibleToUser;
        // On becoming visible, the error panel is retried when the network is back; setRefreshing
        // then starts a refresh.
        if (visibleFlag2) {
            if (NetworkUtils.isNetworkAvailable()) {
                if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                    onRetryClick(netErrorLayout);
                }
            }
            if (listView != null) {
                listView.setRefreshing(true);
            }
        }
    }

    public void onRetryClick(View view) {
        // Does nothing offline, leaving the error panel in place.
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
            // Triggers the list's refresh path, which calls back into onRefresh.
            listView.setRefreshing(true);
        }
    }

    public final void renderData(EstablishmentOccupy response) {
        // Replaces the list when it is empty or on a refresh, so a load-more response arriving at
        // an empty adapter replaces rather than appends.
        if (adapter.getItemCount() <= 0 || requestMode == 1) {
            adapter.setNews(response);
            listView.refreshComplete();
            if (adapter.getItemCount() < 1) {
                emptyTitleLayout.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                animView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            } else {
                emptyTitleLayout.setVisibility(View.GONE);
                animView.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        } else {
            adapter.addNews(response);
            listView.loadMoreComplete();
            if (response.getListSize() < 10) {
                listView.setNoMore(true);
            }
        }
        // Ten items is a full page: a 10-item page moves pageIndex from 1 to 2 and keeps load-more
        // on, while 7 items marks the list as having no more and leaves pageIndex alone.
        if (response.getListSize() < 10) {
            listView.setNoMore(true);
        } else {
            listView.setNoMore(false);
            pageIndex++;
        }
    }

    public final void showEmptyOrError(String msg) {
        // A first-page failure swaps the list for the error panel with configured text; a
        // later-page failure only stops load-more.
        if (pageIndex == pageStart) {
            listView.refreshComplete();
            listView.setNoMore(false);
            listView.setVisibility(View.GONE);
            if (netErrorLayout != null) {
                netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().networkErrorText);
                netErrorLayout.setVisibility(View.VISIBLE);
            }
            emptyTitleLayout.setVisibility(View.GONE);
            animView.setVisibility(View.GONE);
        } else {
            listView.loadMoreComplete();
            listView.setNoMore(true);
        }
        // A non-empty message is shown only while the fragment is resumed, visible and attached.
        if (isResumed() && isVisible() && getActivity() != null && !"".equals(msg)) {
            showLoading2(msg);
        }
    }

    public void setLoadingFlags(boolean enableLoadMore, boolean enablePullRefresh) {
        loadMoreEnabled = enableLoadMore;
        pullRefreshEnabled = enablePullRefresh;
        if (listView != null) {
            // Only disabling acts on the list; passing true just records the flag.
            if (!enableLoadMore) {
                listView.setLoadingMoreEnabled(false);
                listView.reset();
            }
        }
    }

    /**
     * The parameter shadows the pageIndex field; a new ApiClient is built for each request.
     */
    public final void requestPage(int pageIndex) {
        ApiClient apiClient = new ApiClient();
        apiClient.fetchOccupancy(getActivity(), pageIndex, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                loading = false;
                try {
                    // A null result, or one of another type, is dropped without rendering; the
                    // cast failure is caught.
                    EstablishmentOccupy occupy = (EstablishmentOccupy) result;
                    if (occupy != null) {
                        renderData(occupy);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                loading = false;
                // The empty-string call never shows a message; errorMsg is shown separately below
                // under the same conditions.
                showEmptyOrError("");
                if (isResumed() && isVisible() && getActivity() != null && !"".equals(errorMsg)) {
                    showLoading2(errorMsg);
                }
            }
        });
    }
}
