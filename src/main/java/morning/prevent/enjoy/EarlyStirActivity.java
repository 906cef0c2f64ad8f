/*
 * Wallet screen that hosts a TransferFragment and adds title-bar actions to it. initViewData
 * creates or reuses the fragment using the wallet type read from the intent. The left title button
 * and the back key both go through exitWithResult, which reports 401 only when the fragment says a
 * transfer is done. The second right button requests a list through ReportManager and shows it in
 * a popup whose items open detail screens. Activity results are forwarded to the fragment.
 */
package morning.prevent.enjoy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;

import com.base.common.ActivityManager;

import app.history.BaseActivity;
import app.net2.ResultCallback;
import app.request2.ReportManager;
import app.wallet.transfer.TransferFragment;
import app.ui2.ButtonClickListener;
import app.callback3.ItemActionListener;
import popup.WhichPassPopup;
import text.StringDecoder;

import cookie.hole.resist.GangUniform;
import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;
import supposed.character.drive.composition.HelpVehicle;

/**
 * 钱包
 *
 */
public class EarlyStirActivity extends BaseActivity {
    /**
     * Set by showDefaultFragment in initViewData. exitWithResult calls it without a null check, so
     * that step must have run first.
     */
    public TransferFragment fragment = null;
    /**
     * Stays NONE when the activity is started without an intent.
     */
    public HelpVehicle.WalletType walletType = HelpVehicle.WalletType.NONE;

    /**
     * When no transfer is done the result is left untouched before finishing, so the caller sees
     * whatever result was set earlier, if any.
     */
    public final void exitWithResult() {
        if (fragment.isTransferDone()) {
            setResult(401);
        }
        EarlyStirActivity.this.finish();
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(R.string.scaredmind);
        mTitleBar.setRightResource2(R.mipmap.succeedfarmer, 0);
        mTitleBar.setRightResource(R.mipmap.providerremember, 0);
        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int notUsed) {

                if (notUsed == R.id.title_left_btn) {
                    exitWithResult();
                } else if (notUsed == R.id.title_right_btn2) {
                    // The list request is sent with account id 0.
                    requestData(0L);
                } else if (notUsed == R.id.title_right_btn) {
                    // Started with request code 10. Its result comes back through onActivityResult
                    // and is passed on to the fragment.
                    ActivityManager.startGarageRegulateActivity(EarlyStirActivity.this, 10);
                }
            }
        });
    }



    /**
     * The tag is stored in mCurrentTag before the lookup. An existing fragment under that tag is
     * reused, so only the first call builds one from walletType.
     */
    public void showDefaultFragment() {
        mCurrentTag = StringDecoder.decode("", "");
        fragment = (TransferFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (null == fragment) {
            fragment = TransferFragment.newInstance(walletType);
        }

        showFragment(fragment);
    }

    /**
     * Builds one label per entry, so the popup positions match result indexes. With three entries
     * the array has length 3, and tapping position 1 opens the detail of result.get(1), not the
     * objData passed to the listener.
     */
    public final void showPopup(final EstablishmentOccupy result) {
        final String[] iconArray = new String[result.size()];
        for(int i=0;i<result.size();i++)
        {
            LapWorried tmData = result.get(i);
            iconArray[i] = tmData.getString(StringDecoder.decode("", ""));
        }

        WhichPassPopup popup = new WhichPassPopup(mContext, mTitleBar.titleLayout, "", -1, iconArray, new ItemActionListener() {

            @Override
            public void onItemAction(int position, LapWorried objData) {
                LapWorried detail = result.get(position);
                ActivityManager.startPoetPhilosophyActivity(mContext, detail.getString(StringDecoder.decode("", "")), detail, GangUniform.currentCode+"");

            }
        });
        // Gives the popup window a non-null but empty bitmap background.
        popup.popupWindow.setBackgroundDrawable(new BitmapDrawable(ImageName.getApp().getResources(), (Bitmap)null));
        popup.show(mTitleBar.titleLayout);
    }

    /**
     * The fixed 15 and the empty string go to submitHabit unchanged. Failures are ignored, so no
     * popup and no message appear. A null success result is skipped as well.
     */
    public final void requestData(long accountId) {
        ReportManager manager = new ReportManager();
        manager.submitHabit(this, GangUniform.currentCode, 15, accountId, "", new ResultCallback() {

            @Override
            public void onFailure(String errCode, String errMsg) {
            }

            @Override
            public void onSuccess(Object data) {
                EstablishmentOccupy result = (EstablishmentOccupy) data;
                if (null != result) {
                    showPopup(result);
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arriving before the fragment exists are not forwarded.
        if(fragment != null){
            fragment.onActivityResult(requestCode,resultCode,data);
        }

    }


    @Override
    public void setActivityParam() {
        if (getIntent() != null) {
            walletType = (HelpVehicle.WalletType) getIntent().getSerializableExtra(StringDecoder.decode("", ""));
        }
    }


    @Override
    public void initViewData() {
        showDefaultFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every key event returns true, so all keys are consumed here, not only back, and only back
     * leads to exitWithResult.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent notUsed) {
        //屏蔽系统back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithResult();
        }

        return true;
    }


    @Override
    public int getLayoutView() {
        return R.layout.suicidegently;
    }
}
