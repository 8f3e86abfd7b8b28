/*
 * Wires the views of a StatisticsSearchActivity into its fields and sends clicks on nine of them
 * to its single onViewClicked method. The constructor finds each view under the given root by
 * resource id, casts it and stores it on the activity. It also keeps its own reference to every
 * clickable view. unbind undoes all of this and may run only once per binding; afterwards the
 * activity's view fields are null again.
 */
package com.torsanor.oa.activity.statistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.oa.R;

/**
 * Implements Unbinder so the activity can release all its bound views and listeners through one
 * unbind call.
 */
public class StatisticsSearchActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which checks it to refuse a second call.
   */
  private StatisticsSearchActivity target;

  /**
   * Kept apart from the activity's fields so unbind can still reach each clickable view to detach
   * its listener after those fields are nulled.
   */
  private View tvCancelView;
  private View ivTimeView;
  private View ivSchoolView;
  private View ivTeacherView;
  private View ivBatchView;
  private View ivMajorView;
  private View ivCompanyView;
  private View tvClearView;
  private View tvSearchView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's layout can be
   * found; the content view must already be set.
   */
  public StatisticsSearchActivity_ViewBinding(StatisticsSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StatisticsSearchActivity_ViewBinding(final StatisticsSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method from this description, when the id is
    // absent from the layout, so a renamed id fails at binding time rather than leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // Each listener captures the final target, so the view holds a reference to the activity until
    // unbind removes the listener. DebouncingOnClickListener filters rapid repeat clicks before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step, and get no kept View
    // field.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_time, "field 'ivTime' and method 'onViewClicked'");
    target.ivTime = Utils.castView(view, R.id.iv_time, "field 'ivTime'", ImageView.class);
    ivTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_school, "field 'ivSchool' and method 'onViewClicked'");
    target.ivSchool = Utils.castView(view, R.id.iv_school, "field 'ivSchool'", ImageView.class);
    ivSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_teacher, "field 'ivTeacher' and method 'onViewClicked'");
    target.ivTeacher = Utils.castView(view, R.id.iv_teacher, "field 'ivTeacher'", ImageView.class);
    ivTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_batch, "field 'ivBatch' and method 'onViewClicked'");
    target.ivBatch = Utils.castView(view, R.id.iv_batch, "field 'ivBatch'", ImageView.class);
    ivBatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_major, "field 'ivMajor' and method 'onViewClicked'");
    target.ivMajor = Utils.castView(view, R.id.iv_major, "field 'ivMajor'", ImageView.class);
    ivMajorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tvMajor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_company, "field 'ivCompany' and method 'onViewClicked'");
    target.ivCompany = Utils.castView(view, R.id.iv_company, "field 'ivCompany'", ImageView.class);
    ivCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvClear and tvSearch go to the same onViewClicked as the icons, so the activity must switch
    // on the clicked view's id to tell a search from a clear.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StatisticsSearchActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it keeps no views once unbound.
    target.tvCancel = null;
    target.rlTitle = null;
    target.ivTime = null;
    target.tvTime = null;
    target.ivSchool = null;
    target.tvSchool = null;
    target.ivTeacher = null;
    target.tvTeacher = null;
    target.ivBatch = null;
    target.tvBatch = null;
    target.ivMajor = null;
    target.tvMajor = null;
    target.ivCompany = null;
    target.tvCompanyName = null;
    target.tvClear = null;
    target.tvSearch = null;

    // Removing each listener drops the anonymous class's reference to the activity; the kept View
    // field is then cleared too.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    ivTimeView.setOnClickListener(null);
    ivTimeView = null;
    ivSchoolView.setOnClickListener(null);
    ivSchoolView = null;
    ivTeacherView.setOnClickListener(null);
    ivTeacherView = null;
    ivBatchView.setOnClickListener(null);
    ivBatchView = null;
    ivMajorView.setOnClickListener(null);
    ivMajorView = null;
    ivCompanyView.setOnClickListener(null);
    ivCompanyView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
