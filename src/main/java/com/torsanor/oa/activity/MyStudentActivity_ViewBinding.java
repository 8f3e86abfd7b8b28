/*
 * Binds MyStudentActivity's views by id into its fields and sends clicks on the back view and the
 * date row to onViewClicked, which tells them apart by the clicked view's id. The two clickable
 * views are kept so that unbind can detach their listeners. unbind clears everything once and
 * fails on a second call.
 */
package com.torsanor.oa.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.oa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyStudentActivity_ViewBinding implements Unbinder {
    private MyStudentActivity target;

    private View view7f08027a;
    private View view7f0803ea;

    @UiThread
    public MyStudentActivity_ViewBinding(MyStudentActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyStudentActivity_ViewBinding(final MyStudentActivity target, View source) {
        this.target = target;

        View view;
        // A missing required view makes the bind fail at once, and the quoted text names the field
        // and method involved.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        view7f08027a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_year_month, "field 'tvYearMonth'", TextView.class);
        // Like the back view, the date row is kept, in view7f0803ea, so that unbind can reach it.
        view = Utils.findRequiredView(source, R.id.rl_date, "field 'rlDate' and method 'onViewClicked'");
        target.rlDate = Utils.castView(view, R.id.rl_date, "field 'rlDate'", RelativeLayout.class);
        view7f0803ea = view;
        // The debouncing listener ignores taps that follow one another quickly, so one double tap
        // does not open the month picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyStudentActivity target = this.target;
        // target also serves as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBack = null;
        target.tvTitle = null;
        target.tvYearMonth = null;
        target.rlDate = null;
        target.recycler = null;
        target.llRoot = null;
        target.refresh = null;

        // Detaching the listeners drops their hold on the activity through the captured target.
        view7f08027a.setOnClickListener(null);
        view7f08027a = null;
        view7f0803ea.setOnClickListener(null);
        view7f0803ea = null;
    }
}
