/*
 * Draws every day in one view and moves the selection itself on a horizontal fling, while
 * NCalendar shows its months and weeks as pages of a pager.
 */
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.necer.enumeration.CalendarState;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.painter.CalendarPainter;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for NCalendar 5.x (not served here): the day grid. Weeks start on Sunday. In month
 * state it shows six weeks from the Sunday on or before the 1st of the selected date's month; in
 * week state the week holding the selected date. Each day is drawn by the CalendarPainter. A tap
 * selects the day; a horizontal fling flips to the next/previous month (or week), moving the
 * selection to the same day there (clamped to the month's end); a vertical fling switches between
 * month (down) and week (up).
 */
public class BaseCalendar extends View {

    private final Miui10Calendar owner;
    private final float cellHeight;
    private final GestureDetector gestureDetector;
    private LocalDate selectedDate = new LocalDate();
    private CalendarPainter painter;

    BaseCalendar(Context context, Miui10Calendar owner) {
        super(context);
        this.owner = owner;
        cellHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        // This default painter draws only the day number, a ring and a filled circle, while
        // NCalendar's own default painter also draws lunar text.
        painter = new DefaultPainter();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                LocalDate date = dateAt(e.getX(), e.getY());
                if (date != null && !date.equals(selectedDate)) {
                    select(date, DateChangeBehavior.CLICK);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    flip(velocityX < 0 ? 1 : -1);
                } else if (velocityY < 0) {
                    owner.toWeek();
                } else {
                    owner.toMonth();
                }
                return true;
            }
        });
    }

    void setPainter(CalendarPainter painter) {
        this.painter = painter;
        invalidate();
    }

    LocalDate getSelectedDate() {
        return selectedDate;
    }

    private boolean isWeek() {
        return owner.getCalendarState() == CalendarState.WEEK;
    }

    /** One page forward (1) or back (-1). */
    void flip(int direction) {
        select(isWeek() ? selectedDate.plusWeeks(direction) : selectedDate.plusMonths(direction), DateChangeBehavior.PAGE);
    }

    private void select(LocalDate date, DateChangeBehavior behavior) {
        selectedDate = date;
        invalidate();
        owner.dispatchCalendarChange(this, date, behavior);
    }

    /** First day drawn in the grid. */
    private LocalDate firstShownDate() {
        LocalDate anchor = isWeek() ? selectedDate : selectedDate.withDayOfMonth(1);
        // joda: Monday = 1 ... Sunday = 7; the grid starts on Sunday.
        return anchor.minusDays(anchor.getDayOfWeek() % 7);
    }

    private int rows() {
        return isWeek() ? 1 : 6;
    }

    private LocalDate dateAt(float x, float y) {
        if (getWidth() == 0) {
            return null;
        }
        int column = (int) (x / (getWidth() / 7f));
        int row = (int) (y / cellHeight);
        if (column < 0 || column > 6 || row < 0 || row >= rows()) {
            return null;
        }
        return firstShownDate().plusDays(row * 7 + column);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                (int) Math.ceil(rows() * cellHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        LocalDate today = new LocalDate();
        LocalDate first = firstShownDate();
        List<LocalDate> selected = new ArrayList<>(Collections.singletonList(selectedDate));
        for (int row = 0; row < rows(); row++) {
            for (int column = 0; column < 7; column++) {
                LocalDate date = first.plusDays(row * 7 + column);
                RectF rect = new RectF(column * cellWidth, row * cellHeight, (column + 1) * cellWidth,
                        (row + 1) * cellHeight);
                if (date.equals(today)) {
                    painter.onDrawToday(canvas, rect, date, selected);
                } else if (isWeek() || date.getMonthOfYear() == selectedDate.getMonthOfYear()) {
                    painter.onDrawCurrentMonthOrWeek(canvas, rect, date, selected);
                } else {
                    painter.onDrawLastOrNextMonth(canvas, rect, date, selected);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** Used until a painter is set: the day number, a ring on today, a filled circle on the selected day. */
    private class DefaultPainter implements CalendarPainter {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DefaultPainter() {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        }

        private void draw(Canvas canvas, RectF rect, LocalDate date, List<LocalDate> selected, int textColor, boolean ring) {
            float radius = Math.min(rect.width(), rect.height()) / 2f - 4;
            if (selected.contains(date)) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.parseColor("#14C7AE"));
                canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);
                textColor = Color.WHITE;
            } else if (ring) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.parseColor("#14C7AE"));
                canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(String.valueOf(date.getDayOfMonth()), rect.centerX(),
                    rect.centerY() - (fm.ascent + fm.descent) / 2f, paint);
        }

        @Override
        public void onDrawToday(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList) {
            draw(canvas, rectF, localDate, selectedDateList, Color.BLACK, true);
        }

        @Override
        public void onDrawCurrentMonthOrWeek(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList) {
            draw(canvas, rectF, localDate, selectedDateList, Color.BLACK, false);
        }

        @Override
        public void onDrawLastOrNextMonth(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList) {
            draw(canvas, rectF, localDate, selectedDateList, Color.parseColor("#ADADAD"), false);
        }
    }
}
