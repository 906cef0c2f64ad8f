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

    @Test
    public void versionRowShowsVersionAndOtherTwoRowsShowTheirInfo() {
        FBHJVersionActivity a = Robolectric.buildActivity(FBHJVersionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = a.findViewById(R.id.version_list);
        assertEquals(3, list.getAdapter().getItemCount());

        View first = Shell.row(list, 0);
        assertEquals(a.getString(R.string.qrmy_version_title1),
                ((TextView) first.findViewById(R.id.setting_text)).getText().toString());
        TextView info = first.findViewById(R.id.setting_info);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals("V1.0.0", info.getText().toString());
        Dialog before = ShadowDialog.getLatestDialog();
        first.performClick();
        assertSame(before, ShadowDialog.getLatestDialog());

        int[] contents = {R.string.qrmy_version_content2, R.string.qrmy_version_content3};
        for (int i = 1; i <= 2; i++) {
            Shell.row(list, i).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView content = dialog.findViewById(R.id.tv_content);
            assertEquals(a.getString(contents[i - 1]), content.getText().toString());
            dialog.dismiss();
        }
    }
}
