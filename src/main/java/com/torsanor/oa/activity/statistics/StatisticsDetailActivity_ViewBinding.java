/*
 * Binds StatisticsDetailActivity's views and routes its clicks. The constructor looks up each
 * required view in the source, which defaults to the window's decor view, and stores it in the
 * activity's matching field. For the back button and the three period tabs, it also keeps the view
 * and attaches a debouncing listener that calls onViewClicked. unbind undoes this once: it nulls
 * every bound field and detaches the four listeners, and a second call throws. The ids and cast
 * types here must match the layout and the field declarations.
 */
package com.torsanor.oa.activity.statistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.oa.R;
import com.openxu.cview.chart.barchart.BarVerticalChart;
import com.openxu.cview.chart.piechart.PieChartLayout;

public class StatisticsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value is the signal that bindings were
   * already cleared.
   */
  private StatisticsDetailActivity target;

  /**
   * Held only so unbind can remove the click listeners from these four views.
   */
  private View llBackView;
  private View tvDayView;
  private View tvMouthView;
  private View tvYearView;

  public StatisticsDetailActivity_ViewBinding(StatisticsDetailActivity target) {
    // Searches the whole window, so the activity's content view must already be set or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public StatisticsDetailActivity_ViewBinding(final StatisticsDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener ignores further clicks until a posted re-enable runs on the main
    // thread. Two taps in the same frame therefore reach onViewClicked once, which avoids a double
    // reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'onViewClicked'");
    target.tvDay = Utils.castView(view, R.id.tv_day, "field 'tvDay'", TextView.class);
    tvDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mouth, "field 'tvMouth' and method 'onViewClicked'");
    target.tvMouth = Utils.castView(view, R.id.tv_mouth, "field 'tvMouth'", TextView.class);
    tvMouthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onViewClicked'");
    target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", TextView.class);
    tvYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // card, ivSearch, chart, both pies and tvDetail are bound without listeners, because
    // onViewClicked only handles the four ids above.
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", BarVerticalChart.class);
    target.pieChart1 = Utils.findRequiredViewAsType(source, R.id.pieChart1, "field 'pieChart1'", PieChartLayout.class);
    target.pieChart2 = Utils.findRequiredViewAsType(source, R.id.pieChart2, "field 'pieChart2'", PieChartLayout.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    StatisticsDetailActivity target = this.target;
    // Guards against a second unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvMoney = null;
    target.tvDay = null;
    target.tvMouth = null;
    target.tvYear = null;
    target.card = null;
    target.ivSearch = null;
    target.chart = null;
    target.pieChart1 = null;
    target.pieChart2 = null;
    target.tvDetail = null;

    // The anonymous listeners capture the activity, so they are detached here to stop the views
    // from keeping it reachable after unbinding.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvDayView.setOnClickListener(null);
    tvDayView = null;
    tvMouthView.setOnClickListener(null);
    tvMouthView = null;
    tvYearView.setOnClickListener(null);
    tvYearView = null;
  }
}
