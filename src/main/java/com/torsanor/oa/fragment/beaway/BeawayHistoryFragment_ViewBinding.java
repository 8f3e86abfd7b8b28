/*
 * ButterKnife binding for the history list: the constructor finds the RecyclerView and the
 * SmartRefreshLayout in the inflated view and assigns them to the fragment's fields, failing if
 * either is missing, and unbind clears both fields again.
 */
package com.torsanor.oa.fragment.beaway;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanor.oa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BeawayHistoryFragment_ViewBinding implements Unbinder {
    private BeawayHistoryFragment target;

    public BeawayHistoryFragment_ViewBinding(BeawayHistoryFragment target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BeawayHistoryFragment target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.refresh = null;
    }
}
