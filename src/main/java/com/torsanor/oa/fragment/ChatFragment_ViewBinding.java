/*
 * Binds the chat fragment's views by id and wires the plus icon to onViewClicked; unbind clears
 * the fields and removes that click listener.
 */
package com.torsanor.oa.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.oa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View view7f080215;

  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    // The view is fetched once and then cast, because it serves both as the ivMore field and as
    // the click target.
    view7f080215 = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view7f080215, R.id.iv_more, "field 'ivMore'", ImageView.class);
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap does not start the picker twice.
    view7f080215.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    // A second unbind throws here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvMore = null;
    target.ivMore = null;
    target.recycler = null;
    target.refresh = null;

    view7f080215.setOnClickListener(null);
    view7f080215 = null;
  }
}
