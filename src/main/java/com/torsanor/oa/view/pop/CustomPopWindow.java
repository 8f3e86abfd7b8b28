/*
 * Wraps a PopupWindow whose options are gathered in PopupWindowBuilder and fixed when create()
 * runs. The two show methods darken the host Activity's window first, when darkening is on. The
 * dismiss listener set in the constructor restores full brightness on every dismissal, whether it
 * comes from an outside tap or from dissmiss(). When the builder's context is not an Activity,
 * darkening is skipped entirely.
 */
package com.torsanor.oa.view.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 对 PopupWindow 的简单封装，用 {@link PopupWindowBuilder} 配置后显示。
 * 默认大小随内容、可获取焦点、点外面关闭；enableBackgroundDark(true) 时弹出期间把所在 Activity 的窗口调暗。
 */
public class CustomPopWindow {

    private final PopupWindow mPopupWindow;
    /**
     * 需要调暗的窗口，不调暗时为 null
     */
    private final Window mDarkWindow;
    private final float mDarkAlpha;

    private CustomPopWindow(PopupWindowBuilder builder) {
        // Width and height default to WRAP_CONTENT unless size() changed them on the builder.
        mPopupWindow = new PopupWindow(builder.mView, builder.mWidth, builder.mHeight);
        mPopupWindow.setFocusable(builder.mFocusable);
        mPopupWindow.setOutsideTouchable(builder.mOutsideTouchable);
        // 没有背景时点外面不会关闭
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // -1 means no animation was chosen, which keeps the PopupWindow's default animation.
        if (builder.mAnimationStyle != -1) {
            mPopupWindow.setAnimationStyle(builder.mAnimationStyle);
        }
        // The window is captured only when darkening was requested and the context is an Activity;
        // in every other case it is null, and setWindowAlpha does nothing.
        mDarkWindow = builder.mBackgroundDark && builder.mContext instanceof Activity
                ? ((Activity) builder.mContext).getWindow() : null;
        mDarkAlpha = builder.mDarkAlpha;
        // Runs on every way the popup closes, so the host window always returns to alpha 1.0.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Changes the whole host window's alpha attribute. For example, 0.7 makes the Activity 70%
     * opaque behind the popup.
     */
    private void setWindowAlpha(float alpha) {
        if (mDarkWindow == null) {
            return;
        }
        WindowManager.LayoutParams params = mDarkWindow.getAttributes();
        params.alpha = alpha;
        mDarkWindow.setAttributes(params);
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        // Darkening happens before the popup appears, and its dismiss listener undoes it.
        setWindowAlpha(mDarkAlpha);
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        setWindowAlpha(mDarkAlpha);
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    /**
     * 关闭弹窗，窗口亮度随之恢复。
     */
    public void dissmiss() {
        // Goes through PopupWindow.dismiss, which fires the dismiss listener and restores the
        // window's alpha.
        mPopupWindow.dismiss();
    }

    public static class PopupWindowBuilder {

        private final Context mContext;
        private View mView;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * By default the popup takes focus and closes on outside taps; the constructor's
         * transparent background makes the outside tap work.
         */
        private boolean mFocusable = true;
        private boolean mOutsideTouchable = true;
        /**
         * Sentinel meaning "leave the animation unchanged".
         */
        private int mAnimationStyle = -1;
        private boolean mBackgroundDark;
        /**
         * Used only when enableBackgroundDark(true) is set; the value becomes the host window's
         * alpha while the popup shows.
         */
        private float mDarkAlpha = 0.7f;

        public PopupWindowBuilder(Context context) {
            mContext = context;
        }

        public PopupWindowBuilder setView(View view) {
            mView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            mOutsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            mAnimationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            mBackgroundDark = isDark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float darkAlpha) {
            mDarkAlpha = darkAlpha;
            return this;
        }

        public CustomPopWindow create() {
            // Each call builds a new, unshown popup from the current builder values.
            return new CustomPopWindow(this);
        }
    }
}
