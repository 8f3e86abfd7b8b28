package com.torsanor.oa.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import com.torsanor.oa.R;

/**
 * 按正常 / 按下 / 不可用三种状态显示不同背景色和文字色的圆角按钮。
 * 颜色和圆角可用 attrs_views.xml 里的 sb* 属性指定，不指定时为主题绿底白字。
 */
public class StateButton extends Button {

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateButton);
        int normalBg = a.getColor(R.styleable.StateButton_sbNormalBackgroundColor, Color.parseColor("#14C7AE"));
        int pressedBg = a.getColor(R.styleable.StateButton_sbPressedBackgroundColor, Color.parseColor("#0FA590"));
        int unableBg = a.getColor(R.styleable.StateButton_sbUnableBackgroundColor, Color.parseColor("#CCCCCC"));
        int normalText = a.getColor(R.styleable.StateButton_sbNormalTextColor, Color.WHITE);
        int pressedText = a.getColor(R.styleable.StateButton_sbPressedTextColor, normalText);
        int unableText = a.getColor(R.styleable.StateButton_sbUnableTextColor, normalText);
        float radius = a.getDimension(R.styleable.StateButton_sbRadius,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        a.recycle();

        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{-android.R.attr.state_enabled}, roundRect(unableBg, radius));
        background.addState(new int[]{android.R.attr.state_pressed}, roundRect(pressedBg, radius));
        background.addState(new int[]{}, roundRect(normalBg, radius));
        setBackground(background);

        setTextColor(new ColorStateList(
                new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {}},
                new int[]{unableText, pressedText, normalText}));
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
