package com.melnorix.mktapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.fbappxau.android.R;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Taps through the shell app the way a user does, from its launcher, the main screen. */
public final class Shell {

    private Shell() {
    }

    public static FBHJMainActivity main() {
        return Robolectric.buildActivity(FBHJMainActivity.class).setup().get();
    }

    /** Taps bottom tab i of the main screen. */
    public static void tab(FBHJMainActivity main, int i) {
        row(main.findViewById(R.id.wfgj_bottom_navigation), i).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Scrolls the list to row i and lays it out the way the screen would (each row fills the list). */
    public static View row(RecyclerView list, int i) {
        ShadowLooper.idleMainLooper();
        list.scrollToPosition(i);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Starts the activity that the given one asked for last, which must be of the given type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
