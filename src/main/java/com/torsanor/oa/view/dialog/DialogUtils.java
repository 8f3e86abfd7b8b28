/*
 * Shows a loading dialog built from the dialog_loading layout, using whatever theme the caller
 * passes in. A tap outside the dialog does not close it.
 */
package com.torsanor.oa.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.torsanor.oa.R;

/**
 * 加载中对话框：一个转圈的进度条，点外面不消失。
 */
public class DialogUtils extends Dialog {

    public DialogUtils(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
