/*
 * Shows a stock's holdings in a bottom-sheet dialog with two position tabs, a header of lots and
 * profit/loss totals, and a list of holdings below. The constructor sizes the window, then
 * setupContent inflates the layout, attaches the BottomSheetBehavior and calls bindViews.
 * bindViews looks up views both in the dialog's own layout and in the host screen's anchorView,
 * which holds the collapsed bar. selectedPosition (1 or 2) is the shared state that selectPosition
 * writes and that applyTheme, refreshPrices and both jump handlers read. refreshPrices pulls two
 * summaries from OrderCache for stockIndex and pushes them into the adapter and the header.
 */
package position.sheet;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.core.OrderCache;
import text.StringDecoder;
import app.trade.holdings.PositionAdapter;
import app.util.number.NumberUtils;
import app.common2.ScreenUtil;
import data.session.ObjectCache;
import app.theme.ThemeManager;
import app.ui2.ButtonClickListener;

import com.base.common.GTConfig;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.libs.base.AppActivities;

import establishment.pop.roughly.visible.TroopWaitActivity;
import establishment.vs.tiny.ProtectAccuse;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

/**
 * BottomSheet 持仓弹框
 */
public class PositionSheetDialog extends Dialog implements View.OnClickListener {

    /**
     * Always the same object as hostActivity; used here only for colour and resource lookups.
     */
    public Context context = null;
    /**
     * Cast from the constructor's context, so any context that is not a FragmentActivity throws
     * ClassCastException; it is used to inflate the footer, read screen size and finish the page.
     */
    public FragmentActivity hostActivity;

    /**
     * Receives the id of the alert or price layout that was tapped, after the sheet has been
     * dismissed; stays null until setListener is called, and is then simply skipped.
     */
    public ButtonClickListener listener;
    /**
     * Key passed to both OrderCache lookups in refreshPrices.
     */
    public int stockIndex;

    public ProtectAccuse listView;
    public PositionAdapter adapter;
    public TextView buyLot, sellLot, buyProfit, sellProfit, totalProfit;
    public ImageView switchIcon, switchUpIcon;
    public RelativeLayout collapsedLayout;
    public TextView collapsedText, footText;
    public TextView positionText1, positionText2;
    public TextView emptyTitle, emptyFootText;
    public View positionLine1, positionLine2;
    public View buyLayout1, buyLayout2;
    public TextView buyLotSecond, sellLotSecond;
    public TextView totalProfitBottom;

    public View dialogLayout = null;
    public View firstItemLayout = null;
    public View buyPriceLayout, sellPriceLayout;
    public View headView;
    public View contentLayout;
    public View scrollLayout;
    public View topDivider;
    public View bottomDivider;
    public TextView positionText;
    public View emptyLayout;
    public View warnSetLayout;

    /**
     * 1 selects the first tab; selectPosition writes 2 for every other view, and the branches
     * below treat any value other than 1 as the second tab.
     */
    public int selectedPosition = 1;
    /**
     * Written by applyTheme and later read by selectPosition, so a tab switch keeps the current
     * day or night text colour.
     */
    public boolean nightMode = false;

    /**
     * Recreated by every setupBehavior call, including each show().
     */
    public BottomSheetBehavior behavior;
    /**
     * A view outside the dialog: the collapsed bar's views and the bottom total are found in it,
     * and applyTheme changes its background.
     */
    public View anchorView;

    /**
     * hostActivity must be assigned before setupWindow, which reads screen height through it;
     * setupWindow runs before setupContent so the window is sized before content is added.
     */
    public PositionSheetDialog(Context context, View anchorView, int stockIndex) {
        super(context, R.style.BottomAnimDialogStyle2);
        this.hostActivity = (FragmentActivity) context;
        this.context = context;
        this.stockIndex = stockIndex;
        this.anchorView = anchorView;

        setupWindow();
        setupContent();
    }

    /**
     * Only asks the adapter to recycle its bitmaps; the list data is not reloaded.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.recycleBitmaps();
        }
    }

    /**
     * Expects dialogLayout to be set already, because it registers a click listener on it, and
     * sets footText before the closing selectPosition call writes to it.
     */
    public void bindViews(View contentView) {
        // ListView
        listView = contentView.findViewById(R.id.lv_expandable);

        // 空布局
        emptyTitle = contentView.findViewById(R.id.empty_title);
        emptyLayout = contentView.findViewById(R.id.empty_layout);
        emptyFootText = contentView.findViewById(R.id.empty_foot_text);
        topDivider = contentView.findViewById(R.id.top_divide);
        contentLayout = contentView.findViewById(R.id.content_layout);
        scrollLayout = contentView.findViewById(R.id.scroll_layout);
        firstItemLayout = contentView.findViewById(R.id.layout1);
        warnSetLayout = contentView.findViewById(R.id.warn_set1);
        sellPriceLayout = contentView.findViewById(R.id.sell_price_layout1);
        buyPriceLayout = contentView.findViewById(R.id.buy_price_layout1);

        // 头部布局
        headView = contentView.findViewById(R.id.head_view);
        // The header itself takes no clicks; its tab labels and arrow get their own listeners
        // further down.
        headView.setClickable(false);
        headView.setEnabled(false);
        buyLot = headView.findViewById(R.id.tv_buy_lot);
        sellLot = headView.findViewById(R.id.tv_sell_lot);
        buyProfit = headView.findViewById(R.id.tv_buy_profit);
        sellProfit = headView.findViewById(R.id.tv_sell_profit);
        totalProfit = headView.findViewById(R.id.tv_total_profit);
        switchUpIcon = headView.findViewById(R.id.iv_switch_up);
        bottomDivider = headView.findViewById(R.id.divide_bottom1);
        positionText1 = headView.findViewById(R.id.position_text1);
        positionText2 = headView.findViewById(R.id.position_text2);
        positionLine1 = headView.findViewById(R.id.position_text_line1);
        positionLine2 = headView.findViewById(R.id.position_text_line2);
        buyLayout1 = headView.findViewById(R.id.position_buy_layout1);
        buyLayout2 = headView.findViewById(R.id.position_buy_layout2);
        buyLotSecond = headView.findViewById(R.id.tv_buy_lot2);
        sellLotSecond = headView.findViewById(R.id.tv_sell_lot2);
        // Looked up in anchorView rather than the sheet, so this total stays visible on the
        // collapsed bar while the sheet is closed.
        totalProfitBottom = anchorView.findViewById(R.id.tv_total_profit_bottom);

        // 已折叠布局
        collapsedLayout = anchorView.findViewById(R.id.rl_collapsed);
        collapsedText = anchorView.findViewById(R.id.tv_collapsed_text);
        switchIcon = anchorView.findViewById(R.id.iv_switch);
        positionText = anchorView.findViewById(R.id.position_text);

        // 添加脚布局
        View footView = hostActivity.getLayoutInflater().inflate(R.layout.item_position_footer, null);
        footText = footView.findViewById(R.id.chart_quote_foot_text);
        listView.addFooterView(footView);

        // 适配器
        adapter = new PositionAdapter(hostActivity, listView);
        listView.setAdapter(adapter);
        listView.setListViewHeightBasedOnChildren();

        // 设置字体
        if (GTConfig.instance().fontBold != null) {
            buyLot.setTypeface(GTConfig.instance().fontBold);
            sellLot.setTypeface(GTConfig.instance().fontBold);
            buyProfit.setTypeface(GTConfig.instance().fontBold);
            sellProfit.setTypeface(GTConfig.instance().fontBold);
            totalProfit.setTypeface(GTConfig.instance().fontBold);
            totalProfitBottom.setTypeface(GTConfig.instance().fontBold);
            buyLotSecond.setTypeface(GTConfig.instance().fontBold);
            sellLotSecond.setTypeface(GTConfig.instance().fontBold);
        }

        // 事件监听器
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转
                AppActivities.getSingleton().popAllActivityExceptOne(TroopWaitActivity.class.getName());

                // The instance is looked up by simple class name plus TubeCouncil.mainNum; if none
                // is cached, only the stack trim and finish happen.
                TroopWaitActivity chartTransactionActivity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                if (chartTransactionActivity != null) {
                    if (selectedPosition == 1) {
                        chartTransactionActivity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    } else {
                        chartTransactionActivity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    }
                }

                // 关闭当前页面
                hostActivity.finish();
            }
        });
        // All the views from here on are routed through onClick, which branches on the view id.
        switchIcon.setOnClickListener(this);
        switchUpIcon.setOnClickListener(this);

        firstItemLayout.setOnClickListener(this);
        // A tap on the sheet container dismisses the dialog (see onClick).
        dialogLayout.setOnClickListener(this);
        warnSetLayout.setOnClickListener(this);
        buyPriceLayout.setOnClickListener(this);
        sellPriceLayout.setOnClickListener(this);
        positionText1.setOnClickListener(this);
        positionText2.setOnClickListener(this);
        emptyFootText.setOnClickListener(this);

        // 设置默认选中的仓位
        selectPosition(positionText1);
    }

    /**
     * 设置BottomSheet的主容器内容
     */
    public void setupContent() {
        // If no inflater is available, nothing is inflated and every view field stays null.
        LayoutInflater inflater = getLayoutInflater();
        if (inflater != null) {
            View contentView = inflater.inflate(R.layout.dialog_position_sheet, null, false);
            dialogLayout = contentView.findViewById(R.id.dialog_layout);
            // dialog_layout must sit in a CoordinatorLayout with a BottomSheetBehavior declared,
            // otherwise BottomSheetBehavior.from throws; it runs before bindViews, which needs
            // dialogLayout.
            setupBehavior(dialogLayout);
            bindViews(contentView);
            // Fills the window whose height setupWindow set to screen height minus the status bar.
            addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 应用夜间模式主题
     */
    public void applyTheme(boolean nightMode) {
        // Stored so later tab switches in selectPosition pick the matching selected-tab colour.
        this.nightMode = nightMode;
        // Both branches set the same group of views, including the anchorView background, so the
        // collapsed bar follows the theme along with the sheet.
        if (nightMode) {
            collapsedText.setTextColor(context.getResources().getColor(R.color.collapsed_text_night));
            topDivider.setBackgroundColor(context.getResources().getColor(R.color.divider_night));
            contentLayout.setBackgroundResource(R.drawable.sheet_content_night);
            anchorView.setBackgroundResource(R.drawable.sheet_collapsed_night);
            bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.divider_night));
            footText.setTextColor(context.getResources().getColor(R.color.text_secondary));
            switchIcon.setImageResource(R.mipmap.ic_sheet_switch_night);
            switchUpIcon.setImageResource(R.mipmap.ic_sheet_switch_up_night);
            positionText.setTextColor(context.getResources().getColor(R.color.text_light));
            scrollLayout.setBackgroundColor(context.getResources().getColor(R.color.scroll_background_night));
        } else {
            collapsedText.setTextColor(context.getResources().getColor(R.color.text_secondary));
            topDivider.setBackgroundColor(context.getResources().getColor(R.color.divider_day));
            contentLayout.setBackgroundResource(R.drawable.sheet_content_day);
            anchorView.setBackgroundResource(R.drawable.sheet_collapsed_day);
            footText.setTextColor(context.getResources().getColor(R.color.text_primary));
            bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.divider_day));
            switchIcon.setImageResource(R.mipmap.ic_sheet_switch_day);
            switchUpIcon.setImageResource(R.mipmap.ic_sheet_switch_up_day);
            positionText.setTextColor(context.getResources().getColor(R.color.text_primary));
            scrollLayout.setBackgroundColor(context.getResources().getColor(R.color.text_light));
        }

        // The adapter is told the theme as well, so the list rows match the header.
        if (adapter != null) {
            adapter.setHighlight(nightMode);
        }

        // Repeats selectPosition's colouring: the selected tab gets the theme's strong text colour
        // and the other tab gets tab_unselected.
        if (selectedPosition == 1) {
            if (nightMode) {
                positionText1.setTextColor(context.getResources().getColor(R.color.text_light));
            } else {
                positionText1.setTextColor(context.getResources().getColor(R.color.text_primary));
            }
            positionText2.setTextColor(context.getResources().getColor(R.color.tab_unselected));
        } else {
            if (nightMode) {
                positionText2.setTextColor(context.getResources().getColor(R.color.text_light));
            } else {
                positionText2.setTextColor(context.getResources().getColor(R.color.text_primary));
            }
            positionText1.setTextColor(context.getResources().getColor(R.color.tab_unselected));
        }
    }

    /**
     * 刷新盈亏数据
     *
     * @return 是否有持仓数据
     */
    public boolean refreshPrices(boolean isPrice) {
        // The first summary also supplies every header total; the second supplies only the second
        // tab's rows, its count and its two lot values.
        EstablishmentOccupy dataBase = OrderCache.getInstance().getSummaryWithTotals(stockIndex);
        EstablishmentOccupy dataBase2 = OrderCache.getInstance().getSecondarySummary(stockIndex);
        // Returns false only when both summaries are empty, and then changes no view, so the
        // header keeps its previous values; with counts 0 and 3 it goes on even on tab 1 and shows
        // the empty layout.
        if (dataBase.getCount() < 1 && dataBase2.getCount() < 1) {
            return false;
        }

        // 设置显示模式
        adapter.setDisplayMode(selectedPosition);

        // true only redraws the rows already held; false replaces the rows with the selected tab's
        // summary and re-decides between list and empty view.
        if (isPrice) {
            adapter.notifyDataSetChanged();
        } else {
            if (selectedPosition == 1) {
                adapter.setHoldings(dataBase);
            } else {
                adapter.setHoldings(dataBase2);
            }

            // 处理列表视图和空视图的显示
            if (adapter.getCount() > 0) {
                listView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                if (selectedPosition == 1) {
                    buyLayout1.setVisibility(View.VISIBLE);
                } else {
                    buyLayout2.setVisibility(View.VISIBLE);
                }
            } else {
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                if (selectedPosition == 1) {
                    buyLayout1.setVisibility(View.GONE);
                } else {
                    buyLayout2.setVisibility(View.GONE);
                }
            }
        }

        // Header values always come from the first summary, whichever tab is selected; missing or
        // unparsable values go through NumberUtils.parseDouble.
        double d, b1, b2, s1, s2;
        d = NumberUtils.parseDouble(dataBase.data.getValue(StringDecoder.decode("", "")));
        b1 = NumberUtils.parseDouble(dataBase.data.getValue(StringDecoder.decode("", "")));
        b2 = NumberUtils.parseDouble(dataBase.data.getValue(StringDecoder.decode("", "")));
        s1 = NumberUtils.parseDouble(dataBase.data.getValue(StringDecoder.decode("", "")));
        s2 = NumberUtils.parseDouble(dataBase.data.getValue(StringDecoder.decode("", "")));

        double b1s, s1s;
        b1s = NumberUtils.parseDouble(dataBase2.data.getValue(StringDecoder.decode("", "")));
        s1s = NumberUtils.parseDouble(dataBase2.data.getValue(StringDecoder.decode("", "")));

        // Counts feed the tab labels and the collapsed-bar text below.
        int cha = dataBase.getCount();
        int cdb = dataBase2.getCount();

        String qty1 = cha + "";
        String qty2 = cdb + "";
        // Counts above 99 are replaced by a fixed text: 99 shows as "99", while 100 or 150 show
        // the replacement.
        if (cha > 99) {
            qty1 = StringDecoder.decode("", "");
        }
        if (cdb > 99) {
            qty2 = StringDecoder.decode("", "");
        }
        // This label lives on the collapsed bar and shows both counts at once.
        this.positionText.setText(ImageName.getAppString(R.string.position_count_both, qty1, qty2));

        this.positionText1.setText(ImageName.getAppString(R.string.position_tab_first, qty1));
        this.positionText2.setText(ImageName.getAppString(R.string.position_tab_second, qty2));

        // The same total, to two decimals, is shown in the sheet header and on the collapsed bar.
        totalProfit.setText(NumberUtils.formatWithDecimals(d, 2));
        totalProfitBottom.setText(NumberUtils.formatWithDecimals(d, 2));
        // Sign of the total picks the colour: 12.5 gives 1, -3 gives -1, and 0 gives 0 for the
        // neutral colour.
        int trend = d > 0 ? 1 : (d < 0 ? -1 : 0);
        ThemeManager.getInstance().setTrendTextColor(totalProfit, trend);
        ThemeManager.getInstance().setTrendTextColor(totalProfitBottom, trend);

        // 多空持仓手数
        buyLot.setText(ImageName.getAppString(R.string.buy_lot_label, NumberUtils.formatWithDecimals(b1, 2)));
        sellLot.setText(ImageName.getAppString(R.string.sell_lot_label, NumberUtils.formatWithDecimals(s1, 2)));
        buyLotSecond.setText(ImageName.getAppString(R.string.buy_lot_second_label, NumberUtils.formatWithDecimals(b1s, 2)));
        sellLotSecond.setText(ImageName.getAppString(R.string.sell_lot_second_label, NumberUtils.formatWithDecimals(s1s, 2)));

        // 多头盈亏
        this.buyProfit.setText(NumberUtils.formatWithDecimals(b2, 2));
        // The same sign-to-trend mapping as the total, reused for the long side's profit.
        trend = b2 > 0 ? 1 : (b2 < 0 ? -1 : 0);
        ThemeManager.getInstance().setTrendTextColor(buyProfit, trend);

        // 空头盈亏
        this.sellProfit.setText(NumberUtils.formatWithDecimals(s2, 2));
        // And again for the short side's profit.
        trend = s2 > 0 ? 1 : (s2 < 0 ? -1 : 0);
        ThemeManager.getInstance().setTrendTextColor(sellProfit, trend);

        // true whenever either summary has rows, even if the selected tab's list ended up empty.
        return true;
    }

    /**
     * 如果弹框已显示则隐藏
     */
    public void hideIfShowing(boolean showAnim) {
        // Dismisses only a dialog that is showing, so a call on a hidden sheet does nothing.
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * 设置Behavior
     */
    public void setupBehavior(View dialogLayout) {
        // No behavior is attached when there is no container view.
        if (dialogLayout == null) return;
        behavior = BottomSheetBehavior.from(dialogLayout);
        // 收缩到底部时高度
        behavior.setPeekHeight(0);
        behavior.setHideable(true);
        // Set on every call, so a sheet that was dragged closed opens fully expanded the next time
        // show() runs.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Replaces any callback set by an earlier setupBehavior call, so repeated show() calls do
        // not stack callbacks.
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int i) {
                // 收缩状态时关闭弹框
                if (i == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(View view, float v) {

            }
        });
    }

    /**
     * 设置窗口
     */
    public void setupWindow() {
        // With no window, the dialog keeps its style's defaults.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);

            // 扣除statusbar高度
            int statusbarHeight = ScreenUtil.getInstance().getStatusBarHeight(window.getDecorView());
            int screenHeight = ScreenUtil.getInstance().getScreenHeight(hostActivity);
            int dialogHeight = screenHeight - statusbarHeight;

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = dialogHeight;
            // With bottom gravity, y is the offset from the bottom edge, here the pixel value of
            // 0dp.
            layoutParams.y = ScreenUtil.getInstance().dpToPx(0f, hostActivity);
            window.setAttributes(layoutParams);

            // On API 26 exactly the window animation is left at the style's default instead of
            // BottomAnimation.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                getWindow().setWindowAnimations(R.style.BottomAnimation);
            }
        }
    }

    /**
     * 选择仓位
     */
    public void selectPosition(View v) {
        // Any view whose id is not position_text1 selects the second tab; this only changes
        // labels, underline, lot layout and colours, and the onClick path calls
        // refreshPrices(false) afterwards to swap the rows.
        if (v.getId() == R.id.position_text1) {
            selectedPosition = 1;
            footText.setText(ImageName.getAppString(R.string.foot_action_first));
            emptyFootText.setText(ImageName.getAppString(R.string.foot_action_first));
            emptyTitle.setText(ImageName.getAppString(R.string.empty_title_first));
            positionLine1.setVisibility(View.VISIBLE);
            positionLine2.setVisibility(View.GONE);
            buyLayout1.setVisibility(View.VISIBLE);
            buyLayout2.setVisibility(View.GONE);
            if (nightMode) {
                positionText1.setTextColor(context.getResources().getColor(R.color.text_light));
            } else {
                positionText1.setTextColor(context.getResources().getColor(R.color.text_primary));
            }
            positionText2.setTextColor(context.getResources().getColor(R.color.tab_unselected));
        } else {
            selectedPosition = 2;
            footText.setText(ImageName.getAppString(R.string.foot_action_second));
            emptyFootText.setText(ImageName.getAppString(R.string.foot_action_second));
            emptyTitle.setText(ImageName.getAppString(R.string.empty_title_second));
            positionLine2.setVisibility(View.VISIBLE);
            positionLine1.setVisibility(View.GONE);
            buyLayout1.setVisibility(View.GONE);
            buyLayout2.setVisibility(View.VISIBLE);
            if (nightMode) {
                positionText2.setTextColor(context.getResources().getColor(R.color.text_light));
            } else {
                positionText2.setTextColor(context.getResources().getColor(R.color.text_primary));
            }
            positionText1.setTextColor(context.getResources().getColor(R.color.tab_unselected));
        }
    }

    @Override
    public void onClick(View v) {
        // iv_switch sits on the collapsed bar; listView.isShown() is true only while the dialog is
        // showing and the list is visible.
        if (v.getId() == R.id.iv_switch) {
            // 点击向下箭头，弹出BottomSheet
            if (!listView.isShown()) {
                // 弹出
                show();
            } else {
                // 收起当前弹出
                dismiss();
            }
        } else if (v.getId() == R.id.iv_switch_up || v.getId() == R.id.layout1 || v.getId() == R.id.dialog_layout) {
            // 收缩Sheet，向上箭头、弹框头、背景点击
            dismiss();
        } else if (v.getId() == R.id.warn_set1 || v.getId() == R.id.buy_price_layout1 || v.getId() == R.id.sell_price_layout1) {
            // 收缩弹框，并回调点击的控件id
            dismiss();

            // Called after dismiss, passing the clicked view id so the host can open the matching
            // screen.
            if (listener != null) {
                listener.onButtonClick(v.getId());
            }
        } else if (v.getId() == R.id.position_text1 || v.getId() == R.id.position_text2) {
            // 选择持仓
            selectPosition(v);
            // Reloads the rows for the newly selected tab and re-decides between list and empty
            // view.
            refreshPrices(false);
        } else if (v.getId() == R.id.empty_foot_text) {
            // 跳转
            AppActivities.getSingleton().popAllActivityExceptOne(TroopWaitActivity.class.getName());

            // Same jump as the footer click in bindViews: trim the stack, switch the cached
            // activity's tab by selectedPosition, finish the host.
            TroopWaitActivity chartTransactionActivity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
            if (chartTransactionActivity != null) {
                if (selectedPosition == 1) {
                    chartTransactionActivity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                } else {
                    chartTransactionActivity.switchTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
            }

            // 关闭当前页面
            hostActivity.finish();
        }
    }

    @Override
    public void show() {
        // Shows only while the host is alive, re-running setupBehavior so the sheet opens
        // expanded; any exception while showing is followed by dismiss().
        try {
            // 检查Activity状态，避免Activity销毁后显示Dialog导致崩溃
            if (hostActivity != null && !hostActivity.isFinishing()) {
                setupBehavior(dialogLayout);
                super.show();
            }
        } catch (Exception e) {
            // 如果显示弹窗失败，则主动关闭
            dismiss();
        }
    }

    /**
     * 设置事件回调
     */
    public void setListener(ButtonClickListener listener) {
        // May be set at any time before a button tap; a null listener disables the callback.
        this.listener = listener;
    }

    /**
     * Only stores the index; the new stock's data appears once refreshPrices is called again.
     */
    public void setStockIndex(int stockIndex) {
        this.stockIndex = stockIndex;
    }
}
