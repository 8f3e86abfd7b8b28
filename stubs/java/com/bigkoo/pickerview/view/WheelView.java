/*
 * The wheel turns only while dragged and jumps straight to the nearest item on release, with no
 * fling and no smooth settling scroll, unlike Android-PickerView's WheelView.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Android-PickerView (not served here): one wheel column. It draws itemVisibleCount
 * rows around the current item (fading out towards the edges when alpha gradient is on), scrolls
 * by vertical drags and settles on the nearest item.
 */
public class WheelView extends View {

    /** Told when the settled item changes. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private int currentItem;
    private int visibleCount = 7;
    private float lineSpacingMultiplier = 1.6f;
    private boolean alphaGradient;
    private float dragOffset;
    private float lastY;
    private OnItemSelectedListener listener;

    public WheelView(Context context) {
        super(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#2a2a2a"));
        linePaint.setColor(Color.parseColor("#d5d5d5"));
        setTextSize(18);
    }

    void setStyle(int visibleCount, float lineSpacingMultiplier, boolean alphaGradient, int textSizeSp) {
        this.visibleCount = Math.max(1, visibleCount);
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        this.alphaGradient = alphaGradient;
        setTextSize(textSizeSp);
        requestLayout();
        invalidate();
    }

    private void setTextSize(int sp) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
    }

    void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    void setItems(List<String> items) {
        this.items = items;
        if (currentItem >= items.size()) {
            currentItem = Math.max(0, items.size() - 1);
        }
        invalidate();
    }

    /** Moves the wheel to the item and reports it, as a drag settling there would. */
    public void setCurrentItem(int index) {
        // Unlike Android-PickerView's WheelView, whose setCurrentItem only moves the wheel, this
        // one calls the listener when the item changes.
        int clamped = Math.max(0, Math.min(items.size() - 1, index));
        boolean changed = clamped != currentItem;
        currentItem = clamped;
        dragOffset = 0;
        invalidate();
        if (changed && listener != null) {
            listener.onItemSelected(currentItem);
        }
    }

    private float itemHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return (fm.descent - fm.ascent) * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(itemHeight() * visibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int half = visibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + dragOffset;
            float distance = Math.abs(y - centerY) / (itemHeight * (visibleCount / 2f + 0.5f));
            if (distance > 1f) {
                continue;
            }
            textPaint.setAlpha(alphaGradient ? (int) (255 * (1f - distance * 0.8f)) : 255);
            canvas.drawText(items.get(index), cx, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                int steps = (int) (dragOffset / itemHeight);
                if (steps != 0) {
                    int target = currentItem - steps;
                    if (target >= 0 && target < items.size()) {
                        currentItem = target;
                        dragOffset -= steps * itemHeight;
                    } else {
                        dragOffset = 0;
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target = currentItem - Math.round(dragOffset / itemHeight);
                currentItem = Math.max(0, Math.min(items.size() - 1, target));
                dragOffset = 0;
                invalidate();
                if (listener != null) {
                    listener.onItemSelected(currentItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
