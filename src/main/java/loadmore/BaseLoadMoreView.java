/*
 * Shows at most one of three load-more child views (loading, failed or ended) according to an
 * integer status, using the visibility setter of a ValueSink holder. Subclasses supply the layout
 * and the three view ids. An end view id of 0 means there is no end view.
 */
package loadmore;

import holder.ValueSink;

public abstract class BaseLoadMoreView {
    /**
     * Status codes: 1 hides all three views, 2 shows loading, 3 shows failed and 4 shows ended. It
     * starts at 1.
     */
    public int loadMoreStatus = 1;
    public boolean isLoadEndMoreGone = false;

    public abstract int getLoadMoreLayoutId();

    public abstract int getLoadingViewId();

    public abstract int getLoadFailViewId();

    public abstract int getLoadEndViewId();

    public void updateLoadMoreView(ValueSink holder) {
        // A status outside 1 to 4 matches no case and leaves the views as they were.
        switch (this.loadMoreStatus) {
            case 1:
                this.setLoadingView(holder, false);
                this.setLoadFailView(holder, false);
                this.setLoadEndView(holder, false);
                break;
            case 2:
                this.setLoadingView(holder, true);
                this.setLoadFailView(holder, false);
                this.setLoadEndView(holder, false);
                break;
            case 3:
                this.setLoadingView(holder, false);
                this.setLoadFailView(holder, true);
                this.setLoadEndView(holder, false);
                break;
            case 4:
                this.setLoadingView(holder, false);
                this.setLoadFailView(holder, false);
                this.setLoadEndView(holder, true);
        }

    }

    public int getLoadMoreStatus() {
        return this.loadMoreStatus;
    }

    public void setLoadMoreStatus(int status) {
        this.loadMoreStatus = status;
    }

    public final void setLoadFailView(ValueSink holder, boolean visible) {
        holder.setVisible(this.getLoadFailViewId(), visible);
    }

    public final void setLoadingView(ValueSink holder, boolean visible) {
        holder.setVisible(this.getLoadingViewId(), visible);
    }

    public final boolean isLoadEndMoreGone() {
        // With no end view (id 0), the end view counts as gone whatever the flag says.
        return this.getLoadEndViewId() == 0 ? true : this.isLoadEndMoreGone;
    }

    public final void setLoadEndView(ValueSink holder, boolean visible) {
        int loadEndViewId = this.getLoadEndViewId();
        if (loadEndViewId != 0) {
            holder.setVisible(loadEndViewId, visible);
        }

    }
}
