/*
 * Connects MeFragment's view fields to its layout and sends clicks from eleven of those views to
 * the fragment's single onViewClicked(View) handler, implementing ButterKnife's Unbinder so the
 * bindings can be torn down later. The constructor looks up each required view in source, casts it
 * and stores it on the target. For the clickable views it also keeps the view in a private field
 * and attaches a DebouncingOnClickListener. unbind() may run only once after construction; it
 * nulls the fragment's fields and detaches every listener through those kept views.
 */
package com.torsanor.oa.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.oa.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the fragment being bound plus one reference per clickable view; unbind() needs those
 * references to remove the listeners set in the constructor.
 */
public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind(), which is how unbind() rejects a second call.
     */
    private MeFragment target;
    private View view7f0801e1;
    private View view7f080596;
    private View view7f0803e0;
    private View view7f080409;
    private View view7f0803de;
    private View view7f0803e8;
    private View view7f080418;
    private View view7f0803ec;
    private View view7f08040b;
    private View view7f0801f2;
    private View view7f0803fa;

    /**
     * source is the root view to search, and every lookup is required, so a layout missing one of
     * these ids, or holding a view of another type, fails here instead of leaving a null field.
     * The quoted strings name the field and method in that failure's message.
     */
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // A clickable view is fetched as a plain View first so the same instance can be cast into
        // the fragment field, kept for unbind(), and given a listener.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
        view7f0801e1 = view;
        // Every listener forwards to the same onViewClicked(View), so the fragment must tell the
        // eleven sources apart by v's id. The debouncing base class ignores further clicks until
        // the main thread has run once more after a handled click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvNameSex = Utils.findRequiredViewAsType(source, R.id.tv_name_sex, "field 'tvNameSex'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_signature, "field 'tvSignature' and method 'onViewClicked'");
        target.tvSignature = Utils.castView(view, R.id.tv_signature, "field 'tvSignature'", TextView.class);
        view7f080596 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_attence, "field 'rlAttence' and method 'onViewClicked'");
        target.rlAttence = Utils.castView(view, R.id.rl_attence, "field 'rlAttence'", RelativeLayout.class);
        view7f0803e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_salary, "field 'rlSalary' and method 'onViewClicked'");
        target.rlSalary = Utils.castView(view, R.id.rl_salary, "field 'rlSalary'", RelativeLayout.class);
        view7f080409 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_achievements, "field 'rlAchievements' and method 'onViewClicked'");
        target.rlAchievements = Utils.castView(view, R.id.rl_achievements, "field 'rlAchievements'", RelativeLayout.class);
        view7f0803de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_collection, "field 'rlCollection' and method 'onViewClicked'");
        target.rlCollection = Utils.castView(view, R.id.rl_collection, "field 'rlCollection'", RelativeLayout.class);
        view7f0803e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_video_class, "field 'rlVideoClass' and method 'onViewClicked'");
        target.rlVideoClass = Utils.castView(view, R.id.rl_video_class, "field 'rlVideoClass'", RelativeLayout.class);
        view7f080418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_download, "field 'rlDownload' and method 'onViewClicked'");
        target.rlDownload = Utils.castView(view, R.id.rl_download, "field 'rlDownload'", RelativeLayout.class);
        view7f0803ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onViewClicked'");
        target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
        view7f08040b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_data, "field 'ivData' and method 'onViewClicked'");
        target.ivData = Utils.castView(view, R.id.iv_data, "field 'ivData'", ImageView.class);
        view7f0801f2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_student, "field 'rlMyStudent' and method 'onViewClicked'");
        target.rlMyStudent = Utils.castView(view, R.id.rl_my_student, "field 'rlMyStudent'", RelativeLayout.class);
        view7f0803fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // refresh is bound only as a field; no listener is attached to it here.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fragment's fields stops it from holding views of a layout that has been torn
        // down, so MeFragment code that runs after this sees null in all fifteen fields.
        target.tvTitle = null;
        target.ivAvatar = null;
        target.tvNameSex = null;
        target.tvSignature = null;
        target.rlAttence = null;
        target.rlSalary = null;
        target.rlAchievements = null;
        target.rlCollection = null;
        target.rlVideoClass = null;
        target.rlDownload = null;
        target.rlSetting = null;
        target.tvPhone = null;
        target.ivData = null;
        target.rlMyStudent = null;
        target.refresh = null;

        // Each anonymous listener captures target, so removing it breaks the link from that view
        // back to the fragment; the kept reference is then dropped as well.
        view7f0801e1.setOnClickListener(null);
        view7f0801e1 = null;
        view7f080596.setOnClickListener(null);
        view7f080596 = null;
        view7f0803e0.setOnClickListener(null);
        view7f0803e0 = null;
        view7f080409.setOnClickListener(null);
        view7f080409 = null;
        view7f0803de.setOnClickListener(null);
        view7f0803de = null;
        view7f0803e8.setOnClickListener(null);
        view7f0803e8 = null;
        view7f080418.setOnClickListener(null);
        view7f080418 = null;
        view7f0803ec.setOnClickListener(null);
        view7f0803ec = null;
        view7f08040b.setOnClickListener(null);
        view7f08040b = null;
        view7f0801f2.setOnClickListener(null);
        view7f0801f2 = null;
        view7f0803fa.setOnClickListener(null);
        view7f0803fa = null;
    }
}
