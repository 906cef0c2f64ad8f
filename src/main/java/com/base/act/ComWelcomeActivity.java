/*
 * Runs the launch screen: it fetches switches on a background thread, then either schedules a
 * timed jump onward or refreshes remote config and waits for its callback. requestPermission sets
 * the order, subscribing to two bus events before initViewData starts the work, because both sides
 * share the hasFailConfig and hasUpdateConfig flags. The timer task, the StartupGate listener, the
 * config callbacks and the event handlers all end in forward, and isIntoActivity lets
 * forwardToActivity pick a next screen and finish only once. onDestroy removes the pending timer
 * task and detaches the gate listener.
 */
package com.base.act;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Keep;

import cn.jpush.android.api.JPushInterface;

import app.history.BaseActivity;
import app.request2.ReportManager;
import app.login2.LoginPresenter;
import app.startup.StartupGate;
import app.boot.IdentifierLoader;
import app.core.OrderCache;
import app.web.BrowserHelper;
import app.lifecycle.LifecycleDispatcher;
import app.scheduler.MainScheduler;
import app.ui2.LoadingDialog;
import build.flags.BuildFlags;
import event.bus.EventBus;
import callback2.ThrowingConsumer;
import app.load.LoadCallback;
import logging.Logger;
import executor.TaskExecutor;
import text.StringDecoder;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;
import com.libs.base.PermissionUtil;

import cookie.hole.school.suppose.HimselfBorderActivity;

import hyh.ph.bn.R;

import round.designer.natural.connect.MerelyGiant;

import supposed.character.couch.behind.ImageName;

/**
 * 引导页
 *
 */
@Keep
public class ComWelcomeActivity extends BaseActivity {
    /**
     * Log tag for most Logger calls here; a few calls pass their own decoded tag instead.
     */
    public String TAG = StringDecoder.decode("", "");

    /**
     * Default only; onCreate replaces it with the value from BuildFlags.getSdkVersion.
     */
    public int companyType = 10;

    public ReportManager presenter;

    /**
     * Set by the first forwardToActivity call that passes its guard, so later calls from the
     * timer, listener or callbacks cannot start a second screen.
     */
    public boolean isIntoActivity = false;

    // 是否配置接口调用失败
    public boolean hasFailConfig = false;

    // 是否完成配置接口调用
    public boolean hasUpdateConfig = false;


    // Logo显示时间
    public static final int DELAY = 500;
    /**
     * Taken in onCreate before super.onCreate, so the elapsed time logged after finish includes
     * the base class setup.
     */
    public long mStart = 0;

    @Override
    public void setActivityParam() {
        // The system sets FLAG_ACTIVITY_BROUGHT_TO_FRONT when a launch only brings an existing
        // task forward; the splash then closes at once and skips the fullscreen flag.
        int flag = this.getIntent().getFlags();
        if ((flag & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int getLayoutView() {
        return R.layout.chargeearn;
    }

    @Override
    public void registerRxBus() {
        // First handler: when the browser helper is enabled and flag three is off, a config call
        // that already failed is retried here; otherwise hasUpdateConfig is set so a later first
        // failure in updateCofig retries instead of forwarding.
        this.bindSubscription(EventBus.getInstance()
                .observeSticky(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {

                    @Override
                    public void accept(Bundle bundle) {
                        try {
                            Logger.i(TAG, StringDecoder.decode("", ""));

                            if (BrowserHelper.getEnabled()) {
                                if (ConfigUtil.instance().isFlagThreeOn() == false) {
                                    if (hasFailConfig == true) {
                                        updateCofig();
                                    } else {
                                        hasUpdateConfig = true;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // Second handler shares that gate, but after a failure it forwards rather than retrying;
        // before any failure it only sets hasUpdateConfig.
        this.bindSubscription(EventBus.getInstance()
                .observeSticky(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {

                    @Override
                    public void accept(Bundle bundle) {
                        try {
                            Logger.i(TAG,
                                    StringDecoder.decode("", "")
                                            + bundle.getInt(StringDecoder.decode("", ""))
                                            + StringDecoder.decode("", "")
                                            + bundle.getInt(StringDecoder.decode("", "")));

                            if (BrowserHelper.getEnabled()) {
                                if (ConfigUtil.instance().isFlagThreeOn() == false) {
                                    if (hasFailConfig == true) {

                                        forward();
                                        // Detaches and drops the app-wide config presenter once
                                        // forwarding has begun, the same cleanup updateCofig's
                                        // callbacks perform.
                                        if (ImageName.getApp().mcPresenter != null) {
                                            ImageName.getApp().mcPresenter.setCallback(null);
                                            ImageName.getApp().mcPresenter = null;
                                        }
                                    } else {
                                        hasUpdateConfig = true;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void initViewData() {
        IdentifierLoader.init(getApplication());

        ImageName.getApp().initAppTerminal();

        OrderCache.getInstance().loadTexts();

        // Everything below runs on the executor thread; onInitCompleted only posts to the app
        // handler, so the file copy, fonts and data version are set after the forwarding decision,
        // not before it.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 预请求，核心配置
                requestConfig();

                // Local config skips the remote refresh and goes straight to the timed forward;
                // the same happens when the browser helper is off or flag three is on.
                if (ImageName.getApp().isUseLocalConfig()) {
                    onInitCompleted(0);
                } else {
                    Logger.i(TAG, StringDecoder.decode("", "") + (BrowserHelper.getEnabled() && ConfigUtil.instance().isFlagThreeOn() == false));
                    if (BrowserHelper.getEnabled() && ConfigUtil.instance().isFlagThreeOn() == false) {
                        // Remote path: no timer or gate listener is set up here, so the screen
                        // waits for updateCofig's callback or the second bus event to call
                        // forward.
                        updateCofig();
                        guestLogin();
                    } else {
                        onInitCompleted(0);
                    }
                }

                // 拷贝公式文件
                ImageName.getApp().copyFormular();

                initTypeface();

                GTConfig.instance().setDataVersion(0);
            }
        });
    }

    private void initTypeface() {
        // Loads both fonts from assets into the shared GTConfig and makes bold the default
        // typeface; the two drawables are stored in static fields.
        GTConfig.instance().fontRegular = Typeface.createFromAsset(
                getAssets(), StringDecoder.decode("", ""));
        GTConfig.instance().fontBold = Typeface.createFromAsset(getAssets(),
                StringDecoder.decode("", ""));
        GTConfig.instance().typeface = GTConfig.instance().fontBold;

        LoadingDialog.indeterminateDrawable = getDrawable(R.drawable.menufunction);
        MerelyGiant.progressDrawable = getDrawable(R.drawable.testingcognitive);
    }

    private void onInitCompleted(long goInterval) {
        // The logo should stay DELAY ms in total, so time already spent is subtracted and a
        // negative result clamps to zero: goInterval 0 waits 500 ms, while goInterval 700 gives
        // -200 and waits 0.
        long delay = DELAY - goInterval;

        if (delay <= 0) {
            delay = 0;
        }

        // While the gate is still open, a listener is registered so completion can forward early;
        // if it has already completed, the wait drops to zero.
        if (StartupGate.getInstance().isCompleted() == false) {
            listener = new CompletedListener();
            StartupGate.getInstance().setListener(listener);
        } else {
            delay = 0;
        }

        final long startTime = System.currentTimeMillis();
        Logger.i(TAG, StringDecoder.decode("", "") + startTime);
        // Kept in a field so CompletedListener and onDestroy can remove it from the shared app
        // handler before it fires.
        forwardTask = new Runnable() {
            @Override
            public void run() {
                Logger.i(TAG, StringDecoder.decode("", "") + (System.currentTimeMillis() - startTime));
                forward();
            }
        };

        Logger.i(TAG, StringDecoder.decode("", "") + delay);
        ImageName.getApp().getHandler().postDelayed(forwardTask, delay); // 启动页停留时间

    }

    public Runnable forwardTask;

	public void forwardToActivity() {
        // These two calls sit before the once-only guard, so initParam and requestAppStart run on
        // every forward call, including duplicates.
        ImageName.getApp().initParam();

        requestAppStart();



        Logger.i(TAG, StringDecoder.decode("",""));

		if (isIntoActivity == false) {
			isIntoActivity = true;

	        //是否显示8
            if(GTConfig.instance().getBooleanValue(StringDecoder.decode("", "")) || !ConfigUtil.instance().isSwitchEightOn()){
                Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

                //广告
                if(showAdvertisePage()){
                    return;
                }

                //广播启动
                if(getIntent().getExtras() != null && getIntent().getIntExtra(StringDecoder.decode("", ""), 0) == 15){
                    ActivityManager.startTroopWaitActivityWithBundle(this, StringDecoder.decode("", ""), getIntent().getExtras());
                }else{
                    Intent intent= getIntent();//获取启动该页面的intent
                    String action= intent.getAction();
                    Uri uri= intent.getData();
                    if(uri != null) {
                        Logger.i(TAG, StringDecoder.decode("", "") + action + StringDecoder.decode("", "") + uri.getPath());
                    }

                    if(uri != null) {
                        String category= uri.getQueryParameter(StringDecoder.decode("", ""));
                        String openfrom = uri.getQueryParameter(StringDecoder.decode("", ""));
                        Logger.i(TAG, StringDecoder.decode("", "") + category+ StringDecoder.decode("", "") + openfrom);


                        if (category != null && category.equals(StringDecoder.decode("", ""))) {
                            ActivityManager.startTroopWaitActivityBroughtToFront(this, StringDecoder.decode("", ""), 20);
                        } else {
                            ActivityManager.startTroopWaitActivityBroughtToFront(this, StringDecoder.decode("", ""), 0);
                        }
                    } else {
                        ActivityManager.startTroopWaitActivityBroughtToFront(this, StringDecoder.decode("", ""), 0);
                    }
                }



            }else{
                ActivityManager.startServeEncourageActivity(this, true, "", "");
            }

			// Runs after every branch except the advertise one; isIntoActivity stays true, so
			// repeated forward calls stop at the guard.
			finish();

            Logger.i(TAG, isMainThread() + StringDecoder.decode("", "") + (System.currentTimeMillis() - mStart));
		}
	}

    private boolean showAdvertisePage(){
        // Returns false while startup is still running, leaving forwardToActivity to choose the
        // next screen itself.
        boolean startupCompleted = StartupGate.getInstance().isCompleted();
        Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + startupCompleted);

        if(startupCompleted) {
            Intent intent = new Intent();
            // Launch extras are copied over so the next screen receives the same data this one was
            // started with.
            Bundle extras = this.getIntent().getExtras();
            if (extras != null) {
                intent.putExtras(extras);
            }

            intent.setClass(this, HimselfBorderActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.fade_enter, R.anim.fade_out);
            return true;
        }
        return false;
    }

    private void updateCofig() {
        Logger.i(TAG, StringDecoder.decode("", ""));

        ImageName.getApp().setConfigPresenter(this, false, true, new LoadCallback() {
            @Override
            public void onError(int code, String message) {
                Logger.i(TAG, StringDecoder.decode("", "") + code);
                // Code 1 in onError is handled as success and forwards.
                if (code == 1) // 成功
                {
                    forward();
                    if (ImageName.getApp().mcPresenter != null) {
                        ImageName.getApp().mcPresenter.setCallback(null);
                        ImageName.getApp().mcPresenter = null;
                    }
                } else {
                    // Only the first failure may retry, and only if a bus event set
                    // hasUpdateConfig; the retry's own failure finds hasFailConfig set and
                    // forwards, so this callback retries at most once.
                    if (hasFailConfig == false) {
                        hasFailConfig = true;
                        if (hasUpdateConfig == true) {
                            updateCofig();
                        } else {
                            forward();
                            if (ImageName.getApp().mcPresenter != null) {
                                ImageName.getApp().mcPresenter.setCallback(null);
                                ImageName.getApp().mcPresenter = null;
                            }
                        }
                    } else {
                        forward();
                        if (ImageName.getApp().mcPresenter != null) {
                            ImageName.getApp().mcPresenter.setCallback(null);
                            ImageName.getApp().mcPresenter = null;
                        }
                    }
                }
            }

            @Override
            public void onSuccess(int state) {
                // Only state 1 forwards; any other state leaves the screen waiting, though the
                // presenter is released either way.
                if (state == 1) {
                    Logger.i(TAG, StringDecoder.decode("", ""));
                    forward();
                }
                if (ImageName.getApp().mcPresenter != null) {
                    ImageName.getApp().mcPresenter.setCallback(null);
                    ImageName.getApp().mcPresenter = null;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.i(TAG, StringDecoder.decode("", ""));

        mStart = System.currentTimeMillis();
        super.onCreate(savedInstanceState);

        companyType = BuildFlags.getSdkVersion();

    }

    @Override
    public void onDestroy() {
        // Cancels a forward still queued on the shared handler so it cannot run after this
        // activity is gone, then detaches the gate listener.
        if(forwardTask != null) {
            ImageName.getApp().getHandler().removeCallbacks(forwardTask);
            forwardTask = null;
        }

        super.onDestroy();

        if(listener != null) {
           StartupGate.getInstance().setListener(null);
           listener = null;
        }
    }

    @Override
    public void requestPermission(PermissionUtil.OnRequestPermissionResult result) {
        // Ignores the permission result and runs setup in a fixed order: a pause report to
        // LifecycleDispatcher, bus subscriptions, the layout step, then data loading.
        LifecycleDispatcher.getInstance().onActivityPaused(this);

        registerRxBus();

        initLayoutView();

        initViewData();
    }

    public class CompletedListener implements StartupGate.CompletionListener {
        @Override
        public void onCompleted() {
            Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            // Removes the timed forward so completion replaces it rather than adding a second run.
            if(forwardTask != null) {
                ImageName.getApp().getHandler().removeCallbacks(forwardTask);
            }
            forward();
        }
    }

    public CompletedListener listener;

    /**
     * The single route onward, used by the timer, gate listener, config callbacks and bus
     * handlers.
     */
    public void forward() {
        forwardToActivity();
    }

    @Override
	public void onNewIntent(Intent intent){
        super.onNewIntent(intent);

        // Only logs the new intent; since setIntent is not called, getIntent in forwardToActivity
        // still returns the launching intent.
        String action= intent.getAction();
        Uri uri = intent.getData();
        if(uri != null) {
            Logger.i(TAG, StringDecoder.decode("", "") + action + StringDecoder.decode("", "") + uri.getScheme());
        }

        if(uri != null) {
            String category= uri.getQueryParameter(StringDecoder.decode("", ""));
            String openfrom = uri.getQueryParameter(StringDecoder.decode("", ""));
            Logger.i(TAG, StringDecoder.decode("", "") + category+ StringDecoder.decode("", "") + openfrom);
        }
    }


    @Override
    public void initLayoutView() {
		// Runs onAppStart once: after the stored boolean is set to true, later calls skip it.
		if(!GTConfig.instance().getBool(StringDecoder.decode("", ""),false)){
			LifecycleDispatcher.getInstance().onAppStart();
			GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), true);
		}


    }

    private void guestLogin() {
		 // Used only on the remote-config path, to clear the login state through a new
		 // LoginPresenter.
		 LoginPresenter presenter = new LoginPresenter(this);
		 presenter.clearLogin();
	 }

    public void requestAppStart() {
        try {
            ReportManager presenter = new ReportManager();
            // The upload happens only while the stored flag is false; any exception from either
            // presenter is swallowed so forwarding continues.
            if (!GTConfig.instance().getBooleanValue(StringDecoder.decode("", ""))) {
                presenter.uploadConfig(this);
            }

            LoginPresenter loginPresenter = new LoginPresenter(this);
            loginPresenter.showPopup();
        } catch (Exception e) {
        }
    }

    private void requestConfig() {
        // Stored in the field, unlike the local ReportManager in requestAppStart; requestSwitch
        // gets a decoded key and a null third argument.
        presenter = new ReportManager();

        long a = System.currentTimeMillis();

        presenter.requestSwitch(ComWelcomeActivity.this, StringDecoder.decode("", ""), null);

        long b = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        // JPush pause and resume are paired under the same flag three check.
        if(ConfigUtil.instance().isFlagThreeOn()){
            JPushInterface.onPause(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ConfigUtil.instance().isFlagThreeOn()) {
            JPushInterface.onResume(this);
        }
    }




}
