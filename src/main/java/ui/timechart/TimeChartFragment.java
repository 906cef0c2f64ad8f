/*
 * Shows a time chart for one code id and session type. Drawing goes through a ChartAdapter held as
 * chartRenderer, which is fed from the shared PlaybackQueue entries and the OrderCache record for
 * codeId. Data is requested through RequestManager2 when the fragment is visible, online and not
 * already loading. The reply arrives as an EventBus Bundle: it fills the queue and redraws through
 * updateChartData when it matches codeId, or routes error codes to onRequestError or reportEvent.
 * A second event pushes live records into bindData while the fragment is visible. The loading flag
 * ties these paths together: it is set when a request starts, cleared on a reply or an error, and
 * bindData is skipped while it is set.
 */
package ui.timechart;

import android.os.Bundle;

import app.chart.axis.ChartAxisBase;
import app.core.OrderCache;
import app.data.DataEntry;
import app.fragment.base.BaseFragment;
import app.listener2.PlaybackListener;
import app.mapping.CategoryNameHolder;
import app.network.NetworkUtils;
import app.queue.PlaybackQueue;
import app.scheduler.MainScheduler;
import app.text2.AppStringCatalog;
import app.trade.activity.BaseTradeActivity;
import app.trade2.TradeManager;
import app.ui2.NumberFormatter;

import callback2.ThrowingConsumer;

import explanation.basically.rely.photo.AttorneyEveryone;
import chart.view.time.line.TimeChartView;

import chart.axis.LimitLine;

import com.base.common.ConfigUtil;

import cookie.self.association.remaining.LapWorried;

import event.bus.EventBus;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

import definitely.clothing.system.cable.HearingUltimately;

import renderer.ChartAdapter;

import request.RequestManager2;

import session.idle.IdleMonitor;

import text.StringDecoder;

public class TimeChartFragment extends BaseFragment {
    public TimeChartView chart;

    public int codeId;
    public int sessionType;
    public LapWorried currentRecord;
    public boolean loading = false;
    public int lastValue = 0;

    /**
     * Either this flag or isResumed() lets a live-record event go on to the visibility check
     * before bindData.
     */
    public boolean pendingVisible = false;

    public PlaybackListener chartRenderer;
    public static String TAG = TimeChartFragment.class.getSimpleName();
    public static String logTag = StringDecoder.decode("","") + TAG + StringDecoder.decode("","");

    /**
     * When true, onHiddenChanged does not request data on becoming visible; initView and each data
     * event set it back to false.
     */
    public boolean skipFirstLoad = false;

    /**
     * Returns without a request when hidden, offline, when IdleMonitor.checkPrimary() is true, or
     * while a request is in flight. loading is set before the request, so repeated calls do
     * nothing until updateChartData, onRequestError or reportEvent clears it. The request uses the
     * queue's cursor, with -1 and 0 as the last two arguments.
     */
    public void requestDataIfVisible() {
        if (isHidden() || !NetworkUtils.checkActivityNetwork()) {

            return;
        }

        if (IdleMonitor.getInstance().checkPrimary()) {
            return;
        }

        if (loading) {
            return;
        }
        showLoading(true);
        loading = true;
        RequestManager2.getInstance().requestTimeData(sessionType, codeId, PlaybackQueue.getInstance().cursor, -1, 0);
    }

    /**
     * Acts only on a changed index, and only when the renderer exists. lastValue is updated
     * between onDetailReady and onIndexChanged, and the markers are cleared afterwards. If
     * chartRenderer is null, lastValue stays as it was, so a later call with the same index still
     * acts.
     */
    public void setSelectedIndex(final int index) {

        if (index != lastValue) {

            if (this.chartRenderer != null) {
                this.chartRenderer.onDetailReady(new NumberFormatter( 0,index));

                lastValue = index;
                this.chartRenderer.onIndexChanged(index);
                refreshMarkers();
            }
        }
    }

    /**
     * Without a record, or when the record's integer field is zero or less, time passes through
     * unchanged. Otherwise the value moves back 86400 and forward by that field times 60. For
     * example, time 90000 with a field of 30 gives 90000 - 86400 + 1800 = 5400. chartRenderer must
     * already be set, since it is used without a null check.
     */
    public void setSelectedTime(final int time) {

        int batchCount = time;

        // 按记录中的分钟数偏移时间戳
        if (currentRecord != null && currentRecord
                .getInt( StringDecoder.decode("","")) > 0) {
            batchCount = time - 86400 + currentRecord
                    .getInt( StringDecoder.decode("","")) * 60;
        }

        this.chartRenderer.onModeChanged(batchCount);
    }

    @Override
    public void initView() {

        chart = (TimeChartView) rootView.findViewById(R.id.time_chart);

        skipFirstLoad = false;
    }

    @Override
    public void initData() {
        //初始化渲染器
        this.chartRenderer = new ChartAdapter(chart, getActivity());
        // The renderer first gets whatever entries the shared queue holds at this moment, before
        // the record for codeId is looked up.
        this.chartRenderer.onItemsLoaded(PlaybackQueue.getInstance().entries);
        currentRecord = OrderCache.getInstance().getById(codeId);
        // With a cached record, the renderer's detail and lastValue start from the record's
        // integer field, and four record values are shown.
        if (currentRecord != null) {
            this.chartRenderer.onDetailReady(new NumberFormatter( 0,currentRecord
                    .getInt( StringDecoder.decode("", ""))));
            lastValue = currentRecord.getInt( StringDecoder.decode("", ""));

            this.chartRenderer.onMessageShown(currentRecord.getValue( StringDecoder.decode("", "")),
                    currentRecord.getValue( StringDecoder.decode("", "")),
                    currentRecord.getValue( StringDecoder.decode("", "")),
                    currentRecord.getValue( StringDecoder.decode("", "")));
        }

        // Entries already in the queue are drawn at once at the queue's batchCount; otherwise a
        // request is made, subject to the checks in requestDataIfVisible.
        if (PlaybackQueue.getInstance().hasEntries()) {
            setSelectedTime(PlaybackQueue.getInstance().batchCount);

            updateChartData(codeId);
        } else {
            requestDataIfVisible();
        }

        // Applies the theme chosen by AppStringCatalog.loaded, once the chart view exists.
        applyTheme(AppStringCatalog.loaded);
    }

    @Override
    public void initListener() {
        // Data replies. A non-null, non-empty list in the bundle replaces the queue entries. When
        // a bundle integer is nonzero, 1064 together with msgData.nShNum equal to 0 goes to
        // onRequestError, 1063 does too, and any other value goes only to reportEvent. When it is
        // zero, the chart redraws only if msgData names this codeId, after the selected time moves
        // to msgData.uiStartTime. A null msgData in the nonzero branch throws on dereference, and
        // the catch prints it.
        this.addCallback(EventBus.getInstance().observe(   StringDecoder.decode("", ""),
                        Bundle.class).observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {

                    @Override
                    public void accept(Bundle bundle) {

                        if (bundle == null) {
                            return;
                        }


                        try {

                            skipFirstLoad = false;

                            ArrayList items = (ArrayList) bundle
                                    .getSerializable( StringDecoder.decode("",""));
                            if (items != null && items.size() > 0) {
                                PlaybackQueue.getInstance().replaceEntries(items);
                            }

                            AttorneyEveryone msgData = (AttorneyEveryone) bundle
                                    .getSerializable( StringDecoder.decode("",""));

                            if (bundle.getInt( StringDecoder.decode("","")) != 0) {
                                if (msgData.nShNum == 0 && bundle
                                        .getInt( StringDecoder.decode("",
                                                "")) == 1064) {
                                    onRequestError(
                                            bundle.getInt( StringDecoder.decode("",
                                                    "")));
                                } else if (bundle.getInt( StringDecoder.decode("",
                                        "")) == 1063) {
                                    onRequestError(bundle.getInt( StringDecoder.decode("",
                                            "")));
                                } else {
                                    reportEvent(bundle.getInt( StringDecoder.decode("",
                                            "")));
                                }
                            } else {
                                if (msgData != null && msgData.uiCodeID == codeId) {
                                    PlaybackQueue.getInstance().batchCount = msgData.uiStartTime;
                                    setSelectedTime(PlaybackQueue.getInstance().batchCount);
                                    updateChartData(
                                            bundle.getInt( StringDecoder.decode("",
                                                    "")));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // Live record updates. Only a bundle whose integer matches codeId is used. The record
        // comes from OrderCache and is passed to bindData with the quote, but only while
        // pendingVisible is set or the fragment is resumed, and only while it is visible.
        this.addCallback(EventBus.getInstance().observe(   StringDecoder.decode("", ""),
                        Bundle.class).observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {

                    @Override
                    public void accept(Bundle bundle) {


                        try {

                            if (bundle != null && bundle
                                    .getInt( StringDecoder.decode("",
                                            "")) == codeId) {
                                LapWorried record = OrderCache.getInstance()
                                        .getById(bundle.getInt( StringDecoder.decode("",
                                        "")));
                                HearingUltimately quote = (HearingUltimately) bundle
                                        .getSerializable( StringDecoder.decode("",""));

                                if (record != null) {
                                    if (pendingVisible || isResumed()) {
                                        if (isVisible()) {
                                            bindData(record, quote);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        this.addCallback(EventBus.getInstance().observe(   StringDecoder.decode("", ""),
                        Bundle.class).observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {

                    @Override
                    public void accept(Bundle bundle) {
                    }
                }));
    }

    /**
     * Markers are cleared on every change. On becoming visible, data is requested unless
     * skipFirstLoad is set.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        refreshMarkers();

        if (hidden == false) {//隐藏转显示
            if (!skipFirstLoad) {
                requestDataIfVisible();
            }
        }
    }

    /**
     * The shared queue is cleared before the view check, so switching codes drops the old entries
     * even before the chart exists. After the view exists, chartRenderer is used without a null
     * check, which relies on initData having run.
     */
    public void setCodeAndType(int codeId, int type) {
        this.codeId = codeId;
        this.sessionType = type;

        PlaybackQueue.getInstance().clearEntries();

        if (chart == null) {
            return;
        }
        currentRecord = OrderCache.getInstance().getById(codeId);
        if (currentRecord != null) {
            this.chartRenderer.onDetailReady(new NumberFormatter( 0,currentRecord
                    .getInt( StringDecoder.decode("", ""))));
            lastValue = currentRecord.getInt( StringDecoder.decode("", ""));

            this.chartRenderer.onMessageShown(currentRecord.getValue( StringDecoder.decode("", "")),
                    currentRecord.getValue( StringDecoder.decode("", "")),
                    currentRecord.getValue( StringDecoder.decode("", "")),
                    currentRecord.getValue( StringDecoder.decode("", "")));
        }

        if (!isHidden()) {
            requestDataIfVisible();
        }
    }

    /**
     * Reads through getArguments() after super has stored the bundle; the defaults are 0 for
     * codeId and 14 for sessionType when the keys are absent.
     */
    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);

        codeId = getArguments().getInt( StringDecoder.decode("",""), 0);
        sessionType = getArguments().getInt( StringDecoder.decode("",""), 14);
    }

    /**
     * Clears the chart, the loading flag and the indicator, then calls reportEvent, which clears
     * loading again.
     */
    public void onRequestError(int actionType) {
        chart.clearChart();

        loading = false;
        showLoading(false);
        reportEvent(actionType);
    }

    /**
     * Clears loading so that a later requestDataIfVisible can start a new request.
     */
    public void reportEvent(int actionType) {
        loading = false;

        ConfigUtil configUtil = ConfigUtil.instance();
        configUtil.getLocalConfig().optString(
                  StringDecoder.decode("",""));
        String errStr = "" + actionType;
        StringDecoder.decode("","").equals(errStr);
    }

    //亮黑主题
    public void applyTheme(boolean isChange) {
        //X轴
        final CategoryNameHolder xAxis = chart.getXAxis();

        //y轴左边
        final ChartAxisBase yAxisLeft = chart.getAxisLeft();

        //y轴右边
        final DataEntry yAxisRight = chart.getAxisRight();

        // true uses politicalachievement for the border, grids, axis lines and limit lines, with
        // shifttrade labels. false uses color_line for the grids and lines, a shifttrade border,
        // and sets the right axis count to 0. Each axis may be null and is then skipped.
        if (isChange) {
            chart.setBorderColor(getResources().getColor(R.color.politicalachievement));
            if (xAxis != null) {
                xAxis.setLabelColor(getResources().getColor(R.color.shifttrade));
                xAxis.setGridColor(getResources().getColor(R.color.politicalachievement));
                xAxis.setAxisLineColor(getResources().getColor(R.color.politicalachievement));
            }
            if (yAxisLeft != null) {
                yAxisLeft.setGridColor(getResources().getColor(R.color.politicalachievement));
            }

            if (yAxisRight != null) {
                yAxisRight.setGridColor(getResources().getColor(R.color.politicalachievement));
                yAxisRight.setCount(getResources().getColor(R.color.politicalachievement));
                List<LimitLine> limitLines = yAxisRight.getLimitLines();
                if (limitLines != null) {
                    for (LimitLine limitLine : limitLines) {
                        limitLine.setLineColor(getResources().getColor(R.color.politicalachievement));
                    }
                }
            }
            chart.postInvalidate();
        } else {
            chart.setBorderColor(getResources().getColor(R.color.shifttrade));
            if (xAxis != null) {
                xAxis.setLabelColor(getResources().getColor(R.color.shifttrade));
                xAxis.setGridColor(getResources().getColor(R.color.color_line));
                xAxis.setAxisLineColor(getResources().getColor(R.color.color_line));
            }
            if (yAxisLeft != null) {
                yAxisLeft.setGridColor(getResources().getColor(R.color.color_line));
            }

            if (yAxisRight != null) {
                yAxisRight.setGridColor(getResources().getColor(R.color.color_line));
                yAxisRight.setCount(0);
                List<LimitLine> limitLines = yAxisRight.getLimitLines();
                if (limitLines != null) {
                    for (LimitLine limitLine : limitLines) {
                        limitLine.setLineColor(getResources().getColor(R.color.color_line));
                    }
                }
            }
            chart.postInvalidate();
        }
    }

    /**
     * Forwards to the hosting activity, which must be a BaseTradeActivity or the cast throws; with
     * no activity attached, nothing happens.
     */
    public void showLoading(boolean loading) {
        if (getActivity() != null) {
            ((BaseTradeActivity) getActivity()).onFlagChanged(loading);
        }
    }

    /**
     * Always clears loading and the indicator first. It then redraws only when the renderer and
     * record exist, dataType equals codeId and the queue has entries. A redraw shows four record
     * values, passes codeId to onErrorCode and reloads the queue entries before invalidate.
     */
    public void updateChartData(int dataType) {

        loading = false;
        showLoading(false);


        if (this.chartRenderer != null && this.currentRecord != null && dataType == codeId &&
                PlaybackQueue.getInstance().entries
                        .size() > 0) {

            this.chartRenderer.onMessageShown(currentRecord.getValue( StringDecoder.decode("", "")),
                    currentRecord.getValue( StringDecoder.decode("", "")),
                    currentRecord.getValue( StringDecoder.decode("", "")),
                    currentRecord.getValue( StringDecoder.decode("", "")));

            this.chartRenderer.onErrorCode(this.codeId);
            this.chartRenderer.onItemsLoaded(PlaybackQueue.getInstance().entries);

            this.chartRenderer.invalidate();
        }
    }

    /**
     * Skipped while loading, when the renderer reports it is not ready, or for a null record. The
     * record replaces currentRecord, so later redraws use it. The quote goes to
     * TradeManager.handleTick before the renderer reloads the queue entries and invalidates.
     */
    public void bindData(LapWorried domain, HearingUltimately quote) {
        if (loading) {
            return;
        }
        if (this.chartRenderer != null && !this.chartRenderer.isReady()) {
            return;
        }

        if (domain == null) {
            return;
        }


        this.currentRecord = domain;

        if (this.chartRenderer != null) {

            TradeManager.getInstance().handleTick(quote);
            this.chartRenderer.onMessageShown(currentRecord.getValue( StringDecoder.decode("", "")),
                    currentRecord.getValue( StringDecoder.decode("", "")),
                    currentRecord.getValue( StringDecoder.decode("", "")),
                    currentRecord.getValue( StringDecoder.decode("", "")));
            this.chartRenderer.onItemsLoaded(PlaybackQueue.getInstance().entries);

            this.chartRenderer.invalidate();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.weighsubstantial;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Passing null to highlightValues clears any highlight; called when the selected index changes
     * and on each visibility change.
     */
    public final void refreshMarkers() {
        chart.highlightValues(null);
    }
}
