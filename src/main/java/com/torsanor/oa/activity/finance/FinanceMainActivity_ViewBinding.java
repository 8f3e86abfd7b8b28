/*
 * Binds FinanceMainActivity's annotated fields to views in its layout and routes clicks on the
 * five tab rows to onViewClicked. The constructor looks up each id under the given root view, and
 * Utils fails when a view is missing or has the wrong type. Each clickable row is kept so its
 * listener can be removed later. unbind reverses all of this once: it clears the target's fields
 * and listeners, and a second call throws.
 */
package com.torsanor.oa.activity.finance;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.oa.R;

public class FinanceMainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value means the bindings have already been released.
   */
  private FinanceMainActivity target;

  /**
   * Kept so that unbind can detach the click listeners from the same views they were set on.
   */
  private View llMainTab1Click;
  private View llMainTab2Click;
  private View llMainTab3Click;
  private View llMainTab4Click;
  private View llMainTab5Click;

  public FinanceMainActivity_ViewBinding(FinanceMainActivity activity) {
    // Searches from the window's decor view, so every bound id must already be in the view tree
    // when this constructor runs.
    this(activity, activity.getWindow().getDecorView());
  }

  public FinanceMainActivity_ViewBinding(final FinanceMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the expected class; the
    // quoted string names the field in that error.
    target.flMainContainer = Utils.findRequiredViewAsType(source, R.id.fl_main_container, "field 'flMainContainer'", FrameLayout.class);
    target.ivMainTab1 = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_1, "field 'ivMainTab1'", ImageView.class);
    target.tvMainTab1 = Utils.findRequiredViewAsType(source, R.id.tv_main_tab_1, "field 'tvMainTab1'", TextView.class);
    // The row is fetched once as a plain View, so the same reference can be cast into the field,
    // stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_main_tab_1, "field 'llMainTab1' and method 'onViewClicked'");
    target.llMainTab1 = Utils.castView(view, R.id.ll_main_tab_1, "field 'llMainTab1'", RelativeLayout.class);
    llMainTab1Click = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks and passes the rest to doClick.
    // onViewClicked then dispatches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMainTab2 = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_2, "field 'ivMainTab2'", ImageView.class);
    target.tvMainTab2 = Utils.findRequiredViewAsType(source, R.id.tv_main_tab_2, "field 'tvMainTab2'", TextView.class);
    target.tvUnread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tvUnread'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_main_tab_2, "field 'llMainTab2' and method 'onViewClicked'");
    target.llMainTab2 = Utils.castView(view, R.id.ll_main_tab_2, "field 'llMainTab2'", LinearLayout.class);
    llMainTab2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMainTab3 = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_3, "field 'ivMainTab3'", ImageView.class);
    target.tvMainTab3 = Utils.findRequiredViewAsType(source, R.id.tv_main_tab_3, "field 'tvMainTab3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_main_tab_3, "field 'llMainTab3' and method 'onViewClicked'");
    target.llMainTab3 = Utils.castView(view, R.id.ll_main_tab_3, "field 'llMainTab3'", LinearLayout.class);
    llMainTab3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMainTab4 = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_4, "field 'ivMainTab4'", ImageView.class);
    target.tvMainTab4 = Utils.findRequiredViewAsType(source, R.id.tv_main_tab_4, "field 'tvMainTab4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_main_tab_4, "field 'llMainTab4' and method 'onViewClicked'");
    target.llMainTab4 = Utils.castView(view, R.id.ll_main_tab_4, "field 'llMainTab4'", LinearLayout.class);
    llMainTab4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMainTab5 = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_5, "field 'ivMainTab5'", ImageView.class);
    target.tvMainTab5 = Utils.findRequiredViewAsType(source, R.id.tv_main_tab_5, "field 'tvMainTab5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_main_tab_5, "field 'llMainTab5' and method 'onViewClicked'");
    target.llMainTab5 = Utils.castView(view, R.id.ll_main_tab_5, "field 'llMainTab5'", LinearLayout.class);
    llMainTab5Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBootom = Utils.findRequiredViewAsType(source, R.id.ll_bootom, "field 'llBootom'", LinearLayout.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so a repeated unbind hits the null check
    // and throws.
    FinanceMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the activity holds, so the activity no longer keeps these views
    // alive through its fields.
    target.flMainContainer = null;
    target.ivMainTab1 = null;
    target.tvMainTab1 = null;
    target.llMainTab1 = null;
    target.ivMainTab2 = null;
    target.tvMainTab2 = null;
    target.tvUnread = null;
    target.llMainTab2 = null;
    target.ivMainTab3 = null;
    target.tvMainTab3 = null;
    target.llMainTab3 = null;
    target.ivMainTab4 = null;
    target.tvMainTab4 = null;
    target.llMainTab4 = null;
    target.ivMainTab5 = null;
    target.tvMainTab5 = null;
    target.llMainTab5 = null;
    target.llBootom = null;
    target.mainView = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener, and nulling the stored view releases it from this binding.
    llMainTab1Click.setOnClickListener(null);
    llMainTab1Click = null;
    llMainTab2Click.setOnClickListener(null);
    llMainTab2Click = null;
    llMainTab3Click.setOnClickListener(null);
    llMainTab3Click = null;
    llMainTab4Click.setOnClickListener(null);
    llMainTab4Click = null;
    llMainTab5Click.setOnClickListener(null);
    llMainTab5Click = null;
  }
}
