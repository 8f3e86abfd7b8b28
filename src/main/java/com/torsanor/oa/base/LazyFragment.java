package com.torsanor.oa.base;

import androidx.fragment.app.Fragment;

import com.torsanor.oa.http.HttpService;
import com.torsanor.oa.http.RetrofitClient;

import io.reactivex.ObservableTransformer;

/**
 * A fragment that loads its data only once it is prepared: subclasses inflate their own view and
 * call these steps from onViewCreated.
 */
public abstract class LazyFragment extends Fragment {

    protected abstract void lazyLoad();

    protected abstract void initViews();

    protected abstract void setListeners();

    protected abstract void initData();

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
