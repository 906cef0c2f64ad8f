package com.melnorix.mktapp.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.ui2.LoadingDialog;
import com.fbappxau.android.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import standin.StandIns;

/**
 * Walks the shell app by touch on a phone of 360 by 740 dp, from its main screen up to three touches deep. On each
 * screen reached, every control (a view with a click listener, a text field, a button or check box) must have a size,
 * lie on the screen (or in a list or scroll view) and be the view that a touch at its centre reaches; the walk touches
 * the way a finger does, so a control that the touch misses stops it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    /** Ways in from the main screen: the controls touched in turn, by id; "list#i" is row i of that list. */
    private static final String[][] WAYS = {
        {"home_to_gold_intro", "gold_btn_next"},
        {"home_news_list#0"},
        {"home_news_next_btn", "account_list#0"},
        {"home_to_profit", "radio_direction_sell", "profit_cal_btn"},
        {"home_to_finance", "profit_cal_btn", "btAgree"},
        {"home_to_coin", "coin_list#3", "recycler_view#9"},
        {"wfgj_bottom_navigation#2", "home_class_list#2", "select_currency_area"},
        {"wfgj_bottom_navigation#3", "more_to_login", "register_click_area"},
        {"wfgj_bottom_navigation#3", "more_to_register", "xhsb_register_submit_btn"},
        {"wfgj_bottom_navigation#3", "more_setting_list#3", "account_list#0"},
        {"wfgj_bottom_navigation#3", "more_setting_list#4", "version_list#1"},
        {"wfgj_bottom_navigation#3", "more_setting_list#5", "give_opinion_submit"},
        {"wfgj_bottom_navigation#3", "more_setting_list#6"},
    };

    private Activity activity;

    @Test
    public void everyControlWithinThreeTouchesIsOnTheScreenAndTakesItsTouch() throws Exception {
        StandIns.start();
        try {
            for (String[] way : WAYS) {
                activity = Shell.main();
                RecyclerView news = activity.findViewById(R.id.home_news_list);
                Shell.until(() -> news.getChildCount() > 0);
                check(front());
                for (String step : way) {
                    touch(find(step));
                    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    if (started != null) {
                        activity = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                                .asSubclass(Activity.class), started).setup().get();
                    }
                    idle();
                    check(front());
                }
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        } finally {
            StandIns.stop();
        }
    }

    /** The window on top: a dialog that shows, else the activity's. */
    private View front() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View window = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : activity.getWindow().getDecorView();
        return window.findViewById(android.R.id.content);
    }

    private View find(String step) throws InterruptedException {
        String[] parts = step.split("#");
        View view = front().findViewById(activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName()));
        assertNotNull(step + " not on the screen", view);
        if (parts.length == 1) {
            return view;
        }
        RecyclerView list = (RecyclerView) view;
        list.scrollToPosition(Integer.parseInt(parts[1]));
        idle();
        View row = list.findViewHolderForAdapterPosition(Integer.parseInt(parts[1])).itemView;
        return row.hasOnClickListeners() ? row : controls(row).get(0);
    }

    /** Every control of the screen has a size, lies on it and takes a touch at its centre. */
    private static void check(View screen) {
        for (View control : controls(screen)) {
            String name = name(control);
            assertTrue(name + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
            int[] at = new int[2];
            control.getLocationInWindow(at);
            View window = control.getRootView();
            int x = at[0] + control.getWidth() / 2;
            int y = at[1] + control.getHeight() / 2;
            boolean onScreen = at[0] >= 0 && at[1] >= 0 && at[0] + control.getWidth() <= window.getWidth()
                    && at[1] + control.getHeight() <= window.getHeight();
            if (!scrolls(control)) {
                assertTrue(name + " off the screen", onScreen);
            }
            if (y < window.getHeight()) {
                assertSame(name + " covered", control, hit(window, x, y));
            }
        }
    }

    private static List<View> controls(View view) {
        List<View> out = new ArrayList<>();
        // A bottom sheet's outside area lies under the sheet: a touch there closes it.
        if (view.getId() == com.google.android.material.R.id.touch_outside) {
            return out;
        }
        if (view.isShown() && view.isClickable() && (view.hasOnClickListeners() || view instanceof TextView)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(controls(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The view that a touch at (x, y) of the window reaches: the topmost clickable view under it. */
    private static View hit(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth()
                || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    private static boolean scrolls(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof RecyclerView || p instanceof ScrollView || p instanceof AbsListView) {
                return true;
            }
        }
        return false;
    }

    /** A finger's tap at the centre of the view, through its window. */
    private static void touch(View view) throws InterruptedException {
        check(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Lets the screen settle; a loading dialog is waited out until its request is answered or its delay ends. */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        for (int i = 0; ShadowDialog.getLatestDialog() instanceof LoadingDialog
                && ShadowDialog.getLatestDialog().isShowing(); i++) {
            assertTrue("loading for 10 s", i < 400);
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName() + " in " + name((View) view.getParent())
                : view.getResources().getResourceEntryName(view.getId());
    }
}
