/*
 * Binds the load-more states to fixed layout and view resources. Generated resource ids are
 * non-zero, so its end view takes part in the status switch.
 */
package loadmore;

import hyh.ph.bn.R;

public final class SimpleLoadMoreView extends BaseLoadMoreView {
    @Override
    public int getLoadMoreLayoutId() {
        return R.layout.brvah_quick_view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
