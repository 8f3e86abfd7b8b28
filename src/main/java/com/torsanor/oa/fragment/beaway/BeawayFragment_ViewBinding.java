/*
 * ButterKnife binding for the trip form: the constructor finds the root layout and the list in the
 * inflated view and assigns them to the fragment's fields, failing if either is missing, and
 * unbind nulls both fields.
 */
package com.torsanor.oa.fragment.beaway;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanor.oa.R;

public class BeawayFragment_ViewBinding implements Unbinder {
    private BeawayFragment target;

    public BeawayFragment_ViewBinding(BeawayFragment target, View source) {
        this.target = target;

        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BeawayFragment target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llRoot = null;
        target.recycler = null;
    }
}
