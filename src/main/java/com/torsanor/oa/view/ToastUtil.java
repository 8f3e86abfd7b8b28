package com.torsanor.oa.view;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.torsanor.oa.base.AppOA;

/**
 * Short toasts on the application context. Callable from any thread: off the main thread the
 * toast is posted to the main looper.
 */
public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    public static void show(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(msg);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showNow(msg);
                }
            });
        }
    }

    private static void showNow(String msg) {
        // The previous toast is cancelled so quick successive messages do not queue up.
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(AppOA.getInstance(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
