/*
 * Drives a strip of five date tabs, each a clickable row holding a weekday and a day-of-month
 * CheckedTextView. setDates stores five consecutive days starting from a given date, labels the
 * tabs and selects the first one. A tap maps the row's view id to an index 0 to 4, and selectDate
 * then unchecks every tab, checks the chosen pair and hands that tab's Calendar to the listener.
 * Set the listener before setDates to be told of the initial selection.
 */
package ui.datepicker;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import app.time.DateFormatter;
import hyh.ph.bn.R;

import java.util.Calendar;

public class DateTabsController implements View.OnClickListener {

    /**
     * Each weekdayN and monthdayN pair is always checked or unchecked together, so the pair reads
     * as one selected tab.
     */
    public CheckedTextView weekday1;
    public CheckedTextView monthday1;
    public CheckedTextView weekday2;
    public CheckedTextView monthday2;
    public CheckedTextView weekday3;
    public CheckedTextView monthday3;
    public CheckedTextView weekday4;
    public CheckedTextView monthday4;
    public CheckedTextView weekday5;
    public CheckedTextView monthday5;

    public OnDateSelectedListener2 dateListener;
    /**
     * These five stay null until setDates runs, so a tap before then passes null to the listener.
     */
    public Calendar firstDate;
    public Calendar secondDate;
    public Calendar thirdDate;
    public Calendar fourthDate;
    public Calendar fifthDate;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so the array needs at least seven entries in
     * Sunday-first order.
     */
    public String[] weekdayNames; // 从mayorpresidential获取的周几名称

    public DateTabsController(Context context, View view) {
        LinearLayout layout1 = view.findViewById(R.id.ll_date_1);
        this.weekday1 = view.findViewById(R.id.ctv_weekday_1);
        this.monthday1 = view.findViewById(R.id.ctv_monthday_1);

        LinearLayout layout2 = view.findViewById(R.id.ll_date_2);
        this.weekday2 = view.findViewById(R.id.ctv_weekday_2);
        this.monthday2 = view.findViewById(R.id.ctv_monthday_2);

        LinearLayout layout3 = view.findViewById(R.id.ll_date_3);
        this.weekday3 = view.findViewById(R.id.ctv_weekday_3);
        this.monthday3 = view.findViewById(R.id.ctv_monthday_3);

        LinearLayout layout4 = view.findViewById(R.id.ll_date_4);
        this.weekday4 = view.findViewById(R.id.ctv_weekday_4);
        this.monthday4 = view.findViewById(R.id.ctv_monthday_4);

        LinearLayout layout5 = view.findViewById(R.id.ll_date_5);
        this.weekday5 = view.findViewById(R.id.ctv_weekday_5);
        this.monthday5 = view.findViewById(R.id.ctv_monthday_5);

        this.weekdayNames = context.getResources().getStringArray(R.array.mayorpresidential);

        // Only the five row layouts receive clicks; onClick tells them apart by view id.
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);
        layout5.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the five rows fall through every branch and change nothing.
        int id = v.getId();
        if (R.id.ll_date_1 == id) {
            selectDate(0);
        } else if (R.id.ll_date_2 == id) {
            selectDate(1);
        } else if (R.id.ll_date_3 == id) {
            selectDate(2);
        } else if (R.id.ll_date_4 == id) {
            selectDate(3);
        } else if (R.id.ll_date_5 == id) {
            selectDate(4);
        }
    }

    public final void selectDate(int index) {
        // Only -1 leaves the current checks untouched; any other value outside 0 to 4 still clears
        // every tab but matches no case and notifies no one, e.g. selectDate(7).
        if (index == -1) {
            return;
        }

        // Clearing all pairs first keeps at most one tab checked after the switch.
        weekday1.setChecked(false);
        monthday1.setChecked(false);

        weekday2.setChecked(false);
        monthday2.setChecked(false);

        weekday3.setChecked(false);
        monthday3.setChecked(false);

        weekday4.setChecked(false);
        monthday4.setChecked(false);

        weekday5.setChecked(false);
        monthday5.setChecked(false);

        switch (index) {
            case 0:
                weekday1.setChecked(true);
                monthday1.setChecked(true);

                if (dateListener != null) {
                    // The listener gets the stored Calendar object itself, so changes it makes
                    // alter this tab's date.
                    dateListener.onDateSelected(firstDate);
                }
                break;
            case 1:
                weekday2.setChecked(true);
                monthday2.setChecked(true);

                if (dateListener != null) {
                    dateListener.onDateSelected(secondDate);
                }
                break;
            case 2:
                weekday3.setChecked(true);
                monthday3.setChecked(true);

                if (dateListener != null) {
                    dateListener.onDateSelected(thirdDate);
                }
                break;
            case 3:
                weekday4.setChecked(true);
                monthday4.setChecked(true);

                if (dateListener != null) {
                    dateListener.onDateSelected(fourthDate);
                }
                break;
            case 4:
                weekday5.setChecked(true);
                monthday5.setChecked(true);

                if (dateListener != null) {
                    dateListener.onDateSelected(fifthDate);
                }
                break;
        }
    }

    /**
     * 根据传入的日期设置5个日期标签（从传入日期开始，连续5天）
     */
    public void setDates(Calendar newDate) {
        // 第1天（与newDate对应）
        firstDate = Calendar.getInstance();
        // Copying the time into a fresh Calendar keeps the later add calls from changing the
        // caller's newDate.
        firstDate.setTime(newDate.getTime());

        // 第2天（第一天+1）
        secondDate = Calendar.getInstance();
        secondDate.setTime(firstDate.getTime());
        // Adding to DAY_OF_MONTH rolls over month and year, so a start on the 31st of a 31-day
        // month makes the second tab the 1st of the next month.
        secondDate.add(Calendar.DAY_OF_MONTH, 1);

        // 第3天（第二天+1）
        thirdDate = Calendar.getInstance();
        thirdDate.setTime(secondDate.getTime());
        thirdDate.add(Calendar.DAY_OF_MONTH, 1);

        // 第4天（第三天+1）
        fourthDate = Calendar.getInstance();
        fourthDate.setTime(thirdDate.getTime());
        fourthDate.add(Calendar.DAY_OF_MONTH, 1);

        // 第5天（第四天+1）
        fifthDate = Calendar.getInstance();
        fifthDate.setTime(fourthDate.getTime());
        fifthDate.add(Calendar.DAY_OF_MONTH, 1);

        // 默认选中第一个日期
        selectDate(0);

        weekday1.setText(getWeekdayName(firstDate));
        monthday1.setText(getDayOfMonthText(firstDate));

        weekday2.setText(getWeekdayName(secondDate));
        monthday2.setText(getDayOfMonthText(secondDate));

        weekday3.setText(getWeekdayName(thirdDate));
        monthday3.setText(getDayOfMonthText(thirdDate));

        weekday4.setText(getWeekdayName(fourthDate));
        monthday4.setText(getDayOfMonthText(fourthDate));

        weekday5.setText(getWeekdayName(fifthDate));
        monthday5.setText(getDayOfMonthText(fifthDate));
    }

    /**
     * 从XML资源获取周几名称
     */
    public final String getWeekdayName(Calendar calendar) {
        // 周几索引：1=SUNDAY,2=MONDAY,...,7=SATURDAY
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // 数组索引为0-6，所以需要减1对应周几（Calendar.SUNDAY=1 → 索引0）
        return weekdayNames[dayOfWeek - 1];
    }

    /**
     * 从DateFormatter获取日期中的日
     */
    public final String getDayOfMonthText(Calendar calendar) {
        DateFormatter formatter = DateFormatter.getInstance();
        // The label is every character from index 8 on, so it is only the day when
        // formatDateTime's output has that layout; output shorter than 8 characters makes
        // substring throw.
        String dateStr = formatter.formatDateTime(calendar.getTime());
        // 取格式化字符串从索引8开始的部分
        return dateStr.substring(8);
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnDateSelectedListener(OnDateSelectedListener2 onDateSelectedListener) {
        this.dateListener = onDateSelectedListener;
    }

    public interface OnDateSelectedListener2 {
        void onDateSelected(Calendar calendar);
    }
}
