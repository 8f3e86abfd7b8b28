package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/**
 * Stand-in for the XPopup library (not served here): the confirm dialog with a one-line input;
 * confirm hands the typed text to the OnInputConfirmListener.
 */
public class InputConfirmPopupView extends ConfirmPopupView {

    CharSequence inputContent;
    CharSequence hint;
    OnInputConfirmListener inputConfirmListener;
    private EditText editText;

    public InputConfirmPopupView(Context context) {
        super(context);
    }

    public void setInput(CharSequence inputContent, CharSequence hint, OnInputConfirmListener listener) {
        this.inputContent = inputContent;
        this.hint = hint;
        this.inputConfirmListener = listener;
    }

    @Override
    void addMiddle(LinearLayout root) {
        editText = new EditText(getContext());
        editText.setSingleLine(true);
        editText.setHint(hint);
        editText.setTextColor(textColor());
        editText.setHintTextColor(Color.parseColor("#999999"));
        if (inputContent != null) {
            editText.setText(inputContent);
            editText.setSelection(inputContent.length());
        }
        root.addView(editText);
    }

    @Override
    void onConfirmClicked() {
        if (inputConfirmListener != null) {
            inputConfirmListener.onConfirm(editText.getText().toString());
        }
    }
}
