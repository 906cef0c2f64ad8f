/*
 * Shows a paged list of records fetched through ApiClient in a HouseFun pull-to-refresh list, and
 * switches between the list, an empty layout and a network-error layout. initView binds the views
 * and creates the loader. initData attaches the adapter and starts the first refresh, which comes
 * back through onRefresh, while onLoadMore asks for further pages. The fields page and state are
 * shared by every path: state 1 makes renderOccupy replace the adapter data, state 2 makes it
 * append, and page moves forward only after a page of ten or more records. Event-bus subscriptions
 * registered in initListener retry after an error, repaint rows or reset paging.
 */
package app.current.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.ApiClient;
import app.fragment.base.BaseFragment;
import callback2.ThrowingConsumer;
import text.StringDecoder;
import event.bus.EventBus;
import app.json.JsonHelper;
import app.list7.EstablishmentAdapter;
import app.loading2.LoadingDialog;
import app.network.NetworkUtils;
import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;
import request.RequestManager2;
import app.scheduler.MainScheduler;
import app.common2.ScreenUtil;
import app.ui2.ButtonClickListener;

import com.base.common.GTConfig;

import cookie.assistance.narrow.HouseFun;
import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import org.json.JSONObject;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;
import supposed.relate.bunch.budget.SubPlus;
import supposed.relate.ethics.safe.LoveHerself;

public class CurrentListFragment extends BaseFragment implements HouseFun.LoadingListener {

    public HouseFun listView;
    public LoveHerself netErrorLayout;
    public SubPlus animLayout;
    public TextView emptyTitle;
    public EstablishmentAdapter adapter;

    public ApiClient dataLoader;
    public View emptyLayout;
    /**
     * First page number; showEmptyOrError compares page with it to choose between the full-screen
     * error and the load-more footer.
     */
    public int firstPage = 1;
    /**
     * Next page to request: reset to firstPage on refresh and raised by renderOccupy after a page
     * of ten or more records.
     */
    public int page = firstPage;
    public boolean pullRefreshEnabled = true;
    public boolean loadMoreEnabled = true;
    public LoadingDialog tipPopup;
    public LinearLayoutManager layoutManager;
    /**
     * 1 means the next response replaces the list (refresh); 2 means it is appended (load more).
     */
    public int state = 1;

    /**
     * Set once onRefresh sends a request and cleared in both requestPage callbacks; only onRefresh
     * reads it.
     */
    public boolean requesting = false;

    @Override
    public int getLayoutId() {
        return R.layout.currentgifted;
    }

    @Override
    public void initData() {
        adapter = new EstablishmentAdapter(getActivity(), listView);
        listView.setAdapter(adapter);
        // Registering this fragment as the loading listener lets the list's refresh and load-more
        // gestures reach onRefresh and onLoadMore.
        listView.setLoadingListener(this);
        listView.setRefreshing(true);
        listView.refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // super runs only while rootView is null, so a recreated view reuses the first inflated
        // root and the fields already bound to it.
        if (rootView == null) {
            super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }


    @Override
    public void onVisible() {
        if (adapter != null) {
            // Subscribes the ids the adapter reports for its current rows; renderOccupy also calls
            // this after every page so new rows are covered.
            RequestManager2.getInstance().subscribe(adapter.getRelatedIds());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void initListener() {
        addCallback(EventBus.getInstance()
                .observe(StringDecoder.decode("", ""), Boolean.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Only a true event retries, and only while the error layout is showing.
                        if (aBoolean) {
                            if (netErrorLayout != null) {
                                if (netErrorLayout.getVisibility() == View.VISIBLE) {
                                    reloadPage(netErrorLayout);
                                }
                            }
                        }
                    }
                }));
        addCallback(EventBus.getInstance()
                .observe(StringDecoder.decode("", ""), LapWorried.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<LapWorried>() {
                    @Override
                    public void accept(LapWorried subscribeEntity) throws Exception {
                        // Updates are dropped while the fragment is not actually visible; onResume
                        // repaints the whole adapter later.
                        if (!isActuallyVisible()) {
                            return;
                        }
                        if (subscribeEntity != null) {
                            if (adapter != null && listView != null && layoutManager != null) {
                                // The adapter gets the on-screen position range with the entity;
                                // both positions are -1 (NO_POSITION) when no row is laid out.
                                int first = layoutManager.findFirstVisibleItemPosition();
                                int last = layoutManager.findLastVisibleItemPosition();
                                adapter.notifyRelatedChanged(subscribeEntity, first, last);
                            }
                        }
                    }
                }));

        addCallback(EventBus.getInstance()
                .observeSticky(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        if (!isActuallyVisible()) {
                            return;
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));
        addCallback(EventBus.getInstance()
                .observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        if (netErrorLayout != null) {
                            if (netErrorLayout.getVisibility() == View.VISIBLE) {
                                reloadPage(netErrorLayout);
                            }
                        }
                    }
                }));
        addCallback(EventBus.getInstance()
                .observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        // Resets paging and shows the refresh indicator, but sends no request
                        // itself.
                        resetToFirstPage();
                    }
                }));

    }

    @Override
    public void initView() {

        listView = (HouseFun) rootView.findViewById(R.id.list_view);
        netErrorLayout = (LoveHerself) rootView.findViewById(R.id.net_error_layout);
        emptyLayout = rootView.findViewById(R.id.rl_empty);
        animLayout = rootView.findViewById(R.id.animLayout);
        emptyTitle = rootView.findViewById(R.id.emptyTitle);
        netErrorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadPage(v);
            }
        });
        layoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(layoutManager);
        // Applies the current flags now that listView exists; if load-more is off, this also turns
        // it off on the list and refreshes.
        setLoadFlags(loadMoreEnabled, pullRefreshEnabled);
        emptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.atprobably, 0, 0);
        emptyTitle.setText(ImageName.getAppString(R.string.independentthank));
        // requestPage uses this loader, so initView must run before any refresh or load-more.
        dataLoader = new ApiClient(hostActivity);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again always refetches from the first page.
        if (!hidden) {
            onRefresh();
        }

    }

    @Override
    public void onRefresh() {
        // Paging resets before the network check, so when offline, showEmptyOrError takes its
        // first-page branch and shows the full-screen error.
        page = firstPage;
        state = 1;
        if (NetworkUtils.isNetworkConnected()) {
            listView.setLoadingMore(false);
            // A refresh that arrives while a request is pending sends no second request; the flag
            // is cleared in both requestPage callbacks.
            if (!requesting) {
                requestPage(page);
                requesting = true;
            }
            // Pull-to-refresh stays off on the list when the flag disables it.
            if (!pullRefreshEnabled) {
                listView.setPullRefreshEnabled(false);
            }
        } else {
            showEmptyOrError("");
        }
    }

    @Override
    public void onLoadMore() {
        // Switches to append mode; page already points past the last page loaded, because
        // renderOccupy raised it.
        state = 2;
        if (NetworkUtils.checkActivityNetwork()) {
            requestPage(page);
        } else {
            showEmptyOrError("");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (NetworkUtils.isNetworkConnected()) {
                // When online with the error layout showing, a retry takes the place of the plain
                // paging reset below.
                if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                    reloadPage(netErrorLayout);
                    return;
                }
            }
            if (listView != null) {
                resetToFirstPage();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        listView.onHostResume();

    }

    public final void renderOccupy(EstablishmentOccupy model) {
        // Replaces when the adapter is empty or in refresh mode, so a load-more response on an
        // empty adapter also replaces.
        if (adapter.getItemCount() <= 0 || state == 1) {
            adapter.setData(model);
            listView.refreshComplete();
            if (adapter.getItemCount() < 1) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyTitle.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                animLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                animLayout.setVisibility(View.GONE);
                // The tip waits 500 ms so rows are laid out; showTipIfNeeded reads the second
                // child view of the list.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showTipIfNeeded();
                    }
                }, 500);
            }
        } else {
            adapter.appendData(model);
            listView.loadMoreComplete();
        }
        // Fewer than ten records marks the end. For example, 10 records on page 1 set page to 2
        // and keep load-more open, while 7 records set noMore and leave page at 1.
        if (model.getRecordCount() < 10) {
            listView.setNoMore(true);
        } else {
            listView.setNoMore(false);
            page++;
        }
        onVisible();
    }

    public final void showEmptyOrError(String msg) {
        // On the first page, the list is hidden and the error layout shows the remotely configured
        // text; on later pages, only the load-more footer ends and is marked finished.
        if (page == firstPage) {
            listView.refreshComplete();
            // Clears the no-more state so a later successful refresh can page again.
            listView.setNoMore(false);
            listView.setVisibility(View.GONE);

            if (netErrorLayout != null) {
                netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().loadErrorText);
                netErrorLayout.setVisibility(View.VISIBLE);
            }
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTitle.setVisibility(View.GONE);
            animLayout.setVisibility(View.GONE);
        } else {
            listView.loadMoreComplete();
            listView.setNoMore(true);
        }
        if (isResumed() && isVisible() && getActivity() != null) {
            // Every call in this class passes an empty message; the failure callback in
            // requestPage shows the server message itself.
            if (!"".equals(msg)) {
                showLoading2(msg);
            }
        }
    }


    public final void requestPage(int page) {
        dataLoader.queryInfo(getActivity(), page, new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                // Cleared first, so the flag resets even when parsing or rendering throws.
                requesting = false;
                try {
                    JSONObject json = (JSONObject) obj;
                    EstablishmentOccupy model = new EstablishmentOccupy();
                    // Records are read from one JSON array of the response into a new model, which
                    // renderOccupy then shows according to state.
                    JsonHelper.addRecords(model, json.optJSONArray(StringDecoder.decode("", "")));
                    renderOccupy(model);

                } catch (Exception e) {
                }


            }

            @Override
            public void onFailure(String code, String msg) {
                requesting = false;
                // Shows the empty or error layout first, then shows the server message under the
                // same visibility checks that showEmptyOrError uses.
                showEmptyOrError("");
                if (isResumed() && isVisible() && getActivity() != null) {
                    if (!"".equals(msg)) {
                        showLoading2(msg);
                    }
                }
            }


        });
    }

    public void reloadPage(View v) {
        // Does nothing while offline, leaving the error layout in place.
        if (!NetworkUtils.checkActivityNetwork()) {
            return;
        }
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }
        if (animLayout != null) {
            animLayout.setVisibility(View.VISIBLE);
        }
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            // Makes the list visible again and refreshes it, which leads back to onRefresh through
            // the loading listener.
            listView.refresh();
            listView.setRefreshing(true);
        }
    }

    public void resetToFirstPage() {
        listView.setRefreshing(true);
        page = firstPage;
        state = 1;
    }

    public void setLoadFlags(boolean loadMoreEnabled, boolean pullRefreshEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        this.pullRefreshEnabled = pullRefreshEnabled;
        // Only disabling load-more is pushed to the list here; pullRefreshEnabled takes effect in
        // onRefresh.
        if (listView != null) {
            if (!loadMoreEnabled) {
                listView.setLoadingMoreEnabled(false);
                listView.refresh();
            }
        }
    }


    // Shows a one-time tip anchored to the second list row
    public void showTipIfNeeded() {
        // A stored flag suppresses the tip once it has been shown.
        if (GTConfig.instance().getBool(StringDecoder.decode("", ""), false)) {
            return;
        }
        if (listView == null) {
            return;
        }
        // A null tipPopup means no tip is open; the dismiss listener sets it back to null.
        if (tipPopup == null) {
            // Index 1 is the second attached child view, not adapter position 1. With fewer than
            // two children, nothing shows and the flag stays unset, so a later call can try again.
            View child = listView.getChildAt(1);
            if (child == null) {
                return;
            }
            View target = child.findViewById(R.id.root_layout);
            tipPopup = new LoadingDialog(getActivity());
            // The 40 dp offset is converted to pixels for the current screen density.
            tipPopup.showAtModeOffset(target, ImageName.getAppString(R.string.sherelease), LoadingDialog.modeLeft, ScreenUtil.getInstance().dpToPx(40.0F, getActivity()));
            tipPopup.setDismissListener(new ButtonClickListener() {
                @Override
                public void onButtonClick(int index) {
                    tipPopup.dismiss();
                    tipPopup = null;
                }
            });
            tipPopup.show();

            // The flag is stored only after the tip is shown, so the tip appears once.
            GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), true);
        }
    }

}
