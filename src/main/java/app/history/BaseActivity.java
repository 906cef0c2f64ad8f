/*
 * Base class for the app's screens. onCreate runs a fixed setup sequence: it drops a welcome
 * screen that was only brought back to front, restarts the app when the app-level start flag is
 * still set, applies theme, locale and density, and inflates the layout from getLayoutView. It
 * then pushes the screen onto the shared activity stack and calls requestPermission, which runs
 * registerRxBus, initLayoutView, initViewData and onRefreshStart in that order. Bus subscriptions
 * go into one registry through bindSubscription, and that registry is disposed in finish and
 * onDestroy. The class also owns the order dialogs, loading dialog, notification popup, toast,
 * fragment switching and the alert sound, which is played through SoundLoadListener and
 * SoundPlayTask.
 */
package app.history;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.util.ActionHelper;
import app.dialog.AdDialog;
import app.api.ApiClient;

import event.bus.EventBus;

import statusbar.StatusBarHelper;

import data.session.ObjectCache;
import app.ad.SelectionCallback;

import com.base.act.ComWelcomeActivity;
import com.base.common.ActivityManager;
import com.base.common.CommonDialog2;
import com.base.common.GTConfig;
import com.google.gson.Gson;
import com.libs.base.AppActivities;
import com.libs.base.PermissionUtil;
import com.umeng.analytics.MobclickAgent;

import complicated.championship.wooden.primary.ApplicationAlmost;

import number.NumberFormatUtil;

import cookie.hole.chair.fundamental.SugarShoutActivity;
import cookie.self.association.remaining.LapWorried;

import app.core.OrderCache;

import dialog.BaseDialog;

import app.display.ScreenAdapter;

import establishment.pop.roughly.visible.TroopWaitActivity;

import app.text4.StringUtils;

import app.fragment.base.BaseFragment;

import gemini.its.TubeCouncil;


import hyh.ph.bn.R;

import app.json.JsonHelper;

import app.lifecycle.LifecycleDispatcher;

import app.load.LoadCallback;

import logging.Logger;

import app.net2.ResultCallback;

import app.notification.NotificationPopup;

import app.util.number.NumberUtils;

import org.json.JSONObject;

import popup.PopWindow;

import request.RequestManager2;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import app.task5.TaskHelper;

import text.StringDecoder;

import ui.dialog.TipDialog;

import app.toast.ToastMessage;

import app.ui2.ButtonClickListener;
import app.ui2.LoadingDialog;
import app.scheduler.MainScheduler;
import callback2.ThrowingConsumer;
import callback.CallbackRegistry;
import reactive.Disposable;

/**
 * Implements View.OnClickListener with an empty onClick, so subclasses can pass this as a listener
 * and override onClick to handle clicks.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Log tag for every Logger call in this class; it is public and not final, so a subclass may
     * replace it.
     */
    public String TAG = StringDecoder.decode("", "");
    /**
     * showFragment uses this tag both to look up and to add a fragment, and it adds only when
     * nothing is registered under the tag yet.
     */
    public String mCurrentTag = "";
    
    /**
     * Current loading dialog. showLoading replaces it only when it is null or not showing, and
     * hideLoading dismisses it and sets it back to null.
     */
    public LoadingDialog mProgress;
    /**
     * Order tips dialog. While it is showing, showOrderTips returns early; its selection callback
     * and onDestroy set it back to null.
     */
    public CommonDialog2 dialogNew;
    public CommonDialog2 dialogWarn = null;
    /**
     * Built by showOrderFailDialog only when null, and nulled again by its dismiss listener, so
     * each new showing after a dismissal builds a fresh dialog.
     */
    public TipDialog mBottomCommonResultFailDialog;//提示对话框
    /**
     * Bundle received in onCreate, kept for subclasses to read after setup.
     */
    public Bundle savedInstanceState;

    /**
     * Found with common_title_bar after setContentView, so it is null when a subclass layout has
     * no view with that id.
     */
    public ApplicationAlmost        mTitleBar = null;

    /**
     * Created lazily by bindSubscription; both finish and onDestroy dispose it.
     */
    public CallbackRegistry mCompositeDisposable;

    /**
     * Taken in onCreate and cleared in onDestroy; showFragment fetches it again if it is null.
     */
    public FragmentManager mFragmentManager  = null;
    /**
     * Holds the transaction of the latest showFragment call; each call begins a new one.
     */
    public FragmentTransaction           mFragmentTransaction = null;

    public FragmentActivity mContext;

    /**
     * Built lazily by playSound and released in onDestroy.
     */
    public SoundPool mSoundPool;
    /**
     * Fragment that showFragment hides before it shows the next one.
     */
    public BaseFragment mCurrentFragment = null;

    /**
     * Reused by showToastPopWindow while it has not been cancelled; onDestroy cancels it and sets
     * it to null.
     */
    public ToastMessage     toast               = null;
    /**
     * False by default, so showOrderTips and showOrderFailDialog do nothing until a subclass sets
     * it to true.
     */
    public boolean            hasOrderDialog      = false;
    public Gson             gson                = new Gson();
    /**
     * Built once by showNoteDialog1 for whichever activity was current at that moment.
     */
    public CommonDialog2    mCommonFixDialog;  //提示对话框

    public PopWindow          popWindow;
    /**
     * Built lazily by showNotification; hiddenNotificationWindow dismisses it and sets it to null.
     */
    public NotificationPopup  pointPopWindow ;
    /**
     * Created once, bound to the activity that was current at first creation, then reused with new
     * data on each call.
     */
    public AdDialog popTradeWindow = null;

    /**
     * When set, permission results are forwarded to it from onRequestPermissionsResult.
     */
    public PermissionUtil mAccessStoragePermission;
    /**
     * True from onResume until onStop, so a paused but still visible screen still counts as
     * resumed; quoteServerNotice acts only while it is true.
     */
    public boolean           isResumed          = false;
    /**
     * Constructed during field initialization, before onCreate runs.
     */
    public ApiClient         api                = new ApiClient(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, StringDecoder.decode("", ""));

        boolean isWelcomeActivity = this instanceof ComWelcomeActivity;
        // A welcome screen delivered with FLAG_ACTIVITY_BROUGHT_TO_FRONT already has a running
        // task, so it only logs the intent action and data scheme and finishes; the return skips
        // all setup, the stack push and the bus subscriptions.
        if (isWelcomeActivity  && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Logger.debug(StringDecoder.decode("", ""));
            Intent intent = getIntent();
            String action = intent.getAction();
            Uri data = intent.getData();
            if (data != null) {
                Logger.info(TAG, StringDecoder.decode("", "") + action + StringDecoder.decode("", "") + data.getScheme());
            }
            finish();
            return;
        }

        // While the app-level startFlag is set, only the welcome screen may run setup; any other
        // screen restarts the launcher task and ends the process.
        if (ImageName.getApp().startFlag && !isWelcomeActivity) {
            Logger.info(TAG, StringDecoder.decode("", "") + getClass().getSimpleName());

            // relaunch the app's launcher task and kill this process
            Intent launcherIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(Intent.makeRestartActivityTask(launcherIntent.getComponent()));
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            return;
        }

        mContext = this;

        // Cleared only after the check above passes, so every screen created later in this process
        // skips the restart branch.
        ImageName.getApp().startFlag = false;

        this.savedInstanceState = savedInstanceState;

        // Theme, orientation, locale, activity parameters and density are all applied before
        // setContentView, so the views inflated from the layout pick them up.
        ImageName.getApp().setThemeMode(this);


        //设置屏幕相关参数
        setScreenOrien();

        GTConfig.instance().applyLocale(this);

        setActivityParam();

        ScreenAdapter.adaptDensity(getApplication(),this);

        setContentView(this.getLayoutView());

        // Must come after setContentView, because findViewById searches the inflated layout.
        mTitleBar = (ApplicationAlmost) findViewById(R.id.common_title_bar);

        initImmersionBar();

        Logger.error(TAG, StringDecoder.decode("", "") + getClass().getSimpleName());

        mFragmentManager = getSupportFragmentManager();

        // Pushed onto the shared activity stack here; finish and onDestroy both pop it.
        AppActivities.getSingleton().pushActivity(this);

        // Starts the setup chain; the base version ignores the null callback.
        requestPermission(null);
    }

    /**
     * Hook for subclasses; it runs after the locale is applied and before the layout is inflated.
     */
    public void setActivityParam() {}

    /**
     * Hook for subclasses; it runs first among the screen settings, before the layout is inflated.
     */
    public void setScreenOrien() {}

    /**
     * The base version runs the chain in a fixed order: bus subscriptions, then initLayoutView,
     * initViewData and finally onRefreshStart. A subclass that overrides it decides when, or
     * whether, that chain runs.
     */
    public void requestPermission(PermissionUtil.OnRequestPermissionResult onRequestPermissionResult) {
        registerRxBus();
        initLayoutView();
        initViewData();
        onRefreshStart();
    }

    /** 列表页在此开始首次刷新 */
    public void onRefreshStart() {}


    /**
     * Runs after initLayoutView, so the views it uses are already bound.
     */
    public abstract void initViewData();

    /**
     * Public, void and taking a View, so a layout can name it as an onClick handler for a back
     * button.
     */
    public void FinishActivity(View view) {

        finish();
    }

    /**
     * Pops the screen from the stack and disposes subscriptions as soon as finish is called,
     * rather than waiting for onDestroy.
     */
    @Override
    public void finish() {
        super.finish();
        Logger.error(TAG, StringDecoder.decode("", "") + getClass().getSimpleName());

        AppActivities.getSingleton().popActivity(this);

        if(mCompositeDisposable!=null){
            mCompositeDisposable.dispose();
        }
    }

    /**
     * The registry is created on first use, so screens that never subscribe allocate none.
     */
    public void bindSubscription(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CallbackRegistry();
        }
        mCompositeDisposable.add(disposable);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The superclass is called first; the permission helper then gets the same arguments, but
        // only if one is set.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mAccessStoragePermission != null) {
            mAccessStoragePermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public Resources getResources() {
        //app字体大小不随系统字体设置大小而改变
        Resources resources = super.getResources();
        // Forces fontScale back to 1.0 on the shared configuration; for example, a system scale of
        // 1.3 is reset to 1.0. updateConfiguration runs only when the scale differs, so later
        // calls cost a single comparison.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            android.content.res.Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * On a thread without a Looper, myLooper returns null and the result is false.
     */
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * 获取布局id
     *
     * @return id of layout xml
     */
    public abstract int getLayoutView();

    /**
     * 初始化控件
     */
    public abstract void initLayoutView();


    public void initImmersionBar() {
        // The welcome screen is skipped; every other screen gets the nationalwhisper status bar
        // colour, dark status bar icons and fitsSystemWindows.
        if (!(this instanceof ComWelcomeActivity)) {
            Log.i(TAG, StringDecoder.decode("", "") + this);
            StatusBarHelper.with(this)
                    .statusBarColor(R.color.nationalwhisper)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .init();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.error(TAG, StringDecoder.decode("", "") + getClass().getSimpleName());

        // Keeps the screen on or lets it sleep according to a stored boolean that defaults to
        // false; this is checked again on every resume, so a changed setting takes effect on the
        // next resume.
        if (GTConfig.instance().getBool(StringDecoder.decode("", ""), false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        isResumed = true;

        // Analytics page start and resume; onPause sends the matching page end and pause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);

        LifecycleDispatcher.getInstance().onActivityResumed(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.error(TAG, StringDecoder.decode("", "") + getClass().getSimpleName());
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
        LifecycleDispatcher.getInstance().onActivityPaused(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.error(TAG, StringDecoder.decode("", "") + getClass().getSimpleName());
        // Only onStop clears isResumed, which is what makes quote notices reach a paused but
        // visible screen.
        isResumed = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.error(TAG, StringDecoder.decode("", "") + getClass().getSimpleName());

    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger.error(TAG, StringDecoder.decode("", "") + getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
      // All cleanup sits in one try block whose exceptions are ignored, so a throw in any step
      // skips every step after it.
      try {

          super.onDestroy();
          Logger.error(TAG, StringDecoder.decode("", "") + getClass().getSimpleName());

          if(mCompositeDisposable!=null){
              mCompositeDisposable.dispose();
          }

          // Drops references to the fragment manager and transaction so they are not held after
          // destruction.
          if (mFragmentManager != null) {
              mFragmentManager = null;
          }
          if (mFragmentTransaction != null) {
              mFragmentTransaction = null;
          }

          if (dialogNew != null) {
              dialogNew.dismiss();
              dialogNew = null;
          }

          if (dialogWarn != null) {
              dialogWarn.dismiss();
              dialogWarn = null;
          }

          if (mBottomCommonResultFailDialog != null) {
              mBottomCommonResultFailDialog.dismiss();
              mBottomCommonResultFailDialog = null;
          }

          if(mSoundPool != null){
              mSoundPool.release();
          }

          // These three global-dialog checks dismiss the current dialog only when it has an owner
          // that is not finishing; that owner does not have to be this activity.
          if (LoadingDialog.getCurrent() != null && LoadingDialog.getCurrent().getOwnerActivity()!=null &&!LoadingDialog.getCurrent().getOwnerActivity().isFinishing()) {
              LoadingDialog.getCurrent().dismiss();
          }


          if (BaseDialog.getCurrent() != null && BaseDialog.getCurrent().getOwnerActivity()!=null &&!BaseDialog.getCurrent().getOwnerActivity().isFinishing()) {
              BaseDialog.getCurrent().dismiss();
          }

          if (CommonDialog2.getCurrent() != null && CommonDialog2.getCurrent().activity!=null && !CommonDialog2.getCurrent().activity.isFinishing()) {
              CommonDialog2.getCurrent().dismiss();
          }

              // Popped again even when finish already popped it.
              AppActivities.getSingleton().popActivity(this);

              hiddenNotificationWindow();
              if (toast != null) {
                  toast.cancel();
                  toast = null;
              }

              hideLoading();
          } catch (Exception e) {
          }
    }


    /**
     * 隐藏键盘
     */
    public void hideKeyboard(IBinder token) {
        // A null token, meaning no focused view, is ignored; otherwise the soft keyboard is hidden
        // with HIDE_NOT_ALWAYS.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(StringDecoder.decode("", ""));
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 自动隐藏输入法
     * 根据事件的X,Y坐标和控件的int，height计算
     * 如果手指在控件范围内则不隐藏
     * 否则隐藏
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs only on ACTION_DOWN and while enabled. The event is always passed on to super, so
        // no touch is consumed here.
        if (isDealTouchEvent && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                IBinder token = v.getWindowToken();
                hideKeyboard(token);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Default true; setDealTouchEvent(false) turns off hiding the keyboard on touches outside the
     * input field.
     */
    public boolean isDealTouchEvent = true;

    public void setDealTouchEvent(boolean isDealTouchEvent) {
        this.isDealTouchEvent = isDealTouchEvent;
    }

    /**
     * Returns true only when the focused view is an EditText and the touch is outside its window
     * bounds. For example, a field at (100,200) sized 300x80 gives left 100, top 200, right 400,
     * bottom 280. A touch at (150,250) is inside, so the keyboard stays. Because the comparisons
     * are strict, a touch on the edge at (100,250) counts as outside and hides the keyboard.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {

            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    public void showLoading() {
        // A dialog that is already showing is kept, so repeated calls do not stack dialogs; the
        // dialog is not cancelable.
        if (mProgress == null || (!mProgress.isShowing())) {
            mProgress = LoadingDialog.create(this, "", "");
            mProgress.setCancelable(false);
        }
    }

    public void showLoading(String msg ) {
        if (mProgress == null || (!mProgress.isShowing())) {
            // Same as showLoading(), but msg is passed as the dialog text.
            mProgress = LoadingDialog.create(this, "", msg);
            mProgress.setCancelable(false);
        }
    }

    public void hideLoading() {
        // Safe to call repeatedly; after the first call the field is null and nothing happens.
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.error(TAG, StringDecoder.decode("", "") + getClass().getSimpleName());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.error(TAG, StringDecoder.decode("", "") + getClass().getSimpleName());
    }

    public void showFragment(BaseFragment showFragment) {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        // A new transaction is begun on every call. The fragment is added only when nothing is
        // registered under mCurrentTag and it is not yet added; an IllegalStateException from add
        // is ignored.
        mFragmentTransaction = mFragmentManager.beginTransaction();
        //判断fragment是否添加
        if (mFragmentManager.findFragmentByTag(mCurrentTag) == null) {
            if (!showFragment.isAdded()) {//是否已经加载
                try {
                    mFragmentTransaction.add(R.id.contentFragment, showFragment, mCurrentTag);
                } catch (IllegalStateException e) {
                }
            }
        }
        // The previous fragment is hidden rather than removed, so its state survives. If it is the
        // same object as showFragment, the show below in the same transaction wins.
        if (mCurrentFragment != null) {
            mFragmentTransaction.hide(mCurrentFragment);
        }
        mFragmentTransaction.show(showFragment);
        // commitAllowingStateLoss does not throw after the state has been saved, but a change
        // committed then can be lost if the activity is restored.
        mFragmentTransaction.commitAllowingStateLoss();
        //把showFragment赋值给currentFragment
        mCurrentFragment = showFragment;
    }

    /**
     * Clears the latest message and notice texts and their times in the shared config, zeroes two
     * stored counters, and posts two bus events, the first with true and the second with false.
     */
    public void resetMessageCount() {
        GTConfig.instance().latestMessage="";
        GTConfig.instance().latestMessageTime="";
        GTConfig.instance().latestNotice="";
        GTConfig.instance().latestNoticeTime="";
        GTConfig.instance().putInt(StringDecoder.decode("", ""),0);
        GTConfig.instance().putInt(StringDecoder.decode("", ""),0);
        EventBus.getInstance().postEvent(StringDecoder.decode("", ""),true);
        EventBus.getInstance().postEvent(StringDecoder.decode("", ""),false);
    }


    /**
     * 服务器通知处理机制
     */
    public void registerRxBus() {
        // Each channel delivers Boolean events on the main scheduler. Each handler catches its own
        // exceptions, so a failing notice handler does not end the subscription; the subscription
        // is bound so it is disposed with the screen.
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Boolean.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Boolean>() {
            @Override
            public void accept(Boolean b) {
                try {
                    quoteServerNotice(b);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Boolean.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Boolean>() {
            @Override
            public void accept(Boolean b) {
                try {
                    tradeServerNotice(b);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Does nothing while the config state is 0. Otherwise it sends a quote only for a true event,
     * while the screen is resumed and the OrderCache flag is set.
     */
    public void quoteServerNotice(Boolean b) {

        if (GTConfig.instance().getState() == 0) {
            return;
        }

        Logger.debug(getClass().getSimpleName() + StringDecoder.decode("", "") + b);

        if (b && isResumed) {

            if (OrderCache.getInstance().isFlagSet(StringDecoder.decode("", ""))) {
                Logger.debug(getClass().getSimpleName() + StringDecoder.decode("", "") + b);
                onSendQuote();
            }


        }
    }

    /**
     * Sends the ids that OrderCache collects for argument 0; subclasses may override it to send
     * something else.
     */
    public void onSendQuote(){
        RequestManager2.getInstance().sendQuote(OrderCache.getInstance().collectIds(0));
    }

    /**
     * The base version only reads the config state; subclasses override it to react to trade
     * notices.
     */
    public void tradeServerNotice(Boolean b){
        GTConfig.instance().getState();
    }

    public void backToTrade() {

        // Runs only while needTradeTip is set; both popup paths clear it.
        if (!GTConfig.instance().needTradeTip) {
            return;
        }

        // Parses a profile value to a float. Below 10 (for example "5.5"), it fetches settings
        // when trade login is true. Otherwise (for example "12"), it shows the note dialog unless
        // its task flag is already set. When the value is below 10 but trade login is false,
        // nothing happens and needTradeTip stays true.
        if (NumberFormatUtil.toFloat(OrderCache.getInstance().profile.getString(StringDecoder.decode("", ""))) < 10) {

            if (GTConfig.instance().tradeLogin) {
                // A separate client is created here, and it must finish initialize before
                // fetchSettings2 is called.
                final ApiClient apiClient = new ApiClient(this);
                apiClient.initialize(new LoadCallback() {
                    @Override
                    public void onSuccess(int cacheStatus) {
                        apiClient.fetchSettings2(new ResultCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                String actionName = (String) result;
                                String actionStr = actionName;
                                // The result is parsed as JSON only when JsonHelper accepts it.
                                // When one field matches and the array is present, its strings are
                                // collected and the popup opens only if at least one was added;
                                // parse errors and request failures are ignored.
                                if (JsonHelper.isWrappedString(actionStr)) {
                                    try {
                                        EstablishmentOccupy eClientInfo = new EstablishmentOccupy();
                                        JSONObject obj = new JSONObject(actionStr);
                                        if (obj.optString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                                            if (obj.optJSONArray(StringDecoder.decode("", "")) != null) {
                                                JsonHelper.addStringRecords(eClientInfo,
                                                        obj.optJSONArray(StringDecoder.decode("", "")));
                                                if (eClientInfo.size() > 0) {
                                                    showAd2CouponPop(eClientInfo);
                                                }
                                            }

                                        }
                                    } catch (Exception e) {


                                    }
                                }
                            }

                            @Override
                            public void onFailure(String errCode, String errMsg) {
                            }
                        });

                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
            }

        } else if (!TaskHelper.isFlagSet(StringDecoder.decode("", ""))) {
            showNoteDialog1();
        }
    }

    /**
     * Clears needTradeTip first, so the popup is not offered again even when no current activity
     * can show it.
     */
    private void showAd2CouponPop(EstablishmentOccupy eClientInfo) {

        GTConfig.instance().needTradeTip = false;

        // Uses the top activity from the shared stack, which may be a different screen than this
        // one.
        BaseActivity bs = (BaseActivity) AppActivities.getSingleton().currentActivity();
        if (bs != null && !bs.isFinishing()) {


            if (popTradeWindow == null) {
                popTradeWindow = new AdDialog(bs);
                popTradeWindow.setCancelable(false);
                popTradeWindow.setCanceledOnTouchOutside(true);
            }

            // The data is replaced on every call, and the dialog is shown only if it is not
            // already visible.
            popTradeWindow.setData(eClientInfo);

            if (!popTradeWindow.isShowing()) {
                popTradeWindow.show();
            }

        }
    }

    /**
     * Clears needTradeTip and builds the dialog once from the top activity; if there is none, the
     * dialog stays null and the task flag is not set.
     */
    private void showNoteDialog1() {

        GTConfig.instance().needTradeTip = false;

        if (mCommonFixDialog == null) {
            String msg = ImageName.getAppString(R.string.promptsky);
            CommonDialog2.DialogBuilder dialogParams = new CommonDialog2.DialogBuilder();
            dialogParams.setTitle(ImageName.getAppString(R.string.totallycow));
            dialogParams.setMessage(msg);
            dialogParams.setPositiveButton(ImageName.getAppString(R.string.substantialdestroy));

            BaseActivity bs = (BaseActivity) AppActivities.getSingleton().currentActivity();
            if (bs != null) {
                mCommonFixDialog = dialogParams.create(bs);
            }
        }

        if (mCommonFixDialog != null) {
            mCommonFixDialog.show();
            // Set only after the dialog is shown, which keeps backToTrade's else branch from
            // calling this again.
            TaskHelper.markFlagTrue(StringDecoder.decode("", ""));
        }
    }


    /**
     * Returns early while the previous tips dialog is showing or when hasOrderDialog is false.
     * getOrderTips fills the builder and empties resultMap, so the caller's map is empty after
     * this call. The dialog then plays the alert sound through bs.
     */
    public void showOrderTips(final BaseActivity bs, final LapWorried resultMap) {
        if (dialogNew != null) {
            if (dialogNew.isShowing()) {
                // 当前Dialog已经显示，并且没有close，返回
                return;
            }
        }

        if (!hasOrderDialog) {
            return;
        }

        CommonDialog2.Builder dialogParams = new CommonDialog2.Builder();

        dialogParams.setIcon(R.mipmap.derivefront);
        dialogParams.setGravity(Gravity.CENTER);
        final boolean canTurnActivity = getOrderTips(resultMap, dialogParams);

        dialogNew = dialogParams.create(this);
        // Clears the reference when a selection is made, so the next showOrderTips can build a new
        // dialog.
        dialogNew.setSelectionCallback(new SelectionCallback() {
            @Override
            public void onSelected(app.common.LoadingDialog selected) {
                if (dialogNew != null) {
                    dialogNew = null;
                }
            }
        });

        dialogNew.setClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int paramInt) {

                // The first button switches the main screen's tab with one of two argument pairs,
                // chosen by canTurnActivity, then closes every activity except TroopWaitActivity.
                // The main screen is looked up in ObjectCache by class simple name plus mainNum,
                // and a missing entry skips the switch.
                if (paramInt == R.id.tv_dialog_btn1) {
                    dialogNew.dismiss();

                    TroopWaitActivity activity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                    if (canTurnActivity){
                        if (activity != null) {
                            activity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        }
                    } else {
                        if (activity != null) {
                            activity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        }
                    }
                    AppActivities.getSingleton().popAllActivityExceptOne(TroopWaitActivity.class.getName());

                } else if (paramInt == R.id.tv_dialog_btn2) {
                    dialogNew.dismiss();

                        TroopWaitActivity activity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                                if (!canTurnActivity){
                                    if (activity != null) {
                                        activity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                    }
                                }

                    AppActivities.getSingleton().popAllActivityExceptOne(TroopWaitActivity.class.getName());
                }

            }
        });

        dialogNew.show();
        playSound(bs);
    }

    /**
     * The popup is built once with this activity, and each call updates its title, info and time.
     */
    public void showNotification(final String title, final String info, final String time) {

        if (pointPopWindow == null) {
            pointPopWindow = new NotificationPopup();
            pointPopWindow.build(this, null);
        }

        pointPopWindow.update(this, title, info, time);

    }

    public void hiddenNotificationWindow() {
        if (pointPopWindow != null) {
            pointPopWindow.dismiss();
            pointPopWindow = null;
        }
    }

    public void getNoticWran(final BaseActivity activity, final Bundle bundle, int requestCodeAck) {
        // bundle must be non-null because it is read directly. After 1000 ms on the calling
        // thread's Looper, only a SugarShoutActivity has its content refreshed; any other activity
        // is left as is.
        Logger.info(TAG, requestCodeAck + StringDecoder.decode("", "") + bundle.getString(StringDecoder.decode("", "")));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof SugarShoutActivity) {
                    ((SugarShoutActivity) activity).refreshContent();
                }

            }
        }, 1000);
    }

    /**
     * Builds the tips text from an int read out of paramMap. A value of 2 or 4 appends its own
     * text with the criticenhance hint and returns true. A value of 16, 32, 64 or 160 sets a
     * title, text, hint and warning and returns false. Any other value, for example 8, returns
     * true with no title and only the trailing lines. For example, 32 gives the freeheat title
     * with the figuredown text and returns false.
     */
    private boolean getOrderTips( LapWorried paramMap, CommonDialog2.Builder dialogParams) {

        StringBuilder builder = new StringBuilder();
        String exCodeName = OrderCache.getInstance().getDisplayName(paramMap);
        boolean canTurnActivity;

        if (paramMap.getInt(StringDecoder.decode("", "")) != 2
                && paramMap.getInt(StringDecoder.decode("", "")) != 4) {
            if (paramMap.getInt(StringDecoder.decode("", "")) == 16) {
                dialogParams.setTitle(ImageName.getAppString(R.string.freeheat));
                builder.append(exCodeName);
                builder.append(ImageName.getAppString(R.string.composeimpressive));
                dialogParams.setHint(ImageName.getAppString(R.string.warneverything));
                dialogParams.setWarning(ImageName.getAppString(R.string.championshiplevel));
                canTurnActivity = false;
            } else if (paramMap.getInt(StringDecoder.decode("", "")) == 32) {
                dialogParams.setTitle(ImageName.getAppString(R.string.freeheat));
                builder.append(exCodeName);
                builder.append(ImageName.getAppString(R.string.figuredown));
                dialogParams.setHint(ImageName.getAppString(R.string.warneverything));
                dialogParams.setWarning(ImageName.getAppString(R.string.championshiplevel));
                canTurnActivity = false;
            } else if (paramMap.getInt(StringDecoder.decode("", "")) != 64
                    && paramMap.getInt(StringDecoder.decode("", "")) != 160) {
                canTurnActivity = true;
            } else {
                dialogParams.setTitle(ImageName.getAppString(R.string.ignorecamera));
                builder.append(exCodeName);
                builder.append(ImageName.getAppString(R.string.expecttesting));
                dialogParams.setHint(ImageName.getAppString(R.string.warneverything));
                dialogParams.setWarning(ImageName.getAppString(R.string.championshiplevel));
                canTurnActivity = false;
            }
        } else {
            builder.append(exCodeName);
            if (paramMap.getInt(StringDecoder.decode("", "")) == 2) {
                builder.append(ImageName.getAppString(R.string.truthtelescope));
            } else if (paramMap.getInt(StringDecoder.decode("", "")) == 4) {
                builder.append(ImageName.getAppString(R.string.sanctionfitness));
            }
            dialogParams.setHint(ImageName.getAppString(R.string.criticenhance));
            canTurnActivity = true;
        }
        // Every branch ends with the measurementlisten line, formatted with one string from
        // paramMap, followed by a second string value.
        builder.append(ImageName.getAppString(R.string.measurementlisten, paramMap.getString(StringDecoder.decode("", "")))).append(StringDecoder.decode("", "") + paramMap.getString(StringDecoder.decode("", "")));

        dialogParams.setMessage(builder);

        // For the false cases only, when either count string is non-empty, the two are added and
        // formatted with 2 decimals along with their sign. For example, "1.5" and "2" give 3.5
        // with sign 1.
        if (!canTurnActivity){
            String tradingTimes = paramMap.getString(StringDecoder.decode("",""));
            String timesMax = paramMap.getString(StringDecoder.decode("",""));
            if (!TextUtils.isEmpty(tradingTimes) || !TextUtils.isEmpty(timesMax)){
                double canUseCount = NumberUtils.add2(Double.valueOf(tradingTimes),Double.valueOf(timesMax));
                int sign = NumberUtils.signum(canUseCount);

                dialogParams.setDescription(StringUtils.prefixIfOne(NumberUtils.formatWithDecimals(canUseCount,2),sign));
            }
        }
        // Empties the caller's map after use.
        paramMap.clear();

        return canTurnActivity;
    }


    private void playSound(Context context) {
        // The sound runs when a stored setting is true, which is the default. The pool is created
        // once with at most two streams on the music stream type.
        if (GTConfig.instance().getBool(StringDecoder.decode("", ""), true)) {
            if (mSoundPool == null) {
                SoundPool.Builder builder = new SoundPool.Builder();
                builder.setMaxStreams(2);
                AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                builder.setAudioAttributes(attrBuilder.build());
                mSoundPool = builder.build();
            }
            AudioManager audioManager = (AudioManager) context.getSystemService(StringDecoder.decode("", ""));
            //当前音量
            float audioCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            //最大音量
            float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            //音量比例 0-1
            float volumeRatio = audioCurrentVolume / maxVolume;
            // The sample is loaded again on every call; playback waits for the load, because play
            // needs a loaded sample.
            final int soundId = mSoundPool.load(context, R.raw.dingdong1, 1);

            // Replaces any earlier listener on the pool. The new listener plays its own soundId
            // and ignores the sampleId it receives.
            mSoundPool.setOnLoadCompleteListener(new SoundLoadListener(this, soundId, volumeRatio));

        }
        // Vibration has its own setting, also true by default. The pattern waits 100 ms, vibrates
        // 400 ms, pauses 100 ms and vibrates 400 ms; -1 means it does not repeat.
        if (GTConfig.instance().getBool(StringDecoder.decode("", ""), true)) {
            Vibrator vibrator = (Vibrator) context.getSystemService(StringDecoder.decode("", ""));
            if (vibrator.hasVibrator()) {
                vibrator.vibrate(new long[]{100L, 400L, 100L, 400L}, -1);
            }
        }
    }

    /**
     * Returns while the fail dialog is showing or when hasOrderDialog is false. The result type is
     * 0 when the config state is 0, 1 when quote login is false, 2 when trade login is false, and
     * 3 otherwise. For example, quote true and trade false give 2.
     */
    public void showOrderFailDialog() {
        if (mBottomCommonResultFailDialog != null) {
            if (mBottomCommonResultFailDialog.isShowing()) {
                return;
            }
        }

        if (!hasOrderDialog) {
            return;
        }

        final LapWorried paramDatas = new LapWorried();
        int resultType = 1;

        if (GTConfig.instance().getState()==0){
            resultType = 0;
        } else if (!GTConfig.instance().quoteLogin){
            resultType = 1;
        } else if (!GTConfig.instance().tradeLogin){
            resultType = 2;
        } else{
            resultType = 3;
        }


        paramDatas.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        paramDatas.putInt(StringDecoder.decode("", ""), resultType);
        paramDatas.putInt(StringDecoder.decode("", ""), 39);

        // A final copy of the result type, so the click listener can read it.
        final int statusIndex = resultType;
        if (mBottomCommonResultFailDialog == null) {
            mBottomCommonResultFailDialog = new TipDialog(this, paramDatas, new ButtonClickListener() {
                @Override
                public void onButtonClick(int paramInt) {

                    if (paramInt == R.id.icon_view_close) {

                    } else if (paramInt == R.id.tv_dialog_btn1) {

                    } else if (paramInt == R.id.tv_dialog_btn2) {
                        // Only the second button acts. Types 1 and 2 open the ActivityManager
                        // screen, while 0 and 3 switch the main tab and set result 120. In both
                        // cases a screen other than the main one is finished.
                        if (paramDatas.getInt(StringDecoder.decode("", "")) == 39) {
                            if (statusIndex == 1 || statusIndex == 2) {
                                ActivityManager.startFlavorEstateActivity(mContext);

                                if (!(BaseActivity.this instanceof  TroopWaitActivity)) {
                                    //如果不是主页面跳转，那么finish掉当前的这个页面
                                     finish();
                                }

                                return;
                            }

                            TroopWaitActivity activity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                            if (activity!=null) {
                                activity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            }

                            if(!(BaseActivity.this instanceof  TroopWaitActivity)){
                                setResult(120);
                                finish();
                            }
                        }
                    }
                }
            });
        }

        mBottomCommonResultFailDialog.show();
        // Set after show; it nulls the field so the next call rebuilds the dialog with the current
        // result type.
        mBottomCommonResultFailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mBottomCommonResultFailDialog != null) {
                    mBottomCommonResultFailDialog = null;
                }
            }
        });
    }


    public void showToastPopWindow(String message) {
        // Shows a toast only when ActionHelper.isExcluded returns true for the message. A toast
        // that has not been cancelled gets the new text; otherwise a new one is built on the
        // application object.
        if (ActionHelper.isExcluded(message)) {
            if (toast != null && !toast.cancelled) {
                toast.setMessage(message);
            } else {
                toast = new ToastMessage(ImageName.getApp(), message);
            }
            toast.show();
        }
    }

}
