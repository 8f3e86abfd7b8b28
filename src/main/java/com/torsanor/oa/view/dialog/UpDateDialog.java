/*
 * Shows an update prompt with a scrollable text, a confirm button and a cancel button that can be
 * hidden. The setters only store values and then call refreshView. Views that are not yet created
 * are skipped, and onCreate applies the stored values once the layout exists. Neither button
 * closes the dialog itself: each one only forwards to the listener, so the caller decides when to
 * dismiss.
 */
package com.torsanor.oa.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.torsanor.oa.R;

/**
 * 版本更新对话框：更新说明、"立即更新"和"取消"两个按钮。
 * setSingle(true) 时只留"立即更新"一个按钮。
 */
public class UpDateDialog extends Dialog {

    private TextView tvContent;
    private TextView tvNegative;
    private View vLine;
    private String content;
    private boolean isSingle;
    private OnClickBottomListener onClickBottomListener;
    /**
     * Bound to the main looper, so setContent can be called from a worker thread and refreshView
     * still touches the views on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UpDateDialog(Context context) {
        super(context, R.style.ViewsUpdateDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        setCanceledOnTouchOutside(false);
        tvContent = findViewById(R.id.views_update_content);
        // 说明较长时在框内滚动
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvNegative = findViewById(R.id.views_update_negative);
        vLine = findViewById(R.id.views_update_line);
        TextView tvPositive = findViewById(R.id.views_update_positive);
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
        // Pushes any content or single mode that was set before the dialog was created into the
        // freshly found views.
        refreshView();
    }

    private void refreshView() {
        // tvContent is assigned only in onCreate, so before then this returns early and the stored
        // fields wait for onCreate's own refreshView call.
        if (tvContent == null) {
            return;
        }
        tvContent.setText(content);
        // Single mode hides the cancel button and its divider line together, leaving only the
        // confirm button.
        tvNegative.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        vLine.setVisibility(isSingle ? View.GONE : View.VISIBLE);
    }

    /**
     * 可在任意线程调用，界面在主线程上更新。
     */
    public UpDateDialog setContent(String content) {
        this.content = content;
        // The refresh is posted rather than run directly. If it runs before onCreate, the null
        // guard skips it, and onCreate still shows the stored text.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshView();
            }
        });
        return this;
    }

    public UpDateDialog setSingle(boolean single) {
        isSingle = single;
        refreshView();
        return this;
    }

    public UpDateDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        // Read at click time, so a listener set after the dialog is shown still receives clicks.
        // With no listener, both buttons do nothing.
        return this;
    }

    public interface OnClickBottomListener {
        /**
         * 点击"立即更新"
         */
        void onPositiveClick();

        /**
         * 点击"取消"
         */
        void onNegtiveClick();
    }
}
