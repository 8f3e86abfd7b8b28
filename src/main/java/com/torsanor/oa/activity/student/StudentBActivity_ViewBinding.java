/*
 * Finds StudentBActivity's views under a root view, stores them in the activity's fields, and
 * sends clicks on back, next, the header back row and the three add icons to the activity's
 * onViewClicked. Each add icon is bound just before its RecyclerView (xueli, zigezheng, kaoyan).
 * Clicks pass through DebouncingOnClickListener, so a quick double tap runs the handler once.
 * unbind clears the fields and listeners and throws if it is called twice.
 */
package com.torsanor.oa.activity.student;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torsanor.oa.R;

/**
 * Binds StudentBActivity's views and routes its clicks.
 */
public class StudentBActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and that marks the binding as spent.
     */
    private StudentBActivity target;

    /**
     * The six clicked views are kept so unbind can detach their listeners.
     */
    private View viewTvBack;
    private View viewTvNext;
    private View viewLlBack;
    private View viewIvAddXueli;
    private View viewIvAddZigezheng;
    private View viewIvAddKaoyan;

    @UiThread
    public StudentBActivity_ViewBinding(StudentBActivity target) {
        // Binds against the decor view, so the layout must already be set on the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudentBActivity_ViewBinding(final StudentBActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if tv_back is absent, and castView throws if it is not a
        // TextView; the string names what failed.
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
        viewTvBack = view;
        // The listener captures target, so it holds the activity until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view in this binding calls the same handler with itself as p0.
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
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Both tv_back and ll_back are wired to the same handler, so the activity gets two
        // separate back views to tell apart.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        viewLlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The xueli add icon and its list are bound as a pair; the zigezheng and kaoyan pairs
        // follow the same pattern.
        view = Utils.findRequiredView(source, R.id.iv_add_xueli, "field 'ivAddXueli' and method 'onViewClicked'");
        target.ivAddXueli = Utils.castView(view, R.id.iv_add_xueli, "field 'ivAddXueli'", ImageView.class);
        viewIvAddXueli = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The recyclers take no clicks here, so they are only looked up and cast.
        target.recyclerXueli = Utils.findRequiredViewAsType(source, R.id.recycler_xueli, "field 'recyclerXueli'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_add_zigezheng, "field 'ivAddZigezheng' and method 'onViewClicked'");
        target.ivAddZigezheng = Utils.castView(view, R.id.iv_add_zigezheng, "field 'ivAddZigezheng'", ImageView.class);
        viewIvAddZigezheng = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerZigezheng = Utils.findRequiredViewAsType(source, R.id.recycler_zigezheng, "field 'recyclerZigezheng'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_add_kaoyan, "field 'ivAddKaoyan' and method 'onViewClicked'");
        target.ivAddKaoyan = Utils.castView(view, R.id.iv_add_kaoyan, "field 'ivAddKaoyan'", ImageView.class);
        viewIvAddKaoyan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerKaoyan = Utils.findRequiredViewAsType(source, R.id.recycler_kaoyan, "field 'recyclerKaoyan'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StudentBActivity target = this.target;
        // Guards against a double unbind, which would otherwise hit null view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here, so the activity keeps no views after
        // unbinding.
        target.tvBack = null;
        target.tvNext = null;
        target.tvTitle = null;
        target.llBack = null;
        target.ivAddXueli = null;
        target.recyclerXueli = null;
        target.ivAddZigezheng = null;
        target.recyclerZigezheng = null;
        target.ivAddKaoyan = null;
        target.recyclerKaoyan = null;

        // Each listener is removed before its view reference is dropped, which breaks the
        // view-to-activity link.
        viewTvBack.setOnClickListener(null);
        viewTvBack = null;
        viewTvNext.setOnClickListener(null);
        viewTvNext = null;
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
        viewIvAddXueli.setOnClickListener(null);
        viewIvAddXueli = null;
        viewIvAddZigezheng.setOnClickListener(null);
        viewIvAddZigezheng = null;
        viewIvAddKaoyan.setOnClickListener(null);
        viewIvAddKaoyan = null;
    }
}
