/*
 * Shows a comment input that slides up from the bottom. Its hint depends on whether a reply target
 * was given. The send button stays disabled until the text holds a non-space character. Sending
 * passes the trimmed text to the listener and leaves the text and the popup as they are, so the
 * caller clears or dismisses after success.
 */
package com.torsanor.oa.view.pop;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.torsanor.oa.R;

/**
 * 底部弹出的评论输入框。replyToName 为空时是直接评论，否则提示"回复 xxx"。
 * 输入内容后"发送"可点，点了回调 {@link OnSendClickListener#onSendClick(String)}（由调用方在成功后关闭）。
 */
public class CustomBottomPopup extends BottomPopupView {

    private final String replyToName;
    private OnSendClickListener onSendClickListener;

    public CustomBottomPopup(@NonNull Context context, String replyToName) {
        super(context);
        this.replyToName = replyToName;
    }

    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_views_comment;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        final EditText etInput = findViewById(R.id.views_pop_comment_input);
        final TextView tvSend = findViewById(R.id.views_pop_comment_send);
        // An empty or null name gives the plain comment hint; otherwise the hint names the person
        // being replied to.
        etInput.setHint(TextUtils.isEmpty(replyToName) ? "说点什么吧..." : "回复 " + replyToName);
        // 没输入内容时不能发送
        tvSend.setEnabled(false);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked after every edit on the trimmed text, so input of only spaces, such as "
                // ", keeps the button disabled.
                tvSend.setEnabled(s.toString().trim().length() > 0);
            }
        });
        tvSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSendClickListener != null) {
                    // The sent text is trimmed, so "  hi " arrives as "hi". A disabled button
                    // cannot be clicked, so an empty string is never sent.
                    onSendClickListener.onSendClick(etInput.getText().toString().trim());
                }
            }
        });
    }

    public interface OnSendClickListener {
        void onSendClick(String content);
    }
}
