/*
 * Draws a fixed column of 28 index labels spread evenly over the padded height, and maps touch
 * positions back to a label. dispatchTouchEvent turns the finger's y into an index. Whenever the
 * index changes, it stores it in choose, calls the listener, updates the optional preview TextView
 * and redraws. onDraw highlights the chosen label. Lifting or canceling clears choose, the
 * background and the preview.
 */
package com.torsanor.oa.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 通讯录右侧的字母索引条："常"（常用联系人）、A-Z、"#"。手指按住滑动时回调当前字母，
 * 并在 setTextView 给的 TextView 里放大显示该字母，松手后隐藏。
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"常", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private TextView mTextDialog;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 当前按住的字母下标，-1 表示没有按住
     */
    private int choose = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 sp is converted to px, so label size follows the user's font-size setting.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTypeface(Typeface.DEFAULT);
    }

    public void setTextView(TextView textView) {
        mTextDialog = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        // Each label gets an equal slot; 560 px of padded height over 28 labels gives 20 px each.
        float singleHeight = (float) height / LETTERS.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            // The chosen label is drawn bold in the accent color, and the rest in gray.
            paint.setColor(i == choose ? Color.parseColor("#14C7AE") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            float x = (width - paint.measureText(LETTERS[i])) / 2;
            // drawText takes a baseline, so subtracting half of ascent plus descent puts the
            // glyphs' vertical center on the slot's center.
            float y = getPaddingTop() + singleHeight * i + singleHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    /**
     * Never calls super, so onTouchEvent and any OnTouchListener are bypassed, and every event is
     * consumed here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout there is no height to divide by, so events are swallowed unchanged.
        if (height <= 0) {
            return true;
        }
        // With top padding 0 and height 560, y = 45 gives 45 / 560 * 28 = 2.25, so index 2, the
        // label "B".
        int index = (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        // 手指滑出上下边界时停在第一个 / 最后一个
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                setBackgroundColor(Color.TRANSPARENT);
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            // DOWN, MOVE and any other action land here; the listener fires only on a change, so
            // sliding within one slot reports its label once.
            default:
                // Translucent backdrop shown while the finger is down.
                setBackgroundColor(Color.parseColor("#1A000000"));
                if (index != choose) {
                    choose = index;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(LETTERS[index]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
