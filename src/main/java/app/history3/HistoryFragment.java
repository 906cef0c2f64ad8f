/*
 * Shows a paged, date-filtered history list from the server, along with totals written into the
 * host GarageRegulateActivity. Pull-to-refresh, a picker confirm, setDateRange, an event-bus
 * message and the retry button all go through onRefresh. onRefresh resets pageIndex and loadMode,
 * then calls requestData. onLoadMore calls requestData too, but keeps the current page. The parsed
 * reply reaches onDataLoaded, which uses loadMode to decide between appending and replacing. A
 * page with fewer than 10 rows ends paging, and a full page advances pageIndex. Failures go to
 * onLoadFailed or showNetworkError, which swap the list for the empty view.
 */
package app.history3;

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
import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;
import app.network.NetworkUtils;
import app.ui.adapter.DataAdapter;

import com.base.common.GTConfig;

import complicated.pass.cry.SpecificSurprise;

import cookie.assistance.narrow.HouseFun;

import androidx.recyclerview.widget.DividerItemDecoration;

import establishment.application.walk.bottom.GarageRegulateActivity;

import event.bus.EventBus;

import homepage.ClickGuard;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import callback2.ThrowingConsumer;

import morning.parking.EmptyStateView;

import util.ResourceUtils;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import ui.orderfilter.OrderFilterPopup;
import app.scheduler.MainScheduler;

public class HistoryFragment extends BaseFragment implements HouseFun.LoadingListener {

    public HouseFun historyList; // 记录列表
    public EmptyStateView emptyView; // 无订单提示布局

    public DataAdapter adapter; // 记录列表adapter
    public LinearLayoutManager layoutManager; // 布局管理器
    public OrderFilterPopup pickerDialog; // 记录类型选择框
    public Calendar calendar; //日期选择
    public String TAG = StringDecoder.decode("", "");
    /**
     * A refresh resets pageIndex to this value, and onLoadFailed compares against it to tell a
     * failed refresh from a failed load-more.
     */
    public int firstPage = 1; // 首页
    public int pageIndex = firstPage; // 记录页码

    private final static int PAGE_MODE_REFRESH = 1; // 下拉刷新
    private final static int PAGE_MODE_LOAD = 2; // 上拉加载更多
    public int loadMode = PAGE_MODE_REFRESH; // 默认为刷新

    /**
     * The picker's confirm writes filterStart and filterEnd, and setDateRange writes rangeStart
     * and rangeEnd. requestData sends all four with each request.
     */
    public String filterStart = ""; // 筛选起始日期
    public String filterEnd = ""; // 筛选结束日期
    public String rangeStart = "";
    public String rangeEnd = "";

    /**
     * Holds only the last page received, not the whole list. The adapter is built with this first
     * list, and onDataLoaded replaces or appends rows through the adapter.
     */
    public List<SpecificSurprise.DataBeanX.DataBean> records = new ArrayList<SpecificSurprise.DataBeanX.DataBean>(); // 记录列表数据

    public String selectedDate = ""; //默认显示的当前月日期

    public static HistoryFragment newInstance() {
        Bundle args = new Bundle();
        HistoryFragment fragment = new HistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initListener() {
        // Events are delivered on the main scheduler because the handler touches views. A refresh
        // runs only while the empty view is showing, so a list with data is left alone. Any
        // exception in the handler is printed and the subscription keeps going.
        addDisposable(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle s) {
                        try {
                            if(emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                                onRefresh();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }


    /**
     * 设置日期范围
     *
     * @param dateStart 开始日期
     * @param dateEnd   结束日期
     */
    public void setDateRange(String dateStart, String dateEnd) {
        // Scrolls back to the top before reloading, because the refresh restarts paging at the
        // first page.
        this.rangeStart = dateStart;
        this.rangeEnd = dateEnd;
        historyList.scrollToPosition(0);
        onRefresh();
    }

    /**
     * 记录数据加载处理
     */
    public final void onDataLoaded(SpecificSurprise bean) {
        // Appends only when the adapter already has rows and the mode is load-more. Everything
        // else replaces the rows, including a load-more on an empty adapter. For example, a
        // refresh that returns 10 rows replaces the list and moves pageIndex from 1 to 2. A later
        // load-more that returns 4 rows appends them, sets no-more, and leaves pageIndex at 2.
        records = bean.getData().getData();
        if (adapter.getItemCount() > 0 && loadMode != PAGE_MODE_REFRESH) {
            // 加载更多数据
            adapter.appendItems(records);
            historyList.loadMoreComplete();
            if (records.size() < 10) {
                historyList.setNoMore(true);
            }
        } else {
            historyList.setVisibility(View.VISIBLE);
            //  刷新数据
            adapter.replaceItems(records);
            historyList.refreshComplete();
            // After a replace, zero rows shows the empty view and hides the activity's totals bar.
            // Otherwise the list is shown and the totals are filled in from this reply.
            if (adapter.getItemCount() < 1) {
                showEmpty();
                ((GarageRegulateActivity)getActivity()).totalLayout.setVisibility(View.GONE);

            } else {
                historyList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                showDetails(bean);
            }
        }
        if (records.size() < 10) {
            historyList.setNoMore(true);
            historyList.setNoMore(true);
        } else {
            historyList.setNoMore(false);
            pageIndex++;
        }
    }

    /**
     * 展示下面的总收入和余额
     */
    public final void showDetails(SpecificSurprise bean) {//设置下面的总收入和利润的是否展示
        ((GarageRegulateActivity)getActivity()).totalLayout.setVisibility(View.VISIBLE);
        ((GarageRegulateActivity)getActivity()).priceText.setVisibility(View.VISIBLE);
        ((GarageRegulateActivity)getActivity()).priceText2.setVisibility(View.VISIBLE);
        //设置记录里面的总收入和利润
        ((GarageRegulateActivity)getActivity()).priceText.setText(ImageName.getAppString(R.string.keepdelete)+ StringDecoder.decode("", "") + bean.getData().getTotalIncome()); //总收入
        String spannableString1 = bean.getData().getTotalExpenditure();
        // The text is passed through the span below, which colours everything from offset 5 to the
        // end. The colour resource is picked from whether the expenditure text contains the
        // decoded marker, and GTConfig's avatar value flips which of the two colours is used.
        String spannableString = ImageName.getAppString(R.string.articlesanction)+ StringDecoder.decode("", "") + bean.getData().getTotalExpenditure();
        int color = 0;
        if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", ""))) {
            color = spannableString1.contains(StringDecoder.decode("", "")) ? R.color.objectivecustomer : R.color.liftventure;
        } else {
            color = spannableString1.contains(StringDecoder.decode("", "")) ? R.color.liftventure : R.color.objectivecustomer;
        }
        SpannableString spanText = new SpannableString(spannableString);   //将要点击或者设置某一部分文字颜色，点击事件的文字，装进SpannableString这个特殊字符串封装体。
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(color)), 5, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//第二个参数是开始着色的位置
        ((GarageRegulateActivity)getActivity()).priceText2.setText(spanText);
    }

    /**
     * 网络请求错误回调处理
     */
    public final void onLoadFailed(String code) {
        // pageIndex only moves past firstPage after a full page, so a value equal to firstPage
        // means the failure came from a refresh. In that case paging stays open and the empty view
        // is shown. A failed load-more sets no-more instead. A toast appears only for a non-empty
        // code while the fragment is attached.
        if (pageIndex == firstPage) {
            // 刷新失败
            historyList.refreshComplete();
            historyList.setNoMore(false);
            showEmpty();
        } else {
            // 加载更多失败
            historyList.loadMoreComplete();
            historyList.setNoMore(true);
        }
        if (isAdded() && !"".equals(code)) {
            showToast(code);
        }
    }

    /**
     * 展示无订单信息时的空白图利
     */
    public final void showEmpty() {
        if (emptyView != null) {
            emptyView.setImageResource(R.mipmap.stonespecifically);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setBtnVisibility(View.GONE);
            emptyView.setEmptyTitle(ImageName.getAppString(R.string.islamicpose));
        }
        if (historyList != null) {
            historyList.setVisibility(View.GONE);
        }
    }

    /**
     * 日期选择标记
     *
     * @param v 日期选择图标按钮View
     */
    public void onPickerClick(final View v) {
        // The picker may be null because onDestroyView clears it, so it is rebuilt before being
        // shown.
        if (pickerDialog == null) {
            showPicker();
        }
        if (!pickerDialog.isShowing()) {
            pickerDialog.show();
        }
    }

    @Override
    public void onLoadMore() {
        // The mode is set before the request so that onDataLoaded appends the reply. When
        // isCurrentlyOffline reports false, the call goes to onLoadFailed with an empty code,
        // which ends the footer spinner without a toast.
        loadMode = PAGE_MODE_LOAD;
        if (NetworkUtils.isCurrentlyOffline()) {
            requestData();//接数据
        } else {
            onLoadFailed("");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.computeritalian;
    }

    @Override
    public void initData() {
        // On first load, both range bounds are set to today's formatted date, so the first request
        // covers that single date unless setDateRange changes it.
        calendar = Calendar.getInstance(); //获得当前日期

        selectedDate = ClickGuard.formatDate(calendar.getTime());
        this.rangeStart = selectedDate;
        this.rangeEnd = selectedDate;
    }

    @Override
    public void initView() {
        historyList = (HouseFun) rootView.findViewById(R.id.xrHistoryContent); // 记录列表
        emptyView = (EmptyStateView) rootView.findViewById(R.id.noMessageLayout); // 无订单提示布局
        layoutManager = new LinearLayoutManager(getActivity());

        historyList.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        divider.setDrawable(ResourceUtils.getDrawable(mContext, R.drawable.proposedfootball));
        historyList.addItemDecoration(divider);
        adapter = new DataAdapter(getActivity(), records);
        historyList.setAdapter(adapter);
        // The loading listener is attached before refresh(), so this fragment receives the list's
        // refresh and load-more callbacks. The picker is built in a posted runnable, after the
        // current message has been handled.
        historyList.setLoadingListener(this);
        historyList.refresh();
        historyList.post(new Runnable() {
            @Override
            public void run() {
                showPicker();
            }
        });
    }

    @Override
    public void onRefresh() {
        // 下拉刷新
        if (!NetworkUtils.checkActivityNetwork()) {
            showNetworkError();
        } else {
            pageIndex = firstPage;
            loadMode = PAGE_MODE_REFRESH;
            if (NetworkUtils.isCurrentlyOffline()) {
                historyList.setFooterVisible(false);
                requestData();
            } else {
                onLoadFailed("");
            }
        }
    }

    @Override
    public void onError() {
        // The isAdded guards skip the UI work once the fragment is detached.
        if (isAdded()) {
            showNetworkError();
        }
    }

    @Override
    public void onCancel() {
        if (isAdded()) {
            onRefresh();
        }
    }

    /**
     * 网络断开点击刷新
     */
    public final void showNetworkError() {
        if (emptyView != null && isAdded()) {
            emptyView.setVisibility(View.VISIBLE);
            // The button text is chosen by whether GTConfig's state is 1. Tapping the button runs
            // onRefresh, which retries from the first page.
            emptyView.setBtn(GTConfig.instance().getState() == 1 ? RemoteConfigManager.getInstance().selectedI : RemoteConfigManager.getInstance().selectedJ,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onRefresh();
                        }
                    });
        }
        if (historyList != null) {
            historyList.setVisibility(View.GONE);
        }
    }

    public void showPicker() {
        pickerDialog = new OrderFilterPopup(getActivity());
        // Confirming the picker stores the chosen bounds as filterStart and filterEnd, then
        // reloads from the first page.
        pickerDialog.setListener(new OrderFilterPopup.OnConfirmListener() { //日期选择监听
            @Override
            public void onConfirm(String startTime, String endTime) {
                //日期选择以后的事件处理
                filterStart = startTime;
                filterEnd = endTime;
                onRefresh();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root view is reused when the view is recreated, but initData and initView
        // run again each time. That resets the date range to today and builds a new adapter.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
        }
        initData();
        initView();

        return rootView;
    }

    /**
     * 请求历史记录
     */
    public final void requestData() {
        api.queryHistory(pageIndex, filterStart, filterEnd, rangeStart, rangeEnd,
                new ResultCallback() {

                    @Override
                    public void onSuccess(Object response) {
                        try {
                            // A reply that fails to parse, or any exception thrown while handling
                            // it, shows the empty view and hides the totals. A transport failure
                            // shows the retry state instead, and only while the fragment is
                            // attached.
                            SpecificSurprise bean = BaseApi.jsonHelper.fromJson(response.toString(), SpecificSurprise.class);
                            onDataLoaded(bean);
                        } catch (Exception e) {
                            showEmpty();
                            ((GarageRegulateActivity)getActivity()).totalLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        if (HistoryFragment.this.isAdded()) {
                            showNetworkError();
                            ((GarageRegulateActivity)getActivity()).totalLayout.setVisibility(View.GONE);
                        }
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the picker makes onPickerClick build a new one after the view is recreated.
        if (null != pickerDialog) {
            pickerDialog = null;
        }
    }
}
