/*
 * Shows a paged assistant list in a HouseFun list view with a count line. initLayoutView reads two
 * int extras for the AssistantAdapter; initViewData wires the adapter and loading listener and
 * starts a refresh, after which onRefresh and onLoadMore call requestPage. requestPage parses the
 * reply with gson into an AssistantListResponse and passes it to applyVoter. pageNo, loadState and
 * requestFlag carry the paging state across these calls: applyVoter replaces or appends rows and
 * advances pageNo after a full page of ten. Failures go through showError, and two EventBus
 * subscriptions trigger a retry and a refresh.
 */
package establishment.pop.location.brother;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.assistant.adapter.AssistantAdapter;

import event.bus.EventBus;

import callback2.ThrowingConsumer;

import homepage.ClickGuard;

import complicated.championship.wooden.primary.ApplicationAlmost;

import cookie.assistance.narrow.HouseFun;
import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

import app.load.LoadCallback;

import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;

import app.network.NetworkUtils;

import app.history.BaseActivity;

import round.inside.pop.ExecutiveFlesh;

import app.scheduler.MainScheduler;

import supposed.character.couch.behind.ImageName;
import supposed.relate.ethics.safe.LoveHerself;
import supposed.relate.honor.enhance.AssistantListResponse;

import text.StringDecoder;

import app.ui2.ButtonClickListener;

public class AssistantRecordActivity extends BaseActivity implements HouseFun.LoadingListener {

   public ApplicationAlmost titleBar;
    public HouseFun listView;
    public ExecutiveFlesh countView;

    public View animLayout;
    public LoveHerself errorLayout;
    public View emptyTitle;

    public AssistantAdapter adapter;

    /**
     * Both stay 0 until initLayoutView reads them from the intent, where a missing extra gives 1.
     */
    public int startType = 0;
    public int endType = 0;

    /**
     * Set from getObtainCount on each reply. On a replacing load it feeds both the count text and
     * setSelectedPosition.
     */
    public int totalCount;



    /**
     * pageNo starts at firstPage and returns to it on every refresh. showError compares the two to
     * tell a first-page failure from a load-more failure.
     */
    public int firstPage = 1;
    public int pageNo = firstPage;


    public boolean loadMoreEnabled = true;
    public boolean refreshEnabled = true;

    //1-刷新  2-加载更多
    public int loadState = 1;

    /**
     * onRefresh sets this after starting a request, and both request callbacks clear it, so
     * further onRefresh calls send nothing while that request is pending. onLoadMore neither
     * checks nor sets it.
     */
    public boolean requestFlag = false;

    /**
     * Holds only the most recent page's rows; the adapter keeps the full list that is shown.
     */
    public List<AssistantListResponse.DataBeanX.DataBean> items = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutView() {
        return R.layout.americancluster;
    }

    @Override
    public void initLayoutView() {

        startType = getIntent().getIntExtra(StringDecoder.decode("",""), 1);
        endType = getIntent().getIntExtra(StringDecoder.decode("",""), 1);

        titleBar = (ApplicationAlmost) findViewById(R.id.title_bar);
         listView = (HouseFun) findViewById(R.id.list_view);
        countView = (ExecutiveFlesh) findViewById(R.id.tv_count_view);

        titleBar.setAppTitle(ImageName.getAppString(R.string.yoursnurse));

       titleBar.setBtnClickListener(new  ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                if (id == R.id.title_left_btn) {
                    finish();
                }
            }
        });


        animLayout = findViewById(R.id.animLayout);
        errorLayout = (LoveHerself) findViewById(R.id.error_layout);
        emptyTitle = (View) findViewById(R.id.empty_title);

        errorLayout.setClickListener(AssistantRecordActivity.this);

        // The screen starts with the loading view shown and the list and count hidden until the
        // first reply.
        animLayout.setVisibility(View.VISIBLE);
        countView.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.GONE);
    }
    @Override
    public void initViewData() {


        adapter = new AssistantAdapter(this, listView, startType, endType);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        // Both flags are true here, so setLoadFlags only stores them and neither disables
        // load-more nor calls refresh itself.
        setLoadFlags(refreshEnabled, loadMoreEnabled);
        listView.setLoadingListener(this);
        // Asks the list for its initial refresh, with this activity registered just above as its
        // loading listener.
        listView.refresh();

    }


    /**
     * While pageNo still equals firstPage, the failure replaces the list with the error layout and
     * hides the empty title, loading view and count. Otherwise only the load-more footer finishes
     * and no-more is set, so rows already shown stay in place. A non-empty msg also shows a toast.
     */
    public final void showError(String msg) {
        if (pageNo == firstPage) {
            listView.refreshComplete();
            listView.setNoMore(false);
            listView.setVisibility(View.GONE);
            if (null != errorLayout) {
                errorLayout.setTextValue2(RemoteConfigManager.getInstance().networkErrorText);
                errorLayout.setVisibility(View.VISIBLE);
            }
            emptyTitle.setVisibility(View.GONE);
            animLayout.setVisibility(View.GONE);
            countView.setVisibility(View.INVISIBLE);
        } else {
            listView.loadMoreComplete();
            listView.setNoMore(true);
        }
        if (!"".equals(msg)) {
            showToastPopWindow(msg);
        }
    }

    /**
     * With loadState 1, or an empty adapter, the reply replaces the rows, updates the count line
     * and picks the visible views. A later load-more reply with loadState 2 appends instead.
     * Example: a refresh returning 10 rows sets them, shows the count and moves pageNo from 1 to 2
     * for the next load-more.
     */
    public final void applyVoter(AssistantListResponse voter){

        items = voter.getData().getData();
        totalCount = voter.getData().getObtainCount();
        if (adapter.getItemCount() > 0 && loadState != 1) {
            adapter.appendItems(items);
            listView.loadMoreComplete();
        } else {
            adapter.setItems(items);
            adapter.setSelectedPosition(totalCount);

            countView.setText(ImageName.getAppString(R.string.brickpresident, totalCount));

            listView.refreshComplete();


            int showSize = adapter.getItemCount();


            if (showSize < 1) {
                emptyTitle.setVisibility(View.VISIBLE);
                countView.setVisibility(View.INVISIBLE);
            } else {
                emptyTitle.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                countView.setVisibility(View.VISIBLE);
            }

            errorLayout.setVisibility(View.GONE);
            animLayout.setVisibility(View.GONE);
        }

        // Ten is the page size assumed here: a shorter page marks the end, while a full page keeps
        // load-more on and advances pageNo.
        if (items.size() < 10) {
            listView.setNoMore(true);
        } else {
            listView.setNoMore(false);
            pageNo++;
        }

    }


    @Override
    public void onRefreshStart() {

        startRefresh();

    }

    /**
     * Shows the refreshing state and resets paging to page one with loadState 1, but sends no
     * request itself.
     */
    public void startRefresh() {
        listView.setRefreshing(true);
        pageNo = firstPage;
        loadState = 1;
    }


    @Override
    public void onLoadMore() {
        loadState = 2;
        boolean activityAvailable = NetworkUtils.checkActivityNetwork();
        if (!activityAvailable) {
            showError("");
            return;
        }
        // Requests the page that pageNo points to, which applyVoter advanced after the last full
        // page.
        requestPage(pageNo);
    }

    /**
     * Stores both flags; only when refresh is disabled and the list exists does it also turn off
     * load-more and call refresh on the list.
     */
    public void setLoadFlags(boolean refreshEnabled, boolean loadMoreEnabled) {
        this.refreshEnabled = refreshEnabled;
        this.loadMoreEnabled = loadMoreEnabled;
        if (null != listView) {
            if (refreshEnabled == false) {
                listView.setLoadingMoreEnabled(false);
                listView.refresh();
            }
        }
    }

    //请求最新
    @Override
    public void onRefresh() {
        // Paging resets to the first page before any request, so a reply to this refresh replaces
        // the rows rather than being appended to them.
        pageNo = firstPage;
        //设置刷新标志
        loadState = 1;
        boolean isNetAvailable = NetworkUtils.isCurrentlyOffline();
        if (!isNetAvailable) {

            showError("");
            return;
        }
        // Hides the load-more footer while the first page is being fetched.
        listView.setFooterVisible(false);

        if (!requestFlag) {
            requestPage(pageNo);
            requestFlag = true;
        }

        // When load-more is disabled, pull-to-refresh is turned off after this request starts.
        if (!loadMoreEnabled) {
            listView.setPullRefreshEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        onViewClicked(view);
    }

    /**
     * Ignored when ClickGuard reports a fast repeat click. The retry button shows the loading
     * view, hides the error layout and calls api.initialize; on error the error layout returns
     * with the configured text, while the success callback does nothing here.
     */
    public void onViewClicked(View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_account_grade_btn:

                break;
            case R.id.net_error_btn:

                    animLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);

                api.initialize(new LoadCallback() {

                    @Override
                    public void onError(int statusCode, String description) {
                        animLayout.setVisibility(View.GONE);
                        RemoteConfigManager configManager = RemoteConfigManager.getInstance();
                        String errorMsg = configManager.networkErrorText;
                        errorLayout.setTextValue2(errorMsg);
                        errorLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(int flag) {

                    }

                });


                break;
        }
    }

    /**
     * Sends the page number with a fixed second argument. On success requestFlag is cleared before
     * parsing and the parsed reply goes to applyVoter; on failure the flag is cleared and
     * showError picks the layout by pageNo.
     */
    public final void requestPage(int page) {
        api.requestAssistantList(page, StringDecoder.decode("", ""), new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                requestFlag = false;
                try {

                    AssistantListResponse voter = gson.fromJson(data.toString(), AssistantListResponse.class);

                    applyVoter(voter);

                } catch (Exception ex) {

                }

            }

            @Override
            public void onFailure(String code, String msg) {
                requestFlag = false;
                showError(msg);
            }
        });

    }

    /**
     * The Bundle event simulates a click on the error layout's retry button, but only while that
     * layout is visible. The LapWorried event calls startRefresh, which resets paging and shows
     * the refreshing state but sends no request itself. Both events are delivered on the main
     * scheduler, and both subscriptions are handed to bindSubscription.
     */
    @Override
    public void registerRxBus() {
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("",""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle messageEvent) throws Exception {

                        if (null != errorLayout && errorLayout.getVisibility() == View.VISIBLE) {
                            onClick(errorLayout.retryButton);
                        }
                    }
                }));
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("",""), LapWorried.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<LapWorried>() {
                    @Override
                    public void accept(LapWorried messageEvent) {

                        try {

                            startRefresh();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
