/*
 * Product search screen. Text typed into searchView reaches a watcher whose handler messages call
 * runSearch. runSearch searches OrderCache on TaskExecutor, subscribes quotes for the matches and
 * posts updateResultView back to the main thread, which switches between the result list, an empty
 * layout and the hot layout. initLayoutView must run before initViewData, which creates the
 * results list, the adapter and the handler that runSearch and updateResultView use. A
 * recommendation list fed from saved history opens a product screen on tap. Event bus
 * subscriptions refresh visible rows when matching events arrive, and two others set and clear
 * suspended to pause those refreshes.
 */
package yesterday.accept.settlement.english;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import event.bus.EventBus;

import callback2.ThrowingConsumer;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;

import cookie.self.association.remaining.LapWorried;

import app.core.OrderCache;

import cotton.budget.bring.incredible.CertainMarketing;
import cotton.budget.unit.coalition.DryShock;

import app.dialog3.MessageDialog;

import executor.TaskExecutor;

import flags.AppFlags;

import app.history.BaseActivity;

import hyh.ph.bn.R;

import java.util.ArrayList;

import app.product.list3.ProductListAdapter;

import partly.during.AdvanceDrink;

import request.RequestManager2;

import round.establishment.loose.safe.EstablishmentOccupy;

import app.scheduler.MainScheduler;

import app.search.SearchInputWatcher;

import text.StringDecoder;

import app.ui.util.ActionHelper;

public class CarbonTobaccoActivity extends BaseActivity {

    public CertainMarketing searchView;

    public AdvanceDrink recommendView;
    public View hotLayout;
    public View cancelView;

    public DryShock recyclerView;

    public View emptyLayout;
    public ProductListAdapter adapter;
    public Handler handler;
    public LinearLayoutManager layoutManager;
    public boolean hasResults = false;
    public EstablishmentOccupy results = null;

    /**
     * Set and cleared by event bus subscriptions; while true, refreshVisibleItems does nothing.
     */
    public boolean suspended = false;

    /**
     * Refreshes only while the list is idle (neither scrolling nor dragging), not suspended and
     * fully set up. The adapter gets the id together with the first and last visible positions.
     */
    public void refreshVisibleItems(int id) {
        if (null != recyclerView && !recyclerView.scrolling
                && !recyclerView.dragging && !suspended && null != adapter
                && null != layoutManager) {
            int pos = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            adapter.refreshItemById(id, pos, last);
        }

    }

    @Override
    public int getLayoutView() {
        return R.layout.miraclefine;
    }

    public final void updateResultView() {
        // Returns early until initLayoutView and initViewData have set the adapter and views.
        if (null == adapter || emptyLayout == null || recyclerView == null) return;
        // hasResults follows this choice and gates the event bus row refreshes; hotLayout is
        // hidden in both branches.
        if (results.size() < 1) {
            hasResults = false;
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            hasResults = true;
            adapter.setProducts(results);
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
        hotLayout.setVisibility(View.GONE);
    }

    public EstablishmentOccupy historyList = null;

    public static final String defaultKey = StringDecoder.decode("", "");

    public final void runSearch() {
        final String keyword = searchView.getText().toString();
        // Empty text clears results on the main thread and shows the hot layout in place of the
        // list or empty view, without starting a background search.
        if (TextUtils.isEmpty(keyword)) {
            results.clear();
            hasResults = false;
            adapter.setProducts(results);
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            hotLayout.setVisibility(View.VISIBLE);
        } else {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Runs off the main thread. The keyword is upper-cased before searching, and
                    // results is replaced before onSendQuote reads it, so quotes are subscribed
                    // for the new matches.
                    results = OrderCache.getInstance()
                            .searchItems(keyword.toUpperCase());
                    onSendQuote();
                    // View changes go through handler, which initViewData creates on the main
                    // thread, because this runnable runs on an executor thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshResults(CarbonTobaccoActivity.this);
                        }
                    });
                }
            });

        }
    }

    @Override
    public void initLayoutView() {
        recyclerView = (DryShock) findViewById(R.id.lv_product_list);
        emptyLayout = findViewById(R.id.empty_layout);
        searchView = (CertainMarketing) findViewById(R.id.search_view);
        hotLayout = findViewById(R.id.hot_layout);
        cancelView = findViewById(R.id.cancel_view);
        recommendView = (AdvanceDrink) findViewById(R.id.recommend_layout);

        // cancelView routes clicks to onClick, which finishes the activity.
        cancelView.setOnClickListener(this);

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void initViewData() {
        adapter = new ProductListAdapter(CarbonTobaccoActivity.this);
        recyclerView.setAdapter(adapter);
        results = new EstablishmentOccupy();
        historyList = AppFlags.loadHistory();
        handler = new Handler();
        // The watcher reports through this handler: 100302 runs a search, while 100303 and 100304
        // set and clear the selected state of searchView.
        SearchInputWatcher.attachWithHandler(searchView, R.id.search_view_clean,
                new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100302:
                        triggerSearch(CarbonTobaccoActivity.this);
                        break;
                    case 100303:
                        searchView.setSelected(true);
                        break;
                    case 100304:
                        searchView.setSelected(false);
                        break;
                }
            }
        });

        recommendView.setSonContent(historyList);
        recommendView.setOnItemClickListener(
                new AdvanceDrink.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String dataJson) {

                // Taps are dropped while ActionHelper.checkThrottle reports true.
                if (ActionHelper.checkThrottle()) {
                    return;
                }
                LapWorried obj = historyList.get(position);
                // A missing history entry shows a message dialog with text from the local config
                // instead of opening a screen.
                if (null == obj) {
                    MessageDialog.createWithMessage(CarbonTobaccoActivity.this,
                            "",
                            ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", ""))).show();
                    return;
                }
                // Two int fields read from the history entry are passed to ActivityManager along
                // with 0 and null.
                ActivityManager.startBeyondLocationWithFlag(
                        CarbonTobaccoActivity.this,
                        obj.getInt(
                                StringDecoder.decode("", ""))
                        , obj.getInt(
                                StringDecoder.decode("", ""))
                        , 0, null);

            }
        });
        searchView.setFocusable(true);
        searchView.setFocusableInTouchMode(true);
        searchView.requestFocus();
        // Focus is requested and the soft keyboard is forced visible, so typing can start as soon
        // as the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 120 from a child screen is passed on to this activity's caller before
        // finishing, so the caller sees the same code.
        if (resultCode == 120) {
            setResult(120);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.cancel_view) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resubscribes quotes for the current results each time the screen returns to the
        // foreground.
        onSendQuote();

    }

    @Override
    public void onSendQuote() {
        // Collects an int id from each non-null result. With no results the list is empty, and it
        // is still passed through OrderCache.mergeIds to subscribeQuotes.
        ArrayList<Integer> products = new ArrayList<>();
        for(int i = 0;i <results.size();i++){
            LapWorried obj = results.get(i);
            if(null!=obj){
                products.add(obj.getInt(StringDecoder.decode("", "")));
            }
        }

        RequestManager2.getInstance().subscribeQuotes(OrderCache.getInstance().mergeIds(products));

    }

    public static void triggerSearch(CarbonTobaccoActivity activity) {
        activity.runSearch();
    }

    public static void refreshResults(CarbonTobaccoActivity activity) {
        activity.updateResultView();
    }

    @Override
    public  void registerRxBus() {

        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), LapWorried.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<LapWorried>() {
            @Override
            public void accept(LapWorried event) {
                if (null != event) {
                    try {
                        // Rows are refreshed only while the list is showing results. Exceptions
                        // from reading the event are printed and swallowed, so the subscription
                        // keeps receiving events.
                        if (hasResults) {
                            refreshVisibleItems(event.getInt(StringDecoder.decode("", "")));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));

        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), LapWorried.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<LapWorried>() {
            @Override
            public void accept(LapWorried event) {
                if (null != event) {
                    try {
                        if (hasResults) {
                            refreshVisibleItems(event.getInt(StringDecoder.decode("", "")));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));

        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Object.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Object>() {
            @Override
            public void accept(Object event) {
                // This subscription and the next toggle suspended, pausing and resuming
                // refreshVisibleItems.
                suspended = true;
            }
        }));

        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Object.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Object>() {
            @Override
            public void accept(Object event) {
                suspended = false;
            }
        }));
    }
}
