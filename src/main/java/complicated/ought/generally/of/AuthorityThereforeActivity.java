/*
 * Shows a MediaMembershipFragment as the whole page with the activity's title bar hidden, and asks
 * that fragment to retry on every resume.
 */
package complicated.ought.generally.of;

import android.view.View;

import complicated.championship.wooden.primary.ApplicationAlmost;

import app.history.BaseActivity;

import hyh.ph.bn.R;

import app.membership.ui.MediaMembershipFragment;

public class AuthorityThereforeActivity extends BaseActivity {

    public MediaMembershipFragment contentFragment;

    @Override
    public void setActivityParam() {
    }

    @Override
    public int getLayoutView() {
        return R.layout.sceneeffective;
    }

    @Override
    public void initLayoutView() {
        mTitleBar = (ApplicationAlmost) findViewById(R.id.main_tab_title_bar);
        mTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initViewData() {
        contentFragment = new MediaMembershipFragment();
        showFragment(contentFragment);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards resumes that come before initViewData has created the fragment; after that, every
        // return to this page calls retry, the first one included.
        if (contentFragment != null) {
            contentFragment.retry();
        }
    }

}
