/*
 * Connects a MyColloectionActivity to its layout. The constructor looks up the back view, title,
 * list, refresh layout and search field by id, stores them in the activity's fields, and sends
 * back-view clicks to onViewClicked. unbind undoes this once by clearing those fields and the
 * click listener.
 */
package com.torsanor.oa.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.oa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyColloectionActivity_ViewBinding implements Unbinder {
    private MyColloectionActivity target;

    private View view7f08027a;

    @UiThread
    public MyColloectionActivity_ViewBinding(MyColloectionActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyColloectionActivity_ViewBinding(final MyColloectionActivity target, View source) {
        this.target = target;

        View view;
        // The back view is looked up once and kept in view7f08027a so that unbind can remove its
        // click listener later.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        view7f08027a = view;
        // The debouncing listener ignores taps that come in quick succession, so onViewClicked
        // does not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        MyColloectionActivity target = this.target;
        // The first call sets target to null, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBack = null;
        target.tvTitle = null;
        target.recycler = null;
        target.refresh = null;
        target.etSearch = null;

        view7f08027a.setOnClickListener(null);
        view7f08027a = null;
    }
}
