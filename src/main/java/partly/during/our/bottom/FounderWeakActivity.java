/*
 * Runs a network check screen: it reads twelve URL lists from RemoteConfigManager, sends one GET
 * per URL with the user token, and collects one timed JSON entry per request in resultArray while
 * a progress percentage is shown. When the number of entries reaches the expected total, it starts
 * a direct HTTP check on a background thread, loads a report, and refreshes the config indices.
 * The report reply fills the result layout with a status chosen from noError and the per-type
 * success flags. A 20-second timer armed at the start of each round shows the failure layout
 * instead, unless applyResult cancels it first. The sign-in button sends the status and entries,
 * and the reply picks one of three dialogs.
 */
package partly.during.our.bottom;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.dialog3.MessageDialog;
import app.history.BaseActivity;
import app.common.LoadingDialog;
import event.bus.EventBus;
import app.json.JsonHelper;
import app.ui2.ButtonClickListener;
import logging.Logger;
import app.menu2.ConfigMenuRouter;
import network.ApiClient;
import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;
import prefs.UserPrefs;
import app.request2.ReportManager;
import app.common2.ScreenUtil;

import com.base.common.BuildConfig_;
import com.base.common.GTConfig;

import hyh.ph.bn.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import supposed.character.couch.behind.ImageName;

/**
 * Screen driven by the BaseActivity hooks: initLayoutView binds views, initViewData starts the
 * first round, getLayoutView names the layout and onClick handles its three buttons.
 */
public class FounderWeakActivity extends BaseActivity {

    /**
     * Tag used by most Log.d calls in the class.
     */
    public String logTag = text.StringDecoder.decode("", "");
    public View resultLayout;
    public TextView titleView1, titleView2, titleView3, titleView4, titleView5, titleView6, titleView7, tipsView1;
    public View resultFailLayout;
    public TextView loadingView;
    public TextView signInButton, errorTipsBtn1, errorTipsBtn2;
    /**
     * Expected number of per-URL results in the current round, summed from the twelve URL arrays
     * in resetAndFetch.
     */
    public int totalCount = 0;
    /**
     * Results received so far in the round, always taken from resultArray's length rather than
     * counted separately.
     */
    public int doneCount = 0;
    /**
     * One Timer shared by every round; onDestroy cancels it and sets it to null, so it cannot be
     * used again after that.
     */
    public Timer timer = new Timer();
    /**
     * Pending timeout task of the current round, or null once it has been cancelled.
     */
    public TimerTask timerTask;
    /**
     * resultShown is set only by the timeout handler and makes onItemResult drop late results;
     * noError stays true only while every reply was parseable JSON and no request failed.
     */
    public boolean resultShown = false, noError = true;
    /**
     * Entries of the current round: one per URL request, plus one from runConnectivityCheck if
     * that finishes; submitReport sends the whole array.
     */
    public JSONArray resultArray;
    /**
     * successMap maps each type to whether any of its URLs got an accepted reply; cachedMap
     * records the types whose winning URL index has already been stored this round.
     */
    public ConcurrentHashMap<String, Boolean> successMap, cachedMap;
    /**
     * Created lazily by loadReport or submitReport, whichever runs first, and then reused.
     */
    public ReportManager reportManager;
    /**
     * Status label sent by submitReport; it stays the empty string until applyResult assigns it.
     */
    public String statusText = "";

    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(ImageName.getAppString(R.string.tapevariable));
        
        loadingView = (TextView) findViewById(R.id.loading_view);
        tipsView1 = (TextView) findViewById(R.id.tips_view1);
        resultLayout = findViewById(R.id.result_layout);
        resultFailLayout = findViewById(R.id.result_fail_layout);
        signInButton = (TextView) findViewById(R.id.sign_in_button);
        errorTipsBtn1 = (TextView) findViewById(R.id.error_tips_btn1);
        errorTipsBtn2 = (TextView) findViewById(R.id.error_tips_btn2);
        
        titleView1 = (TextView) findViewById(R.id.title_view1);
        titleView2 = (TextView) findViewById(R.id.title_view2);
        titleView3 = (TextView) findViewById(R.id.title_view3);
        titleView4 = (TextView) findViewById(R.id.title_view4);
        titleView5 = (TextView) findViewById(R.id.title_view5);
        titleView6 = (TextView) findViewById(R.id.title_view6);
        titleView7 = (TextView) findViewById(R.id.title_view7);
        
        // All three buttons route to onClick, which tells them apart by view id.
        signInButton.setOnClickListener(this);
        errorTipsBtn1.setOnClickListener(this);
        errorTipsBtn2.setOnClickListener(this);
    }

    @Override
    public void initViewData() {
        // Static device details are filled once here; the network results go into the other title
        // views later.
        titleView1.setText(text.StringDecoder.decode("", "") + ScreenUtil.getScreenInfo());
        titleView2.setText(Build.MANUFACTURER + " " + Build.MODEL);
        titleView5.setText(BuildConfig_.getEnvironment());
        
        // Placeholder status shown while the round runs; applyResult replaces the text and may
        // change the color.
        titleView7.setText(ImageName.getAppString(R.string.forwardpool));
        titleView7.setTextColor(getResources().getColor(R.color.amongbone));
        
        // Needs the views bound in initLayoutView, because resetAndFetch toggles them at once.
        resetAndFetch();
    }

    /**
     * Opens one HTTP connection to a fixed URL on a new thread, times it, and appends the outcome
     * to resultArray; it runs once per round, after all per-URL results are in.
     */
    public final void runConnectivityCheck() {
        // Taken before the thread starts, so the measured duration includes thread start-up,
        // connecting and reading the response code.
        final long startTime = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConnection = null;
                try {
                    URL url = new URL(text.StringDecoder.decode("", ""));
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod(text.StringDecoder.decode("", ""));
                    // Connect and read timeouts of 8000 ms each bound how long a dead host can
                    // hold this thread.
                    urlConnection.setConnectTimeout(8000);
                    urlConnection.setReadTimeout(8000);
                    urlConnection.connect();
                    Log.d(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", "") + String.valueOf(urlConnection.getResponseCode()));

                    long endTime = System.currentTimeMillis();
                    long duration = endTime - startTime;
                    JSONObject resultObj = new JSONObject();
                    resultObj.put(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                    resultObj.put(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                    resultObj.put(text.StringDecoder.decode("", ""), duration);
                    Log.d(logTag, text.StringDecoder.decode("", "") + String.valueOf(urlConnection.getResponseCode()) + text.StringDecoder.decode("", "") + duration);
                    // Any 2xx code counts as success: for example 204 takes the first branch,
                    // while 301 or 500 takes the else branch and records the code itself.
                    if (urlConnection.getResponseCode() >= 200 && urlConnection.getResponseCode() < 300) {
                        resultObj.put(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                        resultObj.put(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                    } else {
                        resultObj.put(text.StringDecoder.decode("", ""), urlConnection.getResponseCode());
                        resultObj.put(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                    }
                    // The entry lands after onItemResult has already checked the count, so it
                    // never moves the progress; it is only sent if it arrives before submitReport
                    // runs.
                    resultArray.put(resultObj);

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Releases the connection whether or not the request or the JSON writes
                    // succeeded.
                    urlConnection.disconnect();
                }
            }
        }).start();
    }

    /**
     * Asks ReportManager for report data and, on an accepted reply, hands its nested object to
     * applyResult, which shows the result layout.
     */
    public final void loadReport() {
        if (reportManager == null) {
            reportManager = new ReportManager();
        }
        reportManager.loadOccupyRecords(mContext, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // Only a reply that JsonHelper recognizes is parsed; any other reply is
                    // ignored, leaving the loading view up until the timeout fires.
                    if (JsonHelper.isWrappedString(result.toString())) {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        String msg = jsonObject.optString(text.StringDecoder.decode("", ""));
                        Log.d(logTag, text.StringDecoder.decode("", "") + msg + text.StringDecoder.decode("", "") + result);
                        // Only one msg value leads to applyResult; any other value changes nothing
                        // on screen.
                        if (msg.equals(text.StringDecoder.decode("", ""))) {
                            FounderWeakActivity.dispatchResult(FounderWeakActivity.this, jsonObject.optJSONObject(text.StringDecoder.decode("", "")));
                        }
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // Failure is only logged, so the 20-second timeout is what finally replaces the
                // loading view.
                Log.d(logTag, text.StringDecoder.decode("", "") + errorCode + text.StringDecoder.decode("", "") + errorMsg);
            }
        });
    }

    /**
     * Sets the sign-in button to its busy text and look and makes it unclickable, so a report
     * cannot be sent twice while one is in flight.
     */
    @Override
    public void showLoading() {
        // Guards against being called before initLayoutView has bound the button.
        if (signInButton != null) {
            signInButton.setText(ImageName.getAppString(R.string.urgeneighborhood));
            signInButton.setBackgroundResource(R.drawable.dustvillage);
            signInButton.setClickable(false);
        }
    }

    /**
     * Restores the sign-in button's normal text and background and makes it clickable again.
     */
    @Override
    public void hideLoading() {
        if (signInButton != null) {
            signInButton.setText(ImageName.getAppString(R.string.bulletjoy));
            signInButton.setBackgroundResource(R.drawable.technicalperception);
            signInButton.setClickable(true);
        }
    }

    // Fired by the timeout task: stops waiting and shows the failure layout
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created while the activity is constructed, so these view updates run
            // on the main thread even though the timer fires on the Timer's own thread.
            super.handleMessage(msg);
            try {
                // Message 1 is the only one handled here, and scheduleTimeout is the only code
                // shown that sends it.
                if (msg.what == 1) {
                    // Setting this first makes any result that arrives after the timeout return
                    // early in onItemResult.
                    resultShown = true;
                    cancelTimeout();
                    loadingView.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.GONE);
                    resultFailLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Logger.error(text.StringDecoder.decode("", ""), e);
            }
        }
    };

    /**
     * Arms a single 20 000 ms timeout for the whole round, not for each URL; when it fires it
     * posts message 1 to the handler.
     */
    public void scheduleTimeout() {
        try {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread, so the UI work is handed to the handler rather
                    // than done here.
                    handler.sendEmptyMessage(1);
                }
            };
            timer.schedule(timerTask, 20000);
        } catch (Exception e) {
            // Timer.schedule throws once the timer has been cancelled, and timer is null after
            // onDestroy; either case is caught and logged here.
            Logger.error(text.StringDecoder.decode("", ""), e);
        }
    }

    /**
     * Cancels the pending timeout, if any, and clears the reference so a second call does nothing.
     */
    public void cancelTimeout() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Collects one per-URL result; when the count reaches totalCount it starts the final steps,
     * otherwise it updates the progress text.
     */
    public final void onItemResult(JSONObject json) {
        // After a timeout the round is over, so late results are neither stored nor counted.
        if (resultShown)
            return;
        resultArray.put(json);
        doneCount = resultArray.length();
        // Uses >= rather than ==, so a count that passes the total still starts the final steps.
        if (doneCount >= totalCount) {
            // The final steps are fired together without waiting on each other: the direct check
            // runs on its own thread while the report request is in flight.
            runConnectivityCheck();
            loadReport();

            RemoteConfigManager.getInstance().refreshIndices();

        } else {
            // Integer percentage, rounded down: with totalCount 20 and doneCount 5 it shows 25,
            // and with 7 of 20 it shows 35.
            int percent = (doneCount * 100) / totalCount;
            loadingView.setText(ImageName.getAppString(R.string.suddendestroy, percent + "", text.StringDecoder.decode("", "")));
        }
    }

    /**
     * Static forwarders used from the anonymous callbacks; each one just calls the matching
     * instance method.
     */
    public static void dispatchItemResult(FounderWeakActivity root, JSONObject json) {
        root.onItemResult(json);
    }

    public static void dispatchResult(FounderWeakActivity root, JSONObject object) {
        root.applyResult(object);
    }

    public static void dispatchState(FounderWeakActivity root, int state) {
        root.showStateDialog(state);
    }

    public static void dispatchSubmit(FounderWeakActivity root) {
        root.submitReport();
    }

    /**
     * Picks a status text and colors from the round's flags, fills the result views from the
     * report object, stops the timeout and shows the result layout.
     */
    public final void applyResult(JSONObject object) {

        // A clean round gets the first status; noError stays true even when replies carried
        // non-accepted msg values, because it only tracks failed requests and unparseable replies.
        if (noError) {
            statusText = ImageName.getAppString(R.string.howeverdisagree);
            titleView7.setTextColor(getResources().getColor(R.color.amongbone));
            tipsView1.setTextColor(getResources().getColor(R.color.registerdecade));
            tipsView1.setText(ImageName.getAppString(R.string.haveowner));
            tipsView1.setBackgroundColor(getResources().getColor(R.color.lesswhen));
        } else {
            // Every key read here unboxes a Boolean, so each one must have been seeded in
            // resetAndFetch; a missing key would yield null and throw.
            if (successMap.get(text.StringDecoder.decode("", "")) && successMap.get(text.StringDecoder.decode("", "")) && successMap.get(text.StringDecoder.decode("", "")) && successMap.get(text.StringDecoder.decode("", ""))
                    && successMap.get(text.StringDecoder.decode("", "")) && successMap.get(text.StringDecoder.decode("", "")) && successMap.get(text.StringDecoder.decode("", ""))
                    && successMap.get(text.StringDecoder.decode("", "")) && successMap.get(text.StringDecoder.decode("", ""))
                    && successMap.get(text.StringDecoder.decode("", ""))
                    && successMap.get(text.StringDecoder.decode("", ""))
                    && successMap.get(text.StringDecoder.decode("", ""))) {
                // Same text as the placeholder set in initViewData, used when errors happened but
                // every type still got at least one accepted reply.
                statusText = ImageName.getAppString(R.string.forwardpool);
                titleView7.setTextColor(getResources().getColor(R.color.amongbone));
                tipsView1.setTextColor(getResources().getColor(R.color.registerdecade));
                tipsView1.setText(ImageName.getAppString(R.string.haveowner));
                tipsView1.setBackgroundColor(getResources().getColor(R.color.lesswhen));
            } else {
                // At least one type had no accepted reply, so the warning text and colors are
                // used.
                statusText = ImageName.getAppString(R.string.beerwithout);
                titleView7.setTextColor(getResources().getColor(R.color.videoguarantee));
                tipsView1.setTextColor(getResources().getColor(R.color.nationalwhisper));
                tipsView1.setText(ImageName.getAppString(R.string.ancientguest));
                tipsView1.setBackgroundColor(getResources().getColor(R.color.throughdo));
            }
        }
        titleView7.setText(ImageName.getAppString(R.string.applesit, statusText));
        // Without this the 20-second timer could still fire and swap the shown results for the
        // failure layout.
        cancelTimeout();
        titleView3.setText(object.optString(text.StringDecoder.decode("", "")));
        titleView4.setText(object.optString(text.StringDecoder.decode("", "")));
        titleView6.setText(object.optString(text.StringDecoder.decode("", "")));
        loadingView.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);

        // Posts an event with an empty Bundle once results are on screen.
        EventBus.getInstance().postEvent(text.StringDecoder.decode("", ""), new Bundle());
    }

    /**
     * States 1 and 2 show a one-button dialog that closes the screen; any other state shows a
     * two-button dialog to send the report again or open support.
     */
    public final void showStateDialog(int state) {
        if (state == 1) {
            LoadingDialog dialog = MessageDialog.createDialog(
                    this,
                    "",
                    ImageName.getAppString(R.string.wealthyet),
                    ImageName.getAppString(R.string.spaceanticipate));
            dialog.setClickListener(new ButtonClickListener() {

                @Override
                public void onButtonClick(int which) {
                    // Acknowledging the dialog ends this activity.
                    finish();
                }
            });
            dialog.show();
        } else if (state == 2) {
            LoadingDialog dialog = MessageDialog.createDialog(
                    this,
                    "",
                    ImageName.getAppString(R.string.techniquefacility),
                    ImageName.getAppString(R.string.spaceanticipate));
            dialog.setClickListener(new ButtonClickListener() {

                @Override
                public void onButtonClick(int which) {
                    finish();
                }
            });
            dialog.show();
        } else {
            app.dialog5.MessageDialog.create(this,
                    "",
                    ImageName.getAppString(R.string.spendinginclude),
                    ImageName.getAppString(R.string.encouragearticle),
                    ImageName.getAppString(R.string.stomachdescribe),
                    new ButtonClickListener() {

                        @Override
                        public void onButtonClick(int which) {
                            // The positive button sends the report again through submitReport; any
                            // other button opens the default support page.
                            if (which == R.id.action_btn_pos) {
                                dispatchSubmit(FounderWeakActivity.this);
                            } else {
                                new ConfigMenuRouter().openSupportDefault(mContext);
                            }
                        }
                    }).show();
        }
    }

    /**
     * Sends statusText and the collected entries through ReportManager and turns the reply into
     * dialog state 1, 2 or 3.
     */
    public final void submitReport() {
        if (reportManager == null) {
            reportManager = new ReportManager();
        }

        // Must come before the request so the button is locked for as long as it is in flight.
        showLoading();
        reportManager.submitAppInfo(mContext, statusText, resultArray, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // Runs first on both paths, so the button is usable again whatever the reply.
                hideLoading();
                Log.d(logTag, text.StringDecoder.decode("", "") + result.toString());
                try {
                    if (JsonHelper.isWrappedString(result.toString())) {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        String resCode = jsonObject.optString(text.StringDecoder.decode("", ""));
                        Log.d(logTag, text.StringDecoder.decode("", "") + resCode);
                        // Two reply codes map to states 1 and 2; any other code, a reply that is
                        // not recognized as JSON, or a parse error all lead to state 3.
                        if (resCode.equals(text.StringDecoder.decode("", ""))) {
                            FounderWeakActivity.dispatchState(FounderWeakActivity.this, 1);
                        } else if (resCode.equals(text.StringDecoder.decode("", ""))) {
                            FounderWeakActivity.dispatchState(FounderWeakActivity.this, 2);
                        } else {
                            FounderWeakActivity.dispatchState(FounderWeakActivity.this, 3);
                        }
                    } else {
                        FounderWeakActivity.dispatchState(FounderWeakActivity.this, 3);
                    }

                } catch (Exception e) {
                    FounderWeakActivity.dispatchState(FounderWeakActivity.this, 3);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                hideLoading();
                // One specific failure code maps to state 2, the same dialog as one of the success
                // codes; every other failure maps to state 3.
                if (errorCode.equals(text.StringDecoder.decode("", ""))) {
                    FounderWeakActivity.dispatchState(FounderWeakActivity.this, 2);
                } else {
                    FounderWeakActivity.dispatchState(FounderWeakActivity.this, 3);
                }
                Log.d(logTag, text.StringDecoder.decode("", "") + errorCode + text.StringDecoder.decode("", "") + errorMsg);
            }
        });
    }

    @Override
    public int getLayoutView() {
        return R.layout.tryweigh;
    }

    @Override
    public void onClick(View v) {
        // The sign-in button sends the report, error_tips_btn2 starts a new round, and
        // error_tips_btn1 opens support.
        if (v.getId() == R.id.sign_in_button) {
            submitReport();
        } else if (v.getId() == R.id.error_tips_btn2) {
            resetAndFetch();
        } else if (v.getId() == R.id.error_tips_btn1) {
            new ConfigMenuRouter().openSupportDefault(mContext);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The task is cancelled before the timer itself; Timer.cancel also stops the timer's
        // background thread.
        cancelTimeout();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Requests every URL in pathArray with a suffix chosen by type, then reports one JSON entry
     * per URL to onItemResult, on success or failure.
     */
    public final void fetchItems(JSONArray pathArray, String type) {
        // The type names are decoded at runtime, so the lookup goes by hash code and then equality
        int typeIndex;
        switch (type.hashCode()) {
            case -2005209760:
                // A type whose hash matches but whose text differs gets -1, the same as an unknown
                // type.
                typeIndex = type.equals(text.StringDecoder.decode("", "")) ? 9 : -1;
                break;
            case -1572488324:
                typeIndex = type.equals(text.StringDecoder.decode("", "")) ? 4 : -1;
                break;
            case -1265642755:
                typeIndex = type.equals(text.StringDecoder.decode("", "")) ? 2 : -1;
                break;
            case -887423960:
                typeIndex = type.equals(text.StringDecoder.decode("", "")) ? 0 : -1;
                break;
            case -796541191:
                typeIndex = type.equals(text.StringDecoder.decode("", "")) ? 5 : -1;
                break;
            case -267678642:
                typeIndex = type.equals(text.StringDecoder.decode("", "")) ? 6 : -1;
                break;
            case 404274798:
                typeIndex = type.equals(text.StringDecoder.decode("", "")) ? 10 : -1;
                break;
            case 1068865415:
                typeIndex = type.equals(text.StringDecoder.decode("", "")) ? 1 : -1;
                break;
            case 1437735944:
                typeIndex = type.equals(text.StringDecoder.decode("", "")) ? 11 : -1;
                break;
            case 1540569493:
                typeIndex = type.equals(text.StringDecoder.decode("", "")) ? 3 : -1;
                break;
            case 1548070448:
                typeIndex = type.equals(text.StringDecoder.decode("", "")) ? 7 : -1;
                break;
            case 1887059468:
                typeIndex = type.equals(text.StringDecoder.decode("", "")) ? 8 : -1;
                break;
            default:
                typeIndex = -1;
                break;
        }
        String encodeLength;
        // Suffix groups: index 0 and index 1 each have their own suffix, 2–5 share one, 6–10 share
        // another, and 11 has its own.
        switch (typeIndex) {
            case 0:
                encodeLength = text.StringDecoder.decode("", "");
                break;
            case 1:
                encodeLength = text.StringDecoder.decode("", "");
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                encodeLength = text.StringDecoder.decode("", "");
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                encodeLength = text.StringDecoder.decode("", "");
                break;
            case 11:
                encodeLength = text.StringDecoder.decode("", "");
                break;
            default:
                // An unknown type gets no suffix, so its URLs are requested exactly as configured.
                encodeLength = "";
                break;
        }
        for (int i = 0; i < pathArray.length(); i++) {
            try {
                // optString returns an empty string for a missing element rather than throwing.
                final String secondaryUrl = pathArray.optString(i);
                String url = secondaryUrl + encodeLength;
                // Each URL has its own start time and result object, captured by its own callback.
                final long startTime = System.currentTimeMillis();
                final JSONObject resultObj = new JSONObject();
                resultObj.put(text.StringDecoder.decode("", ""), type);
                // The entry records the base URL without the suffix, so entries of one type can be
                // compared by base address.
                resultObj.put(text.StringDecoder.decode("", ""), secondaryUrl);
                // The loop index is copied to a final local so the callback can store which URL of
                // the list succeeded.
                final int position = i;
                ApiClient apiClient = ApiClient.getInstance(ImageName.getApp());
                // A GET with an empty header map and the stored user token.
                apiClient.getWithHeader(url,
                        new HashMap<String, String>(), UserPrefs.getToken(),
                        new ResultCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                // The cast sits outside the try, so the success payload must be a
                                // String for this callback to reach its dispatch.
                                String data = (String) result;
                                long endTime = System.currentTimeMillis();
                                long duration = endTime - startTime;
                                try {
                                    if (JsonHelper.isWrappedString(result.toString())) {
                                        JSONObject jsonObject = new JSONObject(result.toString());
                                        String msg = jsonObject.optString(text.StringDecoder.decode("", ""));
                                        Log.d(logTag, text.StringDecoder.decode("", "") + msg + text.StringDecoder.decode("", "") + type + text.StringDecoder.decode("", "") + secondaryUrl + text.StringDecoder.decode("", "") + encodeLength + text.StringDecoder.decode("", "") + data + text.StringDecoder.decode("", "") + duration);
                                        resultObj.put(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                                        // Three msg values count as accepted replies; any other
                                        // value is recorded in the entry but leaves successMap
                                        // unchanged.
                                        if (msg.equals(text.StringDecoder.decode("", "")) || msg.equals(text.StringDecoder.decode("", ""))
                                                || msg.equals(text.StringDecoder.decode("", ""))) {
                                            resultObj.put(text.StringDecoder.decode("", ""), msg);
                                            successMap.put(type, true);
                                            // Only the first accepted reply of a type in this
                                            // round is stored: with three URLs where index 2
                                            // answers first and then index 0, position 2 is
                                            // committed and index 0 is skipped.
                                            if (!cachedMap.containsKey(type)) {
                                                Log.d(logTag, text.StringDecoder.decode("", "") + type + text.StringDecoder.decode("", "") + secondaryUrl + text.StringDecoder.decode("", "") + position);
                                                // Stores the winning URL's index under the type name
                                                // in GTConfig.
                                                GTConfig.instance().commitInt(type, position);
                                                cachedMap.put(type, true);
                                            }
                                        } else {
                                            resultObj.put(text.StringDecoder.decode("", ""), msg);
                                        }
                                    } else {
                                        // A reply not recognized as JSON is recorded as an error
                                        // entry and clears noError, but does not mark the type as
                                        // failed in successMap.
                                        resultObj.put(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                                        resultObj.put(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                                        noError = false;
                                    }
                                    // Placed at the end of the try, so an exception above leaves
                                    // the entry without a duration; the entry is still dispatched
                                    // below.
                                    resultObj.put(text.StringDecoder.decode("", ""), duration);
                                } catch (Exception e) {

                                }
                                // Dispatched outside the try on purpose: completion is judged by
                                // count, so each request must produce exactly one call to
                                // onItemResult.
                                FounderWeakActivity.dispatchItemResult(FounderWeakActivity.this, resultObj);

                            }

                            @Override
                            public void onFailure(String errorCode, String errorMsg) {
                                long endTime = System.currentTimeMillis();
                                long duration = endTime - startTime;
                                // Three specific error codes are merged into one recorded code, so
                                // those failures look alike in the sent report.
                                String errorCode_new = errorCode;
                                if (errorCode_new.equals(text.StringDecoder.decode("", ""))
                                        || errorCode.equals(text.StringDecoder.decode("", "")) || errorCode.equals(text.StringDecoder.decode("", ""))) {
                                    errorCode_new = text.StringDecoder.decode("", "");
                                }
                                try {
                                    resultObj.put(text.StringDecoder.decode("", ""), errorCode_new);
                                    resultObj.put(text.StringDecoder.decode("", ""), text.StringDecoder.decode("", ""));
                                    resultObj.put(text.StringDecoder.decode("", ""), duration);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Any failed request clears noError, which makes applyResult fall
                                // back to checking successMap.
                                noError = false;
                                FounderWeakActivity.dispatchItemResult(FounderWeakActivity.this, resultObj);
                                Log.d(logTag, text.StringDecoder.decode("", "") + type + text.StringDecoder.decode("", "") + secondaryUrl + text.StringDecoder.decode("", "") + encodeLength + text.StringDecoder.decode("", "") + errorCode_new + text.StringDecoder.decode("", "") + errorMsg + text.StringDecoder.decode("", "") + duration);
                            }
                        });
            } catch (JSONException e) {
                // A JSON error while building an entry ends the whole loop, so later URLs in the
                // list are never requested.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Starts a new round: resets the screen and the shared state, arms the timeout, computes the
     * expected total and fires the requests for all twelve URL lists.
     */
    public final void resetAndFetch() {
        loadingView.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        resultFailLayout.setVisibility(View.GONE);
        // Both flags must be reset before any callback can arrive, or a new round would inherit
        // the last round's timeout or error state.
        resultShown = false;
        noError = true;
        // Armed before any request is sent, so the 20-second limit covers the whole round.
        scheduleTimeout();
        // New collections each round; because cachedMap is also new, a winning index can be stored
        // again in every round.
        resultArray = new JSONArray();
        successMap = new ConcurrentHashMap<>();
        cachedMap = new ConcurrentHashMap<>();
        // Must cover the same twelve arrays passed to fetchItems below: for example, lengths
        // summing to 20 mean onItemResult starts the final steps at its 20th result.
        totalCount = RemoteConfigManager.getInstance().firstUrls.length() + RemoteConfigManager.getInstance().secondUrls.length() + RemoteConfigManager.getInstance().seventhUrls.length() + RemoteConfigManager.getInstance().thirdUrls.length()
                + RemoteConfigManager.getInstance().fourthUrls.length() + RemoteConfigManager.getInstance().fifthUrls.length() + RemoteConfigManager.getInstance().sixthUrls.length() + RemoteConfigManager.getInstance().ninthUrls.length()
                + RemoteConfigManager.getInstance().eighthUrls.length() + RemoteConfigManager.getInstance().tenthUrls.length() + RemoteConfigManager.getInstance().eleventhUrls.length() + RemoteConfigManager.getInstance().twelfthUrls.length();
        doneCount = 0;
        // Seeds all twelve type flags as false so applyResult can read every key; a flag turns
        // true only when that type gets an accepted reply.
        successMap.put(text.StringDecoder.decode("", ""), false);
        successMap.put(text.StringDecoder.decode("", ""), false);
        successMap.put(text.StringDecoder.decode("", ""), false);
        successMap.put(text.StringDecoder.decode("", ""), false);
        successMap.put(text.StringDecoder.decode("", ""), false);
        successMap.put(text.StringDecoder.decode("", ""), false);
        successMap.put(text.StringDecoder.decode("", ""), false);
        successMap.put(text.StringDecoder.decode("", ""), false);
        successMap.put(text.StringDecoder.decode("", ""), false);
        successMap.put(text.StringDecoder.decode("", ""), false);
        successMap.put(text.StringDecoder.decode("", ""), false);
        successMap.put(text.StringDecoder.decode("", ""), false);

        // Requests start right away, one fetchItems call per URL list; the total above is already
        // set before any callback can run.
        fetchItems(RemoteConfigManager.getInstance().firstUrls, text.StringDecoder.decode("", ""));
        fetchItems(RemoteConfigManager.getInstance().secondUrls, text.StringDecoder.decode("", ""));
        fetchItems(RemoteConfigManager.getInstance().seventhUrls, text.StringDecoder.decode("", ""));
        fetchItems(RemoteConfigManager.getInstance().thirdUrls, text.StringDecoder.decode("", ""));
        fetchItems(RemoteConfigManager.getInstance().fourthUrls, text.StringDecoder.decode("", ""));
        fetchItems(RemoteConfigManager.getInstance().fifthUrls, text.StringDecoder.decode("", ""));
        fetchItems(RemoteConfigManager.getInstance().sixthUrls, text.StringDecoder.decode("", ""));
        fetchItems(RemoteConfigManager.getInstance().ninthUrls, text.StringDecoder.decode("", ""));
        fetchItems(RemoteConfigManager.getInstance().eighthUrls, text.StringDecoder.decode("", ""));
        fetchItems(RemoteConfigManager.getInstance().tenthUrls, text.StringDecoder.decode("", ""));
        fetchItems(RemoteConfigManager.getInstance().eleventhUrls, text.StringDecoder.decode("", ""));
        fetchItems(RemoteConfigManager.getInstance().twelfthUrls, text.StringDecoder.decode("", ""));
    }
}
