/*
 * Connects the popup's cancel and confirm views to its onViewClicked handler and detaches them
 * again on unbind. The constructor finds both views by id in the source view and gives each a
 * debouncing click listener that forwards the clicked view to the target. It keeps both views in
 * fields so that unbind can remove their listeners. unbind clears the target first, so a second
 * call throws IllegalStateException.
 */
package com.torsanor.oa.activity.student;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.oa.R;

public class StudentBActivity$SeleteMorePop_ViewBinding implements Unbinder {
    private StudentBActivity.SeleteMorePop target;

    private View view2131231986;
    private View view2131232000;

    @UiThread
    public StudentBActivity$SeleteMorePop_ViewBinding(StudentBActivity.SeleteMorePop target) {
        // The popup is itself a View, so it serves as the source its child views are searched in.
        this(target, target);
    }

    @UiThread
    public StudentBActivity$SeleteMorePop_ViewBinding(final StudentBActivity.SeleteMorePop target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        view2131231986 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        view2131232000 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131231986.setOnClickListener(null);
        view2131231986 = null;
        view2131232000.setOnClickListener(null);
        view2131232000 = null;
    }
}
