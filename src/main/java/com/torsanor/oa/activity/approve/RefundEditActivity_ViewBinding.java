/*
 * Connects RefundEditActivity to its layout through ButterKnife's Unbinder contract. The
 * constructor fills the activity's fields from views found under a root and routes clicks on the
 * back row and the submit button to onViewClicked. unbind nulls those fields and detaches both
 * listeners, and calling it a second time throws. The set of fields matches the refund detail edit
 * binding, but the lookups run in a different order, pairing each text view with its row
 * container.
 */
package com.torsanor.oa.activity.approve;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torsanor.oa.R;
import com.torsanor.oa.view.widget.MyGridView;

/**
 * Binds RefundEditActivity's views and routes its clicks.
 */
public class RefundEditActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Its null state is how a repeated unbind is
     * detected.
     */
    private RefundEditActivity target;

    /**
     * The two views with click listeners, kept here so their listeners can be removed during
     * unbind.
     */
    private View viewLlBack;
    private View viewTvSubmit;

    @UiThread
    public RefundEditActivity_ViewBinding(RefundEditActivity target) {
        // With only an activity, the search starts at the window's decor view, which contains the
        // activity's whole content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefundEditActivity_ViewBinding(final RefundEditActivity target, View source) {
        this.target = target;

        View view;
        // Missing ids make findRequiredView throw at bind time, and the message names the field
        // and method that needed the view.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        // castView throws unless the view really is a LinearLayout, so a layout type change shows
        // up when the binding is created.
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        viewLlBack = view;
        // The debouncing listener ignores taps that arrive too quickly after the previous one,
        // which guards onViewClicked against double clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both clickable views share onViewClicked, which receives the tapped view and
                // must branch on it.
                target.onViewClicked(p0);
            }
        });
        // Title, root and photo grid are bound between the back row and submit. Each lookup is
        // independent of the others.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.gvPhoto = Utils.findRequiredViewAsType(source, R.id.gv_photo, "field 'gvPhoto'", MyGridView.class);
        // Submit is looked up, type-checked and given its own debounced listener, kept in
        // viewTvSubmit for unbind.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        viewTvSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on, each text view is bound just before its row container, for name, phone,
        // group, batch, arrangement, major, school, platform, company and teacher.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
        target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
        target.llGroup = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
        target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", TextView.class);
        target.llBatch = Utils.findRequiredViewAsType(source, R.id.ll_batch, "field 'llBatch'", LinearLayout.class);
        target.tvArrangement = Utils.findRequiredViewAsType(source, R.id.tv_arrangement, "field 'tvArrangement'", TextView.class);
        target.llArrangement = Utils.findRequiredViewAsType(source, R.id.ll_arrangement, "field 'llArrangement'", LinearLayout.class);
        target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tvMajor'", TextView.class);
        target.llMajor = Utils.findRequiredViewAsType(source, R.id.ll_major, "field 'llMajor'", LinearLayout.class);
        target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
        target.llSchool = Utils.findRequiredViewAsType(source, R.id.ll_school, "field 'llSchool'", LinearLayout.class);
        target.tvPlatform = Utils.findRequiredViewAsType(source, R.id.tv_platform, "field 'tvPlatform'", TextView.class);
        target.llPlatform = Utils.findRequiredViewAsType(source, R.id.ll_platform, "field 'llPlatform'", LinearLayout.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
        target.llCompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
        target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
        target.llTeacher = Utils.findRequiredViewAsType(source, R.id.ll_teacher, "field 'llTeacher'", LinearLayout.class);
        // The editable refund amounts go in as EditText, each next to its LinearLayout row.
        target.etShouldRefund = Utils.findRequiredViewAsType(source, R.id.et_should_refund, "field 'etShouldRefund'", EditText.class);
        target.llShouldRefund = Utils.findRequiredViewAsType(source, R.id.ll_should_refund, "field 'llShouldRefund'", LinearLayout.class);
        target.etActualRefund = Utils.findRequiredViewAsType(source, R.id.et_actual_refund, "field 'etActualRefund'", EditText.class);
        target.llActualRefund = Utils.findRequiredViewAsType(source, R.id.ll_actual_refund, "field 'llActualRefund'", LinearLayout.class);
        // The two "rl" ids are RecyclerViews, and the proof and approval rows are plain
        // containers.
        target.rlApplyRemark = Utils.findRequiredViewAsType(source, R.id.rl_apply_remark, "field 'rlApplyRemark'", RecyclerView.class);
        target.llApplyRemark = Utils.findRequiredViewAsType(source, R.id.ll_apply_remark, "field 'llApplyRemark'", LinearLayout.class);
        target.llRefundProve = Utils.findRequiredViewAsType(source, R.id.ll_refund_prove, "field 'llRefundProve'", LinearLayout.class);
        target.rlRemark = Utils.findRequiredViewAsType(source, R.id.rl_remark, "field 'rlRemark'", RecyclerView.class);
        target.llRefundApprove = Utils.findRequiredViewAsType(source, R.id.ll_refund_approve, "field 'llRefundApprove'", LinearLayout.class);
        target.etApplyRemark = Utils.findRequiredViewAsType(source, R.id.et_apply_remark, "field 'etApplyRemark'", EditText.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local, then clears the field so that any later unbind call fails the
        // check.
        RefundEditActivity target = this.target;
        // Unbinding twice is an error, reported as an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view field the constructor set on the activity, in the same order they were
        // bound.
        target.llBack = null;
        target.tvTitle = null;
        target.llRoot = null;
        target.gvPhoto = null;
        target.tvSubmit = null;
        target.tvName = null;
        target.llName = null;
        target.tvPhone = null;
        target.llPhone = null;
        target.tvGroup = null;
        target.llGroup = null;
        target.tvBatch = null;
        target.llBatch = null;
        target.tvArrangement = null;
        target.llArrangement = null;
        target.tvMajor = null;
        target.llMajor = null;
        target.tvSchool = null;
        target.llSchool = null;
        target.tvPlatform = null;
        target.llPlatform = null;
        target.tvCompany = null;
        target.llCompany = null;
        target.tvTeacher = null;
        target.llTeacher = null;
        target.etShouldRefund = null;
        target.llShouldRefund = null;
        target.etActualRefund = null;
        target.llActualRefund = null;
        target.rlApplyRemark = null;
        target.llApplyRemark = null;
        target.llRefundProve = null;
        target.rlRemark = null;
        target.llRefundApprove = null;
        target.etApplyRemark = null;

        // Detaches the click listeners first, then drops the stored views, so no view keeps a
        // reference back to the activity.
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
    }
}
