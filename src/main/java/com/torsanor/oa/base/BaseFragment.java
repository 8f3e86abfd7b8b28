package com.torsanor.oa.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torsanor.oa.http.HttpService;
import com.torsanor.oa.http.RetrofitClient;

import butterknife.ButterKnife;
import io.reactivex.ObservableTransformer;

/**
 * Base of the app's fragments. The view is inflated, bound and initialised once per instance, so
 * init() (which registers for events in several tabs) runs once.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mContext;
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayout(), container, false);
            ButterKnife.bind(this, mRootView);
            init();
        } else if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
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
        return BaseActivity.ioToMain();
    }
}
