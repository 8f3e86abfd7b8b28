/*
 * Connects StudentAgreeFragment's bound view fields and its click handler to views in the inflated
 * layout, and clears them again on unbind. The constructor looks up each required id and casts it,
 * and ButterKnife throws with the quoted field description if a view is missing or has the wrong
 * type. The upload row gets a debouncing listener that calls onViewClicked. unbind may run only
 * once.
 */
package com.torsanor.oa.fragment.student;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.oa.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class StudentAgreeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind detectable.
   */
  private StudentAgreeFragment target;

  /**
   * Kept so that unbind can remove the click listener from this view.
   */
  private View llUpPaperView;

  public StudentAgreeFragment_ViewBinding(final StudentAgreeFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.llPaper = Utils.findRequiredViewAsType(source, R.id.ll_paper, "field 'llPaper'", LinearLayout.class);
    target.tvPaperName = Utils.findRequiredViewAsType(source, R.id.tv_paper_name, "field 'tvPaperName'", TextView.class);
    target.ivPaper = Utils.findRequiredViewAsType(source, R.id.iv_paper, "field 'ivPaper'", RoundedImageView.class);
    View view;
    // Looked up as a plain View first, because it is both a field and a click source, so the error
    // text names both.
    view = Utils.findRequiredView(source, R.id.ll_up_paper, "field 'llUpPaper' and method 'onViewClicked'");
    target.llUpPaper = Utils.castView(view, R.id.ll_up_paper, "field 'llUpPaper'", LinearLayout.class);
    llUpPaperView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap triggers at most one
    // permission request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvAgreemrntName = Utils.findRequiredViewAsType(source, R.id.tv_agreemrnt_name, "field 'tvAgreemrntName'", TextView.class);
    target.llElectron = Utils.findRequiredViewAsType(source, R.id.ll_electron, "field 'llElectron'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StudentAgreeFragment target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.llPaper = null;
    target.tvPaperName = null;
    target.ivPaper = null;
    target.llUpPaper = null;
    target.llRoot = null;
    target.tvAgreemrntName = null;
    target.llElectron = null;

    // Removing the listener ends the view's hold on the fragment through the anonymous listener.
    llUpPaperView.setOnClickListener(null);
    llUpPaperView = null;
  }
}
