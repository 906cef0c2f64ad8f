/*
 * Fetches a remote switch response for a prompt type, picks one item from it and shows it as a
 * dialog, then routes the user's tap to a screen or flow. requestPrompt is the entry point: it
 * stops if any of the five dialogs is showing or the cached record for the tag is not yet expired.
 * processResponse then either starts an extra fetch for an item valued 3 (tryShowPrompt,
 * PromptCallback, ResponseCallback, parseResponse) or goes straight to dispatchPending. The shown
 * item and its position are saved under the tag, and the next dispatchPending call reads that
 * position back.
 */
package app.prompt;

import gemini.its.TubeCouncil;
import establishment.pop.roughly.visible.TroopWaitActivity;
import round.establishment.loose.safe.EstablishmentOccupy;
import cookie.self.association.remaining.LapWorried;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.ad.AdLoadingDialog;
import app.api.ApiClient;
import app.common.AppConstants;
import app.dialog5.MessageDialog;
import app.history.BaseActivity;
import app.loading.LoadingDialog;
import app.net2.ResultCallback;
import app.json.JsonHelper;
import app.menu2.ConfigMenuRouter;
import app.occupy.parse.OccupyParser;
import app.request2.ReportManager;
import app.reward.RewardDialog;
import app.session.AuthFlow;
import app.storage.RateLimiter;
import app.ui2.ButtonClickListener;
import data.session.ObjectCache;
import logging.Logger;
import text.StringDecoder;
import presenter.BasePresenter;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;




import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.response.CheckResponse;


import app.util.ResUtils;

public class PromptDispatcher extends BasePresenter {
    /**
     * Created anew by each tryShowPrompt; PromptCallback.onSuccess reads it to run the search, so
     * it must be set before initialize reports back.
     */
    public ApiClient requester;
    /**
     * Filled by loadTags and cleared on each call to it.
     */
    public List<String> pendingTags = new ArrayList<>();

    /**
     * Replaced as a whole by loadTags.
     */
    public EstablishmentOccupy pendingOccupy = new EstablishmentOccupy();
    /**
     * The dialog fields are created lazily and reused across prompts, and isAnyDialogShowing
     * checks them so that prompts do not stack.
     */
    public AdLoadingDialog choiceDialog = null;

    /**
     * Set back to null after a tap, so each showConfirmDialog builds a fresh dialog.
     */
    public MessageDialog confirmDialog = null;
    public LoadingDialog sheetDialog = null;
    public RewardDialog tipDialog = null;
    public rewards.RewardDialog infoDialog = null;

    /**
     * Only stores the activity; requester stays null until tryShowPrompt creates it.
     */
    public PromptDispatcher(Activity ac) {
        activity = ac;
    }

    public void showConfirmDialog(LapWorried group) {

        // The dialog is built on the activity that is current at call time, which may differ from
        // the presenter's own activity; the click listener captures that same reference.
        BaseActivity current = (BaseActivity) AppActivities.getSingleton().currentActivity();
        confirmDialog = MessageDialog.createSingleLine(current, true, group.getString(StringDecoder.decode("", "")), group
                .getString(StringDecoder.decode("", "")), ResUtils.getAppString(R.string.disabilityregulation), ResUtils.getAppString(R.string.learnwalk), new ButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                try {
                    confirmDialog.dismiss();
                    if (confirmDialog != null) {
                        confirmDialog = null;
                    }
                    // Only the positive button runs the item's action; any other button just
                    // closes the dialog.
                    if (id == R.id.action_btn_pos) {

                        handleAction(current, group);
                    }
                } catch (Exception e) {
                    // Any exception from dismissing or routing is swallowed here.
                    ;
                }
            }
        });
        // The dialog is shown only when the current activity is an unfinished TroopWaitActivity
        // and the dialog is not already showing; otherwise it is built but stays hidden.
        if (current != null && !current.isFinishing() && !confirmDialog.isShowing() && current instanceof TroopWaitActivity) {
            confirmDialog.show();
        }
    }

    public final void showSheet(EstablishmentOccupy occupy) {
        // Created once with the presenter's activity and reused; later calls only rebind the data.
        if (sheetDialog == null) {
            sheetDialog = new LoadingDialog(activity);
            sheetDialog.setCancelable(false);
            sheetDialog.setCanceledOnTouchOutside(true);
        }
        sheetDialog.setupDialog(occupy, this);
        BaseActivity current = (BaseActivity) AppActivities.getSingleton().currentActivity();
        // Besides the activity checks, the activity's mCurrentTag must match a fixed value.
        if (current != null && !current.isFinishing() && !sheetDialog.isShowing() && current instanceof TroopWaitActivity && current.mCurrentTag.equals(StringDecoder.decode("", ""))) {
            sheetDialog.show();
        }
    }

    public final boolean tryShowPrompt(String response, int type, String tag) {
        // An empty parse returns false, so processResponse falls through to dispatchPending.
        EstablishmentOccupy group = OccupyParser.buildOccupy(response, type);
        if (group.size() < 1) {
            return false;
        }
        // 查找值为 3 的项
        boolean found = false;
        int idx = 0;
        // Stops at the first non-null item whose integer field equals 3; after the break, idx
        // still holds that position.
        for (idx = 0; idx < group.size(); idx++) {
            LapWorried item = group.get(idx);
            if (item != null) {
                int d = item.getInt(StringDecoder.decode("", ""));
                if (d == 3) {
                    found = true;
                    break;
                }
            }
        }
        if (found) {
            // 需要拉数据
            String typeTag = (type == AppConstants.codeOne) ? StringDecoder.decode("", "") : StringDecoder.decode("", "");
            requester = new ApiClient(activity);
            LapWorried item = group.get(idx);
            // The result comes back asynchronously through PromptCallback, which either searches
            // or falls back; idx travels along as the position to save.
            requester.initialize(new PromptCallback(this, typeTag, item, response, type, tag, idx));
            return true;
        }
        // found is false here, so this returns false.
        return found;
    }

    public final void dispatchPending(String response, int type, String tag, boolean useEvent) {
        EstablishmentOccupy all = OccupyParser.buildOccupy(response, type);
        if (all.size() < 1) {
            return;
        }
        EstablishmentOccupy working = new EstablishmentOccupy();
        // With useEvent set, items valued 3 are dropped; for example, values 1,3,2,3,1 leave three
        // candidates.
        if (useEvent) {
            for (int i = 0; i < all.size(); i++) {
                LapWorried item = all.get(i);
                int itemValue = item.getInt(StringDecoder.decode("", ""));
                if (itemValue != 3) {
                    working.add(item);
                }
            }
        } else {
            working.addAll(all);
        }
        if (working.size() < 1) {
            return;
        }
        // A stored 0 means no position has been saved yet. showPromptOnUi saves position + 1, so
        // the next call resumes at the item after the one shown.
        int idx = GTConfig.instance().getIntRaw(tag, 0);
        Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + tag + StringDecoder.decode("", "") + idx);
        if (idx == 0) {
            // On a first run, the code picks the first item whose boolean flag is true and whose
            // value is not 3.
            for (idx = 0; idx < working.size(); idx++) {
                LapWorried item = working.get(idx);
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + idx + StringDecoder.decode("", "") + item.getBoolean(StringDecoder.decode("", "")));
                if (item.getBoolean(StringDecoder.decode("", "")) && item.getInt(StringDecoder.decode("", "")) != 3) {
                    break;
                }
            }
            // 没有符合条件的项时取第一个
            if (idx >= working.size()) {
                idx = 0;
            }
        } else if (idx >= working.size()) {
            idx = 0;
        }
        // Saved as idx + 1. With 3 candidates and idx 2 it saves 3, which the next call wraps to
        // 0.
        showPromptOnUi(working.get(idx), tag, idx + 1);
    }

    public void handleAction(Activity target, LapWorried item) {
        // An empty action string means the item carries a link instead. A non-empty value that
        // matches no branch does nothing except the report at the end.
        String ft = item.getString(StringDecoder.decode("", ""));
        if (!ft.equals("")) {
            // 按类型分发
            if (ft.equals(StringDecoder.decode("", ""))) {
                if (GTConfig.instance().getState() == 0) {
                    ActivityManager.startAppendIslandActivity(target, StringDecoder.decode("", ""));
                }
            } else if (ft.equals(StringDecoder.decode("", ""))) {
                if (GTConfig.instance().getState() == 0) {
                    ActivityManager.scheduleTouristCryActivity(target, 200, 1);
                }
            } else if (ft.equals(StringDecoder.decode("", ""))) {
                if (GTConfig.instance().getState() == 0) {
                    ActivityManager.scheduleTouristCryActivity(target, 200, 1);
                } else if (GTConfig.instance().getState() == 2) {
                    new AuthFlow(target).startWithoutView(1, StringDecoder.decode("", ""));
                } else {
                    ActivityManager.startAnywhereMarketActivity(target, 1, 10);
                }
            } else if (ft.equals(StringDecoder.decode("", ""))) {
                if (GTConfig.instance().getState() == 0) {
                    ActivityManager.scheduleTouristCryActivity(target, 200, 1);
                } else if (GTConfig.instance().getState() == 2) {
                    new AuthFlow(target).startWithoutView(1, StringDecoder.decode("", ""));
                } else {
                    ActivityManager.openWalletDialogWithAmount(target, 0.0);
                }
            } else if (ft.equals(StringDecoder.decode("", ""))) {
                // The TroopWaitActivity is looked up in ObjectCache by class simple name plus
                // TubeCouncil.mainNum; if it is not cached, the tap does nothing.
                TroopWaitActivity main = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                if (main != null) {
                    main.switchTab(StringDecoder.decode("", ""), "");
                }
            } else if (ft.equals(StringDecoder.decode("", ""))) {
                ActivityManager.startAuthorityThereforeActivity(target);
            } else if (ft.equals(StringDecoder.decode("", ""))) {
                TroopWaitActivity main1 = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                if (main1 != null) {
                    main1.switchTab(StringDecoder.decode("", ""), "");
                }
            } else if (ft.equals(StringDecoder.decode("", ""))) {
                if (GTConfig.instance().getState() == 0) {
                    ActivityManager.scheduleTouristCryActivity(target, 200, 1);
                } else if (GTConfig.instance().getState() == 2) {
                    new AuthFlow(target).startWithoutView(1, StringDecoder.decode("", ""));
                } else {
                    ActivityManager.checkAndOpenWalletDefault(target, null, null);
                }
            } else if (ft.equals(StringDecoder.decode("", ""))) {
                if (GTConfig.instance().getState() == 2) {
                    new AuthFlow(target).startWithoutView(1, StringDecoder.decode("", ""));
                } else {
                    ActivityManager.startFlavorEstateActivity(target);
                }
            } else if (ft.equals(StringDecoder.decode("", ""))) {
                TroopWaitActivity main2 = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                if (main2 != null) {
                    main2.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
            } else if (ft.equals(StringDecoder.decode("", ""))) {
                TroopWaitActivity main3 = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                if (main3 != null) {
                    main3.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
            } else if (ft.equals(StringDecoder.decode("", ""))) {
                new ConfigMenuRouter().launchSupport(target, false);
            } else if (ft.equals(StringDecoder.decode("", ""))) {
                if (GTConfig.instance().getState() == 0) {
                    ActivityManager.scheduleTouristCryActivity(target, 200, 1);
                } else if (GTConfig.instance().getState() == 2) {
                    new AuthFlow(target).startWithoutView(1, StringDecoder.decode("", ""));
                } else {
                    ActivityManager.startImprovementCornActivity(target);
                }
            } else if (ft.equals(StringDecoder.decode("", ""))) {
                if (GTConfig.instance().getState() == 0) {
                    ActivityManager.scheduleTouristCryActivity(target, 200, 1);
                } else if (GTConfig.instance().getState() == 2) {
                    new AuthFlow(target).startWithoutView(1, StringDecoder.decode("", ""));
                } else {
                    // target must be a BaseActivity here. A loading indicator stays up while the
                    // request runs, and both callback paths hide it.
                    BaseActivity cu = (BaseActivity) target;
                    cu.showLoading();
                    new ApiClient(target).fetchWithAppId(0, new ResultCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            cu.hideLoading();
                            try {
                                // A parse error or missing data lands in the catch and shows the
                                // same toast as a failed request.
                                CheckResponse star = gson.fromJson(obj.toString(), CheckResponse.class);
                                // An enabled result opens startColumnFarmActivity with the
                                // returned value; otherwise the code calls
                                // startInvestBootActivity.
                                if (star.getData().isEnabled()) {
                                    ActivityManager.startColumnFarmActivity(target, star.getData().getValue());
                                } else {
                                    ActivityManager.startInvestBootActivity(target, false);
                                }
                            } catch (Exception e) {
                                cu.showToastPopWindow(ResUtils.getAppString(R.string.battlethem));
                            }
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            cu.showToastPopWindow(ResUtils.getAppString(R.string.battlethem));
                            cu.hideLoading();

                        }
                    });
                }
            }
        } else {
            //有跳转链接
            String url = item.getString(StringDecoder.decode("", ""));
            // A null or empty link does nothing here, but the report at the end still runs.
            if (url == null || "".equals(url)) {
            } else if (!TextUtils.isEmpty(ConfigUtil.instance().mConfigObject.optString(StringDecoder.decode("", ""))) && url.contains(ConfigUtil.instance().mConfigObject.optString(StringDecoder.decode("", "")))) {
                if (GTConfig.instance().getState() != 1) {
                    if (GTConfig.instance().getState() == 2) {

                        new AuthFlow(target).startWithoutView(1, StringDecoder.decode("", ""));
                    } else {
                        ActivityManager.openConfigNameDialog(target, false);
                    }
                    // Returning here skips the event report for every state except 1; state 1
                    // opens the same dialog and still reports.
                    return;
                } else {
                    ActivityManager.openConfigNameDialog(target, false);
                }

            } else {
                // Any other link is wrapped in a five-entry record with the item's string and the
                // url, then handed to startNetRecordingWithDefault.
                LapWorried gt = new LapWorried();
                gt.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                gt.put(StringDecoder.decode("", ""), item.getString(StringDecoder.decode("", "")));
                gt.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                gt.put(StringDecoder.decode("", ""), "");
                gt.put(StringDecoder.decode("", ""), url);

                ActivityManager.startNetRecordingWithDefault(target, gt);
            }

        }
        int type = item.getInt(StringDecoder.decode("", ""));

        // Reports with the presenter's own activity rather than target, after every path that did
        // not return early.
        new ReportManager().reportEvent(activity, type, StringDecoder.decode("", ""));

    }


    public void loadTags(String response) {
        pendingTags.clear();
        pendingOccupy = OccupyParser.buildOccupy(response, AppConstants.codeTwo);
        if (pendingOccupy.size() > 0) {
            // Keeps only items whose string field is non-null and non-empty, while pendingOccupy
            // keeps all parsed items.
            for (int i = 0; i < pendingOccupy.size(); i++) {
                if (pendingOccupy.get(i).getString(StringDecoder.decode("", "")) != null) {
                    if (pendingOccupy.get(i).getString(StringDecoder.decode("", "")).length() > 0) {
                        pendingTags.add(pendingOccupy.get(i).getString(StringDecoder.decode("", "")));
                    }
                }
            }
        }

    }

    public void processResponse(String response, int type, String tag) {
        EstablishmentOccupy root = OccupyParser.buildOccupy(response, type);
        if (root.size() < 1) {
            return;
        }
        // Only codeOne and codeFifteen may need the extra fetch. Other types, and those with no
        // item valued 3, go to dispatchPending without filtering.
        if (type == AppConstants.codeOne || type == AppConstants.codeFifteen) {
            if (tryShowPrompt(response, type, tag)) {
                return;
            }
        }
        dispatchPending(response, type, tag, false);
    }


    public final boolean isExpired(LapWorried group, String str) {
        // A null group counts as not expired; shouldFetch always passes a new non-null group.
        if (group == null) {
            return false;
        }
        String timeNum = group.getString(StringDecoder.decode("", ""));
        // With no time value (null, empty or the marker string), a two-hour window is checked for
        // the tag.
        if (timeNum == null || timeNum.equals("") || timeNum.equals(StringDecoder.decode("", ""))) {
            return !RateLimiter.allowWithin(TimeUnit.HOURS, 2, str);
        }
        // The unit field selects minutes for one value and hours for anything else; for example, a
        // time of 30 with the minute marker checks a 30-minute window.
        String timeUnit = group.getString(StringDecoder.decode("", ""));
        int time = Integer.parseInt(timeNum);
        Logger.d(StringDecoder.decode("", "") + timeNum + StringDecoder.decode("", "") + time + StringDecoder.decode("", "") + RateLimiter.allowWithin(TimeUnit.MINUTES,time,str));
        if (timeUnit.equals(StringDecoder.decode("", ""))) {
            return !RateLimiter.allowWithin(TimeUnit.MINUTES, time, str);
        }
        // The result is the negation of allowWithin, so true here makes shouldFetch return true
        // and requestPrompt go on to fetch.
        return !RateLimiter.allowWithin(TimeUnit.HOURS, time, str);
    }

    public final boolean shouldFetch(String cachedJson, String tag) {
        // A cached value that is not wrapped JSON makes requestPrompt fetch straight away.
        if (!JsonHelper.isWrappedString(cachedJson)) {
            return true;
        }

        LapWorried group = new LapWorried();
        try {
            JSONObject obj = new JSONObject(cachedJson);
            // The cached record's fields are copied into group so that isExpired can read its time
            // fields.
            JsonHelper.fillNested(group, obj);
            return isExpired(group, tag);
        } catch (final JSONException e) {
        }
        // Malformed cached JSON also leads to a fetch.
        return true;
    }

    /**
     * requestPrompt checks this so that a new prompt does not open over one of these dialogs; a
     * dialog not yet created counts as not showing.
     */
    public final boolean isAnyDialogShowing() {
        if (tipDialog != null && tipDialog.isShowing()) {
            return true;
        }
        if (sheetDialog != null && sheetDialog.isShowing()) {
            return true;
        }
        if (infoDialog != null && infoDialog.isShowing()) {
            return true;
        }
        if (choiceDialog != null && choiceDialog.isShowing()) {
            return true;
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return true;
        }
        return false;
    }

    public final void parseResponse(LapWorried item, String response, int type, String tag, String resp, int idx) {
        // resp is the search result, while response is the original switch response kept for the
        // fallback.
        if (!JsonHelper.isWrappedString(resp)) {
            return;
        }
        try {
            EstablishmentOccupy group = new EstablishmentOccupy();
            JSONObject obj = new JSONObject(resp);
            // Continues only when the status field matches a fixed value and the data object
            // exists; otherwise it returns without showing anything or falling back.
            if (obj.optString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                if (obj.optJSONObject(StringDecoder.decode("", "")) != null) {
                    JSONObject data = obj.optJSONObject(StringDecoder.decode("", ""));
                    // A string from data goes into group.meta, and the list entries become the
                    // group's records.
                    group.meta.put(StringDecoder.decode("", ""), data.optString(StringDecoder.decode("", "")));
                    JSONArray list = data.optJSONArray(StringDecoder.decode("", ""));
                    JsonHelper.addStringRecords(group, list);
                } else {
                    return;
                }
                // An empty list falls back to dispatchPending with filtering, the same path as a
                // failed load.
                if (group.size() > 0) {
                    showGroupOnUi(group, item, type, tag, idx);
                } else {
                    dispatchPending(response, type, tag, true);
                }
            } else {
                return;
            }
        } catch (Exception e) {
        }
    }

    public void requestPrompt(final int type) {
        // Returns at once while any prompt dialog is up, so no request is sent.
        if (isAnyDialogShowing()) {
            return;
        }

        // tag is the config key for type and names the values stored for this prompt: the cached
        // record, the position and the rate-limit entry.
        final String tag = AppConstants.getConfigKey(type);
        Logger.d(StringDecoder.decode("", "") + tag);
        String cached = GTConfig.instance().getRawString(tag + StringDecoder.decode("", ""));
        Logger.d(StringDecoder.decode("", "") + tag + StringDecoder.decode("", "") + cached);
        if (!shouldFetch(cached, tag)) {
            return;
        }
        // The type is sent as a string. A failure is ignored, and an exception thrown inside
        // processResponse is swallowed.
        new ReportManager().requestSwitch(activity, "" + type, new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    String response = (String) obj;
                    processResponse(response, type, tag);
                } catch (final Exception e) {
                }

            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });

    }

    public final void showPromptOnUi(final LapWorried group, final String tag, final int index) {
        if (group == null) {
            return;
        }
        // Nothing is shown or recorded unless the presenter's activity is alive and resumed, so
        // the stored position and rate-limit entry stay unchanged.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!((BaseActivity) activity).isResumed) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Recording and saving happen before the dialog, so the limit and the position
                    // advance even if the dialog's own checks keep it hidden.
                    RateLimiter.record(tag);
                    Logger.d(StringDecoder.decode("", "") + tag);
                    GTConfig.instance().addSearchItem(tag);
                    GTConfig.instance().commitString(tag + StringDecoder.decode("", ""), group.serialize());
                    Logger.d(StringDecoder.decode("", "") + tag + StringDecoder.decode("", "") + group.serialize());
                    GTConfig.instance().commitInt(tag, index);
                    int kind = group.getInt(StringDecoder.decode("", ""));
                    // An item whose kind is 1 goes to showInfoDialog; every other kind goes to
                    // showConfirmDialog.
                    if (kind == 1) {
                        showInfoDialog(group);
                    } else {
                        showConfirmDialog(group);
                    }
                    int type = group.getInt(StringDecoder.decode("", ""));
                    new ReportManager().reportEvent(activity, type, StringDecoder.decode("", ""));
                } catch (Exception e) {
                    ;
                }
            }
        });
    }

    public final void showGroupOnUi(final EstablishmentOccupy occupy, final LapWorried group, final int type, final String tag, final int index) {
        if (occupy == null) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!((BaseActivity) activity).isResumed) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    RateLimiter.record(tag);
                    Logger.d(StringDecoder.decode("", "") + tag);
                    GTConfig.instance().addSearchItem(tag);
                    // Saves the triggering item, not the fetched list, as the cached record for
                    // the tag.
                    GTConfig.instance().commitString(tag + StringDecoder.decode("", ""), group.serialize());
                    Logger.d(StringDecoder.decode("", "") + tag + StringDecoder.decode("", "") + group.serialize());
                    GTConfig.instance().commitInt(tag, index);
                    // The first fetched record's string field picks the dialog. An unmatched value
                    // shows nothing but still reports, while a null first record returns before
                    // reporting.
                    LapWorried data = occupy.get(0);
                    if (data != null) {
                        String t = data.getString(StringDecoder.decode("", ""));
                        if (t.equals(StringDecoder.decode("", ""))) {
                            showTipDialog(occupy);
                        } else if (t.equals(StringDecoder.decode("", ""))) {
                            showSheet(occupy);

                        } else if (t.equals(StringDecoder.decode("", ""))) {
                            // Two values share the list dialog and differ only in the showType
                            // passed on.
                            showListDialog(occupy, StringDecoder.decode("", ""));
                        } else if (t.equals(StringDecoder.decode("", ""))) {
                            showListDialog(occupy, StringDecoder.decode("", ""));
                        }
                    } else {
                        return;
                    }
                    int type = group.getInt(StringDecoder.decode("", ""));
                    new ReportManager().reportEvent(activity, type, StringDecoder.decode("", ""));
                } catch (final Exception e) {
                }
            }
        });
    }

    public final void showTipDialog(EstablishmentOccupy group) {
        if (tipDialog == null) {
            tipDialog = new RewardDialog(activity);
            tipDialog.setCancelable(false);
            tipDialog.setCanceledOnTouchOutside(true);
        }
        tipDialog.setData(group, this);
        BaseActivity current = (BaseActivity) AppActivities.getSingleton().currentActivity();
        // Like showSheet, this shows only when the current activity's mCurrentTag matches a fixed
        // value.
        if (current != null && !current.isFinishing() && current.mCurrentTag.equals(StringDecoder.decode("", "")) && !tipDialog.isShowing() && current instanceof TroopWaitActivity) {
            tipDialog.show();
        }
    }

    public final void showInfoDialog(LapWorried item) {
        if (choiceDialog == null) {
            choiceDialog = new AdLoadingDialog(activity);
            choiceDialog.setCancelable(false);
            choiceDialog.setCanceledOnTouchOutside(true);
        }
        choiceDialog.bindAd(item, this);
        BaseActivity current = (BaseActivity) AppActivities.getSingleton().currentActivity();
        // Unlike the tip, sheet and list dialogs, this one has no mCurrentTag check.
        if (current != null && !current.isFinishing() && !choiceDialog.isShowing() && current instanceof TroopWaitActivity) {
            choiceDialog.show();
        }
    }

    public final void showListDialog(EstablishmentOccupy group, String showType) {
        if (infoDialog == null) {
            infoDialog = new rewards.RewardDialog(activity);
            infoDialog.setCancelable(false);
            infoDialog.setCanceledOnTouchOutside(true);
        }
        infoDialog.bindData(group, showType, this);
        BaseActivity current = (BaseActivity) AppActivities.getSingleton().currentActivity();
        // Shown only on a TroopWaitActivity whose mCurrentTag matches a fixed value and only when
        // the dialog is not already up.
        if (current != null && !current.isFinishing() && !infoDialog.isShowing() && current instanceof TroopWaitActivity && current.mCurrentTag.equals(StringDecoder.decode("", ""))) {
            infoDialog.show();
        }
    }
}
