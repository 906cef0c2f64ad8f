/*
 * Paged list screen that loads records from ApiClient for a date range and shows them through
 * RecordAdapter in a HouseFun list. The source type from the arguments picks the request: 1 calls
 * sendReport, 2 calls queryObject, and any other value sends nothing. Pull-to-refresh and
 * load-more arrive through the LoadingListener callbacks, which set loadType and call loadPage. A
 * successful response ends in handleResult, which replaces or appends records and advances pageNo;
 * failures and no-network cases end in showEmpty. EventBus messages start a retry when the network
 * error view is showing.
 */
package ui.strategy;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.ApiClient;
import app.fragment.base.BaseFragment;
import app.history.ui.RecordAdapter;
import app.json.JsonHelper;
import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;
import app.network.NetworkUtils;
import app.scheduler.MainScheduler;

import callback2.ThrowingConsumer;

import cookie.assistance.narrow.HouseFun;

import event.bus.EventBus;

import homepage.ClickGuard;

import hyh.ph.bn.R;

import java.util.Calendar;

import model.record.list.page.RecordPage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import text.StringDecoder;

import supposed.relate.bunch.budget.SubPlus;
import supposed.relate.ethics.safe.LoveHerself;

public class StrategyPickFragment extends BaseFragment implements HouseFun.LoadingListener {
    /**
     * Stores type in the argument bundle. The overridden setArguments below copies it into
     * sourceType at once, so the source is known before initData creates the adapter.
     */
    public static synchronized StrategyPickFragment newInstance(int type) {
        StrategyPickFragment fragment = new StrategyPickFragment();
        Bundle bundle = new Bundle();
        bundle.putInt( StringDecoder.decode("",""), type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * pageNo starts at firstPage and goes back to it on each refresh; showEmpty compares the two
     * to tell a first-page failure from a load-more failure.
     */
    public int firstPage = 1;
    public int pageNo = 1;
    public boolean pullRefreshEnabled = true;
    public boolean loadMoreEnabled = true;

    /**
     * handleResult appends only when loadType is not 1 and the adapter already has items.
     */
    public int loadType = 1;//加载类型 1刷新 2加入记录
    public boolean requesting = false;
    public HouseFun listView;
    public View emptyLayout;
    public TextView emptyTitle;
    public LoveHerself netErrorView;
    public SubPlus animView;
    public RecordAdapter adapter;
    public ApiClient presenter;// 请求对象
    public String startDate = "";
    public Calendar calendar;
    public String queryStart = "";
    public String queryEnd = "";
    public int sourceType = 0;

    /**
     * Stores both flags. When load-more is off, the list is also told at once to stop loading more
     * and is reset. Turning load-more back on does not re-enable it on the list here, and
     * pullRefresh is only acted on in onRefresh.
     */
    public void setLoadMoreState(boolean loadMore, boolean pullRefresh) {

        loadMoreEnabled = loadMore;
        pullRefreshEnabled = pullRefresh;

        if (listView != null) {
            if (!loadMoreEnabled) {
                listView.setLoadingMoreEnabled(false);
                listView.reset();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Sets loadType before the network check, so a later showEmpty or handleResult treats this
        // as a load-more.
        loadType = 2;
        if (!NetworkUtils.checkActivityNetwork()) {
            showEmpty("");
            return;
        }
        try {
            // A page is requested only when the adapter's last record is non-null; any exception
            // from this lookup is caught and printed.
            if (adapter.getRecord(adapter.getItemCount() - 1) != null) {
                loadPage(pageNo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        // These casts require the layout to hold these view types, otherwise ClassCastException is
        // thrown.
        listView = (HouseFun) rootView.findViewById(R.id.list_view);
        emptyLayout = rootView.findViewById(R.id.empty_title_layout);
        netErrorView = (LoveHerself) rootView.findViewById(R.id.net_error_layout);

        animView = (SubPlus) rootView.findViewById(R.id.anim_view);
        animView.setImageSrc(R.mipmap.mightexposure);

        netErrorView.setClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                retry(v);
            }
        });

        emptyTitle = (TextView) rootView.findViewById(R.id.empty_title);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Reapplies the current flags now that listView exists, because setLoadMoreState may have
        // run before the view was created.
        setLoadMoreState(loadMoreEnabled, pullRefreshEnabled);
    }

    @Override
    public void initData() {
        // startDate is today's date as formatted by ClickGuard; the query range runs from
        // ClickGuard.formatPastDate(2) up to it.
        calendar = Calendar.getInstance();
        startDate = ClickGuard.formatDate(calendar.getTime());
        presenter = new ApiClient(getActivity());
        adapter = new RecordAdapter(getActivity(), listView, sourceType);
        listView.setAdapter(adapter);

        // Makes HouseFun call this fragment's onRefresh and onLoadMore.
        listView.setLoadingListener(this);

        listView.reset();
        // No loadPage call is made here; setQueryRange only stores the range and sets the list to
        // refreshing.
        setQueryRange(ClickGuard.formatPastDate(2), startDate);
    }

    @Override
    public void initListener() {

        // Both subscriptions deliver on the main scheduler because retry changes view visibility.
        // This one retries only when the event carries true and the error view is visible.
        addCallback(EventBus.getInstance().observe(  StringDecoder.decode("",""), Boolean.class).observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean mustUpdate) {

                        try {

                            // A null Boolean would throw on unboxing here; the catch below prints
                            // it.
                            if (mustUpdate) {
                                if (netErrorView != null && netErrorView.getVisibility() == View.VISIBLE) {
                                    retry(netErrorView);
                                }
                            }
                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // Any Bundle event triggers a retry when the error view is visible; the bundle's content
        // is not read.
        addCallback(EventBus.getInstance().observe(   StringDecoder.decode("",""), Bundle.class).observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle mustUpdate) {

                        try {

                            if (netErrorView != null && netErrorView.getVisibility() == View.VISIBLE) {
                                retry(netErrorView);
                            }
                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            listView.onShow();
        }
    }

    @Override
    public void onRefresh() {
        // Resets to the first page and marks a refresh before any early return, so showEmpty takes
        // its first-page branch.
        pageNo = firstPage;
        loadType = 1;

        if (!NetworkUtils.isCurrentlyOffline()) {
            showEmpty("");
            return;
        }

        listView.setLoadingMore(false);
        // requesting stops a second page load from starting while one is marked as in flight.
        if (!requesting) {
            loadPage(pageNo);
        }
        // With pull refresh disabled, the list's pull gesture is turned off after this refresh has
        // started.
        if (!pullRefreshEnabled) {
            listView.setPullRefreshEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        listView.onShow();
    }

    @Override
    public void setArguments(Bundle arguments) {
        super.setArguments(arguments);
        // Reads the key that newInstance wrote; a null arguments bundle would throw
        // NullPointerException here.
        sourceType = arguments.getInt( StringDecoder.decode("",""));
    }

    /**
     * Does nothing without a network. Otherwise it hides the error view, shows the animation and
     * the list, resets the list and sets it refreshing; loadPage is not called directly.
     */
    public void retry(View v) {

        if (!NetworkUtils.checkActivityNetwork()) {
            return;
        }

        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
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

    /**
     * Stores the range that both request types in loadPage use. The scroll to the top and the
     * refresh start only happen once listView exists.
     */
    public void setQueryRange(String start, String end) {
        queryStart = start;
        queryEnd = end;
        if (listView != null) {
            listView.scrollToPosition(0);
            listView.setRefreshing(true);
        }
    }

    /**
     * Appends when the adapter already holds items and this is not a refresh. Otherwise it
     * replaces all records and shows either the empty layout or the list, depending on the new
     * item count. A page with fewer than 10 records ends paging, and a full page advances pageNo.
     * For example, a refresh of page 1 that returns 10 records leaves pageNo at 2 for the next
     * load-more.
     */
    public final void handleResult(RecordPage recordPage) {
        if (adapter.getItemCount() > 0 && loadType != 1) {
            adapter.addRecords(recordPage);
            listView.loadMoreComplete();
        } else {
            adapter.setRecords(recordPage);
            listView.refreshComplete();

            if (adapter.getItemCount() < 1) {
                emptyLayout.setVisibility(View.VISIBLE);

                netErrorView.setVisibility(View.GONE);
                animView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                animView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }

        if (recordPage.getCount() < 10) {
            listView.setNoMore(true);// 没下拉数据了
        } else {
            listView.setNoMore(false);
            pageNo++;
        }
    }

    /**
     * Both branches parse the response the same way: the text must pass
     * JsonHelper.isWrappedString, then one array field is read and its records are added. If the
     * check fails or parsing throws, handleResult still runs with an empty RecordPage, which on a
     * refresh shows the empty layout.
     */
    public final void loadPage(final int page) {

        if (sourceType == 1) {
            presenter.sendReport( hostActivity, page, "", queryStart, queryEnd, new ResultCallback() {

                @Override
                public void onSuccess(Object object) {
                    RecordPage recordPage = new RecordPage();

                    if (JsonHelper.isWrappedString(object.toString())) {
                        try {
                            JSONObject o = new JSONObject(object.toString());
                            JSONArray array = o.optJSONArray(StringDecoder.decode("",""));
                            JsonHelper.addStringRecords(recordPage, array);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    handleResult(recordPage);
                }

                @Override
                public void onFailure(String err, String output) {
                    showEmpty(output);
                }


            });
        } else if (sourceType == 2) {
            presenter.queryObject( hostActivity, page, queryStart, queryEnd, new ResultCallback() {

                @Override
                public void onSuccess(Object object) {
                    RecordPage recordPage = new RecordPage();

                    if (JsonHelper.isWrappedString(object.toString())) {
                        try {
                            JSONObject o = new JSONObject(object.toString());
                            JSONArray array = o.optJSONArray(StringDecoder.decode("",""));
                            JsonHelper.addStringRecords(recordPage, array);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    handleResult(recordPage);
                }

                @Override
                public void onFailure(String err, String output) {
                    showEmpty(output);
                }


            });
        }
    }

    /**
     * On the first page, the list is hidden and the error view is shown with RemoteConfigManager's
     * netErrorTip. On later pages, only the load-more ends and paging is marked as finished.
     */
    public final void showEmpty(String msg) {
        if (pageNo == firstPage) {
            listView.refreshComplete();

            listView.setNoMore(false);
            listView.setVisibility(View.GONE);
            if (netErrorView != null) {
                netErrorView.setTextValue2( RemoteConfigManager.getInstance().netErrorTip);

                netErrorView.setVisibility(View.VISIBLE);
            }
            emptyLayout.setVisibility(View.GONE);
            animView.setVisibility(View.GONE);
        } else {
            listView.loadMoreComplete();
            listView.setNoMore(true);// 没下拉数据了
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.strategypick;
    }
}
