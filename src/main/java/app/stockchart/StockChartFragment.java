/*
 * Shows one symbol's K-line data as a main chart with a linked sub chart, plus legends, a time
 * axis cursor, start and end labels and order reference lines. loadData (or onProgress for older
 * history) sends a request through TradeManager; responses arrive as Bundles on the EventBus
 * subscriptions made in initListener, which fill the shared PlaybackQueue singleton and call
 * onDataLoaded, which feeds chartAdapter and then reveals the chart through delayedRefresh. Live
 * ticks go through TradeManager.handleGain and onTickUpdate, which append or update the newest
 * record. The loading flag, TradeManager's sent flag and PlaybackQueue are shared between these
 * paths. setArguments must set symbolId before initView, and initData must create legend before
 * any legend update runs.
 */
package app.stockchart;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.trade.activity.BaseTradeActivity;

import renderer.ChartRenderer;

import chart.axis.AnimationEasing;

import app.chart.axis.ChartAxisBase;

import app.fragment.base.BaseFragment;

import event.bus.EventBus;

import callbacks.PlaybackListener;

import drawing.strip.type.united.GainFor;

import app.text2.AppStringCatalog;

import ui.chart.base.view.BaseChartView;
import explanation.of.lovely.massive.WearFair;
import explanation.basically.rely.photo.AttorneyEveryone;

import com.base.common.ConfigUtil;

import callback2.ThrowingConsumer;

import app.ui2.NumberFormatter;

import highlight.Highlight;

import hyh.ph.bn.R;

import session.idle.IdleMonitor;

import dress.dangerous.secret.SingleOnly;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import anyway.itself.BoyfriendSlide;

import model.DataCache;

import service.prison.count.club.PersonalityOperation;

import app.listener.ListCallback;

import logging.Logger;

import app.metrics.MetricsRecord;

import app.network.NetworkUtils;

import app.util.number.NumberUtils;

import app.core.OrderCache;

import gene.oven.shelf.IrishBalance;
import gene.oven.am.HostCounselor;

import ad.AdType;

import round.establishment.loose.safe.EstablishmentOccupy;

import app.queue.PlaybackQueue;

import cookie.self.association.remaining.LapWorried;

import request.RequestManager2;

import app.scheduler.MainScheduler;

import app.common2.ScreenUtil;

import app.settings.AppSettings;

import text.StringDecoder;

import theme.ThemeColors;

import supposed.relate.collect.protein.TimeAlmost;

import app.trade2.TradeManager;

import establishment.vs.voter.theater.BehindArise;

/**
 * 主图加子图
 */

public class StockChartFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tag passed to Logger by updateSummaryChart and the sticky summary listener; it is also
     * embedded in logPrefix.
     */
    public static String logTag = StringDecoder.decode("", "");
    /**
     * Built once at class load from logTag wrapped in two decoded parts; onArrowClick prefixes its
     * log line with it.
     */
    public static String logPrefix = StringDecoder.decode("", "") + logTag + StringDecoder.decode("", "");
    /**
     * Touch interception is switched on again by clearLoading and switched off by onDataLoaded
     * once data has arrived.
     */
    public BehindArise interceptLayout;
    //主图
    public WearFair klineChart;
    public RelativeLayout klineContainer;
    //附图
    public WearFair viceChart;
    /**
     * Created in initData and cleared at the start of every updateLegend call, so the main and sub
     * legend passes reuse the same buffer one after the other.
     */
    public DataCache legend;
    /**
     * Jump-to-latest button: layoutArrowView positions it and hides it, onEnabled on the main
     * chart toggles it, and delayedRefresh shows it when PlaybackQueue.version is 1.
     */
    public ImageView arrowView;
    // 是否正在加载
    public boolean loading = false;
    /**
     * startText and endText receive the visible range labels from the main chart's onEvent
     * callback.
     */
    public TextView startText;
    public TextView endText;
    /**
     * Injected from outside through setTimeAxisView and may stay null, so every use in this class
     * checks it first.
     */
    public TimeAlmost timeAxisView;
    /**
     * A ChartRenderer over both charts, created in initView; every data and indicator push goes
     * through it.
     */
    public ListCallback chartAdapter;
    public TextView titleText;
    public LinearLayout mainLayout;
    /**
     * Its getInterval() is the third argument of every sendOrder call; loadData fills it lazily
     * from AppSettings when still null.
     */
    public AdType currentPeriod;
    /**
     * Second argument of sendOrder; read from the arguments Bundle with a default of 2, or set by
     * setSymbolAndInterval.
     */
    public int interval;
    /**
     * Cached record for symbolId from OrderCache; one of its int fields supplies the decimal
     * places used for formatter and for the chart.
     */
    public LapWorried tickData;
    /**
     * NumberFormatter with the current decimal places, used for legend values and for the time
     * axis cursor.
     */
    public NumberFormatter formatter;
    /**
     * Position in AppStringCatalog's bean names; the sub chart's onStop advances it and an Integer
     * event can overwrite it.
     */
    public int periodIndex = 0;
    /**
     * Last precision applied through setDisplayIndex or initialisation, so an unchanged precision
     * causes no rebuild.
     */
    public int lastIndex = 0;
    /**
     * onTickUpdate applies live ticks only while this is true; onPeriodSelected and onDataLoaded
     * decide its value.
     */
    public boolean dataReady = false;
    /**
     * Timestamps in milliseconds: lastRequestTime is stamped when onDataLoaded hands data to the
     * adapter, lastRenderTime on each tick; their gap is compared with delayThreshold to decide
     * whether a redraw waits.
     */
    public long lastRequestTime = 0;
    public long lastRenderTime = 0;
    public long delayThreshold = 100;
    /**
     * Index last passed to updatePendingLegend; -1 means no legend has been built yet, and
     * refreshChart only re-applies it when it is above 0.
     */
    public int pendingCount = -1;

    /**
     * Together with isResumed() this lets tick events through to onTickUpdate, provided the
     * fragment is also visible.
     */
    public boolean visibleFlag5 = false;

    /**
     * When true, showing the fragment again does not reload data; initView and each incoming data
     * Bundle set it back to false.
     */
    public boolean pendingRefresh = false;

    /**
     * Restores touch interception, empties the main chart and clears the loading guard so a new
     * request can start, then runs the onDataReset hook.
     */
    public void clearLoading() {
        interceptLayout.setIntercept(true);
        klineChart.clearChart();
        loading = false;
        onDataReset();
    }

    /**
     * Blanks the title and hides the arrow before handing the code to onPeriodSelected;
     * clearLoading runs last so the chart is emptied whichever branch onPeriodSelected took.
     */
    public void clearAndSelect(int i) {
        titleText.setText("");
        arrowView.setVisibility(View.INVISIBLE);

        onPeriodSelected(i);
        clearLoading();
    }

    /**
     * Applies theme colours to whichever axes the chart has, skipping null ones; only the right
     * axis also gets a label colour. postInvalidate lets this be called from threads other than
     * the UI thread.
     */
    public final void applyChartColors(WearFair chart, boolean isSwich) {
        ChartAxisBase leftAxis = chart.getAxisLeft();
        AnimationEasing rightAxis = chart.getAxisRight();
        ChartAxisBase xAxis = chart.getXAxis();
        if (rightAxis != null) {
            rightAxis.setGridColor(getResources().getColor(R.color.color_line));
            rightAxis.setLabelColor(getResources().getColor(R.color.color_text));
        }

        if (leftAxis != null) {
            leftAxis.setGridColor(getResources().getColor(R.color.color_line));
        }

        if (xAxis != null) {
            xAxis.setGridColor(getResources().getColor(R.color.color_line));
        }

        chart.setBorderColor(ThemeColors.getInstance().borderColor);
        chart.postInvalidate();
    }


    /**
     * Compares the response code, as a string, with a decoded value. On a match it marks
     * TradeManager as sent, keeps live ticks enabled, hides the progress indicator and shows a
     * config-driven message; otherwise dataReady goes false and onTickUpdate stops applying ticks.
     */
    public void onPeriodSelected(int timeSelected) {
        loading = false;
        //获取配置文件
        ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", ""));
        if (StringDecoder.decode("", "").equals("" + timeSelected)) {
            // With sent true, the main chart's onProgress no longer requests older history;
            // loadData sets sent back to false itself before its own check.
            TradeManager.getInstance().sent = true;
            dataReady = true;
            setProgressVisible(false);
            showLoading2(ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", "")));
        } else {
            dataReady = false;
        }

        onDataReset();
    }

    /**
     * Rebuilds the legends at the last known index, if any, before recolouring the main chart.
     */
    public void refreshChart(boolean finish) {
        if (pendingCount > 0) {
            updatePendingLegend(pendingCount);
        }
        applyChartColors(klineChart, finish);
    }

    /**
     * Forwards to the host activity, which is cast to BaseTradeActivity, so a host of any other
     * type throws ClassCastException; when detached it only logs.
     */
    public void setProgressVisible(boolean progress) {
        if (getActivity() != null) {
            ((BaseTradeActivity) getActivity()).onFlagChanged(progress);
        } else {
            Logger.print(StringDecoder.decode("", ""));
        }
    }

    /**
     * Drops the result when the view is not built yet or the response belongs to another symbol.
     * With items present, the chart is hidden while the adapter receives the list and both
     * helpers, and the time is stamped for onTickUpdate's throttle; delayedRefresh runs in either
     * case and makes the chart visible again.
     */
    public void onDataLoaded(int uiCodeId, int flag, IrishBalance paramMain, IrishBalance paramVice) {
        if (klineChart == null || uiCodeId != symbolId) {
            return;
        }


        if (PlaybackQueue.getInstance().items.size() > 0) {
            dataReady = true;

            klineChart.setVisibility(View.INVISIBLE);

            if (interceptLayout != null) {
                interceptLayout.setIntercept(false);

            }

            if (chartAdapter != null) {
                chartAdapter.onListLoaded(PlaybackQueue.getInstance().items);
                chartAdapter.onItemRemoved(PlaybackQueue.getInstance().primaryHelper);
                chartAdapter.onItemAdded(PlaybackQueue.getInstance().secondaryHelper);
                chartAdapter.onRangeChanged(symbolId, interval, currentPeriod.getInterval());

                lastRequestTime = System.currentTimeMillis();
            }
        }
        delayedRefresh(paramMain, paramVice);
    }


    /**
     * Applies a live tick only when idle, the chart exists, the symbol matches, the queue is not
     * empty and dataReady is set. The newest queue item is copied into a MetricsRecord: label is
     * priceTime, top lastPrice, left openPrice, right highPrice, bottom lowPrice.
     */
    public void onTickUpdate(int uiCodeId, int changeType) {
        if (!loading && klineChart != null && symbolId == uiCodeId && PlaybackQueue.getInstance().size > 0 && dataReady) {
            MetricsRecord newRecord = new MetricsRecord();
            newRecord.label = PlaybackQueue.getInstance().getLastItem().priceTime + "";
            newRecord.top = (float) PlaybackQueue.getInstance().getLastItem().lastPrice;
            newRecord.left = (float) PlaybackQueue.getInstance().getLastItem().openPrice;
            newRecord.right = (float) PlaybackQueue.getInstance().getLastItem().highPrice;
            newRecord.bottom = (float) PlaybackQueue.getInstance().getLastItem().lowPrice;
            newRecord.alpha = PlaybackQueue.getInstance().getLastItem().range;
            newRecord.timestamp = PlaybackQueue.getInstance().getLastItem().changePrice;

            if (chartAdapter != null) {
                // A positive changeType adds the record as a new bar, zero updates the current
                // bar, and a negative value changes nothing in the adapter; either applied case
                // refreshes the legends at items.size() + 1.
                if (changeType > 0) {
                    chartAdapter.onItemRemoved(PlaybackQueue.getInstance().primaryHelper);
                    chartAdapter.onItemAdded(PlaybackQueue.getInstance().secondaryHelper);
                    chartAdapter.onRecordSelected(newRecord);
                    updatePendingLegend(PlaybackQueue.getInstance().items.size() + 1);
                } else if (changeType == 0) {
                    chartAdapter.onItemRemoved(PlaybackQueue.getInstance().primaryHelper);
                    chartAdapter.onItemAdded(PlaybackQueue.getInstance().secondaryHelper);
                    chartAdapter.onRecordUpdated(newRecord);
                    updatePendingLegend(PlaybackQueue.getInstance().items.size() + 1);
                }
            }
        }
        // The throttle runs even when the guard above skipped the tick. Example: request stamped
        // at 1000 ms and tick at 1060 ms gives a gap of 60, not above 100, so a background thread
        // sleeps 60 ms before redrawing; a tick at 1500 ms redraws at once.
        lastRenderTime = System.currentTimeMillis();

        Logger.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + Math.abs(lastRenderTime - lastRequestTime));

        if (Math.abs(lastRenderTime - lastRequestTime) > delayThreshold) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    klineChart.refresh();
                    klineChart.invalidate();
                }
            });
        } else {
            // The delayed redraw sleeps for the gap itself, so it never waits longer than
            // delayThreshold milliseconds.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(Math.abs(lastRenderTime - lastRequestTime));
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                klineChart.refresh();
                                klineChart.invalidate();
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            }).start();
        }
    }

    /**
     * Requests the newest page only while the fragment is shown, the network check passes and
     * IdleMonitor.checkPrimary() is false; an in-flight request makes it return early. The last
     * sendOrder argument is 0, whereas onProgress passes the oldest item's priceTime.
     */
    public void loadData() {
        onViewPrepare();

        if (!isHidden() && NetworkUtils.checkActivityNetwork() && !IdleMonitor.getInstance().checkPrimary()) {
            if (loading) {
                return;
            }
            if (currentPeriod == null) {
                currentPeriod = AppSettings.getInstance().getActiveType();
            }
            TradeManager.getInstance().sent = false;
            if (currentPeriod != null && !TradeManager.getInstance().sent) {
                loading = true;
                setProgressVisible(true);
                TradeManager.getInstance().sendOrder(symbolId, interval, currentPeriod.getInterval(), 0);
            }
        }
    }

    /**
     * Empty hook run before every request and during initView; subclasses can override it to
     * prepare views.
     */
    public void onViewPrepare() {
    }

    /**
     * Pins the arrow to the bottom-right of its parent. The right margin needs resources, so it is
     * only set while attached. Bottom margin example: an offset of 48.5 becomes 48, a dpToPx
     * result of 2.75 becomes 2, giving 48 + 2 × 10 = 68 px. The arrow ends hidden.
     */
    public final void layoutArrowView() {
        RelativeLayout.LayoutParams paramsCenter = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        paramsCenter.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsCenter.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        if (isAdded()) {
            paramsCenter.rightMargin = (int) getResources().getDimension(R.dimen.consequenceask);
        }

        paramsCenter.bottomMargin = (int) klineChart.getViewPortHandler().getOffsetBottom()
                + (int) ScreenUtil.getInstance().dpToPx(hostActivity) * 10;

        arrowView.setLayoutParams(paramsCenter);
        arrowView.setVisibility(View.GONE);
    }

    /**
     * Replaces the cached main parameters unless the cached name equals AppSettings.getName(), and
     * the sub parameters unless the cached name equals getUrl(); the old parameter list is cleared
     * before the swap. Both cached objects must be non-null here, while a null argument becomes
     * the new cached value.
     */
    public final void cacheParams(IrishBalance paramMain, IrishBalance paramVice) {
        if (PlaybackQueue.getInstance().stateLow.mName == null || !PlaybackQueue.getInstance().stateLow.mName.equals(AppSettings.getInstance().getName())
        ) {
            PlaybackQueue.getInstance().stateLow.mParamList.clear();
            PlaybackQueue.getInstance().stateLow = paramMain;
        }
        if (PlaybackQueue.getInstance().stateHigh.mName == null || !PlaybackQueue.getInstance().stateHigh.mName.equals(AppSettings.getInstance().getUrl())
        ) {
            PlaybackQueue.getInstance().stateHigh.mParamList.clear();
            PlaybackQueue.getInstance().stateHigh = paramVice;
        }
    }


    /**
     * Setting the period always triggers loadData, which then applies its own visibility, network
     * and loading checks.
     */
    public void setCurrentPeriod(AdType variableHost) {
        currentPeriod = variableHost;
        loadData();
    }


    /**
     * Draws order reference lines for this symbol from OrderCache's summary; an empty summary
     * clears them with null and zeros. Records whose int field equals 1 go into the first pair of
     * price lists, all others into the second pair. Any exception is logged with logTag and leaves
     * the lines unchanged.
     */
    public void updateSummaryChart() {
        try {
            EstablishmentOccupy positions = OrderCache.getInstance().getSummaryWithTotals(symbolId);
            if (positions.size() == 0) {
                if (klineChart != null) {
                    klineChart.setOrderInfo(null, 0.0F, 0.0F, 0.0F, 0.0F);
                }
                return;
            }
            List<Float> bullishPrices = new ArrayList<>();
            List<Float> bullishPrices1 = new ArrayList<>();
            List<Float> bearishPrices = new ArrayList<>();
            List<Float> bearishPrices1 = new ArrayList<>();
            List<HashMap<String, String>> staticLines = new ArrayList<>();

            // Every record adds one map of three fields to staticLines; a price is added only when
            // its field is non-null, non-empty and not equal to a decoded marker value.
            for (int i = 0; i < positions.size(); i++) {
                HashMap<String, String> staticLine = new HashMap<>();
                staticLine.put(StringDecoder.decode("", ""), positions.getRecord(i).getField(StringDecoder.decode("", "")));
                staticLine.put(StringDecoder.decode("", ""), positions.getRecord(i).getField(StringDecoder.decode("", "")));
                staticLine.put(StringDecoder.decode("", ""), positions.getRecord(i).getField(StringDecoder.decode("", "")));
                staticLines.add(staticLine);

                if (positions.getRecord(i).getInt(StringDecoder.decode("", "")) == 1) {
                    if (positions.getRecord(i).getField(StringDecoder.decode("", "")) != null
                            && positions.getRecord(i).getField(StringDecoder.decode("", "")).length() > 0
                            && !positions.getRecord(i).getField(StringDecoder.decode("", ""))
                            .equals(StringDecoder.decode("", ""))) {
                        bullishPrices.add(NumberUtils.parseFloat(positions.getRecord(i).getField(StringDecoder.decode("", ""))));
                    }
                    if (positions.getRecord(i).getField(StringDecoder.decode("", "")) != null
                            && positions.getRecord(i).getField(StringDecoder.decode("", "")).length() > 0
                            && !positions.getRecord(i).getField(StringDecoder.decode("", ""))
                            .equals(StringDecoder.decode("", ""))) {
                        bullishPrices1.add(NumberUtils.parseFloat(positions.getRecord(i).getField(StringDecoder.decode("", ""))));
                    }
                } else {
                    if (positions.getRecord(i).getField(StringDecoder.decode("", "")) != null
                            && positions.getRecord(i).getField(StringDecoder.decode("", "")).length() > 0
                            && !positions.getRecord(i).getField(StringDecoder.decode("", ""))
                            .equals(StringDecoder.decode("", ""))) {
                        bearishPrices.add(NumberUtils.parseFloat(positions.getRecord(i).getField(StringDecoder.decode("", ""))));
                    }
                    if (positions.getRecord(i).getField(StringDecoder.decode("", "")) != null
                            && positions.getRecord(i).getField(StringDecoder.decode("", "")).length() > 0
                            && !positions.getRecord(i).getField(StringDecoder.decode("", ""))
                            .equals(StringDecoder.decode("", ""))) {
                        bearishPrices1.add(NumberUtils.parseFloat(positions.getRecord(i).getField(StringDecoder.decode("", ""))));
                    }
                }
            }

            if (staticLines.size() == 0) {
                return;
            }
            // subList keeps the last five entries; with eight records, indexes 3 to 7 remain.
            if (staticLines.size() > 5) {
                staticLines = staticLines.subList(staticLines.size() - 5, staticLines.size());
            }
            // 多空单价格区间
            float bullishminPrice = bullishPrices.size() == 0 ? 0 : (bullishPrices.size() > 1 ? Collections.min(bullishPrices) : bullishPrices.get(0));
            float bullishmaxPrice = bullishPrices1.size() == 0 ? 0 : (bullishPrices1.size() > 1 ? Collections.max(bullishPrices1) : bullishPrices1.get(0));
            float bearishminPrice = bearishPrices.size() == 0 ? 0 : (bearishPrices.size() > 1 ? Collections.max(bearishPrices) : bearishPrices.get(0));
            float bearishmaxPrice = bearishPrices1.size() == 0 ? 0 : (bearishPrices1.size() > 1 ? Collections.min(bearishPrices1) : bearishPrices1.get(0));

            // 显示参考线
            if (klineChart == null) {
                return;
            }
            klineChart.setOrderInfo(
                    staticLines,
                    bullishminPrice,
                    bullishmaxPrice,
                    bearishminPrice,
                    bearishmaxPrice);

        } catch (Exception e) {
            Logger.log(logTag, StringDecoder.decode("", "") + e.getMessage());
        }
    }

    /**
     * Only a changed precision with an adapter present rebuilds anything. Example: going from 2 to
     * 4 creates NumberFormatter(0, 4), pushes it to the adapter, switches the tab to 4, clears the
     * highlight and refreshes the legends.
     */
    public void setDisplayIndex(int precision) {
        if (precision != lastIndex && chartAdapter != null) {
            formatter = new NumberFormatter(0, precision);
            chartAdapter.onFormatterReady(formatter);
            lastIndex = precision;
            chartAdapter.onTabSelected(precision);
            resetChart();
            updatePendingLegend(PlaybackQueue.getInstance().items.size() + 1);
        }
    }

    /**
     * Clears adapter data only when both the chart and the adapter exist; in initView it runs
     * before chartAdapter is assigned there.
     */
    public void clearChartData() {
        if (klineChart == null) {
            return;
        }
        if (chartAdapter != null) {
            chartAdapter.onClear();
        }
    }

    public void onArrowClick() {
        // Stack element 2 is the caller of this method, here onClick, because element 0 is
        // getStackTrace and element 1 is onArrowClick.
        Logger.log(StringDecoder.decode("", ""), logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Clearing the highlight first stops a stale crosshair from staying behind after the chart
        // scrolls to the newest bar.
        if (klineChart != null) {
            resetChart();
            klineChart.animateToLatest();
            klineChart.invalidate();
        }
    }

    /**
     * Stores the index for refreshChart, then rebuilds the main legend and after it the sub
     * legend.
     */
    public void updatePendingLegend(int count) {
        this.pendingCount = count;

        updateLegend(count, true);
        updateLegend(count, false);
    }

    /**
     * Builds one legend into the shared buffer: first the indicator's default parameter values,
     * joined by a decoded separator and followed by a decoded suffix, in a fixed colour, then one
     * coloured entry per indicator line with its value at latestIndex. Only the main pass writes
     * the result into titleText.
     */
    public final void updateLegend(int latestIndex, final boolean hostLegend) {
        legend.clear();

        if (PlaybackQueue.getInstance().hasItems()) {
            IrishBalance entryCandidate;
            SingleOnly housingName;
            // 如果是K线主图的图例
            if (hostLegend) {
                entryCandidate = PlaybackQueue.getInstance().stateLow;
                housingName = PlaybackQueue.getInstance().primaryHelper;

            }
            // 如果是K线附图的图例
            else {
                entryCandidate = PlaybackQueue.getInstance().stateHigh;
                housingName = PlaybackQueue.getInstance().secondaryHelper;

            }

            // Counts lines so each entry reads its own name from the list while the loop variable
            // supplies values and colour.
            int lineIndex = 0;
            // 显示参数
            if (entryCandidate != null && entryCandidate.mParamNum > 0) {
                String legendBuilder = StringDecoder.decode("", "");
                for (int i = 0; i < entryCandidate.mParamNum; i++) {
                    HostCounselor origin = entryCandidate.mParamList.get(i);
                    if (i != entryCandidate.mParamNum - 1) {
                        legendBuilder += NumberUtils.formatValue(origin.mDefaultVal) + StringDecoder.decode("", "");
                    } else {
                        legendBuilder += NumberUtils.formatValue(origin.mDefaultVal);
                    }
                }

                String indicatorName = legendBuilder + StringDecoder.decode("", "");
                legend.append(indicatorName, -7893860);
            }

            // 遍历LINES
            if (housingName != null && housingName.mLineList.size() > 0) {
                ArrayList<PersonalityOperation> lineList = housingName.mLineList;

                for (PersonalityOperation line : lineList) {
                    String text = "";
                    if (lineIndex < lineList.size()) {
                        String name;
                        if (StringDecoder.decode("", "").equals(lineList.get(lineIndex)) && lineList.size() == 1) {
                            name = housingName.mName.toUpperCase() + StringDecoder.decode("", "");
                        } else {
                            name = lineList.get(lineIndex).mName.toUpperCase() + StringDecoder.decode("", "");
                        }

                        List<Double> values = line.mLineData.mLines;
                        if (values != null && values.size() > 0) {
                            // Indicator series can be shorter than the bar list, so the index is
                            // shifted by the difference. Example: 300 bars, 280 values and
                            // latestIndex 301 give 301 − 20 = 281, which is clamped to 279, the
                            // last value.
                            int offsetIndex = values.size();
                            int latestDisplayIndex = latestIndex - (PlaybackQueue.getInstance().items.size() - offsetIndex);
                            if (latestDisplayIndex > values.size() - 1) {
                                latestDisplayIndex = values.size() - 1;
                            }
                            double value;
                            // An index before the start of the series shows 0 rather than
                            // throwing.
                            if (latestDisplayIndex < 0) {
                                value = 0;
                            } else {
                                value = values.get(latestDisplayIndex);
                            }

                            // Magnitudes of 100,000,000 or more are shown as 0.
                            if (value >= 100000000 || value <= -100000000) {
                                value = 0;
                            }
                            name += formatter.format(value);
                        }
                        text = name + "  ";
                    }
                    legend.append(text, line.mColor);
                    lineIndex++;
                }
            }
        }
        // The legend text is applied on the UI thread because callers such as delayedRefresh and
        // onTickUpdate can run elsewhere.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hostLegend) {
                    titleText.setText(legend.build());
                }
            }
        });
    }

    @Override
    public void initView() {
        // Every view is looked up from rootView, so this must run after the layout is inflated and
        // before any method that touches the charts.
        interceptLayout = rootView.findViewById(R.id.main_rl);
        klineChart = rootView.findViewById(R.id.kchart_view);
        klineContainer = rootView.findViewById(R.id.rl_kchart_view);
        mainLayout = rootView.findViewById(R.id.main_layout);
        titleText = rootView.findViewById(R.id.main_title);
        viceChart = rootView.findViewById(R.id.vice_chart_view);
        arrowView = rootView.findViewById(R.id.arrow_view);
        startText = rootView.findViewById(R.id.start_tv);
        endText = rootView.findViewById(R.id.end_tv);

        arrowView.setOnClickListener(this);

        onViewPrepare();

        clearChartData();

        // The adapter is created only after clearChartData, so that earlier call finds no adapter
        // on a first initialisation.
        chartAdapter = new ChartRenderer(klineChart, viceChart, getActivity());

        viceChart.setOnChartStateListenner(new PlaybackListener() {
            @Override
            public void onStop() {
                //切换指标
                periodIndex = (periodIndex + 1) % AppStringCatalog.getInstance().getBeanNames().length;
                AppSettings.getInstance().setUrl(AppStringCatalog.getInstance().getBeanName(periodIndex));
                AppSettings.getInstance().saveUrl();
                RequestManager2.getInstance().request(symbolId);
            }

            @Override
            public void onItems(Highlight[] highlights) {
                // Highlights are mirrored between the two charts, so touching either one marks the
                // same bar on both.
                klineChart.setHighlights(highlights);
            }

            @Override
            public void onGain(double xIndex, GainFor currentGain) {

            }

            @Override
            public void onTouch(MotionEvent me) {
                // The static flag stays true while a finger is down and turns false on ACTION_UP,
                // whichever chart was touched.
                WearFair.highlightActive = me.getAction() != MotionEvent.ACTION_UP;
            }

            @Override
            public void onIndex(int latestIndex) {

            }

            @Override
            public void onFlag(boolean flag) {

            }

            @Override
            public void onClear() {

            }

            @Override
            public void onProgress(int offset) {

            }

            @Override
            public void onEnabled(boolean visible) {

            }

            @Override
            public void onEvent(String startTime, String endTime) {
            }

            @Override
            public void onRange(int buyPrice, int sellPrice) {

            }
        });

        klineChart.setOnChartStateListenner(new PlaybackListener() {
            @Override
            public void onStop() {
            }

            @Override
            public void onItems(Highlight[] highlights) {
                BaseChartView chart = viceChart;
                if (chart != null) {
                    chart.setHighlights(highlights);
                }
            }

            @Override
            public void onGain(double xIndex, GainFor currentGain) {
                if (timeAxisView != null) {
                    timeAxisView.setCursorData(xIndex, currentGain, formatter);
                }
            }

            @Override
            public void onTouch(MotionEvent me) {
                WearFair.highlightActive = me.getAction() != MotionEvent.ACTION_UP;
            }

            @Override
            public void onIndex(int latestIndex) {
                // Scrolling or highlighting on the main chart rebuilds the legends for the index
                // it reports.
                updatePendingLegend(latestIndex);
            }

            @Override
            public void onFlag(boolean flag) {
                if (timeAxisView != null) {
                    timeAxisView.active = flag;
                }
            }

            @Override
            public void onClear() {
                // Clearing the cursor resets the time axis to the cached record for this symbol,
                // when one exists.
                if (timeAxisView != null) {
                    timeAxisView.active = false;
                    LapWorried recordData = OrderCache.getInstance().getById(symbolId);
                    if (recordData != null) {
                        timeAxisView.setTickData(recordData);
                    }
                }
            }

            @Override
            public void onProgress(int offset) {
                // Scrolling to the left edge loads older history starting at the first item's
                // priceTime; it needs the loading guard clear, network, a first item and
                // TradeManager's sent flag false.
                if (!loading && NetworkUtils.checkActivityNetwork()) {
                    GainFor fristRecord = PlaybackQueue.getInstance().getItem(0);
                    if (fristRecord != null && !TradeManager.getInstance().sent) {
                        onViewPrepare();

                        loading = true;
                        setProgressVisible(true);
                        klineChart.setLoading(true);
                        TradeManager.getInstance().sendOrder(symbolId, interval, currentPeriod.getInterval(), fristRecord.priceTime);
                    }
                }
            }

            @Override
            public void onEnabled(boolean visible) {
                if (visible) {
                    arrowView.setVisibility(View.VISIBLE);
                } else {
                    arrowView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onEvent(String startTime, String endTime) {
                // Start labels longer than 10 characters drop their first 5 characters, so a
                // 16-character label keeps its last 11; the end label is cut the same way based on
                // the start label's length.
                if (startTime.length() > 10) {
                    startText.setText(startTime.substring(5));
                    endText.setText(endTime.substring(5));
                } else {
                    startText.setText(startTime);
                    endText.setText(endTime);
                }
            }

            @Override
            public void onRange(int buyPrice, int sellPrice) {

            }
        });

        if (chartAdapter != null) {
            chartAdapter.onLoadingChanged(false);
        }

        // Depends on symbolId having been set through setArguments or setSymbolAndInterval before
        // the view is built.
        tickData = OrderCache.getInstance().getById(symbolId);

        // The chart starts with drawing disabled and the refresh-skip flag cleared.
        pendingRefresh = false;

        klineChart.setDrawingDisabled(true);
    }

    @Override
    public void initData() {
        // Initialises period, legend buffer and formatter after initView, so chartAdapter already
        // exists at this point. When the shared queue already holds items they are drawn at once
        // without a request; otherwise loadData fetches them. refreshChart then recolours using
        // AppStringCatalog.loaded.
        currentPeriod = AppSettings.getInstance().getActiveType();

        legend = new DataCache();

        if (tickData != null) {
            if (chartAdapter != null) {
                formatter = new NumberFormatter(0, tickData.getInt(StringDecoder.decode("", "")));
                chartAdapter.onFormatterReady(formatter);
                lastIndex = formatter.decimalPlaces;
            }
        }

        // Restores the sub chart indicator position from the saved setting so onStop cycles from
        // the right place.
        periodIndex = AppStringCatalog.getInstance().parseLabelId(AppSettings.getInstance().getUrl());

        if (PlaybackQueue.getInstance().hasItems()) {
            onDataLoaded(symbolId, 0, PlaybackQueue.getInstance().stateLow, PlaybackQueue.getInstance().stateHigh);
        } else {
            loadData();
        }
        refreshChart(AppStringCatalog.loaded);
    }

    @Override
    public void initListener() {
        // Six subscriptions, all delivered on MainScheduler and registered through addCallback.
        // This first one handles history responses: uiAppend 0 resets the queue, otherwise the
        // page is added in front of the existing items; the indicators are then rebuilt. A
        // non-zero code goes to clearAndSelect or onPeriodSelected; code 0 reaches onDataLoaded
        // only when the header matches this symbol and the active interval.
        addCallback(EventBus.getInstance()
                .observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        if (bundle == null) {
                            return;
                        }
                        try {
                            pendingRefresh = false;
                            AttorneyEveryone header = (AttorneyEveryone) bundle.getSerializable(StringDecoder.decode("", ""));
                            IrishBalance paramMain = (IrishBalance) bundle.getSerializable(StringDecoder.decode("", ""));
                            IrishBalance paramVice = (IrishBalance) bundle.getSerializable(StringDecoder.decode("", ""));
                            ArrayList list = (ArrayList) bundle.getSerializable(StringDecoder.decode("", ""));
                            BoyfriendSlide enums = (BoyfriendSlide) bundle.getSerializable(StringDecoder.decode("", ""));
                            if (enums != null) {
                                if (header.uiAppend == 0) {
                                    PlaybackQueue.getInstance().reset();
                                }
                                PlaybackQueue.getInstance().initHelpers();
                                PlaybackQueue.getInstance().addItemsFirst(list);
                                Logger.print(StringDecoder.decode("", "") + PlaybackQueue.getInstance().size);
                                // 设置指标对象
                                TradeManager.getInstance().updateIndicators(enums);
                                Logger.print(StringDecoder.decode("", "") + PlaybackQueue.getInstance().primaryHelper.mName + StringDecoder.decode("", "") + PlaybackQueue.getInstance().primaryHelper.mLineList.size());
                            }
                            if (bundle.getInt(StringDecoder.decode("", "")) != 0) {
                                // clearAndSelect is chosen when nShNum and uiAppend are both 0 or
                                // the code is 1059; any other non-zero code only runs
                                // onPeriodSelected, which keeps the chart's contents.
                                if (header.nShNum == 0 && header.uiAppend == 0) {
                                    clearAndSelect(bundle.getInt(StringDecoder.decode("", "")));
                                } else {
                                    if (bundle.getInt(StringDecoder.decode("", "")) == 1059) {
                                        clearAndSelect(bundle.getInt(StringDecoder.decode("", "")));
                                    } else {
                                        onPeriodSelected(bundle.getInt(StringDecoder.decode("", "")));
                                    }
                                }
                            } else {
                                if (header != null && header.uiCodeID == symbolId
                                        && header.uiInterval == AppSettings.getInstance().getActiveType().getInterval()) {
                                    onDataLoaded(header.uiCodeID, PlaybackQueue.getInstance().size, paramMain, paramVice);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // Indicator updates: rebuilds the helpers and indicators from the Bundle, then
        // applyBalances caches the parameters and redraws.
        addCallback(EventBus.getInstance()
                .observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        if (bundle != null) {
                            try {
                                BoyfriendSlide enums = (BoyfriendSlide) bundle.getSerializable(StringDecoder.decode("", ""));
                                PlaybackQueue.getInstance().initHelpers();
                                TradeManager.getInstance().updateIndicators(enums);
                                IrishBalance paramMain = (IrishBalance) bundle.getSerializable(StringDecoder.decode("", ""));
                                IrishBalance paramVice = (IrishBalance) bundle.getSerializable(StringDecoder.decode("", ""));
                                applyBalances(paramMain, paramVice);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));

        // Live ticks for this symbol: handleGain merges the entry and returns the change type, and
        // onTickUpdate redraws only when the fragment is resumed or visibleFlag5 is set, and is
        // also visible.
        addCallback(EventBus.getInstance()
                .observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        try {
                            if (bundle != null && bundle.getInt(StringDecoder.decode("", "")) == symbolId) {
                                GainFor entry = (GainFor) bundle.getSerializable(StringDecoder.decode("", ""));
                                BoyfriendSlide enums = (BoyfriendSlide) bundle.getSerializable(StringDecoder.decode("", ""));
                                int modifyType = TradeManager.getInstance().handleGain(entry, enums);
                                if (visibleFlag5 || isResumed()) {
                                    if (isVisible()) {
                                        onTickUpdate(symbolId, modifyType);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        addCallback(EventBus.getInstance()
                .observe(StringDecoder.decode("", ""), Integer.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Integer>() {
                    // An index of -1 keeps the current indicator position and only requests data
                    // again.
                    @Override
                    public void accept(Integer integer) {
                        try {
                            if (integer != -1) {
                                periodIndex = integer;
                            }
                            RequestManager2.getInstance().request(symbolId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // Both sticky subscriptions replay the last posted event on subscribe, so the reference
        // lines are drawn as soon as listeners attach, not only on the next change.
        addCallback(EventBus.getInstance()
                .observeSticky(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        try {
                            Logger.log(logTag, StringDecoder.decode("", ""));
                            updateSummaryChart();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        addCallback(EventBus.getInstance()
                .observeSticky(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        try {
                            updateSummaryChart();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.arrow_view) {
            onArrowClick();
        }
    }

    /**
     * Clears the highlight on every hide or show, and on show reloads with the saved active period
     * unless pendingRefresh is set; klineChart must already exist.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        resetChart();
        if (!hidden) {
            if (!pendingRefresh) {
                setCurrentPeriod(AppSettings.getInstance().getActiveType());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.spanishtemperature;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void resetChart() {
        klineChart.setHighlight(null);
    }

    /**
     * Reads the symbol id, defaulting to 0, and the interval, defaulting to 2, from the Bundle
     * just stored; a null Bundle throws here.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        symbolId = getArguments().getInt(StringDecoder.decode("", ""), 0);
        interval = getArguments().getInt(StringDecoder.decode("", ""), 2);
    }

    /**
     * Every event and response is filtered against this id.
     */
    public int symbolId;

    /**
     * Switches symbol and wipes the shared queue. Before initView has run, titleText is null and
     * the method stops after the reset, leaving initialisation to initView and initData; otherwise
     * it updates the formatter and reloads when shown.
     */
    public void setSymbolAndInterval(int uiCodeID, int interval) {
        this.symbolId = uiCodeID;
        this.interval = interval;

        tickData = OrderCache.getInstance().getById(uiCodeID);

        PlaybackQueue.getInstance().reset();
        PlaybackQueue.getInstance().initHelpers();

        if (titleText == null) {
            return;
        }

        if (tickData != null) {
            if (chartAdapter != null) {
                formatter = new NumberFormatter(0, tickData.getInt(StringDecoder.decode("", "")));
                chartAdapter.onFormatterReady(formatter);
                lastIndex = formatter.decimalPlaces;
            }
        }

        if (!isHidden()) {
            loadData();
        }
    }

    /**
     * Caches the parameters and rebuilds the legends before redrawing. The redraw runs only when
     * idle and both helpers exist; a non-null klineChart means initView has run, so chartAdapter
     * is set. loading is held true during the synchronous refresh so no other load starts in
     * between.
     */
    public void applyBalances(IrishBalance paramMain, IrishBalance paramVice) {
        cacheParams(paramMain, paramVice);
        updatePendingLegend(PlaybackQueue.getInstance().items.size() + 1);
        // 更新主图标题
        if (!loading && klineChart != null && PlaybackQueue.getInstance().primaryHelper != null
                && PlaybackQueue.getInstance().secondaryHelper != null) {
            loading = true;
            chartAdapter.onItemRemoved(PlaybackQueue.getInstance().primaryHelper);
            chartAdapter.onItemAdded(PlaybackQueue.getInstance().secondaryHelper);
            chartAdapter.onRefresh();
            klineChart.invalidate();
            loading = false;
        }
    }

    //延时更新kline图
    public final void delayedRefresh(final IrishBalance paramMain, final IrishBalance paramVice) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                    // loading is cleared before the activity check, so it is released even when
                    // the fragment has already detached.
                    loading = false;
                    onDataReset();
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PlaybackQueue.getInstance().version == 1) {
                                arrowView.setVisibility(View.VISIBLE);
                            }

                            setProgressVisible(false);

                            // Restores the chart hidden by onDataLoaded and, when the flag setting
                            // allows, the sub chart, then re-caches parameters, rebuilds legends,
                            // positions the arrow and aligns the end label with the chart's right
                            // offset before leaving the loading state.
                            if (tickData != null && klineChart != null) {
                                klineChart.decimalPlaces = tickData.getInt(StringDecoder.decode("", ""));
                                klineChart.setVisibility(View.VISIBLE);
                                if (AppSettings.getInstance().isFlagEnabled()) {
                                    viceChart.setVisibility(View.VISIBLE);
                                }

                                cacheParams(paramMain, paramVice);

                                // 更新图例
                                updatePendingLegend(PlaybackQueue.getInstance().items.size() + 1);

                                layoutArrowView();

                                RelativeLayout.LayoutParams paramsRight = new RelativeLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                paramsRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                                paramsRight.rightMargin = (int) klineChart.getViewPortHandler().getOffsetRight();
                                endText.setLayoutParams(paramsRight);
                                klineChart.setLoading(false);
                            }
                        }
                    });
                } catch (Exception ex) {
                }
            }
        }).start();
    }

    /**
     * The time axis view is supplied from outside; until it is set, cursor and clear callbacks
     * skip it.
     */
    public void setTimeAxisView(TimeAlmost timeAxisView) {
        this.timeAxisView = timeAxisView;
    }

    /**
     * Empty hook run after the chart is cleared, after a period code is handled and after each
     * delayed refresh; subclasses can react to a data reset here.
     */
    public void onDataReset() {

    }


}
