package com.necer.enumeration;

/** Stand-in for NCalendar 5.x (not served here): what changed the selected date. */
public enum DateChangeBehavior {
    /** A day was tapped. */
    CLICK,
    /** The calendar was flipped to another month or week. */
    PAGE
}
