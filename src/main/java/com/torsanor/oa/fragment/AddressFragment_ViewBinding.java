/*
 * Connects the fragment's view fields to a layout: the constructor finds each view by id under
 * source and assigns it, and unbind sets every one back to null. The fragment's views are usable
 * only between these two calls, and unbind may run only once.
 */
package com.torsanor.oa.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanor.oa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddressFragment_ViewBinding implements Unbinder {
  private AddressFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing or the view is not of the stated class, so
   * all twelve ids must be present with these types; the quoted strings name the field in that
   * error.
   */
  public AddressFragment_ViewBinding(AddressFragment target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.llDeptNav = Utils.findRequiredViewAsType(source, R.id.ll_dept_nav, "field 'llDeptNav'", LinearLayout.class);
    target.hsvNav = Utils.findRequiredViewAsType(source, R.id.hsv_nav, "field 'hsvNav'", HorizontalScrollView.class);
    target.deptContent = Utils.findRequiredViewAsType(source, R.id.dept_content, "field 'deptContent'", FrameLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.recyclerSearch = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'recyclerSearch'", RecyclerView.class);
    target.tvNoSearchData = Utils.findRequiredViewAsType(source, R.id.tv_no_search_data, "field 'tvNoSearchData'", TextView.class);
    target.llSearchResults = Utils.findRequiredViewAsType(source, R.id.ll_search_results, "field 'llSearchResults'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  /**
   * After this runs the fragment's fields are null, which is why its asynchronous search callback
   * checks them before use.
   */
  @Override
  public void unbind() {
    AddressFragment target = this.target;
    // A second call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvMore = null;
    target.ivMore = null;
    target.llDeptNav = null;
    target.hsvNav = null;
    target.deptContent = null;
    target.etSearch = null;
    target.recyclerSearch = null;
    target.tvNoSearchData = null;
    target.llSearchResults = null;
    target.refresh = null;
  }
}
