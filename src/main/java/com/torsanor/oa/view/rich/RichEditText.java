/*
 * An EditText in which each inserted topic is a TopicSpan over its "#name#" text, and topicModels
 * lists the topics currently present. Typing a single "@" or "#" notifies the jump listener. After
 * every edit, dropBrokenTopics removes any span whose text no longer matches its topic.
 * onSelectionChanged keeps the cursor out of topic interiors. A backward delete right after a
 * topic, from a hardware key or from the soft keyboard, goes through deleteTopicBeforeCursor and
 * removes the whole topic.
 */
package com.torsanor.oa.view.rich;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

import com.torsanor.oa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 可插入话题的输入框。话题显示为带颜色的 "#话题名#"，作为一个整体：光标不会停在话题中间，
 * 在话题末尾按删除键会把整个话题删掉。输入 "@" / "#" 时通知 {@link OnEditTextUtilJumpListener}。
 * 配置见 {@link RichEditBuilder}。
 */
public class RichEditText extends AppCompatEditText {

    /**
     * Topics currently in the text. Insertion adds to it, and removal or breaking a topic takes it
     * out. RichEditBuilder may replace it with the caller's list.
     */
    private List<TopicModel> topicModels = new ArrayList<>();
    /**
     * Starts as the green_home resource color and is used for topics inserted later; topics
     * already in the text keep their color.
     */
    private int topicColor;
    private OnEditTextUtilJumpListener jumpListener;

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        topicColor = context.getResources().getColor(R.color.green_home);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 只对手动输入的单个字符回调，插入整段话题不算
                if (jumpListener != null && before == 0 && count == 1) {
                    char c = s.charAt(start);
                    if (c == '@') {
                        jumpListener.notifyAt();
                    } else if (c == '#') {
                        jumpListener.notifyTopic();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the deletions made by this class itself.
                dropBrokenTopics(s);
            }
        });
    }

    void setTopicModels(List<TopicModel> topicModels) {
        this.topicModels = topicModels;
    }

    void setColorTopic(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // a string it cannot parse.
        topicColor = Color.parseColor(color);
    }

    void setJumpListener(OnEditTextUtilJumpListener jumpListener) {
        this.jumpListener = jumpListener;
    }

    /**
     * 输入框里的全部文字，话题按 "#话题名#" 原样包含在内。
     */
    public String getRealText() {
        return getText() == null ? "" : getText().toString();
    }

    /**
     * 在光标处插入话题。
     */
    public void resolveTopicResult(TopicModel topicModel) {
        if (topicModel == null) {
            return;
        }
        Editable editable = getText();
        String topicText = "#" + topicModel.getTopicName() + "#";
        SpannableString span = new SpannableString(topicText);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the topic outside the
        // span, so that text is neither colored nor counted as part of the topic.
        span.setSpan(new TopicSpan(topicColor, topicModel), 0, topicText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The selection is -1 when there is none, so it is clamped to 0; the topic then goes at
        // the start.
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        // min/max handles a selection dragged backwards. For example, a selection from 5 to 2
        // replaces characters 2..5 with the topic.
        editable.replace(Math.min(start, end), Math.max(start, end), span);
        // TopicModel does not override equals, so this is an identity check: one instance inserted
        // twice is listed once, while two instances with the same name are both listed.
        if (!topicModels.contains(topicModel)) {
            topicModels.add(topicModel);
        }
    }

    /**
     * 手动输入 "#" 跳到选话题页面、选好后调用：去掉刚输入的 "#"，再插入话题。
     */
    public void resolveTopicResultByEnter(TopicModel topicModel) {
        Editable editable = getText();
        int index = getSelectionStart();
        // The "#" is removed only if it sits right before the cursor. Otherwise the topic is
        // inserted without deleting anything.
        if (index > 0 && editable.charAt(index - 1) == '#') {
            editable.delete(index - 1, index);
        }
        resolveTopicResult(topicModel);
    }

    /**
     * 光标紧跟在一个话题之后时删除整个话题。
     *
     * @return 删除了话题返回 true
     */
    private boolean deleteTopicBeforeCursor() {
        int start = getSelectionStart();
        // Applies only to a collapsed cursor after position 0; a selection is deleted the normal
        // way.
        if (start <= 0 || start != getSelectionEnd()) {
            return false;
        }
        Editable editable = getText();
        // Finds spans that touch the character just before the cursor; the loop then keeps only
        // one that ends exactly at the cursor.
        TopicSpan[] spans = editable.getSpans(start - 1, start, TopicSpan.class);
        for (TopicSpan span : spans) {
            int spanStart = editable.getSpanStart(span);
            if (editable.getSpanEnd(span) == start) {
                // The span is removed before the text is deleted, so the afterTextChanged check
                // triggered by the delete no longer sees it.
                editable.removeSpan(span);
                topicModels.remove(span.topicModel);
                // Deletes the whole topic text. For example, in "a#x#" with the cursor at 4 and a
                // span over 1..4, three characters go and "a" remains.
                editable.delete(spanStart, start);
                return true;
            }
        }
        return false;
    }

    /**
     * 话题文字被部分改掉后不再当作话题。
     */
    private void dropBrokenTopics(Editable editable) {
        // For example, editing "#abc#" to "#ab#" removes the color and the list entry but leaves
        // the text.
        for (TopicSpan span : editable.getSpans(0, editable.length(), TopicSpan.class)) {
            int start = editable.getSpanStart(span);
            int end = editable.getSpanEnd(span);
            String expected = "#" + span.topicModel.getTopicName() + "#";
            if (!expected.equals(editable.subSequence(start, end).toString())) {
                editable.removeSpan(span);
                topicModels.remove(span.topicModel);
            }
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        // 光标或选区端点落在话题中间时移到话题末尾
        int newStart = selStart;
        int newEnd = selEnd;
        for (TopicSpan span : editable.getSpans(0, editable.length(), TopicSpan.class)) {
            int start = editable.getSpanStart(span);
            int end = editable.getSpanEnd(span);
            // Only strictly inside counts, so a cursor placed right before or right after a topic
            // stays put. For a span over 3..8, a cursor at 5 moves to 8.
            if (newStart > start && newStart < end) {
                newStart = end;
            }
            if (newEnd > start && newEnd < end) {
                newEnd = end;
            }
        }
        if (newStart != selStart || newEnd != selEnd) {
            // Calling setSelection fires this method again, but then no endpoint is inside a
            // topic, so it does not repeat. The max keeps the end from falling before the start.
            setSelection(newStart, Math.max(newStart, newEnd));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles delete from a hardware key. If no topic ends at the cursor, the normal
        // single-character delete runs.
        if (keyCode == KeyEvent.KEYCODE_DEL && deleteTopicBeforeCursor()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        if (target == null) {
            return null;
        }
        // 软键盘的删除大多走 deleteSurroundingText，不经过 onKeyDown
        return new InputConnectionWrapper(target, true) {
            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Only a one-character backward delete is intercepted; longer or forward deletes
                // pass to the wrapped connection unchanged.
                if (beforeLength == 1 && afterLength == 0 && deleteTopicBeforeCursor()) {
                    return true;
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }

    /**
     * 话题的颜色标记，记着对应的话题。
     */
    private static class TopicSpan extends ForegroundColorSpan {

        /**
         * Ties the colored text to its topic, so that deleting or breaking the text can remove the
         * matching entry from topicModels.
         */
        private final TopicModel topicModel;

        TopicSpan(int color, TopicModel topicModel) {
            super(color);
            this.topicModel = topicModel;
        }
    }
}
