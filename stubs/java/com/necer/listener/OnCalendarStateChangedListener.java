package com.necer.listener;

import com.necer.enumeration.CalendarState;

/** Stand-in for NCalendar 5.x (not served here): told when the calendar switches week/month. */
public interface OnCalendarStateChangedListener {
    void onCalendarStateChange(CalendarState calendarState);
}
