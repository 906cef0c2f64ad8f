/*
 * Hosts a history screen: a StrategyPickFragment created for the history type given in the
 * starting Intent, plus tabs that send it date ranges. The today, week and month tabs restyle
 * themselves and call loadHistory with 1, 2 or 3, which ends every range at today's formatted
 * date. The time tab opens a dialog date picker that is built after initViewData returns. Tapping
 * its start or end field sets pickingTarget, which routes the next selected date into that field
 * as text and as a Date tag. Confirming runs validateTimeRange and then sends both texts to the
 * fragment.
 */
package supposed.character.couch;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import statusbar.StatusBarHelper;

import hyh.ph.bn.R;

import java.util.Calendar;
import java.util.Date;

import app.api.ApiClient;

import app.history.BaseActivity;

import homepage.ClickGuard;

import toast.ToastUtil;

import text.StringDecoder;

import ui.strategy.StrategyPickFragment;

import picker.TimePicker;

import pickerbuilder.PickerBuilder;

import pickerlistener.TimePickerListener;

import pickerlistener.TimePickerSelectListener;

import supposed.character.couch.behind.ImageName;

/**
 * 历史
 * */
public class GiftedProcedureActivity extends BaseActivity {

    /**
     * Assigned in initViewData. Tab clicks and picker confirmation use it to push new query
     * ranges.
     */
    public StrategyPickFragment historyFragment;
    public String pageTitle = StringDecoder.decode("", "");
    public ApiClient helper;
    public TextView todayTab,weekTab,monthTab,timeTab;
    /**
     * Read from the Intent in initLayoutView. Values 1 and 2 choose a title in initViewData; any
     * other value keeps the default title.
     */
    public int historyType = 0; //获取页面历史数据类型

    public TimePicker timePicker;
    /**
     * Captured once in initLayoutView and never advanced. Its time serves as "today" for
     * currentDate, the picker's upper limit and default selection, and the end date written by
     * validateTimeRange.
     */
    public Calendar calendar;
    public TextView startTimeView;
    public TextView endTimeView;
    /**
     * Any value other than 1 sends the selected date to the end field in onTimeSelected.
     */
    public int pickingTarget = 1;//1:开始时间, 2:结束时间
    public String currentDate="";
    //datepicker里选中的日期
    public Date selectedDate=null;

    @Override
    public int getLayoutView() {
        return R.layout.likelyglance;
    }

    @Override
    public void initImmersionBar() {
        StatusBarHelper.with(this).statusBarColor(R.color.tvassure).darkFont(true).fitWindows(true).apply();
    }

    @Override
    public void initLayoutView() {
        todayTab = findViewById(R.id.tvhistoryToday);
        weekTab = findViewById(R.id.tvhistoryTowenday);
        monthTab = findViewById(R.id.tvhistoryToMonth);
        timeTab = findViewById(R.id.tvhistorytime);
        todayTab.setOnClickListener(this);
        weekTab.setOnClickListener(this);
        monthTab.setOnClickListener(this);
        timeTab.setOnClickListener(this);

        calendar = Calendar.getInstance();
        currentDate = ClickGuard.formatDate(calendar.getTime());

        // Defaults to 0 when the extra is absent. This has to run before initViewData, which
        // builds the fragment from it.
        historyType = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
    }

    @Override
    public void initViewData() {
        helper = new ApiClient(this);

        // The fragment is created and shown before the title is chosen, so any historyType still
        // shows it.
        StrategyPickFragment fragment = StrategyPickFragment.newInstance(historyType);
        showFragment(fragment);
        historyFragment = fragment;

        switch (historyType){
            case 1:
                mTitleBar.setAppTitleBold(ImageName.getAppString(R.string.forcehome));
                break;
            case 2:
                mTitleBar.setAppTitleBold(ImageName.getAppString(R.string.gladnight));
                break;
        }
        // Posting defers construction to the main-thread queue. Until it runs, timePicker stays
        // null, which showTimePicker checks for.
        mTitleBar.post(new Runnable() {
            @Override
            public void run() {
                initTimePicker();
            }
        });
    }

    /**
     * 载入历史
     * */
    public final void loadHistory(int type) {
        // Example: loadHistory(2) queries from ClickGuard.rangeStart(2) up to currentDate. The
        // start depends only on the type, and the end is always the date captured at layout time.
        historyFragment.setQueryRange(ClickGuard.rangeStart(type), currentDate);
    }

    /**
     * 选择时间
     * */
    public final void initTimePicker(){
        //设置时间选择器的有效选择时间区间
        Calendar startDate = Calendar.getInstance();
        // 7776000000 ms is 90 × 86,400,000 ms, the milliseconds in 90 days. Only the lower bound
        // moves back; the upper bound is the captured calendar.
        startDate.setTimeInMillis(startDate.getTimeInMillis() - (7776000000L));//设置区间起始为当前时间往前90天

        timePicker = new PickerBuilder(mContext, null)
                .setDate(calendar)//设置选中的时间
                .setLayout(R.layout.mostanger, new TimePickerListener() {
                    @Override
                    public void onLayoutInflated(final View v) {
                        final View start_time_line = v.findViewById(R.id.start_time_line);
                        final View end_time_line = v.findViewById(R.id.end_time_line);
                        final View ll_history_top_1 = v.findViewById(R.id.ll_history_top_1);
                        final View ll_history_top_2 = v.findViewById(R.id.ll_history_top_2);
                        // Shows the first header row and hides the second inside the inflated
                        // picker layout.
                        ll_history_top_1.setVisibility(View.VISIBLE);
                        ll_history_top_2.setVisibility(View.GONE);

                        TextView tv = (TextView) v.findViewById(R.id.time_sure);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Validation runs first so the corrected texts are what the
                                // fragment receives. The fragment gets the display strings, not
                                // the Date tags.
                                validateTimeRange();

                                //通知页面请求数据及刷新
                                historyFragment.setQueryRange(startTimeView.getText().toString(), endTimeView.getText().toString());

                                timePicker.dismiss();
                            }
                        });
                        TextView tv_cancel = (TextView) v.findViewById(R.id.time_cancel);
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.dismiss();
                            }
                        });
                        // startTimeView and endTimeView exist only once this layout is inflated.
                        // validateTimeRange and onTimeSelected rely on them being set.
                        startTimeView = v.findViewById(R.id.start_time);
                        startTimeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Marks the start field as the target and highlights it while
                                // greying the end field and its line.
                                pickingTarget = 1;
                                startTimeView.setTextColor(getResources().getColor(R.color.farbelief));
                                start_time_line.setBackgroundColor(getResources().getColor(R.color.farbelief));
                                endTimeView.setTextColor(getResources().getColor(R.color.mallconvert));
                                start_time_line.setBackgroundColor(getResources().getColor(R.color.farbelief));
                                end_time_line.setBackgroundColor(getResources().getColor(R.color.mallconvert));
                            }
                        });
                        endTimeView = v.findViewById(R.id.end_time);
                        endTimeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Marks the end field as the target so the next selected date goes
                                // into it, and highlights it over the start field.
                                pickingTarget = 2;
                                endTimeView.setTextColor(getResources().getColor(R.color.farbelief));
                                end_time_line.setBackgroundColor(getResources().getColor(R.color.farbelief));
                                startTimeView.setTextColor(getResources().getColor(R.color.mallconvert));
                                start_time_line.setBackgroundColor(getResources().getColor(R.color.farbelief));
                                start_time_line.setBackgroundColor(getResources().getColor(R.color.mallconvert));

                            }
                        });
                        // Both fields start as today's text with no tag. The tag checks in
                        // validateTimeRange therefore skip a field that was never picked.
                        startTimeView.setText(""+currentDate);//设置默认值为系统时间
                        endTimeView.setText(""+currentDate);//设置默认值为系统时间
                    }
                })
                .setCyclic(true)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabels("", "", "", "", "", "")
                .setRange(startDate, calendar)//设置起始与终止日期
                .setCyclic(false)
                .setDialog(true)
                .setOnTimeSelectListener(new TimePickerSelectListener () {
                    @Override
                    public void onTimeSelected(Date date) {
                        // The Date is kept as the field's tag for validateTimeRange, and the
                        // formatted text is what gets sent on confirm.
                        selectedDate=date;
                        if (pickingTarget==1) {
                            startTimeView.setTag(date);
                            startTimeView.setText(ClickGuard.formatDate(date));
                        } else {
                            endTimeView.setTag(date);
                            endTimeView.setText(ClickGuard.formatDate(date));
                        }
                    }
                }).build();
    }

    public void showTimePicker(){
        if(timePicker!=null){
            timePicker.show();
        }
    }

    /**
     * 验证时间区间是否合理
     * */
    public final void validateTimeRange(){
        // If the picked start is earlier than ClickGuard.earliestDate, a toast shows and the texts
        // are reset to that earliest date and today. Only texts change, so the next check still
        // compares the original tags.
        if(startTimeView.getTag()!=null && ClickGuard.earliestDate().after((Date)startTimeView.getTag())){
            ToastUtil.showToast(mContext, ImageName.getAppString(R.string.pastbusy));
            startTimeView.setText(ClickGuard.formatDate(ClickGuard.earliestDate()));
            endTimeView.setText(ClickGuard.formatDate(calendar.getTime()));
        }
        // Example: start tagged the 10th and end tagged the 5th gives a start after the end. The
        // end text then becomes today's date, and the start is left unchanged.
        if(startTimeView.getTag()!=null&&endTimeView.getTag()!=null&&((Date)startTimeView.getTag()).after((Date)endTimeView.getTag())){
            endTimeView.setText(ClickGuard.formatDate(calendar.getTime()));
        }
    }

    /** 修改样式 */
    public final void resetTabStyles(){
        // Only the three range tabs are reset; the time tab keeps its own style.
        todayTab.setTextColor(getResources().getColor(R.color.mallconvert));
        weekTab.setTextColor(getResources().getColor(R.color.mallconvert));
        monthTab.setTextColor(getResources().getColor(R.color.mallconvert));

        todayTab.setTypeface(Typeface.DEFAULT);
        weekTab.setTypeface(Typeface.DEFAULT);
        monthTab.setTypeface(Typeface.DEFAULT);
    }
    /**
     * 重写 View Onclick
     * */
    @Override
    public void onClick(View view) {
        // Repeated taps that ClickGuard treats as too fast are dropped before any dispatch.
        if (ClickGuard.isFastClick()) {
            return;
        }
        int id = view.getId();
        // Each range tab clears all three styles, highlights itself in bold and loads its range
        // type, 1, 2 or 3.
        if (id == R.id.tvhistoryToday) {
            resetTabStyles();
            todayTab.setTextColor(getResources().getColor(R.color.farbelief));
            todayTab.setTypeface(Typeface.DEFAULT_BOLD);
            loadHistory(1);
        } else if (id == R.id.tvhistoryTowenday) {
            resetTabStyles();
            weekTab.setTextColor(getResources().getColor(R.color.farbelief));
            weekTab.setTypeface(Typeface.DEFAULT_BOLD);
            loadHistory(2);
        } else if (id == R.id.tvhistoryToMonth) {
            resetTabStyles();
            monthTab.setTextColor(getResources().getColor(R.color.farbelief));
            monthTab.setTypeface(Typeface.DEFAULT_BOLD);
            loadHistory(3);
        } else if (id == R.id.tvhistorytime) {
            // The time tab only opens the picker; tab styles and the query change only when the
            // picker is confirmed.
            showTimePicker();
        }
    }
}
