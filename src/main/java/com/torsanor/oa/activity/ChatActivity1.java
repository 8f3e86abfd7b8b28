/*
 * Shows one chat conversation, either one-to-one or a group depending on the intent extra "type",
 * and lets the user send text, voice and image messages through JMessageClient. initRecycler
 * builds the Conversation from the "uid" extra, loads its stored messages into MessageAdapter and
 * clears its unread count. Every outgoing message goes through sendMsg, which appends it via
 * insertItem and then marks it sent or failed from the SDK callback. Incoming messages arrive as
 * EventBus events in onEvent and use the same insertItem path. conversation, uid, adapter and lm
 * are shared by all of these and are set once in init; the EventBus registration is undone in
 * onDestroy.
 */
package com.torsanor.oa.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.torsanor.oa.R;
import com.torsanor.oa.adapter.MessageAdapter;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.jiguang.im.ImEventReceiver;
import com.torsanor.oa.jiguang.im.ImMessageBean;
import com.torsanor.oa.util.ChatUiHelper;
import com.torsanor.oa.util.DpUtil;
import com.torsanor.oa.util.PictureSelectorConfig;
import com.torsanor.oa.util.VoicePlayerUtil;
import com.torsanor.oa.view.ToastUtil;
import com.torsanor.oa.view.widget.RecordButton;
import com.torsanor.oa.view.widget.StateButton;
import com.torsanor.oa.view.widget.WechatAudioPlayView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity1 extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.ivAudio)
    ImageView ivAudio;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ivEmo)
    ImageView ivEmo;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.ivPhoto)
    ImageView ivPhoto;
    @BindView(R.id.rlPhoto)
    RelativeLayout rlPhoto;
    @BindView(R.id.ivCamera)
    ImageView ivCamera;
    @BindView(R.id.rlCamera)
    RelativeLayout rlCamera;
    @BindView(R.id.ivFile)
    ImageView ivFile;
    @BindView(R.id.rlFile)
    RelativeLayout rlFile;
    @BindView(R.id.ivLocation)
    ImageView ivLocation;
    @BindView(R.id.rlLocation)
    RelativeLayout rlLocation;
    @BindView(R.id.llAdd)
    LinearLayout llAdd;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.btnAudio)
    RecordButton btnAudio;
    @BindView(R.id.btn_send)
    StateButton btnSend;
    @BindView(R.id.llEmotion)
    LinearLayout llEmotion;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;


    /**
     * Holds ImMessageBean items in display order, so adapter position i is the i-th message shown;
     * getPosition searches this list.
     */
    private MessageAdapter adapter;

    /**
     * Compared with each incoming message's target ID in onEvent; parsed as a long wherever a
     * group id is needed.
     */
    private String uid;

    private Conversation conversation;


    private VoicePlayerUtil mVoicePlayerUtil;
    private boolean isPlay;

    private String[] permissions = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Kept so code can call scrollToPositionWithOffset, which RecyclerView itself does not offer.
     */
    private LinearLayoutManager lm;

    @Override
    protected void init() {
        // Must stay paired with the unregister in onDestroy; a leftover registration would keep
        // delivering events to a finished activity.
        EventBus.getDefault().register(this);
        initChatUi();
        initTitle();
        initRecycler();

        // Runs after initRecycler, so the history already shown and every later insert or status
        // change redraw with no animation.
        closeDefaultAnimator();

    }

    private void initTitle() {
        // Uses the display name passed by the caller rather than anything read from the
        // conversation.
        tvTitle.setText(getIntent().getStringExtra("name"));
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setImageResource(R.mipmap.icon_dian);
    }

    private void initRecycler() {
        uid = getIntent().getStringExtra("uid");
        // "type" 1 (as in ImUserMsgEvent) makes uid a group id.
        conversation = getIntent().getIntExtra("type", 0) == 1
                ? Conversation.createGroupConversation(Long.parseLong(uid))
                : Conversation.createSingleConversation(uid);
        lm = new LinearLayoutManager(mContext);
        adapter = new MessageAdapter();
        recycler.setLayoutManager(lm);
        recycler.setAdapter(adapter);
        List<ImMessageBean> history = new ArrayList<>();
        // Wraps each stored SDK message in order, so the oldest message is at position 0 and the
        // newest is last.
        for (Message message : conversation.getAllMessage()) {
            history.add(new ImMessageBean(message));
        }
        adapter.setNewInstance(history);
        // Opening the chat counts as reading it; the two posts then let other screens refresh this
        // conversation's row and the total unread count.
        conversation.resetUnreadCount();
        ImEventReceiver.postConversation(conversation);
        ImEventReceiver.postUnReadCount();
        mVoicePlayerUtil = new VoicePlayerUtil();
        adapter.setOnActionClickListener(new MessageAdapter.OnActionClickListener() {
            @Override
            public void onImageClick(File file) {
            }

            @Override
            public void onPlay(WechatAudioPlayView currentView, ImMessageBean voice, int currentMsgId, int lastMsgId, int position, int istouch) {
                try {
                    // Casts the raw content to VoiceContent, so this callback relies on being
                    // fired only for voice items. Playback errors only show a toast.
                    mVoicePlayerUtil.startPlay(((VoiceContent) voice.getRawMessage().getContent()).getLocalPath());
                } catch (IOException e) {
                    ToastUtil.show("播放失败");
                }
            }
        });
        // Jumps straight to the newest message; LinearLayoutManager closes any gap left at the
        // end, so the list settles at the bottom.
        lm.scrollToPositionWithOffset(adapter.getItemCount() - 1, -DpUtil.dp2px(20));
    }


    private void initChatUi() {
        ChatUiHelper mUiHelper = ChatUiHelper.with(mContext);
        // Binds input box, send button, emoji and add panels and the audio toggle together, so the
        // helper can switch between keyboard, panels and recording mode.
        mUiHelper.bindRootView(llRoot)
                .bindContentLayout(llContent)
                .bindttToSendButton(btnSend)
                .bindEditText(etContent)
                .bindBottomLayout(bottomLayout)
                .bindEmojiLayout(llEmotion)
                .bindAddLayout(llAdd)
                .bindToAddButton(ivAdd)
                .bindToEmojiButton(ivEmo)
                .bindAudioBtn(btnAudio)
                .bindAudioIv(ivAudio)
                .isWhite(false)
                .bindEmojiData();


        recycler.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The list got shorter, for example because the keyboard or a panel opened.
                // Posting waits for the new layout before scrolling back to the newest message.
                if (bottom < oldBottom) {
                    recycler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the scroll on an empty list, where the last position would be
                            // -1.
                            if (adapter.getItemCount() > 0) {
                                recycler.smoothScrollToPosition(adapter.getItemCount() - 1);
                            }
                        }
                    });
                }
            }
        });

        recycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the message list closes panels and keyboard and resets the emoji icon.
                // Returning false lets the list still scroll.
                mUiHelper.hideBottomLayout(false);
                mUiHelper.hideSoftInput();
                etContent.clearFocus();
                ivEmo.setImageResource(R.mipmap.ic_emoji);
                return false;
            }
        });

        btnAudio.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath, final int time) {
                File file = new File(audioPath);
                // A recording is sent only if its file exists; time is the recorded length passed
                // into VoiceContent.
                if (file.exists()) {
                    try {
                        sendMsg(new ImMessageBean(conversation.createSendMessage(new VoiceContent(file, time))));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }

    /**
     * Delivered on the main thread, so insertItem can touch the adapter and views directly. Only
     * this conversation's messages are shown, and they count as read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImMessageBean bean) {
        // Messages for other conversations are ignored here and do not touch this conversation's
        // unread count.
        if (uid.equals(bean.getRawMessage().getTargetID())) {
            conversation.resetUnreadCount();
            insertItem(bean);
        }
    }


    /**
     * Appends the message at the end of the list and scrolls to it. A message sent from here also
     * posts its conversation's row (ImEventReceiver posts it for incoming ones).
     */
    private void insertItem(ImMessageBean imMessage) {
        if (imMessage.isFromSelf()) {
            ImEventReceiver.postConversation(conversation);
        }
        // Passing getItemCount() as the index appends the item at the end.
        adapter.addData(adapter.getItemCount(), imMessage);

        adapter.notifyItemChanged(adapter.getItemCount() - 1);
        lm.scrollToPositionWithOffset(adapter.getItemCount() - 1, -DpUtil.dp2px(20));
    }


    /**
     * In a group chat iv_more offers adding and removing members.
     */
    @OnClick({R.id.ll_back, R.id.iv_more, R.id.btn_send, R.id.rlPhoto, R.id.rlCamera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_send:
                sendText();
                break;
            case R.id.rlPhoto:
                PictureSelectorConfig.goPhoto(mContext, 1);
                break;
            case R.id.rlCamera:
                PictureSelectorConfig.goCamera(mContext, true);
                break;
            case R.id.iv_more:
                // Only group chats react; in one-to-one chats the button does nothing.
                if (getIntent().getIntExtra("type", 0) == 1) {
                    // Item 0 opens the add screen and item 1 the remove screen, each given the
                    // numeric group id. The add screen's answer comes back in onActivityResult.
                    new AlertDialog.Builder(mContext).setItems(new String[]{"添加成员", "移除成员"}, (dialog, which) ->
                            startActivityForResult(new Intent(mContext, which == 0 ? AddGroupUserListActivity.class
                                    : RemoveGroupUserListActivity.class).putExtra("groupId", Long.parseLong(uid)),
                                    AppOA.REQUEST_CODE_CHAT_DETAIL)).show();
                }
                break;
            default:
                break;
        }
    }


    private void sendText() {
        // isEmpty only rejects zero-length text, so input made only of spaces is still sent.
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            ToastUtil.show("怎么也得说两个字吧");
            return;
        }
        sendMsg(new ImMessageBean(conversation.createSendTextMessage(etContent.getText().toString())));
    }

    private void sendImage(String path) {
        try {
            // If the file cannot be opened, the stack trace is printed and nothing is shown or
            // sent.
            sendMsg(new ImMessageBean(conversation.createSendMessage(new ImageContent(new File(path)))));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void sendMsg(final ImMessageBean messageBean) {
        final Message rawMessage = messageBean.getRawMessage();
        // The bubble appears before the network send, and the loading flag goes on the same bean
        // the adapter now holds.
        insertItem(messageBean);
        messageBean.setLoading(true);
        // Only beans of type 2 clear the input box at this point; other types leave it alone.
        if (messageBean.getType() == 2) {
            etContent.setText("");
        }

        if (rawMessage != null) {
            rawMessage.setOnSendCompleteCallback(new BasicCallback() {
                @Override
                public void gotResult(int code, String desc) {
                    messageBean.setLoading(false);
                    // Looks the row up again by message id instead of reusing the insert position,
                    // because messages may have arrived in between. The result is -1 if the id is
                    // not in the list.
                    int position = getPosition(rawMessage.getId());
                    // A code of 0 means the send succeeded; any other code marks the bubble as
                    // failed, and code and description are logged.
                    if (code != 0) {
                        etContent.setText("");
                        messageBean.setSendFail(true);
                        adapter.notifyItemChanged(position);
                        Log.e("zlg", "消息发送失败Message===" + desc + "消息发送失败code==========" + code);
                    } else {
                        messageBean.setSendFail(false);
                        adapter.notifyItemChanged(position);
                        Log.e("zlg", "消息发送成功");

                    }
                }
            });
            // Starts the send; the callback registered above runs once it finishes.
            JMessageClient.sendMessage(rawMessage);
        }

    }


    /**
     * Linear scan from the top that returns the first item whose raw message id matches, or -1 if
     * none does.
     */
    public int getPosition(int messageId) {
        int count = adapter.getData().size();
        for (int i = 0; i < count; i++) {
            if (adapter.getItem(i).getRawMessage().getId() == messageId) {
                return i;
            }
        }
        return -1;
    }

    public void closeDefaultAnimator() {
        recycler.getItemAnimator().setAddDuration(0);
        recycler.getItemAnimator().setChangeDuration(0);
        recycler.getItemAnimator().setMoveDuration(0);
        recycler.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recycler.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 图片选择
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first picked item is sent. The gallery result uses getRealPath, the
                    // camera result getPath.
                    sendImage(selectList.get(0).getRealPath());

                    break;
                case PictureConfig.REQUEST_CAMERA:
                    List<LocalMedia> selectList1 = PictureSelector.obtainMultipleResult(data);
                    sendImage(selectList1.get(0).getPath());
                    break;
                default:
                    break;
            }
        } else if (resultCode == AppOA.RESULT_CODE_SELECT_FRIEND) {
            // AddGroupUserListActivity's choice; RemoveGroupUserListActivity removes members itself.
            JMessageClient.addGroupMembers(Long.parseLong(uid), data.getStringArrayListExtra("SelectedUser"), null);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_chat1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops events reaching this screen and stops any voice clip that is still playing.
        EventBus.getDefault().unregister(this);
        mVoicePlayerUtil.stopPlay();
    }
}
