package com.base.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import cookie.hole.afraid.powder.BuildingHiActivity;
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
import establishment.pop.gene.indicate.LockHandActivity;
import establishment.pop.location.brother.ScreamLanguageActivity;
import establishment.pop.roughly.visible.TroopWaitActivity;
import establishment.relative.tool.BirthdayPeaceActivity;
import establishment.teenager.seven.CornJoinActivity;
import establishment.vs.am.risk.WealthAttackActivity;
import establishment.vs.justice.breath.FantasyMonthActivity;
import establishment.vs.justice.changing.PlanVillageActivity;
import establishment.vs.justice.discovery.FifthActualActivity;
import establishment.vs.justice.spokesman.PreviousWayActivity;
import establishment.vs.psychology.reporter.MonthSavingActivity;

import hyh.ph.bn.R;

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
import base.BaseActivity;
import app.core.OrderCache;
import callback.LoginCallback;
import app.net2.BankInfoDialog;
import app.net2.BindDialog;
import app.net2.InstructionDialog;
import build.flags.BuildFlags;
import app.json.JsonHelper;
import listener.LoadCallback;
import log.buffer.LogBuffer;
import logging.Logger;
import app.menu2.ConfigMenuRouter;
import message.MessageDialog;
import notice.NoticeDialog;
import popup.PopupMessage;
import presenter.BasePresenter;
import app.remote.RemoteConfigLoader;
import request.RequestManager2;
import app.settings.AppSettings;
import strings.StringHelper;
import app.ui2.ButtonClickListener;
import widget.LoadingDialog;

import org.json.JSONObject;

import partly.during.aid.able.OpponentPayActivity;
import partly.during.behind.dining.SymptomCertainlyActivity;
import partly.during.behind.succeed.AnalyzeVoteActivity;
import partly.during.board.refer.AppendIslandActivity;
import partly.during.dimension.mr.MeterAlbumActivity;
import partly.during.our.bottom.FounderWeakActivity;
import partly.during.sex.basket.PrisonMostlyActivity;
import partly.during.wedding.animal.SilenceQuarterActivity;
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
import yesterday.age.NetRecordingActivity;
import yesterday.capable.chocolate.corporation.DinnerUnableActivity;
import yesterday.complete.theory.BallApparentlyActivity;
import yesterday.historic.being.adapt.DetailedOrangeActivity;
import yesterday.historic.couch.share.VentureMarriedActivity;
import yesterday.odd.soul.MentionIngredientActivity;

public class ActivityManager {

    public static String logTag = StringHelper.decode("", "");

    public static void startRegionalHolyActivity(Activity context, HelpVehicle.WalletType walletType) {
        Intent intent = new Intent(context, RegionalHolyActivity.class);
        intent.putExtra(StringHelper.decode("", ""), walletType);
        context.startActivityForResult(intent, 212);
    }

    public static void startBallApparentlyActivity(Activity context, HelpVehicle.WalletType walletType) {
        Intent intent = new Intent(context, BallApparentlyActivity.class);
        intent.putExtra(StringHelper.decode("", ""), walletType);
        context.startActivityForResult(intent, 212);
    }

    public static void openTouristCryPage(Activity context, boolean needFinishCurrent) {
        restartTouristCryActivityDelayed(context, needFinishCurrent, 0);
    }

    public static void startBeyondLocationActivity(Activity context, int regionId, int gameType, int betRegionId, int pageType) {
        AppSettings.getInstance().selectedTab = 1;
        Intent intent = new Intent(context, BeyondLocationActivity.class);
        intent.putExtra(StringHelper.decode("", ""), regionId);
        intent.putExtra(StringHelper.decode("", ""), gameType);
        intent.putExtra(StringHelper.decode("", ""), betRegionId);
        intent.putExtra(StringHelper.decode("", ""), pageType);
        context.startActivityForResult(intent, 101);
    }

    public static void startBeyondLocationWithExtras(Activity context, int regionId, int gameType, int betRegionId,
                                                     String text, int pageType, boolean flag) {
        AppSettings.getInstance().selectedTab = 1;
        Intent intent = new Intent(context, BeyondLocationActivity.class);
        intent.putExtra(StringHelper.decode("", ""), regionId);
        intent.putExtra(StringHelper.decode("", ""), gameType);
        intent.putExtra(StringHelper.decode("", ""), betRegionId);
        intent.putExtra(StringHelper.decode("", ""), pageType);
        intent.putExtra(StringHelper.decode("", ""), text);
        intent.putExtra(StringHelper.decode("", ""), flag);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivityForResult(intent, 101);
    }

    public static void startBeyondLocationWithFlag(Activity context, int regionId, int gameType, int betRegionId,
                                                   EstablishmentOccupy occupy) {
        AppSettings.getInstance().selectedTab = 1;
        Intent intent = new Intent(context, BeyondLocationActivity.class);
        intent.putExtra(StringHelper.decode("", ""), regionId);
        intent.putExtra(StringHelper.decode("", ""), gameType);
        intent.putExtra(StringHelper.decode("", ""), betRegionId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivityForResult(intent, 101);
    }

    public static void startBeyondLocationSingleTop(Activity context, int regionId, int gameType, int betRegionId,
                                                    EstablishmentOccupy occupy) {
        AppSettings.getInstance().selectedTab = 1;
        Intent intent = new Intent(context, BeyondLocationActivity.class);
        intent.putExtra(StringHelper.decode("", ""), regionId);
        intent.putExtra(StringHelper.decode("", ""), gameType);
        intent.putExtra(StringHelper.decode("", ""), betRegionId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, 101);
        Logger.info(StringHelper.decode("", ""),
                StringHelper.decode("", "") + regionId);
    }

    public static void openConfigNameDialog(final Activity activity, boolean isNeedRequest) {
        if (isNeedRequest) {
            LoadingDialog.showNonCancelable(activity);
            ApiClient apiClient = new ApiClient(activity);
            apiClient.initialize(new LoadCallback() {
                @Override
                public void onSuccess(int i) {
                    LoadingDialog.dismissCurrent();
                    LapWorried object = new LapWorried();
                    String configText = ConfigUtil.instance().mConfigObject
                            .optString(StringHelper.decode("", ""));
                    String callcenter = TextUtils.isEmpty(configText)
                            ? ImageName.getAppString(R.string.editionshock) : configText;
                    object.setString(StringHelper.decode("", ""), StringHelper.decode("", ""));
                    object.setString(StringHelper.decode("", ""), callcenter);
                    object.setBoolean(StringHelper.decode("", ""), Boolean.TRUE);
                    ActivityManager.startNetRecordingWithDefault(activity, object);
                }

                @Override
                public void onError(int i, String msg) {
                    LoadingDialog.dismissCurrent();
                }
            });
        } else {
            LapWorried object = new LapWorried();
            String configText = ConfigUtil.instance().mConfigObject.optString(StringHelper.decode("", ""));
            String callcenter = TextUtils.isEmpty(configText)
                    ? ImageName.getAppString(R.string.editionshock) : configText;
            object.setString(StringHelper.decode("", ""), StringHelper.decode("", ""));
            object.setString(StringHelper.decode("", ""), callcenter);
            object.setBoolean(StringHelper.decode("", ""), Boolean.TRUE);
            ActivityManager.startNetRecordingWithDefault(activity, object);
        }
    }

    public static void startCornJoinActivity(Activity activity, boolean z) {
        Intent intent = new Intent(activity, CornJoinActivity.class);
        intent.putExtra(StringHelper.decode("", ""), z);

        activity.startActivity(intent);
    }

    public static void startTroopWaitActivity(Activity activity, String viewName, int index) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, TroopWaitActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(StringHelper.decode("", ""), index);
            if (viewName.equals(StringHelper.decode("", ""))) {
                if (ConfigUtil.instance().getSwitchValue() != 0) {
                    intent.putExtra(StringHelper.decode("", ""),
                            StringHelper.decode("", ""));
                } else {
                    intent.putExtra(StringHelper.decode("", ""),
                            StringHelper.decode("", ""));
                }
            } else {
                intent.putExtra(StringHelper.decode("", ""), viewName);
            }
            activity.startActivity(intent);
        }
    }

    public static void startTroopWaitActivityBroughtToFront(Activity activity, String viewName, int index) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, TroopWaitActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.putExtra(StringHelper.decode("", ""), index);
            if (viewName.equals(StringHelper.decode("", ""))) {
                if (ConfigUtil.instance().getSwitchValue() != 0) {
                    intent.putExtra(StringHelper.decode("", ""),
                            StringHelper.decode("", ""));
                } else {
                    intent.putExtra(StringHelper.decode("", ""),
                            StringHelper.decode("", ""));
                }
            } else {
                intent.putExtra(StringHelper.decode("", ""), viewName);
            }
            activity.startActivity(intent);
        }
    }

    public static void startTroopWaitActivitySingleTop(Activity activity, String viewName, int index) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, TroopWaitActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(StringHelper.decode("", ""), index);
            if (viewName.equals(StringHelper.decode("", ""))) {
                if (ConfigUtil.instance().getSwitchValue() != 0) {
                    intent.putExtra(StringHelper.decode("", ""),
                            StringHelper.decode("", ""));
                } else {
                    intent.putExtra(StringHelper.decode("", ""),
                            StringHelper.decode("", ""));
                }
            } else {
                intent.putExtra(StringHelper.decode("", ""), viewName);
            }
            activity.startActivity(intent);
        }
    }

    public static void startTroopWaitActivityWithBundle(Activity activity, String viewName, Bundle bundle) {
        {
            Intent intent = new Intent(activity, TroopWaitActivity.class);
            intent.putExtras(bundle);
            if (viewName.equals(StringHelper.decode("", ""))) {
                if (ConfigUtil.instance().getSwitchValue() != 0) {
                    intent.putExtra(StringHelper.decode("", ""), StringHelper.decode("", ""));
                } else {
                    intent.putExtra(StringHelper.decode("", ""), StringHelper.decode("", ""));
                }
            } else {
                intent.putExtra(StringHelper.decode("", ""), viewName);
            }
            activity.startActivity(intent);
        }
    }

    public static void startAnywhereMarketActivity(Activity activity, int tianyuanid, int requestCode) {
        Intent intent = new Intent(activity, AnywhereMarketActivity.class);
        intent.putExtra(StringHelper.decode("", ""), tianyuanid);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startGateStandardActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, GateStandardActivity.class), 101);
    }

    public static void startGiftedProcedureActivity(Activity activity, int eventId) {
        Intent intent = new Intent(activity, GiftedProcedureActivity.class);
        intent.putExtra(StringHelper.decode("", ""), eventId);
        activity.startActivity(intent);
    }

    public static void startTwinSingleActivity(Context context) {
        context.startActivity(new Intent(context, TwinSingleActivity.class));
    }

    public static void startShiftRangeActivity(Context context, int currentTab) {
        Intent intent = new Intent(context, ShiftRangeActivity.class);
        intent.putExtra(StringHelper.decode("", ""), currentTab);
        context.startActivity(intent);
    }

    public static void startDisplayKnowActivity(Context context, int type) {
        Intent intent = new Intent(context, DisplayKnowActivity.class);
        intent.putExtra(StringHelper.decode("", ""), type);
        context.startActivity(intent);
    }

    public static void startShopStreetActivity(Activity activity, LapWorried intent, int initFlag) {
        Intent intent2 = new Intent(activity, ShopStreetActivity.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        Bundle bundle = new Bundle();
        bundle.putInt(StringHelper.decode("", ""), intent.readInt(StringHelper.decode("", "")));
        bundle.putInt(StringHelper.decode("", ""), intent.readInt(StringHelper.decode("", "")));
        bundle.putInt(StringHelper.decode("", ""), initFlag);
        intent2.putExtra(StringHelper.decode("", ""), bundle);
        activity.startActivityForResult(intent2, 102);
    }

    public static void startBotherProvideActivity(Activity activity) {
        activity.startActivity(new Intent(activity, BotherProvideActivity.class));
    }

    public static void startBuildingHiActivity(Activity context, LapWorried ticketInfo, int initFlag, int type) {
        Intent intent = new Intent(context, BuildingHiActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(StringHelper.decode("", ""), type);
        bundle.putInt(StringHelper.decode("", ""), ticketInfo.readInt(StringHelper.decode("", "")));
        bundle.putInt(StringHelper.decode("", ""), ticketInfo.readInt(StringHelper.decode("", "")));
        bundle.putInt(StringHelper.decode("", ""), initFlag);
        bundle.putBoolean(StringHelper.decode("", ""), true);
        intent.putExtra(StringHelper.decode("", ""), bundle);
        context.startActivityForResult(intent, 102);
    }

    public static void startBuildingHiActivityWithText(Activity context, LapWorried ticketInfo, String text,
                                                       int initFlag, int type) {
        Intent intent = new Intent(context, BuildingHiActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(StringHelper.decode("", ""), type);
        bundle.putInt(StringHelper.decode("", ""), ticketInfo.readInt(StringHelper.decode("", "")));
        bundle.putInt(StringHelper.decode("", ""), ticketInfo.readInt(StringHelper.decode("", "")));
        bundle.putInt(StringHelper.decode("", ""), initFlag);
        bundle.putString(StringHelper.decode("", ""), text);
        bundle.putBoolean(StringHelper.decode("", ""), true);
        intent.putExtra(StringHelper.decode("", ""), bundle);
        context.startActivityForResult(intent, 102);
    }

    public static void startStockMachineActivity(Activity context, LapWorried ticketInfo, int initFlag, int type) {
        Intent intent = new Intent(context, StockMachineActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(StringHelper.decode("", ""), type);
        bundle.putInt(StringHelper.decode("", ""), ticketInfo.readInt(StringHelper.decode("", "")));
        bundle.putInt(StringHelper.decode("", ""), ticketInfo.readInt(StringHelper.decode("", "")));
        bundle.putInt(StringHelper.decode("", ""), initFlag);
        bundle.putBoolean(StringHelper.decode("", ""), false);
        intent.putExtra(StringHelper.decode("", ""), bundle);
        context.startActivityForResult(intent, 102);
    }

    public static void startNetRecordingWithDefault(Activity activity, LapWorried intent) {
        startNetRecordingActivity(activity, intent, true);
    }

    public static void startNetRecordingWithFlags(Activity activity, LapWorried ticketInfo,
                                                  boolean needMergeConfig, boolean setPostBody) {
        Intent intent = new Intent(activity, NetRecordingActivity.class);
        ticketInfo.setBoolean(StringHelper.decode("", ""), needMergeConfig);
        ticketInfo.setBoolean(StringHelper.decode("", ""), setPostBody);
        intent.putExtra(StringHelper.decode("", ""), ticketInfo);
        activity.startActivityForResult(intent, 107);
    }

    public static void startNetRecordingActivity(Activity activity, LapWorried ticketInfo,
                                                 boolean setPostBody) {
        Intent intent = new Intent(activity, NetRecordingActivity.class);
        ticketInfo.setBoolean(StringHelper.decode("", ""), setPostBody);
        intent.putExtra(StringHelper.decode("", ""), ticketInfo);
        activity.startActivityForResult(intent, 107);
    }

    public static void startFundGrandActivity(Activity activity, int reqCode) {
        Intent intent = new Intent(activity, FundGrandActivity.class);
        activity.startActivityForResult(intent, reqCode);
    }

    public static void startPlanVillageActivity(Activity activity, int mode) {
        Intent intent = new Intent(activity, PlanVillageActivity.class);
        intent.putExtra(StringHelper.decode("", ""), mode);
        activity.startActivityForResult(intent, 101);
    }

    public static void startImpressionConsequenceActivity(Activity activity, LapWorried ticketInfo) {
        Intent intent = new Intent(activity, ImpressionConsequenceActivity.class);
        intent.putExtra(StringHelper.decode("", ""), ticketInfo);
        activity.startActivity(intent);
    }

    public static void startReporterIndexActivity(Activity activity, String first, String second) {
        Intent intent = new Intent(activity, ReporterIndexActivity.class);
        intent.putExtra(StringHelper.decode("", ""), first);
        intent.putExtra(StringHelper.decode("", ""), second);
        activity.startActivityForResult(intent, 310);
    }

    public static void startFlavorEstateActivity(Activity context) {
        Intent intent = new Intent(context, FlavorEstateActivity.class);
        intent.putExtra(StringHelper.decode("", ""), "");
        context.startActivityForResult(intent, 310);
    }

    public static void startFlavorEstateWithValue(Activity activity, String recmcode) {
        Intent intent = new Intent(activity, FlavorEstateActivity.class);
        intent.putExtra(StringHelper.decode("", ""), recmcode);
        activity.startActivityForResult(intent, 310);
    }

    public static void startFounderWeakActivity(Activity activity) {
        activity.startActivity(new Intent(activity, FounderWeakActivity.class));
    }

    public static void startFantasyMonthActivity(Activity activity, int isMaJia, String title) {
        Intent intent = new Intent(activity, FantasyMonthActivity.class);
        intent.putExtra(StringHelper.decode("", ""), isMaJia);

        intent.putExtra(StringHelper.decode("", ""), title);
        activity.startActivityForResult(intent, 312);
    }

    public static void startWaterMasterActivity(Activity activity, LapWorried ticketInfo) {
        if (!OrderCache.getInstance().isFlagSet(StringHelper.decode("", ""))) {
            MessageDialog
                    .createWithMessage(activity, "",
                            ConfigUtil.instance().getLocalConfig().optString(StringHelper.decode("", ""))).show();
            return;
        }
        Intent intent = new Intent(activity, WaterMasterActivity.class);
        intent.putExtra(StringHelper.decode("", ""), ticketInfo);
        activity.startActivity(intent);

    }

    public static void startUrgeInterpretActivity(Activity activity, LapWorried ticketInfo, int tianyuanid) {
        Intent intent = new Intent(activity, UrgeInterpretActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        Bundle bundle = new Bundle();
        bundle.putInt(StringHelper.decode("", ""), ticketInfo.readInt(StringHelper.decode("", "")));
        bundle.putInt(StringHelper.decode("", ""), ticketInfo.readInt(StringHelper.decode("", "")));
        bundle.putInt(StringHelper.decode("", ""), tianyuanid);
        intent.putExtra(StringHelper.decode("", ""), bundle);
        activity.startActivityForResult(intent, 102);
    }

    public static void startFifthActualActivity(Activity activity, LapWorried ticketInfo) {
        Intent intent = new Intent(activity, FifthActualActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        Bundle bundle = new Bundle();
        bundle.putInt(StringHelper.decode("", ""), ticketInfo.readInt(StringHelper.decode("", "")));
        bundle.putInt(StringHelper.decode("", ""), ticketInfo.readInt(StringHelper.decode("", "")));
        intent.putExtra(StringHelper.decode("", ""), bundle);
        activity.startActivityForResult(intent, 102);
    }

    public static void showProgressHideText(TextView btnText, ProgressBar progressBar) {
        if (btnText != null && progressBar != null) {
            btnText.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public static void showTextHideProgress(TextView btnText, ProgressBar progressBar) {
        if (btnText != null && progressBar != null) {
            btnText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    public static void startAidSettlementActivity(final Activity activity, final boolean rechargeFlag, int rechargeUsage, int formFlag, Object transfer) {
        boolean flag = OrderCache.getInstance().isFlagSet(StringHelper.decode("", ""));
        if (!flag) {
            MessageDialog
                    .createWithMessage(activity, "",
                            ConfigUtil.instance().getLocalConfig().optString(StringHelper.decode("", ""))).show();
            return;
        }

        Intent intent = new Intent(activity, AidSettlementActivity.class);
        intent.putExtra(StringHelper.decode("", ""), formFlag);
        intent.putExtra(StringHelper.decode("", ""), rechargeFlag);
        intent.putExtra(StringHelper.decode("", ""), rechargeUsage);
        intent.setExtrasClassLoader(activity.getClassLoader());
        intent.putExtra(StringHelper.decode("", ""), (Parcelable) transfer);

        activity.startActivityForResult(intent, 11);
    }

    public static void startReflectAgainActivity(Activity activity, String name) {
        Intent intent = new Intent(activity, ReflectAgainActivity.class);
        intent.putExtra(StringHelper.decode("", ""), name);
        activity.startActivity(intent);
    }

    public static void startPrayEvenActivity(Activity context, int refreshSetting, EstablishmentOccupy refreshSettingScanQuantity) {
        Intent intent = new Intent(context, PrayEvenActivity.class);
        intent.putExtra(StringHelper.decode("", ""), refreshSetting);
        intent.putExtra(StringHelper.decode("", ""), refreshSettingScanQuantity);
        context.startActivity(intent);
    }

    public static void startPassengerMeterActivity(Context context, DifficultyExperience.DataBeanX.DataBean bean) {
        Intent intent = new Intent(context, PassengerMeterActivity.class);
        intent.putExtra(StringHelper.decode("", ""), bean);
        context.startActivity(intent);
    }

    public static void startLockHandActivity(Activity context) {
        Intent intent = new Intent(context, LockHandActivity.class);
        context.startActivity(intent);
    }

    public static void startBalanceAlbumActivity(Activity activity, int type, int position, String betResultType, String betStopTime) {
        Intent intent = new Intent(activity, BalanceAlbumActivity.class);
        intent.putExtra(StringHelper.decode("", ""), type);
        intent.putExtra(StringHelper.decode("", ""), position);
        intent.putExtra(StringHelper.decode("", ""), betResultType);
        intent.putExtra(StringHelper.decode("", ""), betStopTime);

        activity.startActivityForResult(intent, 101);
    }

    public static void startThoughNarrativeActivity(Activity activity) {
        Intent intent = new Intent(activity, ThoughNarrativeActivity.class);
        activity.startActivityForResult(intent, 100);
    }

    public static void openAboutPage(final Activity context) {
        String temp = ImageName.getApp().mSystemSettingConfig.getAboutWe();
        if (temp != null && temp.contains(StringHelper.decode("", ""))) {
            LapWorried object = new LapWorried();
            String address = temp.replace(StringHelper.decode("", ""), "");
            object.setString(StringHelper.decode("", ""), StringHelper.decode("", ""));
            object.setString(StringHelper.decode("", ""), address);
            object.setBoolean(StringHelper.decode("", ""), Boolean.TRUE);
            startNetRecordingWithDefault(context, object);

        } else if (temp != null && temp.contains(StringHelper.decode("", ""))) {
            Intent intent = new Intent(context, MonthSavingActivity.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, ShoutMeaningActivity.class);
            context.startActivity(intent);
        }
    }

    public static void startHereMilkActivity(Activity activity, String json) {
        Intent intent = new Intent(activity, HereMilkActivity.class);
        intent.putExtra(StringHelper.decode("", ""), json);
        activity.startActivityForResult(intent, 212);
    }

    public static void startImprovementCornActivity(Context context) {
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

    public static void startAppendIslandActivity(Activity activity, String currentUid) {
        Intent intent = new Intent(activity, AppendIslandActivity.class);
        intent.putExtra(StringHelper.decode("", ""), currentUid);
        activity.startActivity(intent);
    }

    public static void startJetNegotiateActivity(Context context, int chatMode) {
        Intent intent = new Intent(context, JetNegotiateActivity.class);
        intent.putExtra(StringHelper.decode("", ""), chatMode);
        context.startActivity(intent);
    }

    public static void startScreamLanguageActivity(Context context, int index, int sum) {
        Intent intent = new Intent(context, ScreamLanguageActivity.class);
        intent.putExtra(StringHelper.decode("", ""), index);
        intent.putExtra(StringHelper.decode("", ""), sum);
        context.startActivity(intent);
    }

    public static void startColumnFarmActivity(Context context, int index) {
        Intent intent = new Intent(context, ColumnFarmActivity.class);
        intent.putExtra(StringHelper.decode("", ""), index);
        context.startActivity(intent);
    }

    public static void startOpponentPayActivity(Activity activity,String from) {
        Intent intent = new Intent(activity, OpponentPayActivity.class);
        intent.putExtra(StringHelper.decode("","") ,from);
        activity.startActivity(intent);
    }

    public static void startAuthorityThereforeActivity(Activity activity) {
        Intent intent = new Intent(activity, AuthorityThereforeActivity.class);
        activity.startActivity(intent);
    }

    public static void startEthicsCompanyActivity(Activity activity, AroundLong.Data info,String url,String title) {
        Intent intent = new Intent(activity, EthicsCompanyActivity.class);
        intent.putExtra(StringHelper.decode("",""),info);
        intent.putExtra(StringHelper.decode("",""),url);
        intent.putExtra(StringHelper.decode("",""),title);
        activity.startActivityForResult(intent,212);
    }

    public static void startCellTrainingActivity(Activity activity,String title) {
        Intent intent = new Intent(activity, CellTrainingActivity.class);
        intent.putExtra(StringHelper.decode("",""),title);
        activity.startActivityForResult(intent, 212);
    }

    public static void startConstantlyRemoveActivity(Activity activity,String title,String url) {
        Intent intent = new Intent(activity, ConstantlyRemoveActivity.class);
        intent.putExtra(StringHelper.decode("",""),title);
        intent.putExtra(StringHelper.decode("",""),url);
        activity.startActivity(intent);
    }

    public static void startDieCookingActivity(Activity activity,String msg,String url,String channelName,String title) {
        Intent intent = new Intent(activity, DieCookingActivity.class);
        intent.putExtra(StringHelper.decode("",""),msg);
        intent.putExtra(StringHelper.decode("",""),url);
        intent.putExtra(StringHelper.decode("",""),channelName);
        intent.putExtra(StringHelper.decode("",""),title);
        activity.startActivity(intent);
    }

    public static void startDetailedOrangeActivity(Activity activity,String channelName) {
        Intent intent = new Intent(activity, DetailedOrangeActivity.class);
        intent.putExtra(StringHelper.decode("",""),channelName);
        activity.startActivity(intent);
    }

    public static void startExtremeOughtActivity(Activity activity,String from) {
        Intent intent = new Intent(activity, ExtremeOughtActivity.class);
        intent.putExtra(StringHelper.decode("",""),from);
        activity.startActivityForResult(intent,212);
    }

    public static void startYeahFeeActivity(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, YeahFeeActivity.class);
        intent.putExtra(StringHelper.decode("", ""), title);
        intent.putExtra(StringHelper.decode("", ""), url);
        activity.startActivityForResult(intent, 212);
    }

    public static void startActiveBibleActivity(Activity activity, String title) {
        Intent intent = new Intent(activity, ActiveBibleActivity.class);
        intent.putExtra(StringHelper.decode("", ""), title);
        activity.startActivity(intent);
    }

    public static void startContentFlatActivity(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, ContentFlatActivity.class);
        intent.putExtra(StringHelper.decode("", ""), url);
        intent.putExtra(StringHelper.decode("", ""), title);
        activity.startActivity(intent);
    }

    public static void startPreviousWayActivity(Activity activity, String current, String merchantID, String type) {
        Intent intent = new Intent(activity, PreviousWayActivity.class);
        intent.putExtra(StringHelper.decode("", ""), current);
        intent.putExtra(StringHelper.decode("", ""), merchantID);
        intent.putExtra(StringHelper.decode("", ""), type);
        activity.startActivityForResult(intent, 100);
    }

    public static void startServeEncourageActivity(Activity activity, boolean needFinish, String title, String msg) {
        Intent intent = new Intent();
        intent.setClass(activity, ServeEncourageActivity.class);
        intent.putExtra(StringHelper.decode("", ""), needFinish);
        intent.putExtra(StringHelper.decode("", ""), title);
        intent.putExtra(StringHelper.decode("", ""),msg);
        activity.startActivity(intent);
        if (needFinish) {
            activity.finish();
        }
    }

    public static void startTreatyCelebrityActivity(Activity activity, String eventName, LapWorried ticketInfo, String url) {
        Intent intent = new Intent(activity, TreatyCelebrityActivity.class);
        intent.putExtra(StringHelper.decode("", ""), ticketInfo);
        intent.putExtra(StringHelper.decode("", ""), eventName);
        intent.putExtra(StringHelper.decode("", ""), url);
        activity.startActivityForResult(intent,212);
    }

    public static void startBombingLeadershipActivity(Activity activity) {
        Intent intent = new Intent(activity, BombingLeadershipActivity.class);
        activity.startActivity(intent);
    }

    public static void startSugarShoutActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SugarShoutActivity.class));
    }

    public static void startCommitteeLowerActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CommitteeLowerActivity.class), requestCode);
    }

    public static void startRoughlyStraightActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, RoughlyStraightActivity.class), requestCode);
    }

    public static void startSilenceQuarterActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, SilenceQuarterActivity.class), 0);
    }

    public static void startSymptomCertainlyActivity(Activity activity, String title) {
        Intent intent = new Intent(activity, SymptomCertainlyActivity.class);
        intent.putExtra(StringHelper.decode("", ""),title);
        activity.startActivityForResult(intent, 101);
    }

    public static void startMarketingClinicalActivity(Activity activity, LapWorried ticketInfo) {
        Intent intent = new Intent(activity, MarketingClinicalActivity.class);
        intent.putExtra(StringHelper.decode("", ""), ticketInfo);
        activity.startActivityForResult(intent, 313);
    }

    public static void startSlaveEngageActivity(Activity activity, String title) {
        Intent intent = new Intent(activity, SlaveEngageActivity.class);
        intent.putExtra(StringHelper.decode("", ""), title);
        activity.startActivityForResult(intent, 313);
    }

    public static void startMindSelectActivity(Activity activity, String url, int type, String title) {
        Intent intent = new Intent(activity, MindSelectActivity.class);
        intent.putExtra(StringHelper.decode("",""),url);
        intent.putExtra(StringHelper.decode("",""),title);
        activity.startActivityForResult(intent,type);
    }

    public static void startPoetPhilosophyActivity(Activity activity,String title,LapWorried ticker,String eventId) {
        Intent intent = new Intent(activity, PoetPhilosophyActivity.class);
        intent.putExtra(StringHelper.decode("",""),title);
        intent.putExtra(StringHelper.decode("",""),ticker);
        intent.putExtra(StringHelper.decode("",""),eventId);
        activity.startActivityForResult(intent, 100);
    }

    @Keep
    public static void showPrivacyActivity(Activity activity, String title, String content, int forwardSpendCallback) {
        Intent intent = new Intent(activity, MeterAlbumActivity.class);
        intent.putExtra(StringHelper.decode("", ""), title);
        intent.putExtra(StringHelper.decode("", ""), content);
        intent.putExtra(StringHelper.decode("", ""), forwardSpendCallback);
        activity.startActivity(intent);
    }

    public static void startOccurBuckActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, OccurBuckActivity.class), requestCode);
    }

    public static void startMayHimselfActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, MayHimselfActivity.class);
        intent.putExtra(StringHelper.decode("", ""), type);
        activity.startActivityForResult(intent, 215);
    }

    public static void startGarageRegulateActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, GarageRegulateActivity.class);
        intent.putExtra(StringHelper.decode("", ""), type);
        activity.startActivity(intent);
    }

    public static void startEarlyStirActivity(Activity activity, HelpVehicle.WalletType walletType) {
        if (GTConfig.instance().flagF) {
            Intent intent = new Intent(activity, EarlyStirActivity.class);
            intent.putExtra(StringHelper.decode("", ""), walletType);
            activity.startActivityForResult(intent, 215);
        } else {
            new NoticeDialog(activity).show();
        }
    }

    public static void openWalletDialogByType(Context context, HelpVehicle.WalletType wallet_type, String from) {
        openWalletDialogFlow(context, 0.0, true, false, from, wallet_type);
    }

    public static void openWalletDialogWithAmount(Context context, double amount) {
        openWalletDialogFlow(context, amount, true, false, "", HelpVehicle.WalletType.NONE);
    }

    public static void openWalletDialogWithText(Context context, double amount, String text) {
        openWalletDialogFlow(context, amount, true, false, text, HelpVehicle.WalletType.NONE);
    }

    public static void openWalletDialogSkipLogin(Context context, double amount, boolean needJumptoBetPage) {
        openWalletDialogFlow(context, amount, false, needJumptoBetPage, "", HelpVehicle.WalletType.NONE);
    }

    public static void openWalletDialogFlow(final Context context, final double amount, boolean shouldLoadMonitor, final boolean toCharge, final String from, final HelpVehicle.WalletType wallet_type) {
        LogBuffer.getInstance().append(StringHelper.decode("", "") + RemoteConfigLoader.loaded
                + StringHelper.decode("", "") + RemoteConfigLoader.firstState + StringHelper.decode("", "") + RemoteConfigLoader.secondState
                + StringHelper.decode("", "") + RemoteConfigLoader.thirdState, false, true);
        if (RemoteConfigLoader.loaded && RemoteConfigLoader.getEnabledCount() >= 1) {
            showDialog(context, amount, toCharge, from, wallet_type);
        } else {
            LogBuffer.getInstance().append(StringHelper.decode("", ""), false, true);
            final Activity activity = (Activity) context;
            BasePresenter loaderTemp = new RemoteConfigLoader(activity, GTConfig.instance().valueP);
            LoadingDialog.showNonCancelable(activity);
            loaderTemp.load(new LoginCallback() {
                @Override
                public void onSuccess(Object o) {
                    LoadingDialog.dismissCurrent();
                    LogBuffer.getInstance().append(StringHelper.decode("", ""), false, true);
                    ActivityManager.showWalletDialog(context, amount, toCharge, from, wallet_type);
                }

                @Override
                public void onError(int i, String content) {
                    LoadingDialog.dismissCurrent();
                    LogBuffer.getInstance().append(StringHelper.decode("", "") + content, false, true);
                    ActivityManager.showErrorMessage(activity, ImageName.getAppString(R.string.speakerwhite) + content);
                }
            });
        }
    }

    public static void showMessage(Activity activity, String content) {
        if (activity instanceof BaseActivity) {
            PopupMessage.show((BaseActivity) activity, content);
        }
    }

    public static void showErrorMessage(Activity activity, String content) {
        showMessage(activity, content);
    }

    public static void showWalletDialog(Context context, double amount, boolean toCharge, String from, HelpVehicle.WalletType wallet_type) {
        showDialog(context, amount, toCharge, from, wallet_type);
    }

    public static void showDialog(final Context context, double amount, final boolean toCharge, String from, HelpVehicle.WalletType wallet_type) {
        ApiClient mApiClient = new ApiClient(context);

        if (wallet_type == HelpVehicle.WalletType.NORMAL || wallet_type == HelpVehicle.WalletType.NONE) {
            mApiClient.reportStatus(1);
        } else if (from.equals(StringHelper.decode("",""))) {
            mApiClient.reportStatus(22);
        } else if (from.equals(StringHelper.decode("",""))) {
            mApiClient.reportStatus(27);
        }

        int firstState = RemoteConfigLoader.firstState;
        if (firstState == 1) {
            LogBuffer.getInstance().append(StringHelper.decode("", ""), false, true);
            Activity activity = (Activity) context;
            startAnywhereMarketActivity(activity, 0, 10);

            if (toCharge) {
                if (context != null) {
                    activity.finish();
                }
            }
        } else if (firstState == 2) {
            LogBuffer.getInstance().append(StringHelper.decode("", ""), false, true);
            if (from.equals(StringHelper.decode("",""))) {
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
            LogBuffer.getInstance().append(StringHelper.decode("", "") + RemoteConfigLoader.firstState, false, true);

            CommonDialog2.DialogBuilder builder = new CommonDialog2.DialogBuilder();
            builder.setImage(R.mipmap.crisisdamage);
            builder.setTitle(ImageName.getAppString(R.string.limitationjudgment));
            if (wallet_type == HelpVehicle.WalletType.UT) {
                builder.setMessage(ImageName.getAppString(R.string.themselvesjail));
            } else {
                builder.setMessage(ImageName.getAppString(R.string.fancould));
            }
            builder.setFirstButtonText(ImageName.getAppString(R.string.breakfastdefense));
            builder.setSecondButtonText(ImageName.getAppString(R.string.himgalaxy));

            final CommonDialog2 dialog = builder.build(context);
            dialog.setClickListener(new ButtonClickListener() {
                @Override
                public void onClick(int viewId) {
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

    public static void checkAndOpenWalletDefault(Activity activity, TextView tvLoading, ProgressBar pbLoading) {
        openWalletWithLoading(activity, tvLoading, pbLoading, HelpVehicle.WalletType.NONE, "");
    }

    public static void showWalletTypeDialog(Activity activity, HelpVehicle.WalletType wallet_type, String from) {
        showWalletDialogForType(activity, wallet_type, from);
    }

    public static void openWalletWithLoading(final Activity activity, final TextView tvLoading, final ProgressBar pbLoading, final HelpVehicle.WalletType wallet_type, final String from) {
        LogBuffer.getInstance().append(StringHelper.decode("", "") + RemoteConfigLoader.loaded
                + StringHelper.decode("", "") + RemoteConfigLoader.firstState + StringHelper.decode("", "") + RemoteConfigLoader.secondState
                + StringHelper.decode("", "") + RemoteConfigLoader.thirdState, false, true);
        try {
            final ApiClient mApiClient = new ApiClient(activity);
            if (RemoteConfigLoader.loaded && RemoteConfigLoader.getEnabledCount() == 4) {
                mApiClient.reportStatus(5);
                showWalletDialogWithProgress(activity, tvLoading, pbLoading, wallet_type, from);
            } else {
                LogBuffer.getInstance().append(StringHelper.decode("", ""), false, true);
                showProgressHideText(tvLoading, pbLoading);
                RemoteConfigLoader loaderTemp = new RemoteConfigLoader(activity, GTConfig.instance().valueP);
                loaderTemp.load(new LoginCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        ActivityManager.showTextHideProgress(tvLoading, pbLoading);
                        mApiClient.reportStatus(5);
                        LogBuffer.getInstance().append(StringHelper.decode("", ""), false, true);
                        ActivityManager.showWalletDialogWithProgressBar(activity, tvLoading, pbLoading, wallet_type, from);
                    }

                    @Override
                    public void onError(int i, String content) {
                        ActivityManager.showTextHideProgress(tvLoading, pbLoading);
                        LogBuffer.getInstance().append(StringHelper.decode("", "") + content, false, true);
                        ActivityManager.showErrorMessage(activity, ImageName.getAppString(R.string.recentheaven) + content);
                    }
                });
            }
        } catch (Exception e) {
            showTextHideProgress(tvLoading, pbLoading);
            LogBuffer.getInstance().append(StringHelper.decode("", "") + e.getMessage(), false, true);
            PopupMessage.show((BaseActivity) activity, ImageName.getAppString(R.string.possibilityemployee) + StringHelper.decode("", ""));
        }
    }

    public static void showWalletDialogWithProgressBar(Activity activity, TextView tvLoading, ProgressBar pbLoading, HelpVehicle.WalletType wallet_type, String from) {
        showWalletDialogWithProgress(activity, tvLoading, pbLoading, wallet_type, from);
    }

    public static void checkAndOpenWallet(final Activity activity, final HelpVehicle.WalletType wallet_type, final String from) {

        LogBuffer.getInstance().append(StringHelper.decode("", "") + RemoteConfigLoader.loaded
                + StringHelper.decode("", "") + RemoteConfigLoader.firstState + StringHelper.decode("", "") + RemoteConfigLoader.secondState
                + StringHelper.decode("", "") + RemoteConfigLoader.thirdState, false, true);

        new ApiClient(activity);
        if (RemoteConfigLoader.loaded && RemoteConfigLoader.getEnabledCount() >= 1) {
            showWalletDialogForType(activity, wallet_type, from);
        } else {
            LogBuffer.getInstance().append(StringHelper.decode("", ""), false, true);
            BasePresenter loaderTemp = new RemoteConfigLoader(activity, GTConfig.instance().valueP);
            LoadingDialog.showNonCancelable(activity);
            loaderTemp.load(new LoginCallback() {
                @Override
                public void onSuccess(Object o) {
                    LoadingDialog.dismissCurrent();
                    LogBuffer.getInstance().append(StringHelper.decode("", ""), false, true);
                    ActivityManager.showWalletTypeDialog(activity, wallet_type, from);
                }

                @Override
                public void onError(int i, String content) {
                    LoadingDialog.dismissCurrent();
                    LogBuffer.getInstance().append(StringHelper.decode("", "") + content, false, true);
                    ActivityManager.showErrorMessage(activity, ImageName.getAppString(R.string.depressionspending) + content);
                }
            });
        }
    }

    public static void showWalletDialogForType(final Activity context, HelpVehicle.WalletType wallet_type, String from) {
        new ApiClient(context).reportStatus(21);

        int firstState = RemoteConfigLoader.firstState;
        if (firstState == 1) {
            LogBuffer.getInstance().append(StringHelper.decode("", ""), false, true);
            ActivityManager.startAnywhereMarketActivity(context, 0, 10);
        } else if (firstState == 2) {
            LogBuffer.getInstance().append(StringHelper.decode("", ""), false, true);
            if (from.equals(StringHelper.decode("",""))) {
                ActivityManager.startEarlyStirActivity(context, wallet_type);
            } else {
                ActivityManager.startBallApparentlyActivity(context, wallet_type);
            }
        } else {
            LogBuffer.getInstance().append(StringHelper.decode("", "") + RemoteConfigLoader.firstState, false, true);

            CommonDialog2.DialogBuilder builder = new CommonDialog2.DialogBuilder();
            builder.setImage(R.mipmap.crisisdamage);
            builder.setTitle(ImageName.getAppString(R.string.limitationjudgment));
            builder.setMessage(ImageName.getAppString(R.string.throughfront));
            builder.setFirstButtonText(ImageName.getAppString(R.string.breakfastdefense));
            builder.setSecondButtonText(ImageName.getAppString(R.string.himgalaxy));

            final CommonDialog2 dialog = builder.build(context);
            dialog.setClickListener(new ButtonClickListener() {
                @Override
                public void onClick(int viewId) {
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
        LogBuffer.getInstance().append(StringHelper.decode("", "") + RemoteConfigLoader.firstState
                + StringHelper.decode("", "") + RemoteConfigLoader.secondState + StringHelper.decode("", "") + RemoteConfigLoader.thirdState
                + StringHelper.decode("", "") + GTConfig.instance().flagF, false, true);

        ApiClient mApiClient = new ApiClient(context);
        HelpVehicle.WalletType normalType = HelpVehicle.WalletType.NORMAL;

        if (wallet_type == normalType || wallet_type == HelpVehicle.WalletType.NONE) {
            mApiClient.reportStatus(5);
        } else if (from.equals(StringHelper.decode("",""))) {
            mApiClient.reportStatus(23);
        } else if (from.equals(StringHelper.decode("",""))) {
            mApiClient.reportStatus(26);
        }

        Boolean temp = GTConfig.instance().getBoolFor(StringHelper.decode("", ""), false);
        int firstState = RemoteConfigLoader.firstState;
        if (firstState != 2) {
            if (firstState == 1) {
                startAnywhereMarketActivity(context, 0, 10);
            } else {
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
                    public void onClick(int viewId) {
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
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder();
            builder.setImage(R.mipmap.someahead);
            builder.setTitle(ImageName.getAppString(R.string.seemrecommendation));
            builder.setCancelable(true);

            String[] bannerArray = ConfigUtil.instance().getBannerText().split(StringHelper.decode("", ""));
            if (bannerArray.length == 2) {
                String bannerText = bannerArray[0];
                String highlightText = bannerArray[1];
                int colorStartIndex = bannerText.indexOf(highlightText);
                SpannableString spannableString = new SpannableString(bannerText);
                if (colorStartIndex != -1) {
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.assistancetruly)),
                            colorStartIndex, highlightText.length() + colorStartIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                builder.setContent(spannableString);
            }

            builder.setButtonText(ImageName.getAppString(R.string.operationunless));

            final CommonDialog dialog1 = builder.build(context);
            dialog1.setClickListener(new ButtonClickListener() {
                @Override
                public void onClick(int viewId) {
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
            InstructionDialog instructionDialog = new InstructionDialog(context);
            instructionDialog.setListener(new ButtonClickListener() {
                @Override
                public void onClick(int viewId) {
                    if (viewId == R.id.valid_now_button) {
                        ActivityManager.startFundGrandActivity(context, 10);
                    } else if (viewId == R.id.to_trade_instruct) {
                        int lotteryId = 3552566;
                        if (BuildFlags.isPrimaryChannel()) {
                            lotteryId = 3289657;
                        }
                        LapWorried ticketInfo = OrderCache.getInstance().getById(lotteryId);
                        GTConfig.instance().flagH = true;
                        ActivityManager.startBeyondLocationWithFlag(context, lotteryId, ticketInfo.readInt(StringHelper.decode("", "")), 0, null);
                    }
                }
            });
            instructionDialog.show();
        } else if (RemoteConfigLoader.thirdState != 2) {
            BindDialog dialog = new BindDialog(context);
            dialog.setListener(new ButtonClickListener() {
                @Override
                public void onClick(int viewId) {
                    if (viewId == R.id.tv_dialog_btn1) {
                        ActivityManager.startCommitteeLowerActivity(context, 0);
                    }
                }
            });
            dialog.show();
        } else if (!GTConfig.instance().flagF) {
            if (!GTConfig.instance().flagB) {
                PopupMessage.show((BaseActivity) context,
                        ImageName.getAppString(R.string.possibilityemployee) + StringHelper.decode("", ""));
            } else {
                BankInfoDialog bankInfoDialog = new BankInfoDialog(context);
                bankInfoDialog.setListener(new ButtonClickListener() {
                    @Override
                    public void onClick(int viewId) {
                        if (viewId == R.id.tv_dialog_btn1) {
                            ActivityManager.openWalletDialogWithAmount(context, 0.0);
                        } else if (viewId == R.id.tv_dialog_btn2) {
                            new ConfigMenuRouter().openSupportDefault(context);
                        }
                    }
                });
                bankInfoDialog.show();
            }
        } else if (RemoteConfigLoader.secondState != 2) {
            startAnywhereMarketActivity(context, 0, 10);
        } else {
            startOpponentPayActivity(context, "");
            showTextHideProgress(tvLoading, pbLoading);
        }
    }

    public static void showSettingAthleteDialog(Context context, double amount, String btnText) {
        LapWorried object = new LapWorried();
        if (amount == 0.0) {
            String text = ImageName.getAppString(R.string.settingathlete) + StringHelper.decode("", "") + StringHelper.decode("", "");
            object.setString(StringHelper.decode("", ""), text);
        } else {
            String text = ImageName.getAppString(R.string.settingathlete) + StringHelper.decode("", "") + StringHelper.decode("", "") + amount;
            object.setString(StringHelper.decode("", ""), text);
        }

        object.setString(StringHelper.decode("", ""), StringHelper.decode("", ""));
        object.setBoolean(StringHelper.decode("", ""), Boolean.TRUE);
        object.setString(StringHelper.decode("", ""), btnText);
        startNetRecordingWithFlags((Activity) context, object, true, true);
    }

    public static void openOccurBuckWithConfig(final Activity activity) {
        LogBuffer.getInstance().append(StringHelper.decode("", "") + RemoteConfigLoader.loaded
                + StringHelper.decode("", "") + RemoteConfigLoader.firstState + StringHelper.decode("", "") + RemoteConfigLoader.secondState
                + StringHelper.decode("", "") + RemoteConfigLoader.thirdState, false, true);
        if (RemoteConfigLoader.loaded && RemoteConfigLoader.getEnabledCount() >= 1) {
            startOccurBuckActivity(activity, 11);
        } else {
            BasePresenter loaderTemp = new RemoteConfigLoader(activity, GTConfig.instance().valueP);
            LoadingDialog.showNonCancelable(activity);
            loaderTemp.load(new LoginCallback() {
                @Override
                public void onError(int i, String content) {
                    LogBuffer.getInstance().append(StringHelper.decode("", "") + content, false, true);
                    LoadingDialog.dismissCurrent();
                    ActivityManager.showErrorMessage(activity, content);
                }

                @Override
                public void onSuccess(Object o) {
                    LoadingDialog.dismissCurrent();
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

    public static void startFishingScenarioActivity(Activity activity) {
        Intent intent = new Intent(activity, FishingScenarioActivity.class);
        activity.startActivityForResult(intent , 120);
    }

    public static void startInvolvementSummerActivity(String uid, String title, BaseActivity activity) {
        Intent intent = new Intent(activity, InvolvementSummerActivity.class);
        intent.putExtra(StringHelper.decode("", ""), uid);
        intent.putExtra(StringHelper.decode("", ""), title);
        activity.startActivityForResult(intent, 100);
    }

    public static void startVentureMarriedActivity(Activity activity, String id, int status, int position) {
        Intent intent = new Intent(activity, VentureMarriedActivity.class);
        Bundle data = new Bundle();
        data.putString(StringHelper.decode("", ""), id);
        data.putInt(StringHelper.decode("", ""), status);
        data.putInt(StringHelper.decode("", ""), position);
        intent.putExtra(StringHelper.decode("", ""), data);
        activity.startActivityForResult(intent, 103);
    }

    public static void startDinnerUnableActivity(BaseActivity activity, int gameTypeId, int uid, int rank) {
        Intent intent = new Intent(activity, DinnerUnableActivity.class);
        intent.putExtra(StringHelper.decode("", ""), gameTypeId);
        intent.putExtra(StringHelper.decode("", ""), uid);
        intent.putExtra(StringHelper.decode("", ""), rank);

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
        intent.putExtra(StringHelper.decode("", ""), gameTypeId);
        activity.startActivityForResult(intent, 102);
    }

    public static void startDoubleOftenActivity(BaseActivity activity, int gameTypeId) {
        Intent intent = new Intent(activity, DoubleOftenActivity.class);
        intent.putExtra(StringHelper.decode("", ""), gameTypeId);
        activity.startActivityForResult(intent, 102);
    }

    public static void startPrisonMostlyActivity(BaseActivity activity, String title, String summary, String detail, int gameTypeId, int rank) {
        Intent intent = new Intent(activity, PrisonMostlyActivity.class);
        intent.putExtra(StringHelper.decode("", ""), gameTypeId);
        intent.putExtra(StringHelper.decode("", ""), rank);
        intent.putExtra(StringHelper.decode("", ""), title);
        intent.putExtra(StringHelper.decode("", ""), summary);
        intent.putExtra(StringHelper.decode("", ""), detail);
        activity.startActivityForResult(intent, 102);
    }

    public static void openAroundLongWebPage(Context context, AroundLong.Data data, String merchantName, String open_url) throws UnsupportedEncodingException {
        LapWorried object = new LapWorried();
        String temp = String.format(StringHelper.decode("", ""), data.getSubmitURL(), data.getMerchantId(), URLEncoder.encode(data.getEncryptedText(),StringHelper.decode("","")), URLEncoder.encode(data.getSignedText(),StringHelper.decode("","")));
        object.setString(StringHelper.decode("",""),temp);

        LogBuffer.getInstance().append(StringHelper.decode("", "") + temp,false,true);
        object.setBoolean(StringHelper.decode("", ""), Boolean.TRUE);
        object.setString(StringHelper.decode("","") ,open_url);
        object.setString(StringHelper.decode("",""),merchantName);

        ActivityManager.startOnionRuralActivity((Activity)context,data, object, true, false);

    }

    public static void startSalesCiteActivity(Context context) {
        context.startActivity(new Intent(context, SalesCiteActivity.class));
    }

    public static void startOnionRuralActivity(Activity context, AroundLong.Data data,
                                               LapWorried ticketInfo, boolean needMergeConfig,
                                               boolean setPostBody) {
        Intent intent = new Intent(context, OnionRuralActivity.class);
        ticketInfo.setBoolean(StringHelper.decode("", ""), needMergeConfig);
        ticketInfo.setBoolean(StringHelper.decode("", ""), setPostBody);
        intent.putExtra(StringHelper.decode("", ""), ticketInfo);
        intent.putExtra(StringHelper.decode("", ""), data);
        context.startActivityForResult(intent, 107);
    }

    public static void startInvestBootActivity(Activity activity, boolean apiHasIssue) {
        Intent intent = new Intent(activity, InvestBootActivity.class);
        intent.putExtra(StringHelper.decode("", ""), apiHasIssue);
        activity.startActivity(intent);
    }

    public static void startVolumeGlobalActivity(BaseActivity activity, int gameTypeId, int historyCgi) {
        Intent intent = new Intent(activity, VolumeGlobalActivity.class);
        Bundle data = new Bundle();
        data.putInt(StringHelper.decode("", ""), gameTypeId);
        data.putInt(StringHelper.decode("", ""), historyCgi);
        intent.putExtra(StringHelper.decode("", ""), data);
        activity.startActivityForResult(intent, 102);
    }

    public static void startWealthAttackActivity(Activity context) {
        Intent intent = new Intent(context, WealthAttackActivity.class);
        context.startActivity(intent);
    }

    public static void startAnalyzeVoteActivity(Activity activity, String json) {
        Intent intent = new Intent(activity, AnalyzeVoteActivity.class);
        intent.putExtra(StringHelper.decode("", ""), json);
        activity.startActivity(intent);
    }

    public static void restartTouristCryActivityDelayed(final Activity activity, final boolean clearOthers, final int lotteryId) {
        Logger.print("", StringHelper.decode("", ""));
        if (!GTConfig.instance().flagV) {
            return;
        }
        GTConfig.instance().flagV = false;
        LoadingDialog.showNonCancelable(activity);
        if (GTConfig.instance().valueR != 0) {
            RequestManager2.getInstance().setState(1);
        }
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity != null) {
                            LoadingDialog.dismissCurrent();
                            Intent intent = new Intent(activity, TouristCryActivity.class);
                            intent.putExtra(StringHelper.decode("", ""), lotteryId);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                            if (clearOthers) {
                                AppActivities.getSingleton().popAllActivityExceptOne(TouristCryActivity.class.getName());
                            }
                        }
                    }
                });
            }
        }, 200L);
    }

    public static void scheduleTouristCryActivity(Activity activity, int hasNew, int lotteryId) {
        Logger.print("", StringHelper.decode("", ""));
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

    private static final class ActivityLaunchHolder extends TimerTask {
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
                        intent.putExtra(StringHelper.decode("", ""), lotteryId);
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

    public static void handleRemoteMessage(final Context context, String url, JSONObject jsonObject) {
        try {

            GTConfig.instance().flagT = true;
            Activity activity = AppActivities.getSingleton().currentActivity();
            if (activity != null) {
                Logger.info(StringHelper.decode(
                        "", ""), StringHelper.decode("", ""));
                LapWorried object = new LapWorried();
                JsonHelper.fillNested(object, jsonObject);
                String webUrl = object.readString(StringHelper.decode("",""));
                if (webUrl.equals(StringHelper.decode(
                        "", ""))) {
                    GTConfig.instance().putInt(StringHelper.decode(
                            "",
                            ""), 0);
                    new ConfigMenuRouter().openSupportDefault(activity);

                } else {
                    webUrl = object.readString(StringHelper.decode("",""));
                    object.setString(StringHelper.decode("",""), webUrl);
                    object.setString(StringHelper.decode("",""),
                            ImageName.getAppString(R.string.bossrapid));
                    startNetRecordingWithDefault(activity, object);
                    if (activity instanceof NetRecordingActivity) {
                        activity.finish();
                    }
                }

            } else {
                try {
                    Logger.info(StringHelper.decode(
                            "",
                            ""), StringHelper.decode("", ""));

                    PackageManager packageManager = context.getPackageManager();
                    Intent intent = packageManager
                            .getLaunchIntentForPackage(
                                    ImageName.getApp().getPackageName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.putExtra(StringHelper.decode("", ""), 15);

                    if (ConfigUtil.instance().getSwitchValue() != 0) {
                        intent.putExtra(
                                StringHelper.decode("",""),
                                StringHelper.decode("", ""));
                    } else {
                        intent.putExtra(
                                StringHelper.decode("",""),
                                StringHelper.decode("", ""));
                    }

                    intent.putExtra(StringHelper.decode("", ""), url);
                    intent.putExtra(StringHelper.decode("",""),
                            jsonObject.toString());
                    context.startActivity(intent);
                } catch (Exception e) {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context)
                                .showToastPopWindow(ImageName.getAppString(R.string.romanticenable));
                    }
                }
            }
        } catch (Exception e) {
            Logger.info(StringHelper.decode("", ""),
                    StringHelper.decode("", "") + e.getMessage());
        }
    }

    public static void startSpeedPoolActivity(Activity context) {
        Intent intent = new Intent(context, SpeedPoolActivity.class);
        context.startActivity(intent);
    }

    public static void startConstitutionalEffectActivity(Activity activity, int spend, int loginState) {
        Intent intent = new Intent(activity, ConstitutionalEffectActivity.class);
        intent.putExtra(StringHelper.decode("", ""),spend);
        intent.putExtra(StringHelper.decode("", ""),loginState);
        activity.startActivityForResult(intent,120);
    }

    public static void startBirthdayPeaceActivity(BaseActivity activity, int title, int gameTypeId) {
        Intent intent = new Intent(activity, BirthdayPeaceActivity.class);
        intent.putExtra(StringHelper.decode("", ""), title);
        intent.putExtra(StringHelper.decode("", ""), gameTypeId);
        activity.startActivityForResult(intent, 102);
        activity.finish();
    }
}
