/*
 * Shows a list of trade orders in a recycler view, using an adapter built from three ints taken
 * from the argument bundle that newInstance fills. initData creates a TradeOrderAdapter with those
 * ints, attaches it and makes the list visible. initListener subscribes to three event-bus
 * streams, and each handler runs on the main scheduler and acts only while the fragment is
 * actually visible. One sticky stream refreshes the empty state, one updates a single adapter
 * item, and one refreshes an item through refreshItem.
 */
package app.wallet.list;

import android.os.Bundle;
import android.view.View;

import app.empty.EmptyStateFragment;
import app.filter.TradeOrderAdapter;

import cotton.budget.unit.coalition.DryShock;

import text.StringDecoder;

import event.bus.EventBus;

import app.scheduler.MainScheduler;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

import adapter.BaseRecyclerAdapter;

public class WalletListFragment extends EmptyStateFragment {
    /**
     * Read from the arguments in initData and passed to the adapter. It stays 0 until then.
     */
    public int spanCount = 0;

    public static WalletListFragment newInstance(int type, int span, int index) {
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode("", ""), type);
        bundle.putInt(StringDecoder.decode("", ""), span);
        bundle.putInt(StringDecoder.decode("", ""), index);
        WalletListFragment fragment = new WalletListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns 0 while no adapter exists, so it can be called before initData without failing.
     */
    public int getAdapterItemCount() {
        BaseRecyclerAdapter adapter = this.adapter;
        if (adapter != null) {
            return adapter.getItemCount();
        }
        return 0;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Needs arguments set through newInstance, because getArguments returns null otherwise and
        // this line throws.
        this.spanCount = bundle.getInt(StringDecoder.decode("", ""));
        this.tabKey = StringDecoder.decode("", "");
        this.adapter = new TradeOrderAdapter(getActivity(), this.recyclerView, bundle.getInt(StringDecoder.decode("", "")), bundle.getInt(StringDecoder.decode("", "")), this.spanCount);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        addCallback(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Bundle.class).observeOn(MainScheduler.getScheduler()).subscribe((Bundle t) -> {
            try {
                // The empty state is refreshed only while the fragment is visible, so a hidden
                // fragment ignores the event.
                if (isActuallyVisible()) {
                    refreshEmptyState();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler()).subscribe((Bundle ID) -> {
                    try {
                        if (ID != null && isActuallyVisible()) {
                            DryShock rv = this.recyclerView;
                            // Item updates are skipped while the recycler view is refreshing or
                            // loading more.
                            if (rv != null && !rv.isRefreshing && !rv.isLoadingMore) {
                                BaseRecyclerAdapter adapter = this.adapter;
                                if (adapter != null) {
                                    adapter.updateItem(ID.getInt(StringDecoder.decode("", "")));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }));
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class).observeOn(MainScheduler.getScheduler()).subscribe((Bundle ID) -> {
            try {
                if (ID != null && isActuallyVisible()) {
                    // Unlike the previous stream, this one calls refreshItem without checking the
                    // refresh or load-more state.
                    refreshItem(ID.getInt(StringDecoder.decode("", "")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
    }

    @Override
    public void setupContent() {
        // Sets the empty-state title from a string resource.
        this.titleView.setText(ImageName.getAppString(R.string.advancedtwenty));
    }
}
