package app.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.common2.AccountPreferences;
import com.fbappxau.android.R;
import com.melnorix.mktapp.ui.activity.FBHJLoginActivity;
import com.melnorix.mktapp.ui.activity.FBHJMyCollectionActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    /** Scrolls the list to row i and lays it out the way the screen would (each row fills the list). */
    private static android.view.View at(RecyclerView list, int i) {
        list.scrollToPosition(i);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = at(list, i);
            if (title.equals(((TextView) v.findViewById(R.id.setting_text)).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void loggedInShowsMaskedPhoneAndLogoutClearsLoginSoFavouritesAskToLogIn() {
        AccountPreferences.Companion.getInstance().saveLogin("13800138000", "abc123", true, "0");
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        View root = host.show(new MoreFragment()).requireView();
        ShadowLooper.idleMainLooper();
        RecyclerView list = root.findViewById(R.id.more_setting_list);

        assertEquals(View.VISIBLE, root.findViewById(R.id.more_after_login_area).getVisibility());
        assertEquals("138****8000", ((TextView) root.findViewById(R.id.more_after_login_phone)).getText().toString());
        View favourites = row(list, host.getString(R.string.fbhj_more_title3));
        favourites.performClick();
        assertEquals(FBHJMyCollectionActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        root.findViewById(R.id.more_logout_btn).performClick();
        assertFalse(AccountPreferences.Companion.getInstance().isLoggedIn());
        assertEquals(View.VISIBLE, root.findViewById(R.id.more_not_login_area).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.more_logout_btn).getVisibility());
        favourites.performClick();
        assertEquals(FBHJLoginActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
