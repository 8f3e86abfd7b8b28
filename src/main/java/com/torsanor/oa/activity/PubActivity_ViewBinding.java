/*
 * Finds PubActivity's views under a root view and fills the activity's fields with them. Taps on
 * the back bar, the publish button, the remind row and the location row all go to one
 * onViewClicked(View), which receives the tapped view. unbind nulls every bound field, then
 * detaches the four listeners through the views kept here, and throws if it is called a second
 * time.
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
import com.torsanor.oa.view.rich.RichEditText;
import com.torsanor.oa.view.widget.MyGridView;

/**
 * Binds PubActivity's views and routes its clicks.
 */
public class PubActivity_ViewBinding implements Unbinder {
    private PubActivity target;

    /**
     * The four clickable views are kept apart from the activity's fields, so unbind can still
     * reach them after those fields are nulled.
     */
    private View viewLlBack;
    private View viewTvPub;
    private View viewRlRemind;
    private View viewRlLocation;

    @UiThread
    public PubActivity_ViewBinding(PubActivity target) {
        // Binds against the decor view, so the content view must be set before this call.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PubActivity_ViewBinding(final PubActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        viewLlBack = view;
        // The debouncing listener drops a second tap that arrives before its reset has run on the
        // main thread, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed through, letting one handler branch on its id for all
                // four clickable views.
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // etContent is bound as RichEditText, so the layout's et_content must be that widget or a
        // subclass; otherwise the type check throws at bind time.
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", RichEditText.class);
        target.gvPhoto = Utils.findRequiredViewAsType(source, R.id.gv_photo, "field 'gvPhoto'", MyGridView.class);
        view = Utils.findRequiredView(source, R.id.tv_pub, "field 'tvPub' and method 'onViewClicked'");
        target.tvPub = Utils.castView(view, R.id.tv_pub, "field 'tvPub'", TextView.class);
        viewTvPub = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // recyclerFriend and tvLocation are only bound; no listener is attached to them here.
        target.recyclerFriend = Utils.findRequiredViewAsType(source, R.id.recycler_friend, "field 'recyclerFriend'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_remind, "field 'rlRemind' and method 'onViewClicked'");
        target.rlRemind = Utils.castView(view, R.id.rl_remind, "field 'rlRemind'", RelativeLayout.class);
        viewRlRemind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_location, "field 'rlLocation' and method 'onViewClicked'");
        target.rlLocation = Utils.castView(view, R.id.rl_location, "field 'rlLocation'", RelativeLayout.class);
        viewRlLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    }

    @Override
    public void unbind() {
        PubActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBack = null;
        target.tvTitle = null;
        target.etContent = null;
        target.gvPhoto = null;
        target.tvPub = null;
        target.recyclerFriend = null;
        target.rlRemind = null;
        target.rlLocation = null;
        target.tvLocation = null;

        // Listeners are removed last, from the saved views, after the activity's references are
        // already gone.
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
        viewTvPub.setOnClickListener(null);
        viewTvPub = null;
        viewRlRemind.setOnClickListener(null);
        viewRlRemind = null;
        viewRlLocation.setOnClickListener(null);
        viewRlLocation = null;
    }
}
