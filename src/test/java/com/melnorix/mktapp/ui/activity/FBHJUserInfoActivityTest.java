package com.melnorix.mktapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.common2.AccountPreferences;
import com.fbappxau.android.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FBHJUserInfoActivityTest {

    @Test
    public void accountSettingsFirstItemOpensTheLoggedInAccountsInfo() {
        AccountPreferences.Companion.getInstance().saveLogin("13800138000", "abc123", true, "0");
        FBHJMainActivity main = Shell.main();
        Shell.tab(main, 3);
        Shell.row(main.findViewById(R.id.more_setting_list), 3).performClick();
        FBHJAccountSettingActivity settings = Shell.next(main, FBHJAccountSettingActivity.class);
        Shell.row(settings.findViewById(R.id.account_list), 0).performClick();

        FBHJUserInfoActivity info = Shell.next(settings, FBHJUserInfoActivity.class);
        assertEquals("13800138000", info.getIntent().getStringExtra("mobile"));
        assertEquals("138****8000", ((TextView) info.findViewById(R.id.zldg_default_title)).getText().toString());
        assertFalse(info.isFinishing() || settings.isFinishing() || main.isFinishing());
    }
}
