/*
 * Hosts a deposit screen and a help screen as fragments, switching between them with the base
 * class's showFragment and tracking the shown one by mCurrentTag. setActivityParam reads a wallet
 * type from the intent, showDepositFragment passes it to a new DepositFragment, and initViewData
 * opens that fragment first. Back on the page whose tag equals one decoded value returns to
 * deposit. Otherwise handleBack either finishes or, on the deposit fragment when GTConfig does not
 * skip exit confirmation, shows a confirm dialog whose negative button finishes.
 */
package supposed.character.design.cotton;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import record.DepositRecordFragment;
import app.dialog7.LoadingDialog;
import app.history.BaseActivity;
import app.payment.DepositFragment;
import support.SupportFragment;
import text.StringDecoder;

import com.base.common.GTConfig;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;
import supposed.character.drive.composition.HelpVehicle;

public class RegionalHolyActivity extends BaseActivity {

    public DepositFragment depositFragment = null;
    public SupportFragment supportFragment = null;
    public DepositRecordFragment depositRecordFragment = null;
    public LoadingDialog loadingDialog;
    /**
     * Starts as NONE until setActivityParam replaces it with the intent extra.
     */
    public HelpVehicle.WalletType walletType = HelpVehicle.WalletType.NONE;

    @Override
    public void setActivityParam(){
        if (getIntent() != null){
            // getSerializableExtra returns null when the extra is absent, so walletType can become
            // null rather than NONE.
            walletType = (HelpVehicle.WalletType)getIntent().getSerializableExtra(StringDecoder.decode("", ""));
        }
    }

    @Override
    public void initLayoutView() {
   }

    @Override
    public int getLayoutView() {
        return R.layout.luckmake;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewData() {
        showDepositFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here; every other key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCurrentTag.equals(StringDecoder.decode("", ""))){
                showDepositFragment();
            } else {
                handleBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 返回
     */
    public void handleBack() {
        // The dialog is built once and reused while loadingDialog is set; a dismiss listener is
        // attached on each show.
        if (!GTConfig.instance().skipExitConfirm && mCurrentFragment == depositFragment) {
            if (loadingDialog == null) {
                String sureCurrentText = ImageName.getAppString(R.string.classicintensity);
                String cancelBtnText = ImageName.getAppString(R.string.glovesale);
                String okBtnText = ImageName.getAppString(R.string.abroadeager);
                loadingDialog = new LoadingDialog(this, sureCurrentText, cancelBtnText, okBtnText);
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setActionListener(this::handleDialogButton);
            }
            if (loadingDialog != null) loadingDialog.show();
            // The dismiss listener cancels and clears the dialog, so the next back press builds a
            // fresh one.
            loadingDialog.setOnDismissListener(this::handleDismiss);
            return;
        }
        super.finish();
    }

    private void handleDialogButton(int which) {
        // The positive button only closes the dialog and keeps the page open; the negative button
        // finishes the activity.
        if (which == R.id.action_btn_pos) {
        } else if (which == R.id.action_btn_neg) {
            super.finish();
        }
        loadingDialog.dismiss();
        // Clearing the field makes handleBack build a new dialog next time.
        loadingDialog = null;
    }

    private void handleDismiss(DialogInterface dialog) {
        if(loadingDialog != null){
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }


    /*
        * 显示帮助
        * */
    public void showSupportFragment(String data) {
        mCurrentTag = StringDecoder.decode("", "");
        // A fragment already registered under the tag is reused, so newInstance, and with it the
        // data argument, is only used when none exists.
        supportFragment = (SupportFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (supportFragment == null) {
            supportFragment = SupportFragment.newInstance(data);
        }
        showFragment(supportFragment);
    }

    /*
     * 显示储值
     * */
    public void showDepositFragment() {
        mCurrentTag = StringDecoder.decode("", "");
        depositFragment = (DepositFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (depositFragment == null) {
            // Same reuse rule: a reused fragment keeps the wallet type it was created with.
            depositFragment = DepositFragment.newInstance(walletType);
        }
        showFragment(depositFragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 213 from a launched screen closes this one too.
        if (resultCode == 213) {
            finish();
        }
    }
    /** 关闭页面 (储值页的关闭按钮): 与返回键相同 */
    public void closePage() {
        handleBack();
    }
}
