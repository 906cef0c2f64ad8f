/*
 * Shows a user's account progress as a four-step header with a status panel, and for the last step
 * a reward schedule panel with a countdown. setAccountStatus is the entry point. It loads a JSON
 * config once, then sets the step icons, colours and badge texts for statuses -1 to 3, and fills
 * the subtitle and buttons from a JSON object picked for that status. Status 2 can call
 * refreshCollect, which fetches task data and swaps the subtitle for a timed title. Status 3 calls
 * getNewCustomerAutomationPageInfo, which fetches schedule data, first initialising the client
 * when there is no token, and renders it through updateScheduleView and bindAccountRecords. Both
 * fetches share the loading flag, and stepState and accountStatus, left by rendering, steer what
 * onClick does; onFinishInflate must have bound the views before any other method runs.
 */
package morning.strike;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import complicated.ought.edge.anger.CollectNegative;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.util.List;

import app.net2.ResultCallback;

import app.api.ApiClient;

import org.json.JSONObject;

import supposed.character.couch.behind.ImageName;
import supposed.relate.bunch.budget.SubPlus;

import app.ui2.ButtonClickListener;

import yesterday.accept.prime.emotional.CompanyPer;
import yesterday.accept.specific.practical.SavingDistrict;

import app.history.BaseActivity;
import app.ui.util.ActionHelper;
import app.util.number.NumberUtils;
import build.flags.BuildFlags;
import logging.Logger;
import app.common2.ScreenUtil;
import account.AccountHelper;
import api.BaseApi;
import app.core.OrderCache;
import app.session.AuthFlow;
import ui.ads.AdDialog;
import text.StringDecoder;
import app.load.LoadCallback;

public class EmptyPresidential extends RelativeLayout implements View.OnClickListener {
    public String placeholder = StringDecoder.decode("", "");
    /**
     * Loaded on the first setAccountStatus call and then reused; the step badge texts and each
     * status's display object are read from it.
     */
    public JSONObject configJson = null;
    public Context hostContext;
    /**
     * Last status passed to setAccountStatus; onClick switches on it for the two first-panel
     * buttons.
     */
    public int accountStatus = 0;
    public TextView statusTitle;
    public TextView statusSub;
    public TextView statusBtn;
    public ImageView statusImage;
    public TextView statusRight;
    public SubPlus statusAnim;
    /**
     * Given by setAccountStatus and opened when the primary button is tapped in status 0.
     */
    public String targetUrl = "";

    /**
     * Each of the four steps has a label, an icon whose background marks done, current or pending,
     * and a badge whose text comes from the split step text in setAccountStatus.
     */
    public TextView topStep1;
    public TextView topStep2;
    public TextView topStep3;
    public TextView topStep4;
    public TextView topStepIcon1;
    public TextView topStepIcon2;
    public TextView topStepIcon3;
    public TextView topStepIcon4;
    public TextView topStepRed1;
    public TextView topStepRed2;
    public TextView topStepRed3;
    public TextView topStepRed4;
    /**
     * Disabled in onFinishInflate, so it only displays progress.
     */
    public SeekBar topLineSeek;
    /**
     * countTime counts hours, minutes and seconds for the task loaded by refreshCollect and is
     * reset to 0 by most statuses; countTime2 counts days in the schedule panel.
     */
    public CompanyPer countTime;
    public CompanyPer countTime2;


    /**
     * The three schedule rows; bindAccountRecords fills row N from record N-1 of the schedule
     * list.
     */
    public TextView updateTitle1;
    public TextView updateTitle2;
    public TextView updateTitle3;
    public TextView updateMoney1;
    public TextView updateMoney2;
    public TextView updateMoney3;
    public TextView updateTips1;
    public TextView updateTips2;
    public TextView updateTips3;
    public TextView updateValue1;
    public TextView updateValue2;
    public TextView updateValue3;
    public SeekBar updateSeek1;
    public SeekBar updateSeek2;
    public SeekBar updateSeek3;
    public View updateLayout1;
    public View updateLayout2;
    public View updateLayout3;
    public TextView timeTitle;

    /**
     * rootLayout1 holds the step and status panel and rootLayout2 the schedule panel; every branch
     * that shows one hides the other.
     */
    public View rootLayout1;
    public View rootLayout2;
    public TextView statusBtn2;
    public TextView statusRight2;
    public String pendingText2 = "";
    /**
     * Set while rendering the schedule. 0 means the proposal branch, 1 means records shown before
     * the final upgrade time, 2 means after it, and 3 means the view was hidden. onClick on
     * statusBtn2 treats 0 and 1 alike and all other values alike.
     */
    public int stepState = 0;

    /**
     * The listener is told the view id after a status-1 primary tap or a tap inside the confirm
     * dialog.
     */
    public void setBtnClick(ButtonClickListener clickCallback) {
        this.clickCallback = clickCallback;
    }

    public ButtonClickListener clickCallback;

    /**
     * True once refreshCollect has a success result, with or without a task. While it stays true,
     * refreshCollect redraws from negativeInfo without a new request. Statuses -1, 0, 1 and 3, a
     * failed fetch, and a GTConfig state other than 1 clear it.
     */
    public boolean updateActive = false;
    /**
     * Set by both fetch methods while a request is pending and checked before either starts
     * another.
     */
    public boolean loading = false;

    /**
     * Created on demand by whichever method needs it first.
     */
    public ApiClient accountRequester;
    /**
     * Last parsed schedule response, kept across calls so it can be redrawn while a token is being
     * obtained; null until the first successful fetch.
     */
    public SavingDistrict schemeInfo;
    /**
     * Last task response from refreshCollect; set back to null when the task is empty or its time
     * is negative, or the fetch fails.
     */
    public CollectNegative negativeInfo;

    /**
     * Each constructor keeps the context. Later code casts it to Activity or BaseActivity, so the
     * view must be hosted by one of those when those paths run.
     */
    public EmptyPresidential(Context context) {
        super(context);
        hostContext = context;
    }

    /**
     * Created on the first showConfirmDialog call and reused afterwards.
     */
    public AdDialog confirmDialog = null;


    public EmptyPresidential(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
    }

    public EmptyPresidential(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hostContext = context;
    }

    /**
     * Every view lookup happens here, so no other method may run before inflation finishes.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        rootLayout1 = findViewById(R.id.root_layout1);
        rootLayout2 = findViewById(R.id.root_layout2);

        statusAnim = (SubPlus) findViewById(R.id.status_anim);
        statusTitle = (TextView) findViewById(R.id.statu_title_view);
        statusSub = (TextView) findViewById(R.id.statu_sub_view);
        statusBtn = (TextView) findViewById(R.id.statu_btn_view);
        statusImage = (ImageView) findViewById(R.id.statu_image_view);
        statusRight = (TextView) findViewById(R.id.statu_right_view);

        statusBtn2 = (TextView) findViewById(R.id.statu_btn_view2);
        statusRight2 = (TextView) findViewById(R.id.statu_right_view2);

        topStep1 = (TextView) findViewById(R.id.top_step_1);
        topStep2 = (TextView) findViewById(R.id.top_step_2);
        topStep3 = (TextView) findViewById(R.id.top_step_3);
        topStep4 = (TextView) findViewById(R.id.top_step_4);

        topStepIcon1 = (TextView) findViewById(R.id.top_step_icon_1);
        topStepIcon2 = (TextView) findViewById(R.id.top_step_icon_2);
        topStepIcon3 = (TextView) findViewById(R.id.top_step_icon_3);
        topStepIcon4 = (TextView) findViewById(R.id.top_step_icon_4);

        topStepRed1 = (TextView) findViewById(R.id.top_step_red_1);
        topStepRed2 = (TextView) findViewById(R.id.top_step_red_2);
        topStepRed3 = (TextView) findViewById(R.id.top_step_red_3);
        topStepRed4 = (TextView) findViewById(R.id.top_step_red_4);

        topLineSeek = (SeekBar) findViewById(R.id.top_line_seek);
        countTime = (CompanyPer) findViewById(R.id.v_count_time);
        countTime2 = (CompanyPer) findViewById(R.id.v_count_time2);

        updateTitle1 = (TextView) findViewById(R.id.tv_account_update_title1);
        updateTitle2 = (TextView) findViewById(R.id.tv_account_update_title2);
        updateTitle3 = (TextView) findViewById(R.id.tv_account_update_title3);

        updateValue1 = (TextView) findViewById(R.id.tv_account_update_value1);
        updateValue2 = (TextView) findViewById(R.id.tv_account_update_value2);
        updateValue3 = (TextView) findViewById(R.id.tv_account_update_value3);

        updateTips1 = (TextView) findViewById(R.id.tv_account_update_tips1);
        updateTips2 = (TextView) findViewById(R.id.tv_account_update_tips2);
        updateTips3 = (TextView) findViewById(R.id.tv_account_update_tips3);

        updateMoney1 = (TextView) findViewById(R.id.tv_account_update_money1);
        updateMoney2 = (TextView) findViewById(R.id.tv_account_update_money2);
        updateMoney3 = (TextView) findViewById(R.id.tv_account_update_money3);

        updateSeek1 = (SeekBar) findViewById(R.id.tv_account_update_seek1);
        updateSeek2 = (SeekBar) findViewById(R.id.tv_account_update_seek2);
        updateSeek3 = (SeekBar) findViewById(R.id.tv_account_update_seek3);
        // The progress bars are disabled so the user cannot drag them; their values come only from
        // bindAccountRecords.
        updateSeek1.setEnabled(false);
        updateSeek2.setEnabled(false);
        updateSeek3.setEnabled(false);

        updateLayout1 = findViewById(R.id.update_layout1);
        updateLayout2 = findViewById(R.id.update_layout2);
        updateLayout3 = findViewById(R.id.update_layout3);

        timeTitle = (TextView) findViewById(R.id.time_title);

        // All four clickable views share onClick, which dispatches on the view id.
        statusBtn.setOnClickListener(this);
        statusBtn2.setOnClickListener(this);
        statusRight.setOnClickListener(this);
        statusRight2.setOnClickListener(this);
        topLineSeek.setEnabled(false);
    }

    /**
     * Loads the schedule for status 3. It fetches only when GTConfig state is 1, hides the whole
     * view in other states, and gets a token first when none is held.
     */
    private void getNewCustomerAutomationPageInfo() {
        if (accountRequester == null) {
            accountRequester = new ApiClient(hostContext);
        }
        // With nothing loaded yet, the loading panel is shown and the pending flag is cleared, so
        // the state check below can start a request.
        if (schemeInfo == null) {
            rootLayout1.setVisibility(VISIBLE);
            rootLayout2.setVisibility(GONE);
            statusAnim.setVisibility(VISIBLE);
            loading = false;
        }

        if (GTConfig.instance().getState() == 1) {
            // A request already in flight ends this call; its callback will render the result.
            if (hostContext == null || loading) {
                return;
            }
            if (TextUtils.isEmpty(ApiClient.getToken())) {
                // Cached schedule data is drawn at once, so the panel is not left blank while the
                // client initialises.
                if(schemeInfo!=null){
                    updateScheduleView();
                }
                // Without a token, initialize first and load the page info afterwards
                accountRequester.initialize(new LoadCallback() {
                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onSuccess(int timeCost) {
                        // The fetch starts only after initialisation succeeds, because it needs
                        // the token that initialisation provides.
                        getNewCustomerAutomationPageInfo2();
                    }
                });
            } else {
                getNewCustomerAutomationPageInfo2();
            }
        } else {
            // Any GTConfig state other than 1 hides the panel without a request.
            setVisibility(GONE);
        }
    }

    /**
     * Renders the schedule panel from schemeInfo, which must be loaded and hold non-null data. The
     * records path runs only when a proposal list is present and its first proposal is not
     * matched; it then needs a record list whose first record is matched, or it hides the view
     * with stepState 3. Otherwise all three rows are shown with the text they already hold, and a
     * countdown to the final upgrade time is shown only while that time is still ahead.
     */
    public final void updateScheduleView() {
        if (schemeInfo.getData().getAccountEventProposalList() != null && !schemeInfo.getData().isFirstProposalMatched()) {
            if (schemeInfo.getData().getAccountSchemeRecordList() != null && schemeInfo.getData().isFirstSchemeRecordMatched()) {
                bindAccountRecords();
                statusAnim.setVisibility(GONE);
                rootLayout1.setVisibility(GONE);
                rootLayout2.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
            } else {
                stepState = 3;
                setVisibility(GONE);
            }
        } else {
            // These rows are not rebound on this branch, so they keep what a previous
            // bindAccountRecords call or the layout left in them.
            updateLayout1.setVisibility(VISIBLE);
            updateLayout2.setVisibility(VISIBLE);
            updateLayout3.setVisibility(VISIBLE);
            statusAnim.setVisibility(GONE);
            rootLayout1.setVisibility(GONE);
            rootLayout2.setVisibility(VISIBLE);
            statusBtn2.setText(ImageName.getAppString(R.string.travelregulation));
            long currentTime = System.currentTimeMillis();
            // The final upgrade time is compared with currentTimeMillis, so it is read as epoch
            // milliseconds. A deadline 90,000,000 ms ahead passes 90,000,000 to the day countdown;
            // a past deadline hides the view.
            if (currentTime < schemeInfo.getData().getFinalUpgradeTime()) {
                timeTitle.setText(ImageName.getAppString(R.string.alivetogether));
                long remainTime = schemeInfo.getData().getFinalUpgradeTime() - currentTime;
                Logger.d(StringDecoder.decode("", "") + schemeInfo.getData().getFinalUpgradeTime() + StringDecoder.decode("", "") + currentTime + StringDecoder.decode("", "") + remainTime);
                countTime2.startDayCountdown(remainTime);
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
            // The proposal branch always leaves stepState at 0, even when the view was hidden
            // because the deadline has passed.
            stepState = 0;
        }
    }

    /**
     * Fetches the schedule and renders it. It expects accountRequester to exist, which both
     * callers ensure.
     */
    private void getNewCustomerAutomationPageInfo2() {
        loading = true;
        accountRequester.fetchConfig(new ResultCallback() {

            @Override
            public void onSuccess(Object data) {
                try {
                    // The flag is cleared before parsing, so a parse error caught below cannot
                    // block later requests.
                    loading = false;
                    schemeInfo = BaseApi.JsonHelper.fromJson(data.toString(), SavingDistrict.class);
                    // A response without data hides the view instead of rendering partial content.
                    if (schemeInfo.getData() == null) {
                        setVisibility(GONE);
                        return;
                    }
                    updateScheduleView();
                } catch (Exception e) {
                    // Any exception during parsing or rendering is only printed, and the view
                    // stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                // A failed request clears the flag only, so the view keeps its loading or cached
                // appearance.
                loading = false;
            }
        });
    }

    /**
     * Fills up to three schedule rows from the record list and starts the day countdown. The list
     * must be non-null, which updateScheduleView checks. Rows are first made INVISIBLE, so they
     * keep their space, and only rows with a matching record are shown again; records past the
     * third are ignored.
     */
    public final void bindAccountRecords() {
        List<SavingDistrict.DataBean.AccountSchemeRecordListBean> accountSchemeRecordList;

        accountSchemeRecordList = schemeInfo.getData().getAccountSchemeRecordList();

        // Carried across iterations: once set by a record, it changes the text and colour of every
        // later row.
        boolean showLastTitle = false;

        if (accountSchemeRecordList.size() > 0) {
            updateLayout1.setVisibility(View.INVISIBLE);
            updateLayout2.setVisibility(View.INVISIBLE);
            updateLayout3.setVisibility(View.INVISIBLE);
            for (int i = 0; i < accountSchemeRecordList.size(); i++) {
                SavingDistrict.DataBean.AccountSchemeRecordListBean bean = accountSchemeRecordList.get(i);
                String title = ImageName.getAppString(R.string.stringbasically);
                // Money is a prefix string plus the bonus limit with two decimals; tips and value
                // format the released bonus and unfinished lots the same way.
                String money = ImageName.getAppString(R.string.awareentrance) + NumberUtils.formatWithDecimals(bean.getBonusAmountLimit(), 2);
                String tips = ImageName.getAppString(R.string.teaunderstanding, NumberUtils.formatWithDecimals(bean.getReleasedBonus(), 2));
                String value = ImageName.getAppString(R.string.attachon, NumberUtils.formatWithDecimals(bean.getUnfinishedLots(), 2));

                if (bean.getPrizeType().equals(StringDecoder.decode("", ""))) {
                    title = ImageName.getAppString(R.string.stringbasically);
                    // A record of the first type whose released bonus NumberUtils reports equal to
                    // its limit at two decimals gets the completed-value text and turns on
                    // showLastTitle for the rows after it.
                    if (NumberUtils.equalsAtPrecision(bean.getReleasedBonus(), bean.getBonusAmountLimit(), 2)) {
                        value = ImageName.getAppString(R.string.brieflyusual, NumberUtils.formatWithDecimals(bean.getBonusAmountLimit(), 2));
                        showLastTitle = true;
                    }
                } else if (bean.getPrizeType().equals(StringDecoder.decode("", ""))) {
                    title = ImageName.getAppString(R.string.regardingformation);
                    // A record of the second type that comes before any completed record shows a
                    // fixed value and no tips.
                    if (!showLastTitle) {
                        value = ImageName.getAppString(R.string.gesturepersuade);
                        tips = "";
                    }
                } else if (bean.getPrizeType().equals(StringDecoder.decode("", ""))) {
                    title = ImageName.getAppString(R.string.abusehalf);
                }

                if (i == 0) {
                    updateTitle1.setText(title);
                    updateMoney1.setText(money);
                    updateTips1.setText(tips);
                    updateValue1.setText(value);

                    if (showLastTitle) {
                        updateTitle1.setTextColor(getResources().getColor(R.color.originalanalyst));
                    }
                    // The cast truncates the progress, so 45.9 shows as 45.
                    updateSeek1.setProgress((int) bean.getUnlockProgress());
                    updateLayout1.setVisibility(VISIBLE);
                } else if (i == 1) {
                    updateTitle2.setText(title);
                    updateMoney2.setText(money);
                    updateTips2.setText(tips);
                    updateValue2.setText(value);
                    if (showLastTitle) {
                        updateTitle2.setTextColor(getResources().getColor(R.color.assistancetruly));
                        updateMoney2.setTextColor(getResources().getColor(R.color.mostlaugh));
                    }
                    updateSeek2.setProgress((int) bean.getUnlockProgress());
                    updateLayout2.setVisibility(VISIBLE);
                } else if (i == 2) {
                    updateTitle3.setText(title);
                    updateMoney3.setText(money);
                    updateTips3.setText(tips);
                    updateValue3.setText(value);
                    // The third row always gets the highlight colours, whatever showLastTitle is.
                    updateTitle3.setTextColor(getResources().getColor(R.color.assistancetruly));
                    updateMoney3.setTextColor(getResources().getColor(R.color.mostlaugh));
                    updateSeek3.setProgress((int) bean.getUnlockProgress());
                    updateLayout3.setVisibility(VISIBLE);
                }
            }
        }
        long currentTime = System.currentTimeMillis();
        // Before the final upgrade time, the countdown runs to that time and stepState becomes 1.
        // After it, the countdown runs to the trade expiry time and stepState becomes 2, which
        // makes statusBtn2 launch verification.
        if (currentTime < schemeInfo.getData().getFinalUpgradeTime()) {
            timeTitle.setText(ImageName.getAppString(R.string.alivetogether));
            statusBtn2.setText(ImageName.getAppString(R.string.interestinterview));
            stepState = 1;
            long remainTime = schemeInfo.getData().getFinalUpgradeTime() - currentTime;
            Logger.d(StringDecoder.decode("", "") + schemeInfo.getData().getFinalUpgradeTime() + StringDecoder.decode("", "") + currentTime + StringDecoder.decode("", "") + remainTime);
            countTime2.startDayCountdown(remainTime);
        } else {
            timeTitle.setText(ImageName.getAppString(R.string.surfaceplanet));
            statusBtn2.setText(ImageName.getAppString(R.string.internalincident));
            stepState = 2;
            long remainTime = schemeInfo.getData().getTradeExpireTime() - currentTime;
            Logger.d(StringDecoder.decode("", "") + schemeInfo.getData().getTradeExpireTime() + StringDecoder.decode("", "") + currentTime + StringDecoder.decode("", "") + remainTime);
            countTime2.startDayCountdown(remainTime);
        }
        countTime2.setVisibility(VISIBLE);

    }


    /**
     * Renders the step header and status panel for status -1 (loading), 0, 1, 2 or 3. GTConfig
     * state 2 hides the view and returns before the config is loaded.
     */
    public void setAccountStatus(int status, String targetUrl) {
        if (GTConfig.instance().getState() == 2) {
            setVisibility(GONE);
            return;
        }

        if (configJson == null) {
            configJson = new AccountHelper().loadConfig();
        }
        // Screen metrics are initialised with the application on every call.
        ScreenUtil.getInstance().init(ImageName.getApp());

        JSONObject displayJson = null;
        accountStatus = status;
        this.targetUrl = targetUrl;
        // The step text holds the badge texts joined by a separator. Parts 0, 1 and 3 label badges
        // 1, 2 and 4; part 2 and part 4 are the two texts badge 3 switches between.
        String stepText = configJson.optString(StringDecoder.decode("", ""));

        String[] pendingText;
        // A separated text must split into at least five parts, because part 4 is read at once.
        // Without the separator, five default texts are used.
        if (stepText.contains(StringDecoder.decode("", ""))) {
            pendingText = stepText.split(StringDecoder.decode("", ""));
            topStepRed3.setText(pendingText[4]);
        } else {
            pendingText = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
        }


        // Step labels are reset on each call, and the cases below replace the labels of steps they
        // mark as done.
        topStep1.setText(ImageName.getAppString(R.string.pcconclusion));
        topStep2.setText(ImageName.getAppString(R.string.classicsweep));
        topStep3.setText(ImageName.getAppString(R.string.stafftraditional));
        topStep4.setText(ImageName.getAppString(R.string.techniqueplane));

        switch (status) {
            // The loading state shows only the animation and leaves the step icons as they were.
            case -1:
                updateActive = false;
                countTime.startHmsCountdown(0);
                displayJson = configJson.optJSONObject(StringDecoder.decode("", ""));
                statusAnim.setVisibility(VISIBLE);
                rootLayout1.setVisibility(VISIBLE);
                rootLayout2.setVisibility(GONE);
                setVisibility(VISIBLE);
                topStepRed3.setText(pendingText[2]);
                break;
            case 0:
                updateActive = false;
                countTime.startHmsCountdown(0);
                displayJson = configJson.optJSONObject(StringDecoder.decode("", ""));
                statusImage.setImageResource(R.mipmap.immediatelykiss);
                topStepIcon1.setBackgroundResource(R.drawable.mysteryinside);
                topStepRed1.setBackgroundResource(R.mipmap.significantlygender);
                topStepIcon2.setBackgroundResource(R.drawable.virusgovernment);
                topStepRed2.setBackgroundResource(R.mipmap.eyeconclusion);
                topStepIcon3.setBackgroundResource(R.drawable.virusgovernment);
                topStepRed3.setBackgroundResource(R.mipmap.wishcash);
                topStepIcon4.setBackgroundResource(R.drawable.virusgovernment);
                topStepRed4.setBackgroundResource(R.mipmap.wishcash);
                statusImage.setVisibility(VISIBLE);
                statusSub.setVisibility(VISIBLE);
                statusTitle.setVisibility(GONE);
                topStep1.setTextColor(getResources().getColor(R.color.farbelief));
                topStep2.setTextColor(getResources().getColor(R.color.intellectualalmost));
                topStep3.setTextColor(getResources().getColor(R.color.intellectualalmost));
                topStep4.setTextColor(getResources().getColor(R.color.intellectualalmost));
                statusAnim.setVisibility(GONE);
                rootLayout1.setVisibility(VISIBLE);
                rootLayout2.setVisibility(GONE);
                setVisibility(VISIBLE);
                topStepRed3.setText(pendingText[2]);
                break;
            // This case matches status 0 except for the background of badge 2.
            case 1:
                updateActive = false;
                countTime.startHmsCountdown(0);
                displayJson = configJson.optJSONObject(StringDecoder.decode("", ""));
                statusImage.setImageResource(R.mipmap.immediatelykiss);
                topStepIcon1.setBackgroundResource(R.drawable.mysteryinside);
                topStepRed1.setBackgroundResource(R.mipmap.significantlygender);
                topStepIcon2.setBackgroundResource(R.drawable.virusgovernment);
                topStepRed2.setBackgroundResource(R.mipmap.appendfrequency);
                topStepIcon3.setBackgroundResource(R.drawable.virusgovernment);
                topStepRed3.setBackgroundResource(R.mipmap.wishcash);
                topStepIcon4.setBackgroundResource(R.drawable.virusgovernment);
                topStepRed4.setBackgroundResource(R.mipmap.wishcash);
                statusImage.setVisibility(VISIBLE);
                statusSub.setVisibility(VISIBLE);
                statusTitle.setVisibility(GONE);
                topStep1.setTextColor(getResources().getColor(R.color.farbelief));
                topStep2.setTextColor(getResources().getColor(R.color.intellectualalmost));
                topStep3.setTextColor(getResources().getColor(R.color.intellectualalmost));
                topStep4.setTextColor(getResources().getColor(R.color.intellectualalmost));
                statusAnim.setVisibility(GONE);
                rootLayout1.setVisibility(VISIBLE);
                rootLayout2.setVisibility(GONE);
                setVisibility(VISIBLE);
                topStepRed3.setText(pendingText[2]);
                break;
            case 2:

                // A display object is picked only outside confirm mode and outside the promo
                // window. Otherwise displayJson stays null and the else branch below runs.
                if (!GTConfig.instance().confirmMode && !ActionHelper.isInPromoWindow(System.currentTimeMillis())) {
                    displayJson = configJson.optJSONObject(StringDecoder.decode("", ""));
                }

                if (displayJson != null) {
                    statusImage.setImageResource(R.mipmap.flowgovernor);
                    topStepIcon1.setBackgroundResource(R.drawable.recallgrave);
                    topStepRed1.setBackgroundResource(R.mipmap.appendfrequency);
                    topStepIcon2.setBackgroundResource(R.drawable.mysteryinside);
                    topStepRed2.setBackgroundResource(R.mipmap.significantlygender);
                    topStepIcon3.setBackgroundResource(R.drawable.virusgovernment);
                    topStepRed3.setBackgroundResource(R.mipmap.wishcash);
                    topStepIcon4.setBackgroundResource(R.drawable.virusgovernment);
                    topStepRed4.setBackgroundResource(R.mipmap.wishcash);

                    topStep1.setText(ImageName.getAppString(R.string.consciousnesslength));

                    topStep1.setTextColor(getResources().getColor(R.color.intellectualalmost));
                    topStep2.setTextColor(getResources().getColor(R.color.farbelief));
                    topStep3.setTextColor(getResources().getColor(R.color.intellectualalmost));
                    topStep4.setTextColor(getResources().getColor(R.color.intellectualalmost));
                    statusImage.setVisibility(VISIBLE);
                    statusSub.setVisibility(VISIBLE);
                    statusTitle.setVisibility(GONE);
                    statusAnim.setVisibility(GONE);
                    rootLayout1.setVisibility(VISIBLE);
                    rootLayout2.setVisibility(GONE);
                    topStepRed3.setText(pendingText[2]);
                } else {
                    // This branch marks steps 1 and 2 done and step 3 current, then lets
                    // refreshCollect decide badge 3's text and whether the title or the subtitle
                    // shows.
                    displayJson = configJson.optJSONObject(StringDecoder.decode("", ""));
                    statusImage.setImageResource(R.mipmap.jacketexplain);
                    topStepIcon1.setBackgroundResource(R.drawable.recallgrave);
                    topStepRed1.setBackgroundResource(R.mipmap.appendfrequency);
                    topStepIcon2.setBackgroundResource(R.drawable.recallgrave);
                    topStepRed2.setBackgroundResource(R.mipmap.appendfrequency);
                    topStepIcon3.setBackgroundResource(R.drawable.mysteryinside);
                    topStepRed3.setBackgroundResource(R.mipmap.surroundcommercial);
                    topStepIcon4.setBackgroundResource(R.drawable.virusgovernment);
                    topStepRed4.setBackgroundResource(R.mipmap.wishcash);
                    topStep1.setText(ImageName.getAppString(R.string.consciousnesslength));
                    topStep2.setText(ImageName.getAppString(R.string.consciousnesslength));
                    topStep1.setTextColor(getResources().getColor(R.color.intellectualalmost));
                    topStep2.setTextColor(getResources().getColor(R.color.intellectualalmost));
                    topStep3.setTextColor(getResources().getColor(R.color.farbelief));
                    topStep4.setTextColor(getResources().getColor(R.color.intellectualalmost));
                    statusImage.setVisibility(VISIBLE);
                    statusSub.setVisibility(VISIBLE);
                    statusTitle.setVisibility(GONE);
                    rootLayout1.setVisibility(VISIBLE);
                    rootLayout2.setVisibility(GONE);
                    topStepRed3.setText(pendingText[2]);
                    // refreshCollect can overwrite badge 3's text from part 2 to part 4, at once
                    // or when its request returns.
                    refreshCollect(pendingText);
                }
                setVisibility(VISIBLE);
                break;
            // Status 3 marks steps 1 to 3 done and step 4 current. It does not set visibility or
            // the panels here; the schedule load decides both.
            case 3:
                updateActive = false;
                countTime.startHmsCountdown(0);
                displayJson = configJson.optJSONObject(StringDecoder.decode("", ""));
                statusImage.setImageResource(R.mipmap.jacketexplain);
                topStepIcon1.setBackgroundResource(R.drawable.recallgrave);
                topStepRed1.setBackgroundResource(R.mipmap.appendfrequency);
                topStepIcon2.setBackgroundResource(R.drawable.recallgrave);
                topStepRed2.setBackgroundResource(R.mipmap.appendfrequency);
                topStepIcon3.setBackgroundResource(R.drawable.recallgrave);
                topStepRed3.setBackgroundResource(R.mipmap.knockreporter);
                topStepIcon4.setBackgroundResource(R.drawable.mysteryinside);
                topStepRed4.setBackgroundResource(R.mipmap.surroundcommercial);
                topStep1.setText(ImageName.getAppString(R.string.consciousnesslength));
                topStep2.setText(ImageName.getAppString(R.string.consciousnesslength));
                topStep3.setText(ImageName.getAppString(R.string.consciousnesslength));
                topStep1.setTextColor(getResources().getColor(R.color.intellectualalmost));
                topStep2.setTextColor(getResources().getColor(R.color.intellectualalmost));
                topStep3.setTextColor(getResources().getColor(R.color.intellectualalmost));
                topStep4.setTextColor(getResources().getColor(R.color.farbelief));
                getNewCustomerAutomationPageInfo();
                topStepRed3.setText(pendingText[2]);

                break;
        }
        // Badges 1, 2 and 4 are labelled the same for every status.
        topStepRed1.setText(pendingText[0]);
        topStepRed2.setText(pendingText[1]);
        topStepRed4.setText(pendingText[3]);

        // displayJson must be non-null here: each case assigns it from the config, and
        // optJSONObject returns null when a key is missing.
        String welcome = displayJson.optString(StringDecoder.decode("", ""));
        SpannableString ss = new SpannableString(welcome);
        String keyString = displayJson.optString(StringDecoder.decode("", ""));
        // Highlight the key phrase inside the sub title
        int indexOf = welcome.indexOf(keyString);
        if (indexOf >= 0) {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))),
                    indexOf, keyString.length() + indexOf, 17);
        }
        statusSub.setText(ss);
        statusRight.setText(displayJson.optString(StringDecoder.decode("", "")));
        statusBtn.setText(displayJson.optString(StringDecoder.decode("", "")));
        statusRight2.setText(displayJson.optString(StringDecoder.decode("", "")));

    }

    /**
     * Shows either the task countdown title or the plain subtitle for status 2, and sets badge 3
     * to part 2 or part 4 of pendingText to match. A result already cached, a GTConfig state other
     * than 1, a missing context or token, or a request in flight all end the call without a
     * request.
     */
    public final void refreshCollect(final String[] pendingText) {

        // A cached result is reused. A null negativeInfo means there is no task, so the subtitle
        // and part 4 show; otherwise the title and part 2 show.
        if (updateActive) {
            if (negativeInfo == null) {
                statusImage.setVisibility(VISIBLE);
                statusSub.setVisibility(VISIBLE);
                statusTitle.setVisibility(GONE);
                topStepRed3.setText(pendingText[4]);
            } else {
                statusImage.setVisibility(GONE);
                statusSub.setVisibility(GONE);
                statusTitle.setVisibility(VISIBLE);
                topStepRed3.setText(pendingText[2]);
            }
            statusAnim.setVisibility(GONE);
            return;
        }

        if (accountRequester == null) {
            accountRequester = new ApiClient(hostContext);
        }

        // Outside state 1 no request is made and the no-task look is shown.
        if (GTConfig.instance().getState() != 1) {
            updateActive = false;
            statusImage.setVisibility(VISIBLE);
            statusSub.setVisibility(VISIBLE);
            statusTitle.setVisibility(GONE);
            statusAnim.setVisibility(GONE);
            topStepRed3.setText(pendingText[4]);
            return;
        }

        // Without a token, or while another request is pending, nothing changes and no request is
        // made.
        if (hostContext == null || TextUtils.isEmpty(ApiClient.getToken()) || loading) {
            return;
        }

        statusAnim.setVisibility(VISIBLE);
        loading = true;
        accountRequester.fetchSettings(new ResultCallback() {

            @Override
            public void onSuccess(Object data) {
                try {
                    loading = false;
                    negativeInfo = BaseApi.JsonHelper.fromJson(data.toString(), CollectNegative.class);
                    // Empty task content or a negative remaining time counts as no task.
                    // updateActive is still set, so later calls reuse this answer instead of
                    // fetching again.
                    if (negativeInfo.getData().getTaskContent() == null || negativeInfo.getData().getTaskContent().isEmpty() || negativeInfo.getData().getRemainSeconds() < 0) {
                        countTime.startHmsCountdown(0);
                        negativeInfo = null;
                        updateActive = true;
                        statusImage.setVisibility(VISIBLE);
                        statusSub.setVisibility(VISIBLE);
                        statusTitle.setVisibility(GONE);
                        statusAnim.setVisibility(GONE);
                        topStepRed3.setText(pendingText[4]);
                        return;
                    }
                    // Remaining seconds become milliseconds, so 90 seconds gives 90,000 ms. The
                    // long literal keeps large values from overflowing int.
                    countTime.startHmsCountdown(negativeInfo.getData().getRemainSeconds() * 1000L); //converting to millisecond
                    countTime.setVisibility(VISIBLE);
                    updateActive = true;
                    statusTitle.setText(ImageName.getAppString(R.string.sadbasis));
                    configJson.optString(StringDecoder.decode("", ""));
                    topStepRed3.setText(pendingText[2]);
                    statusImage.setVisibility(GONE);
                    statusSub.setVisibility(GONE);
                    statusTitle.setVisibility(VISIBLE);
                    statusAnim.setVisibility(GONE);
                } catch (Exception e) {
                    // The flag was cleared before parsing, but an exception leaves the loading
                    // animation visible.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                // A failure leaves updateActive false, so the next call tries the request again.
                loading = false;
                countTime.startHmsCountdown(0);
                negativeInfo = null;
                updateActive = false;
                statusImage.setVisibility(VISIBLE);
                statusSub.setVisibility(VISIBLE);
                statusTitle.setVisibility(GONE);
                statusAnim.setVisibility(GONE);
                topStepRed3.setText(pendingText[4]);
            }
        });
    }

    /**
     * Reports status 32, then shows the confirm dialog, which is created once and reused. The
     * listener keeps the viewId of the first call; the only caller, onClick, always passes the
     * primary button's id.
     */
    public final void showConfirmDialog(final int viewId) {
        accountRequester.reportStatus(32);
        if (confirmDialog == null) {
            confirmDialog = new AdDialog((Activity) hostContext);
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(true);
            confirmDialog.setCallback(new ButtonClickListener() {
                @Override
                public void onButtonClick(int id) {
                    // In GTConfig state 2 the dialog opens a web page; in other states it opens
                    // the wallet dialog with amount 0.0. The outer listener is notified either
                    // way.
                    if (GTConfig.instance().getState() == 2) {
                        openWebPage(StringDecoder.decode("", ""));
                    } else {
                        ActivityManager.openWalletDialogWithAmount(hostContext, 0.0);
                    }
                    if (clickCallback != null) {
                        clickCallback.onButtonClick(viewId);
                    }
                }
            });
        }
        // The image is reloaded each time the dialog is shown.
        confirmDialog.loadAdImage();
        confirmDialog.show();
    }

    /**
     * Starts the AuthFlow with mode 1 and the URL, without a view; hostContext must be an
     * Activity.
     */
    public final void openWebPage(String url) {
        AuthFlow authFlow = new AuthFlow((Activity) hostContext);
        authFlow.startWithoutView(1, url);
    }

    /**
     * Picks a scene id by build channel and looks up its cached scene. A cached scene with a
     * non-zero value marks a launch as pending and starts the scene activity; otherwise it shows a
     * toast, which needs hostContext to be a BaseActivity.
     */
    public final void launchVerify() {
        int scenesEnumid = 0;
        // The scene id depends on the build channel
        if (BuildFlags.isPrimaryChannel()) {
            scenesEnumid = 12850;
        } else {
            scenesEnumid = 3552566;
        }
        LapWorried scene = OrderCache.getInstance().getById(scenesEnumid);
        if (scene != null && scene.getInt(StringDecoder.decode("", "")) != 0) {
            GTConfig.instance().pendingSceneLaunch = true;
            ActivityManager.startBeyondLocationWithFlag((Activity) hostContext,
                    scenesEnumid,
                    scene.getInt(StringDecoder.decode("", "")), 0, null);
        } else {
            ((BaseActivity) hostContext).showToastPopWindow(ImageName.getAppString(R.string.facultysenior));
        }
    }

    /**
     * Ignores taps that ActionHelper throttles. The two first-panel views act on accountStatus,
     * and statusBtn2 acts on the stepState left by the last schedule render.
     */
    @Override
    public void onClick(View v) {
        if (ActionHelper.checkThrottle()) {
            return;
        }

        if (accountRequester == null) {
            accountRequester = new ApiClient(hostContext);
        }

        // Primary button: status -1 does nothing; 0 opens targetUrl and reports 30; 1 opens a web
        // page in GTConfig state 2 or the wallet check otherwise, then notifies the listener; 2
        // shows the confirm dialog in confirm mode; 2 outside confirm mode and 3 report 31 and
        // launch verification.
        if (v.getId() == R.id.statu_btn_view) {
            switch (accountStatus) {
                case -1:
                    break;
                case 0:
                    ActivityManager.startAppendIslandActivity((Activity) getContext(), targetUrl);
                    accountRequester.reportStatus(30);
                    break;
                case 1:
                    if (GTConfig.instance().getState() == 2) {
                        openWebPage(StringDecoder.decode("", ""));
                    } else {
                        ActivityManager.checkAndOpenOccurBuck((Activity) hostContext);
                    }

                    if (clickCallback != null) {
                        clickCallback.onButtonClick(v.getId());
                    }
                    break;
                case 2:
                    if (GTConfig.instance().confirmMode) {
                        showConfirmDialog(v.getId());
                    } else {
                        accountRequester.reportStatus(31);
                        launchVerify();
                    }
                    break;
                case 3:
                    accountRequester.reportStatus(31);
                    launchVerify();
                    break;
            }
        } else if (v.getId() == R.id.statu_right_view) {
            // Side view: statuses 0 and 3, and status 2 in confirm mode, open the recording screen
            // with a scene built from the config channel; statuses 1 and 2 outside confirm mode
            // open the other activity.
            switch (accountStatus) {
                case -1:
                    break;
                case 0:
                case 3:
                    LapWorried scene = new LapWorried();
                    String channel = ConfigUtil.instance().mConfigObject.optString(StringDecoder.decode("", ""));
                    scene.put(StringDecoder.decode("", ""), channel);
                    scene.put(StringDecoder.decode("", ""), "");
                    scene.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    ActivityManager.startNetRecordingWithDefault((Activity) hostContext, scene);
                    break;
                case 1:
                    ActivityManager.startFlavorEstateActivity((Activity) hostContext);
                    break;
                case 2:
                    if (GTConfig.instance().confirmMode) {
                        LapWorried scene1 = new LapWorried();
                        String channel1 = ConfigUtil.instance().mConfigObject.optString(StringDecoder.decode("", ""));
                        scene1.put(StringDecoder.decode("", ""), channel1);
                        scene1.put(StringDecoder.decode("", ""), "");
                        scene1.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        ActivityManager.startNetRecordingWithDefault((Activity) hostContext, scene1);
                    } else {
                        ActivityManager.startFlavorEstateActivity((Activity) hostContext);
                    }
                    break;
            }

        } else if (v.getId() == R.id.statu_right_view2) {
            LapWorried scene = new LapWorried();
            String channel = ConfigUtil.instance().mConfigObject.optString(StringDecoder.decode("", ""));
            scene.put(StringDecoder.decode("", ""), channel);
            scene.put(StringDecoder.decode("", ""), "");
            scene.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            ActivityManager.startNetRecordingWithDefault((Activity) hostContext, scene);
        } else if (v.getId() == R.id.statu_btn_view2) {
            // States 0 and 1 mean the schedule is still before its upgrade deadline, so the
            // recording screen opens with report 33. Other states report 34 and launch
            // verification.
            if (stepState == 0 || stepState == 1) {
                accountRequester.reportStatus(33);
                LapWorried scene = new LapWorried();
                String channel = ConfigUtil.instance().mConfigObject.optString(StringDecoder.decode("", ""));
                scene.put(StringDecoder.decode("", ""), channel);
                scene.put(StringDecoder.decode("", ""), "");
                scene.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                ActivityManager.startNetRecordingWithDefault((Activity) hostContext, scene);
            } else {
                accountRequester.reportStatus(34);
                launchVerify();
            }
        }
    }

    /**
     * This override and setSuperVisibility both just call RelativeLayout's setVisibility.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void setSuperVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
