package app.account.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.TextView;
import app.base.BaseActivity;
import com.fbappxau.android.R;
import com.libs.base.AppActivities;

/** Test host: a BaseActivity with a fragment container, as the app's fragments expect of their host. */
public class FragmentHost extends BaseActivity {

    @Override
    public int getLayoutView() {
        return R.layout.wfgj_login_activity;
    }

    @Override
    public void initLayoutView() {
    }

    @Override
    public void initViewData() {
    }

    /** Shows the fragment the way the app's screens do (BaseActivity.showFragment) and runs the transaction. */
    public <T extends BaseFragment> T show(T fragment) {
        showFragment(fragment, false, false);
        getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    public static String text(androidx.fragment.app.Fragment f, int id) {
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    /**
     * The result strings in res are bare placeholders without a "%s" slot, so the number the calculators pass to
     * ImageName.getAppString(id, value) never reaches the screen. This makes the given string ids read "%s" (the
     * calculators then show the bare value) by putting an activity with such resources on top of AppActivities,
     * which getAppString reads its text from.
     */
    public static Activity formatAsValue(final int... ids) {
        final Resources real = org.robolectric.RuntimeEnvironment.getApplication().getResources();
        final Resources res = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
            @Override
            public String getString(int id) {
                for (int i : ids) {
                    if (i == id) {
                        return "%s";
                    }
                }
                return super.getString(id);
            }
        };
        Activity source = new Activity() {
            @Override
            public Resources getResources() {
                return res;
            }
        };
        AppActivities.getSingleton().pushActivity(source);
        return source;
    }
}
