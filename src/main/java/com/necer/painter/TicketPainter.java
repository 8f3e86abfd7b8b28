/*
 * Draws each day cell of a Miui10Calendar. The calendar calls one of the three CalendarPainter
 * hooks per cell, and each hook passes a text colour and a today flag into drawDay. drawDay layers
 * the selection fill or today ring, the centred day number and the punch-record dot. setPriceMap
 * replaces the one shared record map and asks the calendar to redraw. Both Paint objects are
 * shared by all cells, so drawDay sets style and colour before each use.
 */
package com.necer.painter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;

import com.necer.calendar.Miui10Calendar;
import com.torsanor.oa.bean.OnDayBlockBean;

import org.joda.time.LocalDate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paints the attendance calendar: each day's number, a filled circle on the selected day, a ring
 * on today, and under the number a dot for that day's punch record from the month data (flag 1
 * normal: green; 2 late, 3 early, 4 field: red; 0 or no entry: no dot). Days of the neighbouring
 * months are drawn grey.
 */
public class TicketPainter implements CalendarPainter {

    /**
     * THEME_COLOR fills the selected day, strokes today's ring and colours the flag-1 dot;
     * ABNORMAL_COLOR is used for every other non-zero flag.
     */
    private static final int THEME_COLOR = Color.parseColor("#14C7AE");
    private static final int ABNORMAL_COLOR = Color.parseColor("#F82438");
    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int OTHER_MONTH_COLOR = Color.parseColor("#ADADAD");

    private final Miui10Calendar calendar;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Sizes in pixels, converted once from dp for this screen's density.
     */
    private final float dotRadius;
    private final float ringWidth;
    /**
     * Starts empty so drawDay can look up dates before setPriceMap is first called.
     */
    private Map<LocalDate, OnDayBlockBean.ChooseMonthInfoBean> priceMap = new HashMap<>();

    public TicketPainter(Context context, Miui10Calendar calendar) {
        this.calendar = calendar;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                context.getResources().getDisplayMetrics()));
        dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, context.getResources().getDisplayMetrics());
        ringWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
    }

    /** Sets the punch record of each day (keyed by date) and redraws the calendar. */
    public void setPriceMap(Map<LocalDate, OnDayBlockBean.ChooseMonthInfoBean> priceMap) {
        // The map is kept as given, so later changes by the caller show on the next redraw but do
        // not start one.
        this.priceMap = priceMap;
        calendar.notifyCalendar();
    }

    @Override
    public void onDrawToday(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList) {
        drawDay(canvas, rectF, localDate, selectedDateList, THEME_COLOR, true);
    }

    @Override
    public void onDrawCurrentMonthOrWeek(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList) {
        drawDay(canvas, rectF, localDate, selectedDateList, TEXT_COLOR, false);
    }

    @Override
    public void onDrawLastOrNextMonth(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList) {
        drawDay(canvas, rectF, localDate, selectedDateList, OTHER_MONTH_COLOR, false);
    }

    private void drawDay(Canvas canvas, RectF rect, LocalDate date, List<LocalDate> selected, int textColor, boolean today) {
        // Inset by two ring widths so the stroke, half of which lies outside the radius, stays
        // inside the cell: a 100×80 px cell with a 3 px ring gives 40 − 6 = 34.
        float radius = Math.min(rect.width(), rect.height()) / 2f - ringWidth * 2;
        boolean isSelected = selected.contains(date);
        // Selection wins over today: a selected today gets the fill and white text, not the ring.
        if (isSelected) {
            circlePaint.setStyle(Paint.Style.FILL);
            circlePaint.setColor(THEME_COLOR);
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, circlePaint);
            textColor = Color.WHITE;
        } else if (today) {
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setStrokeWidth(ringWidth);
            circlePaint.setColor(THEME_COLOR);
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, circlePaint);
        }
        textPaint.setColor(textColor);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the text vertically; ascent is negative, so with ascent −40 and descent 10 the
        // baseline sits 15 px below the centre.
        float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(String.valueOf(date.getDayOfMonth()), rect.centerX(), baseline, textPaint);

        OnDayBlockBean.ChooseMonthInfoBean info = priceMap.get(date);
        if (info != null && info.getFlag() != 0) {
            circlePaint.setStyle(Paint.Style.FILL);
            circlePaint.setColor(isSelected ? Color.WHITE : info.getFlag() == 1 ? THEME_COLOR : ABNORMAL_COLOR);
            // The dot's centre is two radii below the text's descent, leaving a one-radius gap
            // between text and dot.
            canvas.drawCircle(rect.centerX(), baseline + fm.descent + dotRadius * 2, dotRadius, circlePaint);
        }
    }
}
