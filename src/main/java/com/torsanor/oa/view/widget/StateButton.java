/*
 * Button that builds its own rounded, state-dependent background in code and uses white text.
 */
package com.torsanor.oa.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

/**
 * 主题绿底白字的圆角按钮，按下时颜色加深，不可用时变灰。
 */
public class StateButton extends Button {

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4 dp corner radius converted to px for this screen.
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first matching entry, so disabled must come before pressed,
        // and the empty set last acts as the fallback; a pressed disabled button stays gray.
        background.addState(new int[]{-android.R.attr.state_enabled}, roundRect(Color.parseColor("#CCCCCC"), radius));
        background.addState(new int[]{android.R.attr.state_pressed}, roundRect(Color.parseColor("#0FA590"), radius));
        background.addState(new int[]{}, roundRect(Color.parseColor("#14C7AE"), radius));
        setBackground(background);
        setTextColor(Color.WHITE);
        // 去掉系统按钮按下时的阴影动画
        setStateListAnimator(null);
    }

    private static GradientDrawable roundRect(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
