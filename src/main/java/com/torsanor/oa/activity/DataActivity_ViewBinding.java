/*
 * Finds DataActivity's views and stores them in the activity's fields: text views and an image
 * that show values, and ten RelativeLayout rows. Twelve views are wired to the activity's single
 * onViewClicked, which receives the clicked view: the back button, the ten rows and the submit
 * button. The constructor needs the layout already in place, since every lookup is required.
 * unbind clears every field and listener and throws if called again.
 */
package com.torsanor.oa.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torsanor.oa.R;

/**
 * Binds DataActivity's views and routes its clicks.
 */
public class DataActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null here is how a repeated unbind is
     * detected.
     */
    private DataActivity target;

    /**
     * Twelve handles, one per clickable view, kept only so unbind can detach their listeners.
     */
    private View viewLlBack;
    private View viewRlBg;
    private View viewRlPhone;
    private View viewRlLeader;
    private View viewRlSex;
    private View viewRlTag;
    private View viewRlName;
    private View viewRlSignature;
    private View viewRlPost;
    private View viewRlAvatar;
    private View viewRlCampus;
    private View viewTvSubmit;

    @UiThread
    public DataActivity_ViewBinding(DataActivity target) {
        // Binds against the whole window, so the activity must have set its content view first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DataActivity_ViewBinding(final DataActivity target, View source) {
        this.target = target;

        View view;
        // Value views such as ivAvatar and tvPhone are only looked up and cast; clicks are taken
        // by the separate rl rows.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        // A missing id throws IllegalStateException naming this field and method, so renaming the
        // layout id breaks binding when the screen starts, not at click time.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        viewLlBack = view;
        // Each listener holds the activity through the captured target parameter until unbind
        // removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvLeader = Utils.findRequiredViewAsType(source, R.id.tv_leader, "field 'tvLeader'", TextView.class);
        target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
        target.tvCampus = Utils.findRequiredViewAsType(source, R.id.tv_campus, "field 'tvCampus'", TextView.class);
        // rlBg and the nine other rows are all RelativeLayouts; a different layout class at any of
        // these ids fails the cast during binding.
        view = Utils.findRequiredView(source, R.id.rl_bg, "field 'rlBg' and method 'onViewClicked'");
        target.rlBg = Utils.castView(view, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
        viewRlBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Like every row, rlPhone routes to the same handler, and the view passed in is the row
        // itself.
        view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onViewClicked'");
        target.rlPhone = Utils.castView(view, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
        viewRlPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_leader, "field 'rlLeader' and method 'onViewClicked'");
        target.rlLeader = Utils.castView(view, R.id.rl_leader, "field 'rlLeader'", RelativeLayout.class);
        viewRlLeader = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onViewClicked'");
        target.rlSex = Utils.castView(view, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
        viewRlSex = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_tag, "field 'rlTag' and method 'onViewClicked'");
        target.rlTag = Utils.castView(view, R.id.rl_tag, "field 'rlTag'", RelativeLayout.class);
        viewRlTag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvName, tvSignature and tvSex show values, while rlName, rlSignature and rlSex take the
        // clicks.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onViewClicked'");
        target.rlName = Utils.castView(view, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
        viewRlName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_signature, "field 'rlSignature' and method 'onViewClicked'");
        target.rlSignature = Utils.castView(view, R.id.rl_signature, "field 'rlSignature'", RelativeLayout.class);
        viewRlSignature = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_post, "field 'rlPost' and method 'onViewClicked'");
        target.rlPost = Utils.castView(view, R.id.rl_post, "field 'rlPost'", RelativeLayout.class);
        viewRlPost = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rlAvatar is a separate view from ivAvatar; only the row has a listener.
        view = Utils.findRequiredView(source, R.id.rl_avatar, "field 'rlAvatar' and method 'onViewClicked'");
        target.rlAvatar = Utils.castView(view, R.id.rl_avatar, "field 'rlAvatar'", RelativeLayout.class);
        viewRlAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_campus, "field 'rlCampus' and method 'onViewClicked'");
        target.rlCampus = Utils.castView(view, R.id.rl_campus, "field 'rlCampus'", RelativeLayout.class);
        viewRlCampus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // llRoot is bound with no listener and is nulled in unbind like the other fields.
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        // The submit button goes through the same onViewClicked as the rows, so the handler must
        // branch on its id.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        viewTvSubmit = view;
        // The debounced listener drops a click that comes before the main thread has run its next
        // queued task, so two very fast taps on submit reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvTitle is looked up last but nulled like the rest; each lookup is independent, so
        // binding order does not change the result.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        DataActivity target = this.target;
        // Throws on a second call, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity holds no bound view, so its code must not use these
        // fields after unbind.
        target.ivAvatar = null;
        target.tvPhone = null;
        target.llBack = null;
        target.tvLeader = null;
        target.tvPost = null;
        target.tvCampus = null;
        target.rlBg = null;
        target.rlPhone = null;
        target.rlLeader = null;
        target.rlSex = null;
        target.rlTag = null;
        target.tvName = null;
        target.tvSignature = null;
        target.tvSex = null;
        target.rlName = null;
        target.rlSignature = null;
        target.rlPost = null;
        target.rlAvatar = null;
        target.rlCampus = null;
        target.llRoot = null;
        target.tvSubmit = null;
        target.tvTitle = null;

        // Each handle detaches its listener and is then dropped, in the order the views were
        // bound.
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
        viewRlBg.setOnClickListener(null);
        viewRlBg = null;
        viewRlPhone.setOnClickListener(null);
        viewRlPhone = null;
        viewRlLeader.setOnClickListener(null);
        viewRlLeader = null;
        viewRlSex.setOnClickListener(null);
        viewRlSex = null;
        viewRlTag.setOnClickListener(null);
        viewRlTag = null;
        viewRlName.setOnClickListener(null);
        viewRlName = null;
        viewRlSignature.setOnClickListener(null);
        viewRlSignature = null;
        viewRlPost.setOnClickListener(null);
        viewRlPost = null;
        viewRlAvatar.setOnClickListener(null);
        viewRlAvatar = null;
        viewRlCampus.setOnClickListener(null);
        viewRlCampus = null;
        viewTvSubmit.setOnClickListener(null);
        // With the last handle cleared, the binding keeps no reference to the activity or its
        // views.
        viewTvSubmit = null;
    }
}
