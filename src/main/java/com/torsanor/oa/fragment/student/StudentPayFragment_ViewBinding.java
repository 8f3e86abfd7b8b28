/*
 * Connects StudentPayFragment's bound fields to views in the inflated layout and attaches its
 * click handler to the two icons, the time icon and the pay icon. Each view id is looked up and
 * cast, and ButterKnife throws with the quoted field description if a view is missing or has the
 * wrong type. Both icons get their own debouncing listener, and each passes the clicked view to
 * the same onViewClicked, which chooses the action by the view's id. unbind clears every field and
 * both listeners, and it may be called only once.
 */
package com.torsanor.oa.fragment.student;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.oa.R;

public class StudentPayFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a repeated unbind can be detected and rejected.
   */
  private StudentPayFragment target;

  /**
   * Kept so that unbind can remove the pay icon's click listener.
   */
  private View ivPayWayView;

  /**
   * Kept so that unbind can remove the time icon's click listener.
   */
  private View ivAddTimeView;

  public StudentPayFragment_ViewBinding(final StudentPayFragment target, View source) {
    this.target = target;

    target.etFuwu = Utils.findRequiredViewAsType(source, R.id.et_fuwu, "field 'etFuwu'", EditText.class);
    target.etJiaocai = Utils.findRequiredViewAsType(source, R.id.et_jiaocai, "field 'etJiaocai'", EditText.class);
    target.llJiaocai = Utils.findRequiredViewAsType(source, R.id.ll_jiaocai, "field 'llJiaocai'", LinearLayout.class);
    target.etOneYear = Utils.findRequiredViewAsType(source, R.id.et_one_year, "field 'etOneYear'", EditText.class);
    target.etTwoYear = Utils.findRequiredViewAsType(source, R.id.et_two_year, "field 'etTwoYear'", EditText.class);
    target.etTucai = Utils.findRequiredViewAsType(source, R.id.et_tucai, "field 'etTucai'", EditText.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    View view;
    // Found as a plain View first, because it serves as both a bound field and a click source.
    view = Utils.findRequiredView(source, R.id.iv_pay_way, "field 'ivPayWay' and method 'onViewClicked'");
    target.ivPayWay = Utils.castView(view, R.id.iv_pay_way, "field 'ivPayWay'", ImageView.class);
    ivPayWayView = view;
    // Passing the clicked view lets onViewClicked tell the two icons apart by id; the debouncing
    // drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPayWay = Utils.findRequiredViewAsType(source, R.id.rl_pay_way, "field 'rlPayWay'", RelativeLayout.class);
    target.etShoufu = Utils.findRequiredViewAsType(source, R.id.et_shoufu, "field 'etShoufu'", EditText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // Uses the same two steps as the pay icon: look up the view, then cast it to ImageView for the
    // field.
    view = Utils.findRequiredView(source, R.id.iv_add_time, "field 'ivAddTime' and method 'onViewClicked'");
    target.ivAddTime = Utils.castView(view, R.id.iv_add_time, "field 'ivAddTime'", ImageView.class);
    ivAddTimeView = view;
    // A second listener, but it calls the same handler, which switches to the picker when it gets
    // this view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGuokai = Utils.findRequiredViewAsType(source, R.id.ll_guokai, "field 'llGuokai'", LinearLayout.class);
    target.llShoufu = Utils.findRequiredViewAsType(source, R.id.ll_shoufu, "field 'llShoufu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StudentPayFragment target = this.target;
    // Throws if the bindings were already cleared, so unbind cannot run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFuwu = null;
    target.etJiaocai = null;
    target.llJiaocai = null;
    target.etOneYear = null;
    target.etTwoYear = null;
    target.etTucai = null;
    target.tvPayWay = null;
    target.ivPayWay = null;
    target.rlPayWay = null;
    target.etShoufu = null;
    target.tvTime = null;
    target.ivAddTime = null;
    target.llGuokai = null;
    target.llShoufu = null;

    // Removing both listeners ends the views' hold on the fragment through their anonymous
    // listeners.
    ivPayWayView.setOnClickListener(null);
    ivPayWayView = null;
    ivAddTimeView.setOnClickListener(null);
    ivAddTimeView = null;
  }
}
