/*
 * Fills PendingActivity's fields with views looked up by id, including the rounded avatar, and
 * sends back-view clicks to onViewClicked. unbind clears those fields and the back view's
 * listener, and it may run only once.
 */
package com.torsanor.oa.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.oa.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PendingActivity_ViewBinding implements Unbinder {
    private PendingActivity target;

    private View view7f08027a;

    @UiThread
    public PendingActivity_ViewBinding(PendingActivity target) {
        // Looks views up under the window's decor view, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PendingActivity_ViewBinding(final PendingActivity target, View source) {
        this.target = target;

        View view;
        // The back view is kept in view7f08027a because unbind needs it to remove the listener.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        view7f08027a = view;
        // The debouncing listener ignores taps that follow one another quickly, so finish does not
        // run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PendingActivity target = this.target;
        // A null target means unbind has already run, so the second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBack = null;
        target.tvTitle = null;
        target.ivAvatar = null;
        target.recycler = null;
        target.refresh = null;

        view7f08027a.setOnClickListener(null);
        view7f08027a = null;
    }
}
