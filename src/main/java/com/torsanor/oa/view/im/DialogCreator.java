/*
 * Static factories for the chat screens' dialogs: a loading dialog with a message, and a confirm
 * dialog for removing group members. Each call builds a new Dialog from an inflated layout and
 * returns it unshown.
 */
package com.torsanor.oa.view.im;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torsanor.oa.R;

/**
 * 聊天相关的对话框。
 */
public class DialogCreator {

    /**
     * 带文字的加载框，点外面不消失。
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        // Inflated without a parent and then set as the content view; the dialog's window supplies
        // the layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView tvMsg = view.findViewById(R.id.views_loading_text);
        tvMsg.setText(msg);
        dialog.setContentView(view);
        // Also blocks the back key, so the loading dialog closes only when code dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 删除群成员确认框。取消、确定两个按钮（R.id.jmui_cancel_btn / R.id.jmui_commit_btn）都交给 listener 处理。
     *
     * @param isSingle true 删除一个成员，false 删除所选的多个成员，只影响提示文字
     */
    public static Dialog createDeleteMemberDialog(Context context, View.OnClickListener listener, boolean isSingle) {
        Dialog dialog = new Dialog(context, R.style.ViewsUpdateDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_member, null);
        dialog.setContentView(view);
        TextView tvHint = view.findViewById(R.id.views_delete_member_hint);
        // isSingle changes only this hint text; what gets deleted is up to the caller's listener.
        tvHint.setText(isSingle ? "确定删除该成员吗？" : "确定删除所选成员吗？");
        // Both buttons share one listener, so the listener has to tell them apart by the clicked
        // view's id. It must also dismiss the dialog itself.
        view.findViewById(R.id.jmui_cancel_btn).setOnClickListener(listener);
        view.findViewById(R.id.jmui_commit_btn).setOnClickListener(listener);
        return dialog;
    }
}
