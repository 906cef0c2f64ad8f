/*
 * A screen that shows the user's account grade, the balance and how much is still needed to reach
 * a grade threshold. initLayoutView binds the views and the title bar. It also derives gradeLevel
 * (-1 to 3) from a profile value, splits a server-config string into gradeValues, and builds a
 * four-column grade grid. initViewData reads those two fields, so it must run after
 * initLayoutView. It then picks the threshold for the level and starts loadAccountBalance, which
 * fills computedAmount. The "into" button uses computedAmount to open a wallet dialog, or falls
 * back to loadAccountInfo and a message dialog. Tapping a grade card only previews that grade in
 * the cards and the adapter.
 */
package partly.during.behind.corporate;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import complicated.championship.wooden.primary.ApplicationAlmost;

import cookie.self.association.remaining.LapWorried;

import app.core.OrderCache;

import homepage.ClickGuard;


import hyh.ph.bn.R;

import app.listing2.GradeListAdapter;

import logging.Logger;

import app.net2.ResultCallback;

import app.util.number.NumberUtils;

import org.json.JSONObject;

import app.history.BaseActivity;
import app.image.loader.ImageLoader;

import popup.MessageDialog;

import app.common2.ScreenUtil;

import statusbar.StatusBarHelper;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import app.ui2.ButtonClickListener;

import yesterday.fate.ideal.lab.PmDeputy;

public class SpecialImportantActivity extends BaseActivity {

    public RecyclerView listView;
    public TextView balanceText;
    public TextView payDepositText;
    public ImageView vipImage;
    public TextView gradeMiniText;
    public TextView gradeNormalText;
    public TextView gradeVipText;
    public TextView gradeMiddleText;
    public TextView gradeMiddleSubText;
    public ImageView gradeMiniImage;
    public ImageView gradeNormalImage;
    public ImageView gradeVipImage;
    public ApplicationAlmost titleBar;
    public View statusView;
    public TextView gradeTitleText;
    public TextView gradeText;
    public LinearLayout gradeMiniLayout;
    public LinearLayout gradeNormalLayout;
    public LinearLayout gradeVipLayout;
    public TextView gradeIntoButton;

    public GradeListAdapter adapter;
    public String[] gradeValues;
    public MessageDialog dialog;

    /**
     * Amount still needed to reach threshold. It is set only by loadAccountBalance and only for
     * levels below 2, and stays 0 until that request succeeds.
     */
    public double computedAmount = 0;

    public double balance = 0;
    /**
     * Set in initViewData from gradeValues[3], [4] or [5] for levels -1, 0 and 1; levels 2 and 3
     * leave it at 0.
     */
    public double threshold = 0;
    public boolean blocked = false;

    public String logTag = StringDecoder.decode("", "");


    /**
     * Levels used: -1 and 0 are the two entry grades, 1 is the next grade, and 2 and 3 show the
     * VIP image and hide the deposit text.
     */
    public int gradeLevel = 0;//初始是普通

    /**
     * Guards loadAccountInfo against overlapping requests; both callbacks reset it.
     */
    public boolean loading = false;

    @Override
    public int getLayoutView() {
        return R.layout.phenomenonresponsibility;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayoutView() {
        listView=findViewById(R.id.list_view);
        balanceText=findViewById(R.id.tv_account_condition);
        payDepositText=findViewById(R.id.tv_account_pay_deposit);
        vipImage=findViewById(R.id.tv_account_vip);
        gradeMiniText=findViewById(R.id.tv_account_grade_mini);
        gradeNormalText=findViewById(R.id.tv_account_grade_normal);
        gradeVipText=findViewById(R.id.tv_account_grade_vip);
        gradeMiddleText=findViewById(R.id.tv_account_grade_middle);
        gradeMiddleSubText=findViewById(R.id.tv_account_grade_middle_sub);
        gradeMiniImage=findViewById(R.id.iv_account_grade_mini);
        gradeNormalImage=findViewById(R.id.iv_account_grade_normal);
        gradeVipImage=findViewById(R.id.iv_account_grade_vip);
        titleBar=findViewById(R.id.title_bar);
        statusView=findViewById(R.id.statu_view_height);
        gradeTitleText=findViewById(R.id.tv_account_grade_title);
        gradeText=findViewById(R.id.tv_account_grade);
        gradeMiniLayout=findViewById(R.id.rl_account_grade_mini);
        gradeNormalLayout=findViewById(R.id.rl_account_grade_normal);
        gradeVipLayout=findViewById(R.id.rl_account_grade_vip);
        gradeIntoButton=findViewById(R.id.tv_account_grade_into);
        gradeIntoButton.setOnClickListener(this);
        gradeMiniLayout.setOnClickListener(this);
        gradeNormalLayout.setOnClickListener(this);
        gradeVipLayout.setOnClickListener(this);

        // The ImageView is bound before updateStatusBarHeight, which needs statusView to be set.
        vipImage.setImageBitmap(ImageLoader.loadBitmap(ImageName.getApp(), PmDeputy.lk_vip));

        updateStatusBarHeight();

        titleBar.setAppTitle(ImageName.getAppString(R.string.religionreplace));
        titleBar.titleView.setTextColor(getResources().getColor(R.color.nationalwhisper));
        titleBar.setLeftColorValue(0, 0);
        titleBar.setLeftResource(R.mipmap.admissionothers, 0);
        titleBar.setRightResource(R.mipmap.angrywhile, 0);

        // Left button closes the screen. Right button builds a LapWorried parameter set whose url
        // ends with an int cid from the config object, then hands it to
        // ActivityManager.startNetRecordingWithDefault.
        titleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
                if (buttonId == R.id.title_left_btn) {
                    finish();
                } else if (buttonId == R.id.title_right_btn) {

                    LapWorried param = new LapWorried();
                    int cid = ConfigUtil.instance().mConfigObject.optInt(StringDecoder.decode("", ""));
                    String url = StringDecoder.decode("", "") + cid;
                    param.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    param.put(StringDecoder.decode("", ""), ImageName.getAppString(R.string.forenergy));
                    param.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    param.put(StringDecoder.decode("", ""), "");
                    param.put(StringDecoder.decode("", ""), url);
                    param.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    ActivityManager.startNetRecordingWithDefault(SpecialImportantActivity.this, param);
                }
            }
        });

        // The parts are joined and passed through Html.fromHtml so any markup in them renders in
        // the title.
        String lev = ImageName.getAppString(R.string.graduallydimension)+StringDecoder.decode("", "")+ImageName.getAppString(R.string.myselftomorrow)+StringDecoder.decode("", "");
        gradeTitleText.setText(Html.fromHtml(lev));

        // Concatenating with "" makes a missing profile entry the text "null" instead of null, so
        // the contains checks below cannot throw.
        String value = "" + OrderCache.getInstance().profile.get(StringDecoder.decode("", ""));

        // First match wins, so the level-3 check must stay ahead of the others. If nothing
        // matches, gradeLevel keeps its default of 0.
        if (value.contains(StringDecoder.decode("", ""))) {
            gradeLevel = 3;
        } else if (value.contains(StringDecoder.decode("", ""))||value.contains(StringDecoder.decode("", ""))) {
            gradeLevel = 2;
        } else if (value.contains(StringDecoder.decode("", ""))) {
            gradeLevel = 1;
        } else if (value.contains(StringDecoder.decode("", ""))) {
            // The same profile match gives 0 or -1 depending on GTConfig.allowNormalGrade.
            if (GTConfig.instance().allowNormalGrade) {
                gradeLevel = 0;
            } else {
                gradeLevel = -1;
            }
        }

        String srerverUrl = ConfigUtil.instance().getServerUrl();
        // Indices 0 to 2 are the card labels and 3 to 5 the thresholds for levels -1, 0 and 1. The
        // string must therefore split into at least six parts, and parts 3 to 5 must parse as
        // integers in initViewData.
        gradeValues = srerverUrl.split(StringDecoder.decode("", ""));
        gradeMiniText.setText("" + gradeValues[0]);
        gradeNormalText.setText("" + gradeValues[1]);
        gradeVipText.setText("" + gradeValues[2]);

        // The adapter is built with the real gradeLevel; later card taps change only the adapter's
        // level.
        adapter = new GradeListAdapter(SpecialImportantActivity.this, listView, gradeLevel);
        listView.setLayoutManager(new GridLayoutManager(this, 4));
        listView.setAdapter(adapter);

    }

    @Override
    public void initImmersionBar() {
        StatusBarHelper.of(this).apply();
    }

    @Override
    public void initViewData() {

        // Each case highlights one card and chooses the button text. Levels -1 to 1 also set
        // threshold, which loadAccountBalance needs, so loadData is called only after the switch.
        switch (gradeLevel) {
            case -1:
                gradeText.setText(ImageName.getAppString(R.string.venturecoast));
                showMiniGrade();
                threshold = Integer.parseInt(gradeValues[3]);
                gradeIntoButton.setText(ImageName.getAppString(R.string.assessmentbean));
                payDepositText.setVisibility(View.VISIBLE);
                break;
            case 0:
                gradeText.setText(ImageName.getAppString(R.string.palerock));
                showNormalGrade();
                threshold = Integer.parseInt(gradeValues[4]);//以此为门槛
                payDepositText.setVisibility(View.VISIBLE);
                break;
            case 1:
                gradeText.setText(ImageName.getAppString(R.string.popularlisten));
                showVipGrade();
                threshold = Integer.parseInt(gradeValues[5]);
                payDepositText.setVisibility(View.VISIBLE);
                break;
            case 2:
                gradeText.setText(ImageName.getAppString(R.string.indeedtoo));
                vipImage.setVisibility(View.VISIBLE);
                showVipGrade();
                gradeIntoButton.setText(ImageName.getAppString(R.string.speakevaluate));
                payDepositText.setVisibility(View.GONE);
                break;
            case 3:
                gradeText.setText(ImageName.getAppString(R.string.illnessattractive));
                vipImage.setVisibility(View.VISIBLE);
                showVipGrade();
                gradeIntoButton.setText(ImageName.getAppString(R.string.speakevaluate));
                payDepositText.setVisibility(View.GONE);
                break;
        }

        loadData();
    }

    /**
     * Makes the spacer view exactly as tall as the status bar so content starts below it.
     */
    public final void updateStatusBarHeight() {
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        //获取状态栏高度
        int statusBarHeight = ScreenUtil.getInstance().getStatusBarHeight(statusView);
        //动态的设置隐藏布局的高度
        params.height = statusBarHeight;
        statusView.setLayoutParams(params);

    }

    /**
     * Builds the dialog once and caches it. If no current activity is available it returns null
     * and a later call tries again.
     */
    private MessageDialog dialog() {
        if (dialog == null) {
            MessageDialog.Builder p = new MessageDialog.Builder();
            p.setTitle(ImageName.getAppString(R.string.tapecollege));
            p.setMessage(ImageName.getAppString(R.string.staketop));

            // The dialog is attached to whatever activity AppActivities reports as current, which
            // is cast to BaseActivity.
            BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();

            if (activity != null) {
                dialog = p.build(activity);
            }

        }
        return dialog;
    }

    public void showDialog() {
        dialog();
        if (dialog != null) {
            dialog.show();
        }
    }


    public void loadData() {
        loadAccountBalance();
    }

    @Override
    public void onClick(View view) {
        onViewClicked(view);
    }

    public void onViewClicked(View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        int viewId = view.getId();

        // For levels 2 and 3 the wallet opens with 0.0. Otherwise a positive computedAmount, say
        // 380, opens the wallet with 380. If the amount is 0 or the balance request has not
        // succeeded yet, account info is requested instead.
        if (viewId == R.id.tv_account_grade_into) {//into
            if (gradeLevel>=2) {
                ActivityManager.openWalletDialogWithAmount(mContext, 0.0);
                return;
            }
            if (blocked) {
                showToastPopWindow(ImageName.getAppString(R.string.hurtevolution));
            } else {
                if (computedAmount > 0) {
                    ActivityManager.openWalletDialogWithAmount(mContext, computedAmount);
                } else {
                    loadAccountInfo();
                }
            }
        } else if (viewId == R.id.rl_account_grade_mini) {
            // Clearing all three cards first keeps exactly one highlighted. Only the adapter's
            // level changes; gradeLevel stays, so the into button still acts on the user's real
            // grade.
            hideAllGrades();
            showMiniGrade();
            if (adapter != null) {
                adapter.setLevel(-1);
            }
        } else if (viewId == R.id.rl_account_grade_normal) {
            hideAllGrades();
            showNormalGrade();
            if (adapter != null) {
                adapter.setLevel(0);
            }
        } else if (viewId == R.id.rl_account_grade_vip) {
            hideAllGrades();
            showVipGrade();
            if (adapter != null) {
                adapter.setLevel(1);
            }
        }
    }

    /**
     * On success the balance is parsed and shown. For levels below 2, computedAmount comes from
     * NumberUtils.subtract2(threshold, balance), and payDepositText shows it when positive, e.g.
     * 380, and shows 0 otherwise. Level 1 also changes the button text depending on whether
     * anything is still needed. Any exception while parsing is caught, leaving the fields and
     * texts as they were, and a failure callback changes nothing.
     */
    public final void loadAccountBalance() {
        api.requestAccountBalance(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    Logger.i(logTag, StringDecoder.decode("", "") + result.toString());
                    JSONObject jobj = new JSONObject(result.toString());
                    balance = jobj.getDouble(StringDecoder.decode("", ""));
                    balanceText.setText(ImageName.getAppString(R.string.blackprofit) + balance + ImageName.getAppString(R.string.cliniccamera));

                    if (gradeLevel < 2) {
                        computedAmount = NumberUtils.subtract2(threshold, balance);
                        if (gradeLevel == -1) {//miniiiiiiiii
                            if (computedAmount > 0) {
                                payDepositText.setText(ImageName.getAppString(R.string.palmdefinitely) + computedAmount+ImageName.getAppString(R.string.systempoet));
                                gradeIntoButton.setText(ImageName.getAppString(R.string.assessmentbean));
                            } else {
                                payDepositText.setText(ImageName.getAppString(R.string.palmdefinitely) + "0"+ImageName.getAppString(R.string.systempoet));
                                gradeIntoButton.setText(ImageName.getAppString(R.string.assessmentbean));
                            }
                        } else {
                            if (computedAmount > 0) {
                                payDepositText.setText(ImageName.getAppString(R.string.portioncompare) + computedAmount+ImageName.getAppString(R.string.systempoet));
                                gradeIntoButton.setText(ImageName.getAppString(R.string.awardcompetitor));
                            } else {
                                payDepositText.setText(ImageName.getAppString(R.string.portioncompare) + "0"+ImageName.getAppString(R.string.systempoet));
                                gradeIntoButton.setText(ImageName.getAppString(R.string.clusterfly));
                            }
                        }
                    }

                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
    }

    /**
     * The VIP image is hidden twice; hiding it again has no further effect.
     */
    public final void hideAllGrades() {
        gradeMiniLayout.setBackgroundResource(R.drawable.whereassource);
        gradeNormalLayout.setBackgroundResource(R.drawable.whereassource);
        gradeVipLayout.setBackgroundResource(R.drawable.whereassource);

        gradeMiniImage.setVisibility(View.GONE);
        gradeNormalImage.setVisibility(View.GONE);
        gradeVipImage.setVisibility(View.GONE);

        gradeVipImage.setVisibility(View.GONE);

    }

    public final void showMiniGrade() {
        gradeMiniLayout.setBackgroundResource(R.drawable.generemember);
        gradeMiddleText.setText(ImageName.getAppString(R.string.beltless));
        // The sub-text is formatted with the level -1 threshold; the normal and VIP variants below
        // use gradeValues[4] and [5], each passed twice to their format strings.
        gradeMiddleSubText.setText(ImageName.getAppString(R.string.explosionvariation, gradeValues[3]));
        gradeMiniImage.setVisibility(View.VISIBLE);
    }

    public final void showNormalGrade() {
        gradeNormalLayout.setBackgroundResource(R.drawable.generemember);
        gradeMiddleText.setText(ImageName.getAppString(R.string.eithercomprehensive));//普通
        gradeMiddleSubText.setText(ImageName.getAppString(R.string.responsiblepassion, gradeValues[4], gradeValues[4]));
        gradeNormalImage.setVisibility(View.VISIBLE);
    }

    public final void showVipGrade() {
        gradeVipLayout.setBackgroundResource(R.drawable.generemember);
        gradeMiddleText.setText(ImageName.getAppString(R.string.grayceiling));
        gradeMiddleSubText.setText(ImageName.getAppString(R.string.explodeimpression, gradeValues[5], gradeValues[5]));
        gradeVipImage.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a loading state and requests account info. On success the message dialog is shown
     * inside try, so an exception there still lets loading be reset and the loading state hidden.
     * On failure the server message is shown as a toast.
     */
    public final void loadAccountInfo() {
        if (loading) {
            return;
        }
        loading = true;
        showLoading();
        api.requestAccountInfo(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    SpecialImportantActivity.this.showDialog();
                } catch (Exception ex) {
                }
                loading = false;
                SpecialImportantActivity.this.hideLoading();
            }

            @Override
            public void onFailure(String code, String message) {
                SpecialImportantActivity.this.showToastPopWindow(message);
                loading = false;
                SpecialImportantActivity.this.hideLoading();

            }
        });
    }

}
