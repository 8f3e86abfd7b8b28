/*
 * Binds the list view and refresh view of RegistPayHistoryFragment's layout to its fields, failing
 * at bind time if either id is missing or has the wrong type, and clears both fields on unbind.
 */
package com.torsanor.oa.fragment.regist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanor.oa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RegistPayHistoryFragment_ViewBinding implements Unbinder {
  private RegistPayHistoryFragment target;

  public RegistPayHistoryFragment_ViewBinding(RegistPayHistoryFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RegistPayHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refresh = null;
  }
}
