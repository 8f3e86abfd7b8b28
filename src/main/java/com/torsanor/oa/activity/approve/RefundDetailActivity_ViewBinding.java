/*
 * Connects RefundDetailActivity's annotated fields to views found by id under a root view, and
 * sends clicks on the back, reject and pass views to onViewClicked. The constructor must run after
 * the layout is set, because each lookup needs its view to exist. unbind undoes this: it nulls
 * every field and detaches the three click listeners, and it may be called only once.
 */
package com.torsanor.oa.activity.approve;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.oa.R;

public class RefundDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards, which is how a second unbind is detected.
   */
  private RefundDetailActivity target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View backView;

  private View unpassView;

  private View passView;

  /**
   * Without an explicit root, lookups start from the window's decor view, so the activity's
   * content view must already be set.
   */
  public RefundDetailActivity_ViewBinding(RefundDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RefundDetailActivity_ViewBinding(final RefundDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this description if the id is missing; the same
    // view then serves as both field and click source.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    backView = view;
    // DebouncingOnClickListener ignores a second tap in quick succession, so a double tap does not
    // trigger two calls to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType finds and casts in one step; a view of another type fails with the
    // field name in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
    target.llGroup = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
    target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", TextView.class);
    target.llBatch = Utils.findRequiredViewAsType(source, R.id.ll_batch, "field 'llBatch'", LinearLayout.class);
    target.tvArrangement = Utils.findRequiredViewAsType(source, R.id.tv_arrangement, "field 'tvArrangement'", TextView.class);
    target.llArrangement = Utils.findRequiredViewAsType(source, R.id.ll_arrangement, "field 'llArrangement'", LinearLayout.class);
    target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tvMajor'", TextView.class);
    target.llMajor = Utils.findRequiredViewAsType(source, R.id.ll_major, "field 'llMajor'", LinearLayout.class);
    target.tvPlatform = Utils.findRequiredViewAsType(source, R.id.tv_platform, "field 'tvPlatform'", TextView.class);
    target.llPlatform = Utils.findRequiredViewAsType(source, R.id.ll_platform, "field 'llPlatform'", LinearLayout.class);
    target.tvShouldRefund = Utils.findRequiredViewAsType(source, R.id.tv_should_refund, "field 'tvShouldRefund'", TextView.class);
    target.llShouldRefund = Utils.findRequiredViewAsType(source, R.id.ll_should_refund, "field 'llShouldRefund'", LinearLayout.class);
    target.tvActualRefund = Utils.findRequiredViewAsType(source, R.id.tv_actual_refund, "field 'tvActualRefund'", TextView.class);
    target.llActualRefund = Utils.findRequiredViewAsType(source, R.id.ll_actual_refund, "field 'llActualRefund'", LinearLayout.class);
    target.recyclerPhoto = Utils.findRequiredViewAsType(source, R.id.recycler_photo, "field 'recyclerPhoto'", RecyclerView.class);
    target.llRefundProve = Utils.findRequiredViewAsType(source, R.id.ll_refund_prove, "field 'llRefundProve'", LinearLayout.class);
    target.llApplyRemark = Utils.findRequiredViewAsType(source, R.id.ll_apply_remark, "field 'llApplyRemark'", LinearLayout.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.llTeacher = Utils.findRequiredViewAsType(source, R.id.ll_teacher, "field 'llTeacher'", LinearLayout.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.llSchool = Utils.findRequiredViewAsType(source, R.id.ll_school, "field 'llSchool'", LinearLayout.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    // The reject view is bound the same way as back: assigned to its field, remembered for unbind
    // and routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_unpass, "field 'tvUnpass' and method 'onViewClicked'");
    target.tvUnpass = Utils.castView(view, R.id.tv_unpass, "field 'tvUnpass'", TextView.class);
    unpassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pass view is bound the same way, so all three clickable ids end up in one switch in the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_pass, "field 'tvPass' and method 'onViewClicked'");
    target.tvPass = Utils.castView(view, R.id.tv_pass, "field 'tvPass'", TextView.class);
    passView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining fields are display-only and get no listeners.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.llBootom = Utils.findRequiredViewAsType(source, R.id.ll_bootom, "field 'llBootom'", LinearLayout.class);
    target.rlApplyRemark = Utils.findRequiredViewAsType(source, R.id.rl_apply_remark, "field 'rlApplyRemark'", RecyclerView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.rlRemark = Utils.findRequiredViewAsType(source, R.id.rl_remark, "field 'rlRemark'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RefundDetailActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat call is rejected even if a later step
    // fails.
    this.target = null;

    // Nulling every field stops the activity from keeping references to its views after unbinding.
    target.llBack = null;
    target.tvTitle = null;
    target.tvName = null;
    target.llName = null;
    target.tvGroup = null;
    target.llGroup = null;
    target.tvBatch = null;
    target.llBatch = null;
    target.tvArrangement = null;
    target.llArrangement = null;
    target.tvMajor = null;
    target.llMajor = null;
    target.tvPlatform = null;
    target.llPlatform = null;
    target.tvShouldRefund = null;
    target.llShouldRefund = null;
    target.tvActualRefund = null;
    target.llActualRefund = null;
    target.recyclerPhoto = null;
    target.llRefundProve = null;
    target.llApplyRemark = null;
    target.tvCompany = null;
    target.llCompany = null;
    target.tvTeacher = null;
    target.llTeacher = null;
    target.tvSchool = null;
    target.llSchool = null;
    target.etRemark = null;
    target.tvUnpass = null;
    target.tvPass = null;
    target.tvPhone = null;
    target.llPhone = null;
    target.llBootom = null;
    target.rlApplyRemark = null;
    target.tvSubmit = null;
    target.rlRemark = null;

    // Each listener captures target, so removing them drops the views' references back to the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    unpassView.setOnClickListener(null);
    unpassView = null;
    passView.setOnClickListener(null);
    passView = null;
  }
}
