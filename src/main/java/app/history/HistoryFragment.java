/*
 * Shows a paged list of history records in a pull-to-refresh list, filtered by a key/value pair
 * from a filter popup and by a start/end date range that starts as today. onRefresh resets to the
 * first page and onLoadMore asks for the next one, and both call requestData only when
 * NetworkUtils.isCurrentlyOffline() returns true. requestData parses the response and passes it to
 * showResult, which replaces or appends the adapter's rows and advances page. Failures and empty
 * results swap the list for emptyView, and a non-empty first page writes income and expenditure
 * totals into the host activity. The host must be a GarageRegulateActivity, because showResult and
 * showSummary cast getActivity() to it.
 */
package app.history;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.common.GTConfig;

import cookie.assistance.narrow.HouseFun;
import complicated.pass.cry.SpecificSurprise;

import establishment.application.walk.bottom.GarageRegulateActivity;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import api.BaseApi;
import app.api.RequestApi;
import app.base2.BaseFragment;
import app.network.NetworkUtils;
import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;
import app.ui.adapter.DataAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.scheduler.MainScheduler;
import text.StringDecoder;
import ui.orderfilter.OrderFilterPopup;
import util.ResourceUtils;
import callback2.ThrowingConsumer;
import event.bus.EventBus;
import homepage.ClickGuard;

import morning.parking.SignificanceDimension;

import supposed.character.couch.behind.ImageName;

public class HistoryFragment extends BaseFragment implements HouseFun.LoadingListener {

    public String keyword = StringDecoder.decode("", "");

    /**
     * Page number sent on a refresh; finishLoad compares page with it to tell a failed refresh
     * from a failed load-more.
     */
    public int firstPage = 1;

    /**
     * Page number the next requestData sends; onRefresh resets it to firstPage, and showResult
     * raises it only after a page of 10 or more rows.
     */
    public int page = 1;

    public HouseFun historyList;

    public LinearLayoutManager layoutManager;

    public DataAdapter adapter;

    /**
     * Rows of the latest response only, since showResult reassigns it on every response instead of
     * adding to it.
     */
    public List<SpecificSurprise.DataBeanX.DataBean> items = new ArrayList<>();

    public SignificanceDimension emptyView;

    /**
     * 1 marks a refresh and 2 a load-more; showResult appends only when this is not 1 and the
     * adapter already has rows.
     */
    public int loadType = 1;

    public String currentDate = "";

    /**
     * Filter pair chosen in the popup, sent with every request until the popup confirms another
     * pair.
     */
    public String filterKey = "";

    public String filterValue = "";

    public OrderFilterPopup filterDialog;

    public String startDate = "";

    public String endDate = "";

    public Calendar calendar;

    /**
     * Scrolls back to the top before refreshing, so the new range is shown from its first row.
     */
    public void applyDateRange(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;

        historyList.scrollToPosition(0);
        onRefresh();
    }

    /**
     * On a load-more with rows already shown it appends the page; otherwise it replaces the whole
     * list and then shows either the empty view or the totals.
     */
    public final void showResult(SpecificSurprise medical) {
        items = medical.getData().getDataList();

        if (adapter.getItemCount() > 0 && loadType != 1) {
            adapter.appendItems(items);
            historyList.finishLoadMore();

            if (items.size() < 10)
                historyList.setNoMore(true);

        } else {

            historyList.setVisibility(View.VISIBLE);

            adapter.replaceItems(items);

            historyList.finishRefresh();

            // A refresh with no rows hides both the list and the host's totals bar.
            if (adapter.getItemCount() < 1) {

                showEmpty();

                ((GarageRegulateActivity)getActivity()).totalLayout.setVisibility(View.GONE);
            } else {
                historyList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);

                showSummary(medical);
            }
        }

        // A page shorter than 10 rows ends paging, while a full one advances page: 10 rows on page
        // 1 make the next load-more ask for page 2, and 7 rows stop further loads.
        if (items.size() < 10) {
            historyList.setNoMore(true);
            historyList.setNoMore(true);
        } else {
            historyList.setNoMore(false);

            page++;
        }
    }

    /**
     * Picks the refresh or load-more ending by whether page still equals firstPage, which holds
     * after a reset and until a full page has been applied.
     */
    public final void finishLoad(String message) {

        if (page == firstPage) {
            historyList.finishRefresh();
            historyList.setNoMore(false);
            // A failed first page leaves nothing to show, so the empty view replaces the list; a
            // failed later page keeps the shown rows and stops further loading.
            showEmpty();
        } else {
            historyList.finishLoadMore();
            historyList.setNoMore(true);
        }

        // Shown only while attached and only for a non-empty message; onRefresh and onLoadMore
        // pass an empty one.
        if (isAdded() && !"".equals(message)) showToast(message);
    }

    /**
     * Each view is null-checked, so this can run before initData has found them.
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

    public static HistoryFragment newInstance() {
        Bundle args = new Bundle();
        HistoryFragment fragment = new HistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the popup if none exists, for example after onDestroyView cleared it, and shows it
     * unless it is already showing.
     */
    public void onFilterClick(View view) {

        if (filterDialog == null) {
            showFilterDialog();
        }

        if (!filterDialog.isShowing()) {
            filterDialog.show();
        }
    }

    @Override
    public void onLoadMore() {

        // Set before requesting so that showResult appends instead of replacing.
        loadType = 2;

        // Otherwise the load-more is closed at once through finishLoad.
        if (NetworkUtils.isCurrentlyOffline()) {
            requestData();
            return;
        }

        finishLoad("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.computeritalian;
    }

    @Override
    public void initView() {

        // All three dates start as today's date, so the first request covers one day.
        calendar = Calendar.getInstance();
        String date = ClickGuard.format(calendar.getTime());

        this.currentDate = date;
        this.startDate = date;
        this.endDate = date;
    }

    @Override
    public void initData() {
        historyList = (HouseFun) rootView.findViewById(R.id.xrHistoryContent);
        emptyView = (SignificanceDimension) rootView.findViewById(R.id.noMessageLayout);

        layoutManager = new LinearLayoutManager(getActivity());

        historyList.setLayoutManager(layoutManager);

        DividerItemDecoration divider = new DividerItemDecoration(hostActivity, 1);

        divider.setDrawable(ResourceUtils.getDrawable(hostActivity, R.drawable.proposedfootball));

        historyList.addItemDecoration(divider);

        // The adapter starts over the current items; later pages reach it through replaceItems and
        // appendItems.
        adapter = new DataAdapter(getActivity(), items);

        historyList.setAdapter(adapter);

        historyList.setLoadingListener(this);

        historyList.startRefresh();

        // Posted to run on a later pass of the message loop, so onFilterClick normally finds a
        // popup ready.
        historyList.post(new Runnable() {
            @Override
            public void run() {
                showFilterDialog();
            }
        });
    }

    @Override
    public void initListener() {

        // Refreshes on each Bundle event only while emptyView is visible, that is after an empty
        // or failed load; exceptions are caught and printed inside the consumer.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class).observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle t) {
                        try {

                            if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                                onRefresh();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A root already inflated is reused, but initView and initData still run each time,
        // resetting the dates and building a new adapter.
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

        // Dropping the popup makes onFilterClick build a new one for the next view.
        if (filterDialog != null) {
            filterDialog = null;
        }
    }

    @Override
    public void onRefresh() {

        // Without a network the error view with its retry button is shown and no request is made.
        if (!NetworkUtils.checkActivityNetwork()) {
            showError();
            return;
        }

        // Makes showResult replace the list and makes finishLoad treat a failure as a failed first
        // page.
        page = firstPage;
        loadType = 1;

        if (NetworkUtils.isCurrentlyOffline()) {
            historyList.setRefreshing(false);
            requestData();
            return;
        }

        finishLoad("");
    }

    @Override
    public void onError() {

        // Both callbacks act only while attached, because showError and onRefresh touch the views.
        if (isAdded()) showError();
    }

    @Override
    public void onCancel() {

        if (isAdded()) onRefresh();
    }

    /**
     * Shows emptyView with a retry button labelled from RemoteConfigManager that calls onRefresh,
     * and hides the list.
     */
    public final void showError() {

        if (emptyView != null && isAdded()) {
            emptyView.setVisibility(View.VISIBLE);

            emptyView.setBtn(RemoteConfigManager.getInstance().selectedI, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onRefresh();
                }
            });
        }

        if (historyList != null) {
            historyList.setVisibility(View.GONE);
        }
    }

    /**
     * Each call builds a new popup, replacing any earlier one; confirming stores the chosen pair
     * and refreshes from the first page.
     */
    public void showFilterDialog() {

        filterDialog = new OrderFilterPopup(getActivity());

        filterDialog.setListener(new OrderFilterPopup.OnConfirmListener() {
            @Override
            public void onConfirm(String filterKey, String filterValue) {
                HistoryFragment.this.filterKey = filterKey;
                HistoryFragment.this.filterValue = filterValue;

                onRefresh();
            }
        });
    }

    /**
     * The expenditure text ends up in a SpannableString with no spans.
     */
    public final void showSummary(SpecificSurprise medical){
        ((GarageRegulateActivity) getActivity()).totalLayout.setVisibility(View.VISIBLE);
        ((GarageRegulateActivity) getActivity()).priceText.setVisibility(View.VISIBLE);
        ((GarageRegulateActivity) getActivity()).priceText2.setVisibility(View.VISIBLE);

        String income = "" + medical.getData().getTotalIncome();
        ((GarageRegulateActivity) getActivity()).priceText.setText(ImageName.getAppString(R.string.keepdelete) + income);

        String expenditure = "" + medical.getData().getTotalExpenditure();
        String text3 = ImageName.getAppString(R.string.articlesanction) + " " + expenditure;
        SpannableString ss1 = null;

        if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", ""))) {
            if (expenditure.contains(StringDecoder.decode("", ""))) {
            } else {
            }
        } else {
            if (expenditure.contains(StringDecoder.decode("", ""))) {
            } else {
            }
        }

        ss1 = new SpannableString(text3);

        ((GarageRegulateActivity) getActivity()).priceText2.setText(ss1);
    }

    /**
     * Sends the current page, filter pair and date range; the callback parses the response JSON
     * into SpecificSurprise.
     */
    public final void requestData() {

        RequestApi.m1(page, filterKey, filterValue, startDate, endDate, new ResultCallback() {
            @Override
            public void onSuccess(Object tag) {
                try {
                    SpecificSurprise medical = BaseApi.jsonHelper.fromJson(tag.toString(), SpecificSurprise.class);

                    showResult(medical);
                } catch (Exception e) {
                    // Any exception while parsing or applying the page falls back to the empty
                    // view.
                    showEmpty();
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                // Failures show the error view only while the fragment is still attached.
                if (isAdded()) {
                    showError();
                }
            }
        });
    }
}
