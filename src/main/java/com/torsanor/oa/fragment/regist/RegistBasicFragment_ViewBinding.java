/*
 * Binds the views of RegistBasicFragment's layout to the fragment's fields and wires two clickable
 * text views to its click handler, then undoes all of it on unbind. The constructor must run after
 * the layout is inflated, because each lookup goes through the given source view and fails if an
 * id is absent. Unbind reverses the binding and may run only once. The two kept view fields exist
 * so that unbind can detach the listeners the constructor attached.
 */
package com.torsanor.oa.fragment.regist;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.oa.R;

public class RegistBasicFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. Unbind sets it to null, and that is how a second unbind
   * is detected.
   */
  private RegistBasicFragment target;

  /**
   * The tv_unpass view, kept only so that unbind can remove the click listener set on it.
   */
  private View view7f0805b7;

  /**
   * The tv_pass view, kept for the same reason as the field above.
   */
  private View view7f080566;

  /**
   * Fills every bound field on target from source. The target parameter is final because the
   * anonymous click listeners below capture it.
   */
  public RegistBasicFragment_ViewBinding(final RegistBasicFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the quoted field when the id is
    // missing from source or the view has another type. A layout change that drops or retypes one
    // of these views therefore fails here, at bind time, rather than later with a null.
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    target.tvPayRemarks = Utils.findRequiredViewAsType(source, R.id.tv_pay_remarks, "field 'tvPayRemarks'", TextView.class);
    target.recyclerPhoto = Utils.findRequiredViewAsType(source, R.id.recycler_photo, "field 'recyclerPhoto'", RecyclerView.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    // Fetched as a plain View first because the same instance is used three times: it is cast into
    // the field, stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_unpass, "field 'tvUnpass' and method 'onViewClicked'");
    target.tvUnpass = Utils.castView(view, R.id.tv_unpass, "field 'tvUnpass'", TextView.class);
    view7f0805b7 = view;
    // The listener is debounced so rapid repeat taps do not reach the fragment twice. This
    // listener and the tv_pass one both call the same onViewClicked, so the fragment must tell
    // them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The local view variable can be reused here only because the tv_unpass view is already stored
    // in its own field.
    view = Utils.findRequiredView(source, R.id.tv_pass, "field 'tvPass' and method 'onViewClicked'");
    target.tvPass = Utils.castView(view, R.id.tv_pass, "field 'tvPass'", TextView.class);
    view7f080566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.llGroupName = Utils.findRequiredViewAsType(source, R.id.ll_group_name, "field 'llGroupName'", LinearLayout.class);
    target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", TextView.class);
    target.llBatch = Utils.findRequiredViewAsType(source, R.id.ll_batch, "field 'llBatch'", LinearLayout.class);
    target.tvArrangement = Utils.findRequiredViewAsType(source, R.id.tv_arrangement, "field 'tvArrangement'", TextView.class);
    target.llArrangement = Utils.findRequiredViewAsType(source, R.id.ll_arrangement, "field 'llArrangement'", LinearLayout.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.llCompanyName = Utils.findRequiredViewAsType(source, R.id.ll_company_name, "field 'llCompanyName'", LinearLayout.class);
    target.tvEnrollmtSchool = Utils.findRequiredViewAsType(source, R.id.tv_enrollmt_school, "field 'tvEnrollmtSchool'", TextView.class);
    target.llEnrollmtSchool = Utils.findRequiredViewAsType(source, R.id.ll_enrollmt_school, "field 'llEnrollmtSchool'", LinearLayout.class);
    target.tvAddTime = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tvAddTime'", TextView.class);
    target.llAddTime = Utils.findRequiredViewAsType(source, R.id.ll_add_time, "field 'llAddTime'", LinearLayout.class);
    target.llBasic = Utils.findRequiredViewAsType(source, R.id.ll_basic, "field 'llBasic'", LinearLayout.class);
    // Bound without a cast because this field is a plain View.
    target.viewBasic = Utils.findRequiredView(source, R.id.view_basic, "field 'viewBasic'");
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    target.llApplyTime = Utils.findRequiredViewAsType(source, R.id.ll_apply_time, "field 'llApplyTime'", LinearLayout.class);
    target.tvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time, "field 'tvCheckTime'", TextView.class);
    target.llCheckTime = Utils.findRequiredViewAsType(source, R.id.ll_check_time, "field 'llCheckTime'", LinearLayout.class);
    target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.tv_service_fee, "field 'tvServiceFee'", TextView.class);
    target.llServiceFee = Utils.findRequiredViewAsType(source, R.id.ll_service_fee, "field 'llServiceFee'", LinearLayout.class);
    target.tvTuitionFee = Utils.findRequiredViewAsType(source, R.id.tv_tuition_fee, "field 'tvTuitionFee'", TextView.class);
    target.llTuitionFee = Utils.findRequiredViewAsType(source, R.id.ll_tuition_fee, "field 'llTuitionFee'", LinearLayout.class);
    target.tvTuitionFeeSecond = Utils.findRequiredViewAsType(source, R.id.tv_tuition_fee_second, "field 'tvTuitionFeeSecond'", TextView.class);
    target.llTuitionFeeSecond = Utils.findRequiredViewAsType(source, R.id.ll_tuition_fee_second, "field 'llTuitionFeeSecond'", LinearLayout.class);
    target.tvTrainFee = Utils.findRequiredViewAsType(source, R.id.tv_train_fee, "field 'tvTrainFee'", TextView.class);
    target.llTrainFee = Utils.findRequiredViewAsType(source, R.id.ll_train_fee, "field 'llTrainFee'", LinearLayout.class);
    target.tvPictureColorFee = Utils.findRequiredViewAsType(source, R.id.tv_picture_color_fee, "field 'tvPictureColorFee'", TextView.class);
    target.llPictureColorFee = Utils.findRequiredViewAsType(source, R.id.ll_picture_color_fee, "field 'llPictureColorFee'", LinearLayout.class);
    target.tvTeachFee = Utils.findRequiredViewAsType(source, R.id.tv_teach_fee, "field 'tvTeachFee'", TextView.class);
    target.llTeachFee = Utils.findRequiredViewAsType(source, R.id.ll_teach_fee, "field 'llTeachFee'", LinearLayout.class);
    target.tvUnifiedFee = Utils.findRequiredViewAsType(source, R.id.tv_unified_fee, "field 'tvUnifiedFee'", TextView.class);
    target.llUnifiedFee = Utils.findRequiredViewAsType(source, R.id.ll_unified_fee, "field 'llUnifiedFee'", LinearLayout.class);
    target.tvFirstPay = Utils.findRequiredViewAsType(source, R.id.tv_first_pay, "field 'tvFirstPay'", TextView.class);
    target.llFirstPay = Utils.findRequiredViewAsType(source, R.id.ll_first_pay, "field 'llFirstPay'", LinearLayout.class);
    target.tvApplyPer = Utils.findRequiredViewAsType(source, R.id.tv_applyPer, "field 'tvApplyPer'", TextView.class);
    target.llApplyPer = Utils.findRequiredViewAsType(source, R.id.ll_applyPer, "field 'llApplyPer'", LinearLayout.class);
    // This is the last binding. Any field added to the fragment needs a matching lookup here and a
    // matching null assignment in unbind.
    target.llBootom = Utils.findRequiredViewAsType(source, R.id.ll_bootom, "field 'llBootom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RegistBasicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment holds no views once its view hierarchy is gone. This
    // list must mirror the constructor's assignments.
    target.tvProject = null;
    target.tvPayRemarks = null;
    target.recyclerPhoto = null;
    target.etRemarks = null;
    target.tvUnpass = null;
    target.tvPass = null;
    target.tvGroupName = null;
    target.llGroupName = null;
    target.tvBatch = null;
    target.llBatch = null;
    target.tvArrangement = null;
    target.llArrangement = null;
    target.tvCompanyName = null;
    target.llCompanyName = null;
    target.tvEnrollmtSchool = null;
    target.llEnrollmtSchool = null;
    target.tvAddTime = null;
    target.llAddTime = null;
    target.llBasic = null;
    target.viewBasic = null;
    target.tvApplyTime = null;
    target.llApplyTime = null;
    target.tvCheckTime = null;
    target.llCheckTime = null;
    target.tvServiceFee = null;
    target.llServiceFee = null;
    target.tvTuitionFee = null;
    target.llTuitionFee = null;
    target.tvTuitionFeeSecond = null;
    target.llTuitionFeeSecond = null;
    target.tvTrainFee = null;
    target.llTrainFee = null;
    target.tvPictureColorFee = null;
    target.llPictureColorFee = null;
    target.tvTeachFee = null;
    target.llTeachFee = null;
    target.tvUnifiedFee = null;
    target.llUnifiedFee = null;
    target.tvFirstPay = null;
    target.llFirstPay = null;
    target.tvApplyPer = null;
    target.llApplyPer = null;
    target.llBootom = null;

    // The listeners still capture the fragment through the final constructor parameter, so they
    // must be removed explicitly. Nulling this.target alone would leave both views pointing at the
    // fragment.
    view7f0805b7.setOnClickListener(null);
    view7f0805b7 = null;
    view7f080566.setOnClickListener(null);
    view7f080566 = null;
  }
}
