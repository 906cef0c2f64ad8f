// Stands in for material-calendarview's CalendarDay (not on the class path here): one day of the calendar.
package com.prolificinteractive.materialcalendarview;

import java.util.Calendar;

public final class CalendarDay {
    private final Calendar calendar;

    CalendarDay(Calendar calendar) {
        this.calendar = (Calendar) calendar.clone();
    }

    public Calendar getCalendar() {
        return (Calendar) calendar.clone();
    }
}
