/*
 * A fragment on top of EmptyStateFragment that shows trade records in a divided list under a
 * title. initData sets the base tabKey and attaches the adapter, and initListener subscribes to a
 * sticky event-bus topic. Each event on that topic refreshes the empty state, but only while the
 * fragment is actually visible.
 */
package app.ui.previous;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.resources.AppResources;
import app.empty.EmptyStateFragment;
import app.scheduler.MainScheduler;
import callback2.ThrowingConsumer;
import event.bus.EventBus;
import hyh.ph.bn.R;
import text.StringDecoder;
import trade.list.TradeRecordAdapter;
import util.ResourceUtils;

public class PreviousFragment extends EmptyStateFragment {

    /**
     * Attaches an empty argument bundle.
     */
    public static PreviousFragment newInstance() {
        PreviousFragment fragment = new PreviousFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }


    @Override
    public void setupContent() {
        titleView.setText(AppResources.getAppString(R.string.cellprevious));
    }

    @Override
    public void initData(){
        // A decoded key stored in the base class's tabKey field.
        tabKey = StringDecoder.decode("", "");


        adapter = new TradeRecordAdapter(getActivity(),recyclerView);
        // A vertical divider with a custom drawable goes between records.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(hostActivity,DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ResourceUtils.getDrawable(hostActivity, R.drawable.driveselect));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
    }
    @Override
    public void initListener() {
        super.initListener();
        // With a sticky observation, an event posted before subscribing can still arrive on
        // subscribe. observeOn sends delivery to the main scheduler, so the refresh runs there.
        // The subscription is handed to the base class through addCallback.
        addCallback(EventBus.getInstance()
                .observeSticky(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        try {
                            // The bundle's contents are ignored; the event only triggers a
                            // refresh.
                            if (isActuallyVisible()) {
                                refreshEmptyState();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }));
    }
}
