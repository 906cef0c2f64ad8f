/*
 * Lists coupon history of one type in a HouseFun list that supports pull-to-refresh and load-more,
 * paging through ApiClient and binding the parsed AssistantVoter pages into a CouponAdapter.
 * onCreateView runs initData before initView, because the adapter is built with historyType read
 * from the arguments. currentPage, loadMode and canLoadMore are shared by the refresh, load-more
 * and result paths: a refresh resets to the first page and replaces the list, a load-more appends,
 * and bindResult advances the page only after a full page of 10. A bus event refreshes the list
 * only while the empty view is showing.
 */
package app.history4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import api.BaseApi;
import app.api.ApiClient;

import app.fragment.base.BaseFragment;

import callback2.ThrowingConsumer;

import cookie.assistance.narrow.HouseFun;

import app.coupon.ui.CouponAdapter;

import event.bus.EventBus;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

import morning.parking.SignificanceDimension;

import app.network.NetworkUtils;

import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;

import app.scheduler.MainScheduler;

import supposed.character.couch.behind.ImageName;
import supposed.relate.bunch.budget.SubPlus;
import supposed.relate.honor.enhance.AssistantVoter;

import text.StringDecoder;

import yesterday.accept.counselor.but.BotherProvideActivity;

public class HistoryListFragment extends BaseFragment implements HouseFun.LoadingListener {

    public SignificanceDimension emptyView;
    public SubPlus loadingView;
    public HouseFun listView;
    public LinearLayoutManager layoutManager;
    public CouponAdapter adapter;
    public ApiClient presenter;
    public String requestKey = StringDecoder.decode("", "");
    public int firstPage = 1;//第一页
    public int currentPage = 1;
    /**
     * Starts true and is cleared by any response, success or failure, so later onLazyLoad calls do
     * nothing.
     */
    public boolean canLoadMore = true;
    public int loadMode = 1;//1:下拉刷新 2:加载更多

    /**
     * Holds only the most recent page; bindResult overwrites it with each response rather than
     * accumulating.
     */
    public List<AssistantVoter.DataBeanX.DataBean> items = new ArrayList<>();

    public String historyType = StringDecoder.decode("", "");

    /**
     * The type is stored under the same decoded key that initData reads back.
     */
    public static HistoryListFragment newInstance(String type) {
        HistoryListFragment instance = new HistoryListFragment();
        Bundle args = new Bundle();
        args.putString(StringDecoder.decode("", ""), type);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Ends whichever indicator is active, judged by the page: on the first page it ends the
     * refresh and shows the empty state, otherwise it ends load-more and marks no more data.
     */
    public final void finishLoading(String info) {
        if (currentPage == firstPage){
            listView.refreshComplete();
            listView.setNoMore(false);
            showEmptyState();
        }else {
            listView.loadMoreComplete();
            listView.setNoMore(true);
        }
        // An empty info string means no toast; onRefresh and onLoadMore pass it.
        if (isAdded() && !"".equals(info)){
            showToast(info);
        }
        if (loadingView != null){
            loadingView.setVisibility(View.GONE);
        }
    }

    public final void showEmptyState(){
        if (emptyView != null){
            emptyView.setImageResource(R.mipmap.stonespecifically);
            emptyView.setEmptyTitle(ImageName.getAppString(R.string.islamicpose));
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setBtnVisibility(View.GONE);
        }
        if (listView != null){
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Offers a retry button that calls onRefresh, so a retry goes through the same network checks.
     */
    public final void showNetworkError(){
        if (emptyView != null && isAdded()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setBtn(RemoteConfigManager.getInstance().retryText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRefresh();
                }
            });
        }
        if (listView != null){
            listView.setVisibility(View.GONE);
        }
        if (loadingView != null){
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Appends when the adapter already has items and this is not a refresh, otherwise replaces the
     * list. A page with fewer than 10 items marks the end; 10 or more moves currentPage on. E.g.
     * page 1 returns 10, so currentPage becomes 2; page 2 returns 4, so they are appended, no-more
     * is set and currentPage stays 2.
     */
    public final void bindResult(AssistantVoter responseBean){
        ((BotherProvideActivity) getActivity()).updateCounts(responseBean.getData().getUnusedCount(),responseBean.getData().getUsedCount(),responseBean.getData().getOvertimeCount());
        items = responseBean.getData().getData();
        if (adapter.getItemCount() > 0 && loadMode != 1){
            adapter.appendCoupons(items);
            listView.loadMoreComplete();
            if (items.size() < 10){
                listView.setNoMore(true);
            }
        }else {
            listView.setVisibility(View.VISIBLE);
            adapter.setCoupons(items);
            listView.refreshComplete();
            // A refresh that returned nothing switches to the empty state instead of a blank list.
            if (adapter.getItemCount() < 1){
                showEmptyState();
            }else {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
        if (items.size() < 10){
            listView.setNoMore(true);
            listView.setNoMore(true);
        }else {
            listView.setNoMore(false);
            currentPage++;
        }
    }

    public final void requestHistory() {
        presenter.requestAssistantList(currentPage, historyType, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                canLoadMore = false;
                try {
                    // A response that cannot be parsed or bound ends in the empty state rather
                    // than an error view.
                    AssistantVoter result = BaseApi.gson.fromJson(response.toString(), AssistantVoter.class);
                    bindResult(result);
                } catch (Exception e) {
                    showEmptyState();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                canLoadMore = false;
                if (isAdded()) {
                    showNetworkError();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // With no network the error view is shown and paging state is left unchanged.
        if (!NetworkUtils.checkActivityNetwork()) {
            showNetworkError();
            return;
        }
        // Resetting the page and mode here makes bindResult replace the list instead of appending.
        currentPage = firstPage;
        loadMode = 1;
        // The request is made only when isCurrentlyOffline returns true; otherwise the refresh
        // indicator is just closed without a message.
        if (NetworkUtils.isCurrentlyOffline()){
            // Clears the list's no-more state before fetching the first page again.
            listView.resetLoadMore(false);
            requestHistory();
        }else {
            finishLoading("");
        }
    }

    @Override
    public void onLazyLoad() {
        if (canLoadMore){
            // The loading view is shown before the refresh; both callback paths hide it again.
            loadingView.setVisibility(View.VISIBLE);
            onRefresh();
        }
    }

    @Override
    public void initView() {
        listView = rootView.findViewById(R.id.xrHistoryContent);
        emptyView = rootView.findViewById(R.id.noMessageLayout);
        loadingView = rootView.findViewById(R.id.loading_progress_view);

        layoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(layoutManager);
        presenter = new ApiClient(getActivity());
        adapter = new CouponAdapter(getActivity(), items, historyType);
        listView.setAdapter(adapter);
        listView.setLoadingListener(this);

        listView.setup();
    }

    @Override
    public void initData() {
        historyType = getArguments().getString(StringDecoder.decode("", ""));
        registerEvents();
    }

    @Override
    public void onLoadMore() {
        // Keeps currentPage as bindResult left it, so the next page is requested; mode 2 makes the
        // result append.
        if (NetworkUtils.isCurrentlyOffline()){
            loadMode = 2;
            requestHistory();
        }else {
            finishLoading("");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onNoNetwork() {
        showNetworkError();
    }

    public void registerEvents() {
        // Each bus message is handled on the main scheduler, and the subscription is added with
        // addDisposable; exceptions thrown while refreshing are printed instead of propagating.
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
        // The root view is inflated once and reused, but initData and initView run on every call.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
        }
        initData();
        initView();
        return rootView;
    }

}
