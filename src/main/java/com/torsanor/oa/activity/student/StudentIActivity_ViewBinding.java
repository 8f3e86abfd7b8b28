/*
 * Connects StudentIActivity's annotated fields and click method to its views. The one-argument
 * constructor binds against the window's decor view. Each required view is looked up and cast by
 * id, and the back and submit views get debounced listeners that forward to onViewClicked. unbind
 * clears the fields and listeners and may run only once.
 */
package com.torsanor.oa.activity.student;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.oa.R;
import com.torsanor.oa.view.widget.MyGridView;

public class StudentIActivity_ViewBinding implements Unbinder {
  private StudentIActivity target;

  /**
   * Kept so that unbind can detach the click listener set on it.
   */
  private View llBackView;

  private View tvSubmitView;

  public StudentIActivity_ViewBinding(StudentIActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudentIActivity_ViewBinding(final StudentIActivity target, View source) {
    this.target = target;

    View view;
    // When an id is missing from the layout, the lookup fails with a message naming both the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.gvPhoto = Utils.findRequiredViewAsType(source, R.id.gv_photo, "field 'gvPhoto'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StudentIActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.gvPhoto = null;
    target.tvSubmit = null;
    target.llRoot = null;

    // Listeners are removed from the saved views because the target's fields were already nulled
    // above.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
