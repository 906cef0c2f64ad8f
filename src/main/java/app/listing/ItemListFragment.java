/*
 * Shows a paged list of trade records in a HouseFun list, filtered by region, type, sort, status,
 * keyword and a date range. onCreateView runs initData, which sets both dates to today, then
 * initView, which builds the adapter, starts a refresh and creates the filter dialog once the list
 * has been laid out. onRefresh and onLoadMore call loadData, whose response is parsed with
 * BaseApi.gson and passed to onDataLoaded; that method either replaces or appends rows and writes
 * the totals into the host GarageRegulateActivity. Errors and empty results swap the list for
 * emptyView, and an event-bus message retries the load while that view is showing.
 */
package app.listing;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.common.GTConfig;

import cookie.assistance.narrow.HouseFun;

import establishment.application.walk.bottom.GarageRegulateActivity;

import hyh.ph.bn.R;

import homepage.ClickGuard;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import callback2.ThrowingConsumer;

import morning.parking.SignificanceDimension;
import morning.strike.defense.DifficultyExperience;

import app.adapters.TradeRecordAdapter;
import app.base2.BaseFragment;
import app.network.NetworkUtils;
import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;
import app.scheduler.MainScheduler;
import event.bus.EventBus;
import filter.FilterDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import util.ResourceUtils;
import api.BaseApi;
import text.StringDecoder;

import supposed.character.couch.behind.ImageName;

public class ItemListFragment extends BaseFragment implements HouseFun.LoadingListener {

    public List<DifficultyExperience.DataBeanX.DataBean> dataList = new ArrayList<>();
    public TradeRecordAdapter adapter;
    public HouseFun listView;
    public SignificanceDimension emptyView;
    /**
     * 1 means the next response replaces the adapter data (refresh); 2 means it is appended (load
     * more).
     */
    public int loadMode = 1;

    public int firstPage = 1;
    /**
     * Advances only after a full page of 10 rows arrives, so a short page is never requested
     * twice.
     */
    public int currentPage = firstPage;

    public LinearLayoutManager layoutManager;
    public String regionFilter = "";
    public String typeFilter = "";
    public String sortFilter = "";
    public String currentDate = "";//当前日期
    public String startDate = "";//开始日期
    public String endDate = "";//结束日期
    public String searchKey = StringDecoder.decode("", "");
    public String statusFilter = "";
    public String keywordFilter = "";
    public String extraFilter = "";
    public FilterDialog filterDialog;
    public Calendar calendar;

    public static ItemListFragment newInstance() {
        Bundle args = new Bundle();
        ItemListFragment fragment = new ItemListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.computeritalian;
    }

    @Override
    public void initData() {
        // Both range ends start as today, so the first request covers only the current day.
        calendar = Calendar.getInstance();//获取当前日期
        currentDate = ClickGuard.formatDate(calendar.getTime());
        startDate = currentDate;
        endDate = currentDate;
    }

    @Override
    public void initView() {
        listView = (HouseFun) rootView.findViewById(R.id.xrHistoryContent);
        emptyView = rootView.findViewById(R.id.noMessageLayout);

        layoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, 1);
        itemDecoration.setDrawable(ResourceUtils.getDrawable(context, R.drawable.proposedfootball));
        listView.addItemDecoration(itemDecoration);
        adapter = new TradeRecordAdapter(getActivity(), dataList);
        listView.setAdapter(adapter);
        listView.setLoadingListener(this);
        // Starts the first load; the filter dialog is created in a posted Runnable, so it exists
        // only after the list's first layout pass.
        listView.refresh();
        //初始化弹窗
        listView.post(new Runnable() {
            @Override
            public void run() {
                openFilterDialog();
            }
        });
    }

    @Override
    public void initListener() {
        // The subscription is passed to addDisposable, and its callback runs on MainScheduler so
        // it can touch the views.
        addDisposable(EventBus
                .getInstance()
                .observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        // Retries only while emptyView is visible, so a list already showing data
                        // is not reloaded by the event.
                        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                            onRefresh();
                        }
                    }
                }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is reused, but initData and initView still run on every call, so the
        // dates reset to today and a new adapter and dialog replace the old ones.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
        }
        initData();
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the dialog from outliving the fragment's view; the reference is
        // cleared so showFilterDialog builds a new one.
        if (filterDialog != null) {
            filterDialog.dismiss();
            filterDialog = null;
        }
    }


    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Without a network the error state with a retry button is shown instead of requesting.
        if (!NetworkUtils.checkActivityNetwork()) {
            showErrorState();
        } else {
            // Resets paging so the response replaces the current rows.
            currentPage = firstPage;
            loadMode = 1;
            // Requests data only when isCurrentlyOffline returns true; otherwise the refresh is
            // ended at once with no toast.
            if (NetworkUtils.isCurrentlyOffline()) {
                listView.setLoadingMoreEnabled(false);
                loadData();
            } else {
                onLoadComplete("");
            }
        }

    }

    public final void showErrorState() {
        if (emptyView != null) {
            // Skipped when the fragment is not attached; the list is hidden either way.
            if (isAdded()) {
                emptyView.setVisibility(View.VISIBLE);
                // The button text is one of two RemoteConfigManager values chosen by GTConfig's
                // state, and clicking it reruns onRefresh.
                emptyView.setBtn(GTConfig.instance().getState() == 1 ? RemoteConfigManager.getInstance().selectedI : RemoteConfigManager.getInstance().selectedJ, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRefresh();
                    }
                });

            }
        }
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError() {
        showErrorState();
    }

    @Override
    public void onCancel() {
        onRefresh();
    }

    /**
     * 加载
     */
    @Override
    public void onLoadMore() {
        // Uses the same gate as onRefresh; when it is false, onLoadComplete stops further paging.
        if (NetworkUtils.isCurrentlyOffline()) {
            loadMode = 2;
            loadData();
        } else {
            onLoadComplete("");
        }

    }


    /**
     * 数据请求
     */
    public final void loadData() {
        // Every filter field and both dates are sent with currentPage, so filter and date changes
        // must go through onRefresh to start again from page one.
        api.requestTradeRecords(currentPage, regionFilter, typeFilter, sortFilter, statusFilter, startDate, endDate, keywordFilter, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // A parse failure, or any exception raised while applying the data, shows the
                // empty state instead of crashing the callback.
                try {
                    DifficultyExperience tradeRecord = BaseApi.gson.fromJson(result.toString(), DifficultyExperience.class);
                    onDataLoaded(tradeRecord);
                } catch (Exception e) {
                    showEmptyState();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (isAdded()) {
                    showErrorState();
                }
            }
        });
    }

    /**
     * 数据返回
     */
    public final void onDataLoaded(DifficultyExperience tradeRecord) {
        // The field is replaced by this response's rows; the adapter keeps the full list.
        dataList = tradeRecord.getData().getData();
        // Appends only for a load-more response when rows already exist; a refresh, or a load more
        // into an empty adapter, replaces the data.
        if (adapter.getItemCount() > 0 && loadMode != 1) {
            adapter.appendData(dataList);
            listView.loadMoreComplete();
            if (dataList.size() < 10) {
                listView.setNoMore(true);
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            adapter.setData(dataList);
            listView.refreshComplete();
            if (adapter.getItemCount() < 1) {
                showEmptyState();
                ((GarageRegulateActivity) getActivity()).totalLayout.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                ((GarageRegulateActivity) getActivity()).totalLayout.setVisibility(View.VISIBLE);
                ((GarageRegulateActivity) getActivity()).nameText.setVisibility(View.VISIBLE);
                ((GarageRegulateActivity) getActivity()).nameText2.setVisibility(View.VISIBLE);
                String orderTotal = ImageName.getAppString(R.string.directorobject) + tradeRecord.getData().getTotalVolume() + ImageName.getAppString(R.string.typicallittle);
                SpannableString spannableString1 = new SpannableString(orderTotal);
                StyleSpan span1 = new StyleSpan(Typeface.BOLD);
                // Bolds from character 7 to the end, so the text before the total must be at least
                // 7 characters long or setSpan throws.
                spannableString1.setSpan(span1, 7, orderTotal.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ((GarageRegulateActivity) getActivity()).nameText.setText(spannableString1);
                String marginTotal = ImageName.getAppString(R.string.surfaceadopt) + tradeRecord.getData().getTotalMargin() + ImageName.getAppString(R.string.systempoet);
                SpannableString spannableString2 = new SpannableString(marginTotal);
                StyleSpan span2 = new StyleSpan(Typeface.BOLD);
                spannableString2.setSpan(span2, 7, marginTotal.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ((GarageRegulateActivity) getActivity()).nameText2.setText(spannableString2);
            }
        }
        // Fewer than 10 rows marks the end. For example, 10 rows on page 1 advance currentPage to
        // 2, while 7 rows keep it at 1 and disable loading more.
        if (dataList.size() < 10) {
            listView.setNoMore(true);
            listView.setNoMore(true);
        } else {
            listView.setNoMore(false);
            currentPage++;

        }
    }

    /**
     * 数据请求后执行内容
     */
    public final void onLoadComplete(String date) {
        // On the first page this ends the refresh and shows the empty state; on later pages it
        // ends load more and turns it off.
        if (currentPage == firstPage) {
            listView.refreshComplete();
            listView.setNoMore(false);
            showEmptyState();
        } else {
            listView.loadMoreComplete();
            listView.setNoMore(true);
        }
        // The argument is shown as a toast only when it is non-empty and the fragment is attached.
        if (isAdded() && !"".equals(date)) {
            showToast(date);
        }
    }

    public final void showEmptyState() {
        if (emptyView != null) {
            emptyView.setImageResource(R.mipmap.stonespecifically);
            emptyView.setEmptyTitle(ImageName.getAppString(R.string.islamicpose));
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setBtnVisibility(View.GONE);

        }
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
    }

    //展示filter
    public void showFilterDialog(View view) {

        // Covers the case where the posted creation in initView has not run yet or onDestroyView
        // has cleared the dialog.
        if (filterDialog == null) {
            openFilterDialog();
        }
        if (!filterDialog.isShowing()) {
            filterDialog.show();
        }

    }

    //创建弹窗
    public void openFilterDialog() {

        // Replaces any earlier dialog reference without dismissing it.
        filterDialog = new FilterDialog(getActivity(), 1);
        filterDialog.setListener(new FilterDialog.OnFilterSelectedListener() {
            @Override
            public void onFilterConfirm(String region, String type, String status, String words, String extra) {
                regionFilter = region;
                typeFilter = extra;
                sortFilter = type;
                statusFilter = status;
                keywordFilter = words;
                //根据筛选条件重新加载数据
                onRefresh();
            }
        });

    }

    public void setDateRange(String start, String end) {
        startDate = start;
        endDate = end;
        // Scrolls to the top before reloading so the new first page is shown from its beginning.
        listView.scrollToPosition(0);
        onRefresh();
    }
}
