/*
 * Animates every number in the view's current text from zero up to its own value, leaving the text
 * between the numbers unchanged. dance() splits the text once into literal segments and parsed
 * numbers. A ValueAnimator running from 0 to 1 then rebuilds the string on each frame, scaling
 * each number by the fraction and formatting it with format. The dancing flag lets the overridden
 * setText tell the animator's own updates apart from outside calls, and outside calls cancel the
 * animation.
 */
package com.torsanor.oa.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数字滚动的 TextView：dance() 把当前文字里的每个数字在 duration 毫秒内从 0 涨到原值，
 * 数字按 format（如 "%.2f"）显示，其余文字不变。动画中途再 setText 会停止动画。
 */
public class DancingNumberView extends AppCompatTextView {

    /**
     * Matches unsigned integers or decimals only, so a minus sign or thousands separator stays in
     * the literal text; "-3" animates as "-" followed by 0 rising to 3.
     */
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    private int duration = 1000;
    private String format = "%.2f";
    private ValueAnimator animator;
    /**
     * 动画自己在改文字
     */
    private boolean dancing;

    public DancingNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void dance() {
        // A second dance() restarts from zero instead of leaving two animators overwriting each
        // other's text.
        if (animator != null) {
            animator.cancel();
        }
        String text = getText().toString();
        // 拆成 数字之间的文字 + 数字 交替的片段
        final List<String> parts = new ArrayList<>();
        final List<Double> numbers = new ArrayList<>();
        Matcher matcher = NUMBER.matcher(text);
        int last = 0;
        while (matcher.find()) {
            parts.add(text.substring(last, matcher.start()));
            numbers.add(Double.parseDouble(matcher.group()));
            last = matcher.end();
        }
        // parts always ends up one longer than numbers: for "共12人", parts is ["共", "人"] and
        // numbers is [12.0].
        parts.add(text.substring(last));
        // Without any number there is nothing to animate, and the text is left as it was.
        if (numbers.isEmpty()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < numbers.size(); i++) {
                    sb.append(parts.get(i));
                    // Locale.US keeps the decimal point a dot. At fraction 0.5, the value 12 with
                    // "%.2f" shows "6.00". On the last frame the fraction is 1, so the text ends
                    // as "12.00" rather than the original "12".
                    sb.append(String.format(Locale.US, format, numbers.get(i) * fraction));
                }
                sb.append(parts.get(parts.size() - 1));
                // Raised around setText so the override below does not cancel this same animator.
                dancing = true;
                setText(sb.toString());
                dancing = false;
            }
        });
        animator.start();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Only outside text changes stop the animation; clearing the reference means a later
        // dance() starts fresh from the new text.
        if (!dancing && animator != null) {
            animator.cancel();
            animator = null;
        }
        super.setText(text, type);
    }
}
