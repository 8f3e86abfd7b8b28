/*
 * Finds StudentCActivity's views under a root view, stores them in the activity's fields, and
 * sends clicks on back, submit and the four upload rows to the activity's onViewClicked. The four
 * upload rows (graduation certificate, head photo, ID card F and ID card Z) each have a matching
 * ImageView. Those images are bound first, without click handling. Every click goes through
 * DebouncingOnClickListener, so repeated fast taps reach the handler once. unbind nulls the fields
 * and detaches the listeners, and it throws on a second call.
 */
package com.torsanor.oa.activity.student;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torsanor.oa.R;
import com.torsanor.oa.view.widget.MyGridView;

/**
 * Binds StudentCActivity's views and routes its clicks.
 */
public class StudentCActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and that is how a repeated unbind is caught.
     */
    private StudentCActivity target;

    /**
     * The six clicked views are held only so unbind can clear their listeners.
     */
    private View viewLlBack;
    private View viewTvSubmit;
    private View viewLlUploadBiyezheng;
    private View viewLlUploadHead;
    private View viewLlUploadIdcardF;
    private View viewLlUploadIdcardZ;

    @UiThread
    public StudentCActivity_ViewBinding(StudentCActivity target) {
        // Uses the window's decor view as the root, so the content view must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudentCActivity_ViewBinding(final StudentCActivity target, View source) {
        this.target = target;

        View view;
        // The four preview images take no clicks; each upload row below is the clickable part that
        // pairs with one of them.
        target.ivBiyezheng = Utils.findRequiredViewAsType(source, R.id.iv_biyezheng, "field 'ivBiyezheng'", ImageView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.ivIdcardF = Utils.findRequiredViewAsType(source, R.id.iv_idcard_f, "field 'ivIdcardF'", ImageView.class);
        target.ivIdcardZ = Utils.findRequiredViewAsType(source, R.id.iv_idcard_z, "field 'ivIdcardZ'", ImageView.class);
        // findRequiredView throws if ll_back is missing, and castView throws if it is not a
        // LinearLayout; the string names the field in that error.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        viewLlBack = view;
        // The anonymous listener captures target, so the activity stays reachable until unbind
        // removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six clickable views call this one handler, which gets the clicked view as
                // p0.
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        viewTvSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // gvPhoto is the project's own MyGridView class, cast to that exact type.
        target.gvPhoto = Utils.findRequiredViewAsType(source, R.id.gv_photo, "field 'gvPhoto'", MyGridView.class);
        // The graduation-certificate upload row; it and the head, ID card F and ID card Z rows
        // below are wired the same way.
        view = Utils.findRequiredView(source, R.id.ll_upload_biyezheng, "field 'llUploadBiyezheng' and method 'onViewClicked'");
        target.llUploadBiyezheng = Utils.castView(view, R.id.ll_upload_biyezheng, "field 'llUploadBiyezheng'", LinearLayout.class);
        viewLlUploadBiyezheng = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_upload_head, "field 'llUploadHead' and method 'onViewClicked'");
        target.llUploadHead = Utils.castView(view, R.id.ll_upload_head, "field 'llUploadHead'", LinearLayout.class);
        viewLlUploadHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // llRoot is bound between the upload rows; the order of binding does not affect which
        // fields are set.
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_upload_idcard_f, "field 'llUploadIdcardF' and method 'onViewClicked'");
        target.llUploadIdcardF = Utils.castView(view, R.id.ll_upload_idcard_f, "field 'llUploadIdcardF'", LinearLayout.class);
        viewLlUploadIdcardF = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_upload_idcard_z, "field 'llUploadIdcardZ' and method 'onViewClicked'");
        target.llUploadIdcardZ = Utils.castView(view, R.id.ll_upload_idcard_z, "field 'llUploadIdcardZ'", LinearLayout.class);
        viewLlUploadIdcardZ = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        StudentCActivity target = this.target;
        // A second unbind fails here instead of nulling views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field assigned in the constructor is nulled, so no view outlives the binding
        // through the activity.
        target.ivBiyezheng = null;
        target.ivHead = null;
        target.ivIdcardF = null;
        target.ivIdcardZ = null;
        target.llBack = null;
        target.tvTitle = null;
        target.tvSubmit = null;
        target.gvPhoto = null;
        target.llUploadBiyezheng = null;
        target.llUploadHead = null;
        target.llRoot = null;
        target.llUploadIdcardF = null;
        target.llUploadIdcardZ = null;

        // Listeners are removed before the view references are dropped, which breaks each view's
        // link back to the activity.
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
        viewLlUploadBiyezheng.setOnClickListener(null);
        viewLlUploadBiyezheng = null;
        viewLlUploadHead.setOnClickListener(null);
        viewLlUploadHead = null;
        viewLlUploadIdcardF.setOnClickListener(null);
        viewLlUploadIdcardF = null;
        viewLlUploadIdcardZ.setOnClickListener(null);
        viewLlUploadIdcardZ = null;
    }
}
