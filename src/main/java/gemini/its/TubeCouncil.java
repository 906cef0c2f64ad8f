/*
 * Receives two kinds of server callbacks, switches on a numeric operation or message id, loads or
 * updates data through the request, order, rank, config and idle singletons, and republishes the
 * results on the event bus as Bundles or plain values. Many results are posted as sticky events,
 * so subscribers that register later still receive the most recent one. One shared instance holds
 * a map from sequence numbers, stored as strings, to tags: addSeqList fills it, the 7000 and 7001
 * branches read it to pick which event to post, and 7000 removes the entry. Work that touches the
 * UI goes to the current activity's UI thread, usually only when that activity exists and is not
 * finishing. subscribe registers a foreground/background receiver that switches idle tracking and
 * the online status, and unsubscribe removes that receiver.
 */
package gemini.its;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import anyway.itself.BoyfriendSlide;

import app.history.BaseActivity;

import log.buffer.LogBuffer;

import build.flags.BuildFlags;

import app.core.OrderCache;

import com.base.common.ConfigUtil;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;
import com.networkbench.agent.impl.NBSAppAgent;

import complicated.ought.neither.stuff.FlySafe;

import cookie.self.association.remaining.LapWorried;

import definitely.clothing.system.cable.HearingUltimately;

import app.ui2.LoadingDialog;

import drawing.strip.type.united.GainFor;

import establishment.teenager.seven.CornJoinActivity;

import event.bus.EventBus;

import explanation.basically.rely.photo.AttorneyEveryone;

import gene.oven.shelf.IrishBalance;

import com.base.common.CommonDialog2;

import app.json.JsonHelper;

import logging.Logger;

import app.dialog3.MessageDialog;

import app.network.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import partly.option.fly.upon.BombingLeadershipActivity;
import partly.option.primary.overlook.TouristCryActivity;

import popup.WaitingDialog;

import app.queue.PlaybackQueue;

import remember.appropriate.none.continued.FamousDearReceiver;

import app.net2.RemoteConfigManager;

import request.RequestManager2;

import app.settings.AppSettings;

import session.idle.IdleMonitor;

import app.storage2.FileStore;
import app.storage2.RankCache;

import supposed.character.brief.bus.ReflectAgainActivity;
import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import app.trade2.TradeManager;

/**
 * Callback sink for the FlySafe base type: both onServerResponse overloads override it. Callers
 * normally reach it through instance(), so seqList and mContent are shared by every response
 * handled.
 */
public class TubeCouncil extends FlySafe {
    /**
     * Text for the confirm dialog in the 1000 branch. It is written on the calling thread and read
     * later inside the posted Runnable, so a second 1000 message that arrives before the Runnable
     * runs replaces the text that gets shown.
     */
    public String mContent = "";
    public static int curSeq = 100;
    /**
     * Keyed by the decimal string of a sequence number, so seq 42 is stored under "42". The value
     * is the tag that decides how the 7000 and 7001 responses for that sequence are routed. It is
     * a plain HashMap with no locking.
     */
    public HashMap<String, String> seqList = new HashMap<String, String>();
    public static int mainNum = 0;
    /**
     * Created lazily by instance(). It is public, so code can also read it directly and get null
     * before the first instance() call.
     */
    public static TubeCouncil instance;

    /**
     * The same receiver object is passed to register in subscribe and to unregister in
     * unsubscribe, so the two calls refer to one registration.
     */
    public FamousDearReceiver mReceiver = new FamousDearReceiver();

    /**
     * Reached only from message 9002. It hops to the current activity's UI thread and then
     * schedules setConfigPresenter after a random delay. Nothing happens when no activity is
     * current or it is finishing.
     */
    private void UploadConfigFile() {
        final BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        if (null != activity && !activity.isFinishing()) {
            // The Handler is created inside run so that it binds to the main thread's looper. A
            // no-argument Handler needs a looper on the creating thread, and runOnUiThread
            // guarantees one.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // nextInt(60000) gives a delay from 0 to 59,999 ms, so the call fires at
                        // some point within the next minute. Any exception while scheduling is
                        // swallowed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Uses the activity captured when UploadConfigFile was called,
                                // together with the application object from ImageName.
                                ImageName.getApp().setConfigPresenter(activity, true, null);
                            }
                        }, new Random().nextInt(60000));
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Packs id, code and content under three decoded keys. Most message branches use it to send
     * the triple (seq, serverActId, response). Each call returns a fresh Bundle, so every post
     * carries its own object.
     */
    private synchronized Bundle bundleRxBus(int id, int code, String content) {
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.get("", ""), id);
        bundle.putInt(StringDecoder.get("", ""), code);
        bundle.putString(StringDecoder.get("", ""), content);
        return bundle;
    }

    /**
     * The first call creates the shared object, and later calls return it. The null check and the
     * creation are not under a lock.
     */
    public static TubeCouncil instance() {
        if (instance == null) {
            instance = new TubeCouncil();
        }
        return instance;
    }

    /**
     * Records the tag for a sequence before its 7000 or 7001 response arrives. A second put with
     * the same key replaces the earlier tag. The key and value are logged at debug level.
     */
    public void addSeqList(String key, String value) {
        Logger.debug(StringDecoder.get("", "") + key + StringDecoder.get("", "") + value);
        seqList.put(key, value);
    }

    /**
     *
     * @param details 信息
     * @param bizType 业务类型
     */
    public void getNoticWran(Bundle details, final int bizType) {
        // Copied to a final local so the anonymous Runnable can capture it.
        final Bundle bundle = details;
        // Hands the bundle and business type to the current activity's own getNoticWran on the UI
        // thread. It does nothing when no activity is current or it is finishing. Message 9001
        // calls it with bizType 1 and message 40004 with bizType 2.
        final BaseActivity  activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        if (null != activity && !activity.isFinishing()) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A failure inside the activity's handler is logged by message and not
                        // rethrown, so the posted Runnable cannot crash the UI thread.
                        activity.getNoticWran(activity, bundle, bizType);
                    } catch (Exception e) {
                        Logger.info(StringDecoder.get("", "") + e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Operation callbacks. Only opIds 10001, 10002 and 10005 are handled; each of them ends by
     * adding taskId and bizType and posting the bundle. Any other opId falls out of the switch
     * with nothing posted.
     */
    @Override
    public void onServerResponse(int opId, int taskId, Object reqCtx, int bizType, int rspCode) {
        // One Bundle per callback, filled only by the matching case.
        Bundle bundle = new Bundle();
        switch (opId) {
            case 10001: {
                // When reqCtx is not an AttorneyEveryone, the else branch only logs, and the
                // bundle carries just taskId and bizType.
                if (reqCtx instanceof AttorneyEveryone) {
                    AttorneyEveryone everyone = (AttorneyEveryone) reqCtx;
                    // Both balance objects are put into the bundle even when the loads below are
                    // skipped. In that case subscribers receive the freshly constructed objects.
                    IrishBalance balance = new IrishBalance();
                    IrishBalance balance1 = new IrishBalance();

                    Logger.info(StringDecoder.get("", "") + opId + StringDecoder.get("", "") + everyone.uiCodeID
                            + StringDecoder.get("", "") + everyone.uiInterval + StringDecoder.get("", "") + everyone.uiParam
                            + StringDecoder.get("", "") + everyone.uiStartTime + StringDecoder.get("", "") + everyone.nShNum
                            + StringDecoder.get("", "") + bizType + StringDecoder.get("", "") + rspCode);
                    // Passed to loadOrders as an out-parameter. Its final size drives the slide
                    // below.
                    ArrayList subTickers = new ArrayList<>();
                    RequestManager2.getInstance().loadOrders(everyone.uiCodeID, everyone.uiInterval, everyone.uiParam, everyone.uiStartTime, everyone.nShNum,  subTickers);

                    // Slide and balances are loaded only when nShNum is non-zero and either
                    // bizType is 0 or uiAppend is 0. For example, nShNum 5, bizType 1 and uiAppend
                    // 1 skips them, while nShNum 5 with bizType 0 loads them.
                    if (everyone.nShNum != 0 && (bizType == 0 || everyone.uiAppend == 0)) {
                        Logger.info(StringDecoder.get("", "") + subTickers.size());
                        // An empty ticker list also skips the loads, so an empty result never
                        // produces a slide.
                        if (subTickers.size() > 0) {
                            // The count is passed negated: 30 tickers give -30. The last argument
                            // is 1 here, whereas messages 12000 and 12001 pass 0.
                            BoyfriendSlide slide = TradeManager.getInstance().createSlide(everyone.uiCodeID,
                                    -subTickers.size(), everyone.uiStartTime, 1);
                            // The balance loaded by name is reset straight after loading and
                            // before balance1 is filled by URL, so the bundle carries balance in
                            // whatever state reset leaves it.
                            RequestManager2.getInstance().loadBalance(AppSettings.getInstance().getName(), balance, 0);
                            balance.reset();

                            RequestManager2.getInstance().loadBalance(AppSettings.getInstance().getUrl(), balance1, 0);
                            // The slide is present only when tickers were loaded, so subscribers
                            // must cope with it being absent.
                            bundle.putSerializable(StringDecoder.get("", ""), slide);
                        }
                    }

                    bundle.putSerializable(StringDecoder.get("", ""), everyone);
                    bundle.putSerializable(StringDecoder.get("", ""), balance);

                    bundle.putSerializable(StringDecoder.get("", ""), balance1);
                    bundle.putSerializable(StringDecoder.get("", ""), subTickers);
                } else {
                    Logger.info(StringDecoder.get("", "") + opId + StringDecoder.get("", "") + taskId + StringDecoder.get("", "") + bizType);
                }
                // taskId and bizType are added on every path, including the unexpected-reqCtx
                // path, so receivers can always match the response to its request.
                bundle.putInt(StringDecoder.get("", ""), taskId);
                bundle.putInt(StringDecoder.get("", ""), bizType);
                EventBus.getInstance().postEvent(StringDecoder.get("", ""), bundle);
                break;
            }
            // Loads records for the code and start time into a fresh list, then serializes the
            // request context and the list into the bundle.
            case 10002: {
                if (reqCtx instanceof AttorneyEveryone) {
                    AttorneyEveryone everyone = (AttorneyEveryone) reqCtx;
                    ArrayList recordList = new ArrayList<>();
                    RequestManager2.getInstance().loadRecords(everyone.uiCodeID, everyone.uiStartTime,  recordList);
                    Logger.info(StringDecoder.get("", "") + recordList.size());
                    bundle.putSerializable(StringDecoder.get("", ""), everyone);
                    bundle.putSerializable(StringDecoder.get("", ""), recordList);
                } else {
                    Logger.info(StringDecoder.get("", "") + opId + StringDecoder.get("", "") + taskId + StringDecoder.get("", "") + bizType);
                }

                bundle.putInt(StringDecoder.get("", ""), taskId);
                bundle.putInt(StringDecoder.get("", ""), bizType);
                EventBus.getInstance().postEvent(StringDecoder.get("", ""), bundle);

                break;
            }
            // Logging only. The posted bundle holds just taskId and bizType, whatever reqCtx is.
            case 10005: {
                Logger.info(StringDecoder.get("", "") + opId + StringDecoder.get("", "") + bizType + StringDecoder.get("", "") + rspCode);
                if (reqCtx instanceof AttorneyEveryone) {
                    AttorneyEveryone everyone = (AttorneyEveryone) reqCtx;
                    Logger.info(StringDecoder.get("", "") + opId + StringDecoder.get("", "") + everyone.uiCodeID
                            + StringDecoder.get("", "") + everyone.uiInterval + StringDecoder.get("", "") + everyone.uiParam
                            + StringDecoder.get("", "") + everyone.uiStartTime
                            + StringDecoder.get("", "") + everyone.nShNum + StringDecoder.get("", "") + bizType + StringDecoder.get("", "") + rspCode);
                } else {
                    Logger.info(StringDecoder.get("", "") + opId + StringDecoder.get("", "") + taskId + StringDecoder.get("", "") + bizType);
                }
                bundle.putInt(StringDecoder.get("", ""), taskId);
                bundle.putInt(StringDecoder.get("", ""), bizType);
                EventBus.getInstance().postEvent(StringDecoder.get("", ""), bundle);
                break;
            }
        }
    }

    /**
     * Message callbacks keyed by messageId. What seq, serverActId and envelopId mean differs per
     * case. The default case sits before 1000 in the source, but switch matching ignores position,
     * so 1000 is still handled.
     */
    @Override
    public void onServerResponse(int messageId, int seq, int serverActId, int envelopId, String response) {
        switch(messageId){
            // Log only; nothing is cached or posted.
            case 20016: {
                Logger.info(StringDecoder.get("", "") + response + StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId);
                break;
            }
            // Also appended to the log buffer. Remote config is applied with flag false only when
            // the response is non-empty and wrapped, keyed by seq as a string. The break placed
            // after the closing brace behaves the same as one inside it.
            case 20015: {
                Logger.info(StringDecoder.get("", "") + response + StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId);
                LogBuffer.getInstance().append(StringDecoder.get("", "") + response + StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId, false, true);
                if (!TextUtils.isEmpty(response) && JsonHelper.isWrappedString(response)) {
                    RemoteConfigManager.getInstance().applyRemoteConfig("" + seq, response, false);
                }
            }break;
            // Config is applied with flag true only when serverActId is 1 and the response is
            // wrapped. Anything else, for example serverActId 2 with valid JSON, is posted as a
            // plain triple instead.
            case 20014: {
                Logger.info(StringDecoder.get("", "") + response + StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId);
                LogBuffer.getInstance().append(StringDecoder.get("", "") + response + StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId, false, true);
                if (serverActId == 1 && JsonHelper.isWrappedString(response)) {
                    RemoteConfigManager.getInstance().applyRemoteConfig("" + seq, response, true);
                } else {
                    EventBus.getInstance().postEvent(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));
                }
                break;
            }
            // The flag for seq is set before the event is posted, so the flag is already set by
            // the time the post happens.
            case 13000: {
                Logger.info(StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId + StringDecoder.get("", "") + response);
                OrderCache.getInstance().setFlagOn(seq);
                EventBus.getInstance().postEvent(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));
                break;
            }
            // Loads the same balance pair as operation 10001, reset order included. The slide
            // count is the playback queue size negated, so 12 items give -12, with start time 0
            // and last argument 0.
            case 12000: {
                IrishBalance balance = new IrishBalance();
                IrishBalance balance1 = new IrishBalance();
                RequestManager2.getInstance().loadBalance(AppSettings.getInstance().getName(), balance, 0);
                balance.reset();
                RequestManager2.getInstance().loadBalance(AppSettings.getInstance().getUrl(), balance1, 0);
                BoyfriendSlide slide = TradeManager.getInstance().createSlide(seq,
                        -PlaybackQueue.getInstance().getItemCount(), 0, 0);
                Logger.info(StringDecoder.get("", "") + messageId + StringDecoder.get("", "") + seq);
                // Built by hand because bundleRxBus can only hold the three scalar fields, not the
                // serialized balance and slide objects.
                Bundle bundle1 = new Bundle();
                bundle1.putInt(StringDecoder.get("", ""), seq);
                bundle1.putInt(StringDecoder.get("", ""), serverActId);
                bundle1.putString(StringDecoder.get("", ""), response);
                bundle1.putSerializable(StringDecoder.get("", ""), balance);
                bundle1.putSerializable(StringDecoder.get("", ""), balance1);
                bundle1.putSerializable(StringDecoder.get("", ""), slide);
                EventBus.getInstance().postEvent(StringDecoder.get("", ""), bundle1);
                break;
            }
            // Gain is loaded for seq using the active type's code. The slide is built the same way
            // as for 12000, from the negated playback queue size.
            case 12001: {
                GainFor gain = new GainFor();
                RequestManager2.getInstance().loadGain(seq, AppSettings.getInstance().getActiveType().getCode(), 0, gain);
                BoyfriendSlide slide = TradeManager.getInstance().createSlide(seq,
                        -PlaybackQueue.getInstance().getItemCount(), 0, 0);
                Bundle bundle1 = new Bundle();
                bundle1.putInt(StringDecoder.get("", ""), seq);
                bundle1.putInt(StringDecoder.get("", ""), serverActId);
                bundle1.putSerializable(StringDecoder.get("", ""), gain);
                bundle1.putSerializable(StringDecoder.get("", ""), slide);
                EventBus.getInstance().postEvent(StringDecoder.get("", ""), bundle1);
                break;
            }
            // Tick data for seq is loaded into a new object and posted without any logging.
            case 12002: {
                HearingUltimately hearingUltimately = new HearingUltimately();
                RequestManager2.getInstance().loadTick(seq,  hearingUltimately);
                Bundle bundle1 = new Bundle();
                bundle1.putInt(StringDecoder.get("", ""), seq);
                bundle1.putInt(StringDecoder.get("", ""), serverActId);
                bundle1.putSerializable(StringDecoder.get("", ""), hearingUltimately);
                EventBus.getInstance().postEvent(StringDecoder.get("", ""), bundle1);
                break;
            }
            // Forwards the triple unchanged as a normal, non-sticky event.
            case 10004: {
                Logger.info(messageId + StringDecoder.get("", "") + response + StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId);
                EventBus.getInstance().postEvent(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));
                break;
            }
            // Same as 10004, but only messageId and seq are logged.
            case 10003: {
                Logger.info(StringDecoder.get("", "") + messageId + StringDecoder.get("", "") + seq);
                EventBus.getInstance().postEvent(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));
                break;
            }
            // Forwarded as a sticky event, so a subscriber that registers later still receives the
            // latest 9004 triple.
            case 9004: {
                Logger.info(messageId + StringDecoder.get("", "") + response + StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId);
                EventBus.getInstance().postSticky(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));
                break;
            }
            // The response is written to the base directory under the configured time server URL
            // name, but only when it is longer than one character and wrapped. Nothing is posted.
            case 9003:{
                if(null != response && response.length() > 1 && JsonHelper.isWrappedString(response)){
                    FileStore.writeToBaseDir(ConfigUtil.instance().timeServerUrl,response);
                }
                break;
            }
            // Config upload is triggered only when seq equals the SDK version reported by
            // BuildFlags and flag three is on. Otherwise this case only logs.
            case 9002:{
                Logger.info(messageId + StringDecoder.get("", "") + response + StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId);
                if (seq == BuildFlags.getSdkVersion() && ConfigUtil.instance().isFlagThreeOn()) {
                   UploadConfigFile();
                }
                break;
            }
            // Routed to the activity's own handler with bizType 1 rather than onto the bus.
            case 9001: {
                getNoticWran(bundleRxBus(seq, serverActId, response), 1);
                break;
            }
            // The idle monitor records seq only when serverActId is 0. Other values are ignored.
            case 8005: {
                if (serverActId == 0){
                    IdleMonitor.getInstance().recordEvent(seq);
                }
                break;
            }

            // seq 0 means the secondary view is shown (true); any other seq means false. The same
            // boolean is posted on the bus. getState is called and its result is not used.
            case 8001: {
                Logger.debug(StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId);
                if (seq == 0) {
                    EventBus.getInstance().postEvent(StringDecoder.get("", ""), true);
                    IdleMonitor.getInstance().setSecondaryShown(true);
                } else {
                    EventBus.getInstance().postEvent(StringDecoder.get("", ""), false);
                    IdleMonitor.getInstance().setSecondaryShown(false);
                }
                GTConfig.instance().getState();
                break;
            }
            // Mirrors 8001 for the primary view. On seq 0 the selected ids are cleared first. On
            // any other seq the full triple is posted as well.
            case 8000: {
                Logger.debug(StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId);
                if (seq == 0) {
                    OrderCache.getInstance().clearSelectedIds();
                    EventBus.getInstance().postEvent(StringDecoder.get("", ""), true);
                    IdleMonitor.getInstance().setPrimaryShown(true);
                } else {
                    EventBus.getInstance().postEvent(StringDecoder.get("", ""), false);
                    IdleMonitor.getInstance().setPrimaryShown(false);
                    EventBus.getInstance().postEvent(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));
                }

                break;
            }

            // Routes by the tag stored for seq. Three tags each get a sticky post. Then, if seq
            // has a tag, one non-sticky post follows, and its kind is chosen by the tag. If seq
            // has no tag and serverActId is 39, an order-fail dialog is shown. Unlike 7000, this
            // case never removes the seqList entry.
            case 7001: {
                Logger.info(StringDecoder.get("", "") + messageId + StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId + StringDecoder.get("", "") + seqList.get("" + seq) + StringDecoder.get("", "") + envelopId + StringDecoder.get("", "") + response);
                if (StringDecoder.get("", "").equals(seqList.get(""+seq))){
                    EventBus.getInstance().postSticky(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));
                } else if (StringDecoder.get("", "").equals(seqList.get(""+seq))){
                    EventBus.getInstance().postSticky(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));
                } else if (StringDecoder.get("", "").equals(seqList.get(""+seq))){
                    EventBus.getInstance().postSticky(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));
                }
                // The equals calls below run on the stored value only after containsKey confirms
                // that the key exists.
                if (seqList.containsKey("" + seq)) {
                    if (seqList.get("" + seq).equals(StringDecoder.get("", ""))) {
                        EventBus.getInstance().postEvent(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));
                    } else if (!seqList.get("" + seq).equals(StringDecoder.get("", ""))
                            && !seqList.get("" + seq).equals(StringDecoder.get("", ""))) {
                        EventBus.getInstance().postEvent(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));
                    } else {
                        // Built by hand because this event carries envelopId in place of the
                        // response string, and bundleRxBus has no slot for it.
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt(StringDecoder.get("", ""), seq);
                        bundle1.putInt(StringDecoder.get("", ""), serverActId);
                        bundle1.putInt(StringDecoder.get("", ""), envelopId);
                        EventBus.getInstance().postEvent(StringDecoder.get("", ""), bundle1);
                    }
                } else if (serverActId == 39) {
                    final BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
                    if (null != activity) {
                        Logger.info(StringDecoder.get("", "") + activity.isMainThread());
                        // Requires the activity to be resumed as well as not finishing, so the
                        // dialog is never posted to a paused activity.
                        if (!activity.isFinishing() && activity.isResumed) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        activity.showOrderFailDialog();
                                    } catch (Exception e) {
                                        Logger.info(StringDecoder.get("", "") + e.getMessage());
                                    }
                                }
                            });
                        }
                    }
                }
                break;
            }
            // One tag posts the triple with its code forced to 0 and keeps the seqList entry.
            // Every other tag parses the response into a LapWorried, falls back to a cache lookup
            // when that gives no data, clears a copy, removes the entry and posts the result as a
            // Parcelable.
            case 7000: {
                Logger.info(StringDecoder.get("", "") + messageId + StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId + StringDecoder.get("", "") + seqList.get("" + seq) + StringDecoder.get("", "") + response);
                if (StringDecoder.get("", "").equals(seqList.get("" + seq))){
                    EventBus.getInstance().postEvent(StringDecoder.get("", ""), bundleRxBus(seq, 0, response));
                } else {
                    LapWorried code = null;
                    // If the JSONObject constructor throws, code stays null. If fillNested throws,
                    // code is the new object it was already set to and may hold no data. Both
                    // cases lead to the cache fallback.
                    if (JsonHelper.isWrappedString(response)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            code = new LapWorried();
                            JsonHelper.fillNested(code, jsonObject);
                        } catch (Exception e) {
                        }
                    }
                    // The cache lookup by serverActId is picked by tag: the primary list, the
                    // secondary list, or history by id. An unknown tag only logs, and code stays
                    // as it was.
                    if (null == code || !code.hasData()) {
                        if (StringDecoder.get("", "").equals(seqList.get("" + seq))){
                            code = OrderCache.getInstance().findInPrimary(serverActId);
                        } else if (StringDecoder.get("", "").equals(seqList.get("" + seq))){
                            code = OrderCache.getInstance().findInSecondary(serverActId);
                        } else if (StringDecoder.get("", "").equals(seqList.get("" + seq))){
                            code = OrderCache.getInstance().findInHistoryById(serverActId);
                        } else if (StringDecoder.get("", "").equals(seqList.get("" + seq))){
                            code = OrderCache.getInstance().findInPrimary(serverActId);
                        } else if (StringDecoder.get("", "").equals(seqList.get("" + seq))){
                            code = OrderCache.getInstance().findInSecondary(serverActId);
                        } else {
                            Logger.debug(StringDecoder.get("", "") + seqList.get("" + seq));
                        }
                    }
                    // Starts as an empty object, so the Parcelable in the bundle is never null.
                    // When code was found, clear is applied to the result of copy() rather than to
                    // code itself.
                    LapWorried byeFlag = new LapWorried();
                    if (null != code) {
                        byeFlag = code.copy();
                    } else {
                        Logger.debug(StringDecoder.get("", ""));
                    }
                    byeFlag.clear();
                    // Removed on every path of this branch, so a repeated 7000 for the same seq
                    // finds no tag and takes the final log-only fallback.
                    removeSeqList(""+seq);
                    Bundle bundle = new Bundle();
                    bundle.putInt(StringDecoder.get("", ""), seq);
                    bundle.putInt(StringDecoder.get("", ""), serverActId);
                    bundle.putParcelable(StringDecoder.get("", ""), byeFlag);
                    EventBus.getInstance().postEvent(StringDecoder.get("", ""), bundle);
                }
                break;
            }

            // Only the first array element is used. It goes to updateItem keyed by an int field
            // read with optInt, which gives 0 when the field is absent. The payload is null when
            // the response is not wrapped, the array is empty, parsing throws, or updateItem
            // returns null, so subscribers must accept null.
            case 5006: {
                Object byeFlag = null;
                if (JsonHelper.isWrappedString(response)) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() > 0){
                            JSONObject root = jsonArray.getJSONObject(0);
                            LapWorried copied = OrderCache.getInstance().updateItem(root.optInt(StringDecoder.get("", "")), root);
                            if (null != copied) {
                                byeFlag = copied.copy();
                            }
                        }
                    } catch (Exception e){}
                }
                EventBus.getInstance().postEvent(StringDecoder.get("", ""), byeFlag);
                break;
            }
            // Items are loaded, the per-seq flag is set, then a fixed flag is set. refreshIfReady
            // runs only after both flag writes, so it sees them. The triple is posted sticky on
            // every path.
            case 5005:{
                Logger.info(StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId + StringDecoder.get("", ""));
                if (JsonHelper.isWrappedString(response)) {
                    OrderCache.getInstance().loadItems(response);
                }
                if (!OrderCache.getInstance().isFlagSet(""+seq)){
                    OrderCache.getInstance().putFlag(""+seq, true);
                }
                OrderCache.getInstance().putFlag(StringDecoder.get("", ""), true);
                OrderCache.getInstance().refreshIfReady();
                EventBus.getInstance().postSticky(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));
                break;
            }
            // Child ids are loaded, and the per-seq flag is set as soon as any element has a
            // non-zero value for the decoded key. For example, [{k:0},{k:3}] sets it at index 1,
            // and the loop stops there. A non-object element throws, and the catch ends the scan.
            case 5001:{
                Logger.info(StringDecoder.get("", "") + seq + StringDecoder.get("", ""));
                if (null != response && JsonHelper.isWrappedString(response)) {
                    OrderCache.getInstance().loadChildIds(seq, response);
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() > 0) {
                            for (int index = 0; index < jsonArray.length(); index++) {
                                if (jsonArray.optJSONObject(index).getInt(StringDecoder.get("", "")) != 0) {
                                    OrderCache.getInstance().putFlag(""+seq, true);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e){}
                }
                // The sticky post happens only when seq is 14 and a fixed flag is already set, so
                // other sequences update the cache silently.
                if (seq == 14 && OrderCache.getInstance().isFlagSet(StringDecoder.get("", ""))) {
                    EventBus.getInstance().postSticky(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));
                }
                break;
            }
            // Both ids share this body. The cached profile object is posted sticky even when the
            // response is not wrapped, so subscribers still get the existing profile.
            case 6003:
            case 6002: {
                if (JsonHelper.isWrappedString(response)) {
                    OrderCache.getInstance().loadProfile(response);
                }
                EventBus.getInstance().postSticky(StringDecoder.get("", ""), OrderCache.getInstance().profile);
                break;
            }

            // Like 5006, but it uses updateOrAddItem and posts its return value directly. The post
            // sits inside the wrapped check, so an unwrapped response posts nothing at all, while
            // a parse failure posts null.
            case 5002:{
                Logger.info(StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId + StringDecoder.get("", "") + response);

                Object byeFlag = null;
                if (JsonHelper.isWrappedString(response)) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() > 0) {
                            JSONObject root = jsonArray.getJSONObject(0);
                            byeFlag = OrderCache.getInstance().updateOrAddItem(root.optInt(StringDecoder.get("", "")), root);
                        }
                    } catch (Exception e){}
                    EventBus.getInstance().postEvent(StringDecoder.get("", ""), byeFlag);
                }

                break;
            }

            // Both ids remove the secondary item for seq and post the triple sticky.
            case 4004:
            case 4006: {
                Logger.info(StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId + StringDecoder.get("", ""));

                OrderCache.getInstance().removeSecondaryItem(seq);

                EventBus.getInstance().postSticky(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));

                break;
            }
            // Bulk update of secondary items. The sticky triple is posted even when the response
            // is not wrapped.
            case 4005: {
                if (JsonHelper.isWrappedString(response)) {
                    OrderCache.getInstance().updateSecondaryItems(response);
                }

                EventBus.getInstance().postSticky(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));

                break;
            }
            // Single secondary item update. The sticky post happens regardless of response
            // validity.
            case 4002: {
                Logger.info(StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId + StringDecoder.get("", "")
                        + response);

                if (JsonHelper.isWrappedString(response)) {
                    OrderCache.getInstance().updateSecondaryItem(response);
                }

                EventBus.getInstance().postSticky(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));

                break;
            }
            // Adds one secondary item from the response, then posts sticky.
            case 4003: {
                Logger.info(StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId + StringDecoder.get("", "")
                        + response);

                if (JsonHelper.isWrappedString(response)) {
                    OrderCache.getInstance().addSecondaryItem(response);
                }

                EventBus.getInstance().postSticky(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));

                break;
            }
            // The secondary list is replaced, or cleared when the response is not wrapped, so
            // stale entries never survive a bad reply. The loaded flag is set on either path.
            case 4001:{
                Logger.info(StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId + StringDecoder.get("", ""));

                if (JsonHelper.isWrappedString(response)) {
                    OrderCache.getInstance().loadSecondaryList(response);
                }else {
                    OrderCache.getInstance().secondaryList.clear();
                }
                OrderCache.getInstance().putFlag(StringDecoder.get("", ""), true);
                EventBus.getInstance().postSticky(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));

                break;
            }
            // When wrapped, the new history item is posted sticky on its own first. The triple is
            // then posted sticky on every path.
            case 3005:{
                Logger.info(StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId
                        + StringDecoder.get("", "") + response);
                if (JsonHelper.isWrappedString(response)) {
                    LapWorried newFlag = OrderCache.getInstance().addHistoryItem(response);
                    EventBus.getInstance().postSticky(StringDecoder.get("", ""), newFlag);
                }

                EventBus.getInstance().postSticky(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));
                break;
            }
            // Same pattern as 4001, applied to the history list.
            case 3004:{
                Logger.info(StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId
                        + StringDecoder.get("", ""));
                if (JsonHelper.isWrappedString(response)) {
                    OrderCache.getInstance().loadHistory(response);
                }else {
                    OrderCache.getInstance().historyList.clear();
                }
                OrderCache.getInstance().putFlag(StringDecoder.get("", ""), true);
                EventBus.getInstance().postSticky(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));

                break;
            }
            // The parsed item is always added to the pending list. Order tips are shown only when
            // a decoded int field equals 2, 4, 0x10 (16), 0x20 (32), 0x40 (64) or 0xa0 (160); for
            // example, a value of 8 adds the item but shows no tip.
            case 3003:{
                Logger.info(StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId
                        + StringDecoder.get("", "") + response);

                if (JsonHelper.isWrappedString(response)) {
                    try {
                        JSONObject root = new JSONObject(response);
                        final LapWorried newFlag = new LapWorried();
                        JsonHelper.fillNested(newFlag, root);
                        OrderCache.getInstance().addPendingItem(newFlag);
                        Logger.info(StringDecoder.get("", "") + newFlag.getInt(StringDecoder.get("", "")));
                        if (newFlag.getInt(StringDecoder.get("", "")) == 2 || newFlag.getInt(StringDecoder.get("", "")) == 4 || newFlag.getInt(StringDecoder.get("", ""))== 0x10 || newFlag.getInt(StringDecoder.get("", "")) == 0x20 || newFlag.getInt(StringDecoder.get("", "")) == 0x40 || newFlag.getInt(StringDecoder.get("", "")) == 0xa0) {
                            final BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
                            if (null != activity && !activity.isFinishing()) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The config flags are set on the UI thread after the tips
                                        // are shown, so they change only when the Runnable
                                        // actually runs.
                                        activity.showOrderTips(activity, newFlag);
                                        GTConfig.instance().flagE = true;
                                        GTConfig.instance().setFlagFor(StringDecoder.get("", ""), true);
                                    }
                                });

                            }
                        }
                    }catch (Exception e){}
                }
                EventBus.getInstance().postSticky(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));

                break;
            }
            // Same pattern as 4001, applied to the pending list.
            case 3001: {
                Logger.info(StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId
                        + StringDecoder.get("", ""));
                if (JsonHelper.isWrappedString(response)) {
                    OrderCache.getInstance().loadPending(response);
                } else {
                    OrderCache.getInstance().pendingList.clear();
                }
                OrderCache.getInstance().putFlag(StringDecoder.get("", ""), true);
                EventBus.getInstance().postSticky(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));
                break;
            }

            // A null id list goes into the bundle when the response is not wrapped, so receivers
            // must check for null.
            case 2007: {
                ArrayList<Integer> rankIds = null;
                if (JsonHelper.isWrappedString(response)) {
                    rankIds = RankCache.getInstance().collectMatchingIds(seq, response);
                }
                Bundle bundle1 = new Bundle();
                bundle1.putInt(StringDecoder.get("", ""), seq);
                bundle1.putInt(StringDecoder.get("", ""), serverActId);
                bundle1.putIntegerArrayList(StringDecoder.get("", ""), rankIds);

                EventBus.getInstance().postEvent(StringDecoder.get("", ""), bundle1);
                break;
            }

            // Rank items are loaded, or the rank occupy list is cleared. The loaded flag written
            // here belongs to OrderCache, not to RankCache.
            case 2006:{
                Logger.info(StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId
                        + StringDecoder.get("", "") + response);

                if (JsonHelper.isWrappedString(response)) {
                    RankCache.getInstance().loadItems(response);
                } else {
                    RankCache.getInstance().occupy.clear();
                }
                OrderCache.getInstance().putFlag(StringDecoder.get("", ""), true);

                EventBus.getInstance().postSticky(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));
                break;
            }

            // The ids of updated main items for seq go into the bundle, or null when the response
            // is not wrapped.
            case 2005: {

                ArrayList<Integer> idList = null;
                if (JsonHelper.isWrappedString(response)) {
                    idList = OrderCache.getInstance().updateMainItems(seq, response);
                }
                Bundle bundle1 = new Bundle();
                bundle1.putInt(StringDecoder.get("", ""), seq);
                bundle1.putInt(StringDecoder.get("", ""), serverActId);
                bundle1.putIntegerArrayList(StringDecoder.get("", ""), idList);

                EventBus.getInstance().postEvent(StringDecoder.get("", ""), bundle1);
                break;
            }
            // Removes the main item for seq, then posts sticky.
            case 2004:{
                Logger.info(StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId
                        + StringDecoder.get("", "") + response);

                OrderCache.getInstance().removeMainItem(seq);

                EventBus.getInstance().postSticky(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));

                break;
            }
            // Adds one main item when the response is wrapped.
            case 2003:{
                Logger.info(StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId
                        + StringDecoder.get("", "") + response);

                if (JsonHelper.isWrappedString(response)) {
                    OrderCache.getInstance().addMainItem(response);
                }

                EventBus.getInstance().postSticky(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));

                break;
            }
            // Updates one main item. Unlike its neighbouring cases, the result is posted as a
            // normal event, not a sticky one.
            case 2002: {
                Logger.info(StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId
                                + StringDecoder.get("", "") + response);

                if (JsonHelper.isWrappedString(response)) {
                    OrderCache.getInstance().updateMainItem(response);
                }

                EventBus.getInstance().postEvent(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));
                break;
            }
            // Same pattern as 4001, applied to the main list.
            case 2001: {
                Logger.info(StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId
                        + StringDecoder.get("", ""));

                if (JsonHelper.isWrappedString(response)) {
                    OrderCache.getInstance().loadMainList(response);
                }else{
                    OrderCache.getInstance().mainList.clear();
                }
                OrderCache.getInstance().putFlag(StringDecoder.get("", ""), true);
                EventBus.getInstance().postSticky(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));

                break;
            }
            // Debug-logged, then forwarded sticky. The 1000 branch also posts a triple with code
            // 1100 for its special activity case.
            case 1100: {
                Logger.debug(StringDecoder.get("", "") + seq + StringDecoder.get("", "") + serverActId);
                EventBus.getInstance().postSticky(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));
                break;
            }
            // 40000 to 40003 and 40005 all forward the triple sticky without touching any cache.
            case 40000: {
                EventBus.getInstance().postSticky(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));
                break;
            }
            case 40001: {
                EventBus.getInstance().postSticky(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));
                break;
            }
            case 40002: {
                EventBus.getInstance().postSticky(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));
                break;
            }
            case 40003: {
                EventBus.getInstance().postSticky(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));
                break;
            }
            // Sent to the activity handler with bizType 2 instead of onto the bus.
            case 40004: {
                getNoticWran(bundleRxBus(seq, serverActId, response), 2);
                break;
            }
            case 40005: {
                EventBus.getInstance().postSticky(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));
                break;
            }
            // The profile is fetched from the request manager, not from the response. valueP is
            // refreshed and true is posted only when the state is 1. The monitoring agent's user
            // identifier and the log line are updated on every call, using the previous valueP
            // when the state is not 1.
            case 40006: {
                String profile = RequestManager2.getInstance().getProfileJson();
                if (JsonHelper.isWrappedString(profile)) {
                    OrderCache.getInstance().loadProfile(profile);
                }
                int state = GTConfig.instance().getState();
                GTConfig.instance();
                if (state == 1) {
                    GTConfig.instance().valueP = OrderCache.getInstance().profile.getString(StringDecoder.get("", ""));
                    EventBus.getInstance().postSticky(StringDecoder.get("", ""), true);
                }
                Logger.info(StringDecoder.get("", "") + GTConfig.instance().valueP);
                NBSAppAgent.setUserIdentifier(GTConfig.instance().valueP);
                LogBuffer.getInstance().append(StringDecoder.get("", "") + GTConfig.instance().getState()
                        + StringDecoder.get("", "") + GTConfig.instance().valueP, false, true);
                break;
            }
            // Unmatched message ids are ignored; this case's place in the list does not affect
            // matching.
            default: {
                break;
            }
            // When seq is 6, both shown flags are cleared first. Then there is an early exit for
            // serverActId 1004 on two activity types, and for 1002 on one activity type or when
            // valueP is empty. Otherwise a dialog text is looked up in the local config and shown
            // over dismissed dialogs. For any other seq, only serverActId 0x22 (34) shows a
            // dialog, and the triple is always posted.
            case 1000:{

                Logger.warn(StringDecoder.get("", ""), messageId + StringDecoder.get("", "") + serverActId + StringDecoder.get("", "") + envelopId + response);
                if (seq == 6) {
                    IdleMonitor.getInstance().setPrimaryShown(false);
                    IdleMonitor.getInstance().setSecondaryShown(false);
                    final BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
                    // activity may be null here; instanceof is false for null, so with no activity
                    // the 1004 exit is skipped.
                    if (serverActId == 1004 && (activity instanceof ReflectAgainActivity || activity instanceof CornJoinActivity)) {
                        break;
                    }

                    if (serverActId == 1002 && (activity instanceof BombingLeadershipActivity || TextUtils.isEmpty(GTConfig.instance().valueP))) {
                        break;
                    }
                    // The lookup key is serverActId as a string, so 1003 reads key "1003".
                    // JSONObject.optString returns an empty string when the key is absent.
                    mContent = ConfigUtil.instance().getLocalConfig().optString(serverActId + "");

                    GTConfig.instance().flagS = true;
                    if (null != activity && !activity.isFinishing() && !(activity instanceof TouristCryActivity)) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each open dialog is dismissed only when its owner activity is
                                // still live, so no dismiss is attempted on a window whose
                                // activity is finishing.
                                if (LoadingDialog.getCurrent() != null && null != LoadingDialog.getCurrent().getOwnerActivity() && !LoadingDialog.getCurrent().getOwnerActivity().isFinishing()) {
                                    LoadingDialog.getCurrent().dismiss();
                                }
                                if (WaitingDialog.getCurrent() != null && null != WaitingDialog.getCurrent().getOwnerActivity() && !WaitingDialog.getCurrent().getOwnerActivity().isFinishing()) {
                                    WaitingDialog.getCurrent().dismiss();
                                }
                                if (CommonDialog2.getCurrent() != null && null != CommonDialog2.getCurrent().activity && !CommonDialog2.getCurrent().activity.isFinishing()) {
                                    CommonDialog2.getCurrent().dismiss();
                                }
                                MessageDialog.showConfirm(activity,mContent);
                                EventBus.getInstance().postEvent(StringDecoder.get("", ""), true);
                            }
                        });

                    } else if (null != activity && activity instanceof TouristCryActivity) {
                        GTConfig.instance().flagS = false;
                        EventBus.getInstance().postEvent(StringDecoder.get("", ""), bundleRxBus(seq, 1100, response));
                    }
                } else {
                    if(serverActId != 1 && serverActId == 0x22){
                        final BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();

                        // The dialog and flag changes happen only when an activity exists and it
                        // is not a TouristCryActivity.
                        if(null != activity && !(activity instanceof TouristCryActivity)) {
                            GTConfig.instance().flagS = true;
                            IdleMonitor.getInstance().setPrimaryShown(false);
                            IdleMonitor.getInstance().setSecondaryShown(false);
                            mContent = ConfigUtil.instance().getLocalConfig().optString(serverActId+"");
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MessageDialog.showConfirm(activity,mContent);
                                }
                            });
                        }
                    }
                    Logger.info(StringDecoder.get("", ""));

                    // Posted on every non-6 path, whether or not a dialog was shown.
                    EventBus.getInstance().postEvent(StringDecoder.get("", ""), bundleRxBus(seq, serverActId, response));

                }

                break;
            }


        }
    }

    /**
     * Drops the tag for a sequence; 7000 calls this after handling its response.
     */
    public void removeSeqList(String seq) {
        seqList.remove(seq);
    }

    /**
     * The foreground state is posted sticky before the null-activity check, so it is published
     * even when no activity is current. Going to the background stops and disables idle tracking
     * and reports network type 0 as offline. Coming to the foreground re-enables idle tracking and
     * reports the current network type. The idle timer starts only when flagV is set and the
     * current activity is not a TouristCryActivity.
     */
    public void subscribe() {
        mReceiver.register(ImageName.getApp(), new FamousDearReceiver.Callback() {
            @Override
            public void onResult(boolean isForeground) {
                EventBus.getInstance().postSticky(StringDecoder.get("", ""), isForeground);
                Activity current = AppActivities.getSingleton().currentActivity();
                if(current == null){
                    return;
                }
                if(!isForeground){
                    IdleMonitor.getInstance().stopIdle(true);
                    IdleMonitor.getInstance().enabled = false;
                    RequestManager2.getInstance().updateOnline(0, false);
                    Logger.debug(StringDecoder.get("", ""));
                }else{
                    Logger.debug(StringDecoder.get("", ""));
                    IdleMonitor.getInstance().enabled = true;
                    RequestManager2.getInstance().updateOnline(NetworkUtils.getNetworkType(current), true);
                    if(!(current instanceof TouristCryActivity) && GTConfig.instance().flagV){
                        IdleMonitor.getInstance().startIdleTimer();
                    }
                }
            }
        });
    }
    /**
     * Unregisters the receiver registered by subscribe, using the same application object.
     */
    public void unsubscribe(){
        mReceiver.unregister(ImageName.getApp());
    }
}
