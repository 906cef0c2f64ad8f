/*
 * Shows a position list as an empty-state tab. The tip style comes from the global GTConfig state
 * and from the position passed to newInstance, and the choice is made shortly after the list's
 * adapter is attached.
 */
package app.exchange;

import android.os.Bundle;
import android.view.View;

import com.base.common.GTConfig;

import app.empty.EmptyStateFragment;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import ui.trade.position.PositionAdapter;

public class PointsFragment extends EmptyStateFragment {
	
    /**
     * Stays 0 when the fragment has no arguments. A value of -1 makes initData skip applyTipStyle
     * when the state is neither 0 nor 2.
     */
    public int position = 0;

	/**
	 * The position is stored in the arguments bundle under a decoded key, and onCreate reads it
	 * back. Because it lives in the arguments, it is restored when the fragment is recreated.
	 */
	public static PointsFragment newInstance(int position) {
		PointsFragment fragment = new PointsFragment();		
		Bundle bundle = new Bundle();
		bundle.putInt(StringDecoder.decode("",""),position);
		fragment.setArguments(bundle);
		return fragment;
	}

    @Override
    public void initData() {
        tabKey = StringDecoder.decode("","");
        adapter = new PositionAdapter(getActivity(), recyclerView);
        recyclerView.setAdapter(adapter);
        // Runs 1 ms later through the list's message queue. State 0 applies tip style 0, hides the
        // list, shows the title and hides a visible animation. State 2 applies style 4. Any other
        // state applies the stored position unless it is -1. Both non-zero branches then refresh
        // the empty state.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (GTConfig.instance().getState() == 0) {
                    applyTipStyle(0);
                    recyclerView.setVisibility(View.GONE);
                    titleView.setVisibility(View.VISIBLE);
                    if (animView != null && animView.getVisibility() == View.VISIBLE) {
                        animView.setVisibility(View.GONE);
                    }
                } else {
                    if (GTConfig.instance().getState() == 2) {
                        applyTipStyle(4);
                    } else {
                        if (position != -1) {
                            applyTipStyle(position);
                        }
                    }
                    refreshEmptyState();
                }
            }
        }, 1);
    }

	@Override
	public void setupContent() {
		titleView.setText(ImageName.getAppString(R.string.advancedtwenty));
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			position = getArguments().getInt(StringDecoder.decode("",""));
		}
	}

    @Override
    public void onDataChanged() {

    }
}
