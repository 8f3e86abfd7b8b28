package com.torsanor.oa.activity;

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

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View tab1ViewRef;
  private View tab2ViewRef;
  private View tab3ViewRef;
  private View tab4ViewRef;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.flMainContainer = Utils.findRequiredViewAsType(source, R.id.fl_main_container, "field 'flMainContainer'", FrameLayout.class);
    target.ivMainTab1 = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_1, "field 'ivMainTab1'", ImageView.class);
    target.tvMainTab1 = Utils.findRequiredViewAsType(source, R.id.tv_main_tab_1, "field 'tvMainTab1'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_main_tab_1, "field 'llMainTab1' and method 'onViewClicked'");
    target.llMainTab1 = Utils.castView(view, R.id.ll_main_tab_1, "field 'llMainTab1'", RelativeLayout.class);
    tab1ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivMainTab2 = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_2, "field 'ivMainTab2'", ImageView.class);
    target.tvMainTab2 = Utils.findRequiredViewAsType(source, R.id.tv_main_tab_2, "field 'tvMainTab2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_main_tab_2, "field 'llMainTab2' and method 'onViewClicked'");
    target.llMainTab2 = Utils.castView(view, R.id.ll_main_tab_2, "field 'llMainTab2'", LinearLayout.class);
    tab2ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivMainTab3 = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_3, "field 'ivMainTab3'", ImageView.class);
    target.tvMainTab3 = Utils.findRequiredViewAsType(source, R.id.tv_main_tab_3, "field 'tvMainTab3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_main_tab_3, "field 'llMainTab3' and method 'onViewClicked'");
    target.llMainTab3 = Utils.castView(view, R.id.ll_main_tab_3, "field 'llMainTab3'", LinearLayout.class);
    tab3ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivMainTab4 = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_4, "field 'ivMainTab4'", ImageView.class);
    target.tvMainTab4 = Utils.findRequiredViewAsType(source, R.id.tv_main_tab_4, "field 'tvMainTab4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_main_tab_4, "field 'llMainTab4' and method 'onViewClicked'");
    target.llMainTab4 = Utils.castView(view, R.id.ll_main_tab_4, "field 'llMainTab4'", LinearLayout.class);
    tab4ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llBootom = Utils.findRequiredViewAsType(source, R.id.ll_bootom, "field 'llBootom'", LinearLayout.class);
    target.tvUnread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tvUnread'", TextView.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMainContainer = null;
    target.ivMainTab1 = null;
    target.tvMainTab1 = null;
    target.llMainTab1 = null;
    target.ivMainTab2 = null;
    target.tvMainTab2 = null;
    target.llMainTab2 = null;
    target.ivMainTab3 = null;
    target.tvMainTab3 = null;
    target.llMainTab3 = null;
    target.ivMainTab4 = null;
    target.tvMainTab4 = null;
    target.llMainTab4 = null;
    target.llBootom = null;
    target.tvUnread = null;
    target.mainView = null;

    tab1ViewRef.setOnClickListener(null);
    tab1ViewRef = null;
    tab2ViewRef.setOnClickListener(null);
    tab2ViewRef = null;
    tab3ViewRef.setOnClickListener(null);
    tab3ViewRef = null;
    tab4ViewRef.setOnClickListener(null);
    tab4ViewRef = null;
  }
}
