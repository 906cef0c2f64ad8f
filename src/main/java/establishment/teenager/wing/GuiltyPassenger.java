/*
 * Renders an account status card with a title carrying an icon and highlighted words, an action
 * button, a countdown view and a loading animation. setAccountStatus picks a section of a status
 * config JSON by status type (-1 to 3) and either renders it through setStatusView or, for type 2,
 * goes through refreshStatus and loadAccountInfo. That path fetches settings and either starts a
 * countdown or falls back to the config text. Clicks on the card or button are routed by the same
 * status type to activities, pages or an ad dialog, and then reported to an optional listener. The
 * loaded and loading flags, accountId and cachedValue are shared between these paths, and the
 * views must be bound in onFinishInflate before setAccountStatus runs.
 */
package establishment.teenager.wing;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import account.AccountHelper;

import app.api.ApiClient;

import app.session.AuthFlow;

import app.core.OrderCache;

import app.net2.ResultCallback;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import complicated.ought.edge.anger.CollectNegative;

import hyh.ph.bn.R;

import app.image.loader.ImageLoader;

import app.ui2.ButtonClickListener;

import app.load.LoadCallback;

import api.BaseApi;

import org.json.JSONObject;

import ui.ads.AdDialog;

import app.common2.ScreenUtil;

import supposed.character.couch.behind.ImageName;
import supposed.relate.bunch.budget.SubPlus;

import text.StringDecoder;

import app.ui.util.ActionHelper;

import yesterday.accept.prime.emotional.CompanyPer;
import yesterday.fate.ideal.lab.PmDeputy;

public class GuiltyPassenger extends RelativeLayout implements View.OnClickListener {
    
    /**
     * Static bridges let the anonymous callbacks below call the instance methods of this view.
     */
    public static void loadAccountInfoFor(GuiltyPassenger s, JSONObject o) {
        s.loadAccountInfo(o);
    }
    
    public static void setStatusViewFor(GuiltyPassenger s, JSONObject o) {
        s.setStatusView(o);
    }
    
    public static void openPageFor(GuiltyPassenger s, String url) {
        s.openPage(url);
    }
    
    /**
     * Kept from the constructor for resources and API calls; click handling casts it to Activity,
     * so the view must live in an Activity.
     */
    public Context context;
    public SubPlus statusAnimView;
    public TextView titleView;
    public TextView subView;
    public TextView buttonView;
    public CompanyPer countdownView;
    /**
     * Last parsed settings response; it is cleared when the response has no items or the request
     * fails.
     */
    public CollectNegative parsedData;
    
    public String defaultText = StringDecoder.decode("", "");
    /**
     * Loaded lazily on the first setAccountStatus call and reused for every later call.
     */
    public JSONObject configJson = null;
    /**
     * Set by setAccountStatus and read again by onClick to pick the click action.
     */
    public int statusType = 0;
    public ButtonClickListener btnClickListener;
    public String accountId = "";
    /**
     * Filled by type 3 in setAccountStatus and again in onClick, then matched by substring.
     */
    public String cachedValue = "";
    /**
     * True once a fetch result has been shown; refreshStatus then skips new requests. It is reset
     * by every type except 2 and on fetch failure.
     */
    public boolean loaded = false;
    public ApiClient accountClient;
    /**
     * Set while a settings request is in flight, so refreshStatus does not start a second one.
     */
    public boolean loading = false;
    /**
     * Created on the first showDialog call and reused afterwards.
     */
    public AdDialog dialog = null;
    
    
    public GuiltyPassenger(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
    
    public GuiltyPassenger(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    public GuiltyPassenger(Context context) {
        super(context);
        this.context = context;
    }
    
    public void setSuperVisibility(int visibility) {
        super.setVisibility(visibility);
    }
    
    /**
     * 设置账号状态
     */
    public void setAccountStatus(int statusType, String accountId) {
        // The status config is read only once per view instance.
        if (configJson == null) {
            AccountHelper accountHelper = new AccountHelper();
            configJson = accountHelper.getStatusConfig();
        }
        // 20 dp converted to pixels; for example, a density of 3.0 gives 60 px, and the cast drops
        // any fraction.
        int iconSize = (int) (20.0f * ScreenUtil.getInstance().getDensity(ImageName.getApp()));
        this.statusType = statusType;
        this.accountId = accountId;
        switch (statusType) {
            // Loading look: the button is hidden, the countdown is reset to zero and the animation
            // is shown, with no text changed.
            case -1:
                loaded = false;
                buttonView.setVisibility(GONE);
                countdownView.startHmsCountdown(0);
                statusAnimView.setVisibility(VISIBLE);
                break;
            // Types 0 and 1 differ only in the config section they read; the status1 icon is set
            // only when accountId differs from the decoded value.
            case 0:
                loaded = false;
                countdownView.startHmsCountdown(0);
                JSONObject state0Obj = configJson.optJSONObject(StringDecoder.decode(
                        "", ""));
                if (!accountId.equals(StringDecoder.decode(
                        "", ""))) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(ImageLoader.loadDrawable(
                            ImageName.getApp(), PmDeputy.a_icon_statu1, iconSize), null, null,
                            null);
                }
                setStatusView(state0Obj);
                statusAnimView.setVisibility(GONE);
                break;
            case 1:
                loaded = false;
                countdownView.startHmsCountdown(0);
                JSONObject state1Obj =
                        configJson.optJSONObject(StringDecoder.decode("", ""));
                if (!accountId.equals(StringDecoder.decode(
                        "", ""))) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(ImageLoader.loadDrawable(
                            ImageName.getApp(), PmDeputy.a_icon_statu1, iconSize), null, null, null);
                }
                setStatusView(state1Obj);
                statusAnimView.setVisibility(GONE);
                break;
            // Type 2 keeps loaded and the countdown untouched, so a result that has already been
            // fetched stays on screen and refreshStatus decides whether to fetch.
            case 2:
                JSONObject state2Obj =
                        configJson.optJSONObject(StringDecoder.decode("", ""));
                if (!accountId.equals(StringDecoder.decode(
                        "", ""))) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(ImageLoader.loadDrawable(
                            ImageName.getApp(), PmDeputy.a_icon_statu2, iconSize), null, null, null);
                }
                refreshStatus(state2Obj);
                break;
            case 3:
                loaded = false;
                countdownView.startHmsCountdown(0);
                JSONObject state3Obj;
                // When accountId equals the decoded value, a fixed section is used and the title
                // icon is not changed.
                if (accountId.equals(StringDecoder.decode("", ""))) {
                    state3Obj = configJson.optJSONObject(
                            StringDecoder.decode("", ""));
                } else {
                    // In state 1 the value is read from the profile and saved into
                    // GTConfig.valueM; other states reuse that saved value. Appending "" turns a
                    // null result into the text "null", so the contains checks below do not see
                    // null.
                    if (GTConfig.instance().getState() == 1) {
                        cachedValue = OrderCache.getInstance().profile.getString(StringDecoder.decode("", "")) +
                                "";
                        GTConfig.instance().valueM = cachedValue;
                    } else {
                        cachedValue = GTConfig.instance().valueM;
                    }
                    // The checks run in order and the first match wins: any of the first three
                    // substrings selects the status4 icon, the fourth selects status3, and
                    // everything else falls back to another section with the status3 icon.
                    if (cachedValue.contains(StringDecoder.decode(
                            "", "")) || cachedValue.contains(StringDecoder.decode(
                            "", "")) || cachedValue.contains(StringDecoder.decode(
                            "", ""))) {
                        state3Obj = configJson.optJSONObject(StringDecoder.decode(
                                "", ""));
                        titleView.setCompoundDrawablesWithIntrinsicBounds(ImageLoader.loadDrawable(
                                ImageName.getApp(), PmDeputy.a_icon_statu4, iconSize), null, null,
                                null);
                    } else if (cachedValue.contains(StringDecoder.decode(
                            "", ""))) {
                        state3Obj = configJson.optJSONObject(StringDecoder.decode(
                                "", ""));
                        titleView.setCompoundDrawablesWithIntrinsicBounds(ImageLoader.loadDrawable(
                                ImageName.getApp(), PmDeputy.a_icon_statu3, iconSize), null, null,
                                null);
                    } else {
                        state3Obj = configJson.optJSONObject(StringDecoder.decode(
                                "", ""));
                        titleView.setCompoundDrawablesWithIntrinsicBounds(ImageLoader.loadDrawable(
                                ImageName.getApp(), PmDeputy.a_icon_statu3, iconSize), null, null,
                                null);
                    }
                }
                setStatusView(state3Obj);
                statusAnimView.setVisibility(GONE);
                break;
        }
    }
    
    public final void refreshStatus(JSONObject obj) {
        // With no countdown view, or once a result is loaded, only the button and animation
        // visibility change; the title text is not rendered again.
        if (countdownView == null || loaded) {
            buttonView.setVisibility(VISIBLE);
            statusAnimView.setVisibility(GONE);
            return;
        }
        if (accountClient == null) {
            accountClient = new ApiClient(context);
        }
        // Only state 1 fetches from the server; every other state renders the config section
        // directly.
        if (GTConfig.instance().getState() == 1) {
            if (context == null || loading) {
                return;
            }
            // Without a token the client is initialized first and the fetch runs only on success;
            // an initialization error leaves the view as it was.
            if (TextUtils.isEmpty(ApiClient.getToken())) {
                accountClient.initialize(new LoadCallback() {
                    @Override
                    public void onError(int code, String message) {
                    
                    }
                    
                    @Override
                    public void onSuccess(int code) {
                        loadAccountInfo(obj);
                    }
                });
            } else {
                loadAccountInfo(obj);
            }
        } else {
            loaded = false;
            setStatusView(obj);
            statusAnimView.setVisibility(GONE);
        }
    }
    
    /**
     * 请求账号信息并刷新状态内容
     */
    public final void loadAccountInfo(JSONObject obj) {
        // The button is hidden and the animation shown before the request; both callbacks clear
        // loading again.
        buttonView.setVisibility(GONE);
        statusAnimView.setVisibility(VISIBLE);
        loading = true;
        accountClient.fetchSettings(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    loading = false;
                    // Parse errors, or a missing data object, are caught and printed; loading has
                    // already been cleared, and loaded stays false, so a later refresh retries.
                    parsedData = BaseApi.gson.fromJson(result.toString(),
                                                             CollectNegative.class);
                    // An empty item list counts as loaded, but the config text is shown instead of
                    // the countdown.
                    if (parsedData.getData().getItems() == null || parsedData.getData().getItems().isEmpty()) {
                        countdownView.startHmsCountdown(0);
                        parsedData = null;
                        statusAnimView.setVisibility(GONE);
                        loaded = true;
                        setStatusViewFor(GuiltyPassenger.this, obj);
                    } else {
                        loaded = true;
                        // Seconds are turned into milliseconds in long arithmetic; for example, 10
                        // gives 10000 ms.
                        long tenSec = parsedData.getData().getSeconds() * 1000L;
                        countdownView.startHmsCountdown(tenSec);
                        
                        // Fixed string resources replace the config text while the countdown runs.
                        titleView.setText(ImageName.getAppString(R.string.compareyear));
                        buttonView.setText(ImageName.getAppString(R.string.periodlabor));
                        countdownView.setVisibility(VISIBLE);
                        buttonView.setVisibility(VISIBLE);
                        statusAnimView.setVisibility(GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onFailure(String code, String message) {
                // Failure resets loaded to false so the next refreshStatus fetches again, and it
                // renders the config text as a fallback.
                loading = false;
                countdownView.startHmsCountdown(0);
                parsedData = null;
                countdownView.setVisibility(GONE);
                statusAnimView.setVisibility(GONE);
                loaded = false;
                
                setStatusViewFor(GuiltyPassenger.this, obj);
            }
        });
    }
    
    private void setStatusView(JSONObject obj) {
        // Two ways of rendering depend on accountId: this branch scales and colors the highlight
        // words, while the other only colors them and falls back to a second text key.
        if (accountId.equals(StringDecoder.decode("", ""))) {
            String statusText = obj.optString(StringDecoder.decode("", ""));
            SpannableString spanString = new SpannableString(statusText);
            String[] orderStatus =
                    obj.optString(StringDecoder.decode("", "")).split(StringDecoder.decode(
                            "", ""));
            // The highlight list is split from another key, and only the first occurrence of each
            // word is styled; for example, the word "5" in "Pay 5 now" spans index 4 to 5. Words
            // that are not found are skipped.
            for (int i = 0; i < orderStatus.length; i++) {
                int index = statusText.indexOf(orderStatus[i]);
                if (index == -1) {
                    continue;
                }
                spanString.setSpan(new RelativeSizeSpan(1.3f), index,
                        index + orderStatus[i].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new ForegroundColorSpan(context.getResources().
                        getColor(R.color.assistancetruly)), index,
                        index + orderStatus[i].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            titleView.setText(spanString);
            buttonView.setText(obj.optString(StringDecoder.decode("", "")));
            
        } else {
            String statusText = obj.optString(StringDecoder.decode("", ""));
            // If the first text key is empty, the title text comes from a second key.
            if (statusText == null || TextUtils.isEmpty(statusText)) {
                statusText = obj.optString(StringDecoder.decode("", ""));
            }
            SpannableString spanString = new SpannableString(statusText);
            String[] orderStatus = obj.optString(StringDecoder.decode(
                    "", "")).split(StringDecoder.decode("", ""));
            for (int i = 0; i < orderStatus.length; i++) {
                int index = statusText.indexOf(orderStatus[i]);
                if (index == -1) {
                    continue;
                }
                spanString.setSpan(new ForegroundColorSpan(context.getResources().
                        getColor(R.color.assistancetruly)), index,
                        index + orderStatus[i].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            titleView.setText(spanString);
            buttonView.setText(obj.optString(StringDecoder.decode("", "")));
        }
        // The button is shown after every render, whichever branch ran.
        buttonView.setVisibility(VISIBLE);
    }
    
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The view fields are bound here, so setAccountStatus and onClick depend on inflation
        // having finished. The card and the button share one click handler.
        View rootLayout = findViewById(R.id.root_layout);
        statusAnimView = (SubPlus) findViewById(R.id.status_anim);
        titleView = (TextView) findViewById(R.id.statu_title_view);
        subView = (TextView) findViewById(R.id.statu_sub_view);
        buttonView = (TextView) findViewById(R.id.statu_btn_view);
        countdownView = (CompanyPer) findViewById(R.id.v_count_time);
        rootLayout.setOnClickListener(this);
        buttonView.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // Clicks are dropped while the throttle check returns true.
        if (ActionHelper.checkThrottle()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.statu_btn_view || id == R.id.root_layout) {
            // Type -1 has no case, so clicks during loading do nothing.
            switch (statusType) {
                case 0:
                    ActivityManager.startAppendIslandActivity((Activity) getContext(), accountId);
                    break;
                case 1:
                    // State 2 opens a page through AuthFlow, and other states use the
                    // ActivityManager route; the listener is told afterwards for types 1 and 3,
                    // but not for type 0.
                    if (GTConfig.instance().getState() == 2) {
                        openPage(StringDecoder.decode(
                                "", ""));
                    } else {
                        ActivityManager.checkAndOpenOccurBuck((Activity) context);
                    }
                    if (btnClickListener != null) {
                        btnClickListener.onClick(v.getId());
                    }
                    break;
                case 2:
                    showDialog(v.getId());
                    break;
                case 3:
                    if (accountId.equals(StringDecoder.decode("",
                                                                       ""))) {
                        if (GTConfig.instance().getState() == 2) {
                            openPage(StringDecoder.decode("",
                                                                   ""));
                        } else {
                            ActivityManager.openWalletDialogWithAmount(context,
                                                                                            0.0);
                        }
                    } else {
                        // In state 2 the choice uses cachedValue from the last setAccountStatus
                        // call, while other states read it again from the profile. Both use the
                        // same substring order as the icon choice and then check flagD.
                        if (GTConfig.instance().getState() == 2) {
                            if (cachedValue.contains(StringDecoder.decode(
                                    "", "")) || cachedValue.contains(
                                    StringDecoder.decode("", "")) ||
                                    cachedValue.contains(StringDecoder.decode(
                                            "", ""))) {
                                openPage(StringDecoder.decode(
                                        "", ""));
                            } else if (cachedValue.contains(StringDecoder.decode(
                                    "", ""))) {
                                openPage(StringDecoder.decode("",
                                                                           ""));
                            } else if (GTConfig.instance().flagD) {
                                openPage(StringDecoder.decode(
                                        "", ""));
                            } else {
                                openPage(StringDecoder.decode(
                                        "", ""));
                            }
                            
                        } else {
                            cachedValue =
                                    OrderCache.getInstance().profile.getString(StringDecoder.decode(
                                            "", ""));
                            if (cachedValue.contains(StringDecoder.decode("", "")) ||
                                    cachedValue.contains(StringDecoder.decode("", "")) || cachedValue.contains(StringDecoder.decode("", ""))) {
                                ActivityManager.openConfigNameDialog(((Activity) context), false);
                            } else if (cachedValue.contains(StringDecoder.decode("", ""))) {
                                ActivityManager.startImprovementCornActivity(context);
                            } else if (GTConfig.instance().flagD) {
                                ActivityManager.startImprovementCornActivity(context);
                            } else {
                                ActivityManager.checkAndOpenOccurBuck((Activity) context);
                            }
                        }
                    }
                    if (btnClickListener != null) {
                        btnClickListener.onClick(v.getId());
                    }
                    break;
            }
        }
    }
    
    
    public void setBtnClick(ButtonClickListener listener) {
        btnClickListener = listener;
    }
    
    /**
     * The dialog and its callback are built once, so the callback keeps the viewId from the call
     * that created the dialog, even on later calls.
     */
    public final void showDialog(final int viewId) {
        if (dialog == null) {
            dialog = new AdDialog(((Activity) context));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCallback(new ButtonClickListener() {
                @Override
                public void onButtonClick(int clickedId) {
                    if (GTConfig.instance().getState() == 2) {
                        openPageFor(GuiltyPassenger.this, StringDecoder
                                .decode("", ""));
                    } else {
                        ActivityManager.openWalletDialogWithAmount(context, 0.0);
                    }
                    if (btnClickListener != null) {
                        btnClickListener.onClick(viewId);
                    }
                }
            });
        }
        // The ad image is loaded again before every show.
        dialog.loadAdImage();
        dialog.show();
    }
    
    public final void openPage(String url) {
        // The page opens through AuthFlow with mode 1 and no view, which needs the context to be
        // an Activity.
        new AuthFlow(((Activity) context)).startWithoutView(1,
                url);
    }
}
