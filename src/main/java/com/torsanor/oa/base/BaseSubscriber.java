/*
 * Base RxJava Observer for requests that can show a loading dialog while pending. The dialog is
 * dismissed on the first item, the error or completion. Each BasicModel item is checked: status 1
 * passes it to the subclass's onDoNext, and any other status goes to onResultError instead. Status
 * 6 or 8 also clears the stored session and restarts at the login screen. Exceptions thrown by
 * onDoNext are printed and swallowed, so they never reach onError.
 */
package com.torsanor.oa.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.torsanor.oa.R;
import com.torsanor.oa.activity.LoginActivity;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.util.PreferencesUtils;
import com.torsanor.oa.view.ToastUtil;
import com.torsanor.oa.view.dialog.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * RxJava封装请求
 */

public abstract class BaseSubscriber<T> implements Observer<T> {
    private static final String TAG = "BaseSubscriber";
    /**
     * Null with the no-arg constructor, or when the object passed is neither a Fragment nor an
     * Activity; every dismiss checks for this.
     */
    DialogUtils mDialog;

    public BaseSubscriber(Context context) {
        // Shown at once, so this constructor must run where the context can display a dialog.
        mDialog = new DialogUtils(context, R.style.CustomDialog);
        mDialog.show();
    }

    public BaseSubscriber(Object o, boolean showDialog) {
        if (showDialog) {
            if (o instanceof Fragment) {
                Fragment fragment = (Fragment) o;
                mDialog = new DialogUtils(fragment.getContext(), R.style.CustomDialog);
            } else if (o instanceof Activity) {
                Activity activity = (Activity) o;
                mDialog = new DialogUtils(activity, R.style.CustomDialog);
            }
            if (mDialog != null) {
                mDialog.show();
            }
        }
    }

    public BaseSubscriber() {
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Values that are not a BasicModel skip this check. Example: status 0 only shows its msg
        // as a toast, while status 8 also clears adminId and token and opens LoginActivity.
        if (t != null && t instanceof BasicModel) {
            BasicModel mBasicModule = (BasicModel) t;
            if (mBasicModule.getStatus() != 1) {
                onResultError(mBasicModule.getStatus(), mBasicModule.getMsg());
                return;
            }
        }
        try {
            onDoNext(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onResultError(int code, String msg) {
        ToastUtil.show(msg);
        switch (code) {
            case 6:
            case 8:
                // clear the stored session and return to the login screen
                PreferencesUtils.putSharePre(AppOA.getInstance(), "adminId", 0);
                PreferencesUtils.putSharePre(AppOA.getInstance(), "token", "");
                Intent intent = new Intent(AppOA.getInstance().getApplicationContext(), LoginActivity.class);
                // NEW_TASK is required to start an activity from the application context, and
                // CLEAR_TASK drops the existing back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                AppOA.getInstance().getApplicationContext().startActivity(intent);
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Errors are only logged: no toast is shown and onDoNext is not called.
        Log.e("zlg", "错误====" + e.getMessage());
    }

    @Override
    public void onComplete() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    protected abstract void onDoNext(T t);
}
