/*
 * Screen that shows a single WarnListFragment under a custom title bar. Title setup runs from
 * initLayoutView and ends by attaching the fragment. The left title button closes the screen and
 * the right one opens another activity through ActivityManager. Closing always reports RESULT_OK.
 * A result for request code 11 can re-select the tab and show the list again.
 */
package cookie.hole.chair.fundamental;

import android.content.Intent;

import app.history.BaseActivity;
import app.ui.util.ActionHelper;
import app.ui2.ButtonClickListener;

import com.base.common.ActivityManager;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import warning.WarnListFragment;

public class SugarShoutActivity extends BaseActivity {

    /**
     * Created lazily on the first showContentFragment call and then reused, so refreshContent does
     * nothing until the fragment has been shown once.
     */
    public WarnListFragment contentFragment = null;

    @Override
    public int getLayoutView() {
        return R.layout.offensiveshower;
    }

    @Override
    public void initLayoutView() {
        initTitleBar();
    }

    @Override
    public void initViewData() {

    }


    public final void initTitleBar() {
        mTitleBar.setDividerView(false);
        mTitleBar.setAppTitleBold(ImageName.getAppString(R.string.solarpretty));
        mTitleBar.setRightResource(R.mipmap.literatureyoung,0);
        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
                // Clicks that ActionHelper throttles are dropped before either button is handled,
                // so quick repeat taps cannot finish the screen or open the next one twice.
                if (ActionHelper.checkThrottle())return;
                if (buttonId == R.id.title_left_btn) {
                    finish();
                } else if (buttonId == R.id.title_right_btn) {
                    ActivityManager.startAidSettlementActivity(SugarShoutActivity.this,true,0,0,null);
                }
            }
        });
        // Runs last so the fragment is attached only after the title bar is fully set up.
        showContentFragment();
    }

    public void refreshContent(){
        if (contentFragment!=null){
            contentFragment.refreshList();
        }
    }

    @Override
    public void finish() {
        // Every exit, including the left title button, returns RESULT_OK with an empty Intent, so
        // the caller cannot tell how the screen was closed.
        setResult(RESULT_OK,new Intent());
        super.finish();
    }

    public final void showContentFragment() {
        mCurrentTag = StringDecoder.decode("", "");
        // The null check keeps one fragment instance, so showing the content again reuses the
        // existing list instead of building a new one.
        if (contentFragment == null) {
            contentFragment = WarnListFragment.newInstance();
        }
        showFragment(contentFragment);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11 is handled. The tab switch also needs RESULT_OK and a selection
        // value of 1, which is also the default when the extra is missing.
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                int sel = data.getIntExtra(StringDecoder.decode("", ""), 1);
                if (sel == 1) {
                    mTitleBar.menuManager.updateTabSelection(R.id.rl_main_top_left_tab);
                    showContentFragment();
                }

            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
