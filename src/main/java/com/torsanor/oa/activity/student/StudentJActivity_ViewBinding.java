/*
 * Finds StudentJActivity's views under a root view: the title, a ViewPager, its SlidingTabLayout
 * and the bottom bar. It stores them in the activity's fields and sends clicks on the header back
 * row, the bottom back button and the next button to the activity's onViewClicked. Each click
 * passes through DebouncingOnClickListener, so fast repeated taps trigger one call. unbind nulls
 * every field and listener it set, and it throws if called again.
 */
package com.torsanor.oa.activity.student;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.flyco.tablayout.SlidingTabLayout;
import com.torsanor.oa.R;

/**
 * Binds StudentJActivity's views and routes its clicks.
 */
public class StudentJActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and that is how a repeated unbind is detected.
     */
    private StudentJActivity target;

    /**
     * The three clicked views are held only so unbind can remove their listeners.
     */
    private View viewLlBack;
    private View viewTvBack;
    private View viewTvNext;

    @UiThread
    public StudentJActivity_ViewBinding(StudentJActivity target) {
        // Uses the window's decor view as the root, so the content view has to be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudentJActivity_ViewBinding(final StudentJActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if ll_back is missing, and castView throws if it is not a
        // LinearLayout; the description string names the failing field.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        viewLlBack = view;
        // The anonymous listener captures target, so the activity stays referenced until unbind
        // clears it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // ll_back, tv_back and tv_next all reach this same handler, which gets the clicked
                // view as p0.
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The pager and tab layout are bound separately here; this binding does not link them to
        // each other.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.llBootom = Utils.findRequiredViewAsType(source, R.id.ll_bootom, "field 'llBootom'", LinearLayout.class);
        // tv_back sits in the bottom bar and is a second back control next to ll_back in the
        // header.
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
        viewTvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        viewTvNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
    }

    @Override
    public void unbind() {
        StudentJActivity target = this.target;
        // Stops a second unbind before it touches fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is cleared, so the activity holds no views
        // afterwards.
        target.llBack = null;
        target.tvTitle = null;
        target.viewPager = null;
        target.llBootom = null;
        target.tvBack = null;
        target.tvNext = null;
        target.tab = null;

        // Each listener is removed before its view reference is dropped, which breaks the link
        // from the view back to the activity.
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
        viewTvBack.setOnClickListener(null);
        viewTvBack = null;
        viewTvNext.setOnClickListener(null);
        viewTvNext = null;
    }
}
