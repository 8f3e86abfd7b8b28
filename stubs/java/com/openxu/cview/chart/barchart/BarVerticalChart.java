/*
 * Each setter stores its value and calls invalidate, and onDraw works everything out again from
 * the fields on every pass. niceMax sets the y scale, and axisWidth sizes the label column from
 * that scale. scrollOffset is placed once after setData or setShowEnd, on the first draw that has
 * a width, and drags then move it within 0 to maxScroll.
 */
package com.openxu.cview.chart.barchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.openxu.cview.chart.bean.BarBean;
import com.openxu.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the OXChart library (not served here): grouped vertical bar chart. Each entry of
 * the data is one group (one x label under it) of setBarNum bars, coloured by setBarColor in
 * order, with height by value against a y axis scaled to the largest value. A legend on top names
 * the series (the names of the first group's bars). With setShowLable each bar's value is written
 * above it. Groups that do not fit scroll sideways by dragging; with setShowEnd the chart opens
 * scrolled to the last group. While loading, a loading text is shown instead.
 */
public class BarVerticalChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int barSpace;
    private int barItemSpace;
    private int barNum = 1;
    private int[] barColor = {Color.parseColor("#598AFF")};
    private boolean debug;
    private boolean loading;
    private boolean showLable = true;
    private boolean showEnd;
    private List<List<BarBean>> data = new ArrayList<>();
    private List<String> xLabels = new ArrayList<>();
    private float scrollOffset;
    private boolean offsetPlaced;
    private float lastX;

    public BarVerticalChart(Context context) {
        this(context, null);
    }

    public BarVerticalChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        barSpace = DensityUtil.dip2px(context, 8);
        barItemSpace = DensityUtil.dip2px(context, 30);
    }

    /** Width of one bar in px. */
    public void setBarSpace(int barSpace) {
        this.barSpace = barSpace;
        invalidate();
    }

    /** Gap between two groups in px. */
    public void setBarItemSpace(int barItemSpace) {
        this.barItemSpace = barItemSpace;
        invalidate();
    }

    /** Draws the plot area's bounds as guides when on. */
    public void setDebug(boolean debug) {
        this.debug = debug;
        invalidate();
    }

    public void setBarNum(int barNum) {
        this.barNum = barNum;
        invalidate();
    }

    public void setBarColor(int[] barColor) {
        this.barColor = barColor;
        invalidate();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        invalidate();
    }

    public void setData(List<List<BarBean>> data, List<String> xLabels) {
        this.data = data;
        this.xLabels = xLabels;
        offsetPlaced = false;
        invalidate();
    }

    public void setShowLable(boolean showLable) {
        this.showLable = showLable;
        invalidate();
    }

    public void setShowEnd(boolean showEnd) {
        this.showEnd = showEnd;
        offsetPlaced = false;
        invalidate();
    }

    private int sp(float value) {
        return DensityUtil.sp2px(getContext(), value);
    }

    private float groupWidth() {
        return barNum * barSpace + barItemSpace;
    }

    private float axisWidth() {
        paint.setTextSize(sp(10));
        return paint.measureText(String.valueOf(Math.round(niceMax()))) + DensityUtil.dip2px(getContext(), 6);
    }

    private float maxScroll() {
        float plotWidth = getWidth() - axisWidth();
        return Math.max(0, data.size() * groupWidth() - plotWidth);
    }

    /** Largest value rounded up to a round number, at least 1. */
    private float niceMax() {
        float max = 0;
        for (List<BarBean> group : data) {
            for (BarBean bar : group) {
                max = Math.max(max, bar.getNum());
            }
        }
        if (max <= 0) {
            return 1;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(max)));
        return (float) (Math.ceil(max / magnitude) * magnitude);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(DensityUtil.dip2px(getContext(), 220), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        if (loading) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(sp(12));
            paint.setColor(Color.parseColor("#999999"));
            canvas.drawText("加载中...", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        if (!offsetPlaced && getWidth() > 0) {
            scrollOffset = showEnd ? maxScroll() : 0;
            offsetPlaced = true;
        }
        float textSize = sp(10);
        float legendHeight = textSize * 2.5f;
        float labelHeight = textSize * 2f;
        float top = legendHeight + (showLable ? textSize * 1.5f : textSize * 0.5f);
        float bottom = getHeight() - labelHeight;
        float left = axisWidth();
        float max = niceMax();

        drawLegend(canvas, textSize, legendHeight);

        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setStrokeWidth(1);
        for (int i = 0; i <= 4; i++) {
            float y = bottom - (bottom - top) * i / 4f;
            paint.setColor(Color.parseColor("#EEEEEE"));
            canvas.drawLine(left, y, getWidth(), y, paint);
            paint.setColor(Color.parseColor("#999999"));
            canvas.drawText(String.valueOf(Math.round(max * i / 4f)), left - DensityUtil.dip2px(getContext(), 3),
                    y + textSize / 3f, paint);
        }
        if (debug) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.RED);
            canvas.drawRect(left, top, getWidth(), bottom, paint);
            paint.setStyle(Paint.Style.FILL);
        }

        canvas.save();
        canvas.clipRect(left, 0, getWidth(), getHeight());
        paint.setTextAlign(Paint.Align.CENTER);
        for (int g = 0; g < data.size(); g++) {
            List<BarBean> group = data.get(g);
            float groupLeft = left + g * groupWidth() + barItemSpace / 2f - scrollOffset;
            for (int b = 0; b < group.size() && b < barNum; b++) {
                BarBean bar = group.get(b);
                float x = groupLeft + b * barSpace;
                float barTop = bottom - (bottom - top) * bar.getNum() / max;
                paint.setColor(barColor[b % barColor.length]);
                canvas.drawRect(x, barTop, x + barSpace, bottom, paint);
                if (showLable) {
                    paint.setColor(Color.parseColor("#636363"));
                    canvas.drawText(formatValue(bar.getNum()), x + barSpace / 2f, barTop - textSize / 3f, paint);
                }
            }
            if (g < xLabels.size()) {
                paint.setColor(Color.parseColor("#636363"));
                canvas.drawText(xLabels.get(g), groupLeft + barNum * barSpace / 2f, bottom + textSize * 1.4f, paint);
            }
        }
        canvas.restore();
    }

    private void drawLegend(Canvas canvas, float textSize, float legendHeight) {
        if (data.isEmpty()) {
            return;
        }
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        float x = getWidth();
        List<BarBean> first = data.get(0);
        for (int b = Math.min(first.size(), barNum) - 1; b >= 0; b--) {
            String name = first.get(b).getName();
            x -= paint.measureText(name) + textSize * 2f;
            paint.setColor(barColor[b % barColor.length]);
            canvas.drawRect(x, legendHeight / 2f - textSize / 2f, x + textSize * 0.8f, legendHeight / 2f + textSize * 0.3f, paint);
            paint.setColor(Color.parseColor("#636363"));
            canvas.drawText(name, x + textSize, legendHeight / 2f + textSize / 3f, paint);
        }
    }

    private static String formatValue(float value) {
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format(Locale.US, "%.2f", value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (maxScroll() <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset = Math.max(0, Math.min(maxScroll(), scrollOffset - (event.getX() - lastX)));
                lastX = event.getX();
                invalidate();
                return true;
            default:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
    }
}
