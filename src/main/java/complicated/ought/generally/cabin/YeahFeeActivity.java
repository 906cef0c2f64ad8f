/*
 * Shows a paged list fetched for the id passed in the launching intent and lets the user pick an
 * entry to return to the caller. initViewData creates the API client and adapter and starts a
 * refresh. onRefresh and onLoadMore call requestPage, whose callback leads to renderOccupy on
 * success or showEmptyState on failure. The shared page counter and loadMode decide whether
 * results replace or append, and whether a failure hides the list or only ends load-more.
 * errorClick and two event-bus subscriptions retry the load, but only while the network-error
 * layout is showing.
 */
package complicated.ought.generally.cabin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.common.ActivityManager;

import cookie.assistance.narrow.HouseFun;
import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import app.action.list.ActionListAdapter;
import app.api.ApiClient;
import app.history.BaseActivity;
import event.bus.EventBus;
import app.callback3.ItemActionListener;
import callback2.ThrowingConsumer;
import text.StringDecoder;
import app.json.JsonHelper;
import app.ui2.ButtonClickListener;
import app.network.NetworkUtils;
import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;
import app.scheduler.MainScheduler;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;
import supposed.relate.bunch.budget.SubPlus;
import supposed.relate.ethics.safe.LoveHerself;

public class YeahFeeActivity extends BaseActivity implements HouseFun.LoadingListener {

    /**
     * This is read from the intent in setActivityParam. It is passed to queryList and to the
     * activity opened from the empty subtitle and from the title's right button.
     */
    public String extraValue;
    public HouseFun listView;
    public ApiClient presenter;

    public ActionListAdapter adapter;
    public String reportTag = StringDecoder.decode("", "");
    /**
     * showEmptyState compares page against this value to tell a first-page failure from a
     * load-more failure.
     */
    public int firstPage = 1; //列表第一页数值

    /**
     * onRefresh resets this to firstPage. renderOccupy increments it only after a full page of 10
     * or more records.
     */
    public int page = firstPage;
    public boolean pullRefreshEnabled = true;
    /**
     * Because this is false, the applyLoadConfig call in initLayoutView turns load-more off on the
     * list.
     */
    public boolean loadMoreEnabled = false;
    public View emptyLayout;
    public View emptySubtitle;
    public LoveHerself netErrorLayout;
    public SubPlus animView;
    /**
     * onRefresh issues a request only while this is false.
     */
    public boolean loaded = false;

    @Override
    public int getLayoutView() {
        return R.layout.financialgender;
    }

    @Override
    public void setActivityParam() {
        extraValue = getIntent().getStringExtra(StringDecoder.decode("", ""));
    }

    @Override
    public void initLayoutView() {

        mTitleBar.setAppTitle(R.string.admissionshell);
        mTitleBar.setRightResource(R.mipmap.categoryhousing, 0);
        listView = (HouseFun) findViewById(R.id.list_view);
        animView = (SubPlus) findViewById(R.id.anim_view);

        emptyLayout = findViewById(R.id.empty_title_layout);

        emptySubtitle = findViewById(R.id.empty_subtitle);
        emptySubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.startTreatyCelebrityActivity(YeahFeeActivity.this,extraValue,null,StringDecoder.decode("", ""));
            }
        });

        netErrorLayout = (LoveHerself) findViewById(R.id.net_error_layout);
        netErrorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorClick(v);
            }
        });

        // The layout manager is set before applyLoadConfig. That method acts on the list only when
        // listView is non-null, and here it has already been found.
        listView.setLayoutManager(new LinearLayoutManager(this));
        applyLoadConfig(loadMoreEnabled, pullRefreshEnabled);

        //点击事件
        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                if (id == R.id.title_left_btn) {
                    finish();
                } else if (id == R.id.title_right_btn) {
                    ActivityManager.startTreatyCelebrityActivity(YeahFeeActivity.this,extraValue,null,StringDecoder.decode("", ""));
                }
            }
        });

    }

    @Override
    public void initViewData() {

        presenter = new ApiClient(this);

        // When an item reports its flag as true, the item goes into the result intent with code
        // 213 and the screen closes. Otherwise a toast explains why it cannot be picked.
        adapter = new ActionListAdapter(this, listView, emptyLayout, new ItemActionListener() {

            @Override
            public void onItemAction(int position, LapWorried item) {
                if (item.getBoolean(StringDecoder.decode("", ""))) {
                    Intent intent = new Intent();
                    intent.putExtra(StringDecoder.decode("", ""), item);
                    setResult(213, intent);
                    finish();
                } else {
                    showToastPopWindow(ImageName.getAppString(R.string.caregrow));
                }
            }

        });

        listView.setAdapter(adapter);
        // The activity is registered as the loading listener before the refresh below is started.
        listView.setLoadingListener(this);
        listView.setRefreshing(true);
        listView.refresh();

    }

    /**
     * Stores both flags. When load-more is off, it disables load-more on the list and refreshes
     * it. The pull-refresh flag takes effect only later, inside onRefresh.
     */
    public void applyLoadConfig(boolean loadMore, boolean pullRefresh) {
        loadMoreEnabled = loadMore;
        pullRefreshEnabled = pullRefresh;

        if (listView != null) {
            if (!loadMoreEnabled) {
                listView.setLoadingMoreEnabled(false);
                listView.refresh();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 213 is the result code this screen itself returns when an item is picked
        if (resultCode == 213) {
            onRefresh();
        }
    }

    /**
     * A value of 1 means refresh and 2 means load more. renderOccupy appends only when this is not
     * 1 and the adapter already holds items.
     */
    public int loadMode = 1;

    @Override
    public void onRefresh() {
        page = firstPage;
        loadMode = 1;

        if (!NetworkUtils.isNetworkConnected()) {
            showEmptyState("");
            return;
        }

        listView.setLoadingData(false);
        if (!loaded) {
            requestPage(page);
        }
        // When pull-refresh is configured off, it is disabled on the list after the refresh has
        // been issued.
        if (!pullRefreshEnabled) {
            listView.setPullRefreshEnabled(false);
        }



    }

    @Override
    public void onLoadMore() {
        loadMode = 2;
        if (!NetworkUtils.checkActivityNetwork()) {
            showEmptyState("");
            return;
        }
        try {
            if (adapter.getItem(adapter.getItemCount() - 1) != null) {
                requestPage(page);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while offline. Otherwise it swaps the error layout for the animation and the
     * list, then refreshes the list.
     */
    public void errorClick(View v) {

        if (!NetworkUtils.checkActivityNetwork()) {
            return;
        }

        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }

        if (animView != null) {
            animView.setVisibility(View.VISIBLE);
        }

        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            listView.refresh();
            listView.setRefreshing(true);
        }

    }

    @Override
    public void registerRxBus() {

        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Boolean.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean isLogin) {
                        try {

                            if (isLogin) {
                                if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                                    errorClick(netErrorLayout);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }));

        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(final Bundle bundle) {
                        try {

                            if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                                errorClick(netErrorLayout);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }));

    }

    /**
     * On success the raw response is filled into a new EstablishmentOccupy by JsonHelper and
     * rendered. On failure the server message is routed to showEmptyState.
     */
    public final void requestPage(int reqPage){
        presenter.queryList(mContext, extraValue, new ResultCallback(){

            @Override
            public void onSuccess(Object response) {
                final EstablishmentOccupy data = new EstablishmentOccupy();
                JsonHelper.addStringRecords(data, response);

                deliverOccupy(YeahFeeActivity.this, data);
            }

            @Override
            public void onFailure(String code, String message) {
                showErrorState(YeahFeeActivity.this, message);
            }
        });
    }
    /**
     * These static forwarders route the callback results to the activity's instance methods.
     */
    public static void deliverOccupy(YeahFeeActivity activity, final EstablishmentOccupy data) {
        activity.renderOccupy(data);
    }

    public static void showErrorState(YeahFeeActivity activity, String message) {
        activity.showEmptyState(message);
    }

    /**
     * Appends in load-more mode when the list already has items. Otherwise it replaces the items
     * and shows either the empty layout or the list, hiding the other views. A page of fewer than
     * 10 records marks the end. For example, a refresh returning 10 records moves page from 1 to 2
     * and keeps load-more open, and a following load of 4 is appended, sets no-more and leaves
     * page at 2.
     */
    public final void renderOccupy(EstablishmentOccupy data) {
        if (adapter.getItemCount() > 0 && loadMode != 1) {
            adapter.appendItems(data);
            listView.loadMoreComplete();
        } else {
            adapter.setItems(data);
            listView.refreshComplete();
            if (adapter.getItemCount() < 1) {
                emptyLayout.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                animView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                animView.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
        if (data.getRecordCount() < 10) {
            listView.setNoMore(true);
        } else {
            listView.setNoMore(false);
            page++;
        }
    }
    /**
     * On the first page the list is hidden and the error layout is shown with a text from
     * RemoteConfigManager. On later pages only load-more is ended and marked as having no more.
     */
    public final void showEmptyState(String message) {
        if (page == firstPage) {
            listView.refreshComplete();
            listView.setNoMore(false);
            listView.setVisibility(View.GONE);

            if(netErrorLayout!=null){
                netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().selectedK);
                netErrorLayout.setVisibility(View.VISIBLE);
            }

            emptyLayout.setVisibility(View.GONE);
            animView.setVisibility(View.GONE);
        } else {
            listView.loadMoreComplete();
            listView.setNoMore(true);
        }

    }

}
