/*
 * Hosts one web page fragment and passes it two parcelable objects taken from the launching
 * intent. The overrides read the intent extras into sessionInfo and tradeData, pick the keyboard
 * resize or pan mode from a session value, then show the fragment with both objects as its
 * arguments. Back presses first check intent flags that can finish the activity or hand off to
 * another screen, then let the fragment handle web navigation.
 */
package complicated.championship.because.shine;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import app.history.BaseActivity;

import com.base.common.ActivityManager;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import supposed.relate.church.pop.AroundLong;

import text.StringDecoder;

import webpage.WebPageFragment;

public class OnionRuralActivity extends BaseActivity {
    /**
     * Assigned by showWebFragment; onBackPressed checks it for null before using it.
     */
    public WebPageFragment webFragment;
    public LapWorried sessionInfo;
    public String urlKey = StringDecoder.decode("", "");
    /**
     * Used to look up an existing fragment, so a re-created activity reuses that one instead of
     * adding a second.
     */
    public String fragmentTag = StringDecoder.decode("", "");
    public AroundLong.Data tradeData;


    @Override
    public void setActivityParam() {
        // Either extra stays null if the intent lacks it, and buildArguments then passes that null
        // on to the fragment.
        if (null != getIntent()) {
            sessionInfo = getIntent().getParcelableExtra(StringDecoder.decode("", ""));
            tradeData = getIntent().getParcelableExtra(StringDecoder.decode("", ""));
        }
    }

    @Override
    public void initViewData() {
        // Needs sessionInfo from setActivityParam; if that extra was missing, this call throws a
        // NullPointerException. Resize shrinks the content above the keyboard, while pan shifts
        // the whole window.
        if (sessionInfo.getValue(StringDecoder.decode("", "")).contains(StringDecoder.decode("", ""))) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Override
    public int getLayoutView() {
        return R.layout.imaginationwhich;
    }

    @Override
    public void initLayoutView() {

        showWebFragment();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either of these two result codes from a launched screen also closes this activity.
        if (resultCode == 311 || resultCode == 120) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Intent flags take priority over any web history.
        if (handleFinishIntent()) return;
        // The empty statement means a successful in-page back consumes the press; otherwise the
        // fragment's own back action runs.
        if (webFragment != null && webFragment.goBackIfPossible()) ;
        else if (webFragment != null) {
            goBackInFragment();
        } else {
            super.onBackPressed();
        }
    }

    public final void goBackInFragment() {
        // Casts mCurrentFragment to WebPageFragment, so the base class must be showing this
        // activity's fragment; each branch ends in onBackPressedAction.
        if (mCurrentFragment != null && ((WebPageFragment) mCurrentFragment).webView != null && ((WebPageFragment) mCurrentFragment).webView.canGoBack()) {
            ((WebPageFragment) mCurrentFragment).onBackPressedAction();
        } else if (mCurrentFragment != null && ((WebPageFragment) mCurrentFragment).webView != null && ((WebPageFragment) mCurrentFragment).lastUrl.contains(StringDecoder.decode("", ""))) {
            ((WebPageFragment) mCurrentFragment).onBackPressedAction();
        } else {
            ((WebPageFragment) mCurrentFragment).onBackPressedAction();
        }
    }

    public final boolean handleFinishIntent() {
        // The first flag gates the whole hand-off; the second means finish without opening another
        // screen.
        if (getIntent().getBooleanExtra(StringDecoder.decode("", ""), false)) {
            if (getIntent().getBooleanExtra(StringDecoder.decode("", ""), false)) {
                finish();
                return true;
            }
            // An int extra of 15 forwards all intent extras to the next screen; any other value
            // just brings that screen to the front.
            if (getIntent().getExtras() != null && getIntent().getIntExtra(StringDecoder.decode("", ""), 0) == 15) {
                ActivityManager.startTroopWaitActivityWithBundle(this, StringDecoder.decode("", ""), getIntent().getExtras());
            } else {
                ActivityManager.startTroopWaitActivityBroughtToFront(this, StringDecoder.decode("", ""), 0);
            }
            finish();
            return true;
        }
        return false;
    }

    public void showWebFragment() {
        webFragment = (WebPageFragment) mFragmentManager.findFragmentByTag(fragmentTag);
        if (webFragment == null) {
            webFragment = new WebPageFragment();
            // Arguments are set only on a new fragment; a reused one keeps the arguments it was
            // created with.
            Bundle args = buildArguments();
            webFragment.setArguments(args);
        }
        showFragment(webFragment);
    }


    public final Bundle buildArguments() {
        Bundle args = new Bundle();
        args.putParcelable(StringDecoder.decode("", ""), sessionInfo);
        args.putParcelable(StringDecoder.decode("", ""), tradeData);
        return args;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
