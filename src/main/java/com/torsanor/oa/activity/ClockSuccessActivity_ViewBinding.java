/*
 * Connects ClockSuccessActivity's views to its fields and sends taps on the back and more views to
 * onViewClicked. The constructor finds each view by id and casts it to the field's type. unbind
 * reverses this by clearing the fields and detaching both click listeners.
 */
package com.torsanor.oa.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.oa.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ClockSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private ClockSuccessActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the back view.
   */
  private View view7f08027a;

  private View view7f080549;

  @UiThread
  public ClockSuccessActivity_ViewBinding(ClockSuccessActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockSuccessActivity_ViewBinding(final ClockSuccessActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws here, and the quoted text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view7f08027a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both listeners call the same onViewClicked, which has to tell the two views apart by the
        // clicked view.
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    view7f080549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", RoundedImageView.class);
    target.tvClockLocation = Utils.findRequiredViewAsType(source, R.id.tv_clock_location, "field 'tvClockLocation'", TextView.class);
    target.tvClockTime = Utils.findRequiredViewAsType(source, R.id.tv_clock_time, "field 'tvClockTime'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvMore = null;
    target.ivPhoto = null;
    target.tvClockLocation = null;
    target.tvClockTime = null;
    target.card = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    view7f08027a.setOnClickListener(null);
    view7f08027a = null;
    view7f080549.setOnClickListener(null);
    view7f080549 = null;
  }
}
