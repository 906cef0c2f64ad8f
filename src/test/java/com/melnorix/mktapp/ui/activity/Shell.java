package com.melnorix.mktapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.fbappxau.android.R;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Taps through the shell app the way a user does, from its launcher, the main screen; requests that need a server go
 * to the stand-ins (stubs/server).
 */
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

    /** Lets the main thread run what the answers posted to it until the condition holds (at most 10 s). */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("no answer in 10 s", i < 400);
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Taps the link that fills a text view ("send code"; the app ignores a tap within 500 ms of the last). */
    static void tapLink(View root, int id) throws InterruptedException {
        Thread.sleep(500);
        TextView view = root.findViewById(id);
        ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[0].onClick(view);
    }

    /** Waits for the app's message dialog, closes it with its confirm button and returns its message. */
    static String message() throws InterruptedException {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        dialog.findViewById(R.id.btAgree).performClick();
        return text;
    }
}
