/*
 * setChartData fills three parallel lists (names, values and value texts) and rebuilds the legend
 * rows from them once. The inner PieView reads those lists and the shared ring settings on every
 * draw. The ring setters therefore only invalidate PieView and leave the legend as it is.
 */
package com.openxu.cview.chart.piechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.openxu.cview.chart.bean.ChartLable;
import com.openxu.cview.chart.bean.PieChartBean;
import com.openxu.utils.DensityUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the OXChart library (not served here): a ring chart with a legend. The ring (left)
 * has one slice per data item, sized by its share of the total, each with a guide line of
 * setLineLenth ending in its percentage; in MODUL_CHART the tag lines are drawn in the ring's
 * middle. The legend (right) lists each item as a colour mark, its name and its value. The data
 * items can be of any class: setChartData reads the value and the name from the named fields by
 * reflection. While loading, the ring shows a loading text instead.
 */
public class PieChartLayout extends LinearLayout {

    /** Where the tag lines go. */
    public enum TAG_MODUL {
        /** In the middle of the ring. */
        MODUL_CHART
    }

    private static final int[] COLORS = {
            Color.parseColor("#598AFF"), Color.parseColor("#FBCF72"), Color.parseColor("#14C7AE"),
            Color.parseColor("#F82438"), Color.parseColor("#9C6ADE"), Color.parseColor("#FF9600"),
            Color.parseColor("#4DD0E1"), Color.parseColor("#A1887F")};

    private final PieView pieView;
    private final LinearLayout legend;
    private int ringWidth;
    private int lineLenth;
    private TAG_MODUL tagModul = TAG_MODUL.MODUL_CHART;
    private boolean debug;
    private boolean loading;
    private final List<String> names = new ArrayList<>();
    private final List<Float> values = new ArrayList<>();
    private final List<String> valueTexts = new ArrayList<>();
    private List<ChartLable> tags = new ArrayList<>();

    public PieChartLayout(Context context) {
        this(context, null);
    }

    public PieChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ringWidth = DensityUtil.dip2px(context, 15);
        lineLenth = DensityUtil.dip2px(context, 8);
        pieView = new PieView(context);
        int size = DensityUtil.dip2px(context, 160);
        addView(pieView, new LayoutParams(size, size));
        legend = new LinearLayout(context);
        legend.setOrientation(VERTICAL);
        LayoutParams legendParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        legendParams.leftMargin = DensityUtil.dip2px(context, 12);
        addView(legend, legendParams);
    }

    public void setRingWidth(int ringWidth) {
        this.ringWidth = ringWidth;
        pieView.invalidate();
    }

    public void setLineLenth(int lineLenth) {
        this.lineLenth = lineLenth;
        pieView.invalidate();
    }

    public void setTagModul(TAG_MODUL tagModul) {
        this.tagModul = tagModul;
        pieView.invalidate();
    }

    /** Draws the ring's bounds as guides when on. */
    public void setDebug(boolean debug) {
        this.debug = debug;
        pieView.invalidate();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        pieView.invalidate();
    }

    /**
     * Shows the items of dataList: each item's value is read from the field perField (a number) and
     * its name from nameField. tagList gives the lines drawn in the ring.
     */
    public void setChartData(Class clazz, String perField, String nameField, List<?> dataList, List<ChartLable> tagList) {
        names.clear();
        values.clear();
        valueTexts.clear();
        tags = tagList == null ? new ArrayList<ChartLable>() : tagList;
        try {
            Field valueField = clazz.getDeclaredField(perField);
            Field labelField = clazz.getDeclaredField(nameField);
            valueField.setAccessible(true);
            labelField.setAccessible(true);
            for (Object item : dataList) {
                float value = ((Number) valueField.get(item)).floatValue();
                Object name = labelField.get(item);
                values.add(value);
                names.add(name == null ? "" : name.toString());
                boolean amount = item instanceof PieChartBean && ((PieChartBean) item).getType() == 2;
                valueTexts.add(amount ? String.format(Locale.US, "%.2f", value) : String.valueOf(Math.round(value)));
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e("PieChartLayout", "cannot read chart data", e);
            names.clear();
            values.clear();
            valueTexts.clear();
        }
        buildLegend();
        pieView.invalidate();
    }

    private float total() {
        float total = 0;
        for (float v : values) {
            total += v;
        }
        return total;
    }

    private void buildLegend() {
        legend.removeAllViews();
        float total = total();
        for (int i = 0; i < names.size(); i++) {
            TextView row = new TextView(getContext());
            GradientDrawable mark = new GradientDrawable();
            mark.setColor(COLORS[i % COLORS.length]);
            int markSize = DensityUtil.dip2px(getContext(), 8);
            mark.setSize(markSize, markSize);
            row.setCompoundDrawablesWithIntrinsicBounds(mark, null, null, null);
            row.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 6));
            row.setTextSize(12);
            row.setTextColor(Color.parseColor("#636363"));
            String percent = total > 0 ? String.format(Locale.US, "%.1f%%", values.get(i) * 100 / total) : "0%";
            row.setText(names.get(i) + "  " + valueTexts.get(i) + "  " + percent);
            legend.addView(row);
        }
    }

    private class PieView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PieView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float labelSpace = DensityUtil.sp2px(getContext(), 10) * 2.5f;
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float outer = Math.min(getWidth(), getHeight()) / 2f - lineLenth - labelSpace;
            if (outer <= ringWidth) {
                outer = Math.min(getWidth(), getHeight()) / 2f;
            }
            float mid = outer - ringWidth / 2f;
            RectF ring = new RectF(cx - mid, cy - mid, cx + mid, cy + mid);
            if (debug) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                paint.setColor(Color.RED);
                canvas.drawRect(cx - outer, cy - outer, cx + outer, cy + outer, paint);
            }
            paint.setTextAlign(Paint.Align.CENTER);
            if (loading) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.parseColor("#999999"));
                paint.setTextSize(DensityUtil.sp2px(getContext(), 12));
                canvas.drawText("加载中...", cx, cy, paint);
                return;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ringWidth);
            float total = total();
            if (total <= 0) {
                paint.setColor(Color.parseColor("#EEEEEE"));
                canvas.drawArc(ring, 0, 360, false, paint);
            } else {
                float start = -90;
                for (int i = 0; i < values.size(); i++) {
                    float sweep = values.get(i) * 360 / total;
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(ringWidth);
                    paint.setColor(COLORS[i % COLORS.length]);
                    canvas.drawArc(ring, start, sweep, false, paint);
                    if (sweep > 0) {
                        drawGuide(canvas, cx, cy, outer, start + sweep / 2, values.get(i) * 100 / total,
                                COLORS[i % COLORS.length]);
                    }
                    start += sweep;
                }
            }
            if (tagModul == TAG_MODUL.MODUL_CHART) {
                drawTags(canvas, cx, cy);
            }
        }

        private void drawGuide(Canvas canvas, float cx, float cy, float outer, float angle, float percent, int color) {
            double rad = Math.toRadians(angle);
            float sx = cx + (float) Math.cos(rad) * outer;
            float sy = cy + (float) Math.sin(rad) * outer;
            float ex = cx + (float) Math.cos(rad) * (outer + lineLenth);
            float ey = cy + (float) Math.sin(rad) * (outer + lineLenth);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(color);
            canvas.drawLine(sx, sy, ex, ey, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(DensityUtil.sp2px(getContext(), 10));
            paint.setTextAlign(Math.cos(rad) >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
            float ty = ey + (Math.sin(rad) >= 0 ? paint.getTextSize() : 0);
            canvas.drawText(String.format(Locale.US, "%.1f%%", percent), ex, ty, paint);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        private void drawTags(Canvas canvas, float cx, float cy) {
            float height = 0;
            for (ChartLable tag : tags) {
                height += tag.getTextSize() * 1.3f;
            }
            float y = cy - height / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            for (ChartLable tag : tags) {
                paint.setTextSize(tag.getTextSize());
                paint.setColor(tag.getTextColor());
                y += tag.getTextSize() * 1.3f;
                canvas.drawText(tag.getText(), cx, y - tag.getTextSize() * 0.3f, paint);
            }
        }
    }
}
