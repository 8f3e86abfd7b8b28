/*
 * Looks up the back button, title and more button in AddGroupUserListActivity's layout and stores
 * them in its fields. Clicks on the back and more views go to its onViewClicked. unbind reverses
 * all of this and may run only once.
 */
package com.torsanor.oa.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torsanor.oa.R;

/**
 * Binds AddGroupUserListActivity's views and routes its clicks.
 */
public class AddGroupUserListActivity_ViewBinding implements Unbinder {
    private AddGroupUserListActivity target;

    private View viewLlBack;
    private View viewTvMore;

    @UiThread
    public AddGroupUserListActivity_ViewBinding(AddGroupUserListActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must be set
        // before this runs or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddGroupUserListActivity_ViewBinding(final AddGroupUserListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        viewLlBack = view;
        // The debouncing listener ignores further clicks that arrive before the main thread gets
        // to its next queued task.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        viewTvMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddGroupUserListActivity target = this.target;
        // Clearing target first makes a second unbind fail here instead of touching the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBack = null;
        target.tvTitle = null;
        target.tvMore = null;

        // Detaching the listeners means the views no longer hold callbacks that reference the
        // activity.
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
        viewTvMore.setOnClickListener(null);
        viewTvMore = null;
    }
}
