/*
 * Runs a product detail screen built from the launching Intent. The product id, sub type, source,
 * page index and chart options are read from the Intent, the product is looked up in OrderCache,
 * and the screen finishes when the product is not found. The shared fields productId, subType,
 * product, precision and favoriteState feed the title bars, the trade button block, the position
 * sheet, the side drawer and the pager pages, whose fragments are created on demand and cached per
 * group id. Switching product (loadProduct, reloadProduct, onNewIntent) rewrites those fields
 * first and then pushes them into every view and page. Orientation lives in
 * AppSettings.selectedTab: setScreenOrien requests it and applyScreenMode swaps the portrait and
 * landscape widgets. Quote and product updates arrive through event bus subscriptions delivered on
 * the main scheduler.
 */
package supposed.character.drive;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import account.AccountHelper;
import app.api.ApiClient;
import event.bus.EventBus;
import log.buffer.LogBuffer;
import statusbar.StatusBarHelper;
import data.session.ObjectCache;
import app.callback3.ItemActionListener;
import app.text2.AppStringCatalog;
import app.chart5.ChartFragment;
import callback2.ThrowingConsumer;
import app.history.BaseActivity;
import app.dialog4.ConfirmDialog;
import empty.EmptyFragment;
import app.fragment.base.BaseFragment;
import session.idle.IdleMonitor;
import indicator.IndicatorMenuPopup;
import app.fragment.KLineChartFragment;
import app.ui2.ButtonClickListener;
import logging.Logger;
import app.menu.MenuDispatcher;
import mode.Mode;
import popup.MoreMenuPopup;
import app.network.NetworkUtils;
import app.core.OrderCache;
import app.ui.paged.PagedListFragment;
import pager.TabPagerAdapter;
import ui.chartpicker.ChartPickerPopup;
import position.sheet.PositionSheetDialog;
import app.productinfo.ProductInfoFragment;
import app.queue.PlaybackQueue;
import app.history5.QuoteFragment;
import request.RequestManager2;
import res.ResourceUtil;
import app.scheduler.MainScheduler;
import app.common2.ScreenUtil;
import app.settings.AppSettings;
import app.task5.TaskHelper;
import text.StringDecoder;
import app.theme.ThemeManager;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import complicated.championship.ring.impact.ShopAcknowledge;

import morning.strike.reputation.CoverPatch;
import cookie.self.association.remaining.LapWorried;

import establishment.application.loan.heavily.WidelyPace;
import establishment.pop.roughly.visible.TroopWaitActivity;
import establishment.vs.am.statement.HouseholdChild;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import brilliant.capable.find.global.BurnKitchen;

import round.establishment.loose.safe.EstablishmentOccupy;
import round.extension.extension.depth.AssociationValue;

import supposed.character.couch.behind.ImageName;
import supposed.relate.collect.protein.TimeAlmost;
import supposed.relate.honor.enhance.ArgueConcentration;

import yesterday.fate.ideal.lab.PmDeputy;

/**
 * 商品详情页 — 包含图表等多个分页、交易按钮、侧边菜单<br>
 * 支持横竖屏切换、深色/浅色主题切换
 */
public class BeyondLocationActivity extends BaseActivity {
    /**
     * Tag passed to the Logger.i calls in setActivityParam.
     */
    public String defaultTag = StringDecoder.decode("", "");
    public int productId;
    /**
     * Default when the Intent has no value. It is also the fallback precision whenever the
     * product's own precision field reads 0.
     */
    public int subType = 14;
    /**
     * Passed to the trade button block with each tick. The value 18 makes the title's left button
     * open the main tab instead of just finishing.
     */
    public int sourceType = 0;// 来源

    /**
     * Current product record, re-read from OrderCache on resume and replaced by bus events and
     * product switches. Most readers check it for null.
     */
    public LapWorried product = null;// 数据
    /**
     * 0 or 1. It is read from the product, flipped by the title's left secondary icon, and written
     * back to the product with putInt.
     */
    public int favoriteState = 0;

    /**
     * Page configuration from MenuDispatcher.buildMainMenu. currentPageIndex and the ViewPager
     * positions index into it.
     */
    public EstablishmentOccupy productList;// 分页配置
    /**
     * Holds one fragment per group id, so the adapter factory, the page listener and setupPager
     * all get the same instance for a page.
     */
    public ConcurrentHashMap<String, BaseFragment> fragmentCache;
    /**
     * Group id of the page most recently created or selected. The adapter factory falls back to it
     * when it gets an index out of range.
     */
    public String currentProductCode;
    /**
     * Starts from the Intent. It is updated by page selection and handed on when returnToList
     * restarts the screen, so the restarted screen opens on the same page.
     */
    public int currentPageIndex = 0;

    /**
     * One bar for each orientation. Only the bar matching isPortrait is visible and receives ticks
     * in refreshTickData.
     */
    public TimeAlmost priceTitleBar, priceTitleBarLand;// 价格
    public ShopAcknowledge priceBtnLayout;// 交易按钮块
    /**
     * Container of the position sheet. Its visibility is decided by updateChartVisibility in
     * portrait and forced to GONE in landscape.
     */
    public View isNightMode;// 持仓浮层

    /**
     * Created 500 ms after layout or after a successful login result, so it stays null until then.
     * Every use checks it first.
     */
    public PositionSheetDialog guidePopup;// 持仓
    /**
     * First set from AppSettings.isPrimary, then overwritten by setScreenOrien from selectedTab (1
     * means portrait).
     */
    public boolean isPortrait = true;// 竖屏

    public ArgueConcentration sideMenu;
    public DrawerLayout drawerLayout;

    /**
     * Chart period and parameter from the Intent. They are passed to openTrade only when the
     * screen was opened with isFromNotice set.
     */
    public int chartPeriod = 1;
    public String chartParam = "";

    /**
     * While true, the trade block is locked until the delayed openTrade in initLayoutView unlocks
     * it. Every product switch clears it.
     */
    public boolean isFromNotice = false;

    /**
     * True so the first onResume, which directly follows setup, skips reloading the product. It
     * becomes false after that first resume.
     */
    public boolean skipResumeRefresh = true;
    /**
     * One-shot flag. The first successful login result sends a quote subscription and then clears
     * it.
     */
    public boolean needsQuoteRefresh = true;
    /**
     * Read from AppSettings.isSound. Changing the theme goes through returnToList, which saves the
     * flipped value and restarts the screen.
     */
    public boolean isDarkTheme = true;
    /**
     * Page fragments assigned by createPageFragment. Each stays null until its page is built,
     * hence the null checks in every forwarder.
     */
    public ChartFragment chartFragment;
    public PagedListFragment indicatorFragment;
    public KLineChartFragment infoFragment;
    public ProductInfoFragment extraFragment;
    public QuoteFragment quoteFragment;

    /**
     * Popups created on first toggle and reused on later toggles.
     */
    public MoreMenuPopup moreMenuPopup;
    public ChartPickerPopup tradeMenuPopup;
    public IndicatorMenuPopup indicatorMenuPopup;

    public CoverPatch tabLayout;
    public BurnKitchen viewPager;
    public TabPagerAdapter pagerAdapter;
    public BaseFragment currentFragment = null;
    /**
     * Portrait and landscape full-screen buttons. Both route through onClick to
     * relaunchWithOrientation, and the chart fragment's timeBar points at whichever one matches
     * the orientation.
     */
    public AssociationValue chartBtn;// 全屏按钮
    public ImageView chartBtn2;// 全屏按钮

    public MenuDispatcher productManager;
    /**
     * Created near the end of initLayoutView. The favorite toggle uses it to log added ids and
     * report removed ones.
     */
    public ApiClient positionManager;

    /**
     * 竖屏时根据持仓数据和当前分页控制持仓浮层及图表详情区域的显示/隐藏
     */
    public final void updateChartVisibility() {
        if (isPortrait && guidePopup != null) {
            // The overlay and the chart's detail view are shown only when refreshPrices(false)
            // returns true and the chart page is the current page. In every other portrait case
            // both are hidden and the sheet is hidden too. In landscape this method changes
            // nothing.
            if (guidePopup.refreshPrices(false) && this.currentFragment == chartFragment) {
                isNightMode.setVisibility(View.VISIBLE);
                if (chartFragment != null) {
                    View detailView = chartFragment.detailView;
                    if (detailView != null) {
                        detailView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                isNightMode.setVisibility(View.GONE);
                if (chartFragment != null) {
                    View detailView = chartFragment.detailView;
                    if (detailView != null) {
                        detailView.setVisibility(View.GONE);
                    }
                }
                guidePopup.hideIfShowing(isDarkTheme);
            }
        }
    }

    /**
     * Forwards to the chart page. It does nothing until that page has been created.
     */
    public void setChartEnabled(boolean enabled) {
        if (chartFragment != null) {
            chartFragment.setReady(enabled);
        }
    }

    @Override
    public void setActivityParam() {
        super.setActivityParam();

        // Without an Intent every field keeps its declared default.
        if (getIntent() != null) {
            productId = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
            subType = getIntent().getIntExtra(StringDecoder.decode("", ""), 14);
            sourceType = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
            currentPageIndex = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
            // The product is looked up by id in OrderCache. An id that is not cached gives null
            // and the finish below.
            product = OrderCache.getInstance().getById(productId);

            chartPeriod = getIntent().getIntExtra(StringDecoder.decode("", ""), 1);
            chartParam = getIntent().getStringExtra(StringDecoder.decode("", ""));
            isFromNotice = getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);

            // Finishing returns early, so the settings, fullscreen and theme steps below are
            // skipped for a missing product.
            if (product == null) {
                finish();
                return;
            }
            precision = product.getInt(StringDecoder.decode("", ""));
            // Precision falls back to subType. For example, a product whose precision field is 0
            // with subType 14 gets precision 14.
            if (precision == 0) {
                precision = subType;
            }

            Logger.i(defaultTag, StringDecoder.decode("", "") + productId + StringDecoder.decode("", "") + subType);

            favoriteState = product.getInt(StringDecoder.decode("", ""));
        }

        // Settings are initialised with the user suffix before isPrimary and isSound are read, so
        // both are read from this user's settings.
        AppSettings.getInstance().init(ImageName.getApp(), GTConfig.instance().userSuffix);
        isPortrait = AppSettings.getInstance().isPrimary();
        if (isPortrait) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        isDarkTheme = AppSettings.getInstance().isSound();
        // The string catalog's loaded flag mirrors the theme flag.
        AppStringCatalog.loaded = isDarkTheme;

        Logger.i(defaultTag, StringDecoder.decode("", "") + isPortrait);
    }

    @Override
    public void setScreenOrien() {
        // On API 26 no orientation is requested here, so isPortrait keeps the value read from
        // isPrimary.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // selectedTab 1 requests portrait; any other value requests landscape. isPortrait is
            // set to match before the request.
            if (AppSettings.getInstance().selectedTab == 1) {
                isPortrait = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                isPortrait = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    // 加载主布局文件
    @Override
    public int getLayoutView() {
        return R.layout.narrowconduct;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The argument is not consulted by applyScreenMode; it switches on the isPortrait field
        // that setScreenOrien set before the rotation.
        applyScreenMode(AppSettings.getInstance().selectedTab);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag that the title's third button sets when it opens the teach dialog.
        GTConfig.instance().flagH = false;
        if (guidePopup != null) {
            // Lets the position sheet refresh its adapter as the screen is destroyed.
            guidePopup.refreshAdapter();
        }
    }

    public final void refreshTickData() {
        // Feeds the current product only to the title bar of the active orientation. The trade
        // block gets ticks only in portrait, the only orientation where it is shown.
        if (priceTitleBar != null && isPortrait) {
            priceTitleBar.setTickData(product);
        }
        if (priceTitleBarLand != null && !isPortrait) {
            priceTitleBarLand.setTickData(product);
        }
        if (priceBtnLayout != null && isPortrait) {
            priceBtnLayout.setTickData(product, sourceType);
        }
    }

    @Override
    public void initLayoutView() {
        priceTitleBar = (TimeAlmost) findViewById(R.id.price_title_bar);
        priceTitleBarLand = (TimeAlmost) findViewById(R.id.price_title_bar_land);
        chartBtn = (AssociationValue) findViewById(R.id.chart_btn);
        chartBtn2 = (ImageView) findViewById(R.id.chart_btn2);
        priceBtnLayout = (ShopAcknowledge) findViewById(R.id.price_btn_layout);
        isNightMode = findViewById(R.id.view_position);

        // The activity's own onClick handles both full-screen buttons.
        chartBtn.setOnClickListener(this);
        chartBtn2.setOnClickListener(this);

        // Both title bars format prices with the precision resolved in setActivityParam or
        // loadProduct.
        priceTitleBar.precision = precision;
        ((HouseholdChild) mTitleBar).precision = precision;

        // 下导航
        tabLayout = (CoverPatch) findViewById(R.id.tabs);
        viewPager = (BurnKitchen) findViewById(R.id.viewpager);

        // Must run before the landscape bar listener below is used, since openSideMenu needs the
        // drawer and menu it looks up.
        setupSideMenu();

        priceTitleBarLand.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
                // In landscape, tapping the product name opens the side drawer.
                if (buttonId == R.id.product_name) {
                    BeyondLocationActivity.this.openSideMenu();
                }
            }
        });

        // 竖屏
        if (isPortrait && isNightMode != null) {
            priceBtnLayout.setVisibility(View.VISIBLE);

            // Locks the trade block so it stays locked until the delayed openTrade below runs 100
            // ms later.
            if (isFromNotice && priceBtnLayout != null) {
                priceBtnLayout.locked = true;
            }

            // 判断持仓模块是否需要显示
            if (GTConfig.instance().getState() != 0) {
                isNightMode.setVisibility(View.GONE);
                isNightMode.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The first run creates the sheet. Later runs, such as a reloadProduct,
                        // only hand it the new product id.
                        if (guidePopup == null) {
                            guidePopup = new PositionSheetDialog(BeyondLocationActivity.this, isNightMode, productId);
                            guidePopup.setListener(new ButtonClickListener() {
                                @Override
                                public void onButtonClick(int buttonId) {

                                    if (priceBtnLayout != null) {
                                        // Sheet buttons forward to the trade block. Sell and buy
                                        // also append to LogBuffer; the warning button does not.
                                        if (buttonId == R.id.sell_price_layout1) {
                                            priceBtnLayout.onSellClick();
                                            LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, false);
                                        } else if (buttonId == R.id.buy_price_layout1) {
                                            priceBtnLayout.onBuyClick();
                                            LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, false);
                                        } else if (buttonId == R.id.warn_set1) {
                                            priceBtnLayout.onWarnClick();
                                        }
                                    }

                                }
                            });
                        } else {
                            guidePopup.setStockIndex(productId);
                        }
                        if (guidePopup != null) {
                            guidePopup.applyTheme(isDarkTheme);
                        }
                        BeyondLocationActivity.refreshWindow(BeyondLocationActivity.this);
                    }
                }, 500);

            } else {
                isNightMode.setVisibility(View.GONE);
            }

            // Icons are picked by theme: the night resource when isDarkTheme is true, the day
            // resource otherwise.
            mTitleBar.setLeftResource("");
            mTitleBar.setRightResource2(isDarkTheme ? R.mipmap.emptymall : R.mipmap.entrancesevere, 0);
            mTitleBar.setRightResource(isDarkTheme ? R.mipmap.technologyregarding : R.mipmap.teenagerhappen, 0);

            // State 0 removes both the favorite icon and the third right button.
            if (GTConfig.instance().getState() == 0) {
                mTitleBar.setLeftSendaryIcon(0);
                ((HouseholdChild) mTitleBar).setRightBtn3(0);
            } else {
                if (GTConfig.instance().getBoolFor(StringDecoder.decode("", ""), false) || GTConfig.instance().getState() == 2
                        || productId == 3552052 || productId == 12850 || productId == 3289657) {
                    ((HouseholdChild) mTitleBar).setRightBtn3(ResourceUtil.getResId(ImageName.getApp(), isDarkTheme ? PmDeputy.a_icon_chart_cal_night : PmDeputy.a_icon_chart_cal));
                } else {
                    ((HouseholdChild) mTitleBar).setRightBtn3(ResourceUtil.getResId(ImageName.getApp(), isDarkTheme ? PmDeputy.a_icon_chart_teach_night : PmDeputy.a_icon_chart_teach));
                }

                // With a non-empty account token the favorite icon is removed. Otherwise its icon
                // follows favoriteState.
                if (!new AccountHelper().getToken().isEmpty()) {
                    mTitleBar.setLeftSendaryIcon(0);
                } else {
                    if (favoriteState == 0) {
                        mTitleBar.setLeftSendaryIcon(R.mipmap.choiceprofession);
                    } else {
                        mTitleBar.setLeftSendaryIcon(isDarkTheme ? R.mipmap.killerachieve : R.mipmap.eagersense);
                    }
                }
            }

            mTitleBar.setBtnClickListener(new ButtonClickListener() {
                @Override
                public void onButtonClick(int buttonId) {
                    if (buttonId == R.id.title_left_btn) {
                        // Source 18 opens the main tab at index 0 instead of finishing, so the
                        // user does not just return to the previous screen.
                        if (sourceType == 18) {
                            ActivityManager.startMainTab(mContext, StringDecoder.decode("", ""), 0);
                        } else {
                            finish();
                        }
                    } else if (buttonId == R.id.title_right_btn2) {
                        // Right button 2 flips the theme by restarting the screen through
                        // returnToList.
                        closeActivity(BeyondLocationActivity.this);
                    } else if (buttonId == R.id.title_right_btn3) {
                        // Uses the same test as the icon choice. The calculator opens for the
                        // matching case; otherwise flagH is set before the teach dialog opens, and
                        // onDestroy clears it.
                        if (GTConfig.instance().getBoolFor(StringDecoder.decode("", ""), false) || GTConfig.instance().getState() == 2
                                || productId == 3552052 || productId == 12850 || productId == 3289657) {
                            ActivityManager.startCalculator(BeyondLocationActivity.this, product);
                        } else {
                            GTConfig.instance().flagH = true;
                            openTeachDialog(BeyondLocationActivity.this);
                        }
                    } else if (buttonId == R.id.warp_title_bar_menu || buttonId == R.id.warp_title_bar_txt) {
                        openSideMenu();
                    } else if (buttonId == R.id.title_left_secondary_icon) {
                        // The favorite toggle does nothing without network.
                        if (!NetworkUtils.checkActivityNetwork()) {
                            return;
                        }
                        // Going from 0 to 1 puts the product at the front of history, writes the
                        // state back, shows a toast, claims task 17 and logs the id. Going from 1
                        // to 0 removes it and reports a one-element id list.
                        if (favoriteState == 0) {
                            favoriteState = 1;
                            OrderCache.getInstance().addToHistoryFront(product);

                            product.putInt(StringDecoder.decode("", ""), favoriteState);

                            mTitleBar.setLeftSendaryIcon(R.mipmap.choiceprofession);
                            showToastPopWindow(ImageName.getAppString(R.string.fearpreference));
                            TaskHelper.claimWithConfig(BeyondLocationActivity.this, StringDecoder.decode("", ""), 17);
                            positionManager.logEvent(productId);
                        } else {
                            favoriteState = 0;
                            OrderCache.getInstance().removeFromHistory(product);

                            product.putInt(StringDecoder.decode("", ""), favoriteState);

                            mTitleBar.setLeftSendaryIcon(isDarkTheme ? R.mipmap.killerachieve : R.mipmap.eagersense);
                            showToastPopWindow(ImageName.getAppString(R.string.athleteequally));

                            List<Integer> markList = new ArrayList<Integer>();
                            markList.add(productId);
                            positionManager.reportIds(markList);
                        }

                        // Either branch posts the updated product so other screens can refresh
                        // their favorite state.
                        EventBus.getInstance().postEvent(StringDecoder.decode("", ""), product);
                    } else if (buttonId == R.id.title_right_btn) {
                        // The more menu does not open while the chart's detail fragment is still
                        // requesting.
                        if (chartFragment != null && chartFragment.detailFragment != null && chartFragment.detailFragment.requesting) {
                            return;
                        }
                        showMoreMenu(BeyondLocationActivity.this);
                    }
                }
            });
        }

        if (priceTitleBar != null) {
            priceTitleBar.setVisibility(View.VISIBLE);
        }

        chartBtn.setAlpha(0.8f);

        if (isPortrait) {
            // Runs 100 ms after layout. When opened from a notice it opens the trade panel with
            // the Intent's chart parameter and period, then unlocks the block.
            priceTitleBar.postDelayed(new Runnable() {
                public void run() {
                    if (isFromNotice) {
                        if (priceBtnLayout != null) {
                            priceBtnLayout.openTrade(chartParam, chartPeriod);
                            priceBtnLayout.locked = false;
                        }
                    }
                }
            }, 100);
        }

        // Runs before the pager is built and checks only GTConfig, TaskHelper and productId.
        claimDailyTask();
        setupPager();

        updateTitle();

        // Created here, so the favorite handler above works only after initLayoutView has
        // finished.
        positionManager = new ApiClient(mContext);

        GTConfig.instance().flagE2 = false;

        // This is the negation of the calculator test. Only products without the calculator case
        // see the teach dialog on entry; the others just clear flagH.
        if (!GTConfig.instance().getBoolFor(StringDecoder.decode("", ""), false) && GTConfig.instance().getState() != 2
                && productId != 3552052 && productId != 12850 && productId != 3289657) {
            showTeachDialog();
        } else {
            GTConfig.instance().flagH = false;
        }
    }

    @Override
    public void initViewData() {
        // Pushes the current product into the bars, then colours every themed view.
        refreshTickData();
        applyTheme(isDarkTheme);
    }

    /**
     * 切换横竖屏方向
     */
    public void relaunchWithOrientation() {
        // Nothing happens without network or while IdleMonitor.checkPrimary returns true.
        if (!NetworkUtils.checkActivityNetwork()) return;
        if (IdleMonitor.getInstance().checkPrimary()) return;
        // Flips the stored orientation: portrait stores 2, which setScreenOrien maps to landscape,
        // and landscape stores 1.
        if (isPortrait) {
            AppSettings.getInstance().selectedTab = 2;
        } else {
            AppSettings.getInstance().selectedTab = 1;
        }
        // Replaces the Intent with one carrying only the product id, sub type, source and a true
        // flag. Later getIntent calls read defaults for every other extra.
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode("", ""), productId);
        intent.putExtra(StringDecoder.decode("", ""), subType);
        intent.putExtra(StringDecoder.decode("", ""), sourceType);
        intent.putExtra(StringDecoder.decode("", ""), true);
        setIntent(intent);
        // Only requests the new orientation. The screen is updated when onConfigurationChanged
        // then calls applyScreenMode.
        setScreenOrien();
    }

    /**
     * 按横竖屏切换界面元素<br>
     */
    public void applyScreenMode(int screenMode) {

        try {
            // The window is fullscreen only in landscape.
            if (isPortrait) {
                getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            if (isDarkTheme) {
                getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.shitwe));
            } else {
                getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.hostwooden));
            }

            // Portrait shows the portrait title bar, the chart button, the title bar, the tabs and
            // the trade block, and hides the landscape counterparts.
            if (isPortrait) {
                priceTitleBar.setVisibility(View.VISIBLE);
                priceTitleBarLand.setVisibility(View.GONE);
                chartBtn.setVisibility(View.VISIBLE);
                chartBtn2.setVisibility(View.GONE);
                mTitleBar.setVisibility(View.VISIBLE);

                tabLayout.setVisibility(View.VISIBLE);

                updateTitle();
                priceBtnLayout.setVisibility(View.VISIBLE);

                // The chart fragment is re-pointed at the portrait bar and button so its ticks and
                // time display go to visible widgets.
                if (chartFragment != null) {
                    chartFragment.setTick(priceTitleBar);
                    chartFragment.timeBar = chartBtn;
                }

                // Overlay visibility is decided again through updateChartVisibility for a non-zero
                // state. State 0 keeps it hidden.
                if (GTConfig.instance().getState() != 0) {
                    if (guidePopup != null) {
                        guidePopup.setStockIndex(productId);
                    }
                    updateChartVisibility();
                } else {
                    isNightMode.setVisibility(View.GONE);
                }
            } else {
                // Landscape hides the tabs, title bar, trade block and overlay, leaving the chart
                // with the landscape bar and button.
                tabLayout.setVisibility(View.GONE);

                priceTitleBar.setVisibility(View.GONE);
                priceTitleBarLand.setVisibility(View.VISIBLE);
                chartBtn.setVisibility(View.GONE);
                chartBtn2.setVisibility(View.VISIBLE);
                mTitleBar.setVisibility(View.GONE);

                priceBtnLayout.setVisibility(View.GONE);
                isNightMode.setVisibility(View.GONE);

                if (chartFragment != null) {
                    chartFragment.setTick(priceTitleBarLand);
                    chartFragment.timeBar = chartBtn2;
                }
            }

            // Runs after the rebinding, so the newly visible bar receives the current product.
            refreshTickData();

            // 重绘
            if (chartFragment != null) {
                // The chart is told the orientation so it can redraw for it.
                chartFragment.setPortrait(isPortrait);
            }

            if (sideMenu != null) {
                sideMenu.setOScreen();
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 203 is the login opened from onClick. Result 200 rebuilds the position sheet and
        // the title icons for the logged-in state.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 203) {
            if (resultCode == 200) {
                if (GTConfig.instance().getState() != 0) {
                    // A new sheet replaces any existing one. Its listener forwards the sheet
                    // buttons to the trade block without logging.
                    guidePopup = new PositionSheetDialog(this, isNightMode, productId);
                    guidePopup.setListener(new ButtonClickListener() {
                        @Override
                        public void onButtonClick(int buttonId) {
                            if (priceBtnLayout != null) {
                                if (buttonId == R.id.sell_price_layout) {
                                    priceBtnLayout.onSellClick();
                                } else if (buttonId == R.id.buy_price_layout) {
                                    priceBtnLayout.onBuyClick();
                                } else if (buttonId == R.id.warn_set) {
                                    priceBtnLayout.onWarnClick();
                                }
                            }
                        }
                    });
                } else {
                    isNightMode.setVisibility(View.GONE);
                }

                if (guidePopup != null) {
                    guidePopup.applyTheme(isDarkTheme);
                }

                if (GTConfig.instance().getState() != 0) {
                    if (GTConfig.instance().getBoolFor(StringDecoder.decode("", ""), false) || GTConfig.instance().getState() == 2
                            || productId == 3552052 || productId == 12850 || productId == 3289657) {
                        ((HouseholdChild) mTitleBar).setRightBtn3(ResourceUtil.getResId(ImageName.getApp(), isDarkTheme ? PmDeputy.a_icon_chart_cal_night : PmDeputy.a_icon_chart_cal));
                    } else {
                        ((HouseholdChild) mTitleBar).setRightBtn3(ResourceUtil.getResId(ImageName.getApp(), isDarkTheme ? PmDeputy.a_icon_chart_teach_night : PmDeputy.a_icon_chart_teach));
                    }

                    if (!new AccountHelper().getToken().isEmpty()) {
                        mTitleBar.setLeftSendaryIcon(0);
                    } else {
                        if (favoriteState == 0) {
                            mTitleBar.setLeftSendaryIcon(isDarkTheme ? R.mipmap.killerachieve : R.mipmap.eagersense);
                        } else {
                            mTitleBar.setLeftSendaryIcon(R.mipmap.choiceprofession);
                        }
                    }

                    // Sends a quote subscription only on the first successful login result, then
                    // clears the flag.
                    if (needsQuoteRefresh) {
                        onSendQuote();
                        needsQuoteRefresh = false;
                    }
                }

                // After 1 second the product is re-read from the cache and the favorite icon
                // refreshed, so the icon reflects the state after login.
                Runnable runnable = new Runnable() {
                    public void run() {
                        product = OrderCache.getInstance().getById(productId);

                        Logger.d(StringDecoder.decode("", "") + productId + StringDecoder.decode("", "") + subType + StringDecoder.decode("", "") + product);

                        if (product != null) {
                            favoriteState = product.getInt(StringDecoder.decode("", ""));
                            refreshLeftIcon(BeyondLocationActivity.this);
                        }
                    }
                };

                ImageName.getApp().getHandler().postDelayed(runnable, 1000);
            }
        }
        // Results 120 and 316 are passed up to the caller and this screen finishes.
        if (resultCode == 120) {
            setResult(120);
            finish();
        } else if (resultCode == 316) {
            setResult(316);
            finish();
        } else {
            // Every other result, except for requests 102 and 103, stops the chart's fragments and
            // refreshes the extra info page. The chart is then marked not ready in every case of
            // this branch.
            if (requestCode != 103 && requestCode != 102) {
                if (chartFragment != null) {
                    chartFragment.stopFragments();
                }

                if (extraFragment != null) {
                    extraFragment.refreshContent();
                }
            }

            if (chartFragment != null) {
                chartFragment.setReady(false);
            }

            // Request 102 returns to trade and re-picks the third button icon with the same
            // calculator test as initLayoutView.
            if (requestCode == 102) {
                backToTrade();

                if (GTConfig.instance().getBoolFor(StringDecoder.decode("", ""), false) || GTConfig.instance().getState() == 2
                        || productId == 3552052 || productId == 12850 || productId == 3289657) {
                    ((HouseholdChild) mTitleBar).setRightBtn3(ResourceUtil.getResId(ImageName.getApp(), isDarkTheme ? PmDeputy.a_icon_chart_cal_night : PmDeputy.a_icon_chart_cal));
                } else {
                    ((HouseholdChild) mTitleBar).setRightBtn3(ResourceUtil.getResId(ImageName.getApp(), isDarkTheme ? PmDeputy.a_icon_chart_teach_night : PmDeputy.a_icon_chart_teach));
                }
                return;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Both full-screen buttons toggle orientation.
        if (view.getId() == R.id.chart_btn || view.getId() == R.id.chart_btn2) {
            relaunchWithOrientation();
        } else if (view.getId() == R.id.community_question_view) {
            // State 1 opens the community with a product string, or with an empty string when the
            // product is null. State 2 asks for confirmation first. Any other state starts the
            // login with request 203, which onActivityResult handles.
            if (GTConfig.instance().getState() == 1) {
                ActivityManager.startCommunity(this, 0, product != null ? product.getString(StringDecoder.decode("", "")) : "");
            } else if (GTConfig.instance().getState() == 2) {
                String title = ImageName.getAppString(R.string.advancedmix);
                String content = ImageName.getAppString(R.string.ingredientrapid);
                ConfirmDialog.show3(this, title, content, new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int optionIndex) {
                        // The cached main screen is found under its class simple name plus
                        // TubeCouncil.mainNum. If it is missing, the screen only finishes.
                        TroopWaitActivity waitActivity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + (TubeCouncil.mainNum));
                        if (waitActivity != null) {
                            waitActivity.switchTab(StringDecoder.decode("", ""), "");
                            waitActivity.refreshCurrentFragment();
                        }
                        finish();
                    }
                });
            } else {
                ActivityManager.startLoginForResult(this, 203, 3);
            }
        }
    }

    @Override
    public void initImmersionBar() {
        // 初始化状态栏
        if (isDarkTheme) {
            // The dark theme uses the dark bar with light icons and the light theme the reverse.
            // onResume calls this on every resume.
            StatusBarHelper.with(this).statusBarColor(R.color.shitwe).statusBarDarkFont(false).fitsSystemWindows(true).init();
        } else {
            StatusBarHelper.with(this).statusBarColor(R.color.hostwooden).statusBarDarkFont(true).fitsSystemWindows(true).init();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only Intents with CLEAR_TOP switch the product here. Any other Intent is handled by
        // super alone.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            productId = intent.getIntExtra(StringDecoder.decode("", ""), 0);
            product = OrderCache.getInstance().getById(productId);
            // reloadProduct rebuilds the layout for the new product before the orientation widgets
            // are applied again.
            reloadProduct(product);
            applyScreenMode(AppSettings.getInstance().selectedTab);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLeftSecondaryIcon();
        initImmersionBar();

        // Every resume after the first re-reads the product from the cache, refreshes the bars and
        // hands the product to the chart.
        if (!skipResumeRefresh) {
            product = OrderCache.getInstance().getById(productId);
            refreshTickData();
            if (product != null && chartFragment != null) {
                chartFragment.applyTick(product);
            }
        } else {
            skipResumeRefresh = false;
        }

        // In landscape the locale is applied again on each resume.
        if (!isPortrait) {
            GTConfig.instance().applyLocale(this);
        }

        // Runs on every resume, so the overlay state follows the sheet data after returning from
        // other screens.
        updateChartVisibility();
    }

    @Override
    public void registerRxBus() {
        // Each subscription is passed to bindSubscription and observed on the main scheduler. Each
        // handler catches its own exceptions so it returns normally. The sticky ones also receive
        // the last posted event when they subscribe.
        super.registerRxBus();

        // The payload is ignored apart from the null check. The product is re-read from the cache
        // by the current id.
        bindSubscription(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Bundle.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) {

                if (bundle != null) {
                    try {
                        product = OrderCache.getInstance().getById(productId);
                        onProductUpdated(product);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));

        // Only events whose id matches productId update the screen. Events for other products are
        // dropped.
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), LapWorried.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<LapWorried>() {
            @Override
            public void accept(LapWorried bundle) {
                try {
                    if (productId == bundle.getInt(StringDecoder.decode("", ""))) {
                        onProductUpdated(bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        // Same id filter, but it goes through onProductChanged, which also refreshes the info
        // page.
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), LapWorried.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<LapWorried>() {
            @Override
            public void accept(LapWorried bundle) {
                try {
                    if (productId == bundle.getInt(StringDecoder.decode("", ""))) {
                        onProductChanged(bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        // Only re-evaluates the overlay and chart detail visibility; the payload is unused.
        bindSubscription(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Bundle.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) {
                try {
                    refreshWindow(BeyondLocationActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        // Refreshes the sheet prices only when the id matches and the sheet is on position 1.
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) {
                if (bundle != null) {
                    try {

                        int stockIndex = bundle.getInt(StringDecoder.decode("", ""));
                        if (productId == stockIndex && guidePopup != null && guidePopup.selectedPosition == 1) {
                            guidePopup.refreshPrices(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));

        bindSubscription(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Bundle.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) {
                try {
                    refreshWindow(BeyondLocationActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        // The topic name ends with pendingTopic. Matching events switch the screen in place to the
        // given product.
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", "") + pendingTopic, LapWorried.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<LapWorried>() {
            @Override
            public void accept(LapWorried bundle) {
                try {
                    loadProduct(bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        // Hands a string from the bundle to the info page's K-line view, once that page and view
        // exist.
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) {
                if (bundle != null) {
                    try {
                        if (infoFragment != null && infoFragment.riseView != null) {
                            infoFragment.riseView.parseKLineJson(bundle.getString(StringDecoder.decode("", "")));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));

    }

    /**
     * 行情服务通知，重新订阅并刷新
     */
    @Override
    public void quoteServerNotice(Boolean params) {
        // Acts only on a true notice while the screen is resumed: it resubscribes, stops idling,
        // stops the chart's fragments and reloads the K-line.
        if (params && isResumed) {
            onSendQuote();
            IdleMonitor.getInstance().stopIdle(true);

            if (chartFragment != null) {
                chartFragment.stopFragments();
            }

            if (infoFragment != null) {
                infoFragment.loadKLine();
            }
        }
    }

    /**
     * 订阅当前商品行情
     */
    @Override
    public void onSendQuote() {
        // Subscribes to the ids OrderCache collects for the current product. It is called on
        // create, when the drawer closes, and on each product switch.
        RequestManager2.getInstance().dispatchIds(OrderCache.getInstance().collectIds(productId));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The chart mode is reset to DEFAULT on each creation. Only toggleTradeMenu changes and
        // saves it later.
        super.onCreate(savedInstanceState);

        AppSettings.getInstance().setMode(Mode.DEFAULT);
        onSendQuote();
    }

    /**
     * Lays the content out behind the status bar and tries a light status bar first, falling back
     * to the dark setter when the light one returns false.
     */
    public void applyStatusBarFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (!ScreenUtil.getInstance().setStatusBarLight(getWindow(), false)) {
                ScreenUtil.getInstance().setStatusBarDark(getWindow(), false);
            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (!ScreenUtil.getInstance().setStatusBarLight(getWindow(), false)) {
                ScreenUtil.getInstance().setStatusBarDark(getWindow(), false);
            }
        }
    }

    /**
     * Suffix of the topic that the product switch subscription listens on. It is set at
     * construction, before registerRxBus runs.
     */
    public String pendingTopic = StringDecoder.decode("", "");
    /**
     * Price precision read from the product, with subType as the fallback when that field is 0.
     */
    public int precision = 0;

    /**
     * 按新商品重新初始化页面
     */
    public void reloadProduct(LapWorried product) {
        // A null product is ignored. A product that is missing from the cache finishes the screen.
        if (product == null) {
            return;
        }

        this.productId = product.getInt(StringDecoder.decode("", ""));
        this.subType = product.getInt(StringDecoder.decode("", ""));
        this.product = (OrderCache.getInstance().getById(productId));

        // Precision comes from the argument, while favoriteState below comes from the cached
        // record for the same id.
        precision = product.getInt(StringDecoder.decode("", ""));
        if (precision == 0) {
            precision = subType;
        }

        Logger.d(StringDecoder.decode("", "") + productId + StringDecoder.decode("", "") + subType);

        if (this.product == null) {
            this.finish();
            return;
        }

        favoriteState = this.product.getInt(StringDecoder.decode("", ""));

        isFromNotice = false;

        onSendQuote();

        // Rebuilds views and listeners, then calls onResume directly to re-read the product,
        // refresh the bars and re-evaluate the overlay.
        this.initLayoutView();

        if (guidePopup != null) {
            guidePopup.hideIfShowing(isDarkTheme);
        }

        this.onResume();
    }

    public final void updateTitle() {
        // The title and its id fields are set only when the title bar is a HouseholdChild.
        try {
            String name = OrderCache.getInstance().getDisplayName(product);
            if (mTitleBar instanceof HouseholdChild) {
                HouseholdChild headerBar = (HouseholdChild) mTitleBar;
                headerBar.setTitle(name);
                headerBar.productId = productId;

                headerBar.subType = subType;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 商品行情更新时刷新价格和图表
     */
    public void onProductUpdated(LapWorried bundle) {
        // The product is replaced even with null. Bars and chart refresh only for a non-null
        // product once a page exists.
        product = bundle;
        if (product != null && currentFragment != null) {
            refreshTickData();
            if (chartFragment != null) {
                chartFragment.updateTick(product);
            }
        }
    }

    /**
     * 按深色/浅色主题刷新界面颜色
     */
    public final void applyTheme(boolean isDarkTheme) {
        // The parameter shadows the field, so callers decide the theme applied here.
        if (isDarkTheme) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.shitwe));
            applyStatusBarFlags();
            this.mTitleBar.titleView.setColorValue(ThemeManager.getInstance().backgroundColor, ThemeManager.getInstance().linkColor);
            tabLayout.setBackgroundColor(getResources().getColor(R.color.salesorientation));
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.holdmurder));
            this.mTitleBar.titleView.setColorValue(R.color.mallconvert, ThemeManager.getInstance().linkColor);
            tabLayout.setBackgroundColor(getResources().getColor(R.color.nationalwhisper));
        }

        if (mTitleBar != null) {
            mTitleBar.applyTheme(isDarkTheme);
            mTitleBar.setRightResource2(isDarkTheme ? R.mipmap.emptymall : R.mipmap.entrancesevere, 0);
        }

        // Both title bars are themed so the hidden one is ready when the orientation changes.
        priceTitleBar.applyTheme(isDarkTheme);
        priceTitleBarLand.applyTheme(isDarkTheme);
        if (priceBtnLayout != null) {
            priceBtnLayout.applyTheme(isDarkTheme);
        }
        if (guidePopup != null) {
            guidePopup.applyTheme(isDarkTheme);
        }
    }

    /** 交易面板展开状态变化时更新图表和全屏按钮 */
    public void onTradeStatusChanged(Boolean isOpen) {

        // The chart animation follows the panel state.
        if (chartFragment != null) {
            chartFragment.setAnimVisible(isOpen);
        }

        // On close, and only on the first page, the full-screen button of the current orientation
        // is shown again. On open, button visibility is left as it is.
        if (!isOpen) {
            if (currentPageIndex == 0) {
                if (isPortrait) {
                    if (chartBtn != null) {
                        chartBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (chartBtn2 != null) {
                        chartBtn2.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }

    /**
     * 监听商品变化
     */
    public void onProductChanged(LapWorried bundle) {
        // A null event is ignored. Pages refresh only once a current page exists.
        if (bundle != null) {
            product = bundle;
            refreshTickData();

            if (currentFragment != null) {
                if (chartFragment != null) {
                    chartFragment.refreshWith(bundle);
                }
                if (infoFragment != null) {
                    infoFragment.updateQuote(bundle);
                }
            }
        }
    }

    @Override
    public void finish() {
        // Clean-up runs after super.finish, including when setActivityParam finishes early for a
        // missing product.
        super.finish();
        PlaybackQueue.getInstance().clearEntries();
        PlaybackQueue.getInstance().reset();
        PlaybackQueue.getInstance().initHelpers();
        RequestManager2.getInstance().cancelAll();
    }

    /**
     * 打开侧边栏
     */
    public void openSideMenu() {
        // Does nothing until setupSideMenu has found both views.
        if (sideMenu != null && drawerLayout != null) {
            drawerLayout.openDrawer(sideMenu);
        }
    }

    /**
     * 切换深色/浅色主题并重新打开当前页<br>
     */
    public final void returnToList() {
        // Detaches the title listener so taps during the restart do nothing. It then saves the
        // flipped theme and starts a fresh detail screen on the same product and page before
        // finishing this one.
        mTitleBar.setBtnClickListener(null);
        AppSettings.getInstance().saveSound(!isDarkTheme);
        ActivityManager.startProductDetail(this, productId, subType, sourceType, currentPageIndex);
        finish();
        overridePendingTransition(R.anim.fade_enter, R.anim.fade_out);
    }

    /**
     * 显示交易面板的买入/卖出教学弹窗
     */
    public final void showTeachDialog() {

        // The buy and sell images forward to the trade block and append to LogBuffer; other views
        // in the dialog are ignored.
        new WidelyPace(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.iv_teach3_buy) {
                    priceBtnLayout.onBuyClick();
                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, false);
                } else if (v.getId() == R.id.iv_teach3_sell) {
                    priceBtnLayout.onSellClick();
                    LogBuffer.getInstance().append(StringDecoder.decode("", ""), false, false);
                }
            }
        }, 0);
    }

    /**
     * 初始化分页列表与 ViewPager Fragment 管理器，并选中当前分页
     */
    public final void setupPager() {
        productManager = new MenuDispatcher();
        // The page list comes from MenuDispatcher. currentPageIndex from the Intent must be a
        // valid index into it.
        productList = productManager.buildMainMenu();

        for (int i = 0; i < productList.size(); ++i) {
            Logger.d(StringDecoder.decode("", "") + productList.get(i).getString(StringDecoder.decode("", "")));
        }

        currentProductCode = productList.get(currentPageIndex).getString(
                StringDecoder.decode("", "")
        );

        // A new cache is created on each call, so a second setupPager starts with no cached pages.
        fragmentCache = new ConcurrentHashMap<>();

        pagerAdapter = new TabPagerAdapter(mFragmentManager, productList, new TabPagerAdapter.PageFactory() {
            @Override
            public BaseFragment createFragment(String groupName, int groupIndex) {
                // An in-range index updates currentProductCode from the page list. Out of range,
                // the previous code is reused.
                if (groupIndex >= 0 && groupIndex < productList.size()) {
                    LapWorried entry = productList.get(groupIndex);
                    String groupId = entry.getString(StringDecoder.decode("", ""));
                    currentProductCode = groupId;
                }
                return BeyondLocationActivity.getPageFragment(BeyondLocationActivity.this, currentProductCode, true);
            }
        });

        viewPager.setAdapter(pagerAdapter);

        tabLayout.setOnIsAverageWeight(false);
        tabLayout.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // The tab strip highlights the selected tab using the current theme.
                tabLayout.selectTab(viewPager.getCurrentItem(), isDarkTheme);

                // 更新当前页面索引
                if (position >= 0 && position < productList.size()) {
                    currentPageIndex = position;
                    LapWorried entry = productList.get(position);
                    String groupId = entry.getString(StringDecoder.decode("", ""));
                    currentProductCode = groupId;
                    // The cache returns the instance the adapter already built for this page.
                    currentFragment = BeyondLocationActivity.getPageFragment(BeyondLocationActivity.this, currentProductCode, true);
                }

                // 第一页显示chartBtn，其他页面隐藏
                if (position == 0) {
                    chartBtn.setVisibility(View.VISIBLE);
                } else {
                    chartBtn.setVisibility(View.GONE);
                }

                refreshWindow(BeyondLocationActivity.this);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // An offscreen limit equal to the page count keeps every created page attached, so the
        // typed fragment fields keep pointing at live pages.
        viewPager.setOffscreenPageLimit(productList.size());
        tabLayout.selectTab(viewPager.getCurrentItem(), isDarkTheme);

        if (viewPager != null) {
            viewPager.setCurrentItem(currentPageIndex);
            currentProductCode = productList.get(currentPageIndex).getString(StringDecoder.decode("", ""));
            // Built or fetched directly from the cache, so it is the same instance the adapter
            // shows for this page.
            currentFragment = this.createPageFragment(currentProductCode, true);

            // 根据当前页面索引控制chartBtn可见性
            if (currentPageIndex == 0) {
                chartBtn.setVisibility(View.VISIBLE);
            } else {
                chartBtn.setVisibility(View.GONE);
            }
        }
        updateChartVisibility();
    }

    public final BaseFragment createPageFragment(String groupId, boolean isFirst) {
        // A cached id returns its fragment, so each group id gets one fragment for the life of the
        // cache.
        if (fragmentCache.containsKey(groupId)) {
            return fragmentCache.get(groupId);
        }
        // The id is compared against five fixed ids in order, and the first match wins. A match
        // also assigns the typed field.
        if (!TextUtils.isEmpty(groupId) && groupId.equals(StringDecoder.decode("", ""))) {
            chartFragment = ChartFragment.newInstance(productId, subType, isFirst);
            // The chart is bound to the bar and button of the current orientation. applyScreenMode
            // re-binds them on rotation.
            if (isPortrait) {
                chartFragment.setTick(priceTitleBar);
                chartFragment.timeBar = chartBtn;
            } else {
                chartFragment.setTick(priceTitleBarLand);
                chartFragment.timeBar = chartBtn2;
            }
            fragmentCache.put(groupId, chartFragment);
            return chartFragment;
        } else if (!TextUtils.isEmpty(groupId) && groupId.equals(StringDecoder.decode("", ""))) {
            indicatorFragment = PagedListFragment.newInstance(productId, subType, isFirst);
            fragmentCache.put(groupId, indicatorFragment);
            return indicatorFragment;
        } else if (!TextUtils.isEmpty(groupId) && groupId.equals(StringDecoder.decode("", ""))) {
            infoFragment = KLineChartFragment.newInstance(productId, subType, isFirst);
            fragmentCache.put(groupId, infoFragment);
            return infoFragment;
        } else if (!TextUtils.isEmpty(groupId) && groupId.equals(StringDecoder.decode("", ""))) {
            extraFragment = ProductInfoFragment.newInstance(productId, subType, isFirst);
            fragmentCache.put(groupId, extraFragment);
            return extraFragment;
        } else if (!TextUtils.isEmpty(groupId) && groupId.equals(StringDecoder.decode("", ""))) {
            quoteFragment = QuoteFragment.newInstance(productId, subType, isFirst);
            fragmentCache.put(groupId, quoteFragment);
            return quoteFragment;
        } else {
            // An empty or unknown id gets a cached empty fragment, so the same id later returns
            // that placeholder.
            BaseFragment placeholder = EmptyFragment.create();
            fragmentCache.put(groupId, placeholder);
            return placeholder;
        }
    }

    /**
     * 初始化侧边栏 — 配置开关监听和商品选择回调
     */
    public final void setupSideMenu() {
        // The drawer and menu must be found before the listeners below are attached.
        drawerLayout = (DrawerLayout) findViewById(R.id.main_tab_container);
        sideMenu = (ArgueConcentration) findViewById(R.id.left_menu2);
        sideMenu.setOScreen();
        // The menu is told the precision and current product id.
        sideMenu.setProductInfo(precision, productId, StringDecoder.decode("", ""));

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                if (sideMenu != null) {
                    // The menu runs only while the drawer is open. Closing pauses it and
                    // resubscribes quotes for the current product.
                    sideMenu.setPaused(false);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (sideMenu != null) {
                    sideMenu.setPaused(true);
                }
                BeyondLocationActivity.this.onSendQuote();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        sideMenu.setClickListener(new ItemActionListener() {
            @Override
            public void onItemAction(int position, LapWorried objects) {
                if (drawerLayout != null && sideMenu != null) {
                    // A chosen item closes the drawer first, then switches the screen in place to
                    // that product.
                    drawerLayout.closeDrawer(sideMenu);
                }
                BeyondLocationActivity.this.loadProduct(objects);
            }
        });
    }

    /**
     * 切换到指定商品，并刷新标题、行情和各分页
     */
    public void loadProduct(LapWorried product) {
        // Switches the product without rebuilding the layout. Fields are rewritten first, then
        // bars, title, quotes, sheet and every existing page receive the new id and sub type.
        if (product == null) {
            return;
        }

        this.productId = product.getInt(StringDecoder.decode("", ""));
        this.subType = product.getInt(StringDecoder.decode("", ""));
        this.product = (OrderCache.getInstance().getById(productId));

        precision = product.getInt(StringDecoder.decode("", ""));
        if (precision == 0) {
            precision = subType;
        }

        Logger.d(StringDecoder.decode("", "") + productId + StringDecoder.decode("", "") + subType);

        // A product that is not in the cache finishes the screen before any view is touched.
        if (this.product == null) {
            this.finish();
            return;
        }

        favoriteState = this.product.getInt(StringDecoder.decode("", ""));

        priceTitleBar.precision = precision;
        ((HouseholdChild) mTitleBar).precision = precision;
        updateTitle();

        isFromNotice = false;

        onSendQuote();
        this.refreshTickData();

        // 更新持仓模块商品
        if (guidePopup != null) {
            // The sheet is hidden and re-pointed at the new id before updateChartVisibility
            // decides whether to show it.
            guidePopup.hideIfShowing(isDarkTheme);
            guidePopup.setStockIndex(productId);
        }

        this.updateChartVisibility();

        if (chartFragment != null) {
            chartFragment.setProduct(productId, subType);
        }

        if (indicatorFragment != null) {
            indicatorFragment.updateParams(productId, subType);
        }

        if (infoFragment != null) {
            infoFragment.setProduct(productId, subType);
        }

        if (extraFragment != null) {
            extraFragment.updateParams(productId, subType);
        }

        if (quoteFragment != null) {
            quoteFragment.setProduct(productId, subType);
        }
    }

    /**
     * 刷新标题栏右侧按钮和收藏图标
     */
    public final void refreshLeftSecondaryIcon() {
        // With flag three off, right button 2 is removed and the method returns before the
        // favorite icon is touched.
        if (!ConfigUtil.instance().isFlagThreeOn()) {
            mTitleBar.setRightResource2(0, 0);
            mTitleBar.setRightButton2(false);
            return;
        }

        // The favorite icon is refreshed only for a non-zero state: it is removed when a token
        // exists and otherwise follows favoriteState.
        if (GTConfig.instance().getState() != 0) {
            if (!new AccountHelper().getToken().isEmpty()) {
                mTitleBar.setLeftSendaryIcon(0);
            } else {
                if (favoriteState == 0) {
                    mTitleBar.setLeftSendaryIcon(
                            isDarkTheme ? R.mipmap.killerachieve : R.mipmap.eagersense
                    );
                } else {
                    mTitleBar.setLeftSendaryIcon(R.mipmap.choiceprofession);
                }
            }
        }
    }

    /**
     * 切换图表类型选择弹窗
     */
    public final void toggleTradeMenu() {

        // The first call creates the popup. Later calls refresh its adapter, and each call then
        // shows or dismisses it depending on whether it is showing.
        if (tradeMenuPopup == null) {
            tradeMenuPopup = new ChartPickerPopup(BeyondLocationActivity.this, new ItemActionListener() {
                @Override
                public void onItemAction(int position, LapWorried item) {

                    // The chosen position becomes the chart mode and is saved. The chart's
                    // renderer is then reset to draw in it.
                    AppSettings.getInstance().setMode(Mode.fromIndex(position));
                    AppSettings.getInstance().saveMode();
                    if (chartFragment != null && chartFragment.detailFragment != null) {
                        // 重新设置渲染器
                        chartFragment.detailFragment.resetRenderer();
                    }
                }
            });
        } else {
            tradeMenuPopup.refreshAdapter();
        }
        if (!tradeMenuPopup.isShowing()) {
            tradeMenuPopup.show();
        } else {
            tradeMenuPopup.dismiss();
        }
    }

    /**
     * 切换指标线型菜单
     */
    public final void toggleIndicatorMenu() {

        if (indicatorMenuPopup == null) {
            indicatorMenuPopup = new IndicatorMenuPopup(BeyondLocationActivity.this, new ItemActionListener() {
                @Override
                public void onItemAction(int position, LapWorried item) {

                    // The stored flag defaults to false. Position 0 with the flag off sets it and
                    // applies style (true, 8, 2); position 1 with the flag on clears it and
                    // applies (true, 6, 4). Any other combination changes nothing, and the menu is
                    // dismissed in every case.
                    boolean isLast = GTConfig.instance().getBool(StringDecoder.decode("", ""), false);

                    if (position == 0 && !isLast) {
                        GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), true);
                        if (chartFragment != null && chartFragment.detailFragment != null) {
                            chartFragment.detailFragment.applyLineStyle(true, 8.0f, 2.0f);
                        }
                    } else if (position == 1 && isLast) {
                        GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), false);
                        if (chartFragment != null && chartFragment.detailFragment != null) {
                            chartFragment.detailFragment.applyLineStyle(true, 6.0f, 4.0f);
                        }
                    }

                    // 关闭菜单
                    if (indicatorMenuPopup != null) {
                        indicatorMenuPopup.dismiss();
                    }

                }
            });
        }
        if (!indicatorMenuPopup.isShowing()) {
            indicatorMenuPopup.show();
        } else {
            indicatorMenuPopup.dismiss();
        }
    }

    /**
     * These static helpers only forward to the instance method of the given activity.
     */
    public static void refreshWindow(BeyondLocationActivity productPathActivity) {
        productPathActivity.updateChartVisibility();
    }

    public static void closeActivity(BeyondLocationActivity productPathActivity) {
        productPathActivity.returnToList();
    }

    public static void openTeachDialog(BeyondLocationActivity productPathActivity) {
        productPathActivity.showTeachDialog();
    }

    public static void showMoreMenu(BeyondLocationActivity productPathActivity) {
        productPathActivity.toggleMoreMenu();
    }

    public boolean isDarkThemeEnabled() {
        return isDarkTheme;
    }

    /**
     * 切换"更多"菜单
     */
    public final void toggleMoreMenu() {

        if (moreMenuPopup == null) {
            // The popup is anchored to the title bar's anchor view. Items are matched by comparing
            // their displayed text with string resources, so their order in the menu does not
            // matter.
            moreMenuPopup = new MoreMenuPopup(BeyondLocationActivity.this, mTitleBar.anchorView, R.drawable.chipspeaker, "", AppStringCatalog.getInstance().getExtendedMenu(), new ItemActionListener() {
                public void onItemAction(int position, LapWorried objects) {
                    if (AppStringCatalog.getInstance().getExtendedMenuText(position).equals(ImageName.getAppString(R.string.photoill))) {
                        ActivityManager.startProductPage(BeyondLocationActivity.this, productId, subType, OrderCache.getInstance().getDisplayName(product), product.getString(StringDecoder.decode("", "")));
                    } else if (AppStringCatalog.getInstance().getExtendedMenuText(position).equals(ImageName.getAppString(R.string.familiarhonest))) {
                        ActivityManager.startCalculator(BeyondLocationActivity.this, product);
                    } else if (AppStringCatalog.getInstance().getExtendedMenuText(position).equals(ImageName.getAppString(R.string.englishtired))) {
                        showTradeMenu(BeyondLocationActivity.this);
                    } else if (AppStringCatalog.getInstance().getExtendedMenuText(position).equals(ImageName.getAppString(R.string.stepcarbon))) {
                        // Each toggle reads a stored flag, stores its inverse and pushes the new
                        // value to the chart. For example, with no stored value the default true
                        // is read, false is stored and setMainSar(false) is applied.
                        boolean isLast = GTConfig.instance().getBool(StringDecoder.decode("", ""), true);

                        if (isLast) {
                            GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), false);
                            if (chartFragment != null && chartFragment.detailFragment != null) {
                                chartFragment.detailFragment.setMainSar(false);
                            }
                        } else {
                            GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), true);
                            if (chartFragment != null && chartFragment.detailFragment != null) {
                                chartFragment.detailFragment.setMainSar(true);
                            }
                        }
                    } else if (AppStringCatalog.getInstance().getExtendedMenuText(position).equals(ImageName.getAppString(R.string.plotdepend))) {
                        boolean s = GTConfig.instance().getBool(StringDecoder.decode("", ""), true);
                        if (s) {
                            GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), false);
                            if (chartFragment != null && chartFragment.detailFragment != null) {
                                chartFragment.detailFragment.setMainMa(false);
                            }
                        } else {
                            GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), true);
                            if (chartFragment != null && chartFragment.detailFragment != null) {
                                chartFragment.detailFragment.setMainMa(true);
                            }
                        }
                    } else if (AppStringCatalog.getInstance().getExtendedMenuText(position).equals(ImageName.getAppString(R.string.emotionperspective))) {
                        // This flag defaults to false. Both branches reset the renderer, which
                        // then reads the new value.
                        boolean isLast = GTConfig.instance().getBool(StringDecoder.decode("", ""), false);

                        if (isLast) {
                            GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), false);
                            if (chartFragment != null && chartFragment.detailFragment != null) {
                                chartFragment.detailFragment.resetRendererLogged();
                            }
                        } else {
                            GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), true);
                            if (chartFragment != null && chartFragment.detailFragment != null) {
                                chartFragment.detailFragment.resetRendererLogged();
                            }
                        }

                    } else if (AppStringCatalog.getInstance().getExtendedMenuText(position).equals(ImageName.getAppString(R.string.originalhighway))) {
                        boolean s = GTConfig.instance().getBool(StringDecoder.decode("", ""), true);
                        if (s) {
                            GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), false);
                            if (chartFragment != null && chartFragment.detailFragment != null) {
                                chartFragment.detailFragment.setMainVol(false);
                            }
                        } else {
                            GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), true);
                            if (chartFragment != null && chartFragment.detailFragment != null) {
                                chartFragment.detailFragment.setMainVol(true);
                            }
                        }
                    } else if (AppStringCatalog.getInstance().getExtendedMenuText(position).equals(ImageName.getAppString(R.string.jobjury))) {
                        boolean s = GTConfig.instance().getBool(StringDecoder.decode("", ""), true);
                        if (s) {
                            GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), false);
                            if (chartFragment != null && chartFragment.detailFragment != null) {
                                chartFragment.detailFragment.setMainBoll(false);
                            }
                        } else {
                            GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), true);
                            if (chartFragment != null && chartFragment.detailFragment != null) {
                                chartFragment.detailFragment.setMainBoll(true);
                            }
                        }
                    } else if (AppStringCatalog.getInstance().getExtendedMenuText(position).equals(ImageName.getAppString(R.string.workshopheavily))) {
                        showIndicatorMenu(BeyondLocationActivity.this);
                    }
                }
            });
        }

        if (!moreMenuPopup.isShowing()) {
            // The items are rebuilt from the catalog before each show.
            moreMenuPopup.setItems(AppStringCatalog.getInstance().buildExtendedMenu());
            moreMenuPopup.show();
        } else {
            moreMenuPopup.dismiss();
        }
    }

    /**
     * Both the adapter factory and the page listener go through here to reach the per-activity
     * cache.
     */
    public static BaseFragment getPageFragment(BeyondLocationActivity productPathActivity, String groupName, boolean isFirst) {
        return productPathActivity.createPageFragment(groupName, isFirst);
    }

    public static void showTradeMenu(BeyondLocationActivity productPathActivity) {
        productPathActivity.toggleTradeMenu();
    }

    public static void showIndicatorMenu(BeyondLocationActivity productPathActivity) {
        productPathActivity.toggleIndicatorMenu();
    }

    public static void refreshLeftIcon(BeyondLocationActivity productPathActivity) {
        productPathActivity.refreshLeftSecondaryIcon();
    }

    public final void claimDailyTask() {

        // Runs only for state 1, while flagF is false and the task flag is not yet set.
        if (GTConfig.instance().getState() != 1) {
            return;
        }

        if (GTConfig.instance().flagF) {
            return;
        }

        boolean isGreater = TaskHelper.isFlagSet(StringDecoder.decode("", ""));
        if (isGreater) {
            return;
        }

        // The stored value is checked for the product id as text. An id not yet present claims
        // task 52 for this product.
        String value = TaskHelper.getStringFlag(StringDecoder.decode("", ""));
        if (!value.contains(productId + "")) {

            if (TextUtils.isEmpty(value) || !value.contains(StringDecoder.decode("", ""))) {
                TaskHelper.claimTask(this, StringDecoder.decode("", ""), 52, productId + "");
            } else {
                String[] list = value.split(StringDecoder.decode("", ""));

                TaskHelper.claimTask(this, StringDecoder.decode("", ""), 52, productId + "");

                // When the stored value splits into at least 3 parts, the flag is marked, so later
                // calls return at the isFlagSet check.
                if (list.length >= 3) {
                    TaskHelper.markFlagTrue(StringDecoder.decode("", ""));
                }
            }
        }
    }

    /**
     * Returns the same field as isDarkThemeEnabled.
     */
    public boolean isDarkTheme() {
        return isDarkTheme;
    }
}
