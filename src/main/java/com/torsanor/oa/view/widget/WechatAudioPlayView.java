/*
 * Draws a dot and up to two concentric arcs sized from the padded area, and while playing cycles
 * how many of them show. startPlay posts frameRunnable on the view, which moves frame through 1,
 * 2, 3, 1 every 300 ms and redraws. stopPlay removes the runnable and shows all parts. Detaching
 * from the window stops the loop, so the runnable doesn't keep reposting itself.
 */
package com.torsanor.oa.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 语音消息里的声波图标：一个圆点加两道弧，弧朝右（自己发的、右侧气泡）；左侧气泡在布局里用
 * android:scaleX="-1" 翻转。
 * 播放时三部分依次点亮循环，停止后全部显示。带所属消息的 id。
 */
public class WechatAudioPlayView extends View {

    private static final long FRAME_DELAY = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int msgId;
    private boolean playing;
    /**
     * 播放时当前点亮到第几部分：1 圆点，2 加第一道弧，3 全部
     */
    private int frame = 3;
    private final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            // Cycles 1, 2, 3 and back: from 3 it gives 0 + 1 = 1.
            frame = frame % 3 + 1;
            invalidate();
            postDelayed(this, FRAME_DELAY);
        }
    };

    public WechatAudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#333333"));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getMsgId() {
        return msgId;
    }

    /**
     * 开始播放动画
     */
    public void startPlay() {
        // Prevents posting a second runnable, which would double the animation speed.
        if (playing) {
            return;
        }
        playing = true;
        frame = 1;
        invalidate();
        postDelayed(frameRunnable, FRAME_DELAY);
    }

    /**
     * 停止播放动画
     */
    public void stopPlay() {
        playing = false;
        removeCallbacks(frameRunnable);
        frame = 3;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPlay();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        // Places a square of side size at the left of the content area, centered vertically by cy.
        float cx = getPaddingLeft() + (w - size) / 2;
        float cy = getPaddingTop() + h / 2f;
        // The stroke is a tenth of the square; at size 40, the dot radius and arc width are both 4
        // px.
        float stroke = size / 10;
        // 圆点
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx + stroke, cy, stroke, paint);
        // 两道弧，圆心都在圆点处
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        for (int i = 1; i <= 2; i++) {
            // Frame 1 draws no arc, frame 2 the inner arc, and frame 3 both.
            if (frame <= i) {
                break;
            }
            // Radii grow from the dot's center: at size 40 with stroke 4, they are 4 + 11.2 = 15.2
            // and 4 + 22.4 = 26.4.
            float r = stroke + size * 0.28f * i;
            arcRect.set(cx + stroke - r, cy - r, cx + stroke + r, cy + r);
            // An 80-degree sweep starting at -40 is centered on the positive x axis, so the arcs
            // open to the right.
            canvas.drawArc(arcRect, -40, 80, false, paint);
        }
    }
}
