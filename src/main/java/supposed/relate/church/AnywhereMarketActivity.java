/*
 * Sets up a screen whose title and attached input fragment depend on a mode read from the
 * launching intent, and closes when the left title button is pressed. The mode goes to the
 * fragment found in the layout, a next-step listener that does nothing is set on it, and status 55
 * is reported through ApiClient.
 */
package supposed.relate.church;

import app.api.ApiClient;
import app.history.BaseActivity;
import app.net2.NextStepListener;
import app.ui2.ButtonClickListener;

import cookie.hole.asleep.farmer.SomebodyIron;

import hyh.ph.bn.R;

import text.StringDecoder;

public class AnywhereMarketActivity extends BaseActivity {
    public int titleMode = 1;
    public SomebodyIron userInfoFragment;

    @Override
    public int getLayoutView() {
        return R.layout.interestingduty;
    }

    @Override
    public void initLayoutView() {
        // A missing extra gives 0, which is not 1, so the second title is shown.
        this.titleMode = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
        this.mTitleBar.setDividerView(false);
        if (this.titleMode == 1) {
            this.mTitleBar.setAppTitle(R.string.lossbritish);
        } else {
            this.mTitleBar.setAppTitle(R.string.designeroh);
        }
        this.mTitleBar.setBtnClickListener(new ButtonClickListener() {
            public void onButtonClick(int resId) {
                if (resId == R.id.title_left_btn) {
                    AnywhereMarketActivity.this.finish();
                }
            }
        });
        // The fragment has to be in the layout already, because it is used at once with no null
        // check.
        SomebodyIron somebodyIron = (SomebodyIron) this.mFragmentManager.findFragmentById(R.id.userInfoInputFragment);
        this.userInfoFragment = somebodyIron;
        somebodyIron.onPageSelected(this.titleMode);
        this.userInfoFragment.setPageListener(new NextStepListener() {
            public void onNext(Object obj) {
            }
        });
        new ApiClient(this).reportStatus(55);
    }

    public void initViewData() {
    }
}
