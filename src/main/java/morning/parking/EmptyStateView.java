package morning.parking;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 无数据提示: the empty-list view SignificanceDimension, under the name some list pages use; the layouts they share
 * hold this one, so both kinds of page find their view there.
 */
public class EmptyStateView extends SignificanceDimension {

    public EmptyStateView(Context context) {
        super(context);
    }

    public EmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
