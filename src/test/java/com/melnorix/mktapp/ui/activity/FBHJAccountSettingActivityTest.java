package com.melnorix.mktapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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

    @Test
    public void deregisterFirstAsksForConfirmation() {
        AccountPreferences.Companion.getInstance().saveLogin("13800138000", "abc123", true, "0");
        FBHJAccountSettingActivity a = Robolectric.buildActivity(FBHJAccountSettingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = a.findViewById(R.id.account_list);
        assertEquals(2, list.getAdapter().getItemCount());

        Shell.row(list, 1).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.fsjs_more_deregister_confirm),
                ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.btnCancel).performClick();
        assertTrue(AccountPreferences.Companion.getInstance().isLoggedIn());
    }
}
