/*
 * A full-screen dialog shows text taken from a keyed parameter object and, when its button is
 * pressed, runs a two-step network request whose reply can lead on to navigation. The constructor
 * inflates the layout and binds the views. setParams then stores the parameters and wires the
 * button and the show listener, so the text is filled only when the dialog appears, and loadData
 * reads its request id from the same object. The static handleClick turns a function code, or
 * failing that a deep link, into one of several screens or flows. It gates most of them on the
 * GTConfig state (the checks test 0, 1 and 2) and can finish the calling activity.
 */
package app.chart.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.api.ApiClient;
import app.history.BaseActivity;
import data.session.ObjectCache;
import app.load.LoadCallback;
import text.StringDecoder;
import app.json.JsonHelper;
import app.menu2.ConfigMenuRouter;
import app.net2.ResultCallback;
import app.session.AuthFlow;
import toast.ToastUtil;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;
import com.google.gson.Gson;

import cookie.self.association.remaining.LapWorried;

import establishment.pop.roughly.visible.TroopWaitActivity;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import org.json.JSONObject;

import partly.option.loose.musical.AddAppear;
import partly.option.primary.overlook.TouristCryActivity;

import supposed.character.couch.behind.ImageName;

public class LoadingDialog extends Dialog {
    /**
     * Held as a FragmentActivity because the constructor casts its argument; it is also the
     * context for the toasts, the ApiClient and handleClick.
     */
    public FragmentActivity activity;
    public ImageView adsImage;
    public TextView moneyView1;
    public TextView moneyView2;
    public TextView moneyView3;
    public TextView titleView;
    public TextView btnView1;
    /**
     * Stays null until setParams stores it; initData does nothing while it is null.
     */
    public LapWorried params;

    /**
     * The cast throws ClassCastException unless the caller passes a FragmentActivity. init runs
     * here, so the view fields are bound before setParams sets a listener on btnView1.
     */
    public LoadingDialog(Activity activity) {
        super(activity, R.style.dialog_loading_bar_no_frame);
        this.activity = (FragmentActivity) activity;
        init();
    }

    /**
     * Both the list_layout area and the cancel button dismiss the dialog. The views are kept in
     * fields so initData and setParams can reach them later.
     */
    public final void findLayout(View view) {
        view.findViewById(R.id.list_layout).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        adsImage = (ImageView) view.findViewById(R.id.ads_imageview);
        moneyView1 = (TextView) view.findViewById(R.id.money_view1);
        moneyView2 = (TextView) view.findViewById(R.id.money_view2);
        moneyView3 = (TextView) view.findViewById(R.id.money_view3);
        titleView = (TextView) view.findViewById(R.id.title_view);
        btnView1 = (TextView) view.findViewById(R.id.btn_view1);
        // Only fontBold is checked, yet the title and the button get fontRegular while the three
        // amount views get the bold face.
        if (GTConfig.instance().fontBold != null) {
            titleView.setTypeface(GTConfig.instance().fontRegular);
            moneyView1.setTypeface(GTConfig.instance().fontBold);
            moneyView2.setTypeface(GTConfig.instance().fontBold);
            moneyView3.setTypeface(GTConfig.instance().fontBold);
            btnView1.setTypeface(GTConfig.instance().fontRegular);
        }

    }

    /**
     * If no inflater is returned, nothing is inflated and every view field stays null.
     */
    public final void init() {
        LayoutInflater inflater = getLayoutInflater();
        if (inflater != null) {
            View view = inflater.inflate(R.layout.greatequarterback, null, false);
            findLayout(view);
            // MATCH_PARENT here, together with the window layout set in onStart, makes the content
            // cover the whole screen.
            addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

    }

    public final void initData() {
        // Read once into a local for the null check; the calls below still read the field.
        LapWorried params = this.params;
        if (params != null) {
            // Four string entries fill two amount views, the title and the button label.
            // moneyView3 and adsImage are not filled here.
            String money1 = params.getString(StringDecoder.decode("", ""));
            moneyView1.setText(money1);
            moneyView2.setText(this.params.getString(StringDecoder.decode("", "")));
            titleView.setText(this.params.getString(StringDecoder.decode("", "")));
            btnView1.setText(this.params.getString(StringDecoder.decode("", "")));
        }

    }

    /**
     * When the host is a TouristCryActivity the method returns before storing anything. params
     * then stays null, and neither the button click nor the show listener is set by this call.
     */
    public void setParams(LapWorried params) {
        if (activity instanceof TouristCryActivity) {
            return;
        }
        this.params = params;
        // Each call replaces the earlier click listener, so only the latest setParams decides what
        // a press does.
        btnView1.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // Text is filled on every show rather than here, so parameters set while the dialog is
        // already visible appear only on its next show.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                initData();
            }
        });
    }

    /**
     * A two-step call: the ApiClient is initialized first, and the id request is sent only from
     * the initialize success callback. A failure in either step shows the same toast and dismisses
     * the dialog.
     */
    public final void loadData() {
        int id = params.getInt(StringDecoder.decode("", ""));
        final ApiClient e = new ApiClient(activity);
        e.initialize(new LoadCallback() {
            @Override
            public void onError(int type, String msg) {
                ToastUtil.showToast(activity, ImageName.getAppString(R.string.playermajority));
                dismiss();
            }

            @Override
            public void onSuccess(int type) {
                e.requestWithId(id, new ResultCallback() {
                    @Override
                    public void onSuccess(Object res) {
                        // The reply is cast straight to String; JsonHelper.isWrappedString decides
                        // whether it is parsed at all.
                        final String content = (String) res;
                        if (JsonHelper.isWrappedString(content)) {
                            JSONObject object;
                            try {
                                object = new JSONObject(content);
                                String data = object.optString(StringDecoder.decode("", ""));
                                // Only when the field matches the expected value does the dialog
                                // toast, dismiss and navigate. Any other value, a reply that is
                                // not parsed, or a parse error leaves the dialog open with no
                                // message.
                                if (data.equals(StringDecoder.decode("", ""))) {
                                    ToastUtil.showToast(activity, ImageName.getAppString(R.string.televisionfire));
                                    dismiss();
                                    // Navigates using a function code from params, an empty deep
                                    // link and closeActivity false, so the host activity is never
                                    // finished from here.
                                    handleClick(activity, params.getString(StringDecoder.decode("", "")), "", false);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(String statusCode, String error_msg) {
                        ToastUtil.showToast(LoadingDialog.this.activity, ImageName.getAppString(R.string.playermajority));
                        dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onStart() {
        // 0x4d000000 is ARGB black with alpha 0x4d, which is 77 of 255 or about 30% opacity,
        // giving a dimmed backdrop behind the full-screen content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x4d000000));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The function code picks an action; deepLink is used only when the code is empty or equals
     * the decoded value. closeActivity is honoured only in some branches, so callers cannot count
     * on the activity being finished.
     */
    public static void handleClick(Activity activity,String function,String deepLink,boolean closeActivity){
        if (function.equals("")||function.equals(StringDecoder.decode("",""))){
            // No function code: fall back to the deep link, if any
            if (deepLink!=null&&!"".equals(deepLink)){
                // The deep link goes out as a built parameter set unless it contains the
                // configured module id. For example, with an empty moduleid, any non-empty link
                // takes the first branch.
                String moduleid= ConfigUtil.instance().mConfigObject.optString(StringDecoder.decode("",""));
                if (TextUtils.isEmpty(moduleid) || !deepLink.contains(moduleid)){
                    // Five entries are put, with the deep link as the last value, and passed to
                    // startNetRecordingWithDefault.
                    LapWorried wModel = new LapWorried();
                    wModel.put(StringDecoder.decode("",""), StringDecoder.decode("",""));
                    wModel.put(StringDecoder.decode("",""), "");
                    wModel.put(StringDecoder.decode("",""), StringDecoder.decode("",""));
                    wModel.put(StringDecoder.decode("",""), "");
                    wModel.put(StringDecoder.decode("",""), deepLink);
                    ActivityManager.startNetRecordingWithDefault(activity, wModel);
                }else {
                    // In effect state 2 starts AuthFlow, and every other state, 1 included, opens
                    // the config name dialog without finishing the activity.
                    if (GTConfig.instance().getState()!= 1){
                        if (GTConfig.instance().getState()==2){
                            new AuthFlow(activity).startWithoutView(1,StringDecoder.decode("",""));
                        }else {
                            ActivityManager.openConfigNameDialog(activity,false);
                        }
                        return;
                    }
                    ActivityManager.openConfigNameDialog(activity,false);
                }
            }
            return;
        }
        // Map the function code to an action index
        int action = -1;
        if (function.equals(StringDecoder.decode("",""))) {
            action = 0;
        } else if (function.equals(StringDecoder.decode("",""))) {
            action = 1;
        } else if (function.equals(StringDecoder.decode("",""))) {
            action = 2;
        } else if (function.equals(StringDecoder.decode("",""))) {
            action = 3;
        } else if (function.equals(StringDecoder.decode("",""))) {
            action = 4;
        } else if (function.equals(StringDecoder.decode("",""))) {
            action = 5;
        } else if (function.equals(StringDecoder.decode("",""))) {
            action = 6;
        } else if (function.equals(StringDecoder.decode("",""))) {
            action = 7;
        } else if (function.equals(StringDecoder.decode("",""))) {
            action = 8;
        } else if (function.equals(StringDecoder.decode("",""))) {
            action = 9;
        } else if (function.equals(StringDecoder.decode("",""))) {
            action = 10;
        } else if (function.equals(StringDecoder.decode("",""))) {
            action = 11;
        } else if (function.equals(StringDecoder.decode("",""))) {
            action = 12;
        } else if (function.equals(StringDecoder.decode("",""))) {
            action = 13;
        }
        switch (action){
            // The entry screen opens only in state 0, but closeActivity finishes the activity in
            // every state.
            case 0:
                if (GTConfig.instance().getState()==0){
                    ActivityManager.startEntryActivity(activity,StringDecoder.decode("",""));
                }
                if (closeActivity){
                    if (activity!=null){
                        activity.finish();
                    }
                }
                break;
            // Same as case 0 with the login screen (200, 1): the screen opens only in state 0, and
            // the activity may be finished in any state.
            case 1:
                if (GTConfig.instance().getState()==0){
                    ActivityManager.startLoginActivity(activity,200,1);
                }
                if (closeActivity){
                    if (activity!=null){
                        activity.finish();
                    }
                }
                break;
            // This is the pattern shared with cases 3, 7 and 13. State 0 opens login and may
            // finish the activity. State 2 starts AuthFlow. Any other state opens the target
            // screen, and closeActivity is ignored in those last two paths.
            case 2:
                if (GTConfig.instance().getState()==0){
                    ActivityManager.startLoginActivity(activity,200,1);
                    if (closeActivity){
                        if (activity!=null){
                            activity.finish();
                        }
                    }
                    break;
                }
                if (GTConfig.instance().getState()==2){
                    new AuthFlow(activity).startWithoutView(1,StringDecoder.decode("",""));
                    break;
                }
                // The market screen is opened with the arguments 1 and 10.
                ActivityManager.startAnywhereMarketActivity(activity,1,10);
                break;
            case 3:
                if (GTConfig.instance().getState()==0){
                    ActivityManager.startLoginActivity(activity,200,1);
                    if (closeActivity){
                        if (activity!=null){
                            activity.finish();
                        }
                    }
                    break;
                }
                if (GTConfig.instance().getState()==2){
                    new AuthFlow(activity).startWithoutView(1,StringDecoder.decode("",""));
                    break;
                }
                // The amount screen is opened with 0.0.
                ActivityManager.startAmountActivity(activity,0.0);
                break;
            case 4:
                // The main tab holder is looked up in ObjectCache under its simple class name plus
                // TubeCouncil.mainNum. If nothing is cached, no tab switches, but closeActivity
                // still finishes the activity.
                TroopWaitActivity hfHome = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName()+TubeCouncil.mainNum);
                if(hfHome != null) hfHome.switchTab(StringDecoder.decode("",""),"");
                if (closeActivity){
                    if (activity!=null){
                        activity.finish();
                    }
                }
                break;
            case 5:
                // No state check and no finishing in this case.
                ActivityManager.startFlavorEstateActivity(activity);
                break;
            case 6:
                // Same lookup as case 4, switching with a different decoded tab key.
                TroopWaitActivity hfHome_1 = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName()+TubeCouncil.mainNum);
                if(hfHome_1 != null) hfHome_1.switchTab(StringDecoder.decode("",""),"");
                if (closeActivity){
                    if (activity!=null){
                        activity.finish();
                    }
                }
                break;
            case 7:
                if (GTConfig.instance().getState()==0){
                    ActivityManager.startLoginActivity(activity,200,1);
                    if (closeActivity){
                        if (activity!=null){
                            activity.finish();
                        }
                    }
                    break;
                }
                if (GTConfig.instance().getState()==2){
                    new AuthFlow(activity).startWithoutView(1,StringDecoder.decode("",""));
                    break;
                }
                // Both null arguments are passed straight to checkAndOpenWalletDefault.
                ActivityManager.checkAndOpenWalletDefault(activity,null,null);
                break;
            case 8:
                // Only state 2 is redirected to AuthFlow; states 0 and 1 both open the screen
                // directly.
                if (GTConfig.instance().getState()==2){
                    new AuthFlow(activity).startWithoutView(1,StringDecoder.decode("",""));
                    break;
                }
                ActivityManager.startImprovementCornActivity(activity);
                break;
            case 9:
                // Here switchTab also receives a decoded second argument. Otherwise this matches
                // the case 4 flow, including finishing the activity when it is not cached.
                TroopWaitActivity hfHome_2 = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName()+TubeCouncil.mainNum);
                if(hfHome_2 != null) hfHome_2.switchTab(StringDecoder.decode("",""),StringDecoder.decode("",""));
                if (closeActivity){
                    if (activity!=null){
                        activity.finish();
                    }
                }
                break;
            case 10:
                // Same flow as case 9 with its own pair of decoded arguments.
                TroopWaitActivity hfHome_3 = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName()+TubeCouncil.mainNum);
                if(hfHome_3 != null) hfHome_3.switchTab(StringDecoder.decode("",""),StringDecoder.decode("",""));
                if (closeActivity){
                    if (activity!=null){
                         activity.finish();
                     }
                }
                break;
            case 11:
                // Opens support with no state check, and closeActivity is ignored.
                new ConfigMenuRouter().launchSupport(activity,false);
                break;
            case 12:
                // Opens login in state 0 like the other gated cases, but this one never finishes
                // the activity.
                if (GTConfig.instance().getState()==0){
                    ActivityManager.startLoginActivity(activity,200,1);
                    break;
                }
                if (GTConfig.instance().getState()==2){
                    new AuthFlow(activity).startWithoutView(1,StringDecoder.decode("",""));
                    break;
                }
                ActivityManager.startAuthorityThereforeActivity(activity);
                break;
            case 13:
                if (GTConfig.instance().getState()==0){
                    ActivityManager.startLoginActivity(activity,200,1);
                    if (closeActivity){
                        if (activity!=null){
                            activity.finish();
                        }
                    }
                    break;
                }
                if (GTConfig.instance().getState()==2){
                    new AuthFlow(activity).startWithoutView(1,StringDecoder.decode("",""));
                    break;
                }
                // The cast requires the caller to be a BaseActivity. The loading indicator shown
                // here is hidden in both callbacks below.
                BaseActivity baseActivity = (BaseActivity) activity;
                baseActivity.showLoading();
                final ApiClient e = new ApiClient(activity);
                e.fetchWithAppId(0, new ResultCallback() {
                    @Override
                    public void onSuccess(Object res) {
                        baseActivity.hideLoading();
                        try {
                            Gson g=new Gson();
                            // Any exception, whether from parsing, a null data object or a null
                            // result, ends in the same error popup as a network failure. An
                            // enabled flag opens the column screen with its value; otherwise the
                            // invest screen opens with false.
                            AddAppear vipInfo = g.fromJson(res.toString(), AddAppear.class);
                            if (vipInfo.getData().isEnabled()){
                                ActivityManager.startColumnFarmActivity(activity,vipInfo.getData().getValue());
                            }else {
                                ActivityManager.startInvestBootActivity(activity,false);
                            }
                        }catch (Exception e){
                            baseActivity.showToastPopWindow(ImageName.getAppString(R.string.battlethem));
                        }
                    }
                    @Override
                    public void onFailure(String statusCode, String error_msg) {
                        // The popup is shown before the loading indicator is hidden; both happen
                        // on every failure.
                        baseActivity.showToastPopWindow(ImageName.getAppString(R.string.battlethem));
                        baseActivity.hideLoading();
                    }
                });
                break;
            default:
                break;
        }
    }
}
