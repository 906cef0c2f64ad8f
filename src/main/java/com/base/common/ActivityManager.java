/*
 * Builds and starts Intents for the app's screens from static helpers: each starter packs its
 * arguments as extras under keys from StringDecoder.decode, sometimes inside a nested Bundle or a
 * LapWorried object, and launches the target either plainly or for a result with a fixed or
 * caller-given request code. The wallet, funding and OccurBuckActivity flows first check the
 * static state on RemoteConfigLoader; when it is not loaded they run a RemoteConfigLoader load
 * behind a loading indicator, then pick a page or dialog from firstState through fourthState. Some
 * steps read or write process-wide state: AppSettings.selectedTab, GTConfig flags such as flagV,
 * flagF, flagB and flagH, and OrderCache flags that can block a launch. The two TouristCryActivity
 * restarts are one-shot behind flagV and launch after a 200 ms timer on the UI thread. The grouped
 * methods near the end mostly forward to the core starters, and modifyOrder sends request type 14
 * through RequestManager2 instead of opening a page.
 */
package com.base.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.libs.base.AppActivities;

import complicated.championship.because.shine.OnionRuralActivity;
import complicated.championship.remote.get.GateStandardActivity;
import complicated.championship.ring.body.ContentFlatActivity;
import complicated.championship.transfer.absolutely.MayHimselfActivity;
import complicated.championship.transfer.track.CommitteeLowerActivity;
import complicated.ought.generally.cabin.YeahFeeActivity;
import complicated.ought.generally.ear.FundGrandActivity;
import complicated.ought.generally.of.AuthorityThereforeActivity;
import complicated.pass.indicate.possibly.PrayEvenActivity;
import complicated.pass.principle.bring.EthicsCompanyActivity;
import complicated.pause.defensive.fault.TwinSingleActivity;
import complicated.pause.evaluation.lovely.ActiveBibleActivity;

import cookie.climate.self.ImprovementCornActivity;
import cookie.hole.asleep.shoulder.HereMilkActivity;
import cookie.hole.chair.fundamental.SugarShoutActivity;
import cookie.hole.chair.sharp.DieCookingActivity;
import cookie.hole.chair.sharp.UrgeInterpretActivity;
import cookie.hole.justify.PassengerMeterActivity;
import cookie.hole.justify.chinese.ExtremeOughtActivity;
import cookie.hole.justify.contest.SalesCiteActivity;
import cookie.hole.justify.state.ImpressionConsequenceActivity;
import cookie.hole.mother.bible.InvestBootActivity;
import cookie.hole.mother.critic.JetNegotiateActivity;
import cookie.hole.mother.reinforce.NovelIncredibleActivity;
import cookie.self.association.remaining.LapWorried;
import cookie.take.rely.WaterMasterActivity;

import establishment.application.walk.bottom.GarageRegulateActivity;
import establishment.application.walk.pipe.StockMachineActivity;
import establishment.pop.gene.indicate.DeviceRecordActivity;
import establishment.pop.location.brother.AssistantRecordActivity;
import establishment.pop.roughly.visible.TroopWaitActivity;
import establishment.relative.tool.BirthdayPeaceActivity;
import establishment.teenager.seven.CornJoinActivity;
import establishment.vs.am.risk.WealthAttackActivity;
import establishment.vs.justice.breath.FantasyMonthActivity;
import establishment.vs.justice.changing.PlanVillageActivity;
import establishment.vs.justice.discovery.FifthActualActivity;
import establishment.vs.justice.spokesman.PreviousWayActivity;
import establishment.vs.psychology.reporter.AboutActivity;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import morning.critic.PoetPhilosophyActivity;
import morning.critic.consensus.RoughlyStraightActivity;
import morning.critic.substance.ServeEncourageActivity;
import morning.parking.originally.ConstantlyRemoveActivity;
import morning.prevent.enjoy.EarlyStirActivity;
import morning.prevent.incident.DoubleOftenActivity;
import morning.prevent.religious.MarketingClinicalActivity;
import morning.strike.basket.VolumeGlobalActivity;
import morning.strike.business.ShoutMeaningActivity;
import morning.strike.defense.DifficultyExperience;
import morning.strike.nurse.OccurBuckActivity;
import morning.strike.odd.BelongPinkActivity;
import morning.strike.odd.FlavorEstateActivity;
import morning.strike.sheet.ColumnFarmActivity;

import app.api.ApiClient;
import app.history.BaseActivity;
import app.core.OrderCache;
import callback.LoginCallback;
import app.net2.BankInfoDialog;
import app.net2.BindDialog;
import app.net2.InstructionDialog;
import build.flags.BuildFlags;
import app.json.JsonHelper;
import app.load.LoadCallback;
import log.buffer.LogBuffer;
import logging.Logger;
import app.menu2.ConfigMenuRouter;
import app.dialog3.MessageDialog;
import notice.NoticeDialog;
import popup.PopupMessage;
import presenter.BasePresenter;
import app.remote.RemoteConfigLoader;
import request.RequestManager2;
import app.settings.AppSettings;
import text.StringDecoder;
import app.ui2.ButtonClickListener;
import app.ui2.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

import partly.during.aid.able.OpponentPayActivity;
import partly.during.behind.dining.SymptomCertainlyActivity;
import partly.during.behind.succeed.AnalyzeVoteActivity;
import partly.during.board.refer.AppendIslandActivity;
import partly.during.dimension.mr.MeterAlbumActivity;
import partly.during.our.bottom.FounderWeakActivity;
import partly.during.sex.basket.PrisonMostlyActivity;
import yesterday.accept.settlement.english.CarbonTobaccoActivity;
import partly.option.fly.upon.BombingLeadershipActivity;
import partly.option.hide.growing.AidSettlementActivity;
import partly.option.hide.yourself.CellTrainingActivity;
import partly.option.nerve.conviction.DisplayKnowActivity;
import partly.option.nerve.emotional.MindSelectActivity;
import partly.option.primary.overlook.TouristCryActivity;
import partly.option.toss.marry.ShiftRangeActivity;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.ReporterIndexActivity;
import supposed.character.ban.example.ShopStreetActivity;
import supposed.character.brief.bus.ReflectAgainActivity;
import supposed.character.brief.indication.SlaveEngageActivity;
import supposed.character.couch.GiftedProcedureActivity;
import supposed.character.couch.behind.ImageName;
import supposed.character.design.ThoughNarrativeActivity;
import supposed.character.design.cotton.RegionalHolyActivity;
import supposed.character.design.them.SpeedPoolActivity;
import supposed.character.drive.BeyondLocationActivity;
import supposed.character.drive.composition.HelpVehicle;
import supposed.character.speech.bother.ConstitutionalEffectActivity;
import supposed.relate.assume.FishingScenarioActivity;
import supposed.relate.church.AnywhereMarketActivity;
import supposed.relate.church.farmer.ExplodeFederalActivity;
import supposed.relate.church.pop.AroundLong;
import supposed.relate.church.pop.BalanceAlbumActivity;
import supposed.relate.due.basket.InvolvementSummerActivity;
import supposed.relate.ethics.safe.BecauseFiberActivity;
import supposed.relate.suppose.psychologist.TreatyCelebrityActivity;

import yesterday.accept.counselor.but.BotherProvideActivity;
import yesterday.complete.theory.BallApparentlyActivity;
import yesterday.historic.being.adapt.DetailedOrangeActivity;
import yesterday.historic.couch.share.VentureMarriedActivity;
import yesterday.odd.soul.MentionIngredientActivity;

/**
 * Holds only static members and no instance fields, so every method takes the launching Activity
 * or Context as an argument and the class keeps no screen state of its own.
 */
public class ActivityManager {

    /**
     * Public and mutable tag that modifyOrder passes to Logger.info when filling its JSON fails;
     * other code can reassign it.
     */
    public static String logTag = StringDecoder.decode("", "");

    /**
     * Starts RegionalHolyActivity for a result under request code 212, with the wallet type as its
     * single extra. Code 212 is shared with startBallApparentlyActivity, startHereMilkActivity,
     * startEthicsCompanyActivity, startCellTrainingActivity, startExtremeOughtActivity,
     * startYeahFeeActivity and startTreatyCelebrityActivity, so a caller using more than one of
     * them cannot tell the replies apart by request code alone.
     */
    public static void startRegionalHolyActivity(Activity context, HelpVehicle.WalletType walletType) {
        Intent intent = new Intent(context, RegionalHolyActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), walletType);
        context.startActivityForResult(intent, 212);
    }

    /**
     * Same shape as startRegionalHolyActivity with a different target; showWalletDialogForType
     * picks this one on firstState 2 when from does not match its marker, and
     * startEarlyStirActivity when it does.
     */
    public static void startBallApparentlyActivity(Activity context, HelpVehicle.WalletType walletType) {
        Intent intent = new Intent(context, BallApparentlyActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), walletType);
        context.startActivityForResult(intent, 212);
    }

    /**
     * Delegates to the delayed restart with lotteryId 0, so it inherits the flagV gate: when flagV
     * is already false the call returns without opening anything.
     */
    public static void openTouristCryPage(Activity context, boolean needFinishCurrent) {
        restartTouristCryActivityDelayed(context, needFinishCurrent, 0);
    }

    /**
     * Sets the shared AppSettings.selectedTab to 1 before launching, as all four
     * BeyondLocationActivity starters do, then sends four int extras and waits for a result under
     * request code 101. No intent flags are set, so unless the target's launch mode says otherwise
     * a new instance is stacked on top of any existing one.
     */
    public static void startBeyondLocationActivity(Activity context, int regionId, int gameType, int betRegionId, int pageType) {
        AppSettings.getInstance().selectedTab = 1;
        Intent intent = new Intent(context, BeyondLocationActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), regionId);
        intent.putExtra(StringDecoder.decode("", ""), gameType);
        intent.putExtra(StringDecoder.decode("", ""), betRegionId);
        intent.putExtra(StringDecoder.decode("", ""), pageType);
        context.startActivityForResult(intent, 101);
    }

    /**
     * Adds the text and boolean to the four ints of startBeyondLocationActivity.
     * FLAG_ACTIVITY_CLEAR_TOP finishes every activity above an existing BeyondLocationActivity in
     * the task; without SINGLE_TOP a standard-mode target is then itself recreated with this
     * intent.
     */
    public static void startBeyondLocationWithExtras(Activity context, int regionId, int gameType, int betRegionId,
                                                     String text, int pageType, boolean flag) {
        AppSettings.getInstance().selectedTab = 1;
        Intent intent = new Intent(context, BeyondLocationActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), regionId);
        intent.putExtra(StringDecoder.decode("", ""), gameType);
        intent.putExtra(StringDecoder.decode("", ""), betRegionId);
        intent.putExtra(StringDecoder.decode("", ""), pageType);
        intent.putExtra(StringDecoder.decode("", ""), text);
        intent.putExtra(StringDecoder.decode("", ""), flag);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivityForResult(intent, 101);
    }

    /**
     * Sends region, game type and bet region with CLEAR_TOP but no page type. openChart puts its
     * pageType into betRegionId here, and the instruction dialog in showWalletDialogWithProgress
     * passes 0 with a null EstablishmentOccupy.
     */
    public static void startBeyondLocationWithFlag(Activity context, int regionId, int gameType, int betRegionId,
                                                   EstablishmentOccupy occupy) {
        AppSettings.getInstance().selectedTab = 1;
        Intent intent = new Intent(context, BeyondLocationActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), regionId);
        intent.putExtra(StringDecoder.decode("", ""), gameType);
        intent.putExtra(StringDecoder.decode("", ""), betRegionId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivityForResult(intent, 101);
    }

    /**
     * Adds FLAG_ACTIVITY_SINGLE_TOP to CLEAR_TOP, so a BeyondLocationActivity left on top after
     * clearing receives the new extras through onNewIntent instead of being recreated. The region
     * id is logged after the launch call returns.
     */
    public static void startBeyondLocationSingleTop(Activity context, int regionId, int gameType, int betRegionId,
                                                    EstablishmentOccupy occupy) {
        AppSettings.getInstance().selectedTab = 1;
        Intent intent = new Intent(context, BeyondLocationActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), regionId);
        intent.putExtra(StringDecoder.decode("", ""), gameType);
        intent.putExtra(StringDecoder.decode("", ""), betRegionId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, 101);
        Logger.info(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + regionId);
    }

    /**
     * Opens the web container with a call-centre address taken from ConfigUtil's config object,
     * falling back to an app string when that value is empty. With isNeedRequest true the object
     * is built only after ApiClient.initialize reports success, behind a non-cancelable loading
     * dialog; with false it is built at once from the current config.
     */
    public static void openConfigNameDialog(final Activity activity, boolean isNeedRequest) {
        if (isNeedRequest) {
            LoadingDialog.showNonCancelable(activity);
            ApiClient apiClient = new ApiClient(activity);
            // The config is read inside onSuccess, that is after initialization has finished, not
            // before the request was started.
            apiClient.initialize(new LoadCallback() {
                @Override
                public void onSuccess(int i) {
                    LoadingDialog.dismissCurrent();
                    LapWorried object = new LapWorried();
                    // optString yields an empty string for a missing key and TextUtils.isEmpty
                    // also covers null, so a missing or blank value falls back to the editionshock
                    // app string.
                    String configText = ConfigUtil.instance().mConfigObject
                            .optString(StringDecoder.decode("", ""));
                    String callcenter = TextUtils.isEmpty(configText)
                            ? ImageName.getAppString(R.string.editionshock) : configText;
                    object.setString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    object.setString(StringDecoder.decode("", ""), callcenter);
                    // The boolean goes in as TRUE, and startNetRecordingWithDefault then writes
                    // setPostBody true into the same object before it becomes the extra.
                    object.setBoolean(StringDecoder.decode("", ""), Boolean.TRUE);
                    ActivityManager.startNetRecordingWithDefault(activity, object);
                }

                @Override
                public void onError(int i, String msg) {
                    // The error code and message are not used; the loading dialog is closed and
                    // nothing opens.
                    LoadingDialog.dismissCurrent();
                }
            });
        } else {
            // Builds the same object as the success callback, without waiting for any request.
            LapWorried object = new LapWorried();
            String configText = ConfigUtil.instance().mConfigObject.optString(StringDecoder.decode("", ""));
            String callcenter = TextUtils.isEmpty(configText)
                    ? ImageName.getAppString(R.string.editionshock) : configText;
            object.setString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            object.setString(StringDecoder.decode("", ""), callcenter);
            object.setBoolean(StringDecoder.decode("", ""), Boolean.TRUE);
            ActivityManager.startNetRecordingWithDefault(activity, object);
        }
    }

    /**
     * Plain launch with a single boolean extra; no result is requested.
     */
    public static void startCornJoinActivity(Activity activity, boolean z) {
        Intent intent = new Intent(activity, CornJoinActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), z);

        activity.startActivity(intent);
    }

    /**
     * Skips the launch silently when activity is null or already finishing; callers get no signal
     * that nothing opened.
     */
    public static void startTroopWaitActivity(Activity activity, String viewName, int index) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, TroopWaitActivity.class);
            // setFlags replaces any earlier flags with CLEAR_TOP alone, so an existing
            // TroopWaitActivity and everything above it are cleared back to that instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(StringDecoder.decode("", ""), index);
            // viewName must not be null. When it equals the decoded marker, the value actually
            // sent is one of two other decoded strings chosen by ConfigUtil.getSwitchValue():
            // non-zero picks the first, zero the second. Any other name is sent unchanged.
            if (viewName.equals(StringDecoder.decode("", ""))) {
                if (ConfigUtil.instance().getSwitchValue() != 0) {
                    intent.putExtra(StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""));
                } else {
                    intent.putExtra(StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""));
                }
            } else {
                intent.putExtra(StringDecoder.decode("", ""), viewName);
            }
            activity.startActivity(intent);
        }
    }

    public static void startTroopWaitActivityBroughtToFront(Activity activity, String viewName, int index) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, TroopWaitActivity.class);
            // Differs from startTroopWaitActivity only in using FLAG_ACTIVITY_BROUGHT_TO_FRONT in
            // place of CLEAR_TOP; relaunch goes through this variant.
            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.putExtra(StringDecoder.decode("", ""), index);
            if (viewName.equals(StringDecoder.decode("", ""))) {
                if (ConfigUtil.instance().getSwitchValue() != 0) {
                    intent.putExtra(StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""));
                } else {
                    intent.putExtra(StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""));
                }
            } else {
                intent.putExtra(StringDecoder.decode("", ""), viewName);
            }
            activity.startActivity(intent);
        }
    }

    public static void startTroopWaitActivitySingleTop(Activity activity, String viewName, int index) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, TroopWaitActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // CLEAR_TOP plus SINGLE_TOP: an existing TroopWaitActivity left on top receives the
            // extras in onNewIntent rather than being destroyed and recreated.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(StringDecoder.decode("", ""), index);
            if (viewName.equals(StringDecoder.decode("", ""))) {
                if (ConfigUtil.instance().getSwitchValue() != 0) {
                    intent.putExtra(StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""));
                } else {
                    intent.putExtra(StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""));
                }
            } else {
                intent.putExtra(StringDecoder.decode("", ""), viewName);
            }
            activity.startActivity(intent);
        }
    }

    /**
     * Unlike the three variants above, this one has no null or finishing check and sets no flags,
     * so activity and viewName must both be non-null.
     */
    public static void startTroopWaitActivityWithBundle(Activity activity, String viewName, Bundle bundle) {
        {
            Intent intent = new Intent(activity, TroopWaitActivity.class);
            // The bundle's entries are copied first, so when it holds the same key as the view
            // extra below, the view value written afterwards wins.
            intent.putExtras(bundle);
            if (viewName.equals(StringDecoder.decode("", ""))) {
                if (ConfigUtil.instance().getSwitchValue() != 0) {
                    intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                } else {
                    intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
            } else {
                intent.putExtra(StringDecoder.decode("", ""), viewName);
            }
            activity.startActivity(intent);
        }
    }

    /**
     * Sends one int plus the caller's request code. The wallet flows pass 0 with code 10 when
     * firstState is 1, and 1 with code 10 from the first dialog button or from
     * openOccurBuckWithConfig when firstState is 0 or 3.
     */
    public static void startAnywhereMarketActivity(Activity activity, int tianyuanid, int requestCode) {
        Intent intent = new Intent(activity, AnywhereMarketActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), tianyuanid);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fixed request code 101, the same code the BeyondLocationActivity, PlanVillageActivity,
     * BalanceAlbumActivity and SymptomCertainlyActivity starters use.
     */
    public static void startGateStandardActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, GateStandardActivity.class), 101);
    }

    public static void startGiftedProcedureActivity(Activity activity, int eventId) {
        Intent intent = new Intent(activity, GiftedProcedureActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), eventId);
        activity.startActivity(intent);
    }

    /**
     * Takes a plain Context but adds no FLAG_ACTIVITY_NEW_TASK, so it should be given an Activity;
     * the same holds for the other Context-taking starters here.
     */
    public static void startTwinSingleActivity(Context context) {
        context.startActivity(new Intent(context, TwinSingleActivity.class));
    }

    public static void startShiftRangeActivity(Context context, int currentTab) {
        Intent intent = new Intent(context, ShiftRangeActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), currentTab);
        context.startActivity(intent);
    }

    public static void startDisplayKnowActivity(Context context, int type) {
        Intent intent = new Intent(context, DisplayKnowActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), type);
        context.startActivity(intent);
    }

    /**
     * Copies two ints read from the LapWorried plus initFlag into a nested Bundle stored under one
     * extra, so ShopStreetActivity has to read that Bundle rather than top-level extras. The reply
     * comes back under request code 102; openOrder and openCloseOrder both arrive here.
     */
    public static void startShopStreetActivity(Activity activity, LapWorried intent, int initFlag) {
        Intent intent2 = new Intent(activity, ShopStreetActivity.class);
        // REORDER_TO_FRONT moves an existing ShopStreetActivity in the task to the front instead
        // of creating another one, and the new intent reaches it through onNewIntent.
        intent2.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode("", ""), intent.readInt(StringDecoder.decode("", "")));
        bundle.putInt(StringDecoder.decode("", ""), intent.readInt(StringDecoder.decode("", "")));
        bundle.putInt(StringDecoder.decode("", ""), initFlag);
        intent2.putExtra(StringDecoder.decode("", ""), bundle);
        activity.startActivityForResult(intent2, 102);
    }

    public static void startBotherProvideActivity(Activity activity) {
        activity.startActivity(new Intent(activity, BotherProvideActivity.class));
    }

    /**
     * Targets StockMachineActivity, as startStockMachineActivity does; the two differ only in the
     * boolean written last, true here and false there. The caller's LapWorried is only read from.
     */
    public static void startBuildingHiActivity(Activity context, LapWorried ticketInfo, int initFlag, int type) {
        Intent intent = new Intent(context, StockMachineActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode("", ""), type);
        bundle.putInt(StringDecoder.decode("", ""), ticketInfo.readInt(StringDecoder.decode("", "")));
        bundle.putInt(StringDecoder.decode("", ""), ticketInfo.readInt(StringDecoder.decode("", "")));
        bundle.putInt(StringDecoder.decode("", ""), initFlag);
        bundle.putBoolean(StringDecoder.decode("", ""), true);
        intent.putExtra(StringDecoder.decode("", ""), bundle);
        context.startActivityForResult(intent, 102);
    }

    /**
     * Same as startBuildingHiActivity with the text added to the nested Bundle; openTrade uses
     * this when fullOrder is true.
     */
    public static void startBuildingHiActivityWithText(Activity context, LapWorried ticketInfo, String text,
                                                       int initFlag, int type) {
        Intent intent = new Intent(context, StockMachineActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode("", ""), type);
        bundle.putInt(StringDecoder.decode("", ""), ticketInfo.readInt(StringDecoder.decode("", "")));
        bundle.putInt(StringDecoder.decode("", ""), ticketInfo.readInt(StringDecoder.decode("", "")));
        bundle.putInt(StringDecoder.decode("", ""), initFlag);
        bundle.putString(StringDecoder.decode("", ""), text);
        bundle.putBoolean(StringDecoder.decode("", ""), true);
        intent.putExtra(StringDecoder.decode("", ""), bundle);
        context.startActivityForResult(intent, 102);
    }

    /**
     * Writes false where the two other StockMachineActivity starters write true; openTrade with
     * fullOrder false and openItemDetail come here.
     */
    public static void startStockMachineActivity(Activity context, LapWorried ticketInfo, int initFlag, int type) {
        Intent intent = new Intent(context, StockMachineActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode("", ""), type);
        bundle.putInt(StringDecoder.decode("", ""), ticketInfo.readInt(StringDecoder.decode("", "")));
        bundle.putInt(StringDecoder.decode("", ""), ticketInfo.readInt(StringDecoder.decode("", "")));
        bundle.putInt(StringDecoder.decode("", ""), initFlag);
        bundle.putBoolean(StringDecoder.decode("", ""), false);
        intent.putExtra(StringDecoder.decode("", ""), bundle);
        context.startActivityForResult(intent, 102);
    }

    /**
     * Forwards with setPostBody true. Many web-container openers in this class come through here,
     * including openWebPage, openAboutPage, openConfigNameDialog and handleRemoteMessage.
     */
    public static void startNetRecordingWithDefault(Activity activity, LapWorried intent) {
        startNetRecordingActivity(activity, intent, true);
    }

    /**
     * Writes both booleans into the caller's LapWorried before attaching it, so the caller's
     * object is changed as a side effect. OnionRuralActivity is started for a result under request
     * code 107, the code every OnionRuralActivity starter here uses.
     */
    public static void startNetRecordingWithFlags(Activity activity, LapWorried ticketInfo,
                                                  boolean needMergeConfig, boolean setPostBody) {
        Intent intent = new Intent(activity, OnionRuralActivity.class);
        ticketInfo.setBoolean(StringDecoder.decode("", ""), needMergeConfig);
        ticketInfo.setBoolean(StringDecoder.decode("", ""), setPostBody);
        intent.putExtra(StringDecoder.decode("", ""), ticketInfo);
        activity.startActivityForResult(intent, 107);
    }

    /**
     * Writes only the setPostBody flag, not needMergeConfig, into the caller's object before
     * attaching it.
     */
    public static void startNetRecordingActivity(Activity activity, LapWorried ticketInfo,
                                                 boolean setPostBody) {
        Intent intent = new Intent(activity, OnionRuralActivity.class);
        ticketInfo.setBoolean(StringDecoder.decode("", ""), setPostBody);
        intent.putExtra(StringDecoder.decode("", ""), ticketInfo);
        activity.startActivityForResult(intent, 107);
    }

    /**
     * The request code comes from the caller; the instruction dialog passes 10 and
     * startIdCardAuthForResult forwards its own.
     */
    public static void startFundGrandActivity(Activity activity, int reqCode) {
        Intent intent = new Intent(activity, FundGrandActivity.class);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * Mode goes as the single extra and the reply comes under 101.
     */
    public static void startPlanVillageActivity(Activity activity, int mode) {
        Intent intent = new Intent(activity, PlanVillageActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), mode);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * Because the LapWorried goes straight into putExtra, its type must match one of
     * Intent.putExtra's overloads, such as Parcelable or Serializable.
     */
    public static void startImpressionConsequenceActivity(Activity activity, LapWorried ticketInfo) {
        Intent intent = new Intent(activity, ImpressionConsequenceActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), ticketInfo);
        activity.startActivity(intent);
    }

    public static void startReporterIndexActivity(Activity activity, String first, String second) {
        Intent intent = new Intent(activity, ReporterIndexActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), first);
        intent.putExtra(StringDecoder.decode("", ""), second);
        activity.startActivityForResult(intent, 310);
    }

    /**
     * Sends a literal empty string as the value, the same as startFlavorEstateWithValue with an
     * empty code; both reply under request code 310, shared with startReporterIndexActivity and
     * openRedeem.
     */
    public static void startFlavorEstateActivity(Activity context) {
        Intent intent = new Intent(context, FlavorEstateActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), "");
        context.startActivityForResult(intent, 310);
    }

    public static void startFlavorEstateWithValue(Activity activity, String recmcode) {
        Intent intent = new Intent(activity, FlavorEstateActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), recmcode);
        activity.startActivityForResult(intent, 310);
    }

    public static void startFounderWeakActivity(Activity activity) {
        activity.startActivity(new Intent(activity, FounderWeakActivity.class));
    }

    /**
     * Request code 312 is used by this starter alone in this class; startCommunity passes its id
     * as the int argument.
     */
    public static void startFantasyMonthActivity(Activity activity, int isMaJia, String title) {
        Intent intent = new Intent(activity, FantasyMonthActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), isMaJia);

        intent.putExtra(StringDecoder.decode("", ""), title);
        activity.startActivityForResult(intent, 312);
    }

    /**
     * Opening is gated on an OrderCache flag: when it is not set, a MessageDialog shows text from
     * the local config and the method returns without launching. startAidSettlementActivity has
     * the same kind of gate.
     */
    public static void startWaterMasterActivity(Activity activity, LapWorried ticketInfo) {
        if (!OrderCache.getInstance().isFlagSet(StringDecoder.decode("", ""))) {
            MessageDialog
                    .createWithMessage(activity, "",
                            ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", ""))).show();
            return;
        }
        Intent intent = new Intent(activity, WaterMasterActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), ticketInfo);
        activity.startActivity(intent);

    }

    /**
     * Like startShopStreetActivity, but the third int is tianyuanid; openModifyOrder with a type
     * passes that type here.
     */
    public static void startUrgeInterpretActivity(Activity activity, LapWorried ticketInfo, int tianyuanid) {
        Intent intent = new Intent(activity, UrgeInterpretActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode("", ""), ticketInfo.readInt(StringDecoder.decode("", "")));
        bundle.putInt(StringDecoder.decode("", ""), ticketInfo.readInt(StringDecoder.decode("", "")));
        bundle.putInt(StringDecoder.decode("", ""), tianyuanid);
        intent.putExtra(StringDecoder.decode("", ""), bundle);
        activity.startActivityForResult(intent, 102);
    }

    /**
     * Carries just the two ints read from the LapWorried inside the nested Bundle, with
     * REORDER_TO_FRONT and request code 102.
     */
    public static void startFifthActualActivity(Activity activity, LapWorried ticketInfo) {
        Intent intent = new Intent(activity, FifthActualActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode("", ""), ticketInfo.readInt(StringDecoder.decode("", "")));
        bundle.putInt(StringDecoder.decode("", ""), ticketInfo.readInt(StringDecoder.decode("", "")));
        intent.putExtra(StringDecoder.decode("", ""), bundle);
        activity.startActivityForResult(intent, 102);
    }

    /**
     * Swaps a button's label for its spinner; INVISIBLE rather than GONE keeps the label's layout
     * space so the button does not change size. If either view is null nothing changes.
     */
    public static void showProgressHideText(TextView btnText, ProgressBar progressBar) {
        if (btnText != null && progressBar != null) {
            btnText.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverse of showProgressHideText with the same null rule; the wallet flows call it when a
     * load finishes or a dialog button is pressed.
     */
    public static void showTextHideProgress(TextView btnText, ProgressBar progressBar) {
        if (btnText != null && progressBar != null) {
            btnText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses the same kind of OrderCache gate as startWaterMasterActivity. startWarnSettingActivity
     * maps its arguments so that isAdd arrives as rechargeFlag, mode as rechargeUsage, symbolCode
     * as formFlag and warn as transfer.
     */
    public static void startAidSettlementActivity(final Activity activity, final boolean rechargeFlag, int rechargeUsage, int formFlag, Object transfer) {
        boolean flag = OrderCache.getInstance().isFlagSet(StringDecoder.decode("", ""));
        if (!flag) {
            MessageDialog
                    .createWithMessage(activity, "",
                            ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", ""))).show();
            return;
        }

        Intent intent = new Intent(activity, AidSettlementActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), formFlag);
        intent.putExtra(StringDecoder.decode("", ""), rechargeFlag);
        intent.putExtra(StringDecoder.decode("", ""), rechargeUsage);
        // The activity's class loader is set for the extras so app-defined Parcelable classes can
        // be found when the Bundle is unparcelled.
        intent.setExtrasClassLoader(activity.getClassLoader());
        // transfer must be a Parcelable or null; any other object throws ClassCastException here,
        // before the launch.
        intent.putExtra(StringDecoder.decode("", ""), (Parcelable) transfer);

        // Request code 11 is also what openOccurBuckWithConfig uses for OccurBuckActivity.
        activity.startActivityForResult(intent, 11);
    }

    public static void startReflectAgainActivity(Activity activity, String name) {
        Intent intent = new Intent(activity, ReflectAgainActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), name);
        activity.startActivity(intent);
    }

    /**
     * Passes one int and the EstablishmentOccupy object as extras; no result is requested.
     */
    public static void startPrayEvenActivity(Activity context, int refreshSetting, EstablishmentOccupy refreshSettingScanQuantity) {
        Intent intent = new Intent(context, PrayEvenActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), refreshSetting);
        intent.putExtra(StringDecoder.decode("", ""), refreshSettingScanQuantity);
        context.startActivity(intent);
    }

    /**
     * The nested DataBean goes in as a single extra, so its type must fit one of Intent.putExtra's
     * overloads.
     */
    public static void startPassengerMeterActivity(Context context, DifficultyExperience.DataBeanX.DataBean bean) {
        Intent intent = new Intent(context, PassengerMeterActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), bean);
        context.startActivity(intent);
    }

    /**
     * Starts DeviceRecordActivity with no extras and no result request.
     */
    public static void startLockHandActivity(Activity context) {
        Intent intent = new Intent(context, DeviceRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Two ints and two strings go to BalanceAlbumActivity, whose reply comes back under 101.
     */
    public static void startBalanceAlbumActivity(Activity activity, int type, int position, String betResultType, String betStopTime) {
        Intent intent = new Intent(activity, BalanceAlbumActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), type);
        intent.putExtra(StringDecoder.decode("", ""), position);
        intent.putExtra(StringDecoder.decode("", ""), betResultType);
        intent.putExtra(StringDecoder.decode("", ""), betStopTime);

        activity.startActivityForResult(intent, 101);
    }

    /**
     * Request code 100 is shared with startPreviousWayActivity, startPoetPhilosophyActivity,
     * startInvolvementSummerActivity and the RoughlyStraightActivity openers.
     */
    public static void startThoughNarrativeActivity(Activity activity) {
        Intent intent = new Intent(activity, ThoughNarrativeActivity.class);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Picks one of three pages from the about setting on ImageName.getApp(): a first marker means
     * the rest is an address for the web container, a second marker opens AboutActivity, and
     * anything else, null included, opens ShoutMeaningActivity. The first test wins when both
     * markers appear.
     */
    public static void openAboutPage(final Activity context) {
        String temp = ImageName.getApp().mSystemSettingConfig.getAboutWe();
        if (temp != null && temp.contains(StringDecoder.decode("", ""))) {
            LapWorried object = new LapWorried();
            // replace removes every occurrence of the marker, not just a leading one, and whatever
            // remains is used as the address.
            String address = temp.replace(StringDecoder.decode("", ""), "");
            object.setString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            object.setString(StringDecoder.decode("", ""), address);
            object.setBoolean(StringDecoder.decode("", ""), Boolean.TRUE);
            startNetRecordingWithDefault(context, object);

        } else if (temp != null && temp.contains(StringDecoder.decode("", ""))) {
            Intent intent = new Intent(context, AboutActivity.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, ShoutMeaningActivity.class);
            context.startActivity(intent);
        }
    }

    public static void startHereMilkActivity(Activity activity, String json) {
        Intent intent = new Intent(activity, HereMilkActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), json);
        activity.startActivityForResult(intent, 212);
    }

    public static void startImprovementCornActivity(Context context) {
        // Returns early when AppActivities reports an ImprovementCornActivity as the current
        // activity, so repeated taps from it do not stack a second copy; openUpgrade and
        // openAccountPage both pass through this check.
        if(AppActivities.getSingleton().currentActivity() instanceof  ImprovementCornActivity) {
            return;
        }
        Intent intent = new Intent(context, ImprovementCornActivity.class);
        context.startActivity(intent);
    }

    public static void startNovelIncredibleActivity(Context activity) {
        Intent intent = new Intent(activity, NovelIncredibleActivity.class);
        activity.startActivity(intent);
    }

    /**
     * currentUid is the single extra; the four register aliases and startEnvelopePage pass their
     * from string into it.
     */
    public static void startAppendIslandActivity(Activity activity, String currentUid) {
        Intent intent = new Intent(activity, AppendIslandActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), currentUid);
        activity.startActivity(intent);
    }

    public static void startJetNegotiateActivity(Context context, int chatMode) {
        Intent intent = new Intent(context, JetNegotiateActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), chatMode);
        context.startActivity(intent);
    }

    /**
     * Starts AssistantRecordActivity with index and sum as two int extras.
     */
    public static void startScreamLanguageActivity(Context context, int index, int sum) {
        Intent intent = new Intent(context, AssistantRecordActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), index);
        intent.putExtra(StringDecoder.decode("", ""), sum);
        context.startActivity(intent);
    }

    public static void startColumnFarmActivity(Context context, int index) {
        Intent intent = new Intent(context, ColumnFarmActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), index);
        context.startActivity(intent);
    }

    /**
     * The wallet decision tree in showWalletDialogWithProgress ends here, with from set to a
     * literal empty string, when every earlier test has failed.
     */
    public static void startOpponentPayActivity(Activity activity,String from) {
        Intent intent = new Intent(activity, OpponentPayActivity.class);
        intent.putExtra(StringDecoder.decode("","") ,from);
        activity.startActivity(intent);
    }

    public static void startAuthorityThereforeActivity(Activity activity) {
        Intent intent = new Intent(activity, AuthorityThereforeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Carries the AroundLong.Data object, a URL and a title; the reply comes back under 212.
     */
    public static void startEthicsCompanyActivity(Activity activity, AroundLong.Data info,String url,String title) {
        Intent intent = new Intent(activity, EthicsCompanyActivity.class);
        intent.putExtra(StringDecoder.decode("",""),info);
        intent.putExtra(StringDecoder.decode("",""),url);
        intent.putExtra(StringDecoder.decode("",""),title);
        activity.startActivityForResult(intent,212);
    }

    public static void startCellTrainingActivity(Activity activity,String title) {
        Intent intent = new Intent(activity, CellTrainingActivity.class);
        intent.putExtra(StringDecoder.decode("",""),title);
        activity.startActivityForResult(intent, 212);
    }

    public static void startConstantlyRemoveActivity(Activity activity,String title,String url) {
        Intent intent = new Intent(activity, ConstantlyRemoveActivity.class);
        intent.putExtra(StringDecoder.decode("",""),title);
        intent.putExtra(StringDecoder.decode("",""),url);
        activity.startActivity(intent);
    }

    /**
     * Four string extras and no result; a null argument is stored as a null extra rather than
     * being left out.
     */
    public static void startDieCookingActivity(Activity activity,String msg,String url,String channelName,String title) {
        Intent intent = new Intent(activity, DieCookingActivity.class);
        intent.putExtra(StringDecoder.decode("",""),msg);
        intent.putExtra(StringDecoder.decode("",""),url);
        intent.putExtra(StringDecoder.decode("",""),channelName);
        intent.putExtra(StringDecoder.decode("",""),title);
        activity.startActivity(intent);
    }

    public static void startDetailedOrangeActivity(Activity activity,String channelName) {
        Intent intent = new Intent(activity, DetailedOrangeActivity.class);
        intent.putExtra(StringDecoder.decode("",""),channelName);
        activity.startActivity(intent);
    }

    public static void startExtremeOughtActivity(Activity activity,String from) {
        Intent intent = new Intent(activity, ExtremeOughtActivity.class);
        intent.putExtra(StringDecoder.decode("",""),from);
        activity.startActivityForResult(intent,212);
    }

    public static void startYeahFeeActivity(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, YeahFeeActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), title);
        intent.putExtra(StringDecoder.decode("", ""), url);
        activity.startActivityForResult(intent, 212);
    }

    public static void startActiveBibleActivity(Activity activity, String title) {
        Intent intent = new Intent(activity, ActiveBibleActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), title);
        activity.startActivity(intent);
    }

    public static void startContentFlatActivity(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, ContentFlatActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), url);
        intent.putExtra(StringDecoder.decode("", ""), title);
        activity.startActivity(intent);
    }

    /**
     * Three string extras, reply under 100.
     */
    public static void startPreviousWayActivity(Activity activity, String current, String merchantID, String type) {
        Intent intent = new Intent(activity, PreviousWayActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), current);
        intent.putExtra(StringDecoder.decode("", ""), merchantID);
        intent.putExtra(StringDecoder.decode("", ""), type);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * setClass on an empty Intent has the same effect as the two-argument constructor used
     * elsewhere.
     */
    public static void startServeEncourageActivity(Activity activity, boolean needFinish, String title, String msg) {
        Intent intent = new Intent();
        intent.setClass(activity, ServeEncourageActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), needFinish);
        intent.putExtra(StringDecoder.decode("", ""), title);
        intent.putExtra(StringDecoder.decode("", ""),msg);
        activity.startActivity(intent);
        // finish() runs after startActivity, so the new page opens and the caller leaves the back
        // stack; pressing back from the new page does not return to it.
        if (needFinish) {
            activity.finish();
        }
    }

    /**
     * The LapWorried, event name and URL go as extras; the reply comes back under 212.
     */
    public static void startTreatyCelebrityActivity(Activity activity, String eventName, LapWorried ticketInfo, String url) {
        Intent intent = new Intent(activity, TreatyCelebrityActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), ticketInfo);
        intent.putExtra(StringDecoder.decode("", ""), eventName);
        intent.putExtra(StringDecoder.decode("", ""), url);
        activity.startActivityForResult(intent,212);
    }

    public static void startBombingLeadershipActivity(Activity activity) {
        Intent intent = new Intent(activity, BombingLeadershipActivity.class);
        activity.startActivity(intent);
    }

    public static void startSugarShoutActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SugarShoutActivity.class));
    }

    /**
     * The request code comes from the caller; the BindDialog button passes 0 and
     * startBackInfoForResult forwards its own.
     */
    public static void startCommitteeLowerActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CommitteeLowerActivity.class), requestCode);
    }

    public static void startRoughlyStraightActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, RoughlyStraightActivity.class), requestCode);
    }

    /**
     * Starts CarbonTobaccoActivity for a result with request code 0; any non-negative code still
     * delivers a reply.
     */
    public static void startSilenceQuarterActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CarbonTobaccoActivity.class), 0);
    }

    public static void startSymptomCertainlyActivity(Activity activity, String title) {
        Intent intent = new Intent(activity, SymptomCertainlyActivity.class);
        intent.putExtra(StringDecoder.decode("", ""),title);
        activity.startActivityForResult(intent, 101);
    }

    public static void startMarketingClinicalActivity(Activity activity, LapWorried ticketInfo) {
        Intent intent = new Intent(activity, MarketingClinicalActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), ticketInfo);
        activity.startActivityForResult(intent, 313);
    }

    public static void startSlaveEngageActivity(Activity activity, String title) {
        Intent intent = new Intent(activity, SlaveEngageActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), title);
        activity.startActivityForResult(intent, 313);
    }

    /**
     * type is used as the request code, not as an extra; only url and title are sent. The wallet
     * dialog passes 10 and its from string as the title.
     */
    public static void startMindSelectActivity(Activity activity, String url, int type, String title) {
        Intent intent = new Intent(activity, MindSelectActivity.class);
        intent.putExtra(StringDecoder.decode("",""),url);
        intent.putExtra(StringDecoder.decode("",""),title);
        activity.startActivityForResult(intent,type);
    }

    /**
     * Reply comes under 100; both startDetailActivity overloads reach this.
     */
    public static void startPoetPhilosophyActivity(Activity activity,String title,LapWorried ticker,String eventId) {
        Intent intent = new Intent(activity, PoetPhilosophyActivity.class);
        intent.putExtra(StringDecoder.decode("",""),title);
        intent.putExtra(StringDecoder.decode("",""),ticker);
        intent.putExtra(StringDecoder.decode("",""),eventId);
        activity.startActivityForResult(intent, 100);
    }

    @Keep
    public static void showPrivacyActivity(Activity activity, String title, String content, int forwardSpendCallback) {
        Intent intent = new Intent(activity, MeterAlbumActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), title);
        intent.putExtra(StringDecoder.decode("", ""), content);
        intent.putExtra(StringDecoder.decode("", ""), forwardSpendCallback);
        activity.startActivity(intent);
    }

    /**
     * openOccurBuckWithConfig calls this with request code 11.
     */
    public static void startOccurBuckActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, OccurBuckActivity.class), requestCode);
    }

    /**
     * Request code 215 is shared with startEarlyStirActivity.
     */
    public static void startMayHimselfActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, MayHimselfActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), type);
        activity.startActivityForResult(intent, 215);
    }

    /**
     * openOrderPage passes 3 as the type.
     */
    public static void startGarageRegulateActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, GarageRegulateActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), type);
        activity.startActivity(intent);
    }

    /**
     * Gated on GTConfig.flagF: when it is false a NoticeDialog appears and nothing is launched.
     * openTransfer and showWalletDialogForType both go through this gate.
     */
    public static void startEarlyStirActivity(Activity activity, HelpVehicle.WalletType walletType) {
        if (GTConfig.instance().flagF) {
            Intent intent = new Intent(activity, EarlyStirActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), walletType);
            activity.startActivityForResult(intent, 215);
        } else {
            new NoticeDialog(activity).show();
        }
    }

    /**
     * Opens the wallet flow for a given type and from, with amount 0.0 and toCharge false.
     */
    public static void openWalletDialogByType(Context context, HelpVehicle.WalletType wallet_type, String from) {
        openWalletDialogFlow(context, 0.0, true, false, from, wallet_type);
    }

    /**
     * Amount only, with an empty from and WalletType.NONE; openRecharge(double), openDeposit,
     * startAmountActivity, openRechargePage, openDialogTarget and the bank-info dialog's first
     * button come here.
     */
    public static void openWalletDialogWithAmount(Context context, double amount) {
        openWalletDialogFlow(context, amount, true, false, "", HelpVehicle.WalletType.NONE);
    }

    /**
     * The text becomes from, which showDialog compares against its markers. For example
     * openRecharge(activity, s) calls this with 0.0 and s, giving amount 0.0, toCharge false, from
     * s and type NONE.
     */
    public static void openWalletDialogWithText(Context context, double amount, String text) {
        openWalletDialogFlow(context, amount, true, false, text, HelpVehicle.WalletType.NONE);
    }

    /**
     * Of the four wrappers, the only one that can set toCharge true: needJumptoBetPage is
     * forwarded as toCharge, which makes showDialog finish the caller after its launches.
     */
    public static void openWalletDialogSkipLogin(Context context, double amount, boolean needJumptoBetPage) {
        openWalletDialogFlow(context, amount, false, needJumptoBetPage, "", HelpVehicle.WalletType.NONE);
    }

    /**
     * Shows the wallet page or dialog at once when RemoteConfigLoader is loaded with at least one
     * enabled state; otherwise it loads the config behind a non-cancelable loading dialog and
     * continues from the callback. Either way showDialog makes the final choice.
     */
    public static void openWalletDialogFlow(final Context context, final double amount, boolean shouldLoadMonitor, final boolean toCharge, final String from, final HelpVehicle.WalletType wallet_type) {
        // Logs loaded and the first three states before branching, so the log shows what the
        // decision was based on.
        LogBuffer.getInstance().append(StringDecoder.decode("", "") + RemoteConfigLoader.loaded
                + StringDecoder.decode("", "") + RemoteConfigLoader.firstState + StringDecoder.decode("", "") + RemoteConfigLoader.secondState
                + StringDecoder.decode("", "") + RemoteConfigLoader.thirdState, false, true);
        // getEnabledCount() >= 1 is enough here, while openWalletWithLoading demands exactly 4.
        if (RemoteConfigLoader.loaded && RemoteConfigLoader.getEnabledCount() >= 1) {
            showDialog(context, amount, toCharge, from, wallet_type);
        } else {
            LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
            // On this path context must be an Activity; any other Context throws
            // ClassCastException before the load starts.
            final Activity activity = (Activity) context;
            // A new loader is created for each call, built with GTConfig.valueP.
            BasePresenter loaderTemp = new RemoteConfigLoader(activity, GTConfig.instance().valueP);
            LoadingDialog.showNonCancelable(activity);
            loaderTemp.load(new LoginCallback() {
                @Override
                public void onSuccess(Object o) {
                    LoadingDialog.dismissCurrent();
                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                    // The loading dialog is dismissed before the next page or dialog appears, on
                    // success and on error alike.
                    ActivityManager.showWalletDialog(context, amount, toCharge, from, wallet_type);
                }

                @Override
                public void onError(int i, String content) {
                    LoadingDialog.dismissCurrent();
                    LogBuffer.getInstance().append(StringDecoder.decode("", "") + content, false, true);
                    // The error text is the speakerwhite app string followed by the loader's
                    // message, and it is shown only when activity is a BaseActivity.
                    ActivityManager.showErrorMessage(activity, ImageName.getAppString(R.string.speakerwhite) + content);
                }
            });
        }
    }

    /**
     * A message for an activity that is not a BaseActivity, null included, is dropped without any
     * fallback.
     */
    public static void showMessage(Activity activity, String content) {
        if (activity instanceof BaseActivity) {
            PopupMessage.show((BaseActivity) activity, content);
        }
    }

    public static void showErrorMessage(Activity activity, String content) {
        showMessage(activity, content);
    }

    /**
     * Named target for the load callback; forwards unchanged to showDialog.
     */
    public static void showWalletDialog(Context context, double amount, boolean toCharge, String from, HelpVehicle.WalletType wallet_type) {
        showDialog(context, amount, toCharge, from, wallet_type);
    }

    /**
     * Reports a status code, then acts on RemoteConfigLoader.firstState: 1 opens
     * AnywhereMarketActivity with 0, 2 opens the settings web page or RegionalHolyActivity, and
     * any other value shows a two-button dialog whose first button opens AnywhereMarketActivity
     * with 1. After each launch the caller is finished when toCharge is true, and the launch paths
     * cast context to Activity.
     */
    public static void showDialog(final Context context, double amount, final boolean toCharge, String from, HelpVehicle.WalletType wallet_type) {
        ApiClient mApiClient = new ApiClient(context);

        // NORMAL and NONE report status 1; other types report 22 or 27 depending on which marker
        // from matches, and nothing when it matches neither. For example a UT type with an
        // unmatched from reports no status.
        if (wallet_type == HelpVehicle.WalletType.NORMAL || wallet_type == HelpVehicle.WalletType.NONE) {
            mApiClient.reportStatus(1);
        } else if (from.equals(StringDecoder.decode("",""))) {
            mApiClient.reportStatus(22);
        } else if (from.equals(StringDecoder.decode("",""))) {
            mApiClient.reportStatus(27);
        }

        // firstState is copied into a local once, so every branch below sees the same value even
        // if the static field changes meanwhile.
        int firstState = RemoteConfigLoader.firstState;
        if (firstState == 1) {
            LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
            Activity activity = (Activity) context;
            startAnywhereMarketActivity(activity, 0, 10);

            // toCharge finishes the caller after the launch, so the back button from the new page
            // skips it.
            if (toCharge) {
                if (context != null) {
                    activity.finish();
                }
            }
        } else if (firstState == 2) {
            LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
            // A matching from shows the settings web page built by showSettingAthleteDialog with
            // the amount; any other from opens RegionalHolyActivity with the wallet type.
            if (from.equals(StringDecoder.decode("",""))) {
                showSettingAthleteDialog(context, amount, from);
            } else {
                startRegionalHolyActivity((Activity) context, wallet_type);
            }

            if (toCharge) {
                if (context != null) {
                    Activity activity = (Activity) context;
                    activity.finish();
                }
            }
        } else {
            // Any firstState other than 1 or 2, 0 included, ends here with that value logged.
            LogBuffer.getInstance().append(StringDecoder.decode("", "") + RemoteConfigLoader.firstState, false, true);

            CommonDialog2.DialogBuilder builder = new CommonDialog2.DialogBuilder();
            builder.setImage(R.mipmap.crisisdamage);
            builder.setTitle(ImageName.getAppString(R.string.limitationjudgment));
            // WalletType.UT gets the themselvesjail message; every other type, NONE included, gets
            // fancould.
            if (wallet_type == HelpVehicle.WalletType.UT) {
                builder.setMessage(ImageName.getAppString(R.string.themselvesjail));
            } else {
                builder.setMessage(ImageName.getAppString(R.string.fancould));
            }
            builder.setFirstButtonText(ImageName.getAppString(R.string.breakfastdefense));
            builder.setSecondButtonText(ImageName.getAppString(R.string.himgalaxy));

            // The dialog variable is final so the anonymous listener can dismiss it, and the
            // listener is attached before show().
            final CommonDialog2 dialog = builder.build(context);
            dialog.setClickListener(new ButtonClickListener() {
                @Override
                public void onButtonClick(int viewId) {
                    // The first button dismisses, opens AnywhereMarketActivity with 1 under code
                    // 10 and finishes the caller when toCharge is set; the second button only
                    // dismisses.
                    if (viewId == R.id.tv_dialog_btn1) {
                        dialog.dismiss();
                        ActivityManager.startAnywhereMarketActivity((Activity) context, 1, 10);
                        if (toCharge) {
                            if (context != null) {
                                Activity activity = (Activity) context;
                                activity.finish();
                            }
                        }
                    } else if (viewId == R.id.tv_dialog_btn2) {
                        dialog.dismiss();
                    }
                }
            });

            dialog.show();
        }
    }

    /**
     * Uses NONE and an empty from; openWithdraw comes here.
     */
    public static void checkAndOpenWalletDefault(Activity activity, TextView tvLoading, ProgressBar pbLoading) {
        openWalletWithLoading(activity, tvLoading, pbLoading, HelpVehicle.WalletType.NONE, "");
    }

    /**
     * Callback target for checkAndOpenWallet; forwards unchanged.
     */
    public static void showWalletTypeDialog(Activity activity, HelpVehicle.WalletType wallet_type, String from) {
        showWalletDialogForType(activity, wallet_type, from);
    }

    /**
     * Like openWalletDialogFlow, but signals the wait with the caller's own label and progress bar
     * instead of a loading dialog, and decides through showWalletDialogWithProgress. Failures
     * thrown while this method runs are caught below and shown as a popup.
     */
    public static void openWalletWithLoading(final Activity activity, final TextView tvLoading, final ProgressBar pbLoading, final HelpVehicle.WalletType wallet_type, final String from) {
        LogBuffer.getInstance().append(StringDecoder.decode("", "") + RemoteConfigLoader.loaded
                + StringDecoder.decode("", "") + RemoteConfigLoader.firstState + StringDecoder.decode("", "") + RemoteConfigLoader.secondState
                + StringDecoder.decode("", "") + RemoteConfigLoader.thirdState, false, true);
        try {
            final ApiClient mApiClient = new ApiClient(activity);
            // Requires getEnabledCount() to be exactly 4, stricter than the >= 1 of the other
            // flows; with a count of 2 this flow reloads while checkAndOpenWallet would go
            // straight on.
            if (RemoteConfigLoader.loaded && RemoteConfigLoader.getEnabledCount() == 4) {
                // Status 5 is reported before the decision; for NORMAL and NONE types
                // showWalletDialogWithProgress reports 5 again, so those calls report it twice.
                mApiClient.reportStatus(5);
                showWalletDialogWithProgress(activity, tvLoading, pbLoading, wallet_type, from);
            } else {
                LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                // The spinner replaces the label for the length of the load, and both callbacks
                // restore the label first.
                showProgressHideText(tvLoading, pbLoading);
                RemoteConfigLoader loaderTemp = new RemoteConfigLoader(activity, GTConfig.instance().valueP);
                // mApiClient is final so the success callback can report status 5 once the load is
                // done.
                loaderTemp.load(new LoginCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        ActivityManager.showTextHideProgress(tvLoading, pbLoading);
                        mApiClient.reportStatus(5);
                        LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                        // Goes through showWalletDialogWithProgressBar, which forwards to
                        // showWalletDialogWithProgress.
                        ActivityManager.showWalletDialogWithProgressBar(activity, tvLoading, pbLoading, wallet_type, from);
                    }

                    @Override
                    public void onError(int i, String content) {
                        ActivityManager.showTextHideProgress(tvLoading, pbLoading);
                        LogBuffer.getInstance().append(StringDecoder.decode("", "") + content, false, true);
                        ActivityManager.showErrorMessage(activity, ImageName.getAppString(R.string.recentheaven) + content);
                    }
                });
            }
        } catch (Exception e) {
            // The catch covers only work done before this method returns; if the load callbacks
            // run later, exceptions thrown inside them are outside it. The popup casts activity to
            // BaseActivity.
            showTextHideProgress(tvLoading, pbLoading);
            LogBuffer.getInstance().append(StringDecoder.decode("", "") + e.getMessage(), false, true);
            PopupMessage.show((BaseActivity) activity, ImageName.getAppString(R.string.possibilityemployee) + StringDecoder.decode("", ""));
        }
    }

    /**
     * Forwarding name used by the success callback in openWalletWithLoading.
     */
    public static void showWalletDialogWithProgressBar(Activity activity, TextView tvLoading, ProgressBar pbLoading, HelpVehicle.WalletType wallet_type, String from) {
        showWalletDialogWithProgress(activity, tvLoading, pbLoading, wallet_type, from);
    }

    /**
     * Same load-or-show structure as openWalletDialogFlow, ending in showWalletDialogForType;
     * activity is already typed as Activity, so no cast is needed before the load.
     */
    public static void checkAndOpenWallet(final Activity activity, final HelpVehicle.WalletType wallet_type, final String from) {

        LogBuffer.getInstance().append(StringDecoder.decode("", "") + RemoteConfigLoader.loaded
                + StringDecoder.decode("", "") + RemoteConfigLoader.firstState + StringDecoder.decode("", "") + RemoteConfigLoader.secondState
                + StringDecoder.decode("", "") + RemoteConfigLoader.thirdState, false, true);

        new ApiClient(activity);
        if (RemoteConfigLoader.loaded && RemoteConfigLoader.getEnabledCount() >= 1) {
            showWalletDialogForType(activity, wallet_type, from);
        } else {
            LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
            BasePresenter loaderTemp = new RemoteConfigLoader(activity, GTConfig.instance().valueP);
            LoadingDialog.showNonCancelable(activity);
            loaderTemp.load(new LoginCallback() {
                @Override
                public void onSuccess(Object o) {
                    LoadingDialog.dismissCurrent();
                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
                    ActivityManager.showWalletTypeDialog(activity, wallet_type, from);
                }

                @Override
                public void onError(int i, String content) {
                    LoadingDialog.dismissCurrent();
                    LogBuffer.getInstance().append(StringDecoder.decode("", "") + content, false, true);
                    // The error popup uses the depressionspending app string as its prefix, a
                    // different one from the other two wallet flows.
                    ActivityManager.showErrorMessage(activity, ImageName.getAppString(R.string.depressionspending) + content);
                }
            });
        }
    }

    /**
     * Reports status 21 on every call, then acts on firstState: 1 opens AnywhereMarketActivity
     * with 0, 2 opens EarlyStirActivity or BallApparentlyActivity depending on from, and other
     * values show the two-button dialog. Unlike showDialog, it never finishes the caller.
     */
    public static void showWalletDialogForType(final Activity context, HelpVehicle.WalletType wallet_type, String from) {
        new ApiClient(context).reportStatus(21);

        int firstState = RemoteConfigLoader.firstState;
        if (firstState == 1) {
            LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
            ActivityManager.startAnywhereMarketActivity(context, 0, 10);
        } else if (firstState == 2) {
            LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, true);
            // A matching from goes through startEarlyStirActivity and its flagF gate; any other
            // from opens BallApparentlyActivity.
            if (from.equals(StringDecoder.decode("",""))) {
                ActivityManager.startEarlyStirActivity(context, wallet_type);
            } else {
                ActivityManager.startBallApparentlyActivity(context, wallet_type);
            }
        } else {
            LogBuffer.getInstance().append(StringDecoder.decode("", "") + RemoteConfigLoader.firstState, false, true);

            CommonDialog2.DialogBuilder builder = new CommonDialog2.DialogBuilder();
            builder.setImage(R.mipmap.crisisdamage);
            builder.setTitle(ImageName.getAppString(R.string.limitationjudgment));
            builder.setMessage(ImageName.getAppString(R.string.throughfront));
            builder.setFirstButtonText(ImageName.getAppString(R.string.breakfastdefense));
            builder.setSecondButtonText(ImageName.getAppString(R.string.himgalaxy));

            final CommonDialog2 dialog = builder.build(context);
            dialog.setClickListener(new ButtonClickListener() {
                @Override
                public void onButtonClick(int viewId) {
                    // The first button dismisses and opens AnywhereMarketActivity with 1 under
                    // code 10; the second only dismisses; any other view id leaves the dialog
                    // open.
                    if (viewId == R.id.tv_dialog_btn1) {
                        dialog.dismiss();
                        ActivityManager.startAnywhereMarketActivity(context, 1, 10);
                    } else if (viewId == R.id.tv_dialog_btn2) {
                        dialog.dismiss();
                    }
                }
            });

            dialog.show();
        }
    }

    /**
     * Chooses the dialog or page to open from the loaded remote configuration states.
     */
    public static void showWalletDialogWithProgress(final Activity context, final TextView tvLoading, final ProgressBar pbLoading, HelpVehicle.WalletType wallet_type, final String from) {
        // Logs the first three states and flagF before deciding.
        LogBuffer.getInstance().append(StringDecoder.decode("", "") + RemoteConfigLoader.firstState
                + StringDecoder.decode("", "") + RemoteConfigLoader.secondState + StringDecoder.decode("", "") + RemoteConfigLoader.thirdState
                + StringDecoder.decode("", "") + GTConfig.instance().flagF, false, true);

        ApiClient mApiClient = new ApiClient(context);
        HelpVehicle.WalletType normalType = HelpVehicle.WalletType.NORMAL;

        // Status 5 for NORMAL and NONE, 23 or 26 when from matches one of two markers, none
        // otherwise.
        if (wallet_type == normalType || wallet_type == HelpVehicle.WalletType.NONE) {
            mApiClient.reportStatus(5);
        } else if (from.equals(StringDecoder.decode("",""))) {
            mApiClient.reportStatus(23);
        } else if (from.equals(StringDecoder.decode("",""))) {
            mApiClient.reportStatus(26);
        }

        // temp is a GTConfig boolean read with default false; it is used only in the CommonDialog
        // test below.
        Boolean temp = GTConfig.instance().getBoolFor(StringDecoder.decode("", ""), false);
        int firstState = RemoteConfigLoader.firstState;
        // The tests run in a fixed order, each reached only when all earlier ones failed:
        // firstState not 2, the CommonDialog condition, second state inactive, thirdState not 2,
        // flagF false, secondState not 2, and last the OpponentPayActivity launch.
        if (firstState != 2) {
            if (firstState == 1) {
                startAnywhereMarketActivity(context, 0, 10);
            } else {
                // NORMAL gets the sixhealth message; every other type, NONE included, gets
                // controversyrapid.
                CommonDialog2.DialogBuilder builder = new CommonDialog2.DialogBuilder();
                builder.setImage(R.mipmap.crisisdamage);
                builder.setTitle(ImageName.getAppString(R.string.limitationjudgment));
                if (wallet_type == normalType) {
                    builder.setMessage(ImageName.getAppString(R.string.sixhealth));
                } else {
                    builder.setMessage(ImageName.getAppString(R.string.controversyrapid));
                }
                builder.setFirstButtonText(ImageName.getAppString(R.string.breakfastdefense));
                builder.setSecondButtonText(ImageName.getAppString(R.string.himgalaxy));

                final CommonDialog2 dialog = builder.build(context);
                dialog.setClickListener(new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int viewId) {
                        // Any button restores the label first; then the first button opens
                        // AnywhereMarketActivity with 1 and the second only dismisses.
                        ActivityManager.showTextHideProgress(tvLoading, pbLoading);
                        if (viewId == R.id.tv_dialog_btn1) {
                            dialog.dismiss();
                            ActivityManager.startAnywhereMarketActivity(context, 1, 10);
                        } else if (viewId == R.id.tv_dialog_btn2) {
                            dialog.dismiss();
                        }
                    }
                });

                dialog.show();
            }
        } else if (RemoteConfigLoader.fourthState != 2 && !temp
                || RemoteConfigLoader.fourthState != 2
                && RemoteConfigLoader.isActiveState(RemoteConfigLoader.secondState)
                && RemoteConfigLoader.isActiveState(RemoteConfigLoader.thirdState)) {
            // Java binds && tighter than ||, so the condition just above reads: fourthState != 2
            // and (temp false, or both second and third states active). For example fourthState 0,
            // temp true, second active and third inactive gives false and falls through to the
            // checks below.
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder();
            builder.setIconResId(R.mipmap.someahead);
            builder.setTitleText(ImageName.getAppString(R.string.seemrecommendation));
            builder.setCancelable2(true);

            // split takes a regular expression and drops trailing empty parts, so a banner ending
            // in the separator yields one part and no content text is set.
            String[] bannerArray = ConfigUtil.instance().getBannerText().split(StringDecoder.decode("", ""));
            // Exactly two parts are needed: the full text and the piece of it to colour. With
            // parts 'Get a 50 bonus' and '50', indexOf gives 6 and the span covers 6 to 8.
            if (bannerArray.length == 2) {
                String bannerText = bannerArray[0];
                String highlightText = bannerArray[1];
                int colorStartIndex = bannerText.indexOf(highlightText);
                SpannableString spannableString = new SpannableString(bannerText);
                // When the highlight is not found in the text, the text is shown uncoloured.
                // SPAN_INCLUSIVE_EXCLUSIVE extends the colour to text inserted at the span's start
                // but not at its end.
                if (colorStartIndex != -1) {
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.assistancetruly)),
                            colorStartIndex, highlightText.length() + colorStartIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                builder.setContentText(spannableString);
            }

            builder.setButtonText(ImageName.getAppString(R.string.operationunless));

            final CommonDialog dialog1 = builder.build(context);
            dialog1.setClickListener(new ButtonClickListener() {
                @Override
                public void onButtonClick(int viewId) {
                    // Every button restores the label; only the first opens MindSelectActivity,
                    // with an empty URL when fourthState is 0 and RemoteConfigLoader.extraText
                    // otherwise, under request code 10 with from as its title. The dialog is
                    // dismissed whichever button was pressed.
                    ActivityManager.showTextHideProgress(tvLoading, pbLoading);
                    if (viewId == R.id.tv_dialog_btn1) {
                        if (RemoteConfigLoader.fourthState == 0) {
                            ActivityManager.startMindSelectActivity(context, "", 10, from);
                        } else {
                            ActivityManager.startMindSelectActivity(context, RemoteConfigLoader.extraText, 10, from);
                        }
                    }

                    dialog1.dismiss();
                }
            });
            dialog1.show();
        } else if (!RemoteConfigLoader.isActiveState(RemoteConfigLoader.secondState)) {
            // Reached with firstState 2 when the CommonDialog test failed and the second state is
            // not active.
            InstructionDialog instructionDialog = new InstructionDialog(context);
            instructionDialog.setListener(new ButtonClickListener() {
                @Override
                public void onButtonClick(int viewId) {
                    if (viewId == R.id.valid_now_button) {
                        ActivityManager.startFundGrandActivity(context, 10);
                    } else if (viewId == R.id.to_trade_instruct) {
                        // One of two fixed product ids is chosen by BuildFlags.isPrimaryChannel().
                        int lotteryId = 3552566;
                        if (BuildFlags.isPrimaryChannel()) {
                            lotteryId = 3289657;
                        }
                        // getById must find this id, because readInt is called on its result
                        // without a check.
                        LapWorried ticketInfo = OrderCache.getInstance().getById(lotteryId);
                        GTConfig.instance().flagH = true;
                        // The game type comes from the cached ticket; betRegionId is 0 and the
                        // EstablishmentOccupy is null.
                        ActivityManager.startBeyondLocationWithFlag(context, lotteryId, ticketInfo.readInt(StringDecoder.decode("", "")), 0, null);
                    }
                }
            });
            instructionDialog.show();
        } else if (RemoteConfigLoader.thirdState != 2) {
            // Reached when the second state is active but thirdState is not 2; only the first
            // button acts, opening CommitteeLowerActivity with request code 0.
            BindDialog dialog = new BindDialog(context);
            dialog.setListener(new ButtonClickListener() {
                @Override
                public void onButtonClick(int viewId) {
                    if (viewId == R.id.tv_dialog_btn1) {
                        ActivityManager.startCommitteeLowerActivity(context, 0);
                    }
                }
            });
            dialog.show();
        } else if (!GTConfig.instance().flagF) {
            // With flagF false, flagB decides between a plain popup and a bank-info dialog; the
            // popup casts context to BaseActivity.
            if (!GTConfig.instance().flagB) {
                PopupMessage.show((BaseActivity) context,
                        ImageName.getAppString(R.string.possibilityemployee) + StringDecoder.decode("", ""));
            } else {
                BankInfoDialog bankInfoDialog = new BankInfoDialog(context);
                bankInfoDialog.setListener(new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int viewId) {
                        if (viewId == R.id.tv_dialog_btn1) {
                            // The first button re-enters the other wallet flow through
                            // openWalletDialogWithAmount with 0.0, which decides through
                            // showDialog rather than this method; the second opens the default
                            // support page.
                            ActivityManager.openWalletDialogWithAmount(context, 0.0);
                        } else if (viewId == R.id.tv_dialog_btn2) {
                            new ConfigMenuRouter().openSupportDefault(context);
                        }
                    }
                });
                bankInfoDialog.show();
            }
        } else if (RemoteConfigLoader.secondState != 2) {
            // Reached when firstState and thirdState are 2, flagF is true and secondState is not
            // 2.
            startAnywhereMarketActivity(context, 0, 10);
        } else {
            // Every earlier test failed: OpponentPayActivity opens and the label is restored right
            // after the launch.
            startOpponentPayActivity(context, "");
            showTextHideProgress(tvLoading, pbLoading);
        }
    }

    /**
     * Builds the settings web-page object for showDialog: text from the settingathlete app string
     * plus two fixed pieces, with the amount appended unless it is zero, a fixed second string, a
     * TRUE flag and the button text; then it starts the web container with needMergeConfig and
     * setPostBody both true.
     */
    public static void showSettingAthleteDialog(Context context, double amount, String btnText) {
        LapWorried object = new LapWorried();
        // Compared with == 0.0, which matches both 0.0 and -0.0; any other amount is appended
        // through Double.toString, so 50 becomes '50.0' and 10000000 becomes '1.0E7'.
        if (amount == 0.0) {
            String text = ImageName.getAppString(R.string.settingathlete) + StringDecoder.decode("", "") + StringDecoder.decode("", "");
            object.setString(StringDecoder.decode("", ""), text);
        } else {
            String text = ImageName.getAppString(R.string.settingathlete) + StringDecoder.decode("", "") + StringDecoder.decode("", "") + amount;
            object.setString(StringDecoder.decode("", ""), text);
        }

        object.setString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        object.setBoolean(StringDecoder.decode("", ""), Boolean.TRUE);
        object.setString(StringDecoder.decode("", ""), btnText);
        // context must be an Activity here, and the object is handed on with both booleans written
        // into it.
        startNetRecordingWithFlags((Activity) context, object, true, true);
    }

    /**
     * Opens OccurBuckActivity under request code 11 at once when the config is already loaded with
     * at least one enabled state, whatever firstState is; otherwise it loads first and routes by
     * firstState.
     */
    public static void openOccurBuckWithConfig(final Activity activity) {
        LogBuffer.getInstance().append(StringDecoder.decode("", "") + RemoteConfigLoader.loaded
                + StringDecoder.decode("", "") + RemoteConfigLoader.firstState + StringDecoder.decode("", "") + RemoteConfigLoader.secondState
                + StringDecoder.decode("", "") + RemoteConfigLoader.thirdState, false, true);
        if (RemoteConfigLoader.loaded && RemoteConfigLoader.getEnabledCount() >= 1) {
            startOccurBuckActivity(activity, 11);
        } else {
            BasePresenter loaderTemp = new RemoteConfigLoader(activity, GTConfig.instance().valueP);
            LoadingDialog.showNonCancelable(activity);
            loaderTemp.load(new LoginCallback() {
                @Override
                public void onError(int i, String content) {
                    // The loader's raw message is shown with no app-string prefix, unlike the
                    // wallet flows.
                    LogBuffer.getInstance().append(StringDecoder.decode("", "") + content, false, true);
                    LoadingDialog.dismissCurrent();
                    ActivityManager.showErrorMessage(activity, content);
                }

                @Override
                public void onSuccess(Object o) {
                    LoadingDialog.dismissCurrent();
                    // After loading: 1 opens AnywhereMarketActivity with 0, 0 or 3 opens it with
                    // 1, and any other value, such as 2 or 4, opens OccurBuckActivity.
                    int firstState = RemoteConfigLoader.firstState;
                    if (firstState == 1) {
                        ActivityManager.startAnywhereMarketActivity(activity, 0, 10);
                    } else if (firstState != 3 && firstState != 0) {
                        ActivityManager.startOccurBuckActivity(activity, 11);
                    } else {
                        ActivityManager.startAnywhereMarketActivity(activity, 1, 10);
                    }
                }
            });
        }
    }

    /**
     * Request code 120, shared with startConstitutionalEffectActivity.
     */
    public static void startFishingScenarioActivity(Activity activity) {
        Intent intent = new Intent(activity, FishingScenarioActivity.class);
        activity.startActivityForResult(intent , 120);
    }

    /**
     * The BaseActivity comes last in this signature, unlike in the other starters.
     */
    public static void startInvolvementSummerActivity(String uid, String title, BaseActivity activity) {
        Intent intent = new Intent(activity, InvolvementSummerActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), uid);
        intent.putExtra(StringDecoder.decode("", ""), title);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * id, status and position go inside a nested Bundle under one extra; the reply comes under
     * 103, a code no other starter here uses.
     */
    public static void startVentureMarriedActivity(Activity activity, String id, int status, int position) {
        Intent intent = new Intent(activity, VentureMarriedActivity.class);
        Bundle data = new Bundle();
        data.putString(StringDecoder.decode("", ""), id);
        data.putInt(StringDecoder.decode("", ""), status);
        data.putInt(StringDecoder.decode("", ""), position);
        intent.putExtra(StringDecoder.decode("", ""), data);
        activity.startActivityForResult(intent, 103);
    }

    /**
     * Opens BirthdayPeaceActivity with three ints, like startBirthdayPeaceActivity but without
     * finishing the caller.
     */
    public static void startDinnerUnableActivity(BaseActivity activity, int gameTypeId, int uid, int rank) {
        Intent intent = new Intent(activity, BirthdayPeaceActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), gameTypeId);
        intent.putExtra(StringDecoder.decode("", ""), uid);
        intent.putExtra(StringDecoder.decode("", ""), rank);

        activity.startActivityForResult(intent, 102);
    }

    public static void startBelongPinkActivity(Context context) {
        context.startActivity(new Intent(context, BelongPinkActivity.class));
    }

    public static void startBecauseFiberActivity(Context context) {
        context.startActivity(new Intent(context, BecauseFiberActivity.class));
    }

    public static void startMentionIngredientActivity(Activity activity) {
        Intent intent = new Intent(activity, MentionIngredientActivity.class);
        activity.startActivity(intent);
    }

    public static void startExplodeFederalActivity(BaseActivity activity, int gameTypeId) {
        Intent intent = new Intent(activity, ExplodeFederalActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), gameTypeId);
        activity.startActivityForResult(intent, 102);
    }

    public static void startDoubleOftenActivity(BaseActivity activity, int gameTypeId) {
        Intent intent = new Intent(activity, DoubleOftenActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), gameTypeId);
        activity.startActivityForResult(intent, 102);
    }

    /**
     * Two ints and three strings, reply under 102.
     */
    public static void startPrisonMostlyActivity(BaseActivity activity, String title, String summary, String detail, int gameTypeId, int rank) {
        Intent intent = new Intent(activity, PrisonMostlyActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), gameTypeId);
        intent.putExtra(StringDecoder.decode("", ""), rank);
        intent.putExtra(StringDecoder.decode("", ""), title);
        intent.putExtra(StringDecoder.decode("", ""), summary);
        intent.putExtra(StringDecoder.decode("", ""), detail);
        activity.startActivityForResult(intent, 102);
    }

    public static void openAroundLongWebPage(Context context, AroundLong.Data data, String merchantName, String open_url) throws UnsupportedEncodingException {
        LapWorried object = new LapWorried();
        // Builds the payment address with String.format from a pattern given by
        // StringDecoder.decode: submit URL, merchant id, then the encrypted and signed texts
        // URL-encoded with a charset name from the same decoder. URLEncoder uses form encoding, so
        // ASCII input 'a b+c' becomes 'a+b%2Bc'. An unsupported charset name throws
        // UnsupportedEncodingException to the caller, which openPayPage catches.
        String temp = String.format(StringDecoder.decode("", ""), data.getSubmitURL(), data.getMerchantId(), URLEncoder.encode(data.getEncryptedText(),StringDecoder.decode("","")), URLEncoder.encode(data.getSignedText(),StringDecoder.decode("","")));
        object.setString(StringDecoder.decode("",""),temp);

        // The built address is appended to LogBuffer before the page opens.
        LogBuffer.getInstance().append(StringDecoder.decode("", "") + temp,false,true);
        object.setBoolean(StringDecoder.decode("", ""), Boolean.TRUE);
        object.setString(StringDecoder.decode("","") ,open_url);
        object.setString(StringDecoder.decode("",""),merchantName);

        // context must be an Activity; needMergeConfig is true and setPostBody false, where
        // startNetRecordingWithDefault uses true.
        ActivityManager.startOnionRuralActivity((Activity)context,data, object, true, false);

    }

    public static void startSalesCiteActivity(Context context) {
        context.startActivity(new Intent(context, SalesCiteActivity.class));
    }

    /**
     * Same as startNetRecordingWithFlags with the AroundLong.Data object added as a second extra;
     * the two setBoolean calls change the caller's LapWorried.
     */
    public static void startOnionRuralActivity(Activity context, AroundLong.Data data,
                                               LapWorried ticketInfo, boolean needMergeConfig,
                                               boolean setPostBody) {
        Intent intent = new Intent(context, OnionRuralActivity.class);
        ticketInfo.setBoolean(StringDecoder.decode("", ""), needMergeConfig);
        ticketInfo.setBoolean(StringDecoder.decode("", ""), setPostBody);
        intent.putExtra(StringDecoder.decode("", ""), ticketInfo);
        intent.putExtra(StringDecoder.decode("", ""), data);
        context.startActivityForResult(intent, 107);
    }

    public static void startInvestBootActivity(Activity activity, boolean apiHasIssue) {
        Intent intent = new Intent(activity, InvestBootActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), apiHasIssue);
        activity.startActivity(intent);
    }

    /**
     * Two ints in a nested Bundle under one extra, reply under 102.
     */
    public static void startVolumeGlobalActivity(BaseActivity activity, int gameTypeId, int historyCgi) {
        Intent intent = new Intent(activity, VolumeGlobalActivity.class);
        Bundle data = new Bundle();
        data.putInt(StringDecoder.decode("", ""), gameTypeId);
        data.putInt(StringDecoder.decode("", ""), historyCgi);
        intent.putExtra(StringDecoder.decode("", ""), data);
        activity.startActivityForResult(intent, 102);
    }

    public static void startWealthAttackActivity(Activity context) {
        Intent intent = new Intent(context, WealthAttackActivity.class);
        context.startActivity(intent);
    }

    public static void startAnalyzeVoteActivity(Activity activity, String json) {
        Intent intent = new Intent(activity, AnalyzeVoteActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), json);
        activity.startActivity(intent);
    }

    /**
     * Opens TouristCryActivity 200 ms later on the UI thread with CLEAR_TOP and, when clearOthers
     * is set, pops every other tracked activity. GTConfig.flagV acts as a one-shot latch: the
     * first call clears it and later calls return at once until other code sets it again.
     */
    public static void restartTouristCryActivityDelayed(final Activity activity, final boolean clearOthers, final int lotteryId) {
        Logger.print("", StringDecoder.decode("", ""));
        if (!GTConfig.instance().flagV) {
            return;
        }
        // flagV is cleared before the timer is scheduled, so a second call made during the 200 ms
        // wait returns at the check above.
        GTConfig.instance().flagV = false;
        // The non-cancelable loading dialog covers the wait and is dismissed just before the
        // launch.
        LoadingDialog.showNonCancelable(activity);
        // When GTConfig.valueR is non-zero, RequestManager2 is put into state 1 before the delay
        // starts.
        if (GTConfig.instance().valueR != 0) {
            RequestManager2.getInstance().setState(1);
        }
        // java.util.Timer runs the task on its own background thread, hence the hop to the UI
        // thread before touching dialogs or starting activities.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity != null) {
                            LoadingDialog.dismissCurrent();
                            Intent intent = new Intent(activity, TouristCryActivity.class);
                            intent.putExtra(StringDecoder.decode("", ""), lotteryId);
                            // CLEAR_TOP finishes the activities above an existing
                            // TouristCryActivity in the task before it is shown.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                            // Popping happens after startActivity, so TouristCryActivity is
                            // already launched when the others are removed by class name.
                            if (clearOthers) {
                                AppActivities.getSingleton().popAllActivityExceptOne(TouristCryActivity.class.getName());
                            }
                        }
                    }
                });
            }
        }, 200L);
    }

    /**
     * Same sequence as restartTouristCryActivityDelayed but through the named ActivityLaunchHolder
     * task, with hasNew == 1 in place of clearOthers; hasNew 0 or 2 keeps the other activities.
     */
    public static void scheduleTouristCryActivity(Activity activity, int hasNew, int lotteryId) {
        Logger.print("", StringDecoder.decode("", ""));
        if (!GTConfig.instance().flagV) {
            return;
        }
        GTConfig.instance().flagV = false;
        LoadingDialog.showNonCancelable(activity);
        if (GTConfig.instance().valueR!=0){
            RequestManager2.getInstance().setState(1);
        }
        Timer timer = new Timer();
        TimerTask task = new ActivityLaunchHolder(activity, lotteryId, hasNew);
        timer.schedule(task, 200L);
    }

    /**
     * Delayed TouristCryActivity launch run by the Timer; it holds on to the Activity until the
     * 200 ms delay has passed.
     */
    private static final class ActivityLaunchHolder extends TimerTask {
        /**
         * lotteryId, hasNew and activity are fixed at construction and read only when the timer
         * fires.
         */
        private final int lotteryId;
        private final int hasNew;
        private final Activity activity;

        public ActivityLaunchHolder(final Activity activity, final int lotteryId, final int hasNew) {
            this.activity = activity;
            this.lotteryId = lotteryId;
            this.hasNew = hasNew;
        }
        @Override
        public void run() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(activity != null) {
                        LoadingDialog.dismissCurrent();
                        Intent intent = new Intent(activity, TouristCryActivity.class);
                        intent.putExtra(StringDecoder.decode("", ""), lotteryId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        if (hasNew == 1) {
                            AppActivities.getSingleton().popAllActivityExceptOne(TouristCryActivity.class.getName());
                        }
                    }
                }
            });
        }
    }

    /**
     * With a current activity it fills a LapWorried from the JSON and opens either the default
     * support page or the web container; with none it starts the app through its own launch intent
     * and passes the URL and JSON along as extras. Any exception is logged and swallowed by the
     * outer catch.
     */
    public static void handleRemoteMessage(final Context context, String url, JSONObject jsonObject) {
        try {

            // flagT is set before anything else, so it stays raised even when the later steps
            // throw.
            GTConfig.instance().flagT = true;
            // AppActivities decides whether the app has a current activity; null sends control to
            // the launch-intent branch.
            Activity activity = AppActivities.getSingleton().currentActivity();
            if (activity != null) {
                Logger.info(StringDecoder.decode(
                        "", ""), StringDecoder.decode("", ""));
                LapWorried object = new LapWorried();
                JsonHelper.fillNested(object, jsonObject);
                String webUrl = object.readString(StringDecoder.decode("",""));
                // A marker value resets an int in GTConfig to 0 and opens the default support
                // page; any other value takes the web branch.
                if (webUrl.equals(StringDecoder.decode(
                        "", ""))) {
                    GTConfig.instance().putInt(StringDecoder.decode(
                            "",
                            ""), 0);
                    new ConfigMenuRouter().openSupportDefault(activity);

                } else {
                    // The value is read again under a key from StringDecoder.decode and written
                    // back as the address, along with the bossrapid title string.
                    webUrl = object.readString(StringDecoder.decode("",""));
                    object.setString(StringDecoder.decode("",""), webUrl);
                    object.setString(StringDecoder.decode("",""),
                            ImageName.getAppString(R.string.bossrapid));
                    startNetRecordingWithDefault(activity, object);
                    // The new web page is started first, then a current OnionRuralActivity is
                    // finished, so the older web page is replaced rather than stacked under the
                    // new one.
                    if (activity instanceof OnionRuralActivity) {
                        activity.finish();
                    }
                }

            } else {
                try {
                    Logger.info(StringDecoder.decode(
                            "",
                            ""), StringDecoder.decode("", ""));

                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // entry; the exception that follows is caught below.
                    PackageManager packageManager = context.getPackageManager();
                    Intent intent = packageManager
                            .getLaunchIntentForPackage(
                                    ImageName.getApp().getPackageName());
                    // NEW_TASK is needed because context may not be an Activity here;
                    // RESET_TASK_IF_NEEDED lets Android reset an existing task when it is brought
                    // forward.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    // Puts the int 15 and a view name chosen by ConfigUtil.getSwitchValue(), in
                    // the same way as the TroopWaitActivity starters.
                    intent.putExtra(StringDecoder.decode("", ""), 15);

                    if (ConfigUtil.instance().getSwitchValue() != 0) {
                        intent.putExtra(
                                StringDecoder.decode("",""),
                                StringDecoder.decode("", ""));
                    } else {
                        intent.putExtra(
                                StringDecoder.decode("",""),
                                StringDecoder.decode("", ""));
                    }

                    // The raw URL and the JSON text travel as extras for the launched entry point
                    // to handle.
                    intent.putExtra(StringDecoder.decode("", ""), url);
                    intent.putExtra(StringDecoder.decode("",""),
                            jsonObject.toString());
                    context.startActivity(intent);
                } catch (Exception e) {
                    // A failure in this branch shows a toast only when context is a BaseActivity;
                    // otherwise it passes silently.
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context)
                                .showToastPopWindow(ImageName.getAppString(R.string.romanticenable));
                    }
                }
            }
        } catch (Exception e) {
            // The outer catch logs the message and stops; steps already done, such as setting
            // flagT, are not undone.
            Logger.info(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + e.getMessage());
        }
    }

    public static void startSpeedPoolActivity(Activity context) {
        Intent intent = new Intent(context, SpeedPoolActivity.class);
        context.startActivity(intent);
    }

    /**
     * spend and loginState go as int extras, reply under 120; openCouponDetail passes couponId as
     * spend.
     */
    public static void startConstitutionalEffectActivity(Activity activity, int spend, int loginState) {
        Intent intent = new Intent(activity, ConstitutionalEffectActivity.class);
        intent.putExtra(StringDecoder.decode("", ""),spend);
        intent.putExtra(StringDecoder.decode("", ""),loginState);
        activity.startActivityForResult(intent,120);
    }

    public static void startBirthdayPeaceActivity(BaseActivity activity, int title, int gameTypeId) {
        Intent intent = new Intent(activity, BirthdayPeaceActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), title);
        intent.putExtra(StringDecoder.decode("", ""), gameTypeId);
        activity.startActivityForResult(intent, 102);
        // finish() follows the launch, so the caller is removed from the back stack; title is an
        // int here, unlike the string titles elsewhere.
        activity.finish();
    }
    // ==================== 登录、注册与主页 ====================

    /** 打开登录页，登录完成后按 loginType 返回结果给调用页 */
    public static void startLoginActivity(Activity activity, int requestCode, int loginType) {
        // Sends loginType as the only extra and uses the caller's request code; unlike the delayed
        // restart path there is no flagV gate, loading dialog, timer or CLEAR_TOP.
        Intent intent = new Intent(activity, TouristCryActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), loginType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * This and the four methods after it forward their arguments unchanged to startLoginActivity.
     */
    public static void startLogin(Activity activity, int requestCode, int loginType) {
        startLoginActivity(activity, requestCode, loginType);
    }

    public static void startLoginForResult(Activity activity, int requestCode, int loginType) {
        startLoginActivity(activity, requestCode, loginType);
    }

    public static void openLogin(Activity activity, int requestCode, int loginType) {
        startLoginActivity(activity, requestCode, loginType);
    }

    public static void openLoginForResult(Activity activity, int requestCode, int loginType) {
        startLoginActivity(activity, requestCode, loginType);
    }

    public static void r1(Activity activity, int requestCode, int loginType) {
        startLoginActivity(activity, requestCode, loginType);
    }

    /**
     * Fixed request code 200 and loginType 0.
     */
    public static void startLoginPage(Activity activity) {
        startLoginActivity(activity, 200, 0);
    }

    /**
     * from becomes the currentUid extra of AppendIslandActivity; openRegister, startEntryActivity
     * and startPageActivity all route through here.
     */
    public static void startRegister(Activity activity, String from) {
        startAppendIslandActivity(activity, from);
    }

    public static void openRegister(Activity activity, String from) {
        startRegister(activity, from);
    }

    public static void startEntryActivity(Activity activity, String from) {
        startRegister(activity, from);
    }

    public static void startPageActivity(Activity activity, String from) {
        startRegister(activity, from);
    }

    /** 打开主页并结束当前页，返回时不再回到当前页 */
    public static void startTroopWaitActivityNoHistory(Activity activity, String viewName, int index) {
        // startTroopWaitActivity skips the launch when activity is finishing, but finish() below
        // still runs; activity must not be null.
        startTroopWaitActivity(activity, viewName, index);
        activity.finish();
    }

    public static void startMainTab(Activity activity, String viewName, int index) {
        startTroopWaitActivity(activity, viewName, index);
    }

    public static void launch(Activity activity, String viewName, int index) {
        startTroopWaitActivity(activity, viewName, index);
    }

    /**
     * Uses the BROUGHT_TO_FRONT variant, while startMainTab and launch use the CLEAR_TOP one.
     */
    public static void relaunch(Activity activity, String viewName, int index) {
        startTroopWaitActivityBroughtToFront(activity, viewName, index);
    }

    public static void openHomeActivity(Activity activity) {
        startTroopWaitActivity(activity, "", 0);
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    // ==================== 认证与开户 ====================

    public static void checkAndOpenOccurBuck(Activity activity) {
        // startVerification, openVerification and openCenterPage all funnel into
        // openOccurBuckWithConfig through this method.
        openOccurBuckWithConfig(activity);
    }

    public static void startVerification(Activity activity) {
        checkAndOpenOccurBuck(activity);
    }

    public static void openVerification(Activity activity, String from) {
        checkAndOpenOccurBuck(activity);
    }

    public static void openCenterPage(Activity activity, boolean needFinish) {
        // finish() runs right away, before any config load started above has called back.
        checkAndOpenOccurBuck(activity);
        if (needFinish) {
            activity.finish();
        }
    }

    /** 实名资料：titleMode 0 填写，1 补充 */
    public static void startUserInfoForResult(Activity activity, int titleMode, int requestCode) {
        // This and the next three methods forward to startAnywhereMarketActivity:
        // startUserInfoForResult and startResultPage pass the caller's request code, showUserInfo
        // and startOpenAccount use 10.
        startAnywhereMarketActivity(activity, titleMode, requestCode);
    }

    public static void showUserInfo(Activity activity, int titleMode) {
        startAnywhereMarketActivity(activity, titleMode, 10);
    }

    public static void startOpenAccount(Activity activity, int titleMode) {
        startAnywhereMarketActivity(activity, titleMode, 10);
    }

    public static void startResultPage(Activity activity, int titleMode, int requestCode) {
        startAnywhereMarketActivity(activity, titleMode, requestCode);
    }

    public static void startIdCardAuthForResult(Activity activity, int requestCode) {
        startFundGrandActivity(activity, requestCode);
    }

    /** 补充资料 */
    public static void startBackInfoForResult(Activity activity, int requestCode) {
        startCommitteeLowerActivity(activity, requestCode);
    }

    public static void startEmailAuthForResult(Activity activity, String url, int type, String title) {
        // type is forwarded into the request-code slot of startMindSelectActivity.
        startMindSelectActivity(activity, url, type, title);
    }

    /** 认证完成后的下一步：入金 */
    public static void startNextStep(Activity activity, String from) {
        // Opens the wallet flow with amount 0.0 and from as its marker text;
        // openRecharge(Activity, String) does the same.
        openWalletDialogWithText(activity, 0.0, from);
    }

    // ==================== 钱包 ====================

    public static void openRecharge(Activity activity, String from) {
        openWalletDialogWithText(activity, 0.0, from);
    }

    public static void openRecharge(Activity activity, double amount) {
        openWalletDialogWithAmount(activity, amount);
    }

    public static void openDeposit(Context context, double amount) {
        openWalletDialogWithAmount(context, amount);
    }

    public static void startAmountActivity(Activity activity, double amount) {
        openWalletDialogWithAmount(activity, amount);
    }

    public static void openRechargePage(Activity activity) {
        openWalletDialogWithAmount(activity, 0.0);
    }

    public static void openDialogTarget(Activity activity) {
        openWalletDialogWithAmount(activity, 0.0);
    }

    public static void openWalletDeposit(Context context, HelpVehicle.WalletType walletType, String from) {
        openWalletDialogByType(context, walletType, from);
    }

    public static void openWalletWithdraw(Activity activity, TextView tvLoading, ProgressBar pbLoading,
                                          HelpVehicle.WalletType walletType, String from) {
        // openWalletWithdraw and startWallet are identical forwards to openWalletWithLoading.
        openWalletWithLoading(activity, tvLoading, pbLoading, walletType, from);
    }

    public static void startWallet(Activity activity, TextView tvLoading, ProgressBar pbLoading,
                                   HelpVehicle.WalletType walletType, String from) {
        openWalletWithLoading(activity, tvLoading, pbLoading, walletType, from);
    }

    public static void openWithdraw(Activity activity, TextView tvLoading, ProgressBar pbLoading) {
        checkAndOpenWalletDefault(activity, tvLoading, pbLoading);
    }

    public static void openWalletPage(Activity activity) {
        // This and the next three methods enter checkAndOpenWallet; openWalletPage and
        // checkAndOpenFunding use NONE with an empty from.
        checkAndOpenWallet(activity, HelpVehicle.WalletType.NONE, "");
    }

    public static void checkAndOpenFunding(Activity activity) {
        checkAndOpenWallet(activity, HelpVehicle.WalletType.NONE, "");
    }

    public static void openWallet(Activity activity, HelpVehicle.WalletType walletType) {
        checkAndOpenWallet(activity, walletType, "");
    }

    public static void openWalletRecords(Activity activity, HelpVehicle.WalletType walletType, String from) {
        checkAndOpenWallet(activity, walletType, from);
    }

    public static void openDrawList(Activity activity, String json) {
        // The JSON string goes unparsed to AnalyzeVoteActivity.
        startAnalyzeVoteActivity(activity, json);
    }

    /** 钱包划转 */
    public static void openTransfer(Activity activity, String from) {
        // Opens EarlyStirActivity with WalletType.NORMAL, still behind the flagF gate.
        startEarlyStirActivity(activity, HelpVehicle.WalletType.NORMAL);
    }

    public static void openAutoTransferSetting(Activity activity, int mode) {
        startMayHimselfActivity(activity, mode);
    }

    public static void openFirstPayType(Activity activity, String from) {
        startCellTrainingActivity(activity, from);
    }

    /** 提现方式：地址提现 */
    public static void openSecondPayType(Activity activity, String json) {
        // The json argument lands in ExtremeOughtActivity's from extra.
        startExtremeOughtActivity(activity, json);
    }

    /** 支付地址用系统浏览器打开 */
    public static void openPayUrl(Activity activity, String url) {
        // Uri.parse does no validation; when no app handles ACTION_VIEW for the URI, startActivity
        // throws ActivityNotFoundException to the caller.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openPayPage(Activity activity, AroundLong.Data data, String merchantName, String openUrl) {
        try {
            // Only UnsupportedEncodingException is caught; its message is shown through
            // showErrorMessage, which reaches BaseActivity screens only.
            openAroundLongWebPage(activity, data, merchantName, openUrl);
        } catch (UnsupportedEncodingException e) {
            showErrorMessage(activity, e.getMessage());
        }
    }

    public static void openRedeem(Activity activity) {
        // Sends two literal empty strings and waits for a reply under 310.
        startReporterIndexActivity(activity, "", "");
    }

    public static void openCouponDetail(Activity activity, int couponId, int loginState) {
        // couponId is passed as the spend int.
        startConstitutionalEffectActivity(activity, couponId, loginState);
    }

    public static void startEnvelopePage(Activity activity, String from) {
        startAppendIslandActivity(activity, from);
    }

    public static void startProfitMoreActivity(Activity activity) {
        startTwinSingleActivity(activity);
    }

    public static void startTask(Activity activity, String recmcode) {
        startFlavorEstateWithValue(activity, recmcode);
    }

    public static void openUpgrade(Activity activity) {
        startImprovementCornActivity(activity);
    }

    public static void openAccountPage(Activity activity) {
        startImprovementCornActivity(activity);
    }

    // ==================== 行情与交易 ====================

    /** 商品详情（K线）；list 为调用页的商品列表，详情页按 id 重新取数据 */
    public static void openChart(Activity activity, int productId, int subType, int pageType, Object list) {
        // pageType goes into the betRegionId position of startBeyondLocationWithFlag, with a null
        // EstablishmentOccupy.
        startBeyondLocationWithFlag(activity, productId, subType, pageType, null);
    }

    public static void openOrderChart(Activity activity, int productId, int subType, int pageType, Object list) {
        // This and the six methods after it forward their first four ints to openChart unchanged.
        openChart(activity, productId, subType, pageType, list);
    }

    public static void openProduct(Activity activity, int productId, int subType, int pageType, Object list) {
        openChart(activity, productId, subType, pageType, list);
    }

    public static void startKlineActivity(Activity activity, int productId, int subType, int pageType, Object list) {
        openChart(activity, productId, subType, pageType, list);
    }

    public static void startTagActivity(Activity activity, int productId, int subType, int pageType, Object list) {
        openChart(activity, productId, subType, pageType, list);
    }

    public static void startActivityDetail(Activity activity, int productId, int subType, int pageType, Object list) {
        openChart(activity, productId, subType, pageType, list);
    }

    public static void openTransfer(Activity activity, int productId, int subType, int pageType, Object list) {
        openChart(activity, productId, subType, pageType, list);
    }

    public static void startProductDetail(Activity activity, int productId, int subType, int sourceType, Object list) {
        openChart(activity, productId, subType, sourceType, list);
    }

    public static void startProductDetail(Activity activity, int productId, int subType, int sourceType, int pageIndex) {
        // Java picks this overload when the last argument is an int, as in startProductDetail(a,
        // 1, 2, 3, 4), and the Object overload for any reference, null included; this one goes
        // through startBeyondLocationActivity, which sends the page-type extra and sets no
        // CLEAR_TOP.
        startBeyondLocationActivity(activity, productId, subType, sourceType, pageIndex);
    }

    private static LapWorried buildTicket(int productId, int subType) {
        // Builds a fresh LapWorried holding only the two ints, for openTrade and openOrder.
        LapWorried ticket = new LapWorried();
        ticket.putInt(StringDecoder.decode("", ""), productId);
        ticket.putInt(StringDecoder.decode("", ""), subType);
        return ticket;
    }

    /** 下单页：有下单参数时进入完整下单页，否则进入交易页 */
    public static void openTrade(Activity activity, int productId, int subType, int initFlag, String text,
                                 int type, boolean fullOrder) {
        // Both branches reach StockMachineActivity under request code 102; the text is sent only
        // when fullOrder is true.
        if (fullOrder) {
            startBuildingHiActivityWithText(activity, buildTicket(productId, subType), text, initFlag, type);
        } else {
            startStockMachineActivity(activity, buildTicket(productId, subType), initFlag, type);
        }
    }

    public static void openOrder(Activity activity, int productId, int subType, int direction) {
        // direction is sent as the initFlag of the ShopStreetActivity Bundle.
        startShopStreetActivity(activity, buildTicket(productId, subType), direction);
    }

    public static void startOrderPage(Activity activity, LapWorried params) {
        startNetRecordingWithDefault(activity, params);
    }

    public static void openItemDetail(Activity activity, LapWorried item, int initFlag, int type) {
        startStockMachineActivity(activity, item, initFlag, type);
    }

    /**
     * Starts DoubleOftenActivity directly with orderIndex as its only int extra, reply under 102.
     */
    public static void openOrderDetail(Activity activity, int orderIndex) {
        Intent intent = new Intent(activity, DoubleOftenActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), orderIndex);
        activity.startActivityForResult(intent, 102);
    }

    /** 修改止盈止损 */
    public static void openModifyOrder(Activity activity, LapWorried order) {
        // Goes to FifthActualActivity, which receives only the two ints read from the order.
        startFifthActualActivity(activity, order);
    }

    public static void openModifyOrder(Activity activity, LapWorried order, int type) {
        // With a type, UrgeInterpretActivity is used instead and the type goes in as tianyuanid.
        startUrgeInterpretActivity(activity, order, type);
    }

    /** 改单：新的止损、止盈价经交易引擎发出（请求类型 14，与 order2.TradeOrderFragment 下单相同） */
    public static void modifyOrder(Activity activity, String loss, String win, String orderCode, int orderId, int orderType) {
        // Takes the current TubeCouncil.curSeq as this request's sequence number and advances the
        // shared counter by one; with curSeq 7 this request uses 7 and the next one gets 8.
        int seq = TubeCouncil.curSeq++;
        // The sequence number is registered with request type 14, both as strings, before sending,
        // and stays registered even when sendRequest returns non-zero.
        TubeCouncil.instance().addSeqList(seq + "", 14 + "");
        // Six fields go into the JSON body: order id, order type, order code, the loss and win
        // strings, and the sequence number.
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode("", ""), orderId);
            params.put(StringDecoder.decode("", ""), orderType);
            params.put(StringDecoder.decode("", ""), orderCode);
            params.put(StringDecoder.decode("", ""), loss);
            params.put(StringDecoder.decode("", ""), win);
            params.put(StringDecoder.decode("", ""), seq);
        } catch (JSONException e) {
            // A JSONException is logged under logTag and the request is still sent with whatever
            // fields were added before it.
            Logger.info(logTag, e.getMessage());
        }
        // A non-zero return from sendRequest counts as failure and shows a MessageDialog with text
        // from the local config; zero shows nothing.
        if (RequestManager2.getInstance().sendRequest(14, params.toString()) != 0) {
            MessageDialog.showMessage(activity, ConfigUtil.instance().localConfig.optString(StringDecoder.decode("", "")));
        }
    }

    /** 平仓 */
    public static void openCloseOrder(Activity activity, LapWorried order, int type) {
        // type goes in as the initFlag of the ShopStreetActivity Bundle.
        startShopStreetActivity(activity, order, type);
    }

    public static void startCalculator(Activity activity, LapWorried product) {
        // Passes through startWaterMasterActivity's OrderCache gate.
        startWaterMasterActivity(activity, product);
    }

    public static void startWarnSettingActivity(Activity activity, boolean isAdd, int mode, int symbolCode, Object warn) {
        startAidSettlementActivity(activity, isAdd, mode, symbolCode, warn);
    }

    public static void openOrderPage(Activity activity) {
        startGarageRegulateActivity(activity, 3);
    }

    public static void openListPage(Activity activity) {
        startThoughNarrativeActivity(activity);
    }

    public static void openTitledPage(Activity activity, String title) {
        startActiveBibleActivity(activity, title);
    }

    // ==================== 资讯、社区与网页 ====================

    public static void startDetailActivity(Activity activity, String title, LapWorried item, String eventId) {
        startPoetPhilosophyActivity(activity, title, item, eventId);
    }

    public static void startDetailActivity(Activity activity, LapWorried item) {
        // The title is read from the item itself and eventId is an empty string.
        startPoetPhilosophyActivity(activity, item.getString(StringDecoder.decode("", "")), item, "");
    }

    public static void startCommunity(Activity activity, int id, String name) {
        // id is sent through the isMaJia int of startFantasyMonthActivity and name as its title.
        startFantasyMonthActivity(activity, id, name);
    }

    public static void startQuestionActivity(Activity activity, int id, String name) {
        startCommunity(activity, id, name);
    }

    /** 以标题和地址打开网页容器 */
    public static void openWebPage(Activity activity, String title, String url) {
        // The object carries only title and URL; startNetRecordingWithDefault adds setPostBody
        // true before launching.
        LapWorried object = new LapWorried();
        object.setString(StringDecoder.decode("", ""), title);
        object.setString(StringDecoder.decode("", ""), url);
        startNetRecordingWithDefault(activity, object);
    }

    public static void openDetailPage(Activity activity, String title, String url) {
        openWebPage(activity, title, url);
    }

    public static void openBrowserPage(Activity activity, boolean setPostBody, String title, String url) {
        // Same as openWebPage but lets the caller choose setPostBody.
        LapWorried object = new LapWorried();
        object.setString(StringDecoder.decode("", ""), title);
        object.setString(StringDecoder.decode("", ""), url);
        startNetRecordingActivity(activity, object, setPostBody);
    }

    public static void openLinkPage(Activity activity, String title, String pageTitle, String url) {
        // TextUtils.isEmpty treats null and the empty string alike, so a title of "" with
        // pageTitle 'News' opens the page titled 'News'.
        openWebPage(activity, TextUtils.isEmpty(title) ? pageTitle : title, url);
    }

    public static void startProductPage(Activity activity, int productId, int subType, String title, String url) {
        openWebPage(activity, title, url);
    }

    public static void openGuide(Activity activity, LapWorried page) {
        // This and the next three methods pass the caller's LapWorried straight to
        // startNetRecordingWithDefault, which writes setPostBody true into that same object.
        startNetRecordingWithDefault(activity, page);
    }

    public static void openSessionPage(Activity activity, LapWorried page) {
        startNetRecordingWithDefault(activity, page);
    }

    public static void openWithRecord(Activity activity, LapWorried page) {
        startNetRecordingWithDefault(activity, page);
    }

    /**
     * This static startActivity takes a LapWorried and is separate from
     * Activity.startActivity(Intent).
     */
    public static void startActivity(Activity activity, LapWorried page) {
        startNetRecordingWithDefault(activity, page);
    }

    // ==================== 设置 ====================

    public static void openContactPage(Activity activity) {
        // Opens support through ConfigMenuRouter.launchSupport with false; startContactPage and
        // startWebPage both call this.
        new ConfigMenuRouter().launchSupport(activity, false);
    }

    public static void startContactPage(Activity activity, String serviceNo, String title, String content) {
        openContactPage(activity);
    }

    public static void startWebPage(Activity activity, String serviceNo, String title, String content) {
        openContactPage(activity);
    }

    public static void openProfilePage(Activity activity, String title) {
        // openProfilePage and openBindPage both open RoughlyStraightActivity under request code
        // 100.
        startRoughlyStraightActivity(activity, 100);
    }

    public static void openBindPage(Activity activity) {
        startRoughlyStraightActivity(activity, 100);
    }

    public static void openSecurityPage(Activity activity) {
        startReflectAgainActivity(activity, "");
    }

    public static void openQualityPage(Activity activity) {
        startInvestBootActivity(activity, false);
    }

    public static void openLoadingPage(Activity activity) {
        startFounderWeakActivity(activity);
    }

    /** 清除缓存：删除应用缓存目录下的文件 */
    public static void openClearPage(Activity activity) {
        // Empties the internal and external cache directories but keeps the directories
        // themselves; the walk runs on the caller's thread.
        deleteChildren(activity.getCacheDir());
        // getExternalCacheDir can return null when shared storage is unavailable, and
        // deleteChildren then does nothing.
        deleteChildren(activity.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        // A null dir is mapped to null here, and listFiles also returns null for a plain file or
        // on an I/O error; every such case ends the recursion.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children are deleted before their parent because File.delete removes a directory
            // only when it is empty; for cache/a/b.txt, the call on a deletes b.txt first and then
            // a itself is removed.
            deleteChildren(file);
            // A false return from delete is ignored, so a file that cannot be removed stays
            // without any error.
            file.delete();
        }
    }
}
