/*
 * Shows a paged list of records fetched with ApiClient.loadReviews, driven by the pull-to-refresh
 * and load-more callbacks of HouseFun. onRefresh and onLoadMore set loadMode and call loadData.
 * Its callback parses the JSON into TowerObligation and passes it to bindList, or calls showError
 * on failure. bindList either appends to or replaces the adapter contents, and advances
 * currentPage only after a full page of ten rows. The error layout click and two event-bus events
 * call errorClick, which restores the list and puts it back into the refreshing state.
 */
package yesterday.odd.soul;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.ApiClient;
import app.history.BaseActivity;
import event.bus.EventBus;
import app.network.NetworkUtils;
import app.recordlist.ObligationAdapter;
import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;

import complicated.championship.wooden.primary.ApplicationAlmost;

import cookie.assistance.narrow.HouseFun;

import establishment.teenager.pop.TowerObligation;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

import supposed.relate.bunch.budget.SubPlus;
import supposed.relate.ethics.safe.LoveHerself;

import text.StringDecoder;
import app.scheduler.MainScheduler;
import callback2.ThrowingConsumer;

public class MentionIngredientActivity extends BaseActivity implements HouseFun.LoadingListener {

    public HouseFun listView;
    public ApplicationAlmost titleBar;
    public LoveHerself networkErrorLayout;
    public View emptyView;
    public TextView emptyTitle;

    public ObligationAdapter adapter;
    public SubPlus animLayout;
    public LinearLayoutManager layoutManager;
    public ApiClient presenter;
    /**
     * Holds only the most recently received page, not the whole list; bindList overwrites it on
     * each response.
     */
    public List<TowerObligation.DataBeanX.DataBean> dataList = new ArrayList<TowerObligation.DataBeanX.DataBean>();
    /**
     * currentPage is the page the next loadData call requests; bindList increments it after a full
     * page.
     */
    public int firstPage = 1;//起始页
    public int currentPage = firstPage;//当前页
    /**
     * bindList appends only when this is not 1 and the adapter already has rows.
     */
    public int loadMode = 1;//载入模式；1刷新；2加载更多

    @Override
    public void onLoadMore() {
        // Loading proceeds only when isCurrentlyOffline() returns true; otherwise the error state
        // is shown and currentPage is left unchanged.
        if (!NetworkUtils.isCurrentlyOffline()) {
            showError("");
            return;
        }
        loadMode = 2;
        loadData();
    }

    public void errorClick(View view) {
        // Nothing changes unless checkActivityNetwork() returns true; null checks let this run
        // even if the views are missing.
        if (!NetworkUtils.checkActivityNetwork()) {
            return;
        }
        if (networkErrorLayout != null) {
            networkErrorLayout.setVisibility(View.GONE);
        }
        if (animLayout != null) {
            animLayout.setVisibility(View.VISIBLE);
        }
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            // The list is reset and then set refreshing, so it returns to its initial refreshing
            // state after the error screen.
            listView.reset();
            listView.setRefreshing(true);
        }
    }

    public final void bindList(TowerObligation data) {
        dataList = data.getData().getData();
        // A load-more response on an empty adapter still takes the replace branch, so the empty
        // view can still appear.
        if(adapter.getItemCount()>0&&loadMode!=1){
            adapter.appendItems(dataList);
            listView.loadMoreComplete();
        }else{
            listView.setVisibility(View.VISIBLE);
            adapter.replaceItems(dataList);
            listView.refreshComplete();
            // The empty view is shown only when a replace leaves zero rows; the loading animation
            // and error layout are hidden with it.
            if(adapter.getItemCount()<1){
                emptyView.setVisibility(View.VISIBLE);
                emptyTitle.setVisibility(View.VISIBLE);
                networkErrorLayout.setVisibility(View.GONE);
                animLayout.setVisibility(View.GONE);
            }else{
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
        // Pages are treated as ten rows: page 1 with 10 rows moves currentPage to 2, while page 2
        // with 4 rows sets no-more and leaves currentPage at 2.
        if(dataList.size()<10){
            listView.setNoMore(true);
        }else{
            listView.setNoMore(false);
            currentPage++;
        }
    }

    public final void showError(String info) {
        listView.refreshComplete();
        // Clearing no-more lets the user retry load-more after a failure.
        listView.setNoMore(false);
        if (networkErrorLayout != null) {
            networkErrorLayout.setTextValue2(RemoteConfigManager.getInstance().errorText);
            networkErrorLayout.setVisibility(View.VISIBLE);
        }
        // The empty view doubles as the error backdrop, so its title is hidden here rather than
        // shown.
        emptyView.setVisibility(View.VISIBLE);
        emptyTitle.setVisibility(View.GONE);
        animLayout.setVisibility(View.GONE);
        // An empty message suppresses the toast; every caller in this class passes an empty
        // string.
        if (!"".equals(info)) showToastPopWindow(info);
    }

    @Override
    public int getLayoutView() {
        return R.layout.personnelinfluence;
    }

    @Override
    public void initLayoutView() {
        titleBar = (ApplicationAlmost) findViewById(R.id.common_title_bar);
        titleBar.setAppTitle(R.string.intoguilty);
        listView = (HouseFun) findViewById(R.id.list_view);
        networkErrorLayout = (LoveHerself) findViewById(R.id.net_error_layout);
        emptyView = findViewById(R.id.rl_empty);
        animLayout = (SubPlus)findViewById(R.id.animLayout);
        emptyTitle = (TextView)findViewById(R.id.emptyTitle);
        // The error layout acts as a retry button that routes to errorClick.
        networkErrorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorClick(view);
            }
        });
        presenter=new ApiClient(this);
    }

    @Override
    public void initViewData() {
        layoutManager = new LinearLayoutManager(this);
        // Needs listView from initLayoutView, so initLayoutView must run first.
        listView.setLayoutManager(layoutManager);
        // The adapter receives the initial empty dataList; later pages reach it through
        // replaceItems or appendItems.
        adapter = new ObligationAdapter(this, listView, dataList);
        listView.setAdapter(adapter);
        listView.setLoadingListener(this);
        listView.setRefreshing(true);
        listView.reset();
    }

    @Override
    public void onRefresh() {
        if (!NetworkUtils.isCurrentlyOffline()) {
            showError("");
            return;
        }
        // A refresh always restarts from firstPage and turns off any in-progress load-more
        // indicator before loading.
        currentPage = firstPage;
        loadMode = 1;
        listView.setLoadingMore(false);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        listView.onHostResume();
    }

    @Override
    public void registerRxBus() {
        // A true Boolean event retries only while the error layout is visible; false, or any event
        // when the error layout is hidden, is ignored.
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Boolean
                .class).observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean i) {
                        try {
                            if (i && networkErrorLayout != null && networkErrorLayout.getVisibility() == View.VISIBLE) {
                                errorClick(networkErrorLayout);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        // A Bundle event of any content triggers the same retry while the error layout is visible.
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle
                .class).observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle i) {
                        try {
                            if (networkErrorLayout != null && networkErrorLayout.getVisibility() == View.VISIBLE) {
                                errorClick(networkErrorLayout);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    public static void deliverResponse(MentionIngredientActivity activity, TowerObligation data) {
        activity.bindList(data);
    }

    public static void deliverError(MentionIngredientActivity activity, String response) {
        activity.showError(response);
    }

    public final void loadData(){
        // The request uses currentPage as it stands now; bindList advances it only after a
        // successful full page.
        presenter.loadReviews(currentPage, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                try {
                    // A parse failure, or a response missing the nested data, ends in showError
                    // instead of crashing.
                    TowerObligation data = gson.fromJson(object.toString(), TowerObligation.class);
                    deliverResponse(MentionIngredientActivity.this, data);
                } catch (Exception e) {
                    deliverError(MentionIngredientActivity.this, "");
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // The failure code and message are discarded, so no toast is shown.
                deliverError(MentionIngredientActivity.this, "");
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
