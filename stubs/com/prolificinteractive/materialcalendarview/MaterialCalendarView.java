// Stands in for material-calendarview's MaterialCalendarView (not on the class path here): a small month view with
// previous/next month buttons and a grid of days; tapping a day selects it and tells the date listener, and a change
// of the shown month tells the month listener.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class MaterialCalendarView extends LinearLayout {
    private final Calendar month = Calendar.getInstance();
    private Calendar selected;
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;
    private final TextView title;
    private final GridLayout grid;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        header.addView(monthButton(context, "<", -1));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(monthButton(context, ">", 1));
        addView(header);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid);
        month.set(Calendar.DAY_OF_MONTH, 1);
        render();
    }

    private Button monthButton(Context context, String label, final int step) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar target = (Calendar) month.clone();
                target.add(Calendar.MONTH, step);
                showMonth(target);
            }
        });
        return button;
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthListener = listener;
    }

    public void setCurrentDate(Calendar date) {
        showMonth(date);
    }

    public void setSelectedDate(Calendar date) {
        selected = date == null ? null : (Calendar) date.clone();
        render();
    }

    public void setSelectedDate(CalendarDay date) {
        setSelectedDate(date == null ? null : date.getCalendar());
    }

    private void showMonth(Calendar date) {
        boolean changed = date.get(Calendar.YEAR) != month.get(Calendar.YEAR) || date.get(Calendar.MONTH) != month.get(Calendar.MONTH);
        month.setTimeInMillis(date.getTimeInMillis());
        month.set(Calendar.DAY_OF_MONTH, 1);
        render();
        if (changed && monthListener != null) {
            monthListener.onMonthChanged(this, new CalendarDay(month));
        }
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a != null && b != null && a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    private void render() {
        title.setText(String.format(Locale.getDefault(), "%d-%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1));
        grid.removeAllViews();
        String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
        int first = month.getFirstDayOfWeek();
        for (int i = 0; i < 7; i++) {
            grid.addView(cell(weekdays[(first - 1 + i) % 7 + 1]));
        }
        int blanks = (month.get(Calendar.DAY_OF_WEEK) - first + 7) % 7;
        for (int i = 0; i < blanks; i++) {
            grid.addView(cell(""));
        }
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            final Calendar date = (Calendar) month.clone();
            date.set(Calendar.DAY_OF_MONTH, day);
            TextView view = cell(String.valueOf(day));
            if (sameDay(date, selected)) {
                view.setTypeface(Typeface.DEFAULT_BOLD);
                view.setBackgroundColor(Color.LTGRAY);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedDate(date);
                    if (dateListener != null) {
                        dateListener.onDateSelected(MaterialCalendarView.this, new CalendarDay(date), true);
                    }
                }
            });
            grid.addView(view);
        }
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = size;
        params.height = size;
        view.setLayoutParams(params);
        return view;
    }
}
