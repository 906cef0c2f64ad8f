/*
 * Detects large changes in the window's visible height, such as a soft keyboard opening or
 * closing, by listening to every global layout pass of the activity's decor view. The first
 * non-zero height becomes the baseline, and only shifts larger than 200 pixels from the last
 * recorded height are reported and become the new baseline.
 */
package homepage;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听窗口可见区域高度的变化，变化超过 200 像素时回调。
 */
public class KeyboardHeightWatcher {
    public View decorView;
    public int lastHeight;
    public KeyboardListener listener;

    public KeyboardHeightWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int height = rect.height();
                System.out.println("" + height);
                // A zero baseline means nothing has been recorded yet, so the first measurement is
                // stored without a callback.
                if (lastHeight == 0) {
                    lastHeight = height;
                    return;
                }
                if (lastHeight == height) {
                    return;
                }
                // Going from 1800 to 1100 reports shown(700). Changes of 200 pixels or less keep
                // the old baseline, so small shifts add up until they exceed 200 in total.
                if (lastHeight - height > 200) {
                    if (listener != null) {
                        listener.onKeyboardShown(lastHeight - height);
                    }
                    lastHeight = height;
                    return;
                }
                if (height - lastHeight > 200) {
                    if (listener != null) {
                        listener.onKeyboardHidden(height - lastHeight);
                    }
                    lastHeight = height;
                }
            }
        });
    }

    /**
     * The layout listener is never removed, so the watcher stays active for as long as the decor
     * view keeps its tree observer.
     */
    public static void observe(Activity activity, KeyboardListener listener) {
        new KeyboardHeightWatcher(activity).setListener(listener);
    }

    public final void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }
}
