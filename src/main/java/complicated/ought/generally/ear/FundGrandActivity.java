/*
 * Hosts the user card fragment declared in the layout and wires it to the presenter. Both
 * bindPresenter and initLayoutView call initFragment first, so whichever runs first looks up the
 * fragment and the other reuses it. setupTitleBar then shows that fragment unless a MechanismRoute
 * is already current, and it makes the title bar's left button close the page.
 */
package complicated.ought.generally.ear;

import hyh.ph.bn.R;

import morning.critic.consensus.MechanismRoute;

import mvp.BaseMvpActivity;

import app.ui2.ButtonClickListener;

/**
 * 用户卡Fragment的容器页面
 **/

public class FundGrandActivity extends BaseMvpActivity {
    // 为true时在onResume中关闭页面
    public boolean finishOnResume = false;

    public MechanismRoute userCardFragment;//用户卡Fragment

    @Override
    public void bindPresenter() {
        initFragment();
        userCardFragment.setPresenter(mPresenter);
    }

    public final void setupTitleBar() {
        if (!(mCurrentFragment instanceof MechanismRoute)) {
            showFragment(userCardFragment);
            userCardFragment.refreshSubmitState();
        }

        mTitleBar.setAppTitle(R.string.applicationdarkness);
        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int btnId) {
                if (btnId == R.id.title_left_btn) {
                    FundGrandActivity.this.finish();
                }
            }
        });
    }

    /**
     * Each lookup runs only while its target is still null, so repeated calls are harmless. A
     * layout without R.id.userCardFragment1 leaves userCardFragment null, and setPresenter or
     * showFragment would then throw.
     */
    public void initFragment() {
        if (mFragmentManager == null)
            mFragmentManager = getSupportFragmentManager();
        if (userCardFragment == null) {
            userCardFragment = (MechanismRoute) mFragmentManager.findFragmentById(R.id.userCardFragment1);
        }
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setDividerView(false);
        initFragment();
        setupTitleBar();
    }

    @Override
    public void initViewData() {

    }


    @Override
    public void onResume() {
        super.onResume();
        if (finishOnResume)
            finish();
    }

    @Override
    public int getLayoutView() {
        return R.layout.accountjew;
    }
}
