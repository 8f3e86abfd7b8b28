/*
 * Binds TopicDetialActivity's screen from a root view and stores each view in a field of the
 * activity. The views are the title bar, the reply list with its refresh layout, and the bottom
 * input panel with its add, photo, camera, location, file, audio, emoji and send controls. Only
 * the back bar, the more icon and the send button get a click listener, and all three end in
 * onViewClicked(View). unbind nulls every field it set, detaches those three listeners and throws
 * if it is called again.
 */
package com.torsanor.oa.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torsanor.oa.R;
import com.torsanor.oa.view.widget.RecordButton;
import com.torsanor.oa.view.widget.StateButton;

/**
 * Binds TopicDetialActivity's views and routes its clicks.
 */
public class TopicDetialActivity_ViewBinding implements Unbinder {
    private TopicDetialActivity target;

    /**
     * The three clickable views, kept so unbind can detach their listeners after the activity's
     * fields are nulled.
     */
    private View viewLlBack;
    private View viewIvMore;
    private View viewBtnSend;

    @UiThread
    public TopicDetialActivity_ViewBinding(TopicDetialActivity target) {
        // Binds against the window's decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicDetialActivity_ViewBinding(final TopicDetialActivity target, View source) {
        // Set before any lookup, so that unbind later clears the same activity.
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, when its id is missing or its view has
        // another type, so a layout lacking any of these ids fails at bind time.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        viewLlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // tvMore is only bound; the clickable control in the title bar is ivMore.
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        viewIvMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        // From llRoot on, the fields cover the bottom input panel, and none of them gets a
        // listener here.
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.rlCamera = Utils.findRequiredViewAsType(source, R.id.rlCamera, "field 'rlCamera'", RelativeLayout.class);
        target.rlPhoto = Utils.findRequiredViewAsType(source, R.id.rlPhoto, "field 'rlPhoto'", RelativeLayout.class);
        target.rlLocation = Utils.findRequiredViewAsType(source, R.id.rlLocation, "field 'rlLocation'", RelativeLayout.class);
        target.rlFile = Utils.findRequiredViewAsType(source, R.id.rlFile, "field 'rlFile'", RelativeLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
        target.homeEmoji = Utils.findRequiredViewAsType(source, R.id.home_emoji, "field 'homeEmoji'", LinearLayout.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
        target.llAdd = Utils.findRequiredViewAsType(source, R.id.llAdd, "field 'llAdd'", LinearLayout.class);
        target.ivFile = Utils.findRequiredViewAsType(source, R.id.ivFile, "field 'ivFile'", ImageView.class);
        target.ivLocation = Utils.findRequiredViewAsType(source, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
        target.ivCamera = Utils.findRequiredViewAsType(source, R.id.ivCamera, "field 'ivCamera'", ImageView.class);
        target.llEmotion = Utils.findRequiredViewAsType(source, R.id.llEmotion, "field 'llEmotion'", LinearLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
        // btnAudio must be a RecordButton in the layout, and btn_send further down must be a
        // StateButton, or the type check throws.
        target.btnAudio = Utils.findRequiredViewAsType(source, R.id.btnAudio, "field 'btnAudio'", RecordButton.class);
        target.ivAudio = Utils.findRequiredViewAsType(source, R.id.ivAudio, "field 'ivAudio'", ImageView.class);
        target.ivEmo = Utils.findRequiredViewAsType(source, R.id.ivEmo, "field 'ivEmo'", ImageView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // Send is the last view bound, and its listener goes through the same onViewClicked as
        // back and more.
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
        target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", StateButton.class);
        viewBtnSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TopicDetialActivity target = this.target;
        // A second unbind throws, since target was nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled, in the same order, so the activity keeps
        // no views past unbind.
        target.llBack = null;
        target.tvTitle = null;
        target.tvMore = null;
        target.ivMore = null;
        target.recycler = null;
        target.refresh = null;
        target.llRoot = null;
        target.rlCamera = null;
        target.rlPhoto = null;
        target.rlLocation = null;
        target.rlFile = null;
        target.llContent = null;
        target.homeEmoji = null;
        target.bottomLayout = null;
        target.llAdd = null;
        target.ivFile = null;
        target.ivLocation = null;
        target.ivPhoto = null;
        target.ivCamera = null;
        target.llEmotion = null;
        target.etContent = null;
        target.ivAdd = null;
        target.btnAudio = null;
        target.ivAudio = null;
        target.ivEmo = null;
        target.radioGroup = null;
        target.viewPager = null;
        target.btnSend = null;

        // Listeners are removed only from the three views that received one.
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
        viewIvMore.setOnClickListener(null);
        viewIvMore = null;
        viewBtnSend.setOnClickListener(null);
        viewBtnSend = null;
    }
}
