/*
 * Shows a main and a secondary chart for one code and interval, filled from the shared
 * PlaybackQueue singleton and drawn through the ChartRenderer that initView stores in
 * chartCallback. Orders go out through TradeManager.sendOrder from loadKline or the main chart's
 * scroll callback. Results return through the event bus subscriptions of initListener, which route
 * them to onDataReady, handleCodeChange, resetToCode, onIndicatorsUpdated, refreshRealtime or
 * updateHighLowRange. onDataReady finishes through RefreshTask and UiRefreshTask, and the
 * requesting flag marks a load in flight. initView binds the views and renderer that initData then
 * uses.
 */
package ui.chart;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import anyway.itself.BoyfriendSlide;

import ad.AdType;

import app.ad.SelectionCallback;
import app.callback3.ItemActionListener;
import app.chart.axis.ChartAxisBase;
import app.common.LoadingDialog;
import app.core.OrderCache;
import app.fragment.base.BaseFragment;
import app.listener.ListCallback;
import app.metrics.MetricsRecord;
import app.network.NetworkUtils;
import app.queue.PlaybackQueue;
import app.scheduler.MainScheduler;
import app.settings.AppSettings;
import app.trade2.TradeManager;
import app.text2.AppStringCatalog;
import app.ui2.NumberFormatter;
import app.util.number.NumberUtils;

import chart.axis.AnimationEasing;

import model.DataCache;

import callbacks.PlaybackListener;
import callback2.ThrowingConsumer;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import drawing.strip.type.united.GainFor;

import dress.dangerous.secret.SingleOnly;

import establishment.vs.voter.theater.BehindArise;

import event.bus.EventBus;

import explanation.basically.rely.photo.AttorneyEveryone;
import explanation.of.lovely.massive.WearFair;

import gene.oven.am.HostCounselor;
import gene.oven.shelf.IrishBalance;

import highlight.Highlight;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import logging.Logger;

import renderer.ChartRenderer;

import request.RequestManager2;

import round.establishment.loose.safe.EstablishmentOccupy;
import round.extension.extension.depth.AssociationValue;

import app.common2.ScreenUtil;

import seek.beer.group.OwnDistinguish;

import service.prison.count.club.PersonalityOperation;

import session.idle.IdleMonitor;

import supposed.character.drive.BeyondLocationActivity;
import supposed.relate.collect.protein.TimeAlmost;

import text.StringDecoder;

import theme.ThemeColors;

import ui.dialog2.OptionPickerDialog;

public class StockChartFragment extends BaseFragment implements View.OnClickListener {
    public static String TAG = StringDecoder.decode("", "");
    /**
     * Built from TAG when the class loads; TAG is declared first, so it is already set here.
     */
    public static String LOG_PREFIX = StringDecoder.decode("", "") + StockChartFragment.TAG
            + StringDecoder.decode("", "");
    public OwnDistinguish mainSetButton;
    public OwnDistinguish secondSetButton;
    public RelativeLayout mainButtonLayout;
    public RelativeLayout secondButtonLayout;
    public DataCache dataCache;
    public TimeAlmost timeView;
    public AdType adType;
    public NumberFormatter numberFormatter;
    /**
     * Code whose data this fragment shows; onDataReady, refreshRealtime and the tick and
     * load-result handlers compare incoming codes against it.
     */
    public int stockCode;
    /**
     * Candle interval sent with each order; setArguments defaults it to 2 when the argument is
     * missing.
     */
    public int interval;
    public LapWorried tickData;
    public BehindArise rootLayout;
    public WearFair mainChart;
    public RelativeLayout mainChartLayout;
    public View secondBottomView;
    public View secondTopView;
    public WearFair viceChart;
    public ListCallback chartCallback;
    public View dividerView;
    public LinearLayout mainLayout;
    public LinearLayout secondLayout;
    public AssociationValue mainButton;
    public AssociationValue secondButton;
    public TextView mainTitle;
    public TextView secondTitle;
    public ImageView arrowView;
    public TextView startText;
    public TextView endText;
    /**
     * Set while a candle order is outstanding; loadKline and the scroll handler send nothing while
     * it is true, and refreshRealtime skips its renderer update.
     */
    public boolean requesting = false;
    /**
     * Position of the secondary indicator in AppStringCatalog's item list; the picker, the integer
     * event and the secondary chart's stop callback change it.
     */
    public int indicatorIndex = 0;
    /**
     * Decimal count of the current numberFormatter; switchPeriod rebuilds the formatter only when
     * a new count differs from it.
     */
    public int decimalPlaces = 0;
    /**
     * Must be true for refreshRealtime to apply live ticks; onDataReady sets it once queued
     * candles exist, and handleCodeChange can reset it.
     */
    public boolean hasData = false;
    /**
     * loadTime and updateTime are wall-clock milliseconds of the last full load and the last live
     * tick; their gap decides whether refreshRealtime redraws at once or after a delay.
     */
    public long loadTime = 0L;
    public long updateTime = 0L;
    /**
     * Gap in milliseconds above which a tick redraw is posted immediately.
     */
    public long minRefreshInterval = 100L;
    /**
     * Last legend position; -1 means none yet, and applyThemeBackground only rebuilds the legends
     * for positive values.
     */
    public int cursorPosition = -1;
    /**
     * When true, ticks refresh the charts while the fragment is visible even if it is not resumed.
     */
    public boolean alwaysUpdate = false;
    /**
     * When true, showing the fragment again does not reload candles; the load-result event and
     * initView set it back to false.
     */
    public boolean skipReload = false;

    /**
     * Clears both charts and the in-flight flag, and turns the root layout's intercept on again
     * until onDataReady turns it off.
     */
    public void resetCharts() {
        this.rootLayout.setIntercept(true);
        this.mainChart.clearChart();
        this.viceChart.clearChart();
        this.requesting = false;
        onChartReset();
    }

    /**
     * Blanks both legends and hides the arrow (4 is View.INVISIBLE) before handleCodeChange, then
     * clears the charts through resetCharts.
     */
    public void resetToCode(int code) {
        this.mainTitle.setText("");
        this.secondTitle.setText("");
        this.arrowView.setVisibility(4);
        handleCodeChange(code);
        resetCharts();
    }

    /**
     * Picks grid, label and border colours for dark or light mode; each axis taken from the chart
     * is null-checked before use, and postInvalidate queues the redraw on the UI thread, so the
     * call also works from a worker thread.
     */
    public final void applyChartTheme(WearFair chart, boolean isDarkMode) {
        ChartAxisBase leftAxis = chart.getAxisLeft();
        AnimationEasing rightAxis = chart.getAxisRight();
        ChartAxisBase xAxis = chart.getXAxis();
        if (isDarkMode) {
            if (rightAxis != null) {
                rightAxis.setGridColor(getResources().getColor(R.color.politicalachievement));
                rightAxis.setTextColor(getResources().getColor(R.color.shifttrade));
            }
            if (leftAxis != null) {
                leftAxis.setGridColor(getResources().getColor(R.color.politicalachievement));
            }
            if (xAxis != null) {
                xAxis.setGridColor(getResources().getColor(R.color.politicalachievement));
            }
            chart.setBorderColor(getResources().getColor(R.color.politicalachievement));
        } else {
            if (rightAxis != null) {
                rightAxis.setGridColor(getResources().getColor(R.color.color_line));
                rightAxis.setTextColor(getResources().getColor(R.color.color_text));
            }
            if (leftAxis != null) {
                leftAxis.setGridColor(getResources().getColor(R.color.color_line));
            }
            if (xAxis != null) {
                xAxis.setGridColor(getResources().getColor(R.color.color_line));
            }
            chart.setBorderColor(ThemeColors.getInstance().borderColor);
        }
        chart.postInvalidate();
    }

    /**
     * When the given code equals the value from StringDecoder, marks TradeManager's order as sent,
     * sets hasData, ends the activity loading state and passes a local-config text to
     * showLoading2; any other code only clears hasData. Both paths clear requesting first and call
     * the onChartReset hook last.
     */
    public void handleCodeChange(int code) {
        this.requesting = false;
        ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", ""));
        if (StringDecoder.decode("", "").equals("" + code)) {
            TradeManager.getInstance().sent = true;
            this.hasData = true;
            setActivityLoading(false);
            showLoading2(ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", "")));
        } else {
            this.hasData = false;
        }
        onChartReset();
    }

    /**
     * Switches both button backgrounds for the chosen mode, sets the range label colours,
     * refreshes the legends if a position exists, then re-themes both charts.
     */
    public void applyThemeBackground(boolean useBlackBackground) {
        if (useBlackBackground) {
            this.mainButtonLayout.setBackgroundResource(R.drawable.eyeseed);
            this.secondButtonLayout.setBackgroundResource(R.drawable.eyeseed);
            this.startText.setTextColor(getResources().getColor(R.color.shifttrade));
            this.endText.setTextColor(getResources().getColor(R.color.shifttrade));
        } else {
            this.mainButtonLayout.setBackgroundResource(R.drawable.senategerman);
            this.secondButtonLayout.setBackgroundResource(R.drawable.senategerman);
            this.startText.setTextColor(getResources().getColor(R.color.shifttrade));
            this.endText.setTextColor(getResources().getColor(R.color.shifttrade));
        }
        // cursorPosition starts at -1, so the legends are rebuilt only after a real position has
        // been set.
        int position = this.cursorPosition;
        if (position > 0) {
            setCursorPosition(position);
        }
        applyChartTheme(this.mainChart, useBlackBackground);
        applyChartTheme(this.viceChart, useBlackBackground);
    }

    /**
     * Forwards the loading state to the host, which is cast to BeyondLocationActivity, so a host
     * of another type throws ClassCastException; a detached fragment only logs.
     */
    public void setActivityLoading(boolean loading) {
        if (getActivity() != null) {
            ((BeyondLocationActivity) getActivity()).onTradeStatusChanged(loading);
        } else {
            Logger.print(StringDecoder.decode("", ""));
        }
    }

    /**
     * Ignores data for another code or before mainChart is bound. With candles queued it hides the
     * charts until UiRefreshTask shows them again (4 is View.INVISIBLE; the secondary chart only
     * while the panel flag is on), turns off the root layout's intercept, gives the renderer the
     * items and both indicator helpers, and records loadTime for refreshRealtime's throttle.
     */
    public void onDataReady(int code, int count, IrishBalance mainBalance, IrishBalance subBalance) {
        if (this.mainChart != null && code == this.stockCode) {
            if (PlaybackQueue.getInstance().items.size() > 0) {
                this.hasData = true;
                this.mainChart.setVisibility(4);
                if (AppSettings.getInstance().isFlagEnabled()) {
                    this.viceChart.setVisibility(4);
                }
                BehindArise behindArise = this.rootLayout;
                if (behindArise != null) {
                    behindArise.setIntercept(false);
                }
                ListCallback callback = this.chartCallback;
                if (callback != null) {
                    callback.onListLoaded(PlaybackQueue.getInstance().items);
                    this.chartCallback.onItemRemoved(PlaybackQueue.getInstance().primaryHelper);
                    this.chartCallback.onItemAdded(PlaybackQueue.getInstance().secondaryHelper);
                    // loadTime is stamped only when a renderer exists; without one it keeps its
                    // earlier value.
                    this.chartCallback.onRangeChanged(this.stockCode, this.interval, this.adType.getInterval());
                    this.loadTime = System.currentTimeMillis();
                }
            }
            // Runs even when the queue is empty, so RefreshTask still clears requesting and
            // UiRefreshTask still ends the loading state.
            loadIndicatorsAsync(mainBalance, subBalance);
        }
    }

    /**
     * Applies the newest queued candle to the renderer, then redraws both charts, throttled by the
     * time since the last full load. The record step needs no load in flight, the matching code, a
     * non-empty queue and hasData set.
     */
    public void refreshRealtime(int code, int changePos) {
        if (!this.requesting && this.mainChart != null && this.stockCode == code
                && PlaybackQueue.getInstance().size > 0 && this.hasData) {
            MetricsRecord recv = new MetricsRecord();
            recv.label = "" + PlaybackQueue.getInstance().getLastItem().priceTime;
            recv.top = (float) PlaybackQueue.getInstance().getLastItem().lastPrice;
            recv.left = (float) PlaybackQueue.getInstance().getLastItem().openPrice;
            recv.right = (float) PlaybackQueue.getInstance().getLastItem().highPrice;
            recv.bottom = (float) PlaybackQueue.getInstance().getLastItem().lowPrice;
            recv.alpha = PlaybackQueue.getInstance().getLastItem().range;
            recv.timestamp = PlaybackQueue.getInstance().getLastItem().changePrice;
            ListCallback callback = this.chartCallback;
            if (callback != null) {
                // A positive changePos goes to onRecordSelected and zero to onRecordUpdated; a
                // negative value leaves the renderer untouched, but the redraw below still runs.
                if (changePos > 0) {
                    callback.onItemRemoved(PlaybackQueue.getInstance().primaryHelper);
                    this.chartCallback.onItemAdded(PlaybackQueue.getInstance().secondaryHelper);
                    this.chartCallback.onRecordSelected(recv);
                    // items.size() + 1 lies past the last candle; buildLegend clamps it, so the
                    // legends show each line's latest value.
                    setCursorPosition(PlaybackQueue.getInstance().items.size() + 1);
                } else if (changePos == 0) {
                    callback.onItemRemoved(PlaybackQueue.getInstance().primaryHelper);
                    this.chartCallback.onItemAdded(PlaybackQueue.getInstance().secondaryHelper);
                    this.chartCallback.onRecordUpdated(recv);
                    setCursorPosition(PlaybackQueue.getInstance().items.size() + 1);
                }
            }
        }
        // The timestamp and the redraw below run even when the record step above was skipped.
        this.updateTime = System.currentTimeMillis();
        Logger.i(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + Math.abs(this.updateTime - this.loadTime));
        // Redraw at once when enough time has passed since the load, otherwise wait out the gap first
        if (Math.abs(this.updateTime - this.loadTime) > this.minRefreshInterval) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StockChartFragment.this.mainChart.notifyDataChanged();
                    StockChartFragment.this.mainChart.invalidate();
                    StockChartFragment.this.viceChart.notifyDataChanged();
                    StockChartFragment.this.viceChart.invalidate();
                }
            });
        } else {
            // Sleeps for the elapsed gap itself: with loadTime 1000 and updateTime 1050 it waits
            // 50 ms, then posts the same redraw unless the fragment has detached. Any exception,
            // including an interruption, is swallowed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        StockChartFragment fragment = StockChartFragment.this;
                        Thread.sleep(Math.abs(fragment.updateTime - fragment.loadTime));
                        if (StockChartFragment.this.getActivity() == null) {
                            return;
                        }
                        StockChartFragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                StockChartFragment.this.mainChart.notifyDataChanged();
                                StockChartFragment.this.mainChart.invalidate();
                                StockChartFragment.this.viceChart.notifyDataChanged();
                                StockChartFragment.this.viceChart.invalidate();
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }).start();
        }
    }

    /**
     * Shows the divider and secondary panel (0 is View.VISIBLE) when the settings flag is on and
     * removes them from layout (8 is View.GONE) otherwise, then passes the same flag to the
     * renderer.
     */
    public final void updateSecondPanel() {
        if (AppSettings.getInstance().isFlagEnabled()) {
            this.dividerView.setVisibility(0);
            this.secondLayout.setVisibility(0);
        } else {
            this.secondLayout.setVisibility(8);
            this.dividerView.setVisibility(8);
        }
        ListCallback callback = this.chartCallback;
        if (callback != null) {
            callback.onLoadingChanged(AppSettings.getInstance().isFlagEnabled());
        }
    }

    /**
     * Sends the first-page order (last argument 0) for the current code, interval and type.
     * Nothing is sent while hidden, offline, while IdleMonitor.checkPrimary() is true or while a
     * load is in flight; adType falls back to the active settings type, and no order goes out if
     * it is still null.
     */
    public void loadKline() {
        // The prepare hook runs before every check, even when no order ends up being sent.
        onChartPrepare();
        if (!isHidden() && NetworkUtils.checkActivityNetwork() && !IdleMonitor.getInstance().checkPrimary()) {
            if (this.requesting) {
                return;
            }
            if (this.adType == null) {
                this.adType = AppSettings.getInstance().getActiveType();
            }
            TradeManager.getInstance().sent = false;
            if (this.adType != null && !TradeManager.getInstance().sent) {
                this.requesting = true;
                setActivityLoading(true);
                TradeManager.getInstance().sendOrder(this.stockCode, this.interval, this.adType.getInterval(), 0);
            }
        }
    }

    /**
     * Flips a display flag on the main chart and redraws it; no data is requested, and the
     * caller's method name and the new value are logged.
     */
    public void setMainMa(boolean isShowMa) {
        Logger.i(StringDecoder.decode("", ""), LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName()
                + StringDecoder.decode("", "") + isShowMa);
        this.mainChart.setHighPrice(isShowMa);
        this.mainChart.invalidate();
    }

    /**
     * Replaces both stored indicator sets in the shared queue with new empty instances.
     */
    public void resetIndicatorState() {
        PlaybackQueue.getInstance().stateLow = new IrishBalance();
        PlaybackQueue.getInstance().stateHigh = new IrishBalance();
    }

    /**
     * Same pattern as setMainMa with another main chart flag.
     */
    public void setMainBoll(boolean isBollOn) {
        Logger.i(StringDecoder.decode("", ""), LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName()
                + StringDecoder.decode("", "") + isBollOn);
        this.mainChart.setLossProfitPriceState(isBollOn);
        this.mainChart.invalidate();
    }

    public void setMainSar(boolean isSarOn) {
        Logger.i(StringDecoder.decode("", ""), LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName()
                + StringDecoder.decode("", "") + isSarOn);
        this.mainChart.setShowLastPrice(isSarOn);
        this.mainChart.invalidate();
    }

    public void setMainVol(boolean isVolOn) {
        Logger.i(StringDecoder.decode("", ""), LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName()
                + StringDecoder.decode("", "") + isVolOn);
        this.mainChart.setOpenPriceState(isVolOn);
        this.mainChart.invalidate();
    }

    /**
     * Anchors the arrow at the bottom right of its parent (rules 12 and 11 are ALIGN_PARENT_BOTTOM
     * and ALIGN_PARENT_RIGHT; -2 is WRAP_CONTENT) and lifts it above the chart's bottom offset by
     * ten times the density. The density is cut to an int before the multiply, so 2.75 gives 20
     * px. The arrow ends hidden until the main chart's onEnabled callback shows it.
     */
    public final void positionArrowView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(12);
        params.addRule(11);
        // getResources needs the fragment to be attached, so the right margin is set only then.
        if (isAdded()) {
            params.rightMargin = (int) getResources().getDimension(R.dimen.consequenceask);
        }
        params.bottomMargin = (int) this.mainChart.getViewPortHandler().offsetBottom()
                + (int) ScreenUtil.getInstance().getDensity(this.hostActivity) * 10;
        this.arrowView.setLayoutParams(params);
        this.arrowView.setVisibility(8);
    }

    /**
     * Takes the given indicator sets only when the stored set's name is missing or differs from
     * the current settings name (main) or url (secondary); the old set's parameter list is emptied
     * first. Button labels are refreshed either way.
     */
    public final void updateStockNames(IrishBalance mainBalance, IrishBalance subBalance) {
        if (PlaybackQueue.getInstance().stateLow.mName == null
                || !PlaybackQueue.getInstance().stateLow.mName.equals(AppSettings.getInstance().getName())) {
            PlaybackQueue.getInstance().stateLow.mParamList.clear();
            PlaybackQueue.getInstance().stateLow = mainBalance;
        }
        if (PlaybackQueue.getInstance().stateHigh.mName == null
                || !PlaybackQueue.getInstance().stateHigh.mName.equals(AppSettings.getInstance().getUrl())) {
            PlaybackQueue.getInstance().stateHigh.mParamList.clear();
            PlaybackQueue.getInstance().stateHigh = subBalance;
        }
        this.mainButton.setText(AppSettings.getInstance().getName());
        this.secondButton.setText(AppSettings.getInstance().getUrl());
    }

    /**
     * Forwards unchanged to applyLayoutWeights.
     */
    public void applyLineStyle(boolean z, float f, float f2) {
        applyLayoutWeights(z, f, f2);
    }

    /**
     * Splits the height by weight using 0-height params: weights 8 and 2 give the main area 80%
     * and the secondary area 20%. Each params object is shared by two views, and z is only logged.
     */
    public void applyLayoutWeights(boolean z, float f, float f2) {
        Logger.i(TAG, z + StringDecoder.decode("", "") + f + StringDecoder.decode("", "") + f2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, 0, f);
        this.mainChartLayout.setLayoutParams(layoutParams);
        this.secondTopView.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, 0, f2);
        this.viceChart.setLayoutParams(layoutParams2);
        this.secondBottomView.setLayoutParams(layoutParams2);
    }

    /**
     * Stores the type and reloads; loadKline still sends nothing while a load is in flight.
     */
    public void setStockInfo(AdType type) {
        this.adType = type;
        loadKline();
    }

    /**
     * Turns the cached order summary for the current code into order lines on the main chart. An
     * empty summary clears them with null and zeros. Otherwise each entry adds a three-field map,
     * and entries whose flag field is 1 feed buyPrice and sellPrice while the rest feed buyPrice5
     * and sellPrice5, skipping null, empty or marker values. The chart gets the last five maps
     * with the minimum of buyPrice, maximum of sellPrice, maximum of buyPrice5 and minimum of
     * sellPrice5, each 0 when its list is empty. Any exception is logged.
     */
    public void updateHighLowRange() {
        try {
            EstablishmentOccupy mOrdersCacheHistory = OrderCache.getInstance().getSummaryWithTotals(this.stockCode);
            if (mOrdersCacheHistory.length() == 0) {
                WearFair chart = this.mainChart;
                if (chart != null) {
                    chart.setOrderInfo(null, 0.0f, 0.0f, 0.0f, 0.0f);
                }
                return;
            }
            List<HashMap<String, String>> list = new ArrayList();
            List<Float> buyPrice = new ArrayList();
            List<Float> sellPrice = new ArrayList();
            List<Float> buyPrice5 = new ArrayList();
            List<Float> sellPrice5 = new ArrayList();
            for (int i = 0; i < mOrdersCacheHistory.length(); i++) {
                HashMap<String, String> hm = new HashMap();
                hm.put(StringDecoder.decode("", ""), mOrdersCacheHistory.getItem(i).getString(StringDecoder.decode("", "")));
                hm.put(StringDecoder.decode("", ""), mOrdersCacheHistory.getItem(i).getString(StringDecoder.decode("", "")));
                hm.put(StringDecoder.decode("", ""), mOrdersCacheHistory.getItem(i).getString(StringDecoder.decode("", "")));
                list.add(hm);
                if (mOrdersCacheHistory.getItem(i).getInt(StringDecoder.decode("", "")) == 1) {
                    if (!(mOrdersCacheHistory.getItem(i).getString(StringDecoder.decode("", "")) == null || mOrdersCacheHistory.getItem(i).getString(StringDecoder.decode("", "")).length() <= 0 || mOrdersCacheHistory.getItem(i).getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", "")))) {
                        buyPrice.add(Float.valueOf(NumberUtils.parseFloat(mOrdersCacheHistory.getItem(i).getString(StringDecoder.decode("", "")))));
                    }
                    if (!(mOrdersCacheHistory.getItem(i).getString(StringDecoder.decode("", "")) == null || mOrdersCacheHistory.getItem(i).getString(StringDecoder.decode("", "")).length() <= 0 || mOrdersCacheHistory.getItem(i).getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", "")))) {
                        sellPrice.add(Float.valueOf(NumberUtils.parseFloat(mOrdersCacheHistory.getItem(i).getString(StringDecoder.decode("", "")))));
                    }
                } else {
                    if (!(mOrdersCacheHistory.getItem(i).getString(StringDecoder.decode("", "")) == null || mOrdersCacheHistory.getItem(i).getString(StringDecoder.decode("", "")).length() <= 0 || mOrdersCacheHistory.getItem(i).getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", "")))) {
                        buyPrice5.add(Float.valueOf(NumberUtils.parseFloat(mOrdersCacheHistory.getItem(i).getString(StringDecoder.decode("", "")))));
                    }
                    if (!(mOrdersCacheHistory.getItem(i).getString(StringDecoder.decode("", "")) == null || mOrdersCacheHistory.getItem(i).getString(StringDecoder.decode("", "")).length() <= 0 || mOrdersCacheHistory.getItem(i).getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", "")))) {
                        sellPrice5.add(Float.valueOf(NumberUtils.parseFloat(mOrdersCacheHistory.getItem(i).getString(StringDecoder.decode("", "")))));
                    }
                }
            }
            if (list.size() == 0) {
                return;
            }
            // Keeps only the five newest maps, so 8 entries become entries 3 to 7; the price
            // extremes below still use every entry.
            if (list.size() > 5) {
                list = list.subList(list.size() - 5, list.size());
            }
            if (this.mainChart != null) {
                float floatValue;
                WearFair wearFair = this.mainChart;
                List list2 = list;
                if (buyPrice.size() == 0) {
                    floatValue = 0.0f;
                } else {
                    // A single value is taken directly; with more, buyPrice values 10.5 and 10.2
                    // give 10.2.
                    floatValue = buyPrice.size() > 1 ? ((Float) Collections.min(buyPrice)).floatValue() : ((Float) buyPrice.get(0)).floatValue();
                }
                float val1 = floatValue;
                if (sellPrice.size() == 0) {
                    floatValue = 0.0f;
                } else {
                    floatValue = sellPrice.size() > 1 ? ((Float) Collections.max(sellPrice)).floatValue() : ((Float) sellPrice.get(0)).floatValue();
                }
                float val2 = floatValue;
                if (buyPrice5.size() == 0) {
                    floatValue = 0.0f;
                } else {
                    floatValue = buyPrice5.size() > 1 ? ((Float) Collections.max(buyPrice5)).floatValue() : ((Float) buyPrice5.get(0)).floatValue();
                }
                float val3 = floatValue;
                if (sellPrice5.size() == 0) {
                    floatValue = 0.0f;
                } else {
                    floatValue = sellPrice5.size() > 1 ? ((Float) Collections.min(sellPrice5)).floatValue() : ((Float) sellPrice5.get(0)).floatValue();
                }
                wearFair.setOrderInfo(list2, val1, val2, val3, floatValue);
            }
        } catch (Exception e) {
            Logger.i(TAG, StringDecoder.decode("", "") + e.getMessage());
        }
    }

    /**
     * Applies a new decimal count: builds a formatter with it, passes it to the renderer, clears
     * highlights and rebuilds the legends at the newest position. Without a renderer nothing
     * changes, so decimalPlaces keeps the old count and a later call tries again.
     */
    public void switchPeriod(int decimal) {
        if (decimal != this.decimalPlaces && this.chartCallback != null) {
            this.numberFormatter = new NumberFormatter(0, decimal);
            this.chartCallback.onFormatterReady(this.numberFormatter);
            this.decimalPlaces = decimal;
            this.chartCallback.onTabSelected(decimal);
            clearCharts();
            setCursorPosition(PlaybackQueue.getInstance().items.size() + 1);
        }
    }

    /**
     * Clears the renderer only when the main chart is bound. initView calls it before creating its
     * ChartRenderer, so there it acts on a renderer from an earlier pass, if one exists.
     */
    public void resetRenderer() {
        if (this.mainChart != null) {
            ListCallback callback = this.chartCallback;
            if (callback != null) {
                callback.onClear();
            }
        }
    }

    /**
     * Like resetRenderer, but logs the caller and does not check the main chart.
     */
    public void resetRendererLogged() {
        Logger.i(StringDecoder.decode("", ""), LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName());
        ListCallback callback = this.chartCallback;
        if (callback != null) {
            callback.onClear();
        }
    }

    /**
     * In primary mode builds a new indicator picker on each call: picking an item stores its
     * position in indicatorIndex, and confirming requests fresh indicator data for the current
     * code. Otherwise the gate activity is started instead.
     */
    public final void showSettingsDialog() {
        Logger.i(StringDecoder.decode("", ""), LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName());
        if (AppSettings.getInstance().isPrimary()) {
            OptionPickerDialog indicatorPicker = new OptionPickerDialog(getActivity(), new ItemActionListener() {
                @Override
                public void onItemAction(int pos, LapWorried tickData) {
                    StockChartFragment.this.indicatorIndex = pos;
                }
            });
            indicatorPicker.setOnSelectedListener(new SelectionCallback() {
                @Override
                public void onSelected(LoadingDialog dialog) {
                    RequestManager2.getInstance().refreshIndicator(StockChartFragment.this.stockCode);
                }
            });
            if (!indicatorPicker.isShowing()) {
                indicatorPicker.show();
            } else {
                indicatorPicker.dismiss();
            }
        } else {
            ActivityManager.startGateStandardActivity(getActivity());
        }
    }

    /**
     * Both legend buttons lead to the same picker; main and secondary are not told apart here.
     */
    public void openMainSettings() {
        Logger.i(StringDecoder.decode("", ""), LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName());
        showSettingsDialog();
    }

    public void openSecondSettings() {
        Logger.i(StringDecoder.decode("", ""), LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName());
        showSettingsDialog();
    }

    /**
     * Drops highlights and animates both charts back to their latest data; nothing happens until
     * both charts are bound.
     */
    public void resetChartZoom() {
        Logger.i(StringDecoder.decode("", ""), LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName());
        if (this.mainChart != null && this.viceChart != null) {
            clearCharts();
            this.mainChart.animateToLatest();
            this.mainChart.invalidate();
            this.viceChart.animateToLatest();
            this.viceChart.invalidate();
        }
    }

    /**
     * Binds views and click handlers, creates the ChartRenderer for both charts, wires the chart
     * callbacks, then sets the secondary panel and the height split. initData relies on the
     * buttons and renderer set here.
     */
    @Override
    public void initView() {
        this.rootLayout = (BehindArise) this.rootView.findViewById(R.id.main_rl);
        this.mainChart = (WearFair) this.rootView.findViewById(R.id.kchart_view);
        this.mainChartLayout = (RelativeLayout) this.rootView.findViewById(R.id.rl_kchart_view);
        this.secondBottomView = this.rootView.findViewById(R.id.view_second_bottom);
        this.secondTopView = this.rootView.findViewById(R.id.view_second_top);
        this.viceChart = (WearFair) this.rootView.findViewById(R.id.vice_chart_view);
        this.dividerView = this.rootView.findViewById(R.id.view_divider);
        this.mainLayout = (LinearLayout) this.rootView.findViewById(R.id.main_layout);
        this.secondLayout = (LinearLayout) this.rootView.findViewById(R.id.second_layout);
        this.mainButton = (AssociationValue) this.rootView.findViewById(R.id.main_btn);
        this.secondButton = (AssociationValue) this.rootView.findViewById(R.id.second_btn);
        this.mainTitle = (TextView) this.rootView.findViewById(R.id.main_title);
        this.secondTitle = (TextView) this.rootView.findViewById(R.id.second_title);
        this.arrowView = (ImageView) this.rootView.findViewById(R.id.arrow_view);
        this.startText = (TextView) this.rootView.findViewById(R.id.start_tv);
        this.endText = (TextView) this.rootView.findViewById(R.id.end_tv);
        this.mainSetButton = (OwnDistinguish) this.rootView.findViewById(R.id.main_set_btn);
        this.secondSetButton = (OwnDistinguish) this.rootView.findViewById(R.id.second_set_btn);
        this.mainButtonLayout = (RelativeLayout) this.rootView.findViewById(R.id.main_btn_layout);
        this.secondButtonLayout = (RelativeLayout) this.rootView.findViewById(R.id.second_btn_layout);
        this.mainSetButton.setOnClickListener(this);
        this.secondSetButton.setOnClickListener(this);
        this.mainButtonLayout.setOnClickListener(this);
        this.secondButtonLayout.setOnClickListener(this);
        this.arrowView.setOnClickListener(this);
        // The prepare hook and the renderer clear run before chartCallback is replaced.
        onChartPrepare();
        resetRenderer();
        this.chartCallback = new ChartRenderer(this.mainChart, this.viceChart, getActivity());
        ScreenUtil.getInstance().init(getActivity());
        ScreenUtil.getInstance().dpToPx(50.0f, getActivity());
        // Secondary chart callbacks; only stop, touch and highlight events do anything.
        this.viceChart.setOnChartStateListenner(new PlaybackListener() {
            @Override
            public void onStop() {
                // Cycle to the next sub indicator and request its data
                StockChartFragment fragment = StockChartFragment.this;
                // Wraps around the catalog: with 5 items, index 4 becomes 0. The new item is saved
                // as the settings url before the request, which is the name updateStockNames later
                // compares against.
                fragment.indicatorIndex = (fragment.indicatorIndex + 1) % AppStringCatalog.getInstance().getItems().length;
                AppSettings.getInstance().setUrl(AppStringCatalog.getInstance().getItem(StockChartFragment.this.indicatorIndex));
                AppSettings.getInstance().saveUrl();
                RequestManager2.getInstance().refreshIndicator(StockChartFragment.this.stockCode);
            }

            @Override
            public void onEvent(String start, String end) {
            }

            @Override
            public void onIndex(int position) {
            }

            @Override
            public void onClear() {
            }

            @Override
            public void onFlag(boolean isLongPressed) {
            }

            @Override
            public void onTouch(MotionEvent event) {
                // Action 1 is MotionEvent.ACTION_UP, so this shared static flag stays true while a
                // finger is down and turns false on lift; both charts write it.
                WearFair.highlightActive = event.getAction() != 1;
            }

            @Override
            public void onGain(double x, GainFor axis) {
            }

            @Override
            public void onItems(Highlight[] h) {
                // Mirrors the secondary chart's highlight onto the main chart.
                StockChartFragment.this.mainChart.setHighlights(h);
            }

            @Override
            public void onEnabled(boolean isEnabled) {
            }

            @Override
            public void onProgress(int count) {
            }

            @Override
            public void onRange(int start, int end) {
            }
        });
        // Main chart callbacks drive the range labels, the time view, highlight mirroring, the
        // arrow and requests for more candles.
        this.mainChart.setOnChartStateListenner(new PlaybackListener() {
            @Override
            public void onEvent(String start, String end) {
                // Only the start string's length decides: over 10 characters, both labels drop
                // their first five, so a 16-character start keeps its last 11. end must then have
                // at least five characters or substring throws.
                if (start.length() > 10) {
                    StockChartFragment.this.startText.setText(start.substring(5));
                    StockChartFragment.this.endText.setText(end.substring(5));
                } else {
                    StockChartFragment.this.startText.setText(start);
                    StockChartFragment.this.endText.setText(end);
                }
            }

            @Override
            public void onClear() {
                // On highlight clear, ends the long-press state and restores the time view to the
                // cached tick data for the current code; without a time view nothing happens.
                TimeAlmost almost = StockChartFragment.this.timeView;
                if (almost != null) {
                    almost.longPressed = false;
                    LapWorried tickData = OrderCache.getInstance().getById(StockChartFragment.this.stockCode);
                    if (tickData != null) {
                        StockChartFragment.this.timeView.setTickData(tickData);
                    }
                }
            }

            @Override
            public void onFlag(boolean isLongPressed) {
                TimeAlmost almost = StockChartFragment.this.timeView;
                if (almost != null) {
                    almost.longPressed = isLongPressed;
                }
            }

            @Override
            public void onGain(double x, GainFor axis) {
                StockChartFragment fragment = StockChartFragment.this;
                TimeAlmost almost = fragment.timeView;
                if (almost != null) {
                    // Cursor values go to the time view with the current formatter, which stays
                    // null until initData, setCodeAndInterval or switchPeriod builds one.
                    almost.setCursorData(x, axis, fragment.numberFormatter);
                }
            }

            @Override
            public void onItems(Highlight[] h) {
                // Highlights are mirrored to the secondary chart only while its panel is enabled.
                if (StockChartFragment.this.viceChart != null && AppSettings.getInstance().isFlagEnabled()) {
                    StockChartFragment.this.viceChart.setHighlights(h);
                }
            }

            @Override
            public void onEnabled(boolean isEnabled) {
                // 0 is View.VISIBLE and 8 is View.GONE.
                if (isEnabled) {
                    StockChartFragment.this.arrowView.setVisibility(0);
                } else {
                    StockChartFragment.this.arrowView.setVisibility(8);
                }
            }

            @Override
            public void onProgress(int count) {
                // Requests another page when the chart asks for more, unless a load is in flight,
                // the network is down, the queue has no first item or an order is already marked
                // sent. It passes the first queued item's priceTime where loadKline passes 0, and
                // adType must already be set.
                if (!StockChartFragment.this.requesting && NetworkUtils.checkActivityNetwork()) {
                    GainFor mData = PlaybackQueue.getInstance().getItem(0);
                    if (mData != null && !TradeManager.getInstance().sent) {
                        StockChartFragment.this.onChartPrepare();
                        StockChartFragment fragment = StockChartFragment.this;
                        fragment.requesting = true;
                        fragment.setActivityLoading(true);
                        StockChartFragment.this.mainChart.setLoading(true);
                        TradeManager manager = TradeManager.getInstance();
                        StockChartFragment current = StockChartFragment.this;
                        manager.sendOrder(current.stockCode, current.interval, current.adType.getInterval(), mData.priceTime);
                    }
                }
            }

            @Override
            public void onIndex(int position) {
                StockChartFragment.this.setCursorPosition(position);
            }

            @Override
            public void onTouch(MotionEvent event) {
                WearFair.highlightActive = event.getAction() != 1;
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onRange(int start, int end) {
            }
        });
        // Cached tick data for the current code, read by initData for the decimal count and by
        // UiRefreshTask.
        this.tickData = OrderCache.getInstance().getById(this.stockCode);
        updateSecondPanel();
        // A config flag picks an 8:2 split instead of the default 6:4 between main and secondary
        // areas.
        if (GTConfig.instance().getBool(StringDecoder.decode("", ""), false)) {
            applyLayoutWeights(false, 8.0f, 2.0f);
        } else {
            applyLayoutWeights(false, 6.0f, 4.0f);
        }
        this.skipReload = false;
    }

    /**
     * Remembers the position and rebuilds both legends; an exception from either is printed and
     * not passed on, so the caller keeps running. Callers pass items.size() + 1 to show the newest
     * values.
     */
    public void setCursorPosition(int entry) {
        this.cursorPosition = entry;
        try {
            buildLegend(entry, true);
            buildLegend(entry, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads settings into the fragment, builds the formatter from tick data, then either shows
     * data already queued or requests it, and applies the loaded theme.
     */
    @Override
    public void initData() {
        this.adType = AppSettings.getInstance().getActiveType();
        // buildLegend clears and fills this cache, so legends can be built only after this line.
        this.dataCache = new DataCache();
        LapWorried worried = this.tickData;
        if (worried != null && this.chartCallback != null) {
            // The decimal count comes from a tick data field; without tick data or a renderer the
            // formatter stays unset.
            this.numberFormatter = new NumberFormatter(0, worried.getInt(StringDecoder.decode("", "")));
            this.chartCallback.onFormatterReady(this.numberFormatter);
            this.decimalPlaces = this.numberFormatter.decimalPlaces;
        }
        // Indicator cycling starts from the catalog position of the stored secondary name.
        this.indicatorIndex = AppStringCatalog.getInstance().indexOf(AppSettings.getInstance().getUrl());
        this.mainButton.setText(AppSettings.getInstance().getName());
        this.secondButton.setText(AppSettings.getInstance().getUrl());
        // Candles queued by an earlier load are reused through onDataReady with the stored
        // indicator sets instead of sending a new order.
        if (PlaybackQueue.getInstance().hasItems()) {
            onDataReady(this.stockCode, 0, PlaybackQueue.getInstance().stateLow, PlaybackQueue.getInstance().stateHigh);
        } else {
            loadKline();
        }
        applyThemeBackground(AppStringCatalog.loaded);
    }

    /**
     * Builds one legend into the shared dataCache: first the indicator's parameter values joined
     * by a separator, then one coloured label per line with its value at index. The built text is
     * set on the UI thread into mainTitle for the main chart or secondTitle otherwise.
     */
    public final void buildLegend(int index, final boolean isMainChart) {
        this.dataCache.clear();
        if (PlaybackQueue.getInstance().hasItems()) {
            IrishBalance indicatorBalance;
            SingleOnly helper;
            if (isMainChart) {
                indicatorBalance = PlaybackQueue.getInstance().stateLow;
                helper = PlaybackQueue.getInstance().primaryHelper;
            } else {
                indicatorBalance = PlaybackQueue.getInstance().stateHigh;
                helper = PlaybackQueue.getInstance().secondaryHelper;
            }
            int index2 = 0;
            // The parameter summary is added only for a set with at least one parameter, and no
            // separator follows the last value.
            if (indicatorBalance != null && indicatorBalance.mParamNum > 0) {
                String legendText = StringDecoder.decode("", "");
                for (int i = 0; i < indicatorBalance.mParamNum; i++) {
                    HostCounselor param = indicatorBalance.mParamList.get(i);
                    if (i != indicatorBalance.mParamNum - 1) {
                        legendText = legendText + NumberUtils.formatValue(param.mDefaultVal) + StringDecoder.decode("", "");
                    } else {
                        legendText = legendText + NumberUtils.formatValue(param.mDefaultVal);
                    }
                }
                String paramText = legendText + StringDecoder.decode("", "");
                FragmentActivity activity = getActivity();
                if (activity instanceof BeyondLocationActivity ? ((BeyondLocationActivity) activity).isDarkTheme() : false) {
                    this.dataCache.append(paramText, -7893860);
                } else {
                    this.dataCache.append(paramText, -7893860);
                }
            }
            if (helper != null && helper.mLineList.size() > 0) {
                ArrayList lineList = helper.mLineList;
                for (PersonalityOperation line : (ArrayList<PersonalityOperation>) lineList) {
                    String strLine = "";
                    if (index2 < lineList.size()) {
                        String label;
                        // A lone line equal to the marker string is labelled with the helper's
                        // name; any other line uses its own name.
                        if (StringDecoder.decode("", "").equals(lineList.get(index2)) && lineList.size() == 1) {
                            label = helper.mName.toUpperCase() + StringDecoder.decode("", "");
                        } else {
                            label = ((PersonalityOperation) lineList.get(index2)).mName.toUpperCase()
                                    + StringDecoder.decode("", "");
                        }
                        List lineData = line.mLineData.mLines;
                        if (lineData != null && lineData.size() > 0) {
                            // Maps the queue position onto this line's data, aligned to the
                            // queue's end. With 100 items, 80 values and index 101, i2 is 101 - 20
                            // = 81, clamped to 79, the last value; index 10 gives -10 and shows 0.
                            int i2 = index - (PlaybackQueue.getInstance().items.size() - lineData.size());
                            if (i2 > lineData.size() - 1) {
                                i2 = lineData.size() - 1;
                            }
                            Double num;
                            if (i2 < 0) {
                                num = 0.0;
                            } else {
                                num = (Double) lineData.get(i2);
                            }
                            // Values of magnitude 1e8 or more are shown as 0.
                            if (num >= 1.0E8d || num <= -1.0E8d) {
                                num = 0.0;
                            }
                            label = label + this.numberFormatter.format(num);
                        }
                        // Two spaces separate the line entries in the legend.
                        strLine = label + "  ";
                    }
                    this.dataCache.append(strLine, line.mColor);
                    index2++;
                }
            }
        }
        // The title is set on the UI thread; a detached fragment gets no update.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isMainChart) {
                        StockChartFragment fragment = StockChartFragment.this;
                        fragment.mainTitle.setText(fragment.dataCache.build());
                    } else {
                        StockChartFragment fragment = StockChartFragment.this;
                        fragment.secondTitle.setText(fragment.dataCache.build());
                    }
                }
            });
        }
    }

    /**
     * Subscribes six event bus streams, each observed on the main scheduler and handed to
     * addCallback. Each handler catches its own exceptions and only prints them.
     */
    @Override
    public void initListener() {
        // Load result: with candle data present, the queue is emptied first when uiAppend is 0,
        // the new items go in front and TradeManager recomputes indicators. A nonzero result code
        // then resets or updates for that code, with a full reset when nShNum and uiAppend are
        // both 0 or the code is 1059; a zero code passes data with matching code and active
        // interval to onDataReady.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) {
                if (bundle == null) {
                    return;
                }
                try {
                    StockChartFragment.this.skipReload = false;
                    AttorneyEveryone mIndsInfo = (AttorneyEveryone) bundle.getSerializable(StringDecoder.decode("", ""));
                    IrishBalance mMainIndicator = (IrishBalance) bundle.getSerializable(StringDecoder.decode("", ""));
                    IrishBalance mSubIndicator = (IrishBalance) bundle.getSerializable(StringDecoder.decode("", ""));
                    ArrayList list = (ArrayList) bundle.getSerializable(StringDecoder.decode("", ""));
                    BoyfriendSlide mKLineData = (BoyfriendSlide) bundle.getSerializable(StringDecoder.decode("", ""));
                    if (mKLineData != null) {
                        if (mIndsInfo.uiAppend == 0) {
                            PlaybackQueue.getInstance().reset();
                        }
                        PlaybackQueue.getInstance().initHelpers();
                        PlaybackQueue.getInstance().addItemsFirst(list);
                        Logger.print(StringDecoder.decode("", "") + PlaybackQueue.getInstance().size);
                        TradeManager.getInstance().updateIndicators(mKLineData);
                        Logger.print(StringDecoder.decode("", "")
                                + PlaybackQueue.getInstance().primaryHelper.mName + StringDecoder.decode("", "")
                                + PlaybackQueue.getInstance().primaryHelper.mLineList.size());
                    }
                    if (bundle.getInt(StringDecoder.decode("", "")) != 0) {
                        if (mIndsInfo.nShNum == 0 && mIndsInfo.uiAppend == 0) {
                            StockChartFragment.this.resetToCode(bundle.getInt(StringDecoder.decode("", "")));
                        } else if (bundle.getInt(StringDecoder.decode("", "")) == 1059) {
                            StockChartFragment.this.resetToCode(bundle.getInt(StringDecoder.decode("", "")));
                        } else {
                            StockChartFragment.this.handleCodeChange(bundle.getInt(StringDecoder.decode("", "")));
                        }
                    } else if (mIndsInfo != null && mIndsInfo.uiCodeID == StockChartFragment.this.stockCode
                            && mIndsInfo.uiInterval == AppSettings.getInstance().getActiveType().getInterval()) {
                        StockChartFragment.this.onDataReady(mIndsInfo.uiCodeID, PlaybackQueue.getInstance().size, mMainIndicator, mSubIndicator);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        // Indicator change: rebuilds the helpers and indicator data from the bundle, then
        // refreshes legends and charts through onIndicatorsUpdated.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) {
                if (bundle != null) {
                    try {
                        BoyfriendSlide mKLineData = (BoyfriendSlide) bundle.getSerializable(StringDecoder.decode("", ""));
                        PlaybackQueue.getInstance().initHelpers();
                        TradeManager.getInstance().updateIndicators(mKLineData);
                        StockChartFragment.this.onIndicatorsUpdated((IrishBalance) bundle.getSerializable(StringDecoder.decode("", "")),
                                (IrishBalance) bundle.getSerializable(StringDecoder.decode("", "")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
        // Live tick for this code: TradeManager merges it into the queue and returns changePos
        // even while the fragment is hidden, but the charts refresh only while visible and either
        // resumed or alwaysUpdate is set. Ticks for other codes are dropped before handleGain.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) {
                try {
                    if (bundle != null && bundle.getInt(StringDecoder.decode("", "")) == StockChartFragment.this.stockCode) {
                        GainFor gain = (GainFor) bundle.getSerializable(StringDecoder.decode("", ""));
                        int changePos = TradeManager.getInstance().handleGain(gain,
                                (BoyfriendSlide) bundle.getSerializable(StringDecoder.decode("", "")));
                        StockChartFragment fragment = StockChartFragment.this;
                        if ((fragment.alwaysUpdate || fragment.isResumed()) && StockChartFragment.this.isVisible()) {
                            StockChartFragment current = StockChartFragment.this;
                            current.refreshRealtime(current.stockCode, changePos);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        // Indicator selection: -1 keeps the current indicatorIndex, any other value replaces it,
        // and fresh indicator data is requested either way.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Integer.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                try {
                    if (integer.intValue() != -1) {
                        StockChartFragment.this.indicatorIndex = integer;
                    }
                    RequestManager2.getInstance().refreshIndicator(StockChartFragment.this.stockCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        // Both order streams rebuild the chart's order lines through updateHighLowRange.
        addCallback(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Bundle.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) {
                try {
                    Logger.i(StockChartFragment.TAG, StringDecoder.decode("", ""));
                    StockChartFragment.this.updateHighLowRange();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        addCallback(EventBus.getInstance().observeSticky(StringDecoder.decode("", ""), Bundle.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) {
                try {
                    StockChartFragment.this.updateHighLowRange();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Set buttons open the detail screen for the main or secondary indicator name, the button
     * layouts open the picker and the arrow resets zoom.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.main_set_btn) {
            openMainStockDetail();
        } else if (view.getId() == R.id.second_set_btn) {
            openSecondStockDetail();
        } else if (view.getId() == R.id.main_btn_layout) {
            openMainSettings();
        } else if (view.getId() == R.id.second_btn_layout) {
            openSecondSettings();
        } else if (view.getId() == R.id.arrow_view) {
            resetChartZoom();
        }
    }

    /**
     * Highlights are cleared on every hide or show; showing reloads with the active type unless
     * skipReload is set.
     */
    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        clearCharts();
        if (!isHidden && !this.skipReload) {
            setStockInfo(AppSettings.getInstance().getActiveType());
        }
    }

    /**
     * Reads code and interval from the new arguments, defaulting to 0 and 2; nothing is loaded
     * here.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        this.stockCode = getArguments().getInt(StringDecoder.decode("", ""), 0);
        this.interval = getArguments().getInt(StringDecoder.decode("", ""), 2);
    }

    /**
     * Switches to another code and interval: empties the shared queue and helpers, then, once
     * views are bound, refreshes the formatter and loads unless hidden. Before initView the early
     * return leaves loading to initData.
     */
    public void setCodeAndInterval(int code, int kline) {
        this.stockCode = code;
        this.interval = kline;
        this.tickData = OrderCache.getInstance().getById(code);
        PlaybackQueue.getInstance().reset();
        PlaybackQueue.getInstance().initHelpers();
        if (this.mainButton == null) {
            return;
        }
        LapWorried worried = this.tickData;
        if (worried != null && this.chartCallback != null) {
            this.numberFormatter = new NumberFormatter(0, worried.getInt(StringDecoder.decode("", "")));
            this.chartCallback.onFormatterReady(this.numberFormatter);
            this.decimalPlaces = this.numberFormatter.decimalPlaces;
        }
        if (!isHidden()) {
            loadKline();
        }
    }

    /**
     * Refreshes panel visibility, stored indicator sets and legends, then pushes both helpers to
     * the renderer and redraws. The renderer step is skipped while a load is in flight or before
     * both charts and helpers exist, and requesting is set only for its duration.
     */
    public void onIndicatorsUpdated(IrishBalance legendLow, IrishBalance legendHigh) {
        updateSecondPanel();
        updateStockNames(legendLow, legendHigh);
        setCursorPosition(PlaybackQueue.getInstance().items.size() + 1);
        if (!this.requesting && this.viceChart != null && this.mainChart != null && PlaybackQueue.getInstance().primaryHelper != null && PlaybackQueue.getInstance().secondaryHelper != null) {
            this.requesting = true;
            this.chartCallback.onItemRemoved(PlaybackQueue.getInstance().primaryHelper);
            this.chartCallback.onItemAdded(PlaybackQueue.getInstance().secondaryHelper);
            this.chartCallback.onRefresh();
            this.mainChart.invalidate();
            this.viceChart.invalidate();
            this.requesting = false;
        }
    }

    /**
     * Passing null clears any highlight on both charts.
     */
    public final void clearCharts() {
        this.mainChart.highlightValues(null);
        this.viceChart.highlightValues(null);
    }

    /**
     * A new thread per call runs RefreshTask, which waits and then posts UiRefreshTask.
     */
    public final void loadIndicatorsAsync(IrishBalance mainBalance, IrishBalance subBalance) {
        new Thread(new RefreshTask(this, mainBalance, subBalance)).start();
    }

    /**
     * Static entry points through which UiRefreshTask reaches updateStockNames and
     * positionArrowView.
     */
    public static void applyStockNames(StockChartFragment fragment, IrishBalance mainBalance, IrishBalance subBalance) {
        fragment.updateStockNames(mainBalance, subBalance);
    }

    public static void positionArrow(StockChartFragment fragment) {
        fragment.positionArrowView();
    }

    /**
     * Optional time view; each callback that uses it checks for null first.
     */
    public void setTimeView(TimeAlmost timeView) {
        this.timeView = timeView;
    }

    /**
     * Opens the detail activity for the main indicator name; openSecondStockDetail does the same
     * with the secondary name.
     */
    public void openMainStockDetail() {
        ActivityManager.startSymptomCertainlyActivity(getActivity(), AppSettings.getInstance().getName());
    }

    public void openSecondStockDetail() {
        ActivityManager.startSymptomCertainlyActivity(getActivity(), AppSettings.getInstance().getUrl());
    }

    @Override
    public int getLayoutId() {
        return R.layout.yourresponsible;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Empty hook called after resets and by RefreshTask; it does nothing in this class.
     */
    public void onChartReset() {
    }

    /**
     * Empty hook called before loads and in initView; it does nothing in this class.
     */
    public void onChartPrepare() {
    }
}
