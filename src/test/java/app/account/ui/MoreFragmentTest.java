package app.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.common2.AccountPreferences;
import com.fbappxau.android.R;
import com.melnorix.mktapp.ui.activity.FBHJAccountSettingActivity;
import com.melnorix.mktapp.ui.activity.FBHJGiveOpinionActivity;
import com.melnorix.mktapp.ui.activity.FBHJGoldIntroActivity;
import com.melnorix.mktapp.ui.activity.FBHJGoldNewsActivity;
import com.melnorix.mktapp.ui.activity.FBHJLoginActivity;
import com.melnorix.mktapp.ui.activity.FBHJMainActivity;
import com.melnorix.mktapp.ui.activity.FBHJMyCollectionActivity;
import com.melnorix.mktapp.ui.activity.FBHJVersionActivity;
import com.melnorix.mktapp.ui.activity.Shell;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = Shell.row(list, i);
            if (title.equals(((TextView) v.findViewById(R.id.setting_text)).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String opened(FBHJMainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirPagesLoggedInShowsMaskedPhoneAndLogoutSendsFavouritesToLogin() {
        AccountPreferences.Companion.getInstance().saveLogin("13800138000", "abc123", true, "0");
        FBHJMainActivity main = Shell.main();
        Shell.tab(main, 3);
        RecyclerView list = main.findViewById(R.id.more_setting_list);
        assertEquals(View.VISIBLE, main.findViewById(R.id.more_after_login_area).getVisibility());
        assertEquals("138****8000", ((TextView) main.findViewById(R.id.more_after_login_phone)).getText().toString());

        int[] titles = {R.string.fbhj_more_title1, R.string.fbhj_more_title2, R.string.fbhj_more_title3,
            R.string.fbhj_more_title4, R.string.fbhj_more_title5, R.string.fbhj_more_title7};
        Class<?>[] pages = {FBHJGoldNewsActivity.class, FBHJGoldIntroActivity.class, FBHJMyCollectionActivity.class,
            FBHJAccountSettingActivity.class, FBHJVersionActivity.class, FBHJGiveOpinionActivity.class};
        for (int i = 0; i < titles.length; i++) {
            row(list, main.getString(titles[i])).performClick();
            assertEquals(pages[i].getName(), opened(main));
        }

        main.findViewById(R.id.more_logout_btn).performClick();
        assertFalse(AccountPreferences.Companion.getInstance().isLoggedIn());
        assertEquals(View.VISIBLE, main.findViewById(R.id.more_not_login_area).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.more_logout_btn).getVisibility());
        row(list, main.getString(R.string.fbhj_more_title3)).performClick();
        assertEquals(FBHJLoginActivity.class.getName(), opened(main));
        int[] links = {R.id.more_to_login, R.id.more_to_register};
        for (int page = 0; page < links.length; page++) {
            main.findViewById(links[page]).performClick();
            Intent login = shadowOf(main).getNextStartedActivity();
            assertEquals(FBHJLoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(page, login.getIntExtra("INIT_PAGE", -1));
        }
    }
}
