package com.torsanor.oa.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.torsanor.oa.http.HttpService;
import com.torsanor.oa.http.RetrofitClient;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the app's screens: sets the layout, binds its views and runs init().
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Activity mContext;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayout());
        mUnbinder = ButterKnife.bind(this);
        init();
    }

    protected abstract int getLayout();

    protected abstract void init();

    protected HttpService getHttpService() {
        return RetrofitClient.getService();
    }

    /**
     * Runs a call on the io scheduler and delivers its result on the main thread.
     */
    protected <T> ObservableTransformer<T, T> apply() {
        return ioToMain();
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
