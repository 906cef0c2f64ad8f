/*
 * A LinearLayoutManager whose layout pass cannot crash the app on an index error.
 */
package establishment.application.loan;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GreatDismiss extends LinearLayoutManager {
    public GreatDismiss(Context context) {
        super(context);
    }

    public GreatDismiss(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Any IndexOutOfBoundsException thrown by the base layout pass stops here, and the call
     * returns normally. Other exceptions still propagate.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        }
        catch (IndexOutOfBoundsException e){
            // Ignore inconsistent adapter state instead of crashing
        }
    }
}
