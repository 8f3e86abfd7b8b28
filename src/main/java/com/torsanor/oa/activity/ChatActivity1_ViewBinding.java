/*
 * Connects ChatActivity1's views and click handler to its layout, following ButterKnife's binding
 * pattern. The constructor looks up each view id in the source view, checks its type and assigns
 * it to the matching field of the activity. The five clickable views also get a listener that
 * passes the clicked view to onViewClicked. unbind clears those fields and listeners, and a second
 * call to unbind throws.
 */
package com.torsanor.oa.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.oa.R;
import com.torsanor.oa.view.widget.RecordButton;
import com.torsanor.oa.view.widget.StateButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatActivity1_ViewBinding implements Unbinder {
  private ChatActivity1 target;

  /**
   * Kept only so unbind can remove the click listeners it set.
   */
  private View llBackView;
  private View ivMoreView;
  private View rlPhotoView;
  private View rlCameraView;
  private View btnSendView;

  public ChatActivity1_ViewBinding(ChatActivity1 target) {
    // With no root view given, lookups start from the window's decor view, so the whole activity
    // layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity1_ViewBinding(final ChatActivity1 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing from the layout; castView
    // then checks the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener drops a click that arrives before its reset, posted after the
    // previous click, has run, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handler are looked up and cast in a single call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.ivAudio = Utils.findRequiredViewAsType(source, R.id.ivAudio, "field 'ivAudio'", ImageView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.ivEmo = Utils.findRequiredViewAsType(source, R.id.ivEmo, "field 'ivEmo'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlPhoto, "field 'rlPhoto' and method 'onViewClicked'");
    target.rlPhoto = Utils.castView(view, R.id.rlPhoto, "field 'rlPhoto'", RelativeLayout.class);
    rlPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.ivCamera, "field 'ivCamera'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlCamera, "field 'rlCamera' and method 'onViewClicked'");
    target.rlCamera = Utils.castView(view, R.id.rlCamera, "field 'rlCamera'", RelativeLayout.class);
    rlCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivFile = Utils.findRequiredViewAsType(source, R.id.ivFile, "field 'ivFile'", ImageView.class);
    // rlFile and rlLocation are bound only as fields; no listener is set on them, so onViewClicked
    // never receives their clicks.
    target.rlFile = Utils.findRequiredViewAsType(source, R.id.rlFile, "field 'rlFile'", RelativeLayout.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
    target.rlLocation = Utils.findRequiredViewAsType(source, R.id.rlLocation, "field 'rlLocation'", RelativeLayout.class);
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.llAdd, "field 'llAdd'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.btnAudio = Utils.findRequiredViewAsType(source, R.id.btnAudio, "field 'btnAudio'", RecordButton.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", StateButton.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llEmotion = Utils.findRequiredViewAsType(source, R.id.llEmotion, "field 'llEmotion'", LinearLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatActivity1 target = this.target;
    // target is set to null on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer refers to the activity.
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.recycler = null;
    target.refresh = null;
    target.ivAudio = null;
    target.etContent = null;
    target.ivEmo = null;
    target.ivAdd = null;
    target.llContent = null;
    target.viewPager = null;
    target.radioGroup = null;
    target.ivPhoto = null;
    target.rlPhoto = null;
    target.ivCamera = null;
    target.rlCamera = null;
    target.ivFile = null;
    target.rlFile = null;
    target.ivLocation = null;
    target.rlLocation = null;
    target.llAdd = null;
    target.bottomLayout = null;
    target.btnAudio = null;
    target.btnSend = null;
    target.llEmotion = null;
    target.llRoot = null;

    // Each anonymous listener keeps a reference to target, so it is detached from its view and the
    // saved view is dropped.
    llBackView.setOnClickListener(null);
    llBackView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    rlPhotoView.setOnClickListener(null);
    rlPhotoView = null;
    rlCameraView.setOnClickListener(null);
    rlCameraView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
