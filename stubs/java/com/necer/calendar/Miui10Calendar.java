package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.necer.enumeration.CalendarState;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.listener.OnCalendarStateChangedListener;
import com.necer.painter.CalendarPainter;

import org.joda.time.LocalDate;

/**
 * Stand-in for NCalendar 5.x (not served here): a calendar that folds between a month and the
 * selected week. It is a vertical LinearLayout whose first child is the day grid (BaseCalendar);
 * children given in the layout XML follow below it. It starts in month state with today selected
 * and reports date changes made by the user (tap, flip) and state changes to its listeners.
 */
public class Miui10Calendar extends LinearLayout {

    private final BaseCalendar baseCalendar;
    private CalendarState calendarState = CalendarState.MONTH;
    private OnCalendarChangedListener onCalendarChangedListener;
    private OnCalendarStateChangedListener onCalendarStateChangedListener;

    public Miui10Calendar(Context context) {
        this(context, null);
    }

    public Miui10Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        baseCalendar = new BaseCalendar(context, this);
        addView(baseCalendar, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.onCalendarChangedListener = listener;
    }

    public void setOnCalendarStateChangedListener(OnCalendarStateChangedListener listener) {
        this.onCalendarStateChangedListener = listener;
    }

    public CalendarState getCalendarState() {
        return calendarState;
    }

    public void toMonth() {
        changeState(CalendarState.MONTH);
    }

    public void toWeek() {
        changeState(CalendarState.WEEK);
    }

    /** Draws every day through this painter from now on. */
    public void setCalendarPainter(CalendarPainter calendarPainter) {
        baseCalendar.setPainter(calendarPainter);
    }

    /** Redraws the days, e.g. after the painter's data changed. */
    public void notifyCalendar() {
        baseCalendar.invalidate();
    }

    private void changeState(CalendarState state) {
        if (state == calendarState) {
            return;
        }
        calendarState = state;
        baseCalendar.requestLayout();
        baseCalendar.invalidate();
        if (onCalendarStateChangedListener != null) {
            onCalendarStateChangedListener.onCalendarStateChange(state);
        }
    }

    void dispatchCalendarChange(BaseCalendar calendar, LocalDate date, DateChangeBehavior behavior) {
        if (onCalendarChangedListener != null) {
            onCalendarChangedListener.onCalendarChange(calendar, date.getYear(), date.getMonthOfYear(), date, behavior);
        }
    }
}
