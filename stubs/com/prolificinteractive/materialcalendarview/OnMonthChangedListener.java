// Stands in for material-calendarview's OnMonthChangedListener (not on the class path here).
package com.prolificinteractive.materialcalendarview;

public interface OnMonthChangedListener {
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
