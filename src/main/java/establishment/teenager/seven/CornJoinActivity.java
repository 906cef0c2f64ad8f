/*
 * Hosts two fragments declared in the layout and swaps from the first to the second once the first
 * reports a result through its callback. The callback's string may carry two values joined by a
 * decoded delimiter; these are copied into the second fragment's account and code fields before
 * the swap. Leaving the screen, by the title bar's left button or the back key, depends on a
 * boolean intent extra: when it is true, the screen either starts another activity with request
 * code 17 or posts an event and finishes, and otherwise it simply finishes.
 */
package establishment.teenager.seven;

import android.text.TextUtils;
import android.view.KeyEvent;

import app.history.BaseActivity;

import app.net2.NextStepListener;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;

import complicated.ought.generally.deliver.HabitatReally;

import cookie.climate.BarelyEntirely;

import event.bus.EventBus;

import hyh.ph.bn.R;

import app.ui2.ButtonClickListener;

import text.StringDecoder;

public class CornJoinActivity extends BaseActivity {
    
    /**
     * Static bridge so the anonymous callback in initLayoutView can run the fragment swap on this
     * activity.
     */
    public static void showFragmentsFor(CornJoinActivity s) {
        s.showFragments();
    }
    
    public final void showFragments() {
        // If the base class has not set the manager yet, it is taken from the support fragment
        // manager here.
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        // A fresh transaction is started on each call; commitAllowingStateLoss lets the swap
        // commit even after the activity state has been saved, at the cost of the swap not being
        // restored.
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.hide(forgetFragment);
        mFragmentTransaction.show(resetFragment);
        mFragmentTransaction.commitAllowingStateLoss();
    }
    
    public BarelyEntirely forgetFragment;
    public HabitatReally resetFragment;
    
    @Override
    public int getLayoutView() {
        return R.layout.professorgolf;
    }
    
    @Override
    public void initLayoutView() {
        mTitleBar.setDividerView(false);
        // Both fragments come from the inflated layout, so these casts fail if the layout holds
        // other fragment types.
        forgetFragment = (BarelyEntirely) mFragmentManager.findFragmentById(R.id.forgetFragment);
        resetFragment = (HabitatReally) mFragmentManager.findFragmentById(R.id.resetFragment);
        forgetFragment.setResultCallback(new NextStepListener() {
            @Override
            public void onNext(Object object) {
                // The result is cast to String; for example "a" + delimiter + "b" gives account
                // "a" and code "b", and anything after a second delimiter is dropped. Without the
                // delimiter, the second fragment keeps its old values, but the swap still happens.
                String userData = (String) object;
                if (!TextUtils.isEmpty(userData) && userData.contains(StringDecoder.decode(""
                        , ""))) {
                    String userAccount = userData.split(StringDecoder.decode(""
                            , ""))[0];
                    String userCode = userData.split(StringDecoder.decode(""
                            , ""))[1];
                    resetFragment.account = userAccount;
                    resetFragment.code = userCode;
                }
                showFragmentsFor(CornJoinActivity.this);
            }
        });
    }
    
    @Override
    public void initViewData() {
        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int viewId) {
                if (viewId == R.id.title_left_btn) {
                    // The extra defaults to false, so this route is taken only when the caller set
                    // it to true.
                    if (getIntent().getBooleanExtra(StringDecoder.decode(
                            "", ""), false)) {
                        // The config flag chooses between launching the activity with request code
                        // 17, which leaves this one open, and posting an event and finishing.
                        if (ConfigUtil.instance().isFlagThreeOn()) {
                            ActivityManager.startTroopWaitActivity(CornJoinActivity.this,
                                    StringDecoder.decode("", ""),
                                    17);
                        } else {
                            EventBus.getInstance().postEvent(StringDecoder.decode(
                                    "", ""), "");
                            finish();
                        }
                    } else {
                        finish();
                    }
                }
            }
        });
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the title button, the back key starts the activity whenever the extra is true,
        // without checking the config flag or posting the event, and super.onKeyDown still runs
        // afterwards in both branches.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent().getBooleanExtra(StringDecoder.decode(
                    "", ""), false)) {
                ActivityManager.startTroopWaitActivity(CornJoinActivity.this,
                        StringDecoder.decode("", ""),
                        17);
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
