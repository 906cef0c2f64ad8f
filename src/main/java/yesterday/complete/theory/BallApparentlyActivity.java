/*
 * Hosts a wallet asset fragment and a title-bar action that fetches a list of entries and offers
 * their addresses in a popup. setActivityParam reads the wallet type from the launching intent
 * into walletType, and showWalletFragment passes that value when it has to create the fragment.
 * Tapping the second right title button runs startRequest, then requestOccupy. The success
 * callback of requestOccupy hands the result to showPopupMenu, and choosing a popup row opens
 * another screen for that entry.
 */
package yesterday.complete.theory;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.base.common.ActivityManager;

import cookie.hole.resist.GangUniform;
import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import app.net2.ResultCallback;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;
import supposed.character.drive.composition.HelpVehicle;

import app.history.BaseActivity;
import app.ui2.ButtonClickListener;
import app.callback3.ItemActionListener;
import app.request2.ReportManager;
import app.wallet.asset.WalletAssetFragment;
import popup.WhichPassPopup;
import text.StringDecoder;

public class BallApparentlyActivity extends BaseActivity {
    public WalletAssetFragment fragment = null; //当前显示的Fragment
    /**
     * Starts as NONE and is replaced from the intent in setActivityParam; showWalletFragment only
     * reads it when no fragment with the current tag exists yet.
     */
    public HelpVehicle.WalletType walletType = HelpVehicle.WalletType.NONE;

    public void showWalletFragment() {
        String menuTitle = StringDecoder.decode("", "");
        // The tag is stored in mCurrentTag before the lookup, so a fragment added earlier under
        // the same tag is reused instead of a second one being created.
        mCurrentTag = menuTitle;
        fragment = (WalletAssetFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (fragment == null) {
            fragment = WalletAssetFragment.newInstance(walletType);
        }
        showFragment(fragment);
    }


    public final void showPopupMenu(final EstablishmentOccupy occupy) {
        // Builds one label per item, in item order, so popup row i matches occupy.getItem(i).
        String[] wallAddrList = new String[occupy.length()];
        for (int i = 0; i < occupy.length(); i++) {
            LapWorried info = occupy.getItem(i);
            String wallet_address = info.getString(StringDecoder.decode("", ""));
            wallAddrList[i] = wallet_address;
        }

        WhichPassPopup wallAddrPopup = new WhichPassPopup(mContext, mTitleBar.anchorView, "",
                -1, wallAddrList, new ItemActionListener() {
            @Override
            public void onItemAction(int position, LapWorried info) {
                // Reads the entry back from occupy by position rather than using the info
                // argument, so the address and data passed on come from the list that built the
                // rows.
                LapWorried data = occupy.getItem(position);
                String address = data.getString(StringDecoder.decode("", ""));
                ActivityManager.startPoetPhilosophyActivity(mContext, address, data, ""+ GangUniform.assetType);
            }
        });

        final BitmapDrawable bd;
        Bitmap bmp = null;
        // A BitmapDrawable over a null bitmap draws nothing, so this gives the popup window an
        // empty, non-null background.
        bd = new BitmapDrawable(ImageName.getApp().getResources(), bmp);
        wallAddrPopup.popupWindow.setBackgroundDrawable(bd);
        wallAddrPopup.show(mTitleBar.anchorView);


    }


    @Override
    public int getLayoutView() {
        return R.layout.suicidegently;
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(R.string.everslightly);
        mTitleBar.setRightResource2(R.mipmap.succeedfarmer,0);
        mTitleBar.setRightResource(R.mipmap.providerremember,0);
        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                // The left button closes the screen, the second right button starts the request
                // with a time of 0, and the other right button opens another screen with request
                // code 10.
                if (id == R.id.title_left_btn) {
                    finish();
                } else if (id == R.id.title_right_btn2) {
                    startRequest(BallApparentlyActivity.this,0);

                } else if (id == R.id.title_right_btn) {
                    ActivityManager.startGarageRegulateActivity(BallApparentlyActivity.this, 10);
                }
            }
        });

    }

    @Override
    public void setActivityParam() {
        if (getIntent() != null) {
            String  mWalletType = StringDecoder.decode("", "");
            // Replaces the NONE default with the serialized extra; the value only affects the
            // fragment if this runs before showWalletFragment creates it.
            walletType = (HelpVehicle.WalletType)getIntent().getSerializableExtra(mWalletType);
        }
    }



    /**
     * The static helpers only forward to the instance; the title bar reaches requestOccupy through
     * startRequest.
     */
    public static void startRequest(BallApparentlyActivity activity,  long cur_time) {
        activity.requestOccupy( cur_time);
    }


    public static void showOccupyMenu(BallApparentlyActivity activity,EstablishmentOccupy occupy) {
        activity.showPopupMenu(occupy);
    }


    /**
     * Submits a request for the current asset type with the fixed argument 15 and the given time;
     * the result arrives later in the callback, not as a return value.
     */
    public final void requestOccupy(long cur_time)  {
        ReportManager manager = new ReportManager();

        manager.submitHabit(this, GangUniform.assetType, 15,cur_time,"",new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The result is cast to EstablishmentOccupy, and a null result shows no popup.
                EstablishmentOccupy bean = (EstablishmentOccupy)data;
                if (bean != null) {
                    showOccupyMenu(BallApparentlyActivity.this, bean);}
            }

            @Override
            public void onFailure(String errorMsg, String type) {}
        });
    }


    @Override
    public void initViewData() {
        showWalletFragment();
    }





    /**
     * These overrides only delegate to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
