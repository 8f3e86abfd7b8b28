package com.necer.enumeration;

/** Stand-in for NCalendar 5.x (not served here): whether the calendar shows one week or the month. */
public enum CalendarState {
    WEEK(100),
    MONTH(101);

    private final int value;

    CalendarState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
