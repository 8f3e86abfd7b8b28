/*
 * Message list screen built on JMessage conversations. initList turns each single or group
 * conversation into an ImUserMsgEvent row with a name, unread count, last time and preview text.
 * Avatars and group rows are filled in by callbacks that land after the list has been handed to
 * ChatAdapter, and pull-to-refresh runs initList again. ImUserMsgEvent objects received through
 * EventBus update the row with the same uid or add a new row on top. Tapping a row, or picking
 * contacts in FriendListActivity, opens ChatActivity1 with a name, uid and type, where type 0 is a
 * single chat and 1 is a group.
 */
package com.torsanor.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.torsanor.oa.R;
import com.torsanor.oa.activity.ChatActivity1;
import com.torsanor.oa.activity.FriendListActivity;
import com.torsanor.oa.adapter.ChatAdapter;
import com.torsanor.oa.base.BaseFragment;
import com.torsanor.oa.bean.FollowListBean;
import com.torsanor.oa.jiguang.im.ImDateUtil;
import com.torsanor.oa.jiguang.im.ImUserMsgEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatFragment extends BaseFragment {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private View header;
    private ChatAdapter adapter;
    private List<ImUserMsgEvent> list = new ArrayList<>();

    /**
     * initRecycler must run before initList, which hands its rows to the adapter; the EventBus
     * handler also writes into that adapter.
     */
    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        initTitle();
        initRecycler();
        initList();
        initRefresh();
        closeDefaultAnimator();
    }

    private void initTitle() {
        tvTitle.setText("消息");
        ivMore.setImageResource(R.mipmap.icon_jia);
        tvMore.setVisibility(View.GONE);
        ivMore.setVisibility(View.VISIBLE);
        llBack.setVisibility(View.GONE);

    }

    private void initRecycler() {
        // Inflating against a throwaway LinearLayout with attachToRoot false gives the header
        // layout params without attaching it. The header takes adapter position 0, so data row i
        // sits at adapter position i + 1.
        header = LayoutInflater.from(mContext).inflate(R.layout.header_chat, new LinearLayout(mContext), false);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ChatAdapter();
        recycler.setAdapter(adapter);
        adapter.addHeaderView(header);
        adapter.setOnItemClickListener((a, view, position) -> {
            ImUserMsgEvent row = adapter.getItem(position);
            openChat(row.getNikeName(), row.getUid(), row.getType());
        });
    }

    /**
     * type is 0 for a single chat and 1 for a group, matching the rows built in initList; for a
     * group, uid is the group id as text.
     */
    private void openChat(String name, String uid, int type) {
        startActivity(new Intent(mContext, ChatActivity1.class).putExtra("name", name)
                .putExtra("uid", uid).putExtra("type", type));
    }

    private void initList() {
        List<Conversation> conversationList = JMessageClient.getConversationList();
        Log.e("zlg", "conversationList.size=====" + (conversationList == null ? 0 : conversationList.size()) + "");
        // A new list on every call, including each pull-to-refresh, so that setNewInstance redraws.
        // A null conversation list leaves it empty.
        List<ImUserMsgEvent> rows = list = new ArrayList<>();
        if (conversationList!=null){
            for (int i = 0; i < conversationList.size(); i++) {
                if (conversationList.get(i).getType() == ConversationType.single) {
                    ImUserMsgEvent event = new ImUserMsgEvent();
                    event.setUid(conversationList.get(i).getTargetId());
                    event.setUnReadCount(conversationList.get(i).getUnReadMsgCnt());
                    event.setType(0);
                    // A single conversation's target is a user, so the target info is cast to
                    // UserInfo for its avatar and nickname.
                    UserInfo info = (UserInfo) conversationList.get(i).getTargetInfo();
                    // The avatar comes through a callback and is set on the same event object that
                    // is added to the list below, then the rows are redrawn.
                    info.getAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int i, String s, Bitmap bitmap) {
                            event.setHeadImg(bitmap);
                            adapter.notifyDataSetChanged();
                        }
                    });
                    event.setNikeName(info.getNickname());
                    event.setLastTime(ImDateUtil.getTimestampString(conversationList.get(i).getLastMsgDate()));
                    // Image and voice messages show a fixed label instead of text; any other type
                    // shows getLatestText.
                    if (conversationList.get(i).getLatestType() == ContentType.image){
                        event.setLastMessage("[图片]");
                    }else if (conversationList.get(i).getLatestType() == ContentType.voice){
                        event.setLastMessage("[语音]");
                    }else {
                        event.setLastMessage(conversationList.get(i).getLatestText());
                    }
                    list.add(event);
                } else if (conversationList.get(i).getType() == ConversationType.group) {
                    final int index = i;
                    // A group row needs the group name, so it is built only inside this callback
                    // and only when responseCode is 0; any other code leaves the conversation out.
                    // i is copied into the final index for use in the callback, where the row goes
                    // in at its place among the rows this load made (a later load has its own).
                    JMessageClient.getGroupInfo(Long.parseLong(conversationList.get(i).getTargetId()), new GetGroupInfoCallback() {
                        @Override
                        public void gotResult(int responseCode, String s, GroupInfo groupInfo) {
                            if (responseCode == 0) {
                                ImUserMsgEvent event = new ImUserMsgEvent();
                                event.setUid(conversationList.get(index).getTargetId());
                                event.setUnReadCount(conversationList.get(index).getUnReadMsgCnt());
                                event.setType(1);
                                // Groups get the bundled group icon rather than a downloaded
                                // avatar.
                                event.setHeadImg(BitmapFactory.decodeResource(mContext.getResources(),R.mipmap.icon_group));

                                event.setNikeName(groupInfo.getGroupName());
                                event.setLastTime(ImDateUtil.getTimestampString(conversationList.get(index).getLastMsgDate()));
                                if (conversationList.get(index).getLatestType() == ContentType.image){
                                    event.setLastMessage("[图片]");

                                }else if (conversationList.get(index).getLatestType() == ContentType.voice){
                                    event.setLastMessage("[语音]");

                                }else {
                                    event.setLastMessage(conversationList.get(index).getLatestText());
                                }
                                // index counts all conversations, but rows holds only the ones
                                // built so far, so index can be larger than its size. With
                                // conversations [single, group, single], the loop leaves two rows
                                // and the group goes in at 1, between them; with [group, group]
                                // and the second reply arriving first, rows is empty and min(1, 0)
                                // puts it at 0.
                                rows.add(Math.min(index, rows.size()), event);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        }
        // setNewInstance keeps this very list object, so rows that group callbacks add later show
        // up after their notifyDataSetChanged without another call.
        adapter.setNewInstance(list);
        // Ends the pull-to-refresh animation when initList ran from onRefresh.
        refresh.finishRefresh();

    }

    //    下拉刷新会话列表
    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initList();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_chat;
    }

    //收到消息刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImUserMsgEvent event) {
        // Runs on the main thread and matches by uid over the data rows. A new uid is inserted at
        // data index 0, just under the header; a known uid has its fields overwritten in place and
        // keeps its position.
        int position = getPosition(event.getUid());
//        列表未找到新消息，则添加
        if (position < 0) {
            Log.e("zlg", "添加会话未读数=============" + event.getUnReadCount() + "");

            adapter.addData(0,event);
        } else {// 列表中找到新消息，则更新
            Log.e("zlg", "更新会话未读数=====" + event.getUnReadCount() + "");
            //        刷新收到的用户消息
            ImUserMsgEvent data = adapter.getItem(position);
            data.setLastTime(event.getLastTime());
            data.setUnReadCount(event.getUnReadCount());
            data.setLastMessage(event.getLastMessage());
            data.setNikeName(event.getNikeName());
            data.setHeadImg(event.getHeadImg());
            // position is a data index and the header holds adapter position 0, so the adapter row
            // to redraw is position + 1; for the first data row that is 1.
            adapter.notifyItemChanged(position + 1);
        }
    }

    @OnClick(R.id.iv_more)
    public void onViewClicked() {
        startActivityForResult(new Intent(mContext, FriendListActivity.class), 1);
    }

    /**
     * The contacts chosen in FriendListActivity: one starts a single chat, several a new group.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked; a cancelled pick ends here, and an empty list matches
        // neither branch below.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        List<FollowListBean> chosen = (List<FollowListBean>) data.getSerializableExtra("list");
        if (chosen.size() == 1) {
            // A single pick opens a one-to-one chat titled with the user name, with getJpushName
            // as the uid.
            openChat(chosen.get(0).getUser_name(), chosen.get(0).getJpushName(), 0);
        } else if (chosen.size() > 1) {
            List<String> names = new ArrayList<>();
            List<String> userNames = new ArrayList<>();
            for (FollowListBean bean : chosen) {
                names.add(bean.getUser_name());
                userNames.add(bean.getJpushName());
            }
            // The group name joins the user names with 、, so picks A, B and C give A、B、C; members
            // are added by their getJpushName values.
            String groupName = TextUtils.join("、", names);
            // Create the group, add the members, then open the chat: each step runs in the
            // previous step's callback, and the chat opens with the new group id as uid and type 1
            // once the member call returns.
            JMessageClient.createGroup(groupName, "", new CreateGroupCallback() {
                @Override
                public void gotResult(int code, String desc, long groupId) {
                    JMessageClient.addGroupMembers(groupId, userNames, new BasicCallback() {
                        @Override
                        public void gotResult(int code, String desc) {
                            openChat(groupName, String.valueOf(groupId), 1);
                        }
                    });
                }
            });
        }
    }

    /**
     * Returns the data index whose uid equals targetId, or -1 if there is none.
     */
    public int getPosition(String targetId) {
        // getItemCount includes the header, so one is subtracted to cover only data rows: with a
        // header and three conversations it returns 4, and indices 0 to 2 are checked.
        for (int i = 0, len = adapter.getItemCount() - 1; i < len; i++) {
            if (adapter.getItem(i).getUid().equals(targetId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 关闭Item动画
     */
    public void closeDefaultAnimator() {
        // Zero durations for every animation, plus no change animation, so the frequent
        // notifyItemChanged calls from onEvent redraw a row without a cross-fade. The cast holds
        // for RecyclerView's default animator, which is a SimpleItemAnimator.
        recycler.getItemAnimator().setAddDuration(0);
        recycler.getItemAnimator().setChangeDuration(0);
        recycler.getItemAnimator().setMoveDuration(0);
        recycler.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recycler.getItemAnimator()).setSupportsChangeAnimations(false);
    }

}
