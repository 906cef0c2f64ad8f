package com.melnorix.mktapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.fbappxau.android.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FBHJCompanyActivityTest {

    @Test
    public void eachRowOpensTheWebViewWithItsTitlePageAndKey() {
        FBHJCompanyActivity a = Robolectric.buildActivity(FBHJCompanyActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = a.findViewById(R.id.company_list);
        assertEquals(3, list.getAdapter().getItemCount());
        int[][] rows = {
            {R.string.wfgj_company_title1, R.string.fsjs_id_about, 1},
            {R.string.wfgj_company_title2, R.string.fsjs_id_policy, 3},
            {R.string.wfgj_company_title3, R.string.fsjs_id_private, 2},
        };
        for (int i = 0; i < rows.length; i++) {
            android.view.View row = Shell.row(list, i);
            assertEquals(a.getString(rows[i][0]), ((TextView) row.findViewById(R.id.setting_text)).getText().toString());
            row.performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(FBHJWebViewActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(a.getString(rows[i][0]), next.getStringExtra("title"));
            assertEquals(a.getString(rows[i][1]), next.getStringExtra("id"));
            assertEquals(String.valueOf(rows[i][2]), next.getStringExtra("key"));
        }
    }
}
