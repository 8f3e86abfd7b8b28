/*
 * Finds the fragment's recycler and refresh views by id in the inflated layout and assigns them to
 * its fields, failing if either is missing or has the wrong type. unbind nulls both fields and the
 * stored target.
 */
package com.torsanor.oa.fragment.leave;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanor.oa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LeaveHistoryFragment_ViewBinding implements Unbinder {
  private LeaveHistoryFragment target;

  public LeaveHistoryFragment_ViewBinding(LeaveHistoryFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LeaveHistoryFragment target = this.target;
    // A second call finds the target already null and throws instead of clearing it twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refresh = null;
  }
}
