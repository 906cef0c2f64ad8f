/*
 * Configures one page of an empty-state screen by setting a title, attaching a trade order adapter
 * and, after a short delay, choosing the tip style from GTConfig state and the page position.
 * newInstance passes position through the arguments Bundle, and onCreate restores it under the
 * same key.
 */
package app.page;

import android.os.Bundle;
import android.view.View;

import com.base.common.GTConfig;

import app.empty.EmptyStateFragment;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import trade2.TradeOrderAdapter;

public class PageFragment extends EmptyStateFragment {
    public int position = 0;

    /**
     * The key written here must match the one read in onCreate. A null Bundle or a missing key
     * leaves position at 0, since getInt returns 0 for an absent key.
     */
    public static PageFragment newInstance(int position) {
        PageFragment pageFragment = new PageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode("", ""), position);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Override
    public void setupContent() {
        if (titleView != null) {
            titleView.setText(ImageName.getAppString(R.string.advancedtwenty));
        }
    }

    @Override
    public void initData() {
        tabKey = StringDecoder.decode("", "");
        adapter = new TradeOrderAdapter(getActivity(), recyclerView);
        recyclerView.setAdapter(adapter);

        // Posted with a 1 ms delay so it runs after the current setup returns. State 0 hides the
        // list and shows the title, and state 2 forces style 4. In any other state, position picks
        // the style unless it is -1, and the empty state is refreshed.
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
                    } else if (position != -1) {
                        applyTipStyle(position);
                    }
                    refreshEmptyState();
                }
            }
        }, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt(StringDecoder.decode("", ""));
        }
    }
}
