package com.melnorix.mktapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.fbappxau.android.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FBHJVersionActivityTest {

    /** Scrolls the list to row i and lays it out the way the screen would (each row fills the list). */
    private static android.view.View at(RecyclerView list, int i) {
        list.scrollToPosition(i);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void versionRowShowsVersionAndOtherTwoRowsShowTheirInfo() {
        FBHJVersionActivity a = Robolectric.buildActivity(FBHJVersionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = a.findViewById(R.id.version_list);
        assertEquals(3, list.getAdapter().getItemCount());

        View first = at(list, 0);
        assertEquals(a.getString(R.string.qrmy_version_title1),
                ((TextView) first.findViewById(R.id.setting_text)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.setting_info).getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        first.performClick();
        assertSame(before, ShadowDialog.getLatestDialog());

        int[] contents = {R.string.qrmy_version_content2, R.string.qrmy_version_content3};
        for (int i = 1; i <= 2; i++) {
            at(list, i).performClick();
            Dialog info = ShadowDialog.getLatestDialog();
            TextView content = info.findViewById(R.id.tv_content);
            assertEquals(a.getString(contents[i - 1]), content.getText().toString());
            info.dismiss();
        }
    }
}
