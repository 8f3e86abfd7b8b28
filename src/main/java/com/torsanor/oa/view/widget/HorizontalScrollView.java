/*
 * Watches horizontal drags on their way to the children. Once neither this view nor its first
 * child can scroll further right, it shifts that child left by half of the extra pull.
 * pullDistance builds up over ACTION_MOVE events from one ACTION_DOWN. On ACTION_UP or
 * ACTION_CANCEL the child springs back, and only an ACTION_UP with enough pull calls the listener.
 * Every event still goes through the normal dispatch, so scrolling and clicks keep working.
 */
package com.torsanor.oa.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 横向滚动条，滑到最右端后继续向左拉会把内容跟着拉出一段，拉够距离松手时回调
 * {@link OnReleaseListener#onRelease()}（首页话题条"左滑查看更多"）。
 * 内容是自己能横向滚动的控件（如横向 RecyclerView）时，也要等它滚到头才算。
 */
public class HorizontalScrollView extends android.widget.HorizontalScrollView {

    /**
     * 拉出多少距离松手才回调，单位 dp
     */
    private static final int RELEASE_DISTANCE_DP = 50;

    private OnReleaseListener onReleaseListener;
    private float lastX;
    /**
     * 到头之后继续向左拉的距离，px
     */
    private float pullDistance;

    public HorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnReleaseListener(OnReleaseListener onReleaseListener) {
        this.onReleaseListener = onReleaseListener;
    }

    /**
     * The end is reached only when this view and its first child both can't scroll further right;
     * a child that is itself a horizontal list reports its own range.
     */
    private boolean isAtRightEnd() {
        if (canScrollHorizontally(1)) {
            return false;
        }
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child == null || !child.canScrollHorizontally(1);
    }

    /**
     * 在分发处观察手势，不论事件最后被谁消费都能看到。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                pullDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive dx means the finger moved left, which asks for content further to the
                // right.
                float dx = lastX - ev.getX();
                lastX = ev.getX();
                // Once a pull has started it tracks moves both ways, so moving back right shrinks
                // it; max(0, …) stops it going negative, and at 0 it waits for the end again.
                if (pullDistance > 0 || (dx > 0 && isAtRightEnd())) {
                    pullDistance = Math.max(0, pullDistance + dx);
                    // Content moves at half the finger's speed, which gives the pull a resisted
                    // feel.
                    setContentTranslation(-pullDistance / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The threshold applies to the visible offset, which is half the pull. With
                // density 2, the finger must pull 200 px to reach the 100 px offset. A cancel
                // never triggers the callback.
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && pullDistance / 2 >= RELEASE_DISTANCE_DP * getResources().getDisplayMetrics().density;
                pullDistance = 0;
                if (getChildCount() > 0) {
                    getChildAt(0).animate().translationX(0).setDuration(200).start();
                }
                if (released && onReleaseListener != null) {
                    onReleaseListener.onRelease();
                }
                break;
        }
        // The tracking above consumes nothing; the result is whatever normal dispatch returns.
        return super.dispatchTouchEvent(ev);
    }

    private void setContentTranslation(float translationX) {
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationX(translationX);
        }
    }

    public interface OnReleaseListener {
        /**
         * 到头后拉够距离松手
         */
        void onRelease();
    }
}
