/*
 * Finds StudentAActivity's views under a root view, stores them in the activity's fields, and
 * sends clicks on back, next, both ID-card images and the add icon to the activity's one
 * onViewClicked method. Each click goes through ButterKnife's DebouncingOnClickListener, so rapid
 * repeat taps collapse into a single call. The one-argument constructor binds against the window's
 * decor view, so it needs the content view to be set first. unbind clears the fields and detaches
 * the listeners, and it may run only once per binding.
 */
package com.torsanor.oa.activity.student;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torsanor.oa.R;

/**
 * Binds StudentAActivity's views and routes its clicks.
 */
public class StudentAActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a second unbind is detected.
     */
    private StudentAActivity target;

    /**
     * The five clicked views are held here only so unbind can remove their listeners after the
     * activity's fields are gone.
     */
    private View viewLlBack;
    private View viewTvNext;
    private View viewIvIdCardF;
    private View viewIvIdCardZ;
    private View viewIvAdd;

    @UiThread
    public StudentAActivity_ViewBinding(StudentAActivity target) {
        // Uses the decor view as the root, so every id below must already be in the inflated
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudentAActivity_ViewBinding(final StudentAActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and castView throws if the view has the
        // wrong type; the description string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        viewLlBack = view;
        // The anonymous listener captures target, so it keeps the activity reachable until unbind
        // clears it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five clickable views share this handler, which receives the clicked view
                // itself as p0.
                target.onViewClicked(p0);
            }
        });
        // Views that have no click handling are looked up and cast in one step.
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivSexMan = Utils.findRequiredViewAsType(source, R.id.iv_sex_man, "field 'ivSexMan'", ImageView.class);
        target.tvSexMan = Utils.findRequiredViewAsType(source, R.id.tv_sex_man, "field 'tvSexMan'", TextView.class);
        target.ivSexWoman = Utils.findRequiredViewAsType(source, R.id.iv_sex_woman, "field 'ivSexWoman'", ImageView.class);
        target.tvSexWoman = Utils.findRequiredViewAsType(source, R.id.tv_sex_woman, "field 'tvSexWoman'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        viewTvNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The ivIdCardF and ivIdCardZ images are wired the same way and reach the same handler.
        view = Utils.findRequiredView(source, R.id.iv_id_card_f, "field 'ivIdCardF' and method 'onViewClicked'");
        target.ivIdCardF = Utils.castView(view, R.id.iv_id_card_f, "field 'ivIdCardF'", RoundedImageView.class);
        viewIvIdCardF = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_id_card_z, "field 'ivIdCardZ' and method 'onViewClicked'");
        target.ivIdCardZ = Utils.castView(view, R.id.iv_id_card_z, "field 'ivIdCardZ'", RoundedImageView.class);
        viewIvIdCardZ = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
        target.recyclerClassify = Utils.findRequiredViewAsType(source, R.id.recycler_classify, "field 'recyclerClassify'", RecyclerView.class);
        // The add icon is the last clickable view, which is why its listener is bound after the
        // recycler lookup.
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
        target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        viewIvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        StudentAActivity target = this.target;
        // A second unbind, or an unbind after the target was cleared, fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled so the activity keeps no view references after unbinding.
        target.llBack = null;
        target.llRoot = null;
        target.tvTitle = null;
        target.ivSexMan = null;
        target.tvSexMan = null;
        target.ivSexWoman = null;
        target.tvSexWoman = null;
        target.tvNext = null;
        target.ivIdCardF = null;
        target.ivIdCardZ = null;
        target.etName = null;
        target.etIdCard = null;
        target.etPhone = null;
        target.etRemarks = null;
        target.recyclerClassify = null;
        target.ivAdd = null;

        // Removing the listeners drops their captured reference to the activity; setting the view
        // fields to null then lets the views go as well.
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
        viewTvNext.setOnClickListener(null);
        viewTvNext = null;
        viewIvIdCardF.setOnClickListener(null);
        viewIvIdCardF = null;
        viewIvIdCardZ.setOnClickListener(null);
        viewIvIdCardZ = null;
        viewIvAdd.setOnClickListener(null);
        viewIvAdd = null;
    }
}
