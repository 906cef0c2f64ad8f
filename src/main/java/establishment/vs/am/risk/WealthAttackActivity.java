/*
 * Displays a month grid of daily profit figures, with three tabs for today's month and the two
 * months before it. initLayoutView wires the views, sets today and shownMonth, and starts the
 * first request. Each tab click moves shownMonth and calls loadProfitRange, which clamps the range
 * to today, asks ReportManager for the report and, on success, parses the JSON into belongData.
 * renderCalendar then builds one RowSpec per grid cell from belongData, hands them to a new
 * ProfitCalendarAdapter, and writes the coloured month total into totalView. shownMonth, today,
 * belongData and selectedTab are the state these methods share.
 */
package establishment.vs.am.risk;

import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history.BaseActivity;
import app.net2.ResultCallback;
import app.profit.ProfitCalendarAdapter;
import app.request2.ReportManager;
import app.ui.products.RowSpec;

import security.ImmersionBar;

import com.base.common.GTConfig;
import com.google.gson.Gson;

import complicated.championship.wooden.primary.ApplicationAlmost;
import complicated.gold.DeclineTransform;

import hyh.ph.bn.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import partly.option.fly.afraid.ImagineGrowing;

import round.inside.pop.ExecutiveFlesh;

import supposed.character.couch.behind.ImageName;

import util.ResourceUtils;

/**
 * 利润日历页
 */
public class WealthAttackActivity extends BaseActivity {


    /**
     * Month being displayed; loadProfitRange callbacks compare against it to drop replies for a
     * month the user has already left.
     */
    public Calendar shownMonth;
    /**
     * Set once in initLayoutView; range ends are clamped to it and every tab is counted from it.
     */
    public Calendar today; //当前日期


    public ApplicationAlmost titleBar;
    public ExecutiveFlesh currentMonthView;    //当月
    public ExecutiveFlesh previousMonthView;   //上个月
    public ExecutiveFlesh monthBeforePreviousView; //上上个月

    public ExecutiveFlesh totalView;
    public RecyclerView calendarView;
    /**
     * Latest parsed report; renderCalendar reads its daily list and its total, so it must be set
     * before a render.
     */
    public ImagineGrowing belongData;
    public String tag = text.StringDecoder.decode("", "");
    /**
     * 0 is the current month, 1 the previous one, 2 the month before that; the click handlers and
     * updateTabColors rely on these values.
     */
    public int selectedTab = 0;


    //设置利润日历数据(calendar)
    public final void renderCalendar(Calendar calendar, boolean current) {
        int yearNumber = calendar.get(Calendar.YEAR);
        int monthIndex = calendar.get(Calendar.MONTH);
        // For the current month this is today's day, because shownMonth is then a clone of today;
        // it is passed as the adapter threshold below.
        int dayThreshold = calendar.get(Calendar.DATE);
        int totalDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // getInstance keeps the current time fields, but only year, month and day matter here, to
        // read the weekday of the 1st.
        Calendar firstDay = Calendar.getInstance();
        firstDay.set(yearNumber, monthIndex, 1);
        int firstDayOfWeek = firstDay.get(Calendar.DAY_OF_WEEK);

        // DAY_OF_WEEK is 1 for Sunday, so a month starting on Sunday gets no blanks. One starting
        // on Wednesday (4) gets 3, and a 30-day month then needs 33 cells in the seven-column
        // grid.
        int leadingEmpty = firstDayOfWeek - 1;
        int gridLength = leadingEmpty + totalDays;

        List<RowSpec> specs = new ArrayList<>();
        for (int index = 0; index < gridLength; index++) {
            // Blank cells get a day of 0 or below: with 3 blanks, indexes 0, 1 and 2 give -2, -1
            // and 0, and index 3 gives day 1.
            int currentDay = index - leadingEmpty + 1;
            RowSpec spec = null;
            int displayMonth = monthIndex + 1;
            if (currentDay > 0) {
                String target = String.format(text.StringDecoder.decode("", ""), yearNumber, displayMonth, currentDay);
                // Linear search for each day that stops at the first report whose date string
                // equals the formatted target; a day with no match keeps spec null.
                for (int s = 0; s < belongData.getProfitAndLossReportList().size(); s++) {
                    DeclineTransform pl = belongData.getProfitAndLossReportList().get(s);
                    String report = pl.getReportDate();
                    if (target.equals(report)) {
                        spec = new RowSpec(yearNumber, displayMonth, currentDay, pl.getTakeProfit());
                        break;
                    }
                }
            }
            // Blank cells and days without a report both get an empty profit string, so the list
            // length always equals gridLength.
            if (spec == null) {
                spec = new RowSpec(yearNumber, displayMonth, currentDay, "");
            }
            specs.add(spec);
        }
        ProfitCalendarAdapter adapter = new ProfitCalendarAdapter(mContext);
        adapter.setItems(specs);
        // The current month passes today's day as the threshold; past months pass their last day.
        if (current) {
            adapter.setThreshold(dayThreshold);
        } else {
            adapter.setThreshold(totalDays);
        }
        calendarView.setAdapter(adapter);
        String b = String.format(text.StringDecoder.decode("", ""), monthIndex + 1);
        String totalProfitAndLoss = belongData.getTotalTotalProfit();

        // A total that fails to parse leaves v at 0, which takes the neutral colour branches
        // below.
        double v = 0.0;
        try {
            v = Double.parseDouble(totalProfitAndLoss);
        }catch (Exception e){
        }
        // Only positive totals get the decoded prefix; a negative total already carries its minus
        // sign, since parseDouble accepted it.
        if (v > 0) {
            totalProfitAndLoss = text.StringDecoder.decode("", "") + totalProfitAndLoss;
        }
        String string = ImageName.getAppString(R.string.hitfall, b, totalProfitAndLoss);
        String avatarUrl = GTConfig.instance().getAvatarUrl();

        //通过SpannableString设置指定文字不同颜色
        SpannableString stringPice = new SpannableString(string);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtils.getColor(mContext, R.color.color000000));
        // This span colours the text up to and including the first occurrence of the decoded
        // marker. If the marker is missing, indexOf gives -1, so this span is empty and the next
        // ones start at 0.
        stringPice.setSpan(colorSpan, 0, string.indexOf(text.StringDecoder.decode("", "")) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The two branches swap the colours for gains and losses depending on whether the
        // configured avatar URL equals a decoded value; a zero total uses farbelief in both.
        if (Objects.equals(avatarUrl, text.StringDecoder.decode("", ""))) {
            if (v > 0) {
                stringPice.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(mContext, R.color.seemchart)), string.indexOf(text.StringDecoder.decode("", "")) + 1, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (v < 0) {
                stringPice.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(mContext, R.color.mustquick)), string.indexOf(text.StringDecoder.decode("", "")) + 1, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                stringPice.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(mContext, R.color.farbelief)), string.indexOf(text.StringDecoder.decode("", "")) + 1, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            if (v > 0) {
                stringPice.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(mContext, R.color.mustquick)), string.indexOf(text.StringDecoder.decode("", "")) + 1, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (v < 0) {
                stringPice.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(mContext, R.color.seemchart)), string.indexOf(text.StringDecoder.decode("", "")) + 1, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                stringPice.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(mContext, R.color.farbelief)), string.indexOf(text.StringDecoder.decode("", "")) + 1, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        totalView.setText(stringPice);
    }

    //加载某个时间段的利润数据
    public final void loadProfitRange(Calendar start, Calendar end) {
        // These stay empty if formatting throws, and the check below then renders shownMonth
        // without sending a request.
        String startTime = "";
        String endTime = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat(text.StringDecoder.decode("", ""));
        // A range reaching past today is cut at today, so the current tab never asks for future
        // days.
        if (end.compareTo(today) > 0) {
            end = today;
        }
        try {
            startTime = dateFormat.format(start.getTime());
            endTime = dateFormat.format(end.getTime());
        } catch (Exception ex) {
        }
        // Taken from the clamped end, which lies in the requested month for every caller here, so
        // the callback can tell which month the reply belongs to.
        final int month = end.get(Calendar.MONTH);
        final int year = end.get(Calendar.YEAR);
        if (startTime.isEmpty() || endTime.isEmpty()) {
            renderCalendar(shownMonth, true);
            return;
        }
        new ReportManager().submitFeedback(mContext, startTime, endTime, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // A reply for a month other than shownMonth is ignored, so a slow answer from an
                // earlier tab cannot overwrite a newer one.
                if (month != shownMonth.get(Calendar.MONTH) || year != shownMonth.get(Calendar.YEAR)) {
                    return;
                }
                Gson gson = new Gson();
                belongData = gson.fromJson((String) result, ImagineGrowing.class);
                // The current flag is true only when the reply's month and year are today's.
                renderCalendar(shownMonth, month == today.get(Calendar.MONTH) && year == today.get(Calendar.YEAR));
            }

            @Override
            public void onFailure(String error, String message) {
                // On failure only the message is shown; belongData and the grid keep their
                // previous content.
                showToastPopWindow(message);
            }
        });
    }

    @Override
    public int getLayoutView() {
        return R.layout.patchpoor;
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initLayoutView() {

        titleBar = findViewById(R.id.common_title_bar);
        titleBar.setAppTitle(R.string.drinksolid);

        currentMonthView = findViewById(R.id.profit_calendar_current_month);
        previousMonthView = findViewById(R.id.profit_calendar_previous_month);
        monthBeforePreviousView = findViewById(R.id.profit_calendar_month_before_previous);
        totalView = findViewById(R.id.profit_calendar_month_total);
        calendarView = findViewById(R.id.profit_calendar_view);


        // Seven columns, one per weekday, to match the Sunday-first leading blanks in
        // renderCalendar.
        GridLayoutManager manager = new GridLayoutManager(this, 7);
        calendarView.setLayoutManager(manager);
        // Both must exist before loadProfitRange and the click handlers run, since both read them.
        shownMonth = Calendar.getInstance();
        today = Calendar.getInstance();
        int dividerWidth = getResources().getDimensionPixelSize(R.dimen.planeprefer);
        calendarView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Half the divider on each side of every cell gives a full divider between
                // neighbouring cells and a half one at the edges.
                outRect.top = dividerWidth / 2;
                outRect.bottom = dividerWidth / 2;
                outRect.left = dividerWidth / 2;
                outRect.right = dividerWidth / 2;
            }
        });

        currentMonthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the tab already shown does nothing, so no repeat request is sent.
                if (selectedTab == 0) {
                    return;
                }
                // The range runs from the 1st of today's month through today.
                shownMonth = (Calendar) today.clone();
                Calendar start = (Calendar) shownMonth.clone();
                Calendar end = (Calendar) shownMonth.clone();
                start.set(Calendar.DATE, 1);
                loadProfitRange(start, end);
                selectedTab = 0;
                updateTabColors();
            }
        });

        previousMonthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTab == 1) {
                    return;
                }
                int month = today.get(Calendar.MONTH);
                // count from today so the year is not taken from an earlier selection
                shownMonth = (Calendar) today.clone();
                // A lenient Calendar rolls month -1 into December of the previous year, so in
                // January this selects December. Setting DATE to 1 before the fields are
                // recomputed keeps a 31st from spilling into the following month.
                shownMonth.set(Calendar.MONTH, month - 1);
                shownMonth.set(Calendar.DATE, 1);
                Calendar start = (Calendar) shownMonth.clone();
                Calendar end = (Calendar) shownMonth.clone();
                // End becomes the month's last day, for example 28 or 29 in February.
                int maxDays = end.getActualMaximum(Calendar.DAY_OF_MONTH);
                end.set(Calendar.DATE, maxDays);
                loadProfitRange(start, end);
                selectedTab = 1;
                updateTabColors();
            }
        });

        monthBeforePreviousView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectedTab == 2) {
                    return;
                }
                int month = today.get(Calendar.MONTH);
                // count from today so the year is not taken from an earlier selection
                shownMonth = (Calendar) today.clone();
                // In February, month - 2 is -1, which gives December of last year through the same
                // lenient rollover as the previous-month tab.
                shownMonth.set(Calendar.MONTH, month - 2);
                shownMonth.set(Calendar.DATE, 1);
                Calendar start = (Calendar) shownMonth.clone();
                Calendar end = (Calendar) shownMonth.clone();
                int maxDays = end.getActualMaximum(Calendar.DAY_OF_MONTH);
                end.set(Calendar.DATE, maxDays);
                loadProfitRange(start, end);
                selectedTab = 2;
                updateTabColors();
            }
        });


        // The first load covers the 1st of this month through today; shownMonth is already today's
        // month, so the reply passes the check in onSuccess.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, 1);
        loadProfitRange(cal, today);
        bindMonthLabels();
        updateTabColors();
    }


    /**
     * Labels the two earlier tabs with their month numbers (1 to 12), using the same rollover as
     * the click handlers; in February they show 1 and 12.
     */
    public final void bindMonthLabels() {
        currentMonthView.setText(ImageName.getAppString(R.string.registerinstead));
        Calendar previousMonth = (Calendar) today.clone();
        Calendar monthBeforePrev = (Calendar) today.clone();
        int todayMonth = today.get(Calendar.MONTH);
        previousMonth.set(Calendar.MONTH, todayMonth - 1);
        previousMonth.set(Calendar.DATE, 1);
        monthBeforePrev.set(Calendar.MONTH, todayMonth - 2);
        monthBeforePrev.set(Calendar.DATE, 1);
        int prevMonth = previousMonth.get(Calendar.MONTH);
        int prevPrevMonth = monthBeforePrev.get(Calendar.MONTH);
        previousMonthView.setText(String.format(text.StringDecoder.decode("", ""), prevMonth + 1, ImageName.getAppString(R.string.periodconstantly)));
        monthBeforePreviousView.setText(String.format(text.StringDecoder.decode("", ""), prevPrevMonth + 1, ImageName.getAppString(R.string.periodconstantly)));
    }

    /**
     * The selected tab gets farbelief and the other two get mallconvert; a selectedTab outside 0
     * to 2 leaves the colours unchanged.
     */
    public final void updateTabColors() {
        if (selectedTab == 0) {
            currentMonthView.setTextColor(ResourceUtils.getColor(this, R.color.farbelief));
            previousMonthView.setTextColor(ResourceUtils.getColor(this, R.color.mallconvert));
            monthBeforePreviousView.setTextColor(ResourceUtils.getColor(this, R.color.mallconvert));
        } else if (selectedTab == 1) {
            currentMonthView.setTextColor(ResourceUtils.getColor(this, R.color.mallconvert));
            previousMonthView.setTextColor(ResourceUtils.getColor(this, R.color.farbelief));
            monthBeforePreviousView.setTextColor(ResourceUtils.getColor(this, R.color.mallconvert));
        } else if (selectedTab == 2) {
            currentMonthView.setTextColor(ResourceUtils.getColor(this, R.color.mallconvert));
            previousMonthView.setTextColor(ResourceUtils.getColor(this, R.color.mallconvert));
            monthBeforePreviousView.setTextColor(ResourceUtils.getColor(this, R.color.farbelief));
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.anywaysomewhere)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
    }
}
