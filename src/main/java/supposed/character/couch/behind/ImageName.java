/*
 * Acts as the process-wide Application that starts third-party SDKs, follows activity starts and
 * stops to detect when the app moves between foreground and background, and keeps a periodic
 * configuration job scheduled in WorkManager. The constructor stores the instance in the static
 * app field, so the static helpers and lifecycle code can reach it. attachBaseContext sets a
 * WebView data suffix for secondary processes, and onCreate exits early outside the main process.
 * In the main process, onCreate registers the periodic work, the lifecycle callbacks, channel
 * parsing and a UMConfigure pre-init. initParam and initAppTerminal are public entry points that
 * this class does not call itself; they run the full SDK setup and RequestManager2 startup. The
 * two activity counters and IdleMonitor.reminderEnabled are the state shared between the stop and
 * start callbacks. The static string helpers read resources from the current activity when one
 * exists and pass each text through ResourceText.resolve.
 */
package supposed.character.couch.behind;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.work.Configuration;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;
import cn.udesk.UdeskSDKManager;

import com.abc.NativeAssetBridgeAlt;
import com.base.common.BuildConfig_;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;
import com.base.common.SystemSettingConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.libs.base.AppActivities;
import com.networkbench.agent.impl.NBSAppAgent;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.resource.ResourceText;
import app.load.LoadCallback;
import app.storage.OnceRegistry;
import ck.LogStorage;
import session.idle.IdleMonitor;
import text.StringDecoder;
import channel.ChannelReader;
import app.ui.list.ConfigUpdater;
import build.flags.BuildFlags;
import app.boot.IdentifierLoader;
import logging.Logger;
import app.log.AppLogger;
import app.startup.StartupGate;
import app.net2.ChannelManager;
import app.network.NetworkUtils;
import request.OfflineEngine;
import request.RequestManager2;
import app.time.DateFormatter;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import partly.during.our.bottom.CongressionalVegetableService;
import partly.option.primary.overlook.TouristCryActivity;

import yesterday.fate.ideal.lab.PmDeputy;
import yesterday.recipe.equipment.ShortlyProsecutor;

/**
 * Implementing Configuration.Provider lets WorkManager take its configuration from
 * getWorkManagerConfiguration instead of its default.
 */
@Keep
public class ImageName extends Application implements Configuration.Provider {

    /**
     * Decoded once when the class loads, then used as the log tag in the Logger calls below.
     */
    public static String TAG = StringDecoder.decode("", "");

    //单例
    public static ImageName app;
    public boolean startFlag = true;
    /**
     * Read by setThemeMode and written by changedThemeMode; it only chooses a style and applies
     * nothing on its own.
     */
    public boolean isNight = false;//是否是夜间模式
    /**
     * Created in onCreate only after the main-process check, so it stays null in other processes
     * and before onCreate runs.
     */
    public Handler mHandler;
    /**
     * Goes up in onActivityStarted and down in onActivityStopped; a value of zero after a stop is
     * one of the two conditions for treating the app as backgrounded.
     */
    public int foreActivities = 0;
    /**
     * Counts created activities minus destroyed ones; reaching zero in onActivityDestroyed
     * triggers the work and service teardown.
     */
    public int liveActivities = 0;    //foreground + background
    /**
     * Shared instance handed out by getGson, so callers don't each build their own.
     */
    public Gson gson = new GsonBuilder().create();
    //是否使用本地配置 Whether to use local configuration
    public boolean useLocalConfig = false;
    //后台线程管理
    public WorkManager workManager = null;
    //自定义系统设置
    public SystemSettingConfig mSystemSettingConfig;
    /**
     * Created lazily by setConfigPresenter. The default callback sets it back to null after
     * success or error, so the next refresh builds a new ConfigUpdater.
     */
    public ConfigUpdater mcPresenter = null;

    /**
     * Assigning the static here, before attachBaseContext and onCreate, is what lets
     * initPieWebView and isMainAppRun call getApp() that early.
     */
    public ImageName() {
        ImageName.app = this;
    }

    /**
     * 使用ResourceText替换本地资源字符串
     *
     * @param res
     * @return
     */
    public static String[] getAppArrayString(int res){
        // The current activity's resources are preferred so the array follows that activity's
        // configuration; the application resources serve only when no activity is tracked.
        String[] strs;
        if(AppActivities.getSingleton().currentActivity() != null){
            strs = AppActivities.getSingleton().currentActivity().getResources().getStringArray(res);
        }else{
            strs = ImageName.getApp().getResources().getStringArray(res);
        }

        // The output has the same length and order as the resource array, each entry resolved on
        // its own; a two-item array yields two resolved strings.
        String[] replaceStrs = new String[strs.length];
        for (int i=0;i< strs.length;i++){
            replaceStrs[i] = ResourceText.resolve(strs[i]);
        }
        return replaceStrs;
    }

    /**
     * Unlike the string helpers, integer arrays come back as stored, with no ResourceText pass.
     */
    public static int[] getAppIntString(int res){
        return AppActivities.getSingleton().currentActivity() != null ?
                AppActivities.getSingleton().currentActivity().getResources().getIntArray(res)
                : ImageName.getApp().getResources().getIntArray(res);
    }

    /**
     * 使用ResourceText替换本地资源字符串
     *
     * @param pos
     * @return
     */
    @Keep
    public static String getAppString(int pos) {
        String str;
        //if when using multiple languages, perhaps currentActivity() is null,so use the below code
        if(AppActivities.getSingleton().currentActivity() == null) {
            str = ImageName.getApp().getString(pos);
        }else {
            str = AppActivities.getSingleton().currentActivity().getString(pos);
        }
        // Resolution happens after lookup, so whichever context supplied the string, the caller
        // gets the ResourceText form.
        return ResourceText.resolve(str);
    }

    public static String getAppString(int pos, Object... args) {
        String str;
        if(AppActivities.getSingleton().currentActivity() == null){
            str = ImageName.getApp().getString(pos, args);
        }else{
            str = AppActivities.getSingleton().currentActivity().getString(pos);
        }
        // Both branches end by formatting the resolved text with args, so the placeholders left
        // after resolve are filled from args.
        return String.format(ResourceText.resolve(str), args);
    }

    /**
     * Returns null only if no ImageName has been constructed yet in this process.
     */
    public static ImageName getApp() {
        return app;
    }

    /**
     * 清除OnceList
     */
    private void clearOnceList() {
        // Each entry of the GTConfig search list is removed from OnceRegistry; an empty list
        // leaves the registry unchanged.
        ArrayList<String> onceList = GTConfig.instance().getSearchList();
        if (onceList.size() > 0) {
            for (int i = 0; i < onceList.size(); i++) {
                OnceRegistry.forget(onceList.get(i));
            }
        }
    }

    /**
     * 初始化参数
     */
    public void initParam() {
        //设置时区
        DateFormatter.getInstance().applyZoneOffset(RequestManager2.getInstance().getZoneOffset());

        // OnceRegistry and GTConfig preferences must be initialised here, because the
        // LogStorage.setPath call below reads GTConfig's storage path.
        OnceRegistry.init(this);
        GTConfig.instance().initPreferences(this);

        //友盟初始化
        initUMConfig();
        //初始化日志存储路径
        LogStorage.setPath(GTConfig.instance().getStorageFilePath());

        // Everything in this block is gated by ConfigUtil's third flag: the customer-service SDK
        // key, the NBSAppAgent monitoring start, OAID, and push setup.
        if (ConfigUtil.instance().isFlagThreeOn()) {
            //客服消息中心sdk udesk init
            UdeskSDKManager.getInstance().initApiKey(getApplicationContext(), getAppString(R.string.differentguideline), getAppString(R.string.mealmuslim), getAppString(R.string.oversenior));

            // Only a non-release build on the secondary channel takes the first license and
            // redirect-host pair; every other combination uses the second pair.
            if (BuildFlags.isNotRelease() && BuildFlags.isSecondaryChannel()) {
                NBSAppAgent.setLicenseKey(getAppString(R.string.interventionterrorism)).setStartOption(16383).setRedirectHost(getAppString(R.string.detectvolunteer)).start(getApplicationContext());
            } else {
                NBSAppAgent.setLicenseKey(getAppString(R.string.wheeltop)).setStartOption(16383).setRedirectHost(getAppString(R.string.mrsprison)).start(getApplicationContext());
            }

            //设置OAID
            NBSAppAgent.setOaidData(IdentifierLoader.getIdentifier());

            //设置日志开启
            if (!BuildFlags.isNotRelease()) {
                JPushInterface.setDebugMode(true);
            }
            Logger.info(TAG, StringDecoder.decode("", ""));

            // Collection auth was switched off in onCreate; it is granted here, and the push
            // options are set, before JPushInterface.init runs on the last line of the block.
            JCollectionAuth.setAuth(getApp(), true);
            JPushInterface.setSmartPushEnable(getApplicationContext(), false);
            JPushInterface.setLinkMergeEnable(getApplicationContext(), false);
            JCollectionAuth.enableAutoWakeup(getApplicationContext(), false);
            JCollectionAuth.enableAppTerminate(getApplicationContext(), false);
            JPushInterface.init(this);
        }


        // In non-release builds Logger is configured and AppLogger is turned off; release builds
        // skip both calls.
        if (BuildFlags.isNotRelease()) {
            Logger.configure();
            AppLogger.disableLogging();
        }

        // X5 setup is skipped when ActivityManager.isUserAMonkey reports an automated monkey run.
        if (!isMonkeyRunning()) {
            // The view callback only logs whether X5 loaded; onCoreInitFinished is left empty.
            QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

                @Override
                public void onViewInitFinished(boolean arg0) {
                    //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + arg0);
                }

                @Override
                public void onCoreInitFinished() {
                }
            };
            //x5内核下载进度回调接口
            QbSdk.setTbsListener(new TbsListener() {
                @Override
                public void onDownloadFinish(int i) {
                    Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }

                @Override
                public void onInstallFinish(int i) {
                    Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

                }

                @Override
                public void onDownloadProgress(int i) {
                    Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + i);

                }
            });
            // The system property read below is only logged. The choice between preInit and
            // initX5Environment depends solely on whether Build.MANUFACTURER equals the decoded
            // string.
            String mDevice = Build.MANUFACTURER;
            String result = getSystemProperty(StringDecoder.decode("", ""));
            Logger.debug(StringDecoder.decode("", "") + result + StringDecoder.decode("", "") + mDevice);
            if (mDevice.equals(StringDecoder.decode("", ""))) {
                QbSdk.preInit(getApplicationContext(), cb);
            } else {
                QbSdk.initX5Environment(getApplicationContext(), cb);
            }
        }
    }

    public boolean isMonkeyRunning() {
        return ActivityManager.isUserAMonkey();
    }

    /**
     * The channel comes from ChannelReader and is passed to UMConfigure.init together with the
     * package override and the phone device type; SDK logging is then switched off.
     */
    private void initUMConfig() {
        ChannelReader cr = new ChannelReader();
        String channel = cr.getChannel(this);
        UMConfigure.init(this, BuildConfig_.getPackageOverride(),channel
                , UMConfigure.DEVICE_TYPE_PHONE, null);
        Logger.info(TAG, StringDecoder.decode("", ""));
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        //设置是否开启日志
        UMConfigure.setLogEnabled(false);
    }

    /**
     * TubeCouncil subscribes first. Ten PmDeputy values are then packed under decoded keys, and
     * the JSON text is handed to RequestManager2.init.
     */
    public void initAppTerminal() {
        TubeCouncil.instance().subscribe();
        JSONObject msgObj = new JSONObject();
        try {
            msgObj.put(StringDecoder.decode("", ""), PmDeputy.k_data_listener);
            msgObj.put(StringDecoder.decode("", ""), PmDeputy.k_data_time_model);
            msgObj.put(StringDecoder.decode("", ""), PmDeputy.k_data_model);
            msgObj.put(StringDecoder.decode("", ""), PmDeputy.k_data_indic_model);
            msgObj.put(StringDecoder.decode("", ""), PmDeputy.k_data_line_model);
            msgObj.put(StringDecoder.decode("", ""), PmDeputy.k_data_linedata_model);
            msgObj.put(StringDecoder.decode("", ""), PmDeputy.k_data_formular_content);
            msgObj.put(StringDecoder.decode("", ""), PmDeputy.k_data_formular_param);
            msgObj.put(StringDecoder.decode("", ""), PmDeputy.k_data_request);
            msgObj.put(StringDecoder.decode("", ""), PmDeputy.k_data_notify_model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.trace(TAG, StringDecoder.decode("", "") + msgObj.toString());
        // The order is connect the engine, init with config, storage dir and assets, then start;
        // time data and locale are set only after start.
        RequestManager2.getInstance().connect(new OfflineEngine());
        RequestManager2.getInstance().init(ConfigUtil.instance().configContent,
                GTConfig.instance().getStorageDir(), getAssets(), msgObj.toString());
        RequestManager2.getInstance().start();
        RequestManager2.getInstance().setTimeData(ConfigUtil.instance().timeData);
        RequestManager2.getInstance().setLocale(GTConfig.instance().getLocale());
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so the WebView data suffix is in place before any WebView in this
        // process is created, which setDataDirectorySuffix requires.
        initPieWebView();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(TAG, StringDecoder.decode("", ""));
        //not in main process, return
        if (!isMainAppRun()) {
            return;
        }

        // Turned off at startup; initParam turns it back on when the third config flag is set.
        JCollectionAuth.setAuth(getApp(), false);

        mHandler = new Handler();
        registerConfigWork();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                foreActivities--;
                Logger.debug(StringDecoder.decode("", "") + foreActivities);

                //app 进入后台
                if (foreActivities == 0 && !isAppOnForeground()) {
                    IdleMonitor.getInstance().reminderEnabled = true;
                    RequestManager2.getInstance().setBackground(true);
                    IdleMonitor.getInstance().scheduleReminder();
                    Logger.debug(StringDecoder.decode("", ""));
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                liveActivities++;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                foreActivities++;
                Logger.debug(StringDecoder.decode("", "") + foreActivities);

                // Restores the static reference if it was cleared while activities are still
                // running.
                if (app == null) {
                    app = ImageName.this;
                }
                // On the first started activity while in the foreground, a pending reminder posts
                // a config refresh. That is setConfigPresenter with loadLocal true and no
                // callback, which leads to refreshConfig.
                if (foreActivities == 1 && isAppOnForeground()) {
                    // This read must come before the block below clears reminderEnabled on the
                    // same start; swapping the blocks would skip the refresh.
                    if (IdleMonitor.getInstance().reminderEnabled) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ConfigUtil.instance().isFlagThreeOn()) {
                                    Logger.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                    setConfigPresenter(activity, true, null);
                                }
                            }
                        });
                    }
                }

                //app 从后台唤醒，进入前台
                if (isAppOnForeground() && IdleMonitor.getInstance().reminderEnabled) {
                    IdleMonitor.getInstance().reminderEnabled = false;
                    IdleMonitor.getInstance().cancelReminder();
                    RequestManager2.getInstance().setBackground(false);
                    Logger.debug(StringDecoder.decode("", "")
                            + NetworkUtils.isCurrentlyOffline()
                            + !GTConfig.instance().flagS
                            + !(activity instanceof TouristCryActivity)
                            + GTConfig.instance().flagV);
                    // A report is sent only if all four hold: the device is offline, flagS is
                    // false, the activity is not TouristCryActivity, and flagV is true.
                    if (NetworkUtils.isCurrentlyOffline()
                            && !GTConfig.instance().flagS
                            && !(activity instanceof TouristCryActivity)
                            && GTConfig.instance().flagV) {
                        Logger.debug(StringDecoder.decode("", ""));
                        IdleMonitor.getInstance().checkAndReport();
                    }
                    Logger.info(StringDecoder.decode("", ""), StringDecoder.decode("", "") + activity);
                    StartupGate.getInstance().show(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + activity.toString());
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                liveActivities--;
                // Foreground and background must be ZERO
                if (liveActivities == 0) {
                    unregisterConfigWork();
                    CongressionalVegetableService.halt(activity);
                }
            }
        });

        ChannelManager.getInstance().init(getApplicationContext());

        // The channel is read and parsed here, after ChannelManager init, in every main-process
        // start, whatever the config flags.
        ChannelReader cr = new ChannelReader();
        String channel = cr.getChannel(getApp());
        //analyze channel
        cr.parseChannelInfo(channel);

        //友盟预初始化
        if (ConfigUtil.instance().isFlagThreeOn()) {
            Logger.info(TAG, StringDecoder.decode("", ""));
            UMConfigure.preInit(this, BuildConfig_.getPackageOverride()
                    , cr.getChannel(this));
        }
    }

    /**
     * Finds the name of the process with this pid and compares it to the package name. A null
     * manager or list, no match (pk stays ""), or any exception returns false. For example, a
     * process named with a colon suffix after the package gives false.
     */
    public static boolean isMainAppRun() {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) getApp().getApplicationContext().getSystemService(StringDecoder.decode("", ""));
            if (am == null) return false;
            List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
            if (appProcessInfos == null) return false;
            String pk = "";
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
                if (appProcess.pid == pid) {
                    pk = appProcess.processName;
                    break;
                }
            }
            return pk.equals(getApp().getPackageName());
        } catch (Exception e) {
            return false;
        }

    }

    public boolean isEmpty(String s) {
        // Whitespace-only text counts as empty: "  " trims to length 0 and returns true.
        return s == null || s.trim().length() == 0;
    }

    /**
     * Returns ifNull for null, empty or blank input; any other value is returned unchanged,
     * untrimmed.
     */
    public String getString(String value, String ifNull) {
        if (isEmpty(value)) {
            return ifNull;
        }
        return value;
    }

    /**
     * 是否是夜间模式。true：是，false:否
     *
     * @param context
     */
    public void setThemeMode(Context context) {
        // Context.setTheme only affects views inflated after the call, so callers apply it before
        // building their layout.
        if (isNight) {
            //夜间模式
            context.setTheme(R.style.NightTheme);
        } else {
            context.setTheme(R.style.DayTheme);
        }
    }

    public void changedThemeMode(Context context, int style) {
        // Any style other than DayTheme sets night mode, not just NightTheme.
        isNight = style != R.style.DayTheme;
        context.setTheme(style);
    }

    /**
     * Below Android P nothing happens. On P and above, a process whose name differs from the
     * package gets a WebView data directory suffix: its process name, or the decoded fallback when
     * that name is null or blank.
     */
    public void initPieWebView() {
        String processName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = getProcessName(this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!getApp().getPackageName().equals(processName)) {//判断不等于默认进程名称
                try {
                    // Exceptions are swallowed, for example when a WebView was already used in
                    // this process, leaving the default data directory.
                    WebView.setDataDirectorySuffix(getString(processName, StringDecoder.decode("", "")));
                } catch (Exception e) {

                }

            }
        }
    }

    /**
     * Scans running processes for this pid; it returns null when the context or manager is null or
     * no entry matches.
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(StringDecoder.decode("", ""));
        if (manager == null) return null;
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    public void shotDownBackground(Activity activity) {
        // Meant for an activity that expects to be the last one: a count of 1 means only the
        // caller is alive. It does the same teardown as onActivityDestroyed reaching zero, but
        // earlier.
        if (liveActivities == 1) {
            unregisterConfigWork();
            CongressionalVegetableService.halt(activity);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();        // 程序在内存清理的时候执行
        Logger.warn(StringDecoder.decode("", "") + "");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);        // 程序在内存清理的时候执行
        Logger.warn(StringDecoder.decode("", "") + level);
    }

    //判断App在前台还是在后台
    public static boolean isAppOnForeground() {
        try {
            ActivityManager activityManager = (ActivityManager) getApp().getApplicationContext()
                    .getSystemService(StringDecoder.decode("", ""));
            String packageName = getApp().getPackageName();

            if (activityManager == null)
                return false;
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                    .getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            // Loop through the running appProcesses list
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(packageName)) {
                    // Identify whether it is running on foreground
                    if (appProcess.importance == 100) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Logger.warn(StringDecoder.decode("", "") + e.getMessage() + "");
        }
        return false;
    }

    public String getSystemProperty(String key) {
        BufferedReader reader = null;
        try {
            // Runs a command made of a decoded prefix plus key and keeps only the first output
            // line. It returns null on IOException or when there is no output line.
            Process process = Runtime.getRuntime().exec(StringDecoder.decode("", "") + key);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line = reader.readLine();
            reader.close();
            return line;
        } catch (IOException e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ioException) {
                }
            }
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Text ignores the system font size: a fontScale of 1.3 is reset to 1.0. Because
        // updateConfiguration changes the shared Resources, later calls see 1.0 and skip the
        // update.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            android.content.res.Configuration configuration = resources.getConfiguration();
            configuration.fontScale = (float) 1.0; //设置默认字体不随系统字体大小变化
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    public void copyFormular() {
        // Copies the PmDeputy.ASSETS_DB asset into the storage directory, creating the directory
        // and an empty file if they are missing.
        String fileName = PmDeputy.ASSETS_DB;
        String storePathDirStr = GTConfig.instance().getStorageDir();
        try {
            File desFile = new File(storePathDirStr);
            String dbPath = storePathDirStr + StringDecoder.decode("", "") + fileName;
            File file = new File(dbPath);
            Logger.debug(StringDecoder.decode("", "") + file.getPath());
            if (!desFile.exists()) {
                desFile.mkdirs();
            }
            if (!file.exists()) {
                Logger.debug(StringDecoder.decode("", ""));
                file.createNewFile();
            }
            // The copy runs only while the file is empty, so an existing non-empty file is never
            // overwritten. Data moves in 1024-byte chunks until read returns -1.
            if (file.length() < 1) {
                InputStream in = NativeAssetBridgeAlt.openAsset(getAssets(), fileName);
                Logger.debug(StringDecoder.decode("", "") + file.getPath() + file.exists());
                FileOutputStream out = new FileOutputStream(file);
                byte buf[] = new byte[1024];
                int size = 0;
                while ((size = in.read(buf)) != -1) {
                    out.write(buf, 0, size);
                }
                out.flush();

                in.close();
                out.close();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // Level 4 matches android.util.Log.INFO, so WorkManager's own messages below INFO are
        // dropped.
        return new Configuration.Builder().setMinimumLoggingLevel(4).build();
    }

    /**
     * 注册周期性后台配置任务
     */
    public void registerConfigWork() {
        try {
            workManager = WorkManager.getInstance(this);
            NBSAppAgent.infoLog(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        } catch (Exception e) {
            Map<String, Object> exceptionAttributes = new HashMap<>();
            exceptionAttributes.put(StringDecoder.decode("", ""), true);
            exceptionAttributes.put(StringDecoder.decode("", ""), false);
            NBSAppAgent.reportError(e.getMessage(), e, exceptionAttributes);
        }
        // If WorkManager.getInstance threw, the error was reported to NBSAppAgent with two flag
        // attributes and nothing is scheduled.
        if (workManager == null) return;
        String workName = StringDecoder.decode("", "");
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        // 180000 ms × 5 = 900000 ms, which is 15 minutes, WorkManager's minimum periodic interval;
        // each run also waits for a connected network.
        PeriodicWorkRequest work = new PeriodicWorkRequest.Builder(ShortlyProsecutor.class, 180000L * 5, TimeUnit.MILLISECONDS)
                .setConstraints(constraints)
                .addTag(workName)
                .build();
        // REPLACE swaps out any existing work with the same unique name, so repeated registration
        // keeps a single schedule instead of stacking copies.
        workManager.enqueueUniquePeriodicWork(workName, ExistingPeriodicWorkPolicy.REPLACE, work);
        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    /**
     * 注销周期性后台配置任务
     */
    public void unregisterConfigWork() {
        if (workManager == null) {
            return;
        }
        // cancelAllWork cancels every unfinished request this app enqueued, not only the named
        // periodic job.
        workManager.cancelAllWork();
        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    public void setSystemSettingConfig(SystemSettingConfig mSystemSettingConfig) {
        this.mSystemSettingConfig = mSystemSettingConfig;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public Gson getGson() {
        return this.gson;
    }

    public boolean isUseLocalConfig() {
        return useLocalConfig;
    }

    public void setUseLocalConfig(boolean useLocalConfig) {
        this.useLocalConfig = useLocalConfig;
    }

    public void setConfigPresenter(final Activity activity, boolean loadLocal, LoadCallback callback) {
        // Defaults isNeedLoadConfig to false, so this overload always leads to refreshConfig.
        setConfigPresenter(activity, loadLocal, false, callback);
    }

    public void setConfigPresenter(final Activity activity, boolean loadLocal, boolean isNeedLoadConfig, LoadCallback callback) {
        // An existing presenter is reused, and the callback passed in is then ignored; a new
        // callback takes effect only when mcPresenter is null.
        if (mcPresenter == null) {
            Logger.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            if (callback == null) {
                Logger.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                //后台配置拉取更新
                mcPresenter = new ConfigUpdater(new LoadCallback() {
                    @Override
                    public void onError(int errorCode, String errorDesc) {
                        if (mcPresenter != null) {
                            mcPresenter.setView(null);
                            mcPresenter = null;
                        }
                    }

                    @Override
                    public void onSuccess(int pageIndex) {
                        if (mcPresenter != null) {
                            mcPresenter.setView(null);
                            mcPresenter = null;
                        }
                    }
                });
            } else {
                Logger.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                //后台配置拉取更新
                mcPresenter = new ConfigUpdater(callback);
            }
        }
        // true calls loadConfig and false calls refreshConfig on the same presenter, both with the
        // given activity and loadLocal.
        if (isNeedLoadConfig) {
            mcPresenter.loadConfig(activity, loadLocal);
        } else {
            mcPresenter.refreshConfig(activity, loadLocal);
        }

    }

}
