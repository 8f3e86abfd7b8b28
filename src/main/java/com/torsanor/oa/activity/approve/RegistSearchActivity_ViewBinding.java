/*
 * Connects RegistSearchActivity's annotated fields to views in its layout and sends taps on nine
 * of them to onViewClicked. The constructor looks up each id under a root view, stores it on the
 * activity, and for each clickable view installs a debouncing listener and keeps the view in a
 * private field. unbind reverses this: it nulls every field on the activity and detaches every
 * kept listener, and it may run only once per binding.
 */
package com.torsanor.oa.activity.approve;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.oa.R;

public class RegistSearchActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; set to null by unbind, which is how a second unbind is detected.
     */
    private RegistSearchActivity target;

    /**
     * Each of these nine fields keeps one clicked view so unbind can remove its listener; there is
     * one per id listed in the activity's OnClick annotation.
     */
    private View view7f0804f2;
    private View view7f08022a;
    private View view7f0801f9;
    private View view7f080415;
    private View view7f080416;
    private View view7f0803fe;
    private View view7f080200;
    private View view7f0804f6;
    private View view7f08058c;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * or the required lookups fail.
     */
    public RegistSearchActivity_ViewBinding(RegistSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegistSearchActivity_ViewBinding(final RegistSearchActivity target, View source) {
        this.target = target;

        View view;
        // Views that have both a field and a click handler are fetched untyped first, so the same
        // reference can be cast for the field and also kept for unbinding. The description text
        // names both and appears in the exception thrown when the view is missing.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        view7f0804f2 = view;
        // The debouncing listener ignores a repeated click that arrives before its re-enable step
        // runs, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are found and cast in a single call and are not kept here.
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_start_time, "field 'ivStartTime' and method 'onViewClicked'");
        target.ivStartTime = Utils.castView(view, R.id.iv_start_time, "field 'ivStartTime'", ImageView.class);
        view7f08022a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_end_time, "field 'ivEndTime' and method 'onViewClicked'");
        target.ivEndTime = Utils.castView(view, R.id.iv_end_time, "field 'ivEndTime'", ImageView.class);
        view7f0801f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.ivUnApproval = Utils.findRequiredViewAsType(source, R.id.iv_un_approval, "field 'ivUnApproval'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_un_approval, "field 'rlUnApproval' and method 'onViewClicked'");
        target.rlUnApproval = Utils.castView(view, R.id.rl_un_approval, "field 'rlUnApproval'", RelativeLayout.class);
        view7f080415 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivUnPass = Utils.findRequiredViewAsType(source, R.id.iv_un_pass, "field 'ivUnPass'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_un_pass, "field 'rlUnPass' and method 'onViewClicked'");
        target.rlUnPass = Utils.castView(view, R.id.rl_un_pass, "field 'rlUnPass'", RelativeLayout.class);
        view7f080416 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivPass = Utils.findRequiredViewAsType(source, R.id.iv_pass, "field 'ivPass'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_pass, "field 'rlPass' and method 'onViewClicked'");
        target.rlPass = Utils.castView(view, R.id.rl_pass, "field 'rlPass'", RelativeLayout.class);
        view7f0803fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_from, "field 'ivFrom' and method 'onViewClicked'");
        target.ivFrom = Utils.castView(view, R.id.iv_from, "field 'ivFrom'", ImageView.class);
        view7f080200 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
        target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
        view7f0804f6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        view7f08058c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegistSearchActivity target = this.target;
        // A second unbind fails fast instead of touching views whose references were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the guard above trips on any later call.
        this.target = null;

        // Nulling the activity's fields drops its references to the views; onViewClicked must not
        // run after this, as it reads these fields.
        target.tvCancel = null;
        target.rlTitle = null;
        target.etSearch = null;
        target.ivStartTime = null;
        target.tvStartTime = null;
        target.ivEndTime = null;
        target.tvEndTime = null;
        target.tvState = null;
        target.ivUnApproval = null;
        target.rlUnApproval = null;
        target.ivUnPass = null;
        target.rlUnPass = null;
        target.ivPass = null;
        target.rlPass = null;
        target.ivFrom = null;
        target.tvFrom = null;
        target.tvClear = null;
        target.tvSearch = null;

        // Each anonymous listener captures the activity, so it is removed from its view to stop
        // the view from keeping the activity reachable.
        view7f0804f2.setOnClickListener(null);
        view7f0804f2 = null;
        view7f08022a.setOnClickListener(null);
        view7f08022a = null;
        view7f0801f9.setOnClickListener(null);
        view7f0801f9 = null;
        view7f080415.setOnClickListener(null);
        view7f080415 = null;
        view7f080416.setOnClickListener(null);
        view7f080416 = null;
        view7f0803fe.setOnClickListener(null);
        view7f0803fe = null;
        view7f080200.setOnClickListener(null);
        view7f080200 = null;
        view7f0804f6.setOnClickListener(null);
        view7f0804f6 = null;
        view7f08058c.setOnClickListener(null);
        view7f08058c = null;
    }
}
