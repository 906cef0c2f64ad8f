/*
 * Fragment that fills the inherited RecyclerView with a TradeListAdapter, separated by a vertical
 * divider drawable, and puts a string resource in the title. It also observes a sticky EventBus
 * topic carrying Bundles, delivered on the main scheduler. Each event triggers refreshEmptyState,
 * but only while the fragment is actually visible. Because the observation is sticky, the most
 * recent event can also be received when the subscription starts.
 */
package app.ui.partnership;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.empty.EmptyStateFragment;
import app.scheduler.MainScheduler;
import app.trade.view.TradeListAdapter;

import callback2.ThrowingConsumer;

import text.StringDecoder;

import event.bus.EventBus;

import hyh.ph.bn.R;

import util.ResourceUtils;

import supposed.character.couch.behind.ImageName;

public class PartnershipFragment extends EmptyStateFragment {

    /**
     * Attaches an empty arguments Bundle, so getArguments returns a Bundle rather than null.
     */
    public static PartnershipFragment newInstance() {
        PartnershipFragment f = new PartnershipFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    public void initData() {
        // tabKey is an inherited field; its decoded value is stored before the adapter is created.
        tabKey = StringDecoder.decode("","");
        adapter = new TradeListAdapter(getActivity(), recyclerView);
        DividerItemDecoration divider = new DividerItemDecoration(hostActivity,DividerItemDecoration.VERTICAL);
        divider.setDrawable(ResourceUtils.getDrawable(hostActivity, R.drawable.driveselect));
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);
        // The list is made visible here regardless of whether the adapter has items.
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        super.initListener();

        // The subscription is handed to addCallback rather than kept in a local variable.
        addCallback(
            EventBus.getInstance()
                .observeSticky(StringDecoder.decode("",""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(
                    new ThrowingConsumer<Bundle>() {
                        @Override
                        public void accept(Bundle data) {
                            try {
                                // Events that arrive while the fragment is not visible are
                                // dropped, not queued.
                                if (isActuallyVisible()) {
                                    refreshEmptyState();
                                }
                            } catch (Exception e) {
                                // Any failure inside the refresh is printed and swallowed, so one
                                // bad event does not end the subscription.
                                e.printStackTrace();
                            }
                        }
                    }
                )
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
    }

    @Override
    public void setupContent() {
        titleView.setText(ImageName.getAppString(R.string.anythingpartnership));
    }
}
