/*
 * Shows a time chart for the item given by uiCodeId over a span of days, fetching the series
 * through RequestManager2 and keeping the points in the shared PlaybackQueue singleton.
 * requestData starts a load and sets the loading flag. The first event-bus subscriber receives the
 * reply bundle, stores its entries, applies the time offset and calls refreshChart, which clears
 * the flag and pushes the queue entries into the chartController adapter. A second subscriber
 * forwards live updates for the same uiCodeId to onDataChanged, which skips them while a load is
 * in flight. initView must run before initData, because the adapter is built around the chart view
 * that initView looks up.
 */
package timechart;

import android.os.Bundle;

import app.chart.axis.ChartAxisBase;
import app.core.OrderCache;
import app.data.DataEntry;
import app.fragment.base.BaseFragment;
import app.listener2.PlaybackListener;
import app.mapping.CategoryNameHolder;
import app.queue.PlaybackQueue;
import app.scheduler.MainScheduler;
import app.text2.AppStringCatalog;
import app.trade2.TradeManager;
import app.network.NetworkUtils;
import app.ui2.NumberFormatter;
import session.idle.IdleMonitor;
import event.bus.EventBus;

import com.base.common.ConfigUtil;

import cookie.self.association.remaining.LapWorried;

import callback2.ThrowingConsumer;

import definitely.clothing.system.cable.HearingUltimately;

import explanation.basically.rely.photo.AttorneyEveryone;
import chart.view.time.line.TimeChartView;

import hyh.ph.bn.R;

import chart.axis.LimitLine;
import logging.Logger;
import renderer.ChartAdapter;
import text.StringDecoder;
import request.RequestManager2;

import java.util.ArrayList;
import java.util.List;

import supposed.character.drive.BeyondLocationActivity;

public class TimeChartFragment extends BaseFragment {
    public static String TAG = TimeChartFragment.class.getSimpleName();
    /**
     * Set by requestData and cleared by refreshChart, showError and reportFailure; while true, new
     * requests and live updates through onDataChanged are dropped.
     */
    public boolean loading = false;
    public int uiCodeId;
    /**
     * Looked up in initView and null before that; setRange and showError check for null, but
     * clearHighlight and applyTheme use it directly.
     */
    public TimeChartView chart;
    /**
     * Created in initData; setValue and onDataChanged check it for null, while the other methods
     * call it directly.
     */
    public PlaybackListener chartController;
    /**
     * Record for uiCodeId taken from OrderCache, reloaded by setRange and initData and replaced by
     * onDataChanged; refreshChart does nothing while it is null.
     */
    public LapWorried dayRecord;
    /**
     * Span sent with each chart request; setArguments defaults it to 14 when the bundle lacks the
     * key.
     */
    public int days;
    /**
     * Last value sent to the adapter through onDetailReady; setValue compares against it to skip
     * repeats.
     */
    public int currentValue = 0;
    public boolean visibleFlag4 = false;

    public static String fullTag = StringDecoder.decode("", "") + TAG + StringDecoder.decode("", "");
    /**
     * Cleared in initView and on each reply; while true, becoming visible does not trigger
     * requestData.
     */
    public boolean pending = false;

    /**
     * Returns with no side effects when the fragment is hidden, the network check fails,
     * IdleMonitor reports checkPrimary, or a load is already running. Otherwise it marks the
     * activity busy and requests data using the current PlaybackQueue cursor; the reply arrives
     * through the first subscriber in initListener.
     */
    public void requestData() {
        if (isHidden()) {
            return;
        }
        if (!NetworkUtils.checkActivityNetwork()) {
            return;
        }
        if (IdleMonitor.getInstance().checkPrimary()) {
            return;
        }
        if (loading) {
            return;
        }
        setActivityLoading(true);
        loading = true;
        RequestManager2.getInstance().requestTimeChart(days, uiCodeId,
                PlaybackQueue.getInstance().cursor, -1,0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The highlight is cleared both when hiding and when showing, so a stale marker is not
        // left on the chart.
        clearHighlight();
        if (!hidden) {
            if (!pending) {
                requestData();
            }
        }
    }

    /**
     * Passing null to highlightValues removes every highlight; chart must already have been set by
     * initView.
     */
    public final void clearHighlight() {
        chart.highlightValues(null);
    }

    //设置数据
    public void setRange(int uiCodeId, int days) {
        // The fields are stored and the shared queue emptied before the chart check, so the old
        // series is not reused and a later initData picks up the new id and span.
        this.uiCodeId = uiCodeId;
        this.days = days;
        PlaybackQueue.getInstance().clearEntries();
        if (chart == null) {
            return;
        }
        // Same header refresh as initData: a new number formatter, currentValue, and the four
        // header values read from the record.
        dayRecord = OrderCache.getInstance().getById(uiCodeId);
        if (dayRecord != null) {
            chartController.onDetailReady(new NumberFormatter(0,dayRecord.getInt(StringDecoder.decode("", ""))));
            currentValue = dayRecord.getInt(StringDecoder.decode("", ""));
            chartController.onMessageShown(dayRecord.getValue(StringDecoder.decode("", "")),
                    dayRecord.getValue(StringDecoder.decode("", "")),
                    dayRecord.getValue(StringDecoder.decode("", "")),
                    dayRecord.getValue(StringDecoder.decode("", "")));
        }
        // Only a visible fragment fetches here; a hidden one fetches when onHiddenChanged shows
        // it.
        if (!isHidden()) {
            requestData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.weighsubstantial;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Arguments override any uiCodeId set earlier; missing keys give 0 for the id and 14 for
        // the days.
        this.uiCodeId = getArguments().getInt(StringDecoder.decode("", ""), 0);
        this.days = getArguments().getInt(StringDecoder.decode("", ""), 14);
    }


    /**
     * Without an adapter, currentValue is left unchanged, so the same value is applied on a later
     * call once the adapter exists. Otherwise the formatter is rebuilt, the adapter receives the
     * new index and the highlight is cleared.
     */
    public void setValue(int value) {
        if (value == currentValue) {
            return;
        }
        if (chartController != null) {
            chartController.onDetailReady(new NumberFormatter(0,value));
            currentValue = value;
            chartController.onIndexChanged(currentValue);
            clearHighlight();
        }
    }

    /**
     * The value passes through unchanged when there is no record or its offset is zero or
     * negative. With an offset of 480, a value of 100000 becomes 100000 - 86400 + 28800 = 142400.
     * chartController must already exist.
     */
    public void updateTimeOffset(int value) {
        if (dayRecord == null || dayRecord.getInt(StringDecoder.decode("", "")) <= 0) {
            chartController.onModeChanged(value);
            return;
        }
        // go back one day (86400 s) and add the record's offset in minutes
        value = value - 86400 + dayRecord.getInt(StringDecoder.decode("", "")) * 60;
        chartController.onModeChanged(value);
    }

    @Override
    public void initView() {
        chart = rootView.findViewById(R.id.time_chart);
        // Resetting pending lets a recreated view request data as soon as it is shown.
        pending = false;
    }

    @Override
    public void initData() {
        // The adapter wraps chart, so initView must have run; it is given whatever entries the
        // shared queue already holds.
        chartController = new ChartAdapter(chart, getActivity());
        chartController.onItemsLoaded(PlaybackQueue.getInstance().entries);
        dayRecord = OrderCache.getInstance().getById(uiCodeId);
        if (dayRecord != null) {
            chartController.onDetailReady(new NumberFormatter(0,dayRecord.getInt(StringDecoder.decode("", ""))));
            currentValue = dayRecord.getInt(StringDecoder.decode("", ""));
            chartController.onMessageShown(dayRecord.getValue(StringDecoder.decode("", "")),
                    dayRecord.getValue(StringDecoder.decode("", "")),
                    dayRecord.getValue(StringDecoder.decode("", "")),
                    dayRecord.getValue(StringDecoder.decode("", "")));
        }
        // When the queue already holds entries, the chart is drawn from them with the stored
        // batchCount as the offset and no request is sent; otherwise a load starts.
        if (PlaybackQueue.getInstance().hasEntries()) {
            updateTimeOffset(PlaybackQueue.getInstance().batchCount);
            refreshChart(uiCodeId);
        } else {
            requestData();
        }
        // AppStringCatalog.loaded picks the palette: true uses politicalachievement for the grid,
        // false uses color_line.
        applyTheme(AppStringCatalog.loaded);
    }

    @Override
    public void initListener() {
        // Reply handler for requestData, run on MainScheduler; any exception is caught and printed
        // rather than thrown out of accept.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) {
                try {
                    Logger.debug(StringDecoder.decode("", "") + (bundle == null));
                    if (bundle == null) {
                        return;
                    }
                    pending = false;
                    // Only a non-empty list replaces the queue, so an empty reply keeps the
                    // previous series.
                    ArrayList highLowClose = (ArrayList) bundle.getSerializable(StringDecoder.decode("", ""));
                    if (highLowClose != null && highLowClose.size() > 0) {
                        PlaybackQueue.getInstance().replaceEntries(highLowClose);
                    }

                    AttorneyEveryone barDataSet = (AttorneyEveryone) bundle.getSerializable(StringDecoder.decode("", ""));
                    // A non-zero code is an error. Code 1064 with nShNum 0, and code 1063, go to
                    // showError, which also clears the chart. Other codes go only to
                    // reportFailure.
                    if (bundle.getInt(StringDecoder.decode("", "")) != 0) {
                        if(barDataSet.nShNum == 0 && bundle.getInt(StringDecoder.decode("", "")) == 1064){
                            showError(bundle.getInt(StringDecoder.decode("", "")));
                        }else if(bundle.getInt(StringDecoder.decode("", "")) == 1063){
                            showError(bundle.getInt(StringDecoder.decode("", "")));
                        }else {
                            reportFailure(bundle.getInt(StringDecoder.decode("", "")));
                        }
                    } else {
                        // A successful reply is applied only if its uiCodeID matches the current
                        // uiCodeId, so a late reply for an earlier item is dropped. Its
                        // uiStartTime becomes the queue's batchCount and the base for the offset.
                        if(barDataSet != null && barDataSet.uiCodeID == uiCodeId){
                            PlaybackQueue.getInstance().batchCount = barDataSet.uiStartTime;
                            updateTimeOffset(PlaybackQueue.getInstance().batchCount);
                        refreshChart(bundle.getInt(StringDecoder.decode("", "")));
                    }}

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        // Live-update handler: it ignores bundles for another uiCodeId and forwards the fresh
        // OrderCache record only when the fragment is resumed (or visibleFlag4 is set) and
        // visible.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) {
                try {
                    if (bundle != null) {
                        if (bundle.getInt(StringDecoder.decode("", "")) != uiCodeId) {
                            return;
                        }
                        LapWorried updateData = OrderCache.getInstance().getById(bundle.getInt(StringDecoder.decode("", "")));
                        HearingUltimately hqCWQueryUnit = (HearingUltimately) bundle.getSerializable(StringDecoder.decode("", ""));
                        if (updateData != null) {
                            if (visibleFlag4 || isResumed()) {
                                if (isVisible()) {
                                    onDataChanged(updateData, hqCWQueryUnit);
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class).observeOn(MainScheduler.getScheduler()).subscribe(new ThrowingConsumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) {
            }
        }));
    }

    /**
     * The host is cast to BeyondLocationActivity, so the fragment must be attached to that type; a
     * detached fragment skips the call.
     */
    public void setActivityLoading(boolean loading) {
        if (getActivity() != null) {
            ((BeyondLocationActivity) getActivity()).onTradeStatusChanged(loading);
        }
    }

    /**
     * Clears loading and the busy state on every call, before the early returns for a missing
     * adapter or record, an id mismatch, or an empty queue. It then refreshes the header, passes
     * uiCodeId to onErrorCode, reloads the entries and invalidates.
     */
    public void refreshChart(int uiCodeID) {
        loading = false;
        setActivityLoading(false);
        if (chartController == null || dayRecord == null || uiCodeID != uiCodeId) {
            return;
        }
        if (PlaybackQueue.getInstance().entries.size() <= 0) {
            return;
        }
        chartController.onMessageShown(dayRecord.getValue(StringDecoder.decode("", "")),
                dayRecord.getValue(StringDecoder.decode("", "")),
                dayRecord.getValue(StringDecoder.decode("", "")),
                dayRecord.getValue(StringDecoder.decode("", "")));
        chartController.onErrorCode(uiCodeId);
        chartController.onItemsLoaded(PlaybackQueue.getInstance().entries);
        chartController.invalidate();

    }

    /**
     * Each axis is null-checked on its own, so the axes that exist are recolored even if one is
     * missing; the right axis's limit lines are recolored too, and postInvalidate schedules the
     * redraw.
     */
    public void applyTheme(boolean show) {
        CategoryNameHolder x = chart.getXAxis();
        ChartAxisBase y = chart.getAxisLeft();
        DataEntry y2 = chart.getAxisRight();
        if (show) {
            chart.setBorderColor(getResources().getColor(R.color.politicalachievement));
            if (x != null) {
                x.setLabelColor(getResources().getColor(R.color.shifttrade));
                x.setAxisGridColor(getResources().getColor(R.color.politicalachievement));
                x.setAxisLineColor(getResources().getColor(R.color.politicalachievement));
            }
            if (y != null) {
                y.setGridColor(getResources().getColor(R.color.politicalachievement));
            }
            if (y2 != null) {
                y2.setGridLineColor(getResources().getColor(R.color.politicalachievement));
                y2.setCount(getResources().getColor(R.color.politicalachievement));
                List<LimitLine> limitLines = y2.getLimitLines();
                if (limitLines != null) {
                    for (LimitLine val : limitLines) {
                        val.setColor(getResources().getColor(R.color.politicalachievement));
                    }
                }
            }
            chart.postInvalidate();
        } else {
            chart.setBorderColor(getResources().getColor(R.color.shifttrade));
            if (x != null) {
                x.setLabelColor(getResources().getColor(R.color.shifttrade));
                x.setAxisGridColor(getResources().getColor(R.color.color_line));
                x.setAxisLineColor(getResources().getColor(R.color.color_line));
            }
            if (y != null) {
                y.setGridColor(getResources().getColor(R.color.color_line));
            }
            if (y2 != null) {
                y2.setGridLineColor(getResources().getColor(R.color.color_line));
                y2.setCount(0);
                List<LimitLine> limitLines = y2.getLimitLines();
                if (limitLines != null) {
                    for (LimitLine val : limitLines) {
                        val.setColor(getResources().getColor(R.color.color_line));
                    }
                }
            }
            chart.postInvalidate();
        }
    }

    public void reportFailure(int error) {
        // Only loading is reset here; the activity's busy state and the chart are left for
        // showError to handle.
        loading = false;
        ConfigUtil.instance().getLocalConfig().optString(StringDecoder.decode("", ""));
        StringDecoder.decode("", "").equals("" + error);
    }

    // clears the chart and reports the error code
    public void showError(int error) {
        // The null check allows this to run before initView has found the chart.
        if (chart != null) {
            chart.clearChart();
        }
        loading = false;
        setActivityLoading(false);
        reportFailure(error);
    }

    /**
     * Dropped while a load is running, so live data does not mix with a full reload. It proceeds
     * when there is no adapter or the adapter reports isReady; with no adapter the record is still
     * stored for a later refresh. Otherwise the raw unit goes to TradeManager.handleTick, the
     * header is refreshed and the chart is redrawn from the queue.
     */
    public void onDataChanged(LapWorried updateData, HearingUltimately hqCWQueryUnit) {
        if (loading) {
            return;
        }
        if (chartController == null || chartController.isReady()) {
            if (updateData != null) {
                dayRecord = updateData;
                if (chartController == null) {
                    return;
                }
                TradeManager.getInstance().handleTick(hqCWQueryUnit);
                chartController.onMessageShown(dayRecord.getValue(StringDecoder.decode("", "")),
                        dayRecord.getValue(StringDecoder.decode("", "")),
                        dayRecord.getValue(StringDecoder.decode("", "")),
                        dayRecord.getValue(StringDecoder.decode("", "")));
                chartController.onItemsLoaded(PlaybackQueue.getInstance().entries);
                chartController.invalidate();
            }
        }
    }



    @Override
    public void onResume() {
        super.onResume();
    }


}
