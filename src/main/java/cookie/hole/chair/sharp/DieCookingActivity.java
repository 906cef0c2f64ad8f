/*
 * Paged list of position details, with a header showing product, position id and direction.
 * initLayoutView reads the intent extras and binds views. initViewData wires the list and adapter
 * to the shared items list and fills the header. Refresh and load-more both go through loadData.
 * Each response goes to renderList, and any failure goes to showEmpty. Paging state lives in page,
 * firstPage and refreshType. Event-bus messages and taps on the error layout retry through
 * errorClick while the error layout is visible.
 */
package cookie.hole.chair.sharp;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.ApiClient;
import app.core.OrderCache;
import app.history.BaseActivity;
import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;
import app.network.NetworkUtils;
import app.scheduler.MainScheduler;

import callback2.ThrowingConsumer;

import com.base.common.GTConfig;

import complicated.championship.wooden.primary.ApplicationAlmost;

import cookie.assistance.narrow.HouseFun;
import cookie.self.association.remaining.LapWorried;

import event.bus.EventBus;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

import supposed.character.couch.behind.ImageName;
import supposed.relate.bunch.budget.SubPlus;
import supposed.relate.ethics.safe.LoveHerself;
import supposed.relate.ethics.safe.OfficeVirus;

import trade.TradeAdapter;

import text.StringDecoder;

/**
 * 平仓返回合约持仓明细
 */
public class DieCookingActivity extends BaseActivity implements HouseFun.LoadingListener {

    public ApplicationAlmost titleBar;
    public LinearLayoutManager layoutManager;
    public TradeAdapter adapter;
    public LoveHerself errorLayout;
    public SubPlus animLayout;
    public HouseFun listView;
    public TextView directionText, productText, openPositionText;
    public ApiClient presenter;
    /**
     * Passed to the adapter at construction. renderList later points this field at each response's
     * list, and the adapter is then updated through appendItems or replaceItems rather than
     * through this reference.
     */
    public List<OfficeVirus.DataBeanX.DataBean> items = new ArrayList<>();
    public int firstPage = 1;
    /**
     * Next page to request. It is reset to firstPage on refresh and goes up only after a full page
     * arrives, so a failed load-more asks for the same page again.
     */
    public int page = 1;
    public String positionId = StringDecoder.decode("", ""), directionType = "", productName = "", productCode = "";
    /**
     * 1 means a full refresh that replaces the list. 2 means load-more that appends to it.
     */
    public int refreshType = 1;
    public View emptyLayout;
    public TextView emptyTitle;

    @Override
    public int getLayoutView() {
        return R.layout.assurejudgment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayoutView() {
        // The four intent extras are read before any views are bound because initViewData and
        // loadData depend on them.
        positionId = getIntent().getStringExtra(StringDecoder.decode("", ""));
        directionType = getIntent().getStringExtra(StringDecoder.decode("", ""));
        productName = getIntent().getStringExtra(StringDecoder.decode("", ""));
        productCode = getIntent().getStringExtra(StringDecoder.decode("", ""));
        titleBar = findViewById(R.id.common_title_bar);
        titleBar.setAppTitle(R.string.indicatepursue);
        listView = findViewById(R.id.list_view);
        errorLayout = findViewById(R.id.net_error_layout);
        emptyLayout = findViewById(R.id.rl_empty);
        animLayout = findViewById(R.id.animLayout);
        emptyTitle = findViewById(R.id.emptyTitle);
        directionText = findViewById(R.id.tvItemDirection);
        productText = findViewById(R.id.tvItemProduct);
        openPositionText = findViewById(R.id.tvItemOpenPositionId);
        errorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorClick(v);
            }
        });
        presenter = new ApiClient(this);
    }

    @Override
    public void initViewData() {
        layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        adapter = new TradeAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setLoadingListener(this);
        listView.setRefreshing(true);
        listView.reset();
        // The product name comes from OrderCache when it knows productCode, otherwise from the
        // name passed in the intent.
        LapWorried symbolBean = OrderCache.getInstance().getProduct(productCode);
        if (symbolBean != null) {
            productText.setText(symbolBean.getString(StringDecoder.decode("", "")));
        } else {
            productText.setText(productName);
        }
        openPositionText.setText(StringDecoder.decode("", "") + positionId);
        // The two direction branches use the same two colours in swapped order, and which one
        // applies depends on the GTConfig avatar value. So the colour of each direction label
        // flips with that setting.
        if (directionType.equals(StringDecoder.decode("", ""))) {
            if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", ""))) {
                directionText.setTextColor(mContext.getResources().getColor(R.color.liftventure));
            } else {
                directionText.setTextColor(mContext.getResources().getColor(R.color.objectivecustomer));
            }
            directionText.setText(ImageName.getAppString(R.string.locatejury));
        } else {
            if (GTConfig.instance().getAvatarUrl().equals(StringDecoder.decode("", ""))) {
                directionText.setTextColor(mContext.getResources().getColor(R.color.objectivecustomer));
            } else {
                directionText.setTextColor(mContext.getResources().getColor(R.color.liftventure));
            }
            directionText.setText(ImageName.getAppString(R.string.dailyintention));
        }
    }

    @Override
    public void onRefresh() {
        // A request is sent only when this network check returns true. Otherwise the error state
        // is shown and paging is left unchanged.
        if (!NetworkUtils.isCurrentlyOffline()) {
            showEmpty("");
            return;
        }
        // A refresh always starts over at firstPage and turns off load-more for the duration, so a
        // refresh and an append cannot overlap.
        page = firstPage;
        refreshType = 1;
        listView.setLoadingMore(false);
        loadData();
    }

    @Override
    public void onLoadMore() {
        if (!NetworkUtils.isCurrentlyOffline()) {
            showEmpty("");
            return;
        }
        // The page is left as it is, because renderList already moved it forward after the last
        // full page.
        refreshType = 2;
        loadData();
    }

    /**
     * Retries after an error. It does nothing unless the activity network check passes. Otherwise
     * it hides the error layout, shows the loading animation, resets the list and starts a new
     * refresh through setRefreshing.
     */
    public void errorClick(View v) {
        if (!NetworkUtils.checkActivityNetwork()) {
            return;
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
        if (animLayout != null) {
            animLayout.setVisibility(View.VISIBLE);
        }
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            listView.resetState();
            listView.setRefreshing(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        listView.restoreState();
    }

    @Override
    public void registerRxBus() {
        // Retries through errorClick only when the event carries true and the error layout is
        // currently showing. Exceptions are printed rather than thrown, so a bad event does not
        // end the subscription.
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Boolean.class).observeOn(
                MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean isRefresh) {
                        try {
                            if (isRefresh) {
                                if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
                                    errorClick(errorLayout);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        // The Bundle contents are ignored. Any such event retries, but only while the error layout
        // is visible.
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class).observeOn(
                MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        try {
                            if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
                                errorClick(errorLayout);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    public final void loadData() {
        // Sends the current page with the position id, product code and direction type. Whether
        // the result is appended or replaces the list depends on refreshType at the moment the
        // response arrives.
        presenter.submitReview(page, positionId, productCode, directionType, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // renderList also runs inside this try, so a parse error or an exception while
                    // rendering (for example a response with no data) ends up in the error state.
                    OfficeVirus response = gson.fromJson(result.toString(), OfficeVirus.class);
                    onListLoaded(DieCookingActivity.this, response);
                } catch (Exception e) {
                    onLoadError(DieCookingActivity.this, "");
                }
            }

            @Override
            public void onFailure(String msg, String code) {
                // An empty message is passed, so showEmpty shows the error layout without a toast.
                onLoadError(DieCookingActivity.this, "");
            }
        });
    }

    public static void onListLoaded(DieCookingActivity activity, OfficeVirus response) {
        activity.renderList(response);
    }

    /**
     * A worked example with the page size of 10: a refresh that returns 10 items replaces the list
     * and moves page from 1 to 2. A load-more that then returns 4 items appends them, marks the
     * list as having no more, and leaves page at 2.
     */
    public final void renderList(OfficeVirus response) {
        items = response.getData().getData();
        // Append only when the list already holds items and this is not a full refresh. A
        // load-more on an empty adapter falls through to the replace path.
        if (adapter.getItemCount() > 0 && refreshType != 1) {
            adapter.appendItems(items);
            listView.loadMoreComplete();
        } else {
            listView.setVisibility(View.VISIBLE);
            adapter.replaceItems(items);
            listView.refreshComplete();
            // An empty result on the replace path shows the empty layout with its title and hides
            // both the error layout and the animation.
            if (adapter.getItemCount() < 1) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyTitle.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                animLayout.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
        }

        // A result with fewer than 10 items is treated as the last page. Zero items count the same
        // way.
        if (items.size() < 10) {
            listView.setNoMore(true);
        } else {
            listView.setNoMore(false);
            page++;
        }
    }

    public static void onLoadError(DieCookingActivity activity, String msgData) {
        activity.showEmpty(msgData);
    }

    /**
     * Shows the network-error layout together with the empty layout (its title hidden) and resets
     * no-more, so load-more can be tried again. Every caller in this class passes an empty
     * message, so the toast branch is not reached from here.
     */
    public final void showEmpty(String msgData) {
        listView.refreshComplete();
        listView.setNoMore(false);
        if (errorLayout != null) {
            errorLayout.setTextValue2(RemoteConfigManager.getInstance().networkErrorText);
            errorLayout.setVisibility(View.VISIBLE);
        }
        emptyLayout.setVisibility(View.VISIBLE);
        emptyTitle.setVisibility(View.GONE);
        animLayout.setVisibility(View.GONE);
        if (!"".equals(msgData)) {
            showToastPopWindow(msgData);
        }
    }
}
