/*
 * Shows one category of news in a pull-to-refresh list, with loading, empty and network-error
 * layouts and a night or day theme. The category key occupyType comes from the OrderCache entry
 * for itemId. Refresh and load-more callbacks call loadPage, which sets requesting, and fetchPage
 * asks ReportManager for one page of that type. handleResult then fills the adapter, picks the
 * visible layout and advances currentPage, while showError handles failure. The first load waits
 * until the fragment is both visible and has its view, which userVisible and firstLoad track.
 */
package app.ui.paged;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.fragment.base.BaseFragment;
import event.bus.EventBus;
import app.core.OrderCache;
import callback2.ThrowingConsumer;
import app.text2.AppStringCatalog;
import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;
import app.network.NetworkUtils;
import app.news.list.NewsAdapter;
import app.request2.ReportManager;
import app.scheduler.MainScheduler;
import text.StringDecoder;

import cookie.assistance.narrow.HouseFun;
import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.relate.bunch.budget.SubPlus;
import supposed.relate.ethics.safe.LoveHerself;

public class PagedListFragment extends BaseFragment implements HouseFun.RefreshListener {
    public NewsAdapter adapter;
    public HouseFun listView;

    public LoveHerself netErrorLayout;

    /**
     * Paging starts at 1. currentPage starts at firstPage and is reset to it, and only a batch of
     * at least 10 items moves it on.
     */
    public int currentPage = 1;
    public int firstPage = 1;
    public SubPlus animView;
    public View emptyTitleLayout;// 占位控件
    public TextView emptyTitleText;
    public View contentLayout;// 新闻项父容器
    public boolean nightMode;
    /**
     * Key into OrderCache; the entry's value becomes occupyType, the type sent with each request.
     */
    public int itemId;
    public int pageSize;
    /**
     * When false, onRefresh turns pull-to-refresh off on the list after it starts a load.
     */
    public boolean pullRefreshEnabled = true;
    public boolean loadingMoreEnabled = true;

    /**
     * 1 replaces the adapter contents, as on refresh or first load; 2 appends a load-more batch.
     * onRefresh and onLoadMore set it.
     */
    public int loadMode = 1;
    /**
     * Last value from setUserVisibleHint. initData starts the first load only when this is already
     * true.
     */
    public boolean userVisible = false;
    /**
     * loadPage sets it and both fetchPage callbacks clear it. Only onRefresh checks it, so a pull
     * during a request does not start a second one.
     */
    public boolean requesting = false;// 是否正在请求中
    public String occupyType = "";// 新闻的类型
    /**
     * True until the first refresh starts, which happens in whichever of initData and
     * setUserVisibleHint first sees both the view and visibility. reloadWith skips its reload
     * while this is true.
     */
    public boolean firstLoad = true;


    /**
     * Handles a failed load. While currentPage equals firstPage, the list is hidden and the error
     * layout shows the remote network-error text; after that only the load-more footer is closed
     * and marked as having no more. The message argument is not displayed here.
     */
    public final void showError(String error_warn) {
        if (currentPage == firstPage) {
            listView.refreshComplete();
            listView.setNoMore(false);
            // 显示网络不给力
            netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().networkErrorText);
            netErrorLayout.setVisibility(View.VISIBLE);
            animView.setVisibility(View.GONE);
            emptyTitleLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        } else {
            listView.loadMoreComplete();
            listView.setNoMore(true);
        }
    }


    /**
     * Stores the mode and swaps backgrounds, drawables and colours for night or day. It
     * dereferences the views bound in initView, so a call before then throws NullPointerException.
     * The adapter is updated only once it exists.
     */
    public void applyTheme(boolean nightMode) {
        this.nightMode = nightMode;
        if (adapter != null)
            adapter.setNightMode(nightMode);
        if (nightMode) {
            contentLayout.setBackgroundColor(getResources().getColor(R.color.salesorientation));
            emptyTitleText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.plotname, 0, 0);
            emptyTitleText.setTextColor(getResources().getColor(R.color.nationalwhisper));

            animView.setImageSrc(R.mipmap.grasspm);
            netErrorLayout.tipView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.latinscream, 0, 0);
        } else {
            contentLayout.setBackgroundColor(getResources().getColor(R.color.nationalwhisper));
            emptyTitleText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.itfunny, 0, 0);
            emptyTitleText.setTextColor(getResources().getColor(R.color.registerdecade));
            animView.setImageSrc(R.mipmap.newsah);
            netErrorLayout.tipView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.famoussupport, 0, 0);
        }
    }


    /**
     * Stores the three values in the arguments. onCreate reads three values back, falling back to
     * 0, 14 and false for missing keys.
     */
    public static synchronized PagedListFragment newInstance(int itemId, int pageSize, boolean firstLoad) {
        PagedListFragment pagedListFragment = new PagedListFragment();

        Bundle args = new Bundle();
        args.putInt(StringDecoder.decode("", ""), itemId);
        args.putInt(StringDecoder.decode("", ""), pageSize);
        args.putBoolean(StringDecoder.decode("", ""), firstLoad);
        pagedListFragment.setArguments(args);

        return pagedListFragment;
    }


    /**
     * Stores both flags for later use. Once the list exists, a false load-more flag disables load
     * more and resets the list; passing true does not re-enable it on the list.
     */
    public void applyListFlags(boolean loadMoreEnabled, boolean refreshEnabled) {
        this.loadingMoreEnabled = loadMoreEnabled;
        this.pullRefreshEnabled = refreshEnabled;
        if (listView != null && !loadMoreEnabled) {
            listView.setLoadingMoreEnabled(false);
            listView.reset();
        }
    }

    @Override
    public void onLoadMore() {
        loadMode = 2;
        if (!NetworkUtils.checkActivityNetwork()) {
            showError("");
            return;
        }
        try {
            if (adapter.getItem(adapter.getItemCount() - 1) != null) {
                int page = currentPage;
                loadPage(page);

            }
        } catch (Exception e) {
        }
    }

    @Override
    public void initView() {
        contentLayout = rootView.findViewById(R.id.content_layout);
        listView = (HouseFun) rootView.findViewById(R.id.list_view);
        emptyTitleLayout = rootView.findViewById(R.id.empty_title_layout);
        netErrorLayout = (LoveHerself) rootView.findViewById(R.id.net_error_layout);
        netErrorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad(v);
            }
        });
        emptyTitleText = (TextView) rootView.findViewById(R.id.empty_title);
        animView = (SubPlus) rootView.findViewById(R.id.anim_view);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        nightMode = AppStringCatalog.loaded;
        // 设置主题
        applyTheme(nightMode);
        applyListFlags(loadingMoreEnabled, pullRefreshEnabled);
        adapter = new NewsAdapter(getActivity(), nightMode);
        listView.setAdapter(adapter);


    }

    @Override
    public void initData() {
        LapWorried carcase = OrderCache.getInstance().getById(itemId);
        if (null != carcase) {
            occupyType = carcase.getValue(StringDecoder.decode("", ""));
        }
        listView.setLoadingListener(this);
        listView.reset();

        if (userVisible) {
            listView.setRefreshing(true);

            firstLoad = false;
        }


    }


    @Override
    public void initListener() {
        // Retries on a true value from this channel, or on any Bundle from the next one, but only
        // while the error layout is visible. Delivery is on the main scheduler because retryLoad
        // touches views, and exceptions are printed inside each consumer.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Boolean.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean isRefresh) {
                        try {
                            if (isRefresh) {
                                // 当处于错误画面的时候监听网络的变化重新刷新网络请求
                                if (netErrorLayout != null
                                        && netErrorLayout.getVisibility() == View.VISIBLE) {
                                    retryLoad(netErrorLayout);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));


        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        try {
                            if (netErrorLayout != null
                                    && netErrorLayout.getVisibility() == View.VISIBLE) {
                                retryLoad(netErrorLayout);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            itemId = getArguments().getInt(StringDecoder.decode("", ""), 0);
            pageSize = getArguments().getInt(StringDecoder.decode("", ""), 14);
            firstLoad = getArguments().getBoolean(StringDecoder.decode("", ""));
        }


    }


    @Override
    public void onRefresh() {
        currentPage = firstPage;
        loadMode = 1;
        if (NetworkUtils.isNetworkConnected()) {
            listView.setLoadFailed(false);
            if (requesting == false) {
                loadPage(currentPage);
            }
            if (!pullRefreshEnabled) {
                listView.setPullRefreshEnabled(false);
            }
        } else {
            showError("");
        }
    }

    /**
     * Marks a request in flight before fetching; both fetchPage callbacks clear the flag.
     */
    public final void loadPage(int page) {
        requesting = true;
        fetchPage(page);
    }


    @Override
    public void onResume() {
        super.onResume();

        listView.onHostResume();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        //如果为真是第一次进入的时候就进行网络的请求
        if (isVisibleToUser) {
            if (NetworkUtils.isNetworkConnected() && netErrorLayout != null
                    && netErrorLayout.getVisibility() == View.VISIBLE) {
                retryLoad(netErrorLayout);
            }

            if (listView != null && firstLoad == true) {
                listView.setRefreshing(true);
                firstLoad = false;
            }

        }

    }

    /**
     * Delegates unchanged to reloadWith.
     */
    public void updateParams(int itemId, int pageSize) {
        reloadWith(itemId, pageSize);
    }

    /**
     * Switches category: stores the values, refreshes occupyType from OrderCache, and if the first
     * load has already happened, shows the loading animation with the list hidden and starts a
     * refresh. While firstLoad is true nothing loads here, and the pending first load uses the new
     * occupyType.
     */
    public void reloadWith(int itemId, int pageSize) {
        this.itemId = itemId;
        this.pageSize = pageSize;

        LapWorried carcase = OrderCache.getInstance().getById(itemId);
        if (null != carcase) {
            occupyType = carcase.getValue(StringDecoder.decode("", ""));
        }

        if (firstLoad) {
            return;
        }

        netErrorLayout.setVisibility(View.GONE);
        animView.setVisibility(View.VISIBLE);
        emptyTitleLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        listView.setRefreshing(true);
    }


    /**
     * Acts only when checkActivityNetwork passes and the view exists. It hides the error and empty
     * layouts and the list, shows the loading animation, resets the list and sets it refreshing;
     * handleResult makes the list visible again.
     */
    public void retryLoad(View view) {
        if (!NetworkUtils.checkActivityNetwork())
            return;
        if (listView != null) {
            netErrorLayout.setVisibility(View.GONE);
            animView.setVisibility(View.VISIBLE);
            emptyTitleLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            listView.reset();
            listView.setRefreshing(true);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.internalattribute;
    }


    /**
     * 请求网络加载数据
     * @param page
     */
    public final void fetchPage(int page) {

        // Requests the given page for the current occupyType. Both callbacks clear requesting
        // first, so a later onRefresh can start a new request even if handling the result throws.
        new ReportManager().loadOccupyByType(getActivity(), occupyType,
                page, new ResultCallback() {

                    @Override
                    public void onSuccess(Object object) {
                        requesting = false;

                        try {
                            // A result of another type throws ClassCastException here. It is
                            // swallowed together with any exception from handleResult, and a null
                            // result is ignored.
                            EstablishmentOccupy news = (EstablishmentOccupy) object;
                            if (news != null)
                                handleResult(news);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(String statuscode, String error_msg) {
                        requesting = false;
                        // Passes the failure message to showError, which uses currentPage to
                        // choose between the full-screen error and ending load more.
                        showError(error_msg);
                    }
                });
    }


    /**
     * 判断请求回来的数据显示adapter
     *
     * @param news
     */
    public final void handleResult(EstablishmentOccupy news) {
        // Appends when rows exist and loadMode is 2; otherwise it replaces the contents and
        // chooses the empty layout or the list from the new count. Example: page 1 returns 10
        // items, so the list is replaced and currentPage becomes 2. Load more then fetches page 2,
        // gets 6 items, appends them, sets no-more and keeps currentPage at 2.
        int length = news.size();
        if (adapter.getItemCount() > 0 && loadMode != 1) {
            adapter.addItems(news);
            listView.loadMoreComplete();
            if (length < 10)
                listView.setNoMore(true);
        } else {
            adapter.setItems(news);
            listView.refreshComplete();
            // 判断当前界面是否有数据
            if (adapter.getItemCount() < 1) {
                netErrorLayout.setVisibility(View.GONE);
                animView.setVisibility(View.GONE);
                emptyTitleLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                netErrorLayout.setVisibility(View.GONE);
                animView.setVisibility(View.GONE);
                emptyTitleLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }

        // Runs after both branches, so a refresh with fewer than 10 items also turns load more
        // off. Only a full batch re-enables it and advances currentPage.
        if (length < 10) {
            listView.setNoMore(true);
        } else {
            listView.setNoMore(false);
            currentPage += 1;
        }
    }
}
