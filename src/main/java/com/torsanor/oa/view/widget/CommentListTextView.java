/*
 * Renders a list of comments as one styled text, one line per comment. The text is rebuilt from
 * scratch whenever the data or a color changes. Each line is the commenter's name, an optional
 * reply part with an "楼主" badge, then the comment text. Empty parts are skipped. There is no
 * separator between the name and the comment.
 */
package com.torsanor.oa.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表，每条一行："昵称 回复 被回复人内容"（没有被回复人时为"昵称内容"）。
 * 昵称用 nameColor，其余用 commentColor；被回复人是楼主时在其名字前加"楼主"标记。
 */
public class CommentListTextView extends AppCompatTextView {

    /**
     * Defaults for names and comment text; changing either through a setter re-renders the text at
     * once.
     */
    private int nameColor = Color.parseColor("#14C7AE");
    private int commentColor = Color.parseColor("#333333");
    private List<CommentInfo> data = new ArrayList<>();

    public CommentListTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNameColor(int nameColor) {
        this.nameColor = nameColor;
        render();
    }

    public void setCommentColor(int commentColor) {
        this.commentColor = commentColor;
        render();
    }

    public void setData(List<CommentInfo> data) {
        // A null list is shown as no lines. The list is kept by reference, so later changes to it
        // appear only after the next setter call.
        this.data = data == null ? new ArrayList<CommentInfo>() : data;
        render();
    }

    private void render() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < data.size(); i++) {
            CommentInfo info = data.get(i);
            // The newline goes only between entries, so the text has no trailing blank line.
            if (i > 0) {
                builder.append("\n");
            }
            append(builder, info.getNickname(), new ForegroundColorSpan(nameColor));
            // Without a reply target, neither the reply word nor the badge is shown, even if
            // isShowLou is true.
            if (!TextUtils.isEmpty(info.getTonickname())) {
                append(builder, " 回复 ", new ForegroundColorSpan(commentColor));
                if (info.isShowLou()) {
                    int start = builder.length();
                    builder.append(" 楼主 ");
                    // Three spans cover the same range to draw the badge: a nameColor background,
                    // white text and 0.8× size. For example, "A" replying to "B" with "hi" and the
                    // badge set gives "A 回复  楼主  Bhi".
                    builder.setSpan(new BackgroundColorSpan(nameColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(Color.WHITE), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new RelativeSizeSpan(0.8f), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The extra space after the badge carries no spans, which separates the
                    // colored badge from the name.
                    builder.append(" ");
                }
                append(builder, info.getTonickname(), new ForegroundColorSpan(nameColor));
            }
            append(builder, info.getComment(), new ForegroundColorSpan(commentColor));
        }
        setText(builder);
    }

    /**
     * Null or empty text adds nothing and sets no span. Each call gets its own span object,
     * because setting one span object again on the same text would only move it.
     */
    private static void append(SpannableStringBuilder builder, String text, Object span) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int start = builder.length();
        builder.append(text);
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 一条评论。
     */
    public static class CommentInfo {

        private int id;
        private String nickname;
        private String tonickname;
        private String comment;
        private boolean isShowLou;

        public CommentInfo() {
        }

        public CommentInfo setID(int id) {
            this.id = id;
            return this;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * 评论人
         */
        public CommentInfo setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public String getTonickname() {
            return tonickname;
        }

        /**
         * 被回复人，没有则不显示"回复"
         */
        public CommentInfo setTonickname(String tonickname) {
            this.tonickname = tonickname;
            return this;
        }

        public String getComment() {
            return comment;
        }

        public CommentInfo setComment(String comment) {
            this.comment = comment;
            return this;
        }

        public boolean isShowLou() {
            return isShowLou;
        }

        /**
         * 被回复人是否楼主
         */
        public CommentInfo setIsShowLou(boolean isShowLou) {
            this.isShowLou = isShowLou;
            return this;
        }
    }
}
