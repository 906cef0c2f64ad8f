/*
 * Shows a paged list loaded from RequestApi.requestList into an EstablishmentAdapter inside a
 * HouseFun list view, with pull-to-refresh and load-more. The list view calls back through
 * LoadingListener: a refresh resets currentPage and sets loadState to LOAD_ALL, a load-more sets
 * LOAD_MORE, and both then call requestPage. Parsed results reach showOccupy, which replaces or
 * appends rows and advances currentPage; failures reach showLoadError. The code switches between a
 * loading animation, an empty view and an error layout with a retry button, and a bus event
 * triggers a retry while the error layout is visible.
 */
package cookie.hole.mother.critic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import ui.adapter.EstablishmentAdapter;

import event.bus.EventBus;

import app.load.LoadCallback;

import com.base.common.ConfigUtil;

import complicated.championship.wooden.primary.ApplicationAlmost;

import cookie.assistance.narrow.HouseFun;

import text.StringDecoder;

import callback2.ThrowingConsumer;

import homepage.ClickGuard;

import hyh.ph.bn.R;

import app.json.JsonHelper;

import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;

import app.network.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import app.history.BaseActivity;

import round.establishment.loose.safe.EstablishmentOccupy;

import app.scheduler.MainScheduler;

import supposed.character.couch.behind.ImageName;
import supposed.relate.ethics.safe.LoveHerself;

import app.ui2.ButtonClickListener;

public class JetNegotiateActivity extends BaseActivity implements HouseFun.LoadingListener{
    /**
     * Read from the intent, defaulting to 1 when the extra is absent.
     */
    public int listType = 0;
    public ApplicationAlmost titleBar;
    public HouseFun listView;
    public View animLayout;
    public View emptyView;
    public LoveHerself errorLayout;
    // 页面从1开始
    public int firstPage = 1;
    /**
     * Next page to request. showOccupy increments it after each full page, and every refresh path
     * resets it to firstPage.
     */
    public int currentPage = firstPage;
    public EstablishmentAdapter adapter;
    public boolean pullRefreshEnabled = true;
    public boolean loadMoreEnabled = true;

    /**
     * With LOAD_ALL the next result replaces the adapter contents; with LOAD_MORE it may be
     * appended (see showOccupy).
     */
    public int loadState = LOAD_ALL;

    private static final int LOAD_ALL = 1;
    private static final int LOAD_MORE = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutView() {
        return R.layout.trainingjet;
    }

    @Override
    public void initLayoutView() {
        Intent intent = getIntent();
        listType = intent.getIntExtra(StringDecoder.decode("",""), 1);
        titleBar = findViewById(R.id.title_bar);
        listView = findViewById(R.id.list_view);

        titleBar.setAppTitle(ImageName.getAppString(R.string.becausejump));
        titleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int viewId) {
                if (viewId == R.id.title_left_btn) {
                    finish();
                }
            }
        });
        animLayout = findViewById(R.id.animLayout);
        errorLayout = findViewById(R.id.error_layout);
        emptyView = findViewById(R.id.empty_title);
        errorLayout.setClickListener(this);
        animLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        onViewClicked(v);
    }

    @Override
    public void initViewData() {
        adapter = new EstablishmentAdapter(this, listView);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        // With both flags at their default true, setLoadFlags changes nothing on the list view.
        // The first load therefore comes from the explicit refresh() call below.
        setLoadFlags(loadMoreEnabled, pullRefreshEnabled);
        listView.setLoadingListener(this);
        listView.refresh();
    }

    public void startRefresh() {
        listView.setRefreshing(true);
        currentPage = firstPage;
        loadState = LOAD_ALL;
    }

    /**
     * Disabling load-more also triggers an immediate refresh. Enabling it, or any change to the
     * refresh flag, only stores the value; onRefresh applies the refresh flag later. Nothing on
     * the list view changes while listView is still null.
     */
    public void setLoadFlags(boolean loadMore, boolean refresh) {
        loadMoreEnabled = loadMore;
        pullRefreshEnabled = refresh;
        if (listView != null) {
            if (!loadMore) {
                listView.setLoadingMoreEnabled(false);
                listView.refresh();
            }
        }
    }

    @Override
    public void onRefreshStart() {
        startRefresh();
    }

    @Override
    public void onLoadMore() {
        // loadState is set before the network check, so a failed load-more still leaves it at
        // LOAD_MORE until the next refresh. The empty message means no toast appears. Past
        // firstPage, showLoadError ends the load-more and marks that there is no more data.
        loadState = LOAD_MORE;
        if (!NetworkUtils.checkActivityNetwork()) {
            showLoadError("");
            return;
        }
        requestPage(currentPage);
    }

    /**
     * Set when onRefresh issues a request and cleared in both requestPage callbacks, so repeated
     * refreshes do not stack requests. Load-more requests never check or set it.
     */
    public boolean requesting;
    @Override
    public void onRefresh() {
        currentPage = firstPage;
        loadState = LOAD_ALL;
        // If NetworkUtils.isCurrentlyOffline() returns true, the load-more footer stops and the
        // first page is requested unless one is already flagged. Pull-to-refresh is also switched
        // off when it was disabled. Otherwise the error view is shown.
        if (NetworkUtils.isCurrentlyOffline()) {
            listView.setLoadingMore(false);
            if (!requesting) {
                requestPage(currentPage);
                requesting = true;
            }
            if (!pullRefreshEnabled) {
                listView.setPullRefreshEnabled(false);
            }
        } else {
            showLoadError("");
        }
    }

    public final void requestPage(int page) {
        // Requests pages of 15 items. The data object is read only when the JSON result code
        // matches a decoded constant. A list array inside it is added to the records; otherwise a
        // message is taken from the data object or from the local config. In every other case a
        // fresh EstablishmentOccupy with nothing added is still passed on. Any exception during
        // parsing is swallowed, so showOccupy is not called and the views stay as they were.
        RequestApi.requestList(page, 15, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                try {
                    requesting = false;
                    JSONObject jsonObject = new JSONObject(o.toString());
                    EstablishmentOccupy endian = new EstablishmentOccupy();
                    String resultCode = jsonObject.getString(StringDecoder.decode("",""));
                    if (resultCode.equals(StringDecoder.decode("",""))) {
                        if (jsonObject.has(StringDecoder.decode("", ""))) {
                            JSONObject dataObj = jsonObject.optJSONObject(StringDecoder.decode("",""));
                            if (dataObj.has(StringDecoder.decode("", ""))) {
                                JSONArray dataLisArray = dataObj.optJSONArray(StringDecoder.decode("",""));
                                if (dataLisArray != null) {
                                    JsonHelper.addStringRecords(endian, dataLisArray);
                                }
                            } else if (dataObj.has(StringDecoder.decode("",""))) {
                                endian.message = dataObj.getString(StringDecoder.decode("", ""));
                            } else {
                                endian.message = ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("",""));
                            }
                        }
                    }
                    onOccupyResult(JetNegotiateActivity.this, endian);
                } catch (Exception e) {
                    // Empty
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // The flag is cleared before reporting, so a later refresh can issue a new
                // request.
                requesting = false;
                onErrorResult(JetNegotiateActivity.this,errorMsg);
            }
        });
    }

    public final void showLoadError(String errMsg) {
        // An error on the first page replaces the list with the error layout showing the remote
        // network error text. On later pages the list stays, and only the load-more footer ends
        // with no more data.
        if (currentPage == firstPage) {
            listView.refreshComplete();
            listView.setNoMore(false);
            listView.setVisibility(View.GONE);
            if (errorLayout != null) {
                errorLayout.setTextValue2(RemoteConfigManager.getInstance().networkErrorText);
                errorLayout.setVisibility(View.VISIBLE);
            }
            emptyView.setVisibility(View.GONE);
            animLayout.setVisibility(View.GONE);
        } else {
            listView.loadMoreComplete();
            listView.setNoMore(true);
        }
        // A toast appears only for a non-empty message. The offline paths pass an empty one, so
        // only request failures can produce a toast.
        if (!"".equals(errMsg)) {
            showToastPopWindow(errMsg);
        }
    }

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
                // Retry shows the loading animation at once. Only onError restores the error
                // layout; onSuccess does nothing here.
                RequestApi.retryConnect(new LoadCallback(){

                    @Override
                    public void onError(int code, String msg) {
                        animLayout.setVisibility(View.GONE);
                        errorLayout.setTextValue2(RemoteConfigManager.getInstance().networkErrorText);
                        errorLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(int code) {
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void registerRxBus() {
        // Events are handled on the main scheduler, and each one acts only while the error layout
        // is visible. The retry button is passed through onClick, so the fast-click guard and id
        // switch in onViewClicked still apply.
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("",""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>(){
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
                            onClick(errorLayout.retryButton);
                        }
                    }
                }));
    }

    public final void showOccupy(EstablishmentOccupy object) {
        // Rows are appended only when the adapter already has items and the load is a load-more. A
        // refresh, or an empty adapter, replaces the data and settles the loading, empty and error
        // views. After a refresh the adapter is replaced even if it held rows.
        if (adapter.getItemCount() > 0 && loadState != LOAD_ALL) {
            adapter.addOccupy(object);
            listView.loadMoreComplete();
        } else {
            adapter.setData(object);
            listView.refreshComplete();
            if (adapter.getItemCount() < 1) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            errorLayout.setVisibility(View.GONE);
            animLayout.setVisibility(View.GONE);
        }
        // Fewer than 10 items ends paging; otherwise currentPage advances. A page-1 result of 15
        // items makes the next load-more ask for page 2.
        if (object.size() < 10) {
            //已经加载了全部的数据
            listView.setNoMore(true);
        } else {
            listView.setNoMore(false);
            currentPage++;
        }
    }

    /**
     * Static relays that let the request callbacks reach these instance methods through the
     * activity reference.
     */
    public static void onOccupyResult(JetNegotiateActivity activity, EstablishmentOccupy object) {
        activity.showOccupy(object);
    }

    public static void onErrorResult(JetNegotiateActivity activity,String msg) {
        activity.showLoadError(msg);
    }
}
