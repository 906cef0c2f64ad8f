package com.melnorix.mktapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.common2.AccountPreferences;
import com.fbappxau.android.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FBHJAccountSettingActivityTest {

    /** Scrolls the list to row i and lays it out the way the screen would (each row fills the list). */
    private static android.view.View at(RecyclerView list, int i) {
        list.scrollToPosition(i);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void accountInfoOpensWithLoginAndDeregisterFirstAsksForConfirmation() {
        AccountPreferences.Companion.getInstance().saveLogin("13800138000", "abc123", true, "0");
        FBHJAccountSettingActivity a = Robolectric.buildActivity(FBHJAccountSettingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = a.findViewById(R.id.account_list);
        assertEquals(2, list.getAdapter().getItemCount());

        View info = at(list, 0);
        assertEquals(a.getString(R.string.qrmy_account_title1),
                ((TextView) info.findViewById(R.id.setting_text)).getText().toString());
        info.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("13800138000", next.getStringExtra("mobile"));
        assertEquals("abc123", next.getStringExtra("pass"));

        at(list, 1).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.fsjs_more_deregister_confirm),
                ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.btnCancel).performClick();
        assertTrue(AccountPreferences.Companion.getInstance().isLoggedIn());
    }
}
