package homepage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardHeightWatcherTest {

    @Test
    public void shrinkingWindowReportsTheKeyboardShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KeyboardHeightWatcher watcher = new KeyboardHeightWatcher(activity);
        final StringBuilder calls = new StringBuilder();
        watcher.setListener(new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                calls.append("shown");
            }

            @Override
            public void onKeyboardHidden(int height) {
                calls.append("hidden");
            }
        });
        watcher.decorView = new View(activity) {
            @Override
            public void getWindowVisibleDisplayFrame(Rect outRect) {
                outRect.set(0, 0, 100, 600);
            }
        };
        watcher.lastHeight = 1000;
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals("shown", calls.toString());
    }
}
