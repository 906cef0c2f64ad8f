/*
 * Hosts a five-tab home screen: a ViewPager whose pages come from getTabFragment, a tab strip kept
 * in step with the pager, and header areas (notice bar, guest login prompt, trade banner, coupon
 * progress card) whose visibility follows the user type read from GTConfig. initView binds the
 * views and initData posts initViewPager, which builds the adapter, installs the page listener and
 * applies the tab key held in currentTab. Lifecycle callbacks and event-bus subscriptions all lead
 * into refreshTab, updateNotice, updateTitle and loadCoupon. selectTab and onHiddenChanged share
 * the pendingTabSelect and tabSwitching flags to limit repeated refreshes. Coupon data is fetched
 * in loadCoupon, drawn by showCoupon and animated on first display by the inner PageCountdown
 * timer.
 */
package app.home2;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import brilliant.capable.find.global.BurnKitchen;

import account.AccountHelper;
import app.api.ApiClient;
import app.dialog3.MessageDialog;
import app.empty.EmptyStateFragment;
import app.fragment.base.BaseFragment;
import app.json.JsonHelper;
import app.menu.MenuDispatcher;
import app.menu2.ConfigMenuRouter;
import app.menu2.MoreFragment;
import app.net2.CouponHintDialog;
import app.net2.ResultCallback;
import app.prompt.PromptDispatcher;
import app.scheduler.MainScheduler;
import app.session.AuthFlow;
import app.trade.view.ProductOrderFragment;
import app.ui.partnership.PartnershipFragment;
import app.ui.previous.PreviousFragment;
import app.ui2.ButtonClickListener;
import app.util.text.StringUtils;
import app.webview.DateUtils;
import app.load.LoadCallback;
import callback2.ThrowingConsumer;
import event.bus.EventBus;
import app.image.loader.ImageLoader;
import log.buffer.LogBuffer;
import app.core.OrderCache;
import record.RecordFragment;
import request.RequestManager2;
import app.common2.ScreenUtil;
import session.idle.IdleMonitor;
import pager.TabPagerAdapter;
import text.StringDecoder;
import ui.ads.AdDialog;

import com.base.common.ActivityManager;
import com.base.common.CommonDialog2;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import cookie.hole.afraid.entrance.BoatShot;
import cookie.hole.being.LeanPresentation;
import cookie.self.association.remaining.LapWorried;

import establishment.application.loan.heavily.WidelyPace;

import hyh.ph.bn.R;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import morning.strike.reputation.CoverPatch;

import org.json.JSONObject;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import yesterday.fate.ideal.lab.PmDeputy;

/***
 *
 * 首页主界面
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tab pages created lazily by getTabFragment and reused afterwards; each stays null until the
     * pager first asks for its position.
     */
    public ProductOrderFragment dashboardFragment;
    public RecordFragment secondTabFragment;
    public PreviousFragment thirdTabFragment;
    public PartnershipFragment fourthTabFragment;
    public MoreFragment fifthTabFragment;

    public LeanPresentation userInfoView;     //用户信息展示View
    public BurnKitchen viewPager;               //ViewPager
    public CoverPatch tabLayout;                      //TabLayout
    public TabPagerAdapter pagerAdapter;                 //tab FragmentAdapter
    public EstablishmentOccupy occupy;                   //tab menu
    public ViewPager.OnPageChangeListener pageChangeListener;         //tab切换监听

    /**
     * Assigned by getTabFragment when currentTab matches a page, by selectTab and by
     * onPageSelected; refreshTab and onHiddenChanged act on it. It can still be null when
     * selectTab runs before the target page exists.
     */
    public BaseFragment currentFragment = null;       //当前页面
    public TextView titleView;                               //title
    public TextView rightButton;
    public View heightView;                                 //状态栏高度视图

    public String defaultKey = StringDecoder.decode("", "");
    /**
     * Tab key taken from the arguments in onCreate or from updateParam and selectTab; selectTab
     * and getTabFragment compare it against decoded tab keys.
     */
    public String currentTab = StringDecoder.decode("", "");
    /**
     * Set true in onStop and back to false when onHiddenChanged shows the fragment with user info
     * bound.
     */
    public boolean stopped = false;                      //是否停止
    /**
     * Raised together with tabSwitching in selectTab; cleared at the end of initViewPager and
     * whenever onHiddenChanged shows the fragment.
     */
    public boolean pendingTabSelect = false;           //标识selectTab时是否将要切换页面,避免重复刷新
    /**
     * Created lazily by showPromoDialog and replaced on every loadCoupon call; the redeem dialog's
     * click handler also reports through it.
     */
    public ApiClient dataLoader;                          //请求服务端Api接口
    public boolean tabSwitching = false;               //是否正在切换tab标签页,避免重复刷新

    public BoatShot noticeView;                            //通知
    public View noticeLayout;


    /**
     * 游客页面
     */
    public LinearLayout guestLayout;
    public TextView registerView, loginView;

    public View tradeLayout;
    public ImageView instructionImage;

    /**
     * 返利计划
     */
    public View couponLayout;               //内容布局
    public TextView couponTitle;           //标题
    public TextView stepView, assetStatusView, assetView, timeView; //进度值
    public SeekBar stepSeekBar;            //返利计划进度条
    public View couponInfoView;            //布局
    /**
     * Built once by the first startCountdown and reused afterwards, so later starts keep the count
     * and interval from that first call.
     */
    public PageCountdown countdown;        //倒计时
    /**
     * Kept in a field so the anonymous listener can unregister itself after the first layout pass.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public PromptDispatcher headerHelper = null;
    /**
     * Becomes true once the coupon config response arrives, even when the body is not parsed;
     * onResume and onHiddenChanged only call loadCoupon while it is false, so a failed request is
     * retried on the next show.
     */
    public boolean couponLoaded = false;          //优惠券接口是否已调通


    public AdDialog extraFragment = null;

    /**
     * The arguments bundle is empty but non-null, so onCreate enters its arguments branch and
     * falls back to the default tab key.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 根据不同position获取对应显示的Fragment
     *
     * @param position
     * @return
     */
    public final BaseFragment getTabFragment(int position) {
        // Each position creates its page on first request and returns the cached instance after
        // that; when currentTab equals that page's key, the page also becomes currentFragment.
        // Positions outside 0 to 4 return currentFragment unchanged, which may be null.
        if (position == 0) {
            if (dashboardFragment == null) {
                dashboardFragment = ProductOrderFragment.newInstance();
            }
            if (currentTab.equals(StringDecoder.decode("", ""))) {
                currentFragment = dashboardFragment;
            }
            return dashboardFragment;
        } else if (position == 1) {
            if (secondTabFragment == null) {
                secondTabFragment = RecordFragment.newInstance();
            }
            if (currentTab.equals(StringDecoder.decode("", ""))) {
                currentFragment = secondTabFragment;
            }
            return secondTabFragment;
        } else if (position == 2) {
            if (thirdTabFragment == null) {
                thirdTabFragment = PreviousFragment.newInstance();
            }
            if (currentTab.equals(StringDecoder.decode("", ""))) {
                currentFragment = thirdTabFragment;
            }
            return thirdTabFragment;
        } else if (position == 3) {
            if (fourthTabFragment == null) {
                fourthTabFragment = PartnershipFragment.newInstance();
            }
            if (currentTab.equals(StringDecoder.decode("", ""))) {
                currentFragment = fourthTabFragment;
            }
            return fourthTabFragment;
        } else if (position == 4) {
            if (fifthTabFragment == null) {
                fifthTabFragment = MoreFragment.newInstance();
            }
            if (currentTab.equals(StringDecoder.decode("", ""))) {
                currentFragment = fifthTabFragment;
            }
            return fifthTabFragment;
        } else {
            return currentFragment;
        }
    }


    /**
     * 初始化交易入口
     */
    public final void initTradeBanner() {
        // Builds the trade entry banner from the trade section of the AccountHelper config: a
        // title with highlighted keywords and a button label. The banner itself is shown or hidden
        // later by onPageSelected.
        tradeLayout = rootView.findViewById(R.id.trade_active_layout);
        tradeLayout.setOnClickListener(this);
        instructionImage = (ImageView) rootView.findViewById(R.id.trade_instruction_img);
        instructionImage.setImageBitmap(ImageLoader.decodeBitmap(hostActivity, PmDeputy.trade_icon_moneybag));

        TextView title = (TextView) rootView.findViewById(R.id.statu_title_view);
        TextView statuBtn = (TextView) rootView.findViewById(R.id.statu_btn_view);

        AccountHelper b = new AccountHelper();
        JSONObject trade = b.getConfig().optJSONObject(StringDecoder.decode("", ""));
        String keywordTop = trade.optString(StringDecoder.decode("", ""));
        // Falls back to a second config field when the primary title text is empty.
        if (null == keywordTop || TextUtils.isEmpty(keywordTop)) {
            keywordTop = trade.optString(StringDecoder.decode("", ""));
        }
        SpannableString briefInfo = new SpannableString(keywordTop);

        String keywordsBottom = trade.optString(StringDecoder.decode("", ""));
        // String.split treats the separator as a regular expression. Each piece is searched in the
        // title and only its first occurrence is coloured. For example, the key "earn" in "Deposit
        // now to earn" starts at 15 and is coloured over 15 to 19, while pieces not found are
        // skipped.
        String[] array = keywordsBottom.split(StringDecoder.decode("", ""));
        for (int i = 0; i < array.length; i++) {
            String key = array[i];
            int start = keywordTop.indexOf(key);
            if (start != -1) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(hostActivity.getResources().getColor(R.color.assistancetruly));
                briefInfo.setSpan(colorSpan, start, start + key.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        title.setText(briefInfo);
        statuBtn.setText(trade.optString(StringDecoder.decode("", "")));
    }

    public final void showCoupon(final LapWorried coupon) {
        if (couponLayout == null) {
            // The ViewStub is inflated only on the first call; later calls reuse the view
            // references looked up here. A null coupon on the first call still inflates the card
            // and then hides it.
            couponLayout = ((ViewStub) rootView.findViewById(R.id.coupon_using_layout)).inflate();
            couponTitle = couponLayout.findViewById(R.id.coupon_title);

            stepView = couponLayout.findViewById(R.id.coupon_step);

            stepSeekBar = couponLayout.findViewById(R.id.coupon_step_seek);
            assetStatusView = couponLayout.findViewById(R.id.coupon_asset_status);
            assetView = couponLayout.findViewById(R.id.coupon_asset_view);
            timeView = couponLayout.findViewById(R.id.coupon_time_view);
            couponInfoView = couponLayout.findViewById(R.id.coupon_info_view);
            // Disabled so the seek bar only displays progress and cannot be dragged.
            stepSeekBar.setEnabled(false);
        }
        if (coupon != null) {
            couponLayout.setVisibility(View.VISIBLE);

            couponInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (coupon != null) {
                        ActivityManager.openCouponDetail(hostActivity, coupon.getInt(StringDecoder.decode("", "")), 2);
                    }
                }
            });
            // Persisted flag: on the first display it is false, so the number counts up through
            // startCountdown and the flag is set; later displays write the final value straight
            // away.
            boolean isStart = GTConfig.instance().getBooleanValue(StringDecoder.decode("", ""));
            String step = coupon.getString(StringDecoder.decode("", ""));
            // Longer values get a smaller font, so "12345" (five characters) is drawn at 20 and
            // "1234" at 22.
            if (step.length() > 4) {
                assetView.setTextSize(20);
            } else {
                assetView.setTextSize(22);
            }
            if (isStart) {
                SpannableStringBuilder builder = new SpannableStringBuilder(StringDecoder.decode("", "") + step);
                // Only the first character, the decoded prefix, is shrunk to 17dp so it sits
                // smaller than the number.
                builder.setSpan(new AbsoluteSizeSpan(17, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                assetView.setText(builder);
            } else {
                startCountdown(step);
                GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), true);
            }

            couponTitle.setText(ImageName.getAppString(R.string.internetreasonable, coupon.getString(StringDecoder.decode("", ""))));
            stepView.setText(ImageName.getAppString(R.string.feelingprevent, coupon.getString(StringDecoder.decode("", "")) + StringDecoder.decode("", "") + coupon.getString(StringDecoder.decode("", ""))));
            timeView.setText(ImageName.getAppString(R.string.summerevening, coupon.getString(StringDecoder.decode("", ""))));

            //状态
            String status = coupon.getString(StringDecoder.decode("", ""));
            if (status.equals(StringDecoder.decode("", ""))) {
                assetStatusView.setText(ImageName.getAppString(R.string.advancereaction));
            } else if (status.equals(StringDecoder.decode("", ""))) {
                assetStatusView.setText(ImageName.getAppString(R.string.highteam));
            } else {
                assetStatusView.setText(ImageName.getAppString(R.string.bagintention));
            }
            // Runs after the card has been laid out so the dashboard tip can position itself
            // against it, then removes itself so each showCoupon call triggers the tip only once.
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (dashboardFragment != null) {
                        dashboardFragment.showTip();
                    }
                    couponLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                }
            };
            couponLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        } else {
            couponLayout.setVisibility(View.GONE);
        }
    }


    /**
     * The count is 1 unless step is non-empty and passes JsonHelper.matchesPattern. The tick
     * interval is 3000 / count, and 30 ms above 100. For example "50" gives 60 ms, "200" gives 30
     * ms and a non-matching value gives 1 with a single 3000 ms interval.
     */
    public final void startCountdown(String step) {
        int count = 1;
        if (!TextUtils.isEmpty(step) && JsonHelper.matchesPattern(step)) {
            count = Integer.parseInt(step);
        }
        long interval = 3000;
        if (count > 100) {
            interval = 30;
        } else {
            interval = interval / count;
        }
        if (countdown == null) {
            countdown = new PageCountdown(assetView, count, 3000, interval);
        }
        countdown.start();
    }


    /**
     * PageCountdown
     */
    public class PageCountdown extends CountDownTimer {
        public int totalCount = 0;  //总条数
        public long intervalMs = 0; //时间间隔
        public WeakReference<TextView> viewRef; //弱引用，View

        /**
         * param millisInFuture    倒计时总时长
         * param countDownInterval 时间间隔
         */
        public PageCountdown(TextView view, int count, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.viewRef = new WeakReference<>(view);
            this.totalCount = count;
            this.intervalMs = countDownInterval;
        }

        @Override
        public void onFinish() {
            // If the view has been collected the timer cancels itself. Otherwise the final total
            // is written through the outer assetView field rather than viewRef.
            if (viewRef.get() == null) {
                cancelCountdown();
                return;
            }
            if (assetView != null) {
                SpannableStringBuilder builder = new SpannableStringBuilder(StringDecoder.decode("", "") + totalCount);
                builder.setSpan(new AbsoluteSizeSpan(17, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                assetView.setText(builder);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Stops ticking when the host activity or the view is gone.
            if (hostActivity == null || viewRef.get() == null) {
                cancelCountdown();
                return;
            }
            viewRef.get().setClickable(false);
            // Ticks still to come, derived from the time left. With count 50 and interval 60, 2400
            // ms left gives 40, so 10 is shown. With count 200 and 30 ms, 3000 ms left gives 100,
            // so the display starts near 100 and climbs to 200.
            int current = (int) (millisUntilFinished / intervalMs);
            int tmpChatServiceIndex = totalCount - current;

            SpannableStringBuilder builder = new SpannableStringBuilder(StringDecoder.decode("", "") + tmpChatServiceIndex);
            builder.setSpan(new AbsoluteSizeSpan(17, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewRef.get().setText(builder);
        }

        public void cancelCountdown() {
            cancel();
        }
    }

    /**
     * 刷新当前tab页面
     */
    public final void refreshTab() {
        // Exceptions from the notice and page refresh are swallowed. The guest prompt toggle sits
        // outside the try, so it runs even when that refresh fails.
        try {
            updateNotice();
            if (currentFragment != null) {
                // Only empty-state pages and the product order page have a refresh hook here;
                // other tab types are left untouched.
                if (currentFragment instanceof EmptyStateFragment) {
                    EmptyStateFragment emptyStateFragment = (EmptyStateFragment) currentFragment;
                    emptyStateFragment.refreshEmptyState();
                } else if (currentFragment instanceof ProductOrderFragment) {
                    ProductOrderFragment orderFragment = (ProductOrderFragment) currentFragment;
                    orderFragment.refreshListIfNeeded();
                }
            }
        } catch (Exception ex) {
        }

        // Needs initView to have bound guestLayout; refreshData uses that field as its guard. User
        // type 0 shows the register/login prompt, the same type handleClick sends to login.
        if (GTConfig.instance().getUserType() == 0) {
            guestLayout.setVisibility(View.VISIBLE);
        } else {
            guestLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新通知栏
     */
    public void updateNotice() {
        // Null-guarded because event subscriptions can call this before initView binds the notice
        // views. The bar shows only for user type 1 when flagX, set by the close button, is false,
        // and only when OrderCache yields a non-empty message.
        if (noticeLayout != null && noticeView != null) {
            if (GTConfig.instance().getUserType() != 1 || GTConfig.instance().flagX) {
                noticeLayout.setVisibility(View.GONE);
                return;
            }

            String notice = OrderCache.getInstance().buildNoticeMessage();
            if (notice != null && notice.length() > 0) {
                noticeLayout.setVisibility(View.VISIBLE);
                noticeView.showText(notice);
            } else {
                noticeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置状态栏高度
     */
    public final void adjustHeight() {
        // Sizes the spacer view to the status bar height so the header content starts below it.
        ViewGroup.LayoutParams params = heightView.getLayoutParams();
        params.height = ScreenUtil.getInstance().getStatusBarHeight(heightView);
        heightView.setLayoutParams(params);
    }


    /**
     * Initializes the tab view pager.
     */
    public void initViewPager() {
        // The order matters: the menu is built before the adapter that reads it, and the page
        // listener is registered before selectTab so that a page change fires it. The adapter's
        // factory ignores its tab argument and routes by position through getTabFragment.
        userInfoView.refreshData();

        occupy = MenuDispatcher.buildStandardMenu();

        pagerAdapter = new TabPagerAdapter(childManager, occupy, new TabPagerAdapter.PageFactory() {
            @Override
            public BaseFragment createFragment(String currentTab, int position) {
                return getTabFragment(position);
            }
        });
        /**
         * viewPager配置适配器
         */
        viewPager.setAdapter(pagerAdapter);
        /**
         * tabLayout 添加viewPager
         */
        tabLayout.setViewPager(viewPager);
        //缓存页面数量设置为Tab数量
        viewPager.setOffscreenPageLimit(occupy.getTabCount());

        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Clearing tabSwitching here tells onHiddenChanged that this switch has already
                // refreshed.
                currentFragment = getTabFragment(arg0);
                tabSwitching = false;
                try {
                    refreshTab();
                    IdleMonitor.getInstance().checkAndReport();

                    // The trade banner shows only on the dashboard page when its sort mode is 2;
                    // leaving the dashboard also dismisses its loading indicator.
                    if (currentFragment == dashboardFragment) {

                        if (dashboardFragment.getSortMode() == 2) {
                            tradeLayout.setVisibility(View.VISIBLE);
                        } else {
                            tradeLayout.setVisibility(View.GONE);
                        }

                    } else {
                        if (dashboardFragment != null) {
                            dashboardFragment.dismissLoading();
                        }
                        tradeLayout.setVisibility(View.GONE);
                    }

                } catch (Exception ex) {

                }
                // Outside the try, so the tab strip follows the pager even if the refresh above
                // throws.
                tabLayout.setSelectedTab(arg0);
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        selectTab(currentTab);
        // setCurrentItem fires no callback when the pager is already on the target page, so the
        // strip is synced explicitly here.
        tabLayout.setSelectedTab(viewPager.getCurrentItem());
        pendingTabSelect = false;
        onVisible();
    }


    /**
     * Raises both flags before moving the pager so that onHiddenChanged can tell a pending switch
     * from a plain show. An unknown key still updates currentTab but leaves the pager and
     * currentFragment as they were.
     */
    public void selectTab(String tabName) {
        pendingTabSelect = true;
        tabSwitching = true;
        currentTab = tabName;
        if (tabName.equals(StringDecoder.decode("", ""))) {
            viewPager.setCurrentItem(0);
            currentFragment = dashboardFragment;
        } else if (tabName.equals(StringDecoder.decode("", ""))) {
            viewPager.setCurrentItem(1);
            currentFragment = secondTabFragment;
        } else if (tabName.equals(StringDecoder.decode("", ""))) {
            viewPager.setCurrentItem(2);
            currentFragment = thirdTabFragment;
        } else if (tabName.equals(StringDecoder.decode("", ""))) {
            viewPager.setCurrentItem(3);
            currentFragment = fourthTabFragment;
        } else if (tabName.equals(StringDecoder.decode("", ""))) {
            viewPager.setCurrentItem(4);
            currentFragment = fifthTabFragment;
        }
    }


    /**
     * 主界面再次打开交易页时切换到参数指定的tab
     */
    public void updateParam(String tabName) {
        // Before initViewPager has run only the key is stored; initViewPager applies it later
        // through selectTab(currentTab).
        if (viewPager != null) {
            selectTab(tabName);
        } else {
            currentTab = tabName;
        }
    }

    /**
     * 主界面显示交易页后刷新当前tab（页面尚未创建时由onResume刷新）
     */
    public void refreshData() {
        // guestLayout serves as the sign that initView has run; before that, onResume does the
        // refresh.
        if (guestLayout != null) {
            refreshTab();
        }
    }

    /**
     * Skips user types 0 and 2, a persisted flag, flagF and a profile value of at least 3.0. Only
     * then does it request the start date and show a one-off dialog if that date is within 14
     * days.
     */
    public void showPromoDialog() {
        if (dataLoader == null) {
            dataLoader = new ApiClient(hostActivity);
        }
        final int userType = GTConfig.instance().getUserType();
        if (userType == 2 || userType == 0)
            return;

        boolean lastPromo = GTConfig.instance().getBoolFor(StringDecoder.decode("", ""), false);
        if (lastPromo) {
            return;
        }

        if (GTConfig.instance().flagF) {
            return;
        }

        boolean enough = StringUtils.toFloat(OrderCache.getInstance().profile.getString(StringDecoder.decode("", ""))) >= 3.0f;
        if (enough) {
            return;
        }

        dataLoader.requestWithToken(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    JSONObject input = new JSONObject(data.toString());
                    JSONObject subFormat = input.optJSONObject(StringDecoder.decode("", ""));
                    String startTs = subFormat.optString(StringDecoder.decode("", ""));
                    // Time since the start date in whole days, floored: 86,400,000 ms per day, so
                    // 14.9 days gives 14 and the dialog is shown, while 15 days is not.
                    Long dStart = DateUtils.parseDate(startTs).getTime();
                    Long dNow = Calendar.getInstance().getTimeInMillis();
                    long deltaDay = (dNow - dStart) / (1000 * 60 * 60 * 24);

                    if (deltaDay <= 14) { //小于等于14天

                        // The same three conditions are checked again because they may have
                        // changed while the request was in flight.
                        boolean x = GTConfig.instance().getBoolFor(StringDecoder.decode("", ""), false);
                        if (x) {
                            return;
                        }

                        boolean y = GTConfig.instance().flagF;
                        if (y) {
                            return;
                        }

                        boolean z = StringUtils.toFloat(OrderCache.getInstance().profile.getString(StringDecoder.decode("", ""))) >= 3.0f;
                        if (z) {
                            return;
                        }

                        // A persisted flag is recorded before the dialog is shown.
                        GTConfig.instance().setFlagFor(StringDecoder.decode("", ""), true);

                        CommonDialog2.Builder dialogBuilder = new CommonDialog2.Builder();
                        dialogBuilder.setIcon(ImageLoader.resolveResId(ImageName.getApp(), PmDeputy.icon_dialog_confirm));
                        dialogBuilder.setTitle(ImageName.getAppString(R.string.somehowbook));
                        dialogBuilder.setMessage(ImageName.getAppString(R.string.parkdna));
                        dialogBuilder.setLeftText(ImageName.getAppString(R.string.printcard));
                        dialogBuilder.setRightText(ImageName.getAppString(R.string.possibilitygarage));
                        final CommonDialog2 dialog = dialogBuilder.build(hostActivity);
                        dialog.setOnButtonClickListener(new ButtonClickListener() {
                            @Override
                            public void onButtonClick(int anInt) {
                                // The first button opens default support and the second opens the
                                // recharge screen; both dismiss the dialog first.
                                if (anInt == R.id.tv_dialog_btn1) {
                                    dialog.dismiss();
                                    ConfigMenuRouter config = new ConfigMenuRouter();
                                    config.openSupportDefault(hostActivity);
                                } else if (anInt == R.id.tv_dialog_btn2) {
                                    dialog.dismiss();
                                    ActivityManager.openRecharge(hostActivity, 0);
                                }
                            }
                        });
                        dialog.show();
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void onFailure(String url, String errMsg) {

            }
        });
    }

    /**
     * Replays the page listener for the current item, refreshing the tab and recomputing the trade
     * banner. It requires initViewPager to have set pageChangeListener, and it only runs while the
     * dashboard is current with a sort mode other than -1.
     */
    public void refreshHomeFragment() {
        if (dashboardFragment != null) {
            if (currentFragment == dashboardFragment && dashboardFragment.getSortMode() != -1) {
                pageChangeListener.onPageSelected(viewPager.getCurrentItem());
            }
            dashboardFragment.getSortMode();
        }
    }

    public void showRedeemDialog() {
        // Handler() binds to the calling thread's looper, so this must be called from a looper
        // thread such as the main thread; the body runs 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (GTConfig.instance().flagH) {
                    // With modeCounter 1 the coupon hint dialog is shown and flagH is cleared;
                    // other counter values construct WidelyPace and leave flagH set.
                    if (GTConfig.instance().modeCounter == 1) {
                        CouponHintDialog couponDialog = new CouponHintDialog(hostActivity);
                        couponDialog.setListener(new ButtonClickListener() {
                            @Override
                            public void onButtonClick(int anInt) {
                                // Redeem reports status 69, then user type 2 goes through AuthFlow
                                // with a decoded URL and other types open the redeem screen.
                                if (anInt == R.id.redeem_now) {
                                    dataLoader.reportStatus(69);
                                    final int userType = GTConfig.instance().getUserType();
                                    if (userType == 2) {
                                        openUrl(StringDecoder.decode("", ""));
                                    } else {
                                        ActivityManager.openRedeem(hostActivity);
                                    }
                                }
                            }
                        });
                        couponDialog.show();
                        GTConfig.instance().flagH = false;
                    } else {
                        new WidelyPace(hostActivity, view -> {
                        }, 6);
                    }
                }
            }
        }, 200);
    }

    /**
     * Hands the URL to AuthFlow in mode 1 without a view.
     */
    public final void openUrl(String url) {
        AuthFlow accountHelper = new AuthFlow(hostActivity);
        accountHelper.startWithoutView(1, url);
    }

    /**
     * User type 1 gets one title string and every other type gets another.
     */
    public final void updateTitle() {
        String title;
        if (GTConfig.instance().getUserType() == 1) {
            title = ImageName.getAppString(R.string.agendaspecies);
        } else {
            title = ImageName.getAppString(R.string.virusgovernment);
        }
        titleView.setText(title);
    }

    /**
     * Only user type 1 fetches the coupon; other types just hide an already inflated card. Each
     * call creates a new ApiClient, initializes it, and only on success chains fetchConfig2.
     */
    public final void loadCoupon() {
        if (GTConfig.instance().getUserType() != 1) {
            if (couponLayout != null) {
                couponLayout.setVisibility(View.GONE);
            }
            return;
        }
        //接口
        dataLoader = new ApiClient(hostActivity);
        dataLoader.initialize(new LoadCallback() {
            @Override
            public void onError(int retCode, String retMsg) {
            }

            @Override
            public void onSuccess(int requestId) {
                dataLoader.fetchConfig2(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        final String value = data.toString();
                        // The body is parsed only when JsonHelper.isWrappedString accepts it. A
                        // matching status field with a data object fills a LapWorried for
                        // showCoupon; any other reply hides the card.
                        if (JsonHelper.isWrappedString(value)) {
                            try {
                                LapWorried coupon = new LapWorried();
                                JSONObject json = new JSONObject(data.toString());
                                if (json.optString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))
                                        && json.optJSONObject(StringDecoder.decode("", "")) != null) {
                                    JsonHelper.fillNested(coupon, json.optJSONObject(StringDecoder.decode("", "")));
                                    showCoupon(coupon);
                                } else {
                                    if (couponLayout != null) {
                                        couponLayout.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception ex) {

                            }
                        }
                        couponLoaded = true;
                    }

                    @Override
                    public void onFailure(String url, String errMsg) {
                    }
                });
            }
        });
    }

    @Override
    public void initView() {

        /**
         * 初始 userinfo
         */
        userInfoView = rootView.findViewById(R.id.main_user_info_view);
        tabLayout = (CoverPatch) rootView.findViewById(R.id.tabs);
        viewPager = (BurnKitchen) rootView.findViewById(R.id.viewpager);
        heightView = rootView.findViewById(R.id.statu_view_height);
        titleView = rootView.findViewById(R.id.app_title);
        noticeView = rootView.findViewById(R.id.position_notice);
        noticeLayout = rootView.findViewById(R.id.notice_layout);
        rightButton = rootView.findViewById(R.id.title_right_btn);
        guestLayout = rootView.findViewById(R.id.ll_guest_view);
        registerView = rootView.findViewById(R.id.tv_start_register);
        loginView = rootView.findViewById(R.id.tv_start_login);

        /**
         * 文字添加下划线
         */
        rightButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


        rightButton.setOnClickListener(this);
        loginView.setOnClickListener(this);
        registerView.setOnClickListener(this);
        rootView.findViewById(R.id.title_right_btn2).setOnClickListener(this);
        headerHelper = new PromptDispatcher(getActivity());

        updateTitle();
        adjustHeight();

        //关闭通知栏
        noticeView.setOnClickCloseCallBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeLayout.setVisibility(View.GONE);
                GTConfig.instance().flagX = true;
            }
        });
        updateNotice();
        String loginText = ImageName.getAppString(R.string.engineboundary);
        SpannableString loginSpan = new SpannableString(loginText);
        ForegroundColorSpan loginColorSpan = new ForegroundColorSpan(hostActivity.getResources().getColor(R.color.bitfriendship));
        // Colours and underlines characters 5 to 8 of the login prompt; the string must be at
        // least 9 characters long or setSpan throws.
        loginSpan.setSpan(loginColorSpan, 5, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        loginSpan.setSpan(underlineSpan, 5, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        loginView.setText(loginSpan);
        loginView.setMovementMethod(LinkMovementMethod.getInstance());
        // Needs rootView and hostActivity ready, since it reads the banner views and AccountHelper
        // config.
        initTradeBanner();

    }

    @Override
    public void onRefresh2(Boolean isOnResume) {
        super.onRefresh2(isOnResume);
        // Only the resume path stops the idle monitor and, when visible, refreshes the current
        // tab.
        if (isOnResume) {
            IdleMonitor.getInstance().stopIdle(true);
            if (isVisible()) {
                refreshTab();
            }
        }
    }

    @Override
    public void initListener() {
        // All four subscriptions are handed to addDisposable and delivered on MainScheduler, so
        // their view updates run on that scheduler. The first refreshes user info only while this
        // fragment is not hidden.
        addDisposable(EventBus.getInstance()
                .observeSticky(StringDecoder.decode("", ""), LapWorried.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<LapWorried>() {
                    @Override
                    public void accept(LapWorried user) {
                        try {
                            if (userInfoView != null && !isHidden())
                                userInfoView.refreshData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // A true value updates the title and hides the simulation view; onTabShown runs for any
        // value while the fragment is actually visible.
        addDisposable(EventBus.getInstance()
                .observeSticky(StringDecoder.decode("", ""), Boolean.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean event) {
                        try {
                            if (event) {
                                updateTitle();
                                if (userInfoView != null)
                                    userInfoView.hideSimulation();
                            }
                            if (isActuallyVisible()) {
                                onTabShown();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // Any user event re-evaluates the notice bar.
        addDisposable(EventBus.getInstance()
                .observe(StringDecoder.decode("", ""), LapWorried.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<LapWorried>() {
                    @Override
                    public void accept(LapWorried user) {
                        try {
                            updateNotice();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // Any value on this event re-runs loadCoupon, whatever the boolean holds.
        addDisposable(EventBus.getInstance()
                .observe(StringDecoder.decode("", ""), Boolean.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean event) {
                        try {
                            loadCoupon();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void onReload() {
        // Only the dashboard page is reloaded.
        if (dashboardFragment != null) {
            dashboardFragment.onReload();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tab key comes from the arguments, with a decoded default when missing or empty.
        // Without an arguments bundle the field initializer is kept.
        if (getArguments() != null) {
            currentTab = getArguments().getString(StringDecoder.decode("", ""));
            if (currentTab == null || currentTab.length() < 1) {
                currentTab = StringDecoder.decode("", "");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView runs first; the rootView returned here is the one every findViewById
        // in this class reads.
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The dashboard can receive onHiddenChanged twice when it is also the current page. All
        // errors in this block are swallowed.
        try {
            if (currentFragment != null) {
                currentFragment.onHiddenChanged(hidden);
            }
            if (dashboardFragment != null) {
                dashboardFragment.onHiddenChanged(hidden);
            }
            if (dashboardFragment != null) {
                dashboardFragment.applyDefaultSort();
            }
            if (!hidden) {
                if (currentFragment != null) {
                    // A pending selectTab refreshes only if onPageSelected has not already cleared
                    // tabSwitching; a plain show refreshes every time.
                    if (pendingTabSelect) {
                        if (tabSwitching) {
                            refreshTab();
                        }
                        tabSwitching = false;
                    } else {
                        refreshTab();
                    }
                    pendingTabSelect = false;
                }

                if (userInfoView != null) {
                    stopped = false;
                    userInfoView.refreshData();
                    userInfoView.hideSimulation();
                }

                updateTitle();

                onVisible();
                onTabShown();
                //获取卡卷
                if (!couponLoaded) {
                    loadCoupon();
                }
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, hidden or not; the coupon fetch and the promo dialog only run
        // while the fragment is shown.
        if (userInfoView != null) {
            userInfoView.refreshData();
        }
        refreshTab();

        if (!isHidden()) {
            onTabShown();

            if (!couponLoaded) {
                loadCoupon();
            }
            showPromoDialog();
        }
    }

    public final void onTabShown() {
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public void onFirstLoad(Boolean isFirstLoad) {
    }

    @Override
    public void onVisible() {
        // Requests data for the IDs OrderCache collects under a decoded key.
        RequestManager2.getInstance().requestByIds(OrderCache.getInstance().collectIdsFor(StringDecoder.decode("", "")));
    }

    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    public void handleClick(View v) {
        int viewId = v.getId();

        // Guests go to login with request code 201. Logged-in users first try the item whose ID
        // equals GTConfig's slot count, opened only if it has a non-zero field, then OrderCache's
        // next target, and finally a message dialog with text from the local config.
        if (viewId == R.id.title_right_btn) {
            if (GTConfig.instance().getUserType() == 0) {     //未登陆
                ActivityManager.openLogin(hostActivity, 201, 1);
            } else {
                int slotId = GTConfig.instance().getSlotCount();
                if (slotId != 0) {
                    LapWorried item = OrderCache.getInstance().getById(slotId);
                    if (item != null && item.getInt(StringDecoder.decode("", "")) != 0) {
                        LogBuffer.getInstance().append(StringDecoder.decode("", ""), true, false);
                        ActivityManager.openItemDetail(getActivity(), item, 1, 2);
                        return;
                    }
                }
                LapWorried item = OrderCache.getInstance().findNextTarget();
                if (item != null) {
                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), true, false);
                    ActivityManager.openItemDetail(getActivity(), item, 1, 2);
                } else {
                    MessageDialog dialog = MessageDialog.createWithMessage(getActivity(), "", ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", "")));
                    dialog.show();
                }
            }
        } else if (viewId == R.id.title_right_btn2) {
            // User type 2 goes through AuthFlow with a decoded URL; others open recharge. The
            // trade banner below does the same after reporting status 42.
            int userType = GTConfig.instance().getUserType();
            if (userType == 2) {
                AuthFlow accountHelper = new AuthFlow(hostActivity);
                accountHelper.startWithoutView(1, StringDecoder.decode("", ""));
            } else {
                ActivityManager.openRecharge(hostActivity, 0);
            }
        } else if (viewId == R.id.tv_start_register) {
            // Registration reports status 57 through a fresh ApiClient before opening the register
            // screen.
            ApiClient client = new ApiClient(hostActivity);
            client.reportStatus(57);

            ActivityManager.openRegister(hostActivity, "");
        } else if (viewId == R.id.tv_start_login) {
            ActivityManager.openLogin(hostActivity, 201, 1);
        } else if (viewId == R.id.trade_active_layout) {
            ApiClient client = new ApiClient(hostActivity);
            client.reportStatus(42);


            int userType = GTConfig.instance().getUserType();
            if (userType == 2) {
                AuthFlow accountHelper = new AuthFlow(hostActivity);
                accountHelper.startWithoutView(1, StringDecoder.decode("", ""));
            } else {
                ActivityManager.openRecharge(hostActivity, 0);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.happyagenda;
    }

    @Override
    public void initData() {
        // Posted through the pager rather than run inline, so initViewPager runs on a later
        // message, after initView has bound every view it uses.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                initViewPager();
            }
        }, 1);
    }

}
