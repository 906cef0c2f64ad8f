/*
 * Shows a paged, filterable history list in a pull-to-refresh HouseFun list, with an
 * EmptyStateView for empty and network-error states. onRefresh and onLoadMore set pageIndex and
 * loadType, and requestData then sends the page and the filters to RequestApi. Its callback parses
 * the reply with Gson and passes it to showData, which appends or replaces the adapter's rows and
 * advances pageIndex. finishLoad, showEmpty and showNetError stop the loading indicators and swap
 * the list for the empty view. The filter dialog, setFilter and an event-bus message seen while
 * the empty view shows all change shared state and start a new refresh.
 */
package app.history5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.common.GTConfig;

import cookie.assistance.narrow.HouseFun;

import hyh.ph.bn.R;

import app.base2.BaseFragment;
import api.BaseApi;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;
import app.network.NetworkUtils;
import app.orderfilter.OrderFilterDialog;
import app.api.RequestApi;
import app.scheduler.MainScheduler;
import util.ResourceUtils;

import callback2.ThrowingConsumer;

import event.bus.EventBus;

import homepage.ClickGuard;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import morning.parking.EmptyStateView;

import supposed.character.couch.behind.ImageName;
import supposed.relate.ethics.safe.OfficeVirus;

import text.StringDecoder;

import trade.TradeAdapter;

public class HistoryFragment extends BaseFragment implements HouseFun.LoadingListener {
    public String requestKey = StringDecoder.decode("", "");
    /**
     * pageIndex is the next page to request: onRefresh resets it to firstPage, and showData
     * increments it only after a full page.
     */
    public int firstPage = 1, pageIndex = 1;
    // 1 = refresh, 2 = load more
    public int loadType = 1;
    public HouseFun listView;
    public TradeAdapter adapter;
    /**
     * The adapter is built around the initial list; after that, showData reassigns this field and
     * passes the new rows to appendItems or replaceItems.
     */
    public List<OfficeVirus.DataBeanX.DataBean> dataList = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public EmptyStateView emptyView;
    public Calendar calendar;
    public String filterCategory = "";
    public String filterRegion = "";
    public String startDate = "";
    public String endDate = "";
    public String dateLabel = "";
    public String filterStatus = "";
    /**
     * Built by showFilterPopup, shown by onFilterClick, and dismissed and cleared in
     * onDestroyView.
     */
    public OrderFilterDialog filterPopup;

    public static HistoryFragment newInstance() {
        Bundle args = new Bundle();
        HistoryFragment fragment = new HistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.computeritalian;
    }

    @Override
    public void initView() {
        // Both ends of the date range start as today's date, formatted by ClickGuard, so the first
        // request covers a single day.
        calendar = Calendar.getInstance();
        dateLabel = ClickGuard.format(calendar.getTime());
        startDate = dateLabel;
        endDate = dateLabel;
    }


    @Override
    public void initData() {
        listView = rootView.findViewById(R.id.xrHistoryContent);
        emptyView = rootView.findViewById(R.id.noMessageLayout);
        layoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(layoutManager);

        // Orientation 1 is DividerItemDecoration.VERTICAL, which draws the divider between rows.
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(hostActivity, 1);
        mDividerItemDecoration.setDrawable(ResourceUtils.getDrawable(hostActivity, R.drawable.proposedfootball));
        listView.addItemDecoration(mDividerItemDecoration);
        adapter = new TradeAdapter(getActivity(), dataList);
        listView.setAdapter(adapter);
        // The listener is set before refresh() is called, so any loading callback that refresh
        // triggers reaches this fragment.
        listView.setLoadingListener(this);
        listView.refresh();  // 自动刷新
        // Posting defers the work until after the current main-thread pass; showFilterPopup only
        // builds the dialog and its listener and does not display it.
        listView.post(new Runnable() {
            @Override
            public void run() {
                showFilterPopup();
            }
        });
    }

    @Override
    public void initListener() {
        // Refreshes on this event only while the empty view is visible, so a list that already has
        // rows is not reloaded. The try/catch keeps accept from throwing.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle arg) throws Exception {
                        try {
                            if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                                onRefresh();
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
        // The inflated view is kept when the view is recreated, but initView and initData still
        // run every time, rebuilding the adapter and the filter dialog.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
        }
        initView();
        initData();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the dialog from outliving its view; setting it to null lets
        // onFilterClick build a fresh one.
        if (filterPopup != null) {
            filterPopup.dismiss();
            filterPopup = null;
        }

    }

    @Override
    public void onRefresh() {
        // With no activity network, the error view is shown. Otherwise paging resets to the first
        // page in refresh mode. The request is sent only when NetworkUtils.isCurrentlyOffline()
        // returns true; when it returns false, finishLoad with an empty message ends the refresh
        // and shows the empty view.
        if (!NetworkUtils.checkActivityNetwork()) {
            showNetError();
            return;
        }
        pageIndex = firstPage;
        loadType = 1;
        if (!NetworkUtils.isCurrentlyOffline()) {
            finishLoad("");
            return;
        }
        listView.setRefreshEnabled(false);
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Uses the same isCurrentlyOffline gate as onRefresh but skips the activity-network check;
        // pageIndex stays at the value showData last set.
        if (!NetworkUtils.isCurrentlyOffline()) {
            finishLoad("");
            return;
        }
        loadType = 2;
        requestData();
    }

    @Override
    public void onError() {
        showNetError();
    }

    @Override
    public void onCancel() {
        // Cancelling the list's loading restarts from the first page.
        onRefresh();
    }


    public final void showNetError() {
        // isAdded keeps a late failure from touching the view after the fragment has been
        // detached.
        if (null != emptyView && isAdded()) {
            emptyView.setVisibility(View.VISIBLE);
            // The button label comes from remote config: the primary text when GTConfig's state is
            // 1, and the alternate text for any other state.
            String btnText = GTConfig.instance().getState() == 1 ? RemoteConfigManager.getInstance().netErrorButtonText : RemoteConfigManager.getInstance().netErrorButtonTextAlt;
            emptyView.setBtn(btnText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
        if (null != listView) {
            listView.setVisibility(View.GONE);
        }
    }

    public void onFilterClick(View anchor) {
        // Builds the dialog on first use, or after onDestroyView cleared it, then shows it only if
        // it is not already open.
        if (filterPopup == null)
            showFilterPopup();
        if (!filterPopup.isShowing())
            filterPopup.show();
    }

    public void showFilterPopup() {
        filterPopup = new OrderFilterDialog(getActivity());
        // Each choice stores the type and status, stores the third argument in filterRegion, and
        // restarts from page one.
        filterPopup.setListener(new OrderFilterDialog.OnFilterListener() {
            @Override
            public void onFilter(String type, String status, String date) {
                filterCategory = type;
                filterRegion = date;
                filterStatus = status;
                onRefresh();
            }
        });
    }

    public void setFilter(String start, String end) {
        this.startDate = start;
        this.endDate = end;
        // Scrolling to the top first means the replaced first page is seen from its start.
        listView.scrollToPosition(0);

        onRefresh();

    }

    /**
     * Stops the indicator that matches the request. On the first page, the refresh stops, no-more
     * is cleared so paging can resume, and the empty view replaces the list. On later pages,
     * load-more stops and the list is marked finished. A message is shown only when it is
     * non-empty and the fragment is attached.
     */
    public final void finishLoad(String message) {
        if (pageIndex == firstPage) {
            listView.refreshComplete();
            listView.setNoMore(false);
            showEmpty();
        } else {
            listView.loadMoreComplete();
            listView.setNoMore(true);
        }

        if (isAdded() && !"".equals(message)) {
            showMessage(message);
        }
    }

    /**
     * Hides the list even when rows from earlier pages are still in the adapter, and hides the
     * retry button that showNetError adds.
     */
    public final void showEmpty() {
        if (null != emptyView) {
            emptyView.setImageResource(R.mipmap.stonespecifically);
            emptyView.setEmptyTitle(ImageName.getAppString(R.string.islamicpose));
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setBtnVisibility(View.GONE);
        }
        if (null != listView) {
            listView.setVisibility(View.GONE);
        }
    }

    public final void requestData() {
        // Filters and pageIndex are read at call time, so a change made while a request is in
        // flight applies only to the next request.
        RequestApi.requestHistory(pageIndex, filterCategory, filterRegion, startDate, endDate, filterStatus, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    String json = response.toString();
                    // A parse failure, or any exception inside showData such as a null nested
                    // list, falls through to showEmpty.
                    OfficeVirus historyData = BaseApi.gson.fromJson(json, OfficeVirus.class);
                    HistoryFragment.this.showData(historyData);
                } catch (Exception e) {
                    HistoryFragment.this.showEmpty();
                }
            }

            @Override
            public void onFailure(String statusCode, String responseName) {
                if (!HistoryFragment.this.isAdded()) {//判断fragment是否被添加
                    return;
                }
                HistoryFragment.this.showNetError();
            }
        });

    }

    public final void showData(OfficeVirus historyData) {
        // Takes the nested data list from the parsed reply; a null getData() throws here and ends
        // in requestData's catch.
        this.dataList = historyData.getData().getData();
        // Appends only for a load-more while rows are already showing. A refresh, or any result
        // arriving in an empty adapter, replaces the rows and then chooses between the list and
        // the empty view.
        if (adapter.getItemCount() > 0 && loadType != 1) {
            adapter.appendItems(this.dataList);
            listView.loadMoreComplete();
        } else {
            listView.setVisibility(View.VISIBLE);
            adapter.replaceItems(this.dataList);
            listView.refreshComplete();
            if (adapter.getItemCount() < 1) {
                showEmpty();
            } else {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }

        // A page with fewer than 10 rows counts as the last one, and a full page advances
        // pageIndex. For example, page 1 returning 10 rows sets pageIndex to 2, and page 2
        // returning 4 rows then stops load-more without advancing.
        if (dataList.size() < 10) {
            listView.setNoMore(true);
        } else {
            listView.setNoMore(false);
            pageIndex++;
        }
    }
}
