/*
 * Wires FriendCircleActivity to its layout. It looks up each view by id, stores it in the
 * activity's fields, and sends clicks on the back row and the "more" text to the activity's
 * onViewClicked(View). unbind() undoes all of this once the activity no longer needs its views.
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
 * Binds FriendCircleActivity's views and routes its clicks.
 */
public class FriendCircleActivity_ViewBinding implements Unbinder {
    private FriendCircleActivity target;

    private View viewLlBack;
    private View viewTvMore;

    /**
     * Looks the views up under the window's decor view, so the activity's content view must
     * already be set.
     */
    @UiThread
    public FriendCircleActivity_ViewBinding(FriendCircleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FriendCircleActivity_ViewBinding(final FriendCircleActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws at once if the layout lacks this id, and castView throws if the
        // view has another type; the text names the field for that error.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        viewLlBack = view;
        // The debouncing listener keeps a quick double tap from reaching onViewClicked twice. Both
        // clickable views call the same method, which has to tell them apart by the view's id.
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
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    }

    @Override
    public void unbind() {
        FriendCircleActivity target = this.target;
        // A second call throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBack = null;
        target.tvTitle = null;
        target.tvMore = null;
        target.llRoot = null;
        target.recycler = null;
        target.refresh = null;
        target.ivMore = null;

        // Listeners are removed as well as fields, so the kept views hold no reference back to the
        // activity.
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
        viewTvMore.setOnClickListener(null);
        viewTvMore = null;
    }
}
