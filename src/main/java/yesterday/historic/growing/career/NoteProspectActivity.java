/*
 * Shows one of two fragments depending on an integer intent extra, and sets the title bar text to
 * match the fragment shown. The extra is read in initLayoutView, which decides which fragment is
 * created and displayed.
 */
package yesterday.historic.growing.career;

import android.os.Bundle;

import app.ui.dated.DatedListFragment;
import app.history.BaseActivity;
import app.calendar.reminder.CalendarReminderFragment;

import hyh.ph.bn.R;

import text.StringDecoder;

public class NoteProspectActivity extends BaseActivity{
    public int mode = 1;
    public DatedListFragment firstFragment;
    public CalendarReminderFragment secondFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void showSecondaryFragment() {
        secondFragment = CalendarReminderFragment.newInstance(false);
        showFragment(secondFragment);
    }

    public final void showPrimaryFragment() {
        firstFragment = DatedListFragment.newInstance("", false);
        showFragment(firstFragment);
    }

    @Override
    public void initLayoutView() {
        // If the extra is absent it defaults to 1, so the dated list is shown. Any other value
        // shows the reminder fragment. Each show method builds a new fragment instance and stores
        // it in its field before displaying it.
        if (getIntent().getIntExtra(StringDecoder.decode("", ""), 1) == 1) {
            showPrimaryFragment();
            mTitleBar.setAppTitle(R.string.nearlynight);
        } else {
            showSecondaryFragment();
            mTitleBar.setAppTitle(R.string.topicidentify);
        }
    }

    @Override
    public void initViewData() {
    }

    @Override
    public int getLayoutView() {
        return R.layout.mentalprovide;
    }
}
