/*
 * Shows a trade list screen on top of EmptyStateFragment: initData attaches a TradeListAdapter to
 * the inherited recyclerView, and initListener subscribes to two EventBus channels on the main
 * scheduler, keeping each subscription through addDisposable. A sticky event refreshes the empty
 * state, and a regular event updates one adapter item chosen by an int read from its Bundle. Both
 * handlers act only while the fragment is actually visible and print any exception instead of
 * letting it escape the consumer.
 */
package record;

import android.os.Bundle;
import android.view.View;

import logging.Logger;

import event.bus.EventBus;

import app.empty.EmptyStateFragment;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import app.trade.ui.TradeListAdapter;
import app.scheduler.MainScheduler;
import callback2.ThrowingConsumer;

public class RecordFragment extends EmptyStateFragment {

    public String title = StringDecoder.decode("", "");

    /**
     * Arguments are set to a Bundle with no values put in it.
     */
    public static RecordFragment newInstance() {
        RecordFragment fragment = new RecordFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void setupContent() {
        titleView.setText(ImageName.getAppString(R.string.westoccur));
    }

    @Override
    public void initData() {
        tabKey = StringDecoder.decode("", "");
        // adapter is typed by the base class, so it is cast back when set on the list.
        adapter = new TradeListAdapter(getActivity(), recyclerView);
        recyclerView.setAdapter((TradeListAdapter) adapter);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        super.initListener();

        // The Bundle payload is not read here; its arrival alone triggers refreshEmptyState.
        addDisposable(EventBus
                .getInstance()
                .observeSticky(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        // Catching here keeps an exception from leaving accept and reaching the
                        // subscription.
                        try {
                            if (isActuallyVisible()) {
                                Logger.info(title, StringDecoder.decode("", ""));
                                refreshEmptyState();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // Only handled while the list is idle and an adapter is attached
        addDisposable(EventBus
                .getInstance()
                .observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle info) {
                        try {
                            if (!isActuallyVisible()) {
                                return;
                            }
                            if (info == null) {
                                return;
                            }
                            if (recyclerView == null || recyclerView.refreshing || recyclerView.loadingMore) {
                                return;
                            }
                            if (adapter == null) {
                                return;
                            }
                            Logger.info(title, StringDecoder.decode("", ""));
                            // The item is chosen by an int read from the Bundle; a missing key
                            // gives Bundle.getInt's default of 0.
                            adapter.updateItem(info.getInt(StringDecoder.decode("", "")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

}
