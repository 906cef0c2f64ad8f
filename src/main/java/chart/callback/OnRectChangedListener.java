/*
 * Callback that receives a changed rectangle as a RectF.
 */
package chart.callback;

import android.graphics.RectF;

public interface OnRectChangedListener {
    void onRectChanged(RectF rect);
}
