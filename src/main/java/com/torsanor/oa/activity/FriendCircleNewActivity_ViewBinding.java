/*
 * Connects FriendCircleNewActivity's fields to the views of its layout. Clicks on the back row and
 * on the "more" text are forwarded to the activity's single onViewClicked(View). The constructor
 * binds everything at once; unbind() clears the fields and the listeners, and may run only once.
 */
package com.torsanor.oa.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torsanor.oa.R;

/**
 * Binds FriendCircleNewActivity's views and routes its clicks.
 */
public class FriendCircleNewActivity_ViewBinding implements Unbinder {
    private FriendCircleNewActivity target;

    private View viewLlBack;
    private View viewTvMore;

    /**
     * Uses the window's decor view as the root to search, so the activity must have set its
     * content view first.
     */
    @UiThread
    public FriendCircleNewActivity_ViewBinding(FriendCircleNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FriendCircleNewActivity_ViewBinding(final FriendCircleNewActivity target, View source) {
        this.target = target;

        View view;
        // Throws right away with the field's name if ll_back is missing from the layout or is not
        // a LinearLayout.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        viewLlBack = view;
        // Debounced, so repeated quick taps reach the activity only once. Both listeners call
        // onViewClicked, which separates them by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // ivMore is only stored; unlike tvMore it gets no click listener.
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        viewTvMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FriendCircleNewActivity target = this.target;
        // Guards against a second unbind(), which would otherwise try to clear listeners whose
        // references are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBack = null;
        target.tvTitle = null;
        target.ivMore = null;
        target.tvMore = null;
        target.llRoot = null;
        target.recycler = null;
        target.refresh = null;

        // Dropping the listeners too means the views no longer point at the unbound activity.
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
        viewTvMore.setOnClickListener(null);
        viewTvMore = null;
    }
}
