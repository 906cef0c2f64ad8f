/*
 * Shows the user's alert list, fetched page by page through api.getWarnList into a
 * StateRecyclerView wrapped in a SmartRefreshLayout, and switches to an empty or network-error
 * view when there is nothing to show. Pull-to-refresh resets page to 1 and requests it, and
 * load-more requests the current page. Each parsed result goes through relayList to showWarnList,
 * which replaces or appends the adapter rows, advances page and resends the accumulated symbol
 * codes in itemIds to subscribeQuotes. Event-bus quote events patch visible rows in place, and row
 * buttons edit an entry or delete it and reload. initView must run before initListener, because
 * setupRecycler and setupRefresh use the views and data it creates.
 */
package warning;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.base2.BaseFragment;
import app.core.OrderCache;
import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;
import app.network.NetworkUtils;
import app.scheduler.MainScheduler;
import app.theme.ThemeManager;
import app.ui.util.ActionHelper;

import app.json.JsonHelper;

import callback2.ThrowingConsumer;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import response.MsgResponse;

import cookie.self.association.remaining.LapWorried;

import recycler.StateRecyclerView;

import event.bus.EventBus;

import hyh.ph.bn.R;

import adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import morning.parking.EmptyStateView;

import partly.option.fly.notion.LoveCamp;

import app.resources.AppResources;

import text.StringDecoder;

import request.RequestManager2;

import holder.ValueSink;

public class WarnListFragment extends BaseFragment {
    /**
     * Holds the next page to request. refreshList resets it to 1, and showWarnList increments it
     * only after a non-empty page, so an empty load-more leaves it unchanged and the next
     * load-more asks for the same page again.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * Static, so it is shared by every instance of this fragment. It holds the symbol codes of all
     * loaded rows in load order. A first-page result clears it and later pages append to it
     * without removing duplicates.
     */
    public static ArrayList<Integer> itemIds = new ArrayList<>();
    public SmartRefreshLayout refreshLayout;
    public StateRecyclerView recyclerView;
    public WarnAdapter adapter;
    public EmptyStateView emptyView;
    /**
     * The adapter is built from the instance created in initView. requestPage later overwrites
     * this field with each parsed response without rebinding the adapter, because rows reach the
     * adapter only through setNewData or addData.
     */
    public LoveCamp warnData;
    public LinearLayout warnLayout;
    public LinearLayoutManager layoutManager;

    public static WarnListFragment newInstance() {
        return new WarnListFragment();
    }

    // Static entry points used by the request callbacks.
    public static void relayList(WarnListFragment fragment, List list) {
        fragment.showWarnList(list);
    }

    public static void relayNetError(WarnListFragment fragment) {
        fragment.showNetError();
    }

    public static void relayEmpty(WarnListFragment fragment) {
        fragment.showEmpty();
    }

    /**
     * Called from a row's delete button rather than a request callback, and goes straight to
     * removeWarn.
     */
    public static void relayRemove(WarnListFragment fragment, String id, String symbolCode) {
        fragment.removeWarn(id, symbolCode);
    }

    @Override
    public void initView() {
        this.refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smartRefreshLayout);
        this.recyclerView = (StateRecyclerView) rootView.findViewById(R.id.recyclerView);
        this.emptyView = (EmptyStateView) rootView.findViewById(R.id.noMessageLayout);
        this.warnLayout = (LinearLayout) rootView.findViewById(R.id.ll_warn_add);
        // Created here so that setupRecycler, run later from initListener, has an instance to
        // build the adapter from.
        this.warnData = new LoveCamp();
    }

    @Override
    public void initListener() {
        setupRecycler();
        setupRefresh();
        this.warnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes mode 0, symbol 0 and a null item, where the row's edit button passes 1,
                // the row's symbol code and the row itself.
                ActivityManager.startWarnSettingActivity(WarnListFragment.this.getActivity(), true, 0, 0, null);
            }
        });
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // The subscription is delivered on the main scheduler and handed to addDisposable. Each
        // event's integer field and string field go to updateItemMessage, which matches the
        // integer against row symbol codes. Events are dropped while the fragment is inactive, and
        // exceptions are only printed.
        addDisposable(EventBus.getInstance().observe(StringDecoder.decode("", ""), LapWorried.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<LapWorried>() {
            @Override
            public void accept(LapWorried marketInfoData) {
                try {
                    if (WarnListFragment.this.isActive() && marketInfoData != null) {
                        WarnListFragment.this.updateItemMessage(marketInfoData.getInt(StringDecoder.decode("", "")), marketInfoData.getString(StringDecoder.decode("", "")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        addDisposable(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) {
                try {
                    // Visibility 0 is View.VISIBLE, so the list reloads only while the empty or
                    // error view is showing. The Bundle's contents are never read.
                    if (!(WarnListFragment.this.emptyView == null || WarnListFragment.this.emptyView.getVisibility() != 0)) {
                        WarnListFragment.this.refreshList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Non-static, so the row click handlers can call back into the fragment for showToast and
     * relayRemove.
     */
    public class WarnAdapter extends BaseListAdapter<LoveCamp.DataBean, ValueSink> {
        public WarnAdapter(LoveCamp warnData) {
            super(R.layout.morningdevelopment, warnData.getData());
        }

        @Override
        public void convert(ValueSink helper, final LoveCamp.DataBean item) {
            try {
                final TextView tv_name_title = (TextView) helper.getView(R.id.tv_name_title);
                final TextView tv_warn_direction = (TextView) helper.getView(R.id.tv_warn_direction);
                final TextView tv_subname_title = (TextView) helper.getView(R.id.tv_subname_title);
                final TextView tv_time = (TextView) helper.getView(R.id.tv_time);
                final TextView price_view = (TextView) helper.getView(R.id.price_view);
                final TextView price_view2 = (TextView) helper.getView(R.id.price_view2);
                final TextView tv_warn_price_driction = (TextView) helper.getView(R.id.tv_warn_price_driction);
                final TextView tv_push_type = (TextView) helper.getView(R.id.tv_push_type);
                final TextView tv_message_type = (TextView) helper.getView(R.id.tv_message_type);
                final TextView btn_edit = (TextView) helper.getView(R.id.btn_edit);
                final TextView btn_delete = (TextView) helper.getView(R.id.btn_delete);
                if (GTConfig.instance().fontBold != null) {
                    price_view.setTypeface(GTConfig.instance().fontBold);
                    price_view2.setTypeface(GTConfig.instance().fontBold);
                }
                price_view.setText(item.getPrice());
                // Type 1 shows only the push label, 2 only the message label, and 3 both. Any
                // other value leaves both labels' visibility as it was on the recycled view.
                switch (item.getNotifyType()) {
                    case 1:
                        tv_push_type.setVisibility(View.VISIBLE);
                        tv_message_type.setVisibility(View.GONE);
                        break;
                    case 2:
                        tv_push_type.setVisibility(View.GONE);
                        tv_message_type.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        tv_push_type.setVisibility(View.VISIBLE);
                        tv_message_type.setVisibility(View.VISIBLE);
                        break;
                }
                LapWorried quoteInfo = OrderCache.getInstance().getById(item.getSymbolCode());
                // Chooses between two label sets by comparing the row's direction with a decoded
                // constant. Within each set, condition 1 picks one direction text and any other
                // value picks the other. Both branches fill price_view2 from the quote and style
                // it from two of the quote's integers.
                if (item.getDirect().equals(StringDecoder.decode("", ""))) {
                    if (item.getCondition() == 1) {
                        tv_warn_direction.setText(AppResources.getAppString(R.string.claimbadly));
                    } else {
                        tv_warn_direction.setText(AppResources.getAppString(R.string.drawingteam));
                    }
                    tv_warn_price_driction.setText(AppResources.getAppString(R.string.conversationleft));
                    price_view2.setText(quoteInfo.getString(StringDecoder.decode("", "")));
                    ThemeManager.getInstance().styleTrendWithArrow(price_view2, quoteInfo.getInt(StringDecoder.decode("", "")), quoteInfo.getInt(StringDecoder.decode("", "")), false, false);
                } else {
                    if (item.getCondition() == 1) {
                        tv_warn_direction.setText(AppResources.getAppString(R.string.streamadapt));
                    } else {
                        tv_warn_direction.setText(AppResources.getAppString(R.string.loseexciting));
                    }
                    tv_warn_price_driction.setText(AppResources.getAppString(R.string.moralconcentration));
                    price_view2.setText(quoteInfo.getString(StringDecoder.decode("", "")));
                    ThemeManager.getInstance().styleTrendWithArrow(price_view2, quoteInfo.getInt(StringDecoder.decode("", "")), quoteInfo.getInt(StringDecoder.decode("", "")), false, false);
                }
                // Both titles come from the cached quote, not from the alert row.
                tv_name_title.setText(quoteInfo.getString(StringDecoder.decode("", "")));
                tv_subname_title.setText(quoteInfo.getString(StringDecoder.decode("", "")));
                btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A true result from checkThrottle drops the click. When offline, the
                        // handler shows a toast and sends no request. Otherwise it deletes,
                        // turning the integer symbol code into a string by concatenation.
                        if (!ActionHelper.checkThrottle()) {
                            if (!NetworkUtils.checkActivityNetwork()) {
                                WarnListFragment.this.showToast(AppResources.getAppString(R.string.knowledgeappoint));
                            } else {
                                WarnListFragment.relayRemove(WarnListFragment.this, item.getId(), "" + item.getSymbolCode());
                            }
                        }
                    }
                });
                btn_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ActionHelper.checkThrottle()) {
                            // The adapter's context is cast to Activity for the launch. Mode 1
                            // together with the row itself opens the setting screen on this entry.
                            ActivityManager.startWarnSettingActivity((Activity) WarnAdapter.this.context, true, 1, item.getSymbolCode(), item);
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    public void setupRecycler() {
        this.adapter = new WarnAdapter(this.warnData);
        // The layout manager is kept in a field so updateItemMessage can read the visible position
        // range.
        this.layoutManager = new LinearLayoutManager(context);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseListAdapter adapter, View v, int position) {
            }
        });
    }

    /**
     * On success, the handler parses the MsgResponse, shows its message, scrolls to the top and
     * reloads from page one. A parse failure is swallowed, so there is no toast and no reload. On
     * failure it shows the returned message.
     */
    public final void removeWarn(String id, final String symbolCode) {
        api.deleteWarn(id, symbolCode, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    MsgResponse notifyRuleInfo = JsonHelper.gson.fromJson(data.toString(), MsgResponse.class);
                    WarnListFragment.this.showToast(notifyRuleInfo.msg);
                    if (WarnListFragment.this.recyclerView != null) {
                        WarnListFragment.this.recyclerView.smoothScrollToPosition(0);
                    }
                    WarnListFragment.this.refreshList();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                WarnListFragment.this.showToast(msg);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.deputyelectronic;
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onError() {
        showNetError();
    }

    @Override
    public void onCancel() {
        refreshList();
    }

    /**
     * Does not touch page; showWarnList advances it. On success, warnData is replaced by the
     * parsed response and its list is relayed. A parse error is swallowed, leaving the refresh
     * indicator to close on its own timeout. On failure, an available network leads to the empty
     * state and no network leads to the error state.
     */
    public void requestPage(int pageNum) {
        api.getWarnList(pageNum, this.pageSize, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    WarnListFragment.this.warnData = JsonHelper.gson.fromJson(data.toString(), LoveCamp.class);
                    WarnListFragment.relayList(WarnListFragment.this, WarnListFragment.this.warnData.getData());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (NetworkUtils.checkActivityNetwork()) {
                    WarnListFragment.relayEmpty(WarnListFragment.this);
                } else {
                    WarnListFragment.relayNetError(WarnListFragment.this);
                }
            }
        });
    }

    public final void setupRefresh() {
        this.refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header is scheduled to close after 3000 ms whatever the outcome;
                // showWarnList closes it sooner when a result arrives. Load-more below does the
                // same with a 2000 ms limit.
                refreshLayout.finishRefresh(3000);
                WarnListFragment.this.refreshList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                WarnListFragment.this.loadNextPage();
            }
        });
    }

    public void loadNextPage() {
        // After a first page of 10 items, page is already 2, so this requests page 2. If that page
        // returns 4 rows, they are appended and page becomes 3.
        requestPage(this.page);
    }

    public void refreshList() {
        // When offline, it shows the error state and leaves page and the list as they are.
        if (!NetworkUtils.checkActivityNetwork()) {
            showNetError();
            return;
        }
        if (this.recyclerView != null) {
            this.recyclerView.smoothScrollToPosition(0);
        }
        // Resetting page first makes showWarnList treat the result as a first page, which clears
        // itemIds and replaces the rows.
        this.page = 1;
        requestPage(this.page);
    }

    public final void showWarnList(List<LoveCamp.DataBean> list) {
        try {
            // page still holds the number of the page just received, because the increment comes
            // later in this method. So 1 closes the refresh header and any other value closes the
            // load-more footer.
            if (this.page == 1) {
                this.refreshLayout.finishRefresh();
            } else {
                this.refreshLayout.finishLoadMore();
            }
            // An empty later page changes nothing on screen; only an empty first page shows the
            // empty state.
            if (list == null || list.size() <= 0) {
                if (this.page == 1) {
                    showEmpty();
                }
            } else {
                if (this.emptyView != null) {
                    this.emptyView.setVisibility(View.GONE);
                    this.warnLayout.setVisibility(View.GONE);
                }
                this.refreshLayout.setVisibility(View.VISIBLE);
                if (this.page == 1) {
                    itemIds.clear();
                    for (int i = 0; i < list.size(); i++) {
                        itemIds.add(Integer.valueOf(list.get(i).getSymbolCode()));
                    }
                    this.adapter.setNewData(list);
                } else {
                    for (int i2 = 0; i2 < list.size(); i2++) {
                        itemIds.add(Integer.valueOf(list.get(i2).getSymbolCode()));
                    }
                    this.adapter.addData(list);
                }
                this.page++;
            }
            // Runs for every result, including empty ones, and always sends the whole accumulated
            // list.
            RequestManager2.getInstance().subscribeQuotes(itemIds);
        } catch (Exception e) {
            // Any exception while showing the rows falls back to the empty state.
            showEmpty();
        }
    }

    public final void showEmpty() {
        // isAdded guards against touching the view while the fragment is not attached to its
        // activity. The list is hidden and warnLayout is shown, so its click still opens the
        // setting screen from the empty state.
        if (this.emptyView != null && isAdded()) {
            this.emptyView.setImageResource(R.mipmap.stonespecifically);
            this.emptyView.setEmptyTitle(AppResources.getAppString(R.string.islamicpose));
            this.emptyView.setVisibility(View.VISIBLE);
            this.emptyView.setBtnVisibility(View.GONE);
        }
        if (this.refreshLayout != null) {
            this.refreshLayout.setVisibility(View.GONE);
        }
        if (this.warnLayout != null) {
            this.warnLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike showEmpty, this sets no image or title, so the empty view keeps whatever it showed
     * last. Its button retries through refreshList. Both the list and warnLayout are hidden.
     */
    public final void showNetError() {
        if (this.emptyView != null && isAdded()) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.emptyView.setBtn(RemoteConfigManager.getInstance().selectedI, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WarnListFragment.this.refreshList();
                }
            });
        }
        if (this.warnLayout != null) {
            this.warnLayout.setVisibility(View.GONE);
        }
        if (this.refreshLayout != null) {
            this.refreshLayout.setVisibility(View.GONE);
        }
    }

    public void updateItemMessage(int itemId, String message) {
        // Skipped while the list is scrolling or touched, or the fragment is hidden, so rows are
        // not rebound mid-gesture.
        if (this.recyclerView != null && !this.recyclerView.isScrolling && !this.recyclerView.isTouching && !isHidden() && this.layoutManager != null) {
            int firstItemPosition = this.layoutManager.findFirstVisibleItemPosition();
            int lastItemPosition = this.layoutManager.findLastVisibleItemPosition();
            // Scans every row but updates only those whose symbol code equals itemId and whose
            // position lies in the visible range. With positions 3 to 8 visible, a match at 10 is
            // skipped. notifyItemChanged re-runs convert, which rereads the quote from OrderCache.
            for (int pos = 0; pos < this.adapter.getData().size(); pos++) {
                if (!(this.adapter == null || this.adapter.getData().get(pos).getSymbolCode() != itemId || pos < firstItemPosition || pos > lastItemPosition)) {
                    this.adapter.getData().get(pos).setCurprice(message);
                    this.adapter.notifyItemChanged(pos, null);
                }
            }
        }
    }
}
