/*
 * Feeds item moves and swipes from an ItemTouchHelper to an ItemTouchAdapter. Long-press drag and
 * touch swiping are both turned off, so gestures must be started through ItemTouchHelper directly.
 * Holders that implement ActionCallback get onConfirm when picked up and onCancel when released.
 * While swiping, the row slides with the finger and fades with distance.
 */
package app.swipe;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import supposed.relate.panel.odd.ActionCallback;

import touch.ItemTouchAdapter;

public class SwipeCallback extends ItemTouchHelper.Callback {

    public final ItemTouchAdapter listener;

    public SwipeCallback(ItemTouchAdapter adapter) {
        listener = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Grids may drag in all four directions with no swipe; other layouts drag vertically and
        // swipe toward start or end.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        } else {
            return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
        }
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Only rows of the same view type may swap; returning false means onMoved is not called.
        return viewHolder.getItemViewType() == target.getItemViewType();
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        // The adapter gets the positions after the helper's own handling so it can reorder its
        // data.
        listener.onItemMove(fromPos, toPos);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        listener.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) { // an item has been picked up for drag or swipe
            if (viewHolder instanceof ActionCallback) {
                ActionCallback actionCallback = (ActionCallback) viewHolder;
                actionCallback.onConfirm();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Restores full opacity, since onChildDraw lowers alpha during a swipe.
        viewHolder.itemView.setAlpha(1.0f);

        if (viewHolder instanceof ActionCallback) {
            ActionCallback actionCallback = (ActionCallback) viewHolder;
            actionCallback.onCancel();
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls with swipe distance: for a 400px row at dX -100 it is 0.75, and at 400px
            // it is 0.
            float alpha = 1.0f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            // The translation is applied here because the superclass is not called for swipes.
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
