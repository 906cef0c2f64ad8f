/*
 * Shows a paged, filterable list of trade records for a date range and fills summary totals on its
 * host activity. Pull-to-refresh, load-more, the event bus, the filter dialog and setDateRange all
 * lead into onRefresh or onLoadMore, which set loadMode and currentPage and then call requestData.
 * requestData parses the response with Gson and hands it to onDataLoaded. onDataLoaded replaces or
 * appends rows, and it advances currentPage only when a full page of 10 rows arrives. Failures go
 * to onLoadFailed or showNetworkError, which swap the list for emptyView, and every request reads
 * the filter and date fields as shared state.
 */
package app.history6;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import api.BaseApi;

import app.base2.BaseFragment;

import event.bus.EventBus;

import callback2.ThrowingConsumer;

import com.base.common.GTConfig;

import cookie.assistance.narrow.HouseFun;

import androidx.recyclerview.widget.DividerItemDecoration;

import establishment.application.walk.bottom.GarageRegulateActivity;
import establishment.pop.association.virus.TradeRecordResponse;

import filter.FilterDialog;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import morning.parking.SignificanceDimension;

import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;

import app.network.NetworkUtils;

import util.ResourceUtils;

import app.scheduler.MainScheduler;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import app.trade.adapter.TradeRecordAdapter;

import homepage.ClickGuard;

/**
 * Must be hosted by GarageRegulateActivity, because onDataLoaded and bindSummary cast
 * getActivity() to it to reach totalLayout and the summary text views; any other host throws
 * ClassCastException.
 */
public class HistoryListFragment extends BaseFragment implements HouseFun.LoadingListener {

    /**
     * Set in initData and null before that, so setDateRange, onRefresh and onLoadMore must not run
     * until the view has been created.
     */
    public HouseFun refreshLayout;
    public SignificanceDimension emptyView;

    public TradeRecordAdapter adapter;
    public LinearLayoutManager layoutManager;
    public String defaultValue = StringDecoder.decode("", "");

    /**
     * currentPage is the page that requestData sends. A refresh resets it to firstPage, and only
     * onDataLoaded advances it after a full page, so load-more asks for the next page.
     */
    public int firstPage = 1;
    public int currentPage = firstPage;
    /**
     * 1表示下拉刷新  2表示加载更多
     */
    public int loadMode = 1;
    /**
     * 过滤参数
     */
    public String filterCategory = "";
    public String filterSubtype = "";
    public String filterBrand = "";
    public String filterSource = "";
    public FilterDialog filterDialog;
    public Calendar calendar;
    public String startDate = "";
    public String endDate = "";
    public String filterRegion = "";

    public static HistoryListFragment newInstance() {
        Bundle args = new Bundle();
        HistoryListFragment fragment = new HistoryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds only the last page received, because onDataLoaded reassigns it to each response's page
     * list; the adapter keeps the accumulated rows.
     */
    public List<TradeRecordResponse.DataBeanX.DataBean> records = new ArrayList<>();

    /**
     * Date string built in initView by ClickGuard.formatDate and used as the default for both ends
     * of the range.
     */
    public String today = "";

    /**
     * Stores the new range, scrolls to the top and reloads from the first page, so the next
     * request sends these values as startDate and endDate.
     */
    public void setDateRange(String start, String end) {
        this.startDate = start;
        this.endDate = end;
        refreshLayout.scrollToPosition(0);
        onRefresh();
    }

    @Override
    public void initView() {
        // initView runs on every onCreateView, so each rebuild of the view resets the range to
        // today and discards any range set earlier.
        calendar = Calendar.getInstance();
        today = ClickGuard.formatDate(calendar.getTime());
        startDate = today;
        endDate = today;
    }

    @Override
    public void initData() {
        // Rebuilds all list wiring, including a new adapter, on every onCreateView, even when
        // rootView is reused.
        refreshLayout = rootView.findViewById(R.id.xrHistoryContent);
        emptyView = rootView.findViewById(R.id.noMessageLayout);
        layoutManager = new LinearLayoutManager(getActivity());
        refreshLayout.setLayoutManager(layoutManager);
        // Orientation 1 is vertical, matching the LinearLayoutManager default, so the drawable is
        // drawn between rows.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, 1);
        Drawable drawable = ResourceUtils.getDrawable(context, R.drawable.proposedfootball);
        itemDecoration.setDrawable(drawable);
        refreshLayout.addItemDecoration(itemDecoration);
        adapter = new TradeRecordAdapter(getActivity(), records);
        refreshLayout.setAdapter(adapter);
        // Registers this fragment so the list's pull and scroll gestures reach the LoadingListener
        // callbacks here.
        refreshLayout.setLoadingListener(this);
        // Triggers the list's refresh for the initial load.
        refreshLayout.refresh();

        // Posting defers dialog creation until the view's queue runs, after this setup returns; if
        // the user asks first, showFilterDialog creates the dialog on demand.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                initFilterDialog();
            }
        });

    }

    @Override
    public void initListener() {
        // Reloads only while emptyView is showing, so an event can recover an empty or error
        // screen without disturbing a populated list; exceptions are printed so they do not escape
        // the consumer.
        addDisposable(EventBus.getInstance()
                .observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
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
    public int getLayoutId() {
        return R.layout.computeritalian;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreation and inflated only once, without a parent, so it
        // is not attached to the container here.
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
        // Dismisses the dialog so it does not outlive the view, and clears the field so
        // showFilterDialog or initData builds a fresh one.
        if (null != filterDialog) {
            filterDialog.dismiss();
            filterDialog = null;
        }
    }

    /**
     * 下拉刷新  重置为第一页 调用接口
     */
    @Override
    public void onRefresh() {
        // There are two checks. If checkActivityNetwork fails, the error view with its retry
        // button is shown and paging is left untouched; if isNetworkConnected fails, the fragment
        // goes through onLoadFailed after the reset below.
        if (!NetworkUtils.checkActivityNetwork()) {
            showNetworkError();
            return;
        }
        // The reset comes before the second check so that a failure there takes onLoadFailed's
        // first-page branch; for example, on page 3 the reset makes currentPage 1 and the empty
        // state replaces the list.
        loadMode = 1;
        currentPage = firstPage;
        if (!NetworkUtils.isNetworkConnected()) {
            onLoadFailed("");
            return;
        }
        // Clears the pull indicator before the request; refreshComplete is then called from
        // onDataLoaded or onLoadFailed.
        refreshLayout.setRefreshing(false);
        requestData();
    }

    /**
     * 上拉加载更多  调用接口
     */
    @Override
    public void onLoadMore() {
        // currentPage is not changed here, because onDataLoaded already incremented it after the
        // last full page, so this call requests the next one. When offline, onLoadFailed sees a
        // page past the first and ends paging with setNoMore(true).
        loadMode = 2;
        if (!NetworkUtils.isNetworkConnected()) {
            onLoadFailed("");
            return;
        }
        requestData();
    }

    /**
     * 显示空视图
     */
    public final void showEmptyState() {
        // Both views are null-checked because this can run before initData or after a response
        // arrives for a gone view. The button is hidden here; showNetworkError is the path that
        // sets one with a retry action.
        if (emptyView != null) {
            emptyView.setImageResource(R.mipmap.stonespecifically);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setBtnVisibility(View.GONE);
            emptyView.setEmptyTitle(ImageName.getAppString(R.string.islamicpose));
        }
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 数据加载成功
     */
    public final void onDataLoaded(TradeRecordResponse orderRecordBean) {
        // records now holds only this page's rows. A missing data object or a null page list
        // throws at this point or just below, and requestData's catch then shows the empty state.
        records = orderRecordBean.getData().getData();
        // Replaces the rows on a refresh or when the adapter is empty, and appends them otherwise;
        // for example, load-more into an empty adapter still takes the replace branch.
        if (adapter.getItemCount() <= 0 || loadMode == 1) {
            refreshLayout.setVisibility(View.VISIBLE);
            adapter.replaceItems(records);
            refreshLayout.refreshComplete();
            // Counts the adapter after replacement. Zero rows hides the activity's totals and
            // shows the empty view; otherwise the list is shown and the totals are bound from the
            // same response.
            if (adapter.getItemCount() < 1) {
                //总盈亏
                ((GarageRegulateActivity) getActivity()).totalLayout.setVisibility(View.GONE);
                showEmptyState();
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                //总盈亏
                bindSummary(orderRecordBean);
            }
        } else {
            // Load-more path: appends the rows, closes the footer, and stops further loading when
            // the page is short.
            adapter.addItems(records);
            refreshLayout.loadMoreComplete();
            if (records.size() < 10) {
                refreshLayout.setNoMore(true);
            }
        }
        // A page size of 10 is assumed. A shorter page marks the end, while a full one enables
        // more loading and advances currentPage. For example, 10 rows on page 1 move currentPage
        // to 2, and a later 4-row page stops paging and leaves it at 2.
        if (records.size() < 10) {
            refreshLayout.setNoMore(true);
            refreshLayout.setNoMore(true);
        } else {
            refreshLayout.setNoMore(false);
            currentPage++;
        }
    }

    @Override
    public void onCancel() {
        // Treats a cancel as a request to reload from the first page.
        onRefresh();
    }

    /**
     * Forwards from the request callbacks and behaves the same as calling the instance method
     * directly.
     */
    public static void handleData(HistoryListFragment fragment, TradeRecordResponse orderRecordBean) {
        fragment.onDataLoaded(orderRecordBean);
    }

    public static void handleEmpty(HistoryListFragment fragment) {
        fragment.showEmptyState();
    }

    @Override
    public void onError() {
        showNetworkError();
    }

    public static void handleNetworkError(HistoryListFragment fragment) {
        fragment.showNetworkError();
    }

    /**
     * 数据加载失败
     */
    public final void onLoadFailed(String msg) {
        // The outcome depends on whether the first page failed. A first-page failure ends the
        // refresh and shows the empty state; a later-page failure ends load-more and stops paging,
        // keeping the rows already shown.
        if (currentPage == firstPage) {
            refreshLayout.refreshComplete();
            refreshLayout.setNoMore(false);
            showEmptyState();
        } else {
            refreshLayout.loadMoreComplete();
            refreshLayout.setNoMore(true);
        }
        // Toasts need an attached fragment, so a detached fragment stops after updating the list.
        // An empty msg, which every caller here passes, shows no toast.
        if (!isAdded()) {
            return;
        }
        if (!"".equals(msg)) {
            showToast(msg);
        }
    }

    public final void showNetworkError() {
        // Touches emptyView only while the fragment is attached; the list is hidden in either case
        // if it exists.
        if (emptyView != null && isAdded()) {
            emptyView.setVisibility(View.VISIBLE);
            // The button text is one of two remote-config values, chosen by whether GTConfig state
            // is 1 or any other value. Tapping the button retries through onRefresh, which repeats
            // both network checks.
            emptyView.setBtn(GTConfig.instance().getState() == 1 ? RemoteConfigManager.getInstance().selectedI : RemoteConfigManager.getInstance().selectedJ, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HistoryListFragment.this.onRefresh();
                }
            });
        }
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示过滤对话框
     */
    public void showFilterDialog(View view) {
        // Built on demand if the posted initFilterDialog has not run yet or onDestroyView cleared
        // the field; the isShowing check avoids showing the dialog twice.
        if (filterDialog == null) {
            initFilterDialog();
        }
        if (!filterDialog.isShowing()) {
            filterDialog.show();
        }
    }

    public final void requestData() {
        // Sends currentPage together with the current filter and date fields, so callers must set
        // those first. The callbacks fire even after the view is gone, and only onFailure checks
        // isAdded.
        api.requestOrderRecords(currentPage, filterCategory, filterSubtype, filterBrand, startDate, endDate, filterRegion, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                try {

                    // data.toString() must be the JSON text. Any exception here, whether from a
                    // null data, from Gson, or from onDataLoaded and bindSummary, is caught and
                    // shown as the empty state.
                    TradeRecordResponse orderRecordBean = BaseApi.gson.fromJson(data.toString(), TradeRecordResponse.class);
                    HistoryListFragment.handleData(HistoryListFragment.this, orderRecordBean);
                } catch (Exception e) {
                    HistoryListFragment.handleEmpty(HistoryListFragment.this);
                }
            }

            @Override
            public void onFailure(String errorMsg, String errorCode) {
                if (isAdded()) {
                    HistoryListFragment.handleNetworkError(HistoryListFragment.this);
                }
            }
        });
    }

    /**
     * 初始化过滤对话框
     */
    public void initFilterDialog() {
        // The 2 is passed to FilterDialog unchanged; on confirm, the chosen values are copied into
        // the filter fields and the list reloads from page one.
        filterDialog = new FilterDialog(getActivity(), 2);
        filterDialog.setListener(new FilterDialog.OnFilterSelectedListener() {
            @Override
            public void onFilterConfirm(String category, String subId, String goodId, String region, String subTypeId) {
                // The mapping is not one-to-one by name: subId goes to filterBrand, and subTypeId
                // goes to filterSubtype.
                filterCategory = category;
                filterSubtype = subTypeId;
                filterBrand = subId;
                filterRegion = region;
                onRefresh();
            }
        });
    }

    /**
     * 总盈亏
     */
    public final void bindSummary(TradeRecordResponse orderRecordBean) {
        //总盈亏
        ((GarageRegulateActivity) getActivity()).totalLayout.setVisibility(View.VISIBLE);
        // Builds the text as prefix, separator and totalProfit, then colors the value part.
        // getTotalProfit must be non-null because contains is called on it.
        String total = orderRecordBean.getData().getTotalProfit();
        String prefix = ImageName.getAppString(R.string.researchwait);
        int totalColorId;
        String strTotalUsd = prefix + StringDecoder.decode("", "") + orderRecordBean.getData().getTotalProfit();
        // The color pair swaps with the GTConfig avatar setting. When the setting equals the
        // compared constant, a total containing the marker gets objectivecustomer and any other
        // total gets liftventure; when it differs, the two colors trade places.
        if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", ""))) {
            if (total.contains(StringDecoder.decode("", ""))) {
                totalColorId = R.color.objectivecustomer;
            } else {
                totalColorId = R.color.liftventure;
            }
        } else {
            if (total.contains(StringDecoder.decode("", ""))) {
                totalColorId = R.color.liftventure;
            } else {
                totalColorId = R.color.objectivecustomer;
            }
        }
        // getResources needs the fragment to be attached.
        ForegroundColorSpan pieProfit = new ForegroundColorSpan(getResources().getColor(totalColorId));
        SpannableString pieProfitSpannableString = new SpannableString(strTotalUsd);
        // The span starts at the fixed offset 5 and runs to the end, so the first five characters
        // keep the default color. The combined string must be at least 5 characters long, or
        // setSpan throws; for example, in a 12-character string, characters 5 to 11 are colored.
        pieProfitSpannableString.setSpan(pieProfit, 5, strTotalUsd.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ((GarageRegulateActivity) getActivity()).nameText.setVisibility(View.VISIBLE);
        ((GarageRegulateActivity) getActivity()).nameText.setText(pieProfitSpannableString);

        ((GarageRegulateActivity) getActivity()).priceText.setVisibility(View.VISIBLE);
        ((GarageRegulateActivity) getActivity()).priceText.setText(ImageName.getAppString(R.string.ariseracial) + orderRecordBean.getData().getTotalTradeVolume() + ImageName.getAppString(R.string.typicallittle));

        // Applies the same build and color rule as the profit line to the swap total, and shows
        // the result in priceText2.
        String prefix2 = ImageName.getAppString(R.string.bombingstar);
        String total2 = orderRecordBean.getData().getTotalSwap();
        String strTotalUsd2 = prefix2 + StringDecoder.decode("", "") + orderRecordBean.getData().getTotalSwap();
        int totalColorId2;
        if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", ""))) {
            if (total2.contains(StringDecoder.decode("", ""))) {
                totalColorId2 = R.color.objectivecustomer;
            } else {
                totalColorId2 = R.color.liftventure;
            }
        } else {
            if (total2.contains(StringDecoder.decode("", ""))) {
                totalColorId2 = R.color.liftventure;
            } else {
                totalColorId2 = R.color.objectivecustomer;
            }
        }
        ForegroundColorSpan pieProfit2 = new ForegroundColorSpan(getResources().getColor(totalColorId2));
        SpannableString pieProfitSpannableString2 = new SpannableString(strTotalUsd2);
        pieProfitSpannableString2.setSpan(pieProfit2, 5, strTotalUsd2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ((GarageRegulateActivity) getActivity()).priceText2.setVisibility(View.VISIBLE);
        ((GarageRegulateActivity) getActivity()).priceText2.setText(pieProfitSpannableString2);
    }

}
