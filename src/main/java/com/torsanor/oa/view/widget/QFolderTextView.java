/*
 * Shows a long text folded to foldLine lines with an ellipsis and an "unfold" link, or shows it in
 * full with a "fold" link once expanded. A caller's setText stores the text as fullText and resets
 * to folded. onMeasure then builds the display text for the measured width using trial
 * StaticLayouts, and sets it with settingDisplay raised so the override doesn't treat it as new
 * caller text. laidOutWidth caches the width used; setting it to -1 forces a rebuild on the next
 * measure, which the toggle link, setFoldLine and setFoldColor all do.
 */
package com.torsanor.oa.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可折叠的长文本：超过 foldLine 行时只显示前几行，末尾为"...全文"；点"全文"展开，
 * 展开后末尾为"收起"，点了再折叠。"全文"/"收起"用 foldColor。
 */
public class QFolderTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "...";
    private static final String UNFOLD_TEXT = "全文";
    private static final String FOLD_TEXT = "收起";

    private int foldLine = 3;
    private int foldColor = Color.parseColor("#14C7AE");
    /**
     * 调用者给的完整文字
     */
    private CharSequence fullText;
    private boolean expanded;
    /**
     * 正在设置折叠 / 展开后的显示文字，不是调用者的 setText
     */
    private boolean settingDisplay;
    /**
     * 上次按哪个宽度算的显示文字，-1 表示需要重算
     */
    private int laidOutWidth = -1;

    public QFolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinkMovementMethod is what makes the ClickableSpan toggle respond to taps; the
        // transparent highlight hides the pressed background.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setFoldLine(int foldLine) {
        this.foldLine = foldLine;
        laidOutWidth = -1;
        requestLayout();
    }

    public void setFoldColor(int foldColor) {
        this.foldColor = foldColor;
        laidOutWidth = -1;
        requestLayout();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Display text set from onMeasure passes through here too, and it must not overwrite
        // fullText or reset the expanded state.
        if (!settingDisplay) {
            fullText = text;
            expanded = false;
            laidOutWidth = -1;
            // 行数不变时 TextView 不会重新测量，这里保证重新算折叠
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width actually available to text, excluding padding and compound drawables, so trial
        // layouts wrap where the real layout does.
        int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Skips when there is nothing to fold, before the first real measure, or when display text
        // for this width is already set.
        if (fullText == null || width <= 0 || width == laidOutWidth) {
            return;
        }
        laidOutWidth = width;
        settingDisplay = true;
        // Any layout request this triggers doesn't loop, because the next measure finds width
        // equal to laidOutWidth and returns early.
        setText(buildDisplayText(width));
        settingDisplay = false;
        // Measures again so the height fits the folded or expanded text instead of the full text
        // measured above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private CharSequence buildDisplayText(int width) {
        // Text within the limit is shown as is, with no toggle, whatever expanded holds.
        if (makeLayout(fullText, width).getLineCount() <= foldLine) {
            return fullText;
        }
        SpannableStringBuilder builder;
        if (expanded) {
            builder = new SpannableStringBuilder(fullText);
            builder.append(" ");
            appendToggle(builder, FOLD_TEXT);
            return builder;
        }
        Layout layout = makeLayout(fullText, width);
        // Character offset where the last allowed line ends; with foldLine 3, that is the end of
        // the third line.
        int end = layout.getLineEnd(foldLine - 1);
        // 从第 foldLine 行末往回删字，直到加上"...全文"后仍在 foldLine 行内
        while (end > 0) {
            // Each try drops one more character and strips trailing whitespace, so a cut right
            // after a space or newline leaves no gap before the ellipsis.
            builder = new SpannableStringBuilder(trimEnd(fullText.subSequence(0, end)));
            builder.append(ELLIPSIS);
            appendToggle(builder, UNFOLD_TEXT);
            if (makeLayout(builder, width).getLineCount() <= foldLine) {
                return builder;
            }
            end--;
        }
        // Reached only when not even one character fits beside the suffix, for example at a very
        // narrow width.
        builder = new SpannableStringBuilder(ELLIPSIS);
        appendToggle(builder, UNFOLD_TEXT);
        return builder;
    }

    private static CharSequence trimEnd(CharSequence text) {
        int end = text.length();
        // Newlines count as whitespace; a newline left before "..." would push the suffix onto an
        // extra line.
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(0, end);
    }

    private void appendToggle(SpannableStringBuilder builder, String label) {
        int start = builder.length();
        builder.append(label);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Flips the state and forces a rebuild at the same width; fullText is untouched,
                // so it stays the caller's text.
                expanded = !expanded;
                laidOutWidth = -1;
                requestLayout();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The color is read at draw time, so a later setFoldColor also recolors links
                // already in the text.
                ds.setColor(foldColor);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private Layout makeLayout(CharSequence text, int width) {
        // Trial layouts use the view's own paint, line spacing and padding flag, so their line
        // counts match what the view shows.
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
    }
}
