/*
 * Shows the user's verification progress for four items and lets them open the screen that handles
 * each one. The status values are static fields on RemoteConfigLoader. checkVerification, reached
 * through refreshData, either reloads them with a new loader and calls updateStatusViews from the
 * success callback, or uses the cached values directly. updateStatusViews maps each state to text
 * and colour through applyStatusStyle and turns the enabled count into a level on a read-only seek
 * bar. Row clicks start sub-screens with request code 10; onActivityResult then marks the cache
 * stale, reloads, and passes result codes 10 or 11 back to its own caller.
 */
package morning.strike.nurse;

import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import text.StringDecoder;

import hyh.ph.bn.R;

import callback.LoginCallback;

import app.image.loader.ImageLoader;
import pb.TitleBarActivity;

import app.remote.RemoteConfigLoader;

import supposed.character.couch.behind.ImageName;

import app.ui2.ButtonClickListener;

import app.ui.util.ActionHelper;

import yesterday.fate.ideal.lab.PmDeputy;

/**
 * 个人认证界面
 */

public class OccurBuckActivity extends TitleBarActivity {

    public TextView levelView,  infoStatusView, cardStatusView, backinfoStatusView,  emailStatusView,
            infoStatusHint, cardStatusHint, backinfoStatusHint,  emailStatusHint;//认证级别、基本信息认证、身份证认证、补充信息认证、安全认证
    public SeekBar  levelSeekBar;//认证级别
    public String label = StringDecoder.decode("", "");
    public View userInfoResultLayout;//认证结果（成功/审核中）
    /**
     * Keeps a reference to the loader built by the latest reload; each reload replaces it with a
     * new instance.
     */
    public RemoteConfigLoader checker;
    public TextView shenheTitle;
    public ImageView levelImage1, levelImage2, levelImage3, levelImage4;

    @Override
    public void initLayoutView() {
        levelView = (TextView) findViewById(R.id.level_view);
        levelSeekBar = (SeekBar) findViewById(R.id.level_view_seek);
        infoStatusView = (TextView)findViewById(R.id.info_status_view);
        cardStatusView = (TextView)findViewById(R.id.card_status_view);
        backinfoStatusView = (TextView)findViewById(R.id.backinfo_status_view);
        infoStatusHint = (TextView)findViewById(R.id.info_status_view_hint);
        cardStatusHint = (TextView)findViewById(R.id.card_status_hint);
        backinfoStatusHint = (TextView)findViewById(R.id.backinfo_status_hint);
        emailStatusView = (TextView)findViewById(R.id.email_status_view);
        emailStatusHint = (TextView)findViewById(R.id.email_status_hint);
        findViewById(R.id.info_status_layout).setOnClickListener(this);
        findViewById(R.id.card_status_layout).setOnClickListener(this);
        findViewById(R.id.backinfo_status_layout).setOnClickListener(this);
        findViewById(R.id.email_status_layout).setOnClickListener(this);
        // Disabled so the bar only displays the verification level and the user cannot drag it.
        levelSeekBar.setEnabled(false);

        levelImage1 = (ImageView) findViewById(R.id.image_view1);
        levelImage2 = (ImageView) findViewById(R.id.image_view2);
        levelImage3 = (ImageView) findViewById(R.id.image_view3);
        levelImage4 = (ImageView) findViewById(R.id.image_view4);
        // The four level icons are decoded from theme resource entries once, when the layout is
        // bound, using the application context.
        levelImage1.setImageBitmap(ImageLoader.decodeBitmap(ImageName.getApp(), PmDeputy.theme_kyc_level1));
        levelImage2.setImageBitmap(ImageLoader.decodeBitmap(ImageName.getApp(), PmDeputy.theme_kyc_level2));
        levelImage3.setImageBitmap(ImageLoader.decodeBitmap(ImageName.getApp(), PmDeputy.theme_kyc_level3));
        levelImage4.setImageBitmap(ImageLoader.decodeBitmap(ImageName.getApp(), PmDeputy.theme_kyc_level4));
    }
    @Override
    public void initViewData() {
        // The title bar comes from TitleBarActivity; only its left button is handled, closing the
        // screen, and other button ids are ignored.
        mTitleBar.setDividerView(false);
        mTitleBar.setAppTitle(R.string.techniquereact);
        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                if(id == R.id.title_left_btn){
                    finish();
                }
            }
        });
    }

    public void checkVerification() {
        // A reload happens when the cache was never loaded or was invalidated, or when the enabled
        // count is anything but 4; once the cache is loaded with all four enabled, the cached
        // static states are shown without building a loader.
        if (!RemoteConfigLoader.loaded || RemoteConfigLoader.getEnabledCount() != 4) {
            checker = new RemoteConfigLoader(this, GTConfig.instance().kycConfig);
            checker.load(new LoginCallback() {
                @Override
                public void onSuccess(Object param) {
                    // On success the views are redrawn from the newly stored static states; param
                    // is not read.
                    onVerificationDone(OccurBuckActivity.this);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {

                }
            });
        }else{
            updateStatusViews();
        }

    }

    @Override
    public void refreshData() {
        // Each refresh re-runs the cache check, so a reload happens only if loaded was cleared or
        // not all four items are enabled.
        checkVerification();
    }

    @Override
    public int getLayoutView() {
        return R.layout.patientdefend;
    }
    /**
     * 刷新各项认证状态及认证级别
     */
    public final void updateStatusViews() {
        // Each view is null-checked, so the method does nothing to views that initLayoutView has
        // not yet bound when the callback arrives.
        if (infoStatusView != null) {
            applyStatusStyle(RemoteConfigLoader.firstState, infoStatusView);
        }
        if (cardStatusView != null) {
            applyStatusStyle(RemoteConfigLoader.secondState, cardStatusView);
        }
        if (backinfoStatusView != null) {
            applyStatusStyle(RemoteConfigLoader.thirdState, backinfoStatusView);
        }
        if (cardStatusView != null) {
            applyStatusStyle(RemoteConfigLoader.fourthState, emailStatusView);
        }
        // For each hint, state 2 selects the first string, and every other state, including
        // unexpected values, selects the second.
        if (RemoteConfigLoader.firstState == 2) {
            if (infoStatusHint != null) {
                infoStatusHint.setText(ImageName.getAppString(R.string.belowcheek));
            }
        } else {
            if (infoStatusHint != null) {
                infoStatusHint.setText(ImageName.getAppString(R.string.stillbreast));
            }
        }
        if (RemoteConfigLoader.secondState == 2) {
            if (cardStatusHint != null) {
                cardStatusHint.setText(ImageName.getAppString(R.string.powerrecognition));
            }
        } else {
            if (cardStatusHint != null) {
                cardStatusHint.setText(ImageName.getAppString(R.string.editionsatisfy));
            }
        }
        if (RemoteConfigLoader.fourthState == 2) {
            if (emailStatusHint != null) {
                emailStatusHint.setText(ImageName.getAppString(R.string.seriescost));
            }
        } else {
            if (emailStatusHint != null) {
                emailStatusHint.setText(ImageName.getAppString(R.string.bothercorrespondent));
            }
        }
        if (RemoteConfigLoader.thirdState == 2) {
            if (backinfoStatusHint != null) {
                backinfoStatusHint.setText(ImageName.getAppString(R.string.similarlychamber));
            }
        } else {
            if (backinfoStatusHint != null) {
                backinfoStatusHint.setText(ImageName.getAppString(R.string.policylike));
            }
        }
        if (levelView != null && levelSeekBar != null) {
            // The enabled count maps to progress in steps of 25: for example, 3 enabled items give
            // 75 and 4 give 100. A count outside 0 to 4 leaves both the label and the bar
            // unchanged.
            switch (RemoteConfigLoader.getEnabledCount()) {
                case 0:
                    levelView.setText(StringDecoder.decode("", ""));
                    levelSeekBar.setProgress(0);
                    break;
                case 1:
                    levelView.setText(StringDecoder.decode("", ""));
                    levelSeekBar.setProgress(25);
                    break;
                case 2:
                    levelView.setText(StringDecoder.decode("", ""));
                    levelSeekBar.setProgress(50);
                    break;
                case 3:
                    levelView.setText(StringDecoder.decode("", ""));
                    levelSeekBar.setProgress(75);
                    break;
                case 4:
                    levelView.setText(StringDecoder.decode("", ""));
                    levelSeekBar.setProgress(100);
                    break;
            }
        }
    }

    public final void showResultPanel(int mode) {
        try {
            // A ViewStub can inflate only once and is replaced in the hierarchy by its content, so
            // the inflated panel is cached here and later calls just make it visible again.
            if (userInfoResultLayout == null) {
                ViewStub subViewStub = (ViewStub) findViewById(R.id.user_info_result_layout);
                userInfoResultLayout = subViewStub.inflate();
                View backButton = userInfoResultLayout.findViewById(R.id.back_button);
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Back hides the panel instead of removing it, so the next call reuses it
                        // through the visibility branch.
                        userInfoResultLayout.setVisibility(View.GONE);
                    }
                });
                // The empty listener makes this area clickable, so taps on it are consumed by this
                // view instead of reaching the views underneath.
                userInfoResultLayout.findViewById(R.id.llClick).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                });
                shenheTitle = (TextView) userInfoResultLayout.findViewById(R.id.shenhe_title);
            } else {
                userInfoResultLayout.setVisibility(View.VISIBLE);
            }
            // mode 0 selects one title and any other value selects the second; the card row passes
            // 0 and the email row passes 1.
            if(mode==0){
                shenheTitle.setText(ImageName.getAppString(R.string.examinationstraight));
            }else{
                shenheTitle.setText(ImageName.getAppString(R.string.standingexperience));
            }
        } catch (Exception e) {
        }
    }

    public final void applyStatusStyle(int data, TextView targetStatusView) {
        // States 0 to 3 each set a text and a colour; the email view gets its own wording for
        // states 1 and 2, and any other value leaves the view untouched.
        switch (data) {
            case 0:
                targetStatusView.setText(ImageName.getAppString(R.string.socalledquite));
                targetStatusView.setTextColor(ImageName.getApp().getResources().getColor(R.color.trainloud));
                break;
            case 1:
                if (targetStatusView == emailStatusView) {
                    targetStatusView.setText(ImageName.getAppString(R.string.allyauto));
                }else{
                    targetStatusView.setText(ImageName.getAppString(R.string.profilewelfare));
                }
                targetStatusView.setTextColor(ImageName.getApp().getResources().getColor( R.color.registerdecade));
                break;
            case 2:
                if (targetStatusView == emailStatusView) {
                    targetStatusView.setText(ImageName.getAppString(R.string.standingexperience));
                }else{
                    targetStatusView.setText(ImageName.getAppString(R.string.pipeemail));
                }
                targetStatusView.setTextColor(ImageName.getApp().getResources().getColor(R.color.farbelief));
                break;
            case 3:
                if (targetStatusView == emailStatusView) {
                    targetStatusView.setText(ImageName.getAppString(R.string.billlot));
                }else{
                    targetStatusView.setText(ImageName.getAppString(R.string.billlot));
                }
                targetStatusView.setTextColor(ImageName.getApp().getResources().getColor(R.color.divisionmight));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every sub-screen is started with request code 10, so a return from any of them lands
        // here.
        if (requestCode == 10) {
            // Clearing loaded forces checkVerification to build a new loader, so states changed in
            // the sub-screen are fetched again.
            RemoteConfigLoader.loaded = false;
            checkVerification();
            // Result codes 10 and 11 are forwarded unchanged to this screen's caller and close it;
            // any other code keeps the screen open to show the reloaded states.
            if(resultCode== 10){
                setResult(10);
                finish();
            }else if(resultCode==11){
                setResult(11);
                finish();
            }
        }
    }

    /**
     * Static entry point that the load callback uses to redraw the given activity's views.
     */
    public static void onVerificationDone(OccurBuckActivity context) {
        context.updateStatusViews();
    }

    @Override
    public void onClick(View testView) {
        // When checkThrottle returns true, the click is dropped and nothing is launched.
        if (ActionHelper.checkThrottle()){
            return;
        }
        int viewId = testView.getId();
        if (viewId == R.id.info_status_layout) {
            // Info row: state 2 opens the info view without a result, state 1 starts it for a
            // result with 0, and any other state starts it with 1.
            if (RemoteConfigLoader.firstState == 2) {
                ActivityManager.showUserInfo(this, 0);
            } else if (RemoteConfigLoader.firstState == 1) {
                ActivityManager.startUserInfoForResult(this, 0, 10);
            } else {
                ActivityManager.startUserInfoForResult(mContext, 1, 10);
            }
        } else if (viewId == R.id.backinfo_status_layout) {
            // The backinfo row opens its screen whatever its current state.
            ActivityManager.startBackInfoForResult(this, 10);
        } else if (viewId == R.id.card_status_layout) {
            // Card row: state 2 shows the result panel, states 0 and 3 start card verification,
            // state 1 starts the info screen, and other values do nothing.
            if (RemoteConfigLoader.secondState==2) {
                showResultPanel(0);
            } else if (RemoteConfigLoader.secondState==0||RemoteConfigLoader.secondState==3) {
                ActivityManager.startIdCardAuthForResult(this,10);
            }else if(RemoteConfigLoader.secondState==1){
                ActivityManager.startUserInfoForResult(this,0,10);
            }
        } else if (viewId == R.id.email_status_layout) {
            // Email row: state 2 shows the result panel, state 0 starts email verification with an
            // empty first text, and any other state passes RemoteConfigLoader.extraText instead.
            if (RemoteConfigLoader.fourthState==2) {
                showResultPanel(1);
            } else if (RemoteConfigLoader.fourthState==0) {
                ActivityManager.startEmailAuthForResult(this, "", 10, StringDecoder.decode("", ""));
            } else {
                ActivityManager.startEmailAuthForResult(this, RemoteConfigLoader.extraText, 10,StringDecoder.decode("", ""));
            }
        }
    }

}
