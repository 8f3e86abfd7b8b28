/*
 * Builds the title, message and buttons in code with fixed sizes and colours, while the XPopup
 * library inflates a layout resource for this dialog.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Stand-in for the XPopup library (not served here): centred dialog with a title, a message and
 * a cancel and a confirm button (found by their text). Confirm calls the OnConfirmListener, cancel
 * the OnCancelListener (if any); either then closes the dialog unless autoDismiss is off.
 */
public class ConfirmPopupView extends CenterPopupView {

    CharSequence title;
    CharSequence content;
    CharSequence cancelText;
    CharSequence confirmText;
    OnConfirmListener confirmListener;
    OnCancelListener cancelListener;
    boolean isHideCancel;

    public ConfirmPopupView(Context context) {
        super(context);
    }

    public void setTitleContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
    }

    public void setButtons(CharSequence cancelText, CharSequence confirmText, boolean isHideCancel) {
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.isHideCancel = isHideCancel;
    }

    public void setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    int textColor() {
        return popupInfo.isDarkTheme ? Color.WHITE : Color.parseColor("#333333");
    }

    int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Space for a subclass to put a view between the message and the buttons. */
    void addMiddle(LinearLayout root) {
    }

    /** Called on confirm before the dialog closes. */
    void onConfirmClicked() {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    @Override
    protected View createImplView(ViewGroup parent) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(20), dp(20), dp(20), dp(8));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(popupInfo.isDarkTheme ? Color.parseColor("#303030") : Color.WHITE);
        bg.setCornerRadius(dp(10));
        root.setBackground(bg);

        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = new TextView(getContext());
            tvTitle.setText(title);
            tvTitle.setTextSize(18);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tvTitle.setTextColor(textColor());
            tvTitle.setGravity(Gravity.CENTER);
            root.addView(tvTitle);
        }
        if (!TextUtils.isEmpty(content)) {
            TextView tvContent = new TextView(getContext());
            tvContent.setText(content);
            tvContent.setTextSize(15);
            tvContent.setTextColor(textColor());
            tvContent.setPadding(0, dp(12), 0, 0);
            root.addView(tvContent);
        }
        addMiddle(root);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, dp(16), 0, 0);
        TextView tvCancel = new TextView(getContext());
        tvCancel.setText(cancelText);
        tvCancel.setTextSize(15);
        tvCancel.setTextColor(Color.parseColor("#999999"));
        tvCancel.setPadding(dp(16), dp(10), dp(16), dp(10));
        tvCancel.setVisibility(isHideCancel ? GONE : VISIBLE);
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            }
        });
        TextView tvConfirm = new TextView(getContext());
        tvConfirm.setText(confirmText);
        tvConfirm.setTextSize(15);
        // Fixed here, while the XPopup library colours the confirm text with its configured
        // primary colour.
        tvConfirm.setTextColor(Color.parseColor("#14C7AE"));
        tvConfirm.setPadding(dp(16), dp(10), dp(16), dp(10));
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClicked();
                if (popupInfo.autoDismiss) {
                    dismiss();
                }
            }
        });
        buttons.addView(tvCancel);
        buttons.addView(tvConfirm);
        root.addView(buttons);
        return root;
    }
}
