/*
 * Runs a points and tasks screen whose header, week row and three task tabs are drawn from records
 * and lists held in this activity's fields. initLayoutView binds the views and then takes one of
 * two paths: for login state 0 it seeds placeholder records and calls requestNewbieData, and
 * otherwise it calls presenter.initialize, which leads to requestData on success. Both paths reach
 * refreshViews, which redraws the header and selects a tab. Later updates arrive through
 * parseResponse, which an event bus subscription feeds, and through refreshUserPoints, which runs
 * after other screens return. Rule, level and draw dialogs open on demand or after loading, and
 * each failure replaces the loading view with the error layout.
 */
package morning.strike.odd;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.history.BaseActivity;
import statusbar.StatusBarHelper;
import app.load.LoadCallback;
import app.ui.util.ActionHelper;
import event.bus.EventBus;
import app.callback2.ActionHandler;
import app.json.JsonHelper;
import app.ui2.ButtonClickListener;
import app.common.LoadingDialog;
import logging.Logger;
import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;
import app.util.number.NumberUtils;
import reminder.dialog.ReminderDialog;
import app.remote.RemoteConfigLoader;
import app.request2.ReportManager;
import app.ui.task.TaskRewardFragment;
import app.common2.ScreenUtil;
import app.util.text.StringUtils;
import app.task5.TaskHelper;
import app.task2.TaskListFragment;
import text.StringDecoder;
import ui.dialog3.HtmlTipDialog;
import app.calrazo.CalraZoAdapter;

import com.base.common.ActivityManager;
import com.base.common.CommonDialog2;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import partly.during.wedding.animal.CarefullyBad;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;
import supposed.relate.ethics.safe.LoveHerself;
import app.scheduler.MainScheduler;
import callback2.ThrowingConsumer;

public class FlavorEstateActivity extends BaseActivity {

    /**
     * Two spacer views that adjustTitleHeight sizes to the status bar height; the height of the
     * second one also goes into the title height given to scrollLayout.
     */
    public View statusBarView;
    public View statusBarView1;

    /**
     * Messages for the level dialog. requestData appends to this list only when both nested flags
     * in its response are true, then calls prepare before the dialog is shown.
     */
    public EstablishmentOccupy levelList;

    /**
     * Shown by refreshViews only while luckyList has at least one entry.
     */
    public View timeLayout;

    /**
     * Loading view, visible until a request finishes; every success and failure handler hides it.
     */
    public View animLayout;

    /**
     * Error view. Its retry listener hides it, shows the loading view again and repeats
     * presenter.initialize.
     */
    public LoveHerself errorLayout;
    public View contentLayout;

    public ImageView leftButton;
    public TextView titleText;
    public TextView rightTitle;
    public View titleLayout;

    public View newPageLayout;

    public TextView pointsText;
    public TextView pointsUsdText;
    public TextView pointsValueText;
    public TextView levelTypeText;

    public TextView checkValueText;

    public RecyclerView weekRecycler;
    public CalraZoAdapter weekAdapter;

    /**
     * These lists are created once in initLayoutView and afterwards only cleared and refilled, so
     * each field keeps the same object; the tab fragments are created from dayTaskList, luckyList
     * and taskDayList.
     */
    public EstablishmentOccupy weekList;
    public EstablishmentOccupy taskDayList;
    public EstablishmentOccupy taskTimeList;
    public EstablishmentOccupy dayTaskList;
    public EstablishmentOccupy luckyList;

    public CommonDialog2 dialogWindow;
    public TextView lukeDes;

    /**
     * Created lazily on the first showLevelDialog call, then reused; onDestroy dismisses it if it
     * is showing.
     */
    public ReminderDialog levelDialog;

    public TextView lukeTitle;

    public TextView lukeTipsText;

    public TaskListFragment dayFragment;
    public TaskListFragment timeFragment;

    public View contentFragment;
    public TextView taskDayTitle;
    public TextView taskTimeTitle;
    public TextView taskPageTitle;

    public TaskRewardFragment luckyFragment;
    public ImageView levelIcon;

    public View taskTimeTips;

    /**
     * Replaced by TaskHelper.buildEmptyRecord for a logged-out user and otherwise filled in place
     * by JsonHelper.fillNested from several responses; the header, check info, draw dialog and
     * user page all read from it.
     */
    public LapWorried userData;
    public LapWorried lukeData;
    public CarefullyBad scrollLayout;
    /**
     * Set in updateCheckInfo from userData; selects both the level label and the level icon.
     */
    public int pointLevel;

    /**
     * Daily count shown highlighted by updateCheckInfo; only requestData sets it, so it stays 0 on
     * the logged-out path.
     */
    public int checkCount = 0;

    /**
     * Divisor text, set in requestData and refreshUserPoints from a server double formatted with
     * zero decimals; updateUserInfo divides the user's points by it, and openUserPage passes it
     * on.
     */
    public String point = StringDecoder.decode("", "");
    /**
     * Read from the launching intent and cleared by refreshViews when the new page is disabled;
     * refreshViews uses it to pick the starting tab.
     */
    public String initTag = "";

    public ApiClient presenter;

    public HtmlTipDialog ruleDialog;
    /**
     * Empty until loadConfig succeeds; showRule opens the dialog only when this is non-empty and
     * otherwise loads it first.
     */
    public String ruleUrl = "";

    @Override
    public int getLayoutView() {
        return R.layout.psychologywalk;
    }

    @Override
    public void initImmersionBar() {
        // Light status bar text over the transparent navigation bar suits the coloured header
        // drawn under it.
        StatusBarHelper.with(mContext)
                .statusBarDarkFont(false)
                .transparentNavigationBar()
                .init();
    }

    @Override
    public void initLayoutView() {
        initTag = getIntent().getStringExtra(StringDecoder.decode("", ""));

        statusBarView = findViewById(R.id.statu_view_height);
        statusBarView1 = findViewById(R.id.statu_view_height1);

        scrollLayout = findViewById(R.id.scroll_layout);

        titleLayout = findViewById(R.id.title_layout);
        leftButton = (ImageView) findViewById(R.id.title_left_btn);
        titleText = (TextView) findViewById(R.id.app_title);
        rightTitle = (TextView) findViewById(R.id.right_title);

        pointsText = (TextView) findViewById(R.id.user_points);
        pointsUsdText = (TextView) findViewById(R.id.user_points_usd);
        pointsValueText = (TextView) findViewById(R.id.user_points_value);
        levelTypeText = (TextView) findViewById(R.id.user_type_level);
        levelIcon = (ImageView) findViewById(R.id.user_level_icon);

        checkValueText = (TextView) findViewById(R.id.user_check_value);

        weekRecycler = findViewById(R.id.week_recycle_view);

        animLayout = findViewById(R.id.animLayout);
        errorLayout = findViewById(R.id.error_layout);
        contentLayout = findViewById(R.id.activity_content_layout);

        taskDayTitle = (TextView) findViewById(R.id.task_day_title);
        taskPageTitle = (TextView) findViewById(R.id.task_page_title);
        taskTimeTitle = (TextView) findViewById(R.id.task_time_title);

        lukeTipsText = (TextView) findViewById(R.id.tv_index_luke_tips);
        lukeTitle = (TextView) findViewById(R.id.tv_index_luke_title);
        lukeDes = (TextView) findViewById(R.id.tv_index_luke_des);

        timeLayout = findViewById(R.id.time_layout);
        newPageLayout = findViewById(R.id.new_page_layout);
        taskTimeTips = findViewById(R.id.task_time_tips);
        contentFragment = findViewById(R.id.contentFragment);

        // This activity is the click listener for the title buttons, the rule, user, cash and draw
        // areas and the three tab titles; onClick tells them apart by view id.
        leftButton.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        findViewById(R.id.user_type_rule).setOnClickListener(this);
        findViewById(R.id.user_btn).setOnClickListener(this);
        errorLayout.setClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                animLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                // Retry follows the same flow as the initial logged-in load: success goes to
                // requestData, and failure shows the error view again with RemoteConfigManager's
                // message.
                presenter.initialize(new LoadCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        animLayout.setVisibility(View.GONE);
                        errorLayout.setTextValue2(RemoteConfigManager.getInstance().errorMessage);
                        errorLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(int rtuC) {
                        callRequestData(FlavorEstateActivity.this);
                    }
                });
            }
        });
        findViewById(R.id.rl_index_cash).setOnClickListener(this);
        findViewById(R.id.rl_index_luke_draw).setOnClickListener(this);

        taskDayTitle.setOnClickListener(this);
        taskPageTitle.setOnClickListener(this);
        taskTimeTitle.setOnClickListener(this);

        // Must run after the findViewById calls above, because it resizes statusBarView and
        // statusBarView1 and configures scrollLayout.
        adjustTitleHeight();

        // The custom typeface is applied to the three numeric texts only when GTConfig holds one;
        // otherwise they keep the layout's font.
        if (GTConfig.instance().typeface != null) {
            pointsText.setTypeface(GTConfig.instance().typeface);
            pointsValueText.setTypeface(GTConfig.instance().typeface);
            levelTypeText.setTypeface(GTConfig.instance().typeface);
        }

        // The title bar is restyled for three scroll states. Collapse uses a parsed colour with
        // the admissionothers icon, expand uses the nationalwhisper background with the
        // deficitoffer icon, and top uses the newswear background.
        scrollLayout.setOnScrollChangeListener(new CarefullyBad.ScrollListener() {
            @Override
            public void onCollapse() {
                titleLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode("", "")));
                leftButton.setImageResource(R.mipmap.admissionothers);
                titleText.setTextColor(getResources().getColor(R.color.nationalwhisper));
                rightTitle.setTextColor(getResources().getColor(R.color.nationalwhisper));
            }

            @Override
            public void onExpand() {
                titleLayout.setBackgroundColor(getResources().getColor(R.color.nationalwhisper));
                leftButton.setImageResource(R.mipmap.deficitoffer);
                titleText.setTextColor(getResources().getColor(R.color.incidentjob));
                rightTitle.setTextColor(getResources().getColor(R.color.incidentjob));
            }

            @Override
            public void onTop() {
                titleLayout.setBackgroundColor(getResources().getColor(R.color.newswear));
                leftButton.setImageResource(R.mipmap.admissionothers);
                titleText.setTextColor(getResources().getColor(R.color.nationalwhisper));
                rightTitle.setTextColor(getResources().getColor(R.color.nationalwhisper));
            }
        });

        // The records and lists must exist before any request starts, because the guest branch and
        // every callback below write into them.
        userData = new LapWorried();
        lukeData = new LapWorried();
        levelList = new EstablishmentOccupy();
        weekList = new EstablishmentOccupy();
        taskDayList = new EstablishmentOccupy();
        taskTimeList = new EstablishmentOccupy();
        dayTaskList = new EstablishmentOccupy();
        luckyList = new EstablishmentOccupy();

        presenter = new ApiClient(this);

        if (GTConfig.instance().getLoginState() == 0) {
            //游客登录
            userData = TaskHelper.buildEmptyRecord();
            // The week row is built from an empty array, and the three task lists come from fixed
            // TaskHelper configs; luckyList stays empty until requestNewbieData fills it.
            lukeData = TaskHelper.createDefaultRecord();
            JSONArray emptyArray = new JSONArray();
            TaskHelper.fillWeekRecords(weekList, emptyArray);

            //三个任务
            TaskHelper.fillSecondConfig(taskDayList);
            TaskHelper.fillThirdConfig(taskTimeList);
            TaskHelper.fillFirstConfig(dayTaskList);

            requestNewbieData();
        } else {
            // Logged-in path: configuration is initialized first, and only a successful initialize
            // leads on to requestData.
            presenter.initialize(new LoadCallback() {
                @Override
                public void onError(int code, String msg) {
                    animLayout.setVisibility(View.GONE);
                    errorLayout.setTextValue2(RemoteConfigManager.getInstance().errorMessage);
                    errorLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(int rtuC) {
                    callRequestData(FlavorEstateActivity.this);
                }
            });
        }

        // Prefetches ruleUrl without showing anything, so a later rule tap can open the dialog at
        // once.
        loadConfig(false);
    }

    /**
     * Loads luckyList for the logged-out path. Success refills it and reveals the content. Failure
     * still calls refreshViews so the placeholder records are drawn, but it then shows the error
     * layout instead of the content.
     */
    public final void requestNewbieData() {
        presenter.loadNewbieData(this, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                luckyList.clear();
                JsonHelper.addStringRecords(luckyList, result);
                callRefreshViews(FlavorEstateActivity.this);

                animLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String code, String msg) {
                callRefreshViews(FlavorEstateActivity.this);

                animLayout.setVisibility(View.GONE);
                errorLayout.setTextValue2(RemoteConfigManager.getInstance().errorMessage);
                errorLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Highlights the tapped title with the registerdecade colour and the limitationsight drawable,
     * resets the other two, and shows that tab's fragment.
     */
    public final void switchTab(int resId) {
        // The day title shows the fragment built from dayTaskList through showTimeFragment, and
        // the time title shows the one built from luckyList through showDayFragment; any other id
        // shows the reward fragment built from taskDayList.
        if (resId == R.id.task_day_title) {
            // mCurrentTag is the tag the show*Fragment methods store. When it equals this decoded
            // tag, the method returns before restyling or showing anything.
            if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
                return;
            }

            taskDayTitle.setTextColor(mContext.getResources().getColor(R.color.registerdecade));
            taskPageTitle.setTextColor(mContext.getResources().getColor(R.color.cheapdeserve));
            taskTimeTitle.setTextColor(mContext.getResources().getColor(R.color.cheapdeserve));

            taskDayTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.limitationsight);
            taskPageTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.roundremote);
            taskTimeTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.roundremote);

            contentFragment.setBackgroundResource(R.drawable.onionmail);

            showTimeFragment();
        } else if (resId == R.id.task_time_title) {
            if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
                return;
            }

            taskTimeTitle.setTextColor(mContext.getResources().getColor(R.color.registerdecade));
            taskPageTitle.setTextColor(mContext.getResources().getColor(R.color.cheapdeserve));
            taskDayTitle.setTextColor(mContext.getResources().getColor(R.color.cheapdeserve));

            taskTimeTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.limitationsight);
            taskPageTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.roundremote);
            taskDayTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.roundremote);

            contentFragment.setBackgroundResource(R.drawable.onionmail);

            showDayFragment();
        } else {
            if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
                return;
            }

            taskPageTitle.setTextColor(mContext.getResources().getColor(R.color.registerdecade));
            taskTimeTitle.setTextColor(mContext.getResources().getColor(R.color.cheapdeserve));
            taskDayTitle.setTextColor(mContext.getResources().getColor(R.color.cheapdeserve));

            taskPageTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.limitationsight);
            taskTimeTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.roundremote);
            taskDayTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.roundremote);

            // Unlike the other two tabs, the reward tab sets a plain colour rather than the
            // onionmail drawable as the container background.
            contentFragment.setBackgroundColor(getResources().getColor(R.color.newswear));

            showLuckyFragment();
        }
    }

    /**
     * Handles JSON strings pushed through the event bus, and parses only strings that
     * JsonHelper.isWrappedString accepts. A string field of the data object selects one of two
     * updates: the first refreshes userData and the header text, and the second also redraws the
     * check info and refills the task lists. refreshViews is not called here, so the selected tab
     * and the week grid stay as they were.
     */
    public final void parseResponse(String response) {
        Logger.d(StringDecoder.decode("", "") + response);
        if (JsonHelper.isWrappedString(response)) {
            try {
                JSONObject jObj = new JSONObject(response);

                if (!jObj.isNull(StringDecoder.decode("", ""))) {
                    JSONObject dataObj = jObj.getJSONObject(StringDecoder.decode("", ""));

                    if (!dataObj.isNull(StringDecoder.decode("", ""))) {
                        String typeTag = dataObj.optString(StringDecoder.decode("", ""));
                        if (typeTag.equals(StringDecoder.decode("", ""))) {
                            if (!dataObj.isNull(StringDecoder.decode("", ""))) {
                                JSONObject userObj = dataObj.optJSONObject(StringDecoder.decode("", ""));
                                JsonHelper.fillNested(userData, userObj);
                                updateUserInfo();
                            }
                        } else if (dataObj.optString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                            if (!dataObj.isNull(StringDecoder.decode("", ""))) {
                                JSONObject userObj = dataObj.optJSONObject(StringDecoder.decode("", ""));
                                JsonHelper.fillNested(userData, userObj);

                                updateCheckInfo();
                                updateUserInfo();
                            }

                            // dayTaskList and taskTimeList are refilled only inside this block, so
                            // a response without the first array leaves all three lists unchanged.
                            if (!dataObj.isNull(StringDecoder.decode("", ""))) {
                                taskDayList.clear();
                                JSONArray dayArr = dataObj.optJSONArray(StringDecoder.decode("", ""));
                                JsonHelper.addStringRecords(taskDayList, dayArr);

                                if (!dataObj.isNull(StringDecoder.decode("", ""))) {
                                    dayTaskList.clear();
                                    JSONArray pageArr = dataObj.optJSONArray(StringDecoder.decode("", ""));
                                    JsonHelper.addStringRecords(dayTaskList, pageArr);
                                }

                                if (!dataObj.isNull(StringDecoder.decode("", ""))) {
                                    taskTimeList.clear();
                                    JSONArray arr = dataObj.optJSONArray(StringDecoder.decode("", ""));
                                    JsonHelper.addStringRecords(taskTimeList, arr);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Main load for logged-in users. It reads counts and records from the response, refills
     * whichever lists are present, redraws the screen, then decides which dialog to show.
     */
    public final void requestData() {
        if (presenter != null) {
            presenter.requestTaskData(new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    String response = (String) result;
                    Logger.d(StringDecoder.decode("", "") + response);
                    if (JsonHelper.isWrappedString(response)) {
                        try {
                            JSONObject jObj = new JSONObject(response);

                            if (!jObj.isNull(StringDecoder.decode("", ""))) {
                                JSONObject dataObj = jObj.getJSONObject(StringDecoder.decode("", ""));

                                // optInt falls back to 0 when the count is absent. getDouble on
                                // the next line throws when its field is missing, which ends the
                                // parse before any record or list is touched.
                                checkCount = dataObj.optInt(StringDecoder.decode("", ""));

                                double pFloat = dataObj.getDouble(StringDecoder.decode("", ""));
                                point = NumberUtils.formatWithDecimals(pFloat, 0);

                                if (!dataObj.isNull(StringDecoder.decode("", ""))) {
                                    JSONObject userObj = dataObj.optJSONObject(StringDecoder.decode("", ""));
                                    JsonHelper.fillNested(userData, userObj);
                                }

                                if (!dataObj.isNull(StringDecoder.decode("", ""))) {
                                    JSONObject userObj = dataObj.optJSONObject(StringDecoder.decode("", ""));
                                    JsonHelper.fillNested(lukeData, userObj);
                                }

                                // Each list is cleared only when its key is present; a missing key
                                // keeps the previous contents.
                                if (!dataObj.isNull(StringDecoder.decode("", ""))) {
                                    weekList.clear();
                                    JSONArray arr = dataObj.optJSONArray(StringDecoder.decode("", ""));
                                    TaskHelper.fillWeekRecords(weekList, arr);
                                }

                                if (!dataObj.isNull(StringDecoder.decode("", ""))) {
                                    taskDayList.clear();
                                    JSONArray arr = dataObj.optJSONArray(StringDecoder.decode("", ""));
                                    JsonHelper.addStringRecords(taskDayList, arr);
                                }

                                if (!dataObj.isNull(StringDecoder.decode("", ""))) {
                                    dayTaskList.clear();
                                    JSONArray arr = dataObj.optJSONArray(StringDecoder.decode("", ""));
                                    JsonHelper.addStringRecords(dayTaskList, arr);
                                }

                                if (!dataObj.isNull(StringDecoder.decode("", ""))) {
                                    luckyList.clear();
                                    JSONArray arr = dataObj.optJSONArray(StringDecoder.decode("", ""));
                                    JsonHelper.addStringRecords(luckyList, arr);
                                }

                                if (!dataObj.isNull(StringDecoder.decode("", ""))) {
                                    taskTimeList.clear();
                                    JSONArray arr = dataObj.optJSONArray(StringDecoder.decode("", ""));
                                    JsonHelper.addStringRecords(taskTimeList, arr);
                                }

                                // refreshViews runs before the dialog choice below, so
                                // pointsUsdText already holds the computed amount that
                                // showDrawDialog reads.
                                callRefreshViews(FlavorEstateActivity.this);

                                animLayout.setVisibility(View.GONE);
                                contentLayout.setVisibility(View.VISIBLE);

                                // The level dialog is shown only when the outer boolean is true,
                                // the nested object exists and its own boolean is true. Every
                                // other combination falls to showDrawDialog, which applies its own
                                // conditions.
                                if (!dataObj.isNull(StringDecoder.decode("", "")) && dataObj.getBoolean(StringDecoder.decode("", ""))) {
                                    if (!dataObj.isNull(StringDecoder.decode("", ""))) {
                                        JSONObject object = dataObj.getJSONObject(StringDecoder.decode("", ""));
                                        if (!object.isNull(StringDecoder.decode("", "")) && object.getBoolean(StringDecoder.decode("", ""))) {
                                            JSONArray messageArray = object.optJSONArray(StringDecoder.decode("", ""));
                                            JsonHelper.addStringRecords(levelList, messageArray);
                                            // The list is prepared after the append and before
                                            // showLevelDialog, which hands levelList to
                                            // ReminderDialog when it first builds the dialog.
                                            levelList.prepare();

                                            callShowLevelDialog(FlavorEstateActivity.this);
                                        } else {
                                            callShowDrawDialog(FlavorEstateActivity.this);
                                        }
                                    } else {
                                        callShowDrawDialog(FlavorEstateActivity.this);
                                    }
                                } else {
                                    callShowDrawDialog(FlavorEstateActivity.this);
                                }
                            }
                        } catch (JSONException e) {
                        }
                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                    animLayout.setVisibility(View.GONE);
                    errorLayout.setTextValue2(RemoteConfigManager.getInstance().errorMessage);
                    errorLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Used after returning from other screens. It re-reads the divisor and userData and redraws
     * only the check info and header text; a failure is ignored, so the current values stay on
     * screen.
     */
    public final void refreshUserPoints() {
        if (presenter != null) {
            presenter.requestUserPoints(new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    String response = (String) result;
                    Logger.d(StringDecoder.decode("", "") + response);
                    if (JsonHelper.isWrappedString(response)) {
                        try {
                            JSONObject jObj = new JSONObject(response);

                            if (!jObj.isNull(StringDecoder.decode("", ""))) {
                                JSONObject dataObj = jObj.getJSONObject(StringDecoder.decode("", ""));

                                double pFloat = dataObj.getDouble(StringDecoder.decode("", ""));
                                point = NumberUtils.formatWithDecimals(pFloat, 0);

                                if (!dataObj.isNull(StringDecoder.decode("", ""))) {
                                    JSONObject userObj = dataObj.optJSONObject(StringDecoder.decode("", ""));
                                    JsonHelper.fillNested(userData, userObj);

                                    callUpdateCheckInfo(FlavorEstateActivity.this);
                                    callUpdateUserInfo(FlavorEstateActivity.this);
                                }
                            }
                        } catch (JSONException e) {
                        }
                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first test wins. For example, result 200 for request 107 refreshes the points
        // instead of finishing, and result 200 for any other request closes the screen.
        if (requestCode == 107 || resultCode == 311 || resultCode == 10) {
            Logger.d(StringDecoder.decode("", "") + resultCode);
            refreshUserPoints();
        } else if (resultCode == 200) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // When ActionHelper.checkThrottle returns true, the click is dropped before any branch
        // runs.
        if (ActionHelper.checkThrottle()) return;

        if (v.getId() == R.id.title_left_btn) {
            finish();
        } else if (v.getId() == R.id.right_title) {
            // For a logged-out user, the right title, user, cash and draw areas call
            // scheduleTouristCryActivity with 202 and 2 instead of opening their own targets.
            if (GTConfig.instance().getLoginState() == 0) {
                ActivityManager.scheduleTouristCryActivity(this, 202, 2);
                return;
            }

            ActivityManager.startGarageRegulateActivity(this, 5);
        } else if (v.getId() == R.id.user_btn) {
            if (GTConfig.instance().getLoginState() == 0) {
                ActivityManager.scheduleTouristCryActivity(this, 202, 2);
                return;
            }

            openUserPage();
        } else if (v.getId() == R.id.user_type_rule) {
            showRule();
        } else if (v.getId() == R.id.rl_index_cash) {
            if (GTConfig.instance().getLoginState() == 0) {
                ActivityManager.scheduleTouristCryActivity(this, 202, 2);
                return;
            }

            // Cash and draw both build a record of three entries, the second an empty string, and
            // pass it to startNetRecordingWithDefault.
            LapWorried newDataObj = new LapWorried();
            newDataObj.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            newDataObj.put(StringDecoder.decode("", ""), "");
            newDataObj.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            ActivityManager.startNetRecordingWithDefault(mContext, newDataObj);
        } else if (v.getId() == R.id.rl_index_luke_draw) {
            if (GTConfig.instance().getLoginState() == 0) {
                ActivityManager.scheduleTouristCryActivity(this, 202, 2);
                return;
            }

            LapWorried newDataObj = new LapWorried();
            newDataObj.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            newDataObj.put(StringDecoder.decode("", ""), "");
            newDataObj.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            ActivityManager.startNetRecordingWithDefault(mContext, newDataObj);
        } else if (v.getId() == R.id.task_day_title || v.getId() == R.id.task_page_title || v.getId() == R.id.task_time_title) {
            switchTab(v.getId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Showing dialogs are dismissed so their windows are not left attached to the destroyed
        // activity.
        if (ruleDialog != null && ruleDialog.isShowing()) {
            ruleDialog.dismiss();
        }

        if (levelDialog != null && levelDialog.isShowing()) {
            levelDialog.dismiss();
        }
    }

    /**
     * Fetches the rule record and stores its URL in ruleUrl. With isShowDialog true, a success
     * opens the rule, while any failure or exception shows a toast; the loading overlay is hidden
     * in every outcome.
     */
    public final void loadConfig(boolean isShowDialog) {
        try {
            // optInt gives 0 when the config value is absent. An exception thrown here or while
            // starting the request lands in the outer catch, which acts like the failure callback.
            int termsType = ConfigUtil.instance().mConfigObject.optInt(StringDecoder.decode("", ""));

            ReportManager manager = new ReportManager();
            manager.loadResearcherRate(this, termsType, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    // hideLoading also runs for the silent prefetch; only showRule shows the
                    // overlay before calling this.
                    hideLoading();
                    try {
                        EstablishmentOccupy records = (EstablishmentOccupy) result;
                        if (records != null) {
                            // Only the first record is read. Any exception while reading it is
                            // caught and leaves ruleUrl as it was.
                            if (records.get(0) != null) {
                                LapWorried dataObj = records.get(0);
                                ruleUrl = dataObj.getString(StringDecoder.decode("", ""));

                                // showRule runs again and now opens the dialog, provided the
                                // stored URL is non-empty.
                                if (isShowDialog) {
                                    showRule();
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                    // The toast appears only for a load the user started from showRule.
                    if (isShowDialog) {
                        showToastPopWindow(ImageName.getAppString(R.string.especiallydemand));
                    }

                    hideLoading();
                }
            });

        } catch (Exception ex) {
            if (isShowDialog) {
                showToastPopWindow(ImageName.getAppString(R.string.especiallydemand));
            }

            hideLoading();
        }
    }

    /**
     * Changes the draw texts only when lukeData has data; otherwise the views keep their current
     * text.
     */
    public final void updateLukeText() {
        if (lukeData != null && lukeData.hasData()) {
            lukeTitle.setText(lukeData.getString(StringDecoder.decode("", "")));
            lukeDes.setText(lukeData.getString(StringDecoder.decode("", "")));
        }
    }

    /**
     * Fills the points texts and the draw tips text from userData; it does nothing when userData
     * is null.
     */
    public final void updateUserInfo() {
        if (userData != null) {
            String userPoint = userData.getString(StringDecoder.decode("", ""));

            pointsText.setText(userPoint);
            pointsValueText.setText(userData.getString(StringDecoder.decode("", "")));

            // The secondary amount is the user's points divided by point, both converted with
            // StringUtils.toFloat and passed to formatFloat with 2. For example, points 5000 with
            // point 10000 gives a quotient of 0.5.
            if (StringUtils.isNumber(userPoint) || StringUtils.isNumberStrict(point)) {
                float tempPoint = StringUtils.toFloat(userPoint);
                float oPoint = StringUtils.toFloat(point);
                float pointFloat = tempPoint / oPoint;
                pointsUsdText.setText(ImageName.getAppString(R.string.alongworks, NumberUtils.formatFloat(pointFloat, 2)));
            }

            int userMoney = userData.getInt(StringDecoder.decode("", ""));
            int lastLevel = userData.getInt(StringDecoder.decode("", ""));

            // The tips text depends on the level value. At 0 it shows one message, and at 1 it
            // shows the userMoney amount when positive or decoded text when not. Any other level
            // shows a third message.
            if (lastLevel == 0) {
                lukeTipsText.setText(ImageName.getAppString(R.string.justicebutton));
            } else if (lastLevel == 1) {
                if (userMoney > 0) {
                    lukeTipsText.setText(ImageName.getAppString(R.string.hungrychoose, "" + userMoney));
                } else {
                    lukeTipsText.setText(StringDecoder.decode("", ""));
                }
            } else {
                lukeTipsText.setText(ImageName.getAppString(R.string.enterme));
            }
        }
    }

    @Override
    public void registerRxBus() {
        // String events are delivered on the scheduler from MainScheduler before parseResponse
        // updates views; bindSubscription ties the subscription to this activity.
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), String.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<String>() {
            @Override
            public void accept(String jsonStr) throws Exception {
                callParseResponse(FlavorEstateActivity.this, jsonStr);
            }
        }));

        // Bundle events act only while the error layout is visible, passing its retryButton to
        // this activity's onClick.
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) throws Exception {
                if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
                    onClick(errorLayout.retryButton);
                }
            }
        }));
    }

    /**
     * Sets the level label and icon from pointLevel and writes the check text with the checkCount
     * digits coloured and bold.
     */
    public final void updateCheckInfo() {
        if (userData != null) {
            pointLevel = userData.getInt(StringDecoder.decode("", ""));
            String levelString = TaskHelper.getIconLabel(pointLevel);
            levelTypeText.setText(levelString);

            int checkResId = R.string.academicroll;
            String checkInput = "" + checkCount;

            String checkString = ImageName.getAppString(checkResId, checkInput);
            SpannableString spannable = new SpannableString(checkString);
            // The span covers the first occurrence of the count in the formatted text. For
            // example, count 3 in "Checked in 3 days" gives index 11 and span 11 to 12; when the
            // count is absent, the span starts at index 0.
            int keyIndex = 0;
            if (checkString.contains(checkInput)) {
                keyIndex = checkString.indexOf(checkInput);
            }

            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))), keyIndex, keyIndex + checkInput.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), keyIndex, keyIndex + checkInput.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            checkValueText.setText(spannable);

            int resId = TaskHelper.getIconResource(pointLevel);
            levelIcon.setImageResource(resId);
        }
    }

    /**
     * Left empty; all loading starts from initLayoutView.
     */
    @Override
    public void initViewData() {
    }

    /**
     * Sizes both spacers to the status bar and gives scrollLayout the status bar height plus the
     * title bar height. For example, a 72 px status bar at density 3.0 gives 72 + 264 = 336 px.
     */
    public final void adjustTitleHeight() {
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        lp.height = ScreenUtil.getInstance().getStatusBarHeight(statusBarView);
        statusBarView.setLayoutParams(lp);

        ViewGroup.LayoutParams lp1 = statusBarView1.getLayoutParams();
        lp1.height = ScreenUtil.getInstance().getStatusBarHeight(statusBarView1);
        statusBarView1.setLayoutParams(lp1);

        // status bar height plus an 88dp title bar
        int titleHeight = lp1.height + (int) (ScreenUtil.getInstance().getDensity(this) * 88.0F);

        scrollLayout.setTitleHeight(titleHeight);
    }

    /**
     * Redraws the check info, header, draw texts and week grid from the current records, then
     * selects the starting tab.
     */
    public final void refreshViews() {
        updateCheckInfo();
        updateUserInfo();
        updateLukeText();
        setupWeekList();

        // When the new page is disabled, initTag is cleared, so the tab choice below works from
        // that cleared value.
        if (GTConfig.instance().newPageEnabled) {
            newPageLayout.setVisibility(View.VISIBLE);
        } else {
            newPageLayout.setVisibility(View.GONE);
            initTag = "";
        }

        // When initTag equals this decoded tag, the reward tab opens. Otherwise the time tab opens
        // if luckyList has entries and the day tab if it is empty. In both cases timeLayout shows
        // only for a non-empty luckyList.
        if (initTag.equals(StringDecoder.decode("", ""))) {
            if (luckyList.size() > 0) {
                timeLayout.setVisibility(View.VISIBLE);
            } else {
                timeLayout.setVisibility(View.GONE);
            }

            switchTab(taskPageTitle.getId());
        } else {
            if (luckyList.size() > 0) {
                timeLayout.setVisibility(View.VISIBLE);
                switchTab(taskTimeTitle.getId());
            } else {
                timeLayout.setVisibility(View.GONE);
                switchTab(taskDayTitle.getId());
            }
        }
    }

    /**
     * Each call installs a new seven-column grid and a new adapter over weekList, so every
     * refreshViews replaces the adapter rather than updating it.
     */
    public final void setupWeekList() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
        weekRecycler.setLayoutManager(layoutManager);
        weekAdapter = new CalraZoAdapter(this);
        weekRecycler.setAdapter(weekAdapter);
        weekAdapter.setData(weekList);
    }

    public final void showLevelDialog() {
        // The key joins userId with a decoded suffix, so the flag is per user; when it is true,
        // the dialog is skipped.
        if (GTConfig.instance().getBoolean(GTConfig.instance().userId + StringDecoder.decode("", ""), false)) {
            return;
        }

        if (levelDialog == null) {
            levelDialog = new ReminderDialog(this, levelList);
            levelDialog.setActionHandler(new ActionHandler() {
                @Override
                public void handle(LoadingDialog loadingDialog) {

                }
            });
        }

        levelDialog.show();
    }

    /**
     * Stores the tag in mCurrentTag, reuses a fragment already registered under it, and otherwise
     * creates one from luckyList before showFragment displays it.
     */
    public void showDayFragment() {
        mCurrentTag = StringDecoder.decode("", "");
        dayFragment = (TaskListFragment) mFragmentManager.findFragmentByTag(mCurrentTag);

        if (dayFragment == null) {
            dayFragment = TaskListFragment.newInstance(luckyList);
        }
        showFragment(dayFragment);
    }

    /**
     * Same reuse-or-create steps as showDayFragment, but a new fragment is built from dayTaskList.
     */
    public void showTimeFragment() {
        mCurrentTag = StringDecoder.decode("", "");
        timeFragment = (TaskListFragment) mFragmentManager.findFragmentByTag(mCurrentTag);

        if (timeFragment == null) {
            timeFragment = TaskListFragment.newInstance(dayTaskList);
        }
        showFragment(timeFragment);
    }

    /**
     * Without a stored URL, this shows loading and starts loadConfig(true), whose success calls
     * back here; with one, it opens a new HtmlTipDialog each time.
     */
    public void showRule() {
        if (ruleUrl == null || TextUtils.isEmpty(ruleUrl)) {
            showLoading();

            loadConfig(true);
        } else {
            ruleDialog = new HtmlTipDialog(this, ruleUrl);
            ruleDialog.show();
        }
    }

    /**
     * 显示Reward视图
     */
    public void showLuckyFragment() {
        // Reuses the reward fragment found under its tag, or creates one from taskDayList.
        mCurrentTag = StringDecoder.decode("", "");
        luckyFragment = (TaskRewardFragment) mFragmentManager.findFragmentByTag(mCurrentTag);

        if (luckyFragment == null) {
            luckyFragment = TaskRewardFragment.create(taskDayList);
        }
        showFragment(luckyFragment);
    }

    /**
     * The avatar defaults to decoded text and is replaced by a userData string when userData
     * exists; the current point value goes along with it.
     */
    public void openUserPage() {
        String avatarUrl = StringDecoder.decode("", "");

        if (userData != null) {
            avatarUrl = userData.getString(StringDecoder.decode("", ""));
        }

        ActivityManager.startReporterIndexActivity(this, avatarUrl, point);
    }

    /**
     * Shown only when RemoteConfigLoader.fourthState is not 2 and a userData value parses strictly
     * above 100. For example, 150 shows the dialog and 100 does not. The message reuses the text
     * updateUserInfo put in pointsUsdText, minus a decoded substring.
     */
    public final void showDrawDialog() {
        if (RemoteConfigLoader.fourthState != 2) {
            if (userData != null && NumberUtils.parseFloat(userData.getString(StringDecoder.decode("", ""))) > 100.0F) {
                String usd = pointsUsdText.getText().toString().replace(StringDecoder.decode("", ""), "");
                CommonDialog2.DialogBuilder builder = new CommonDialog2.DialogBuilder();
                builder.setIcon(R.mipmap.crisisdamage);
                builder.setTitle(ImageName.getAppString(R.string.limitationjudgment));
                builder.setMessage(ImageName.getAppString(R.string.effortplot, usd));
                builder.setConfirmText(ImageName.getAppString(R.string.operationunless));
                dialogWindow = builder.create(this);
                dialogWindow.setOnButtonClickListener(new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int viewId) {
                        // Only the tv_dialog_btn1 button acts: it dismisses the dialog before
                        // starting the next activity with 10.
                        if (viewId == R.id.tv_dialog_btn1) {
                            dialogWindow.dismiss();
                            ActivityManager.startMindSelectActivity(FlavorEstateActivity.this, "", 10, StringDecoder.decode("", ""));
                        }
                    }
                });

                dialogWindow.show();
            }
        }
    }

    /**
     * Static forwarders used from the anonymous callbacks and subscriptions above; each one calls
     * the instance method of the same name on the given activity.
     */
    public static void callRequestData(FlavorEstateActivity activity) {
        activity.requestData();
    }

    public static void callParseResponse(FlavorEstateActivity activity, String param) {
        activity.parseResponse(param);
    }

    public static void callRefreshViews(FlavorEstateActivity activity) {
        activity.refreshViews();
    }

    public static void callShowLevelDialog(FlavorEstateActivity activity) {
        activity.showLevelDialog();
    }

    public static void callShowDrawDialog(FlavorEstateActivity activity) {
        activity.showDrawDialog();
    }

    public static void callUpdateCheckInfo(FlavorEstateActivity activity) {
        activity.updateCheckInfo();
    }

    public static void callUpdateUserInfo(FlavorEstateActivity activity) {
        activity.updateUserInfo();
    }
}
