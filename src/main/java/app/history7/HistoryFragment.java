/*
 * Shows a paged list of history records for a chosen filter and query time. The list starts empty
 * or in an error state, and a SpecSelectDialog is created once the view is laid out. Choosing a
 * filter, picking a date or receiving the event-bus message all call onRefresh(), which resets to
 * the first page and calls loadData(). loadData() asks ReportManager for one page, and
 * handleResult() either replaces or appends the adapter's items and advances page. Paging state
 * lives in page, refreshState and records, which these methods share.
 */
package app.history7;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.base2.BaseFragment;

import app.network.NetworkUtils;

import app.net2.RemoteConfigManager;

import app.net2.ResultCallback;

import app.request2.ReportManager;

import app.scheduler.MainScheduler;

import belrovik.SpecSelectDialog;

import app.voter.BookAdapter;

import callback2.ThrowingConsumer;

import complicated.pause.ring.entertainment.HistoryRecordResponse;

import cookie.assistance.narrow.HouseFun;

import establishment.application.walk.bottom.GarageRegulateActivity;

import event.bus.EventBus;

import androidx.recyclerview.widget.DividerItemDecoration;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import morning.parking.EmptyStateView;

import supposed.character.couch.behind.ImageName;

import api.BaseApi;

import text.StringDecoder;

import util.ResourceUtils;

public class HistoryFragment extends BaseFragment implements HouseFun.LoadingListener {

    public String tag3 = StringDecoder.decode("", "");
    public LinearLayoutManager layoutManager;

    public HouseFun listView;
    public SpecSelectDialog belroVik;
    public RelativeLayout productLayout;
    public TextView productText;
    public TextView hintView;
    public EmptyStateView emptyView;
    public ReportManager reportManager;

    /**
     * page is reset to this value on refresh, and it decides whether a failure is shown as a full
     * empty state or just ends a load-more.
     */
    public int firstPage = 0; // 首页
    public int page = 0; // 当前页
    public BookAdapter adapter;

    /**
     * 1 means the next result replaces the list (refresh), and 2 means it is appended (load more).
     */
    public int refreshState = 1;
    /**
     * Query time in whole seconds, as an int. initView sets it to the current time and
     * onDateSelected overwrites it; a value of 0 blocks loading.
     */
    public int timestamp = 0; // 查询时间
    public int filterType = 0;
    public String filterLabel = "";
    /**
     * These three values come from the filter dialog and are sent with each request. filterType 0
     * means no filter has been chosen yet.
     */
    public int filterIndex = 2;
    public List<HistoryRecordResponse.DataBeanX.DataBean> records = new ArrayList<HistoryRecordResponse.DataBeanX.DataBean>();

    public static HistoryFragment newInstance() {

        Bundle args = new Bundle();

        HistoryFragment fragment = new HistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests the current page, but only once both a filter and a query time are set; otherwise
     * it falls back to the error state. If parsing the response fails, it shows "no data" on the
     * first page and ends load-more on later pages.
     */
    public final void loadData() {
        if (filterType == 0 || timestamp == 0) {
            showError("");
        } else {
            reportManager.submitRecord(context, filterType, timestamp, page, filterIndex, new ResultCallback() {
                @Override
                public void onSuccess(Object object) {
                    try {
                        HistoryRecordResponse rechargeData = BaseApi.gson.fromJson(object.toString(), HistoryRecordResponse.class);
                        handleResult(rechargeData);
                    } catch (Exception e) {
                        if (page == firstPage)
                            showEmpty(true);
                        else
                            showError("");
                    }
                }
                @Override
                public void onFailure(String code, String msg) {
                }
            });
        }

    }

    /**
     * Refreshes the product label and stores the new page in records. It then updates the list:
     * the page is appended when the adapter already holds items and this is a load-more, and
     * replaces the items otherwise.
     */
    public final void handleResult(HistoryRecordResponse rechargeData) {
        // 查询成功
        productText.setText(""+filterLabel);
        records = rechargeData.getData().getList();

        if (adapter.getItemCount() > 0 && refreshState != 1) {
            adapter.appendItems(records);
            listView.loadMoreComplete();

        } else {
            productLayout.setVisibility(View.VISIBLE);
            adapter.setItems(records);
            listView.refreshComplete();
            if (adapter.getItemCount() < 1) {
                // The host activity must be a GarageRegulateActivity here, because its totalLayout
                // is hidden when the first page is empty.
                showEmpty(true);
                ((GarageRegulateActivity) getActivity()).totalLayout.setVisibility(View.GONE);
            } else {
                productLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }

        // page counts from 0, so this compares page + 1 with the total. For example, with
        // pageCount 3 and page 1, 2 < 3 so page becomes 2; on the next load 3 >= 3, so no more
        // pages are offered and page stays 2.
        if ((page + 1) >= rechargeData.getData().getPageCount()) {
            listView.setNoMore(true);
        } else {
            listView.setNoMore(false);
            page++;
        }
    }

    /**
     * On the first page it ends the refresh and shows the empty view with the error title. On
     * later pages it ends load-more and stops further loading. A toast appears only for a
     * non-empty reason while the fragment is attached.
     */
    public final void showError(String reason) {
        if (page == firstPage) {
            // 查询失败
            listView.refreshComplete();
            listView.setNoMore(false);
            showEmpty(false);
        } else {
            listView.loadMoreComplete();
            listView.setNoMore(true);
        }
        if (isAdded() && !"".equals(reason)) {
            showToast(reason);
        }
    }

    /**
     * notData picks the "no data" title when true and the error title when false. Either way the
     * product header is hidden, and both views are null-checked because this can run before
     * initData.
     */
    public final void showEmpty(boolean notData) {
        if (emptyView != null) {
            emptyView.setImageResource(R.mipmap.stonespecifically);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setBtnVisibility(View.GONE);
            if (notData) {
                emptyView.setEmptyTitle(ImageName.getAppString(R.string.islamicpose));
            } else {
                emptyView.setEmptyTitle(ImageName.getAppString(R.string.ridefounder));
            }
        }
        if (productLayout != null) {
            productLayout.setVisibility(View.GONE);
        }
    }

    public void onFilterClick(View sender) {
        // Creates the dialog on demand, for example after onDestroyView has cleared it.
        if (belroVik == null) {
            showFilterDialog();
        }
        if (!belroVik.isShowing()) {
            belroVik.show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hardsomewhere;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void initView() {
        // Converts the current time from milliseconds to whole seconds before narrowing it to int.
        timestamp = new Long(System.currentTimeMillis() / 1000).intValue();
        reportManager = new ReportManager();
    }

    @Override
    public void onLoadMore() {
        // Marks the response as an append for handleResult.
        refreshState = 2;
        if (!NetworkUtils.isCurrentlyOffline()) {
            showError("");
        } else {
            loadData();
        }
    }

    @Override
    public void initData() {
        hintView = (TextView) rootView.findViewById(R.id.history_record_hint);
        listView = (HouseFun) rootView.findViewById(R.id.xrHistoryContent);
        productText = (TextView) rootView.findViewById(R.id.tvHistoryProduct);
        productLayout = (RelativeLayout) rootView.findViewById(R.id.rlHistoryProduct);
        listView.setLoadingMoreEnabled(true);
        // Pull-to-refresh is disabled, so refreshes come only from the filter dialog, date
        // selection, the retry button or the event bus.
        listView.setPullRefreshEnabled(false);
        emptyView = (EmptyStateView) rootView.findViewById(R.id.noMessageLayout);
        layoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, 1);
        itemDecoration.setDrawable(ResourceUtils.getDrawable(context, R.drawable.proposedfootball));
        listView.addItemDecoration(itemDecoration);

        adapter = new BookAdapter(getActivity(), records);
        listView.setAdapter(adapter);
        listView.setLoadingListener(this);
        listView.prepare();
        // The filter dialog is created after the list has been laid out rather than inside
        // initData.
        listView.post(new Runnable() {
            @Override
            public void run() {
                showFilterDialog();
            }
        });
        if (!NetworkUtils.isCurrentlyOffline()) {
            showError("");
        } else {
            showEmpty(false);
        }
    }

    @Override
    public void initListener() {
        // Any Bundle posted on this channel triggers a full refresh on the main scheduler.
        // Exceptions are caught so that a failing refresh does not reach the subscription.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        try {
                            onRefresh();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (belroVik != null) {
            belroVik = null;
        }
    }

    @Override
    public void onRefresh() {
        // Without a network connection, no request is made; the retry view is shown instead.
        if (!NetworkUtils.checkActivityNetwork()) {
            showNoNetwork();
            return;
        }
        // Refresh always restarts from the first page in replace mode, so handleResult replaces
        // the list instead of appending.
        page = firstPage;
        refreshState = 1;
        listView.setRefreshing(false);
        loadData();
    }

    public final void showNoNetwork() {
        if (emptyView != null && isAdded()) {
            emptyView.setVisibility(View.VISIBLE);
            // The retry button repeats onRefresh, which checks the network again before loading.
            emptyView.setBtn(RemoteConfigManager.getInstance().retryText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
        if (productLayout != null) {
            productLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each call builds a new dialog. Its selection stores all three filter values and restarts
     * loading from the first page.
     */
    public void showFilterDialog() {
        belroVik = new SpecSelectDialog(getActivity());
        belroVik.setListener(new SpecSelectDialog.OnSpecSelectedListener() {
            @Override
            public void onSpecSelected(int type, String label, int secondaryType) {
                filterType = type;
                filterLabel = label;
                filterIndex = secondaryType;
                onRefresh();
            }
        });
    }


    public void onDateSelected(Date date) {
        // The date is stored as whole seconds, like initView, and the list is scrolled to the top
        // before it reloads.
        timestamp = Long.valueOf(date.getTime()/1000).intValue();
        listView.scrollToPosition(0);
        onRefresh();
    }
}
