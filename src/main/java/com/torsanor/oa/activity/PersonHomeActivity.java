/*
 * Shows one user's profile page: a header with avatar, name, sex icon, phone, organisation,
 * leader, post, signature and tags, followed by a paged list of that user's posts. The user comes
 * from the "look_id" intent extra. refreshData loads page 1 and stores the profile in admin_info,
 * which the header buttons, load-more and follow toggling all read. Posts by another user are
 * shown only while the profile says they are followed. Likes, comments and replies write the
 * server's copy of the post back into the list and rebind just its like and comment block through
 * a cyc_id payload.
 */
package com.torsanor.oa.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.torsanor.oa.R;
import com.torsanor.oa.adapter.TagAdapter;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.FriendListBean;
import com.torsanor.oa.util.BigImgUtil;
import com.torsanor.oa.util.TextRender;
import com.torsanor.oa.view.ToastUtil;
import com.torsanor.oa.view.pop.CustomBottomPopup;
import com.torsanor.oa.view.widget.QFolderTextView;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The header view is not in the activity layout. It is inflated by hand and added to the post
 * adapter, so it sits at adapter position 0 and every post sits one position later than its index
 * in adapter.getData().
 */
public class PersonHomeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Page number of the last page asked for. refreshData resets it to 1, loadData raises it
     * before its request and lowers it again if that request fails.
     */
    private int pageNum = 1;
    /**
     * Id of the profile being viewed, sent as look_id with every page request; it is -1 when the
     * intent has no extra.
     */
    private int look_id;

    private PersonHomeAdapter adapter;
    private TagAdapter tagAdapter;
    private String head_pic;

    private RoundedImageView ivAvatar;
    private TextView tvName;
    private TextView tvSituation;
    private TextView tvSignature;
    private ImageView ivFollowEmpty;
    private LinearLayout llNoFollow;
    private TextView tvPhone;
    private TextView tvSchool;
    private TextView tvLeader;
    private TextView tvPost;
    private ImageView ivFollow;
    /**
     * Stays null until the first refresh succeeds. onClick and loadData check for null before
     * reading it, and a later refresh replaces it.
     */
    private FriendListBean.AdminInfoBean admin_info;
    private View header;

    @Override
    protected void init() {
        // The extra must be read before refreshData runs, because the first request sends it.
        look_id = getIntent().getIntExtra("look_id", -1);
        // initHeader must run before initRecycler, which hands the inflated header to the adapter;
        // with the order swapped the adapter would get a null header.
        initHeader();
        initRecycler();
        refreshData();
        initRefresh();
    }

    /**
     * Pull-to-refresh reloads from page 1, including the profile; pull-up appends the next page of
     * posts.
     */
    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    private void initHeader() {
        // A throwaway LinearLayout is passed as the parent with attachToRoot false, so the
        // header's root layout params are resolved without adding it anywhere; the post adapter
        // attaches it later.
        header = LayoutInflater.from(mContext).inflate(R.layout.header_person_home, new LinearLayout(mContext), false);
        RecyclerView recyclerTag = header.findViewById(R.id.recycler_tag);
        ivAvatar = header.findViewById(R.id.iv_avatar);
        ivFollowEmpty = header.findViewById(R.id.iv_follow_empty);
        llNoFollow = header.findViewById(R.id.ll_no_follow);
        tvName = header.findViewById(R.id.tv_name_sex);
        tvSituation = header.findViewById(R.id.tv_situation);
        tvPhone = header.findViewById(R.id.tv_phone);
        tvSchool = header.findViewById(R.id.tv_school);
        tvLeader = header.findViewById(R.id.tv_leader);
        tvPost = header.findViewById(R.id.tv_post);
        tvSignature = header.findViewById(R.id.tv_signature);
        RelativeLayout rlTag = header.findViewById(R.id.rl_tag);
        RelativeLayout rlTrends = header.findViewById(R.id.rl_trends);
        ImageView ivCall = header.findViewById(R.id.iv_call);
        ImageView ivChat = header.findViewById(R.id.iv_chat);
        ivFollow = header.findViewById(R.id.iv_follow);
        rlTag.setOnClickListener(this);
        rlTrends.setOnClickListener(this);
        ivCall.setOnClickListener(this);
        ivChat.setOnClickListener(this);
        ivFollow.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        ivFollowEmpty.setOnClickListener(this);

        // Tags flow left to right and wrap into new rows. Vertical scrolling is turned off so the
        // tag list takes its full height inside the header instead of scrolling inside the outer
        // list.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        tagAdapter = new TagAdapter(false);
        recyclerTag.setLayoutManager(manager);
        recyclerTag.setAdapter(tagAdapter);

    }

    private void initRecycler() {
        adapter = new PersonHomeAdapter();
        // The header is added before the adapter is set on the RecyclerView, so the first layout
        // already shows it above the posts.
        adapter.addHeaderView(header);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapter);
    }

    /**
     * The same request as loadData but for page 1. Besides replacing the post list, it rebuilds
     * every header field from the returned profile, which is why follow and unfollow call it to
     * update the follow icon and hidden posts.
     */
    private void refreshData() {
        pageNum = 1;
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        map.put("look_id", look_id + "");
        map.put("page", pageNum + "");
        // This subscriber is built with mContext and true, unlike load-more, which uses the
        // no-argument constructor.
        getHttpService().getOneHomepage(map)
                .compose(this.<BasicModel<FriendListBean>>apply())
                .subscribe(new BaseSubscriber<BasicModel<FriendListBean>>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel<FriendListBean> model) {
                        refresh.finishRefresh();
                        // admin_info is kept for the click handlers, which read its id, follow
                        // flag, chat id and nickname, and for load-more.
                        admin_info = model.getData().getAdmin_info();
                        // The avatar URL is cached here so an avatar tap can open it full size
                        // without reaching into admin_info.
                        head_pic = admin_info.getHead_pic();
                        Glide.with(mContext)
                                .load(admin_info.getHead_pic())
                                .placeholder(R.mipmap.icon_defult_head)
                                .into(ivAvatar);
                        tvName.setText(admin_info.getNickname());
                        tvSignature.setText(admin_info.getSignature());
                        tvPhone.setText(admin_info.getMobile());
                        tagAdapter.setNewInstance(admin_info.getTags());
                        // The sex field is compared with a fixed string: equal gives icon_man, any
                        // other value gives icon_woman. A null sex would throw here, so the
                        // profile must always carry one. The bounds are set from the drawable's
                        // own size because setCompoundDrawables draws nothing without bounds.
                        Drawable drawable = mContext.getResources().getDrawable(admin_info.getSex().equals("男") ? R.mipmap.icon_man : R.mipmap.icon_woman);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvName.setCompoundDrawables(drawable, null, null, null);
                        ivFollow.setImageResource(admin_info.getIs_gz() == 1 ? R.mipmap.icon_followed : R.mipmap.icon_followun);
                        // Empty or null organisation, leader and post fields are replaced with a
                        // fixed placeholder text instead of leaving the row blank.
                        tvSchool.setText(TextUtils.isEmpty(admin_info.getBelong_organ()) ? "暂无" : admin_info.getBelong_organ());
                        tvLeader.setText(TextUtils.isEmpty(admin_info.getParent_name()) ? "暂无" : admin_info.getParent_name());
                        tvPost.setText(TextUtils.isEmpty(admin_info.getPosition()) ? "暂无" : admin_info.getPosition());
                        // Own profile: the admin id is compared as text, so the int from the
                        // profile is turned into a string first. Posts are always shown and the
                        // not-followed panel is hidden.
                        if (AppOA.adminId().equals(admin_info.getAdmin_id() + "")) {
                            llNoFollow.setVisibility(View.GONE);
                            adapter.setNewInstance(model.getData().getFriendCycInfo());
                        } else {
                            // Posts of other users are only shown once they are followed
                            if (admin_info.getIs_gz() == 1) {
                                // A followed user with no posts still gets setNewInstance with the
                                // empty list, so posts from an earlier refresh do not linger, and
                                // the panel shows a no-posts message without the follow button.
                                if (model.getData().getFriendCycInfo().size() > 0) {
                                    llNoFollow.setVisibility(View.GONE);
                                    adapter.setNewInstance(model.getData().getFriendCycInfo());
                                } else {
                                    llNoFollow.setVisibility(View.VISIBLE);
                                    ivFollowEmpty.setVisibility(View.GONE);
                                    tvSituation.setText("TA还没有发过朋友圈");
                                    adapter.setNewInstance(model.getData().getFriendCycInfo());
                                }
                            } else {
                                // Not followed: the panel shows a hint and the large follow
                                // button, and the list is emptied even if the server returned
                                // posts.
                                llNoFollow.setVisibility(View.VISIBLE);
                                tvSituation.setText("你还没有关注对方，该动态对你隐藏，关注之后可以查看哦~");
                                ivFollowEmpty.setVisibility(View.VISIBLE);
                                // A new empty list is used rather than the response's list so
                                // nothing from the server is kept for a user who is not followed.
                                adapter.setNewInstance(new ArrayList<>());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refresh.finishRefresh();
                    }
                });
    }

    /**
     * Appends the next page. It does not touch the header or admin_info, so the profile shown is
     * always the one from the last refresh.
     */
    private void loadData() {
        // Raised before the request so the map carries the new page. For example, after page 1
        // this asks for page 2; if that fails, onError brings it back to 1 and the next pull asks
        // for 2 again.
        pageNum++;
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        map.put("look_id", look_id + "");
        map.put("page", pageNum + "");
        getHttpService().getOneHomepage(map)
                .compose(this.<BasicModel<FriendListBean>>apply())
                .subscribe(new BaseSubscriber<BasicModel<FriendListBean>>() {
                    @Override
                    protected void onDoNext(BasicModel<FriendListBean> model) {
                        refresh.finishLoadMore();
                        // As in the refresh, another user's posts stay hidden while the page shows
                        // them not followed (or no profile yet).
                        if (admin_info == null || (!AppOA.adminId().equals(admin_info.getAdmin_id() + "") && admin_info.getIs_gz() != 1)) {
                            return;
                        }
                        // addData appends after the posts already held. An empty page adds
                        // nothing, and finishLoadMore is called the same way whether a page has
                        // posts or not.
                        adapter.addData(model.getData().getFriendCycInfo());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refresh.finishLoadMore();
                        // The page was not shown, so the next load-more asks for it again.
                        pageNum--;
                    }
                });
    }

    /**
     * ButterKnife wires the back row in the activity layout to this method; the header buttons go
     * through onClick instead.
     */
    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // The buttons act on the profile, so a tap before it has arrived does nothing.
        if (admin_info == null) {
            return;
        }
        // The cases match ids from the header views that initHeader registered. An id with no case
        // falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.iv_call:
                // Calling or chatting with yourself is blocked by comparing the logged-in admin id
                // with the profile's id as strings.
                if (AppOA.adminId().equals(admin_info.getAdmin_id() + "")) return;
                // The number is read back from tvPhone, which refreshData filled from the
                // profile's mobile field. Blank or whitespace-only text skips the permission
                // request entirely.
                if (!TextUtils.isEmpty(tvPhone.getText().toString().trim())) {
                    permission(tvPhone.getText().toString().trim());
                }
                break;
            case R.id.iv_chat:
                if (AppOA.adminId().equals(admin_info.getAdmin_id() + "")) return;
                Intent intent = new Intent();
                intent.setClass(mContext, ChatActivity1.class);
                // The chat screen gets the profile's chat id, the app's IM key, an empty draft and
                // the nickname as its title. Only the nickname comes from the visible header.
                intent.putExtra("uid", admin_info.getJpushid());
                intent.putExtra("targetAppKey", AppOA.IMkey());
                intent.putExtra("draft", "");
                intent.putExtra("name", admin_info.getNickname());
                startActivity(intent);
                break;
            // is_gz 1 means already followed, so the tap unfollows; any other value follows. Both
            // paths send the profile's admin id and finish with refreshData.
            case R.id.iv_follow:
                if (admin_info.getIs_gz() == 1) {
                    unFollow(admin_info.getAdmin_id());
                } else {
                    follow(admin_info.getAdmin_id());
                }
                break;
            // The large button in the not-followed panel toggles exactly like the small follow
            // icon. It is only visible while not followed, so in practice it follows.
            case R.id.iv_follow_empty:
                if (admin_info.getIs_gz() == 1) {
                    unFollow(admin_info.getAdmin_id());
                } else {
                    follow(admin_info.getAdmin_id());
                }
                break;
            // Opens the full-size viewer only when an avatar URL is present; with an empty URL the
            // tap does nothing.
            case R.id.iv_avatar:
                if (!TextUtils.isEmpty(head_pic)) {
                    BigImgUtil.single(mContext, head_pic);
                }
                break;
        }
    }

    /**
     * gz_id is the profile being followed. On success a full refreshData reloads the follow icon
     * and the posts that following now unhides. A failed request changes nothing on screen.
     */
    private void follow(int gz_id) {
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        map.put("gz_id", gz_id + "");
        getHttpService().follow(map)
                .compose(this.<BasicModel>apply())
                .subscribe(new BaseSubscriber<BasicModel>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel basicModel) {
                        ToastUtil.show("关注成功");
                        refreshData();
                    }
                });
    }


    /**
     * The mirror of follow, through a different endpoint. The refresh afterwards hides another
     * user's posts again and shows the follow button.
     */
    private void unFollow(int gz_id) {
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        map.put("gz_id", gz_id + "");
        getHttpService().tounLikes(map)
                .compose(this.<BasicModel>apply())
                .subscribe(new BaseSubscriber<BasicModel>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel basicModel) {
                        ToastUtil.show("已取消关注");
                        refreshData();
                    }
                });
    }

    /**
     * Binds one post per row: avatar, folded text, time, optional location, photo or video grid,
     * like and comment block, and the like and comment buttons. Rows are recycled, so every bind
     * sets each view's visibility in both branches and sets new click listeners for the current
     * item.
     */
    private class PersonHomeAdapter extends BaseQuickAdapter<FriendListBean.FriendCycInfoBean, BaseViewHolder> {
        public PersonHomeAdapter() {
            super(R.layout.item_person_home, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, FriendListBean.FriendCycInfoBean item) {
            RecyclerView recyclerPhoto = helper.getView(R.id.recycler_photo);
            LinearLayout llLikeComment = helper.getView(R.id.ll_like_comment);
            LinearLayout llLikes = helper.getView(R.id.ll_likes);
            RecyclerView recyclerView = helper.getView(R.id.recycler_comment);
            Glide.with(mContext)
                    .load(item.getHead_pic())
                    .placeholder(R.mipmap.icon_defult_head)
                    .into((ImageView) helper.getView(R.id.iv_avatar));
            QFolderTextView qfTv = helper.getView(R.id.qf_tv);
            // Text longer than three lines is folded, with the fold control drawn in the
            // green_home color.
            qfTv.setFoldLine(3);
            qfTv.setFoldColor(mContext.getResources().getColor(R.color.green_home));
            // Post content arrives URL-encoded and is decoded with the platform default charset
            // before rendering; a '+' in it becomes a space.
            qfTv.setText(TextRender.renderChatMessage(URLDecoder.decode(item.getContent())));
            helper.setText(R.id.tv_time, item.getAdd_time());
            helper.setText(R.id.tv_location, item.getPosition());
            // An empty or null position hides the location row, so the time line does not end in a
            // blank label.
            if (TextUtils.isEmpty(item.getPosition())) {
                helper.setGone(R.id.tv_location, true);
            } else {
                helper.setVisible(R.id.tv_location, true);
            }
            // The whole like and comment block is hidden only when there are neither comments nor
            // likes; otherwise each half is shown or hidden on its own.
            if (item.getCommentInfos().size() > 0 || item.getZanHumans().size() > 0) {
                llLikeComment.setVisibility(View.VISIBLE);
                if (item.getCommentInfos().size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    if (recyclerView.getLayoutManager() == null) {
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    }
                    // The comment adapter keeps this row's adapter position, header included, so a
                    // reply can find the post again. For the first post that is 1, which maps to
                    // data index 0.
                    CommentAdapter commentAdapter = new CommentAdapter(helper.getAdapterPosition());
                    recyclerView.setAdapter(commentAdapter);
                    commentAdapter.setNewInstance(item.getCommentInfos());
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
                if (item.getZanHumans().size() > 0) {
                    llLikes.setVisibility(View.VISIBLE);
                    // The list's toString gives "[a, b]" and stripping the brackets leaves "a, b";
                    // names that contain brackets would lose them too.
                    helper.setText(R.id.tv_likes, item.getZanHumans().toString().replace("[", "").replace("]", ""));
                } else {
                    llLikes.setVisibility(View.GONE);
                }
            } else {
                llLikeComment.setVisibility(View.GONE);
            }
            // Three columns; a video shows as one cell in the first column.
            GridLayoutManager manager = new GridLayoutManager(mContext, 3);
            List<String> video = new ArrayList<>();
            if (item.getImgUrl().size() > 0) {
                recyclerPhoto.setVisibility(View.VISIBLE);
                recyclerPhoto.setLayoutManager(manager);
                // is_video 2 marks a video post. PhotosAdapter uses the same flag to show the play
                // icon.
                PhotosAdapter photosAdapter = new PhotosAdapter(item.getIs_video());
                // A video post shows only its first-frame image, never the URLs in imgUrl, but is
                // still shown only when imgUrl is non-empty.
                if (item.getIs_video() == 2) {
                    video.add(item.getFirst_frame_image());
                    photosAdapter.setNewInstance(video);
                } else {
                    photosAdapter.setNewInstance(item.getImgUrl());
                }
                recyclerPhoto.setAdapter(photosAdapter);
                // The listener reads the captured item, so the index i is a position in the list
                // this grid was bound with.
                photosAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                        // For photos, the viewer gets the full URL list and the tapped index, so
                        // swiping starts at that photo.
                        if (item.getIs_video() != 2) {
                            BigImgUtil.more(mContext, item.getImgUrl(), i);
                        } else {
                            Intent intent = new Intent(mContext, VideoPlayActivity.class);
                            // The grid for a video has one cell, so i is 0 and the player gets the
                            // first imgUrl entry as its path.
                            intent.putExtra("path", item.getImgUrl().get(i));
                            startActivity(intent);
                        }
                    }
                });
            } else {
                recyclerPhoto.setVisibility(View.GONE);
            }
            // The tap only starts a request; the row changes once the server answers, through the
            // payload rebind.
            helper.getView(R.id.ll_like).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The post as the list holds it now, header excluded; the answer is written
                    // back where it is then, as a scroll or refresh may have moved or dropped it.
                    final FriendListBean.FriendCycInfoBean shown = adapter.getData().get(helper.getAdapterPosition() - 1);
                    // is_zan 1 means already liked, so this tap unlikes. Any other value likes,
                    // and each success flips the flag on the bound item.
                    if (item.getIs_zan() == 1) {
                        Map<String, String> map = new HashMap<>();
                        map.put("admin_id", AppOA.adminId());
                        map.put("token", AppOA.token());
                        map.put("cyc_id", item.getCyc_id() + "");
                        getHttpService().FriendCycUnZan(map)
                                .compose(PersonHomeActivity.this.<BasicModel<FriendListBean>>apply())
                                .subscribe(new BaseSubscriber<BasicModel<FriendListBean>>(mContext, true) {
                                    @Override
                                    protected void onDoNext(BasicModel<FriendListBean> friendListBeanBasicModel) {
                                        // The flag is set on the item this row was bound with,
                                        // even when that item is then replaced in the list by the
                                        // server copy below.
                                        item.setIs_zan(2);
                                        int position = adapter.getData().indexOf(shown);
                                        if (position < 0) {
                                            return;
                                        }
                                        // The answer's first post replaces the stored one, so the
                                        // response must hold at least one post or get(0) throws.
                                        adapter.getData().set(position, friendListBeanBasicModel.getData().getFriendCycInfo().get(0));
                                        // The data index plus one for the header gives the adapter
                                        // position. For example, data index 2 is row 3. Passing
                                        // cyc_id as payload routes the rebind to the payload
                                        // convert, which only redraws likes and comments.
                                        adapter.notifyItemChanged(position + 1, item.getCyc_id());
                                    }
                                });
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("admin_id", AppOA.adminId());
                        map.put("token", AppOA.token());
                        map.put("cyc_id", item.getCyc_id() + "");
                        getHttpService().FriendCycZan(map)
                                .compose(PersonHomeActivity.this.<BasicModel<FriendListBean>>apply())
                                .subscribe(new BaseSubscriber<BasicModel<FriendListBean>>(mContext, true) {
                                    @Override
                                    protected void onDoNext(BasicModel<FriendListBean> friendListBeanBasicModel) {
                                        item.setIs_zan(1);
                                        int position = adapter.getData().indexOf(shown);
                                        if (position < 0) {
                                            return;
                                        }
                                        adapter.getData().set(position, friendListBeanBasicModel.getData().getFriendCycInfo().get(0));
                                        adapter.notifyItemChanged(position + 1, item.getCyc_id());
                                    }
                                });
                    }

                }
            });
            // Opens a bottom input popup with an empty reply target. Sending posts a top-level
            // comment on this post.
            helper.getView(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taken now and found again at the answer, as for a like.
                    final FriendListBean.FriendCycInfoBean shown = adapter.getData().get(helper.getAdapterPosition() - 1);
                    // The empty string is the name passed for a plain comment; a reply passes the
                    // commenter's name instead.
                    final CustomBottomPopup popup = new CustomBottomPopup(mContext, "");
                    popup.setOnSendClickListener(new CustomBottomPopup.OnSendClickListener() {
                        @Override
                        public void onSendClick(String content) {
                            Map<String, String> map = new HashMap<>();
                            map.put("admin_id", AppOA.adminId());
                            map.put("token", AppOA.token());
                            map.put("cyc_id", item.getCyc_id() + "");
                            map.put("content", content);
                            // The popup is dismissed only on success, so on failure the typed text
                            // stays for another try.
                            getHttpService().commentFriendCyc(map)
                                    .compose(PersonHomeActivity.this.<BasicModel<FriendListBean>>apply())
                                    .subscribe(new BaseSubscriber<BasicModel<FriendListBean>>(mContext, true) {
                                        @Override
                                        protected void onDoNext(BasicModel<FriendListBean> friendListBeanBasicModel) {
                                            popup.dismiss();
                                            ToastUtil.show("评论成功");
                                            // Replaces the stored post with the server copy so the
                                            // new comment appears, found again and the header
                                            // counted as in the like handler.
                                            int position = adapter.getData().indexOf(shown);
                                            if (position < 0) {
                                                return;
                                            }
                                            adapter.getData().set(position, friendListBeanBasicModel.getData().getFriendCycInfo().get(0));
                                            adapter.notifyItemChanged(position + 1, item.getCyc_id());
                                        }
                                    });
                        }
                    });
                    new XPopup.Builder(mContext)
                            .autoOpenSoftInput(true)
                            .asCustom(popup)
                            .show();
                }
            });
        }

        // Partial refresh: only rebinds likes and comments of the post whose cyc_id is in the payloads
        @Override
        protected void convert(@NonNull BaseViewHolder helper, FriendListBean.FriendCycInfoBean item, @NonNull List<?> payloads) {
            // Every payload is cast to Integer; the three notifyItemChanged calls here only ever
            // pass a cyc_id, so the cast holds. Payloads for other posts are skipped, so a stale
            // rebind never redraws the wrong row.
            for (Integer cycId : (List<Integer>) payloads) {
                // The comparison unboxes the payload, so equal ids match even when they are not
                // the same Integer instance.
                if (cycId == item.getCyc_id()) {
                    // Unlike the full bind, a new layout manager is made on every matching
                    // payload, along with a new comment adapter holding the row's current
                    // position.
                    LinearLayoutManager manager = new LinearLayoutManager(mContext);
                    RecyclerView recyclerView = helper.getView(R.id.recycler_comment);
                    LinearLayout llLikeComment = helper.getView(R.id.ll_like_comment);
                    LinearLayout llLikes = helper.getView(R.id.ll_likes);
                    if (item.getCommentInfos().size() > 0 || item.getZanHumans().size() > 0) {
                        llLikeComment.setVisibility(View.VISIBLE);
                        if (item.getCommentInfos().size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerView.setLayoutManager(manager);
                            CommentAdapter commentAdapter = new CommentAdapter(helper.getAdapterPosition());
                            recyclerView.setAdapter(commentAdapter);
                            commentAdapter.setNewInstance(item.getCommentInfos());
                        } else {
                            recyclerView.setVisibility(View.GONE);
                        }
                        if (item.getZanHumans().size() > 0) {
                            llLikes.setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_likes, item.getZanHumans().toString().replace("[", "").replace("]", ""));
                        } else {
                            llLikes.setVisibility(View.GONE);
                        }
                    } else {
                        llLikeComment.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Lists the comments of one post. parentPosition is the post's adapter position when this
     * adapter was built, header included, and is used only to find the post when a reply is sent.
     */
    private class CommentAdapter extends BaseQuickAdapter<FriendListBean.FriendCycInfoBean.CommentInfosBean, BaseViewHolder> {
        private int parentPosition;

        public CommentAdapter(int parentPosition) {
            super(R.layout.item_f_comment, null);
            this.parentPosition = parentPosition;
        }

        @Override
        protected void convert(BaseViewHolder helper, FriendListBean.FriendCycInfoBean.CommentInfosBean item) {
            helper.setText(R.id.tv_content, TextRender.renderChatMessage(URLDecoder.decode(item.getContent())));
            // parent_id 0 means a top-level comment: the reply word and target are hidden and the
            // name ends with a colon. Otherwise the row reads name, reply word, then the target
            // name with the colon.
            if (item.getParent_id() == 0) {
                helper.setGone(R.id.tv_replay, true);
                helper.setGone(R.id.tv_replay_name, true);
                helper.setText(R.id.tv_name, item.getUser_name() + ":");
            } else {
                helper.setVisible(R.id.tv_replay, true);
                helper.setVisible(R.id.tv_replay_name, true);
                helper.setText(R.id.tv_name, item.getUser_name());
                helper.setText(R.id.tv_replay_name, item.getParentMan() + ":");
            }
            helper.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // parentPosition counts the header, so subtracting one gives the data index.
                    // For example, position 1 is data index 0.
                    final FriendListBean.FriendCycInfoBean shown = adapter.getData().get(parentPosition - 1);
                    // The commenter's name goes to the popup as the reply target. The request
                    // below sends both the comment id and the post id.
                    final CustomBottomPopup customBottomPopup = new CustomBottomPopup(mContext, item.getUser_name());
                    customBottomPopup.setOnSendClickListener(new CustomBottomPopup.OnSendClickListener() {
                        @Override
                        public void onSendClick(String content) {
                            Map<String, String> map = new HashMap<>();
                            map.put("admin_id", AppOA.adminId());
                            map.put("token", AppOA.token());
                            map.put("comment_id", item.getComment_id() + "");
                            map.put("cyc_id", item.getCyc_id() + "");
                            map.put("content", content);
                            // This subscriber uses the no-argument constructor, unlike the comment
                            // and like requests.
                            getHttpService().replayFriendCyc(map)
                                    .compose(PersonHomeActivity.this.<BasicModel<FriendListBean>>apply())
                                    .subscribe(new BaseSubscriber<BasicModel<FriendListBean>>() {
                                        @Override
                                        protected void onDoNext(BasicModel<FriendListBean> friendListBeanBasicModel) {
                                            customBottomPopup.dismiss();
                                            ToastUtil.show("回复成功");
                                            // The post taken at the tap through parentPosition,
                                            // its adapter position when this CommentAdapter was
                                            // built (header included), is found again, as a
                                            // refresh may have moved or dropped it. The payload
                                            // makes only the like and comment block rebind.
                                            int position = adapter.getData().indexOf(shown);
                                            if (position < 0) {
                                                return;
                                            }
                                            adapter.getData().set(position, friendListBeanBasicModel.getData().getFriendCycInfo().get(0));
                                            adapter.notifyItemChanged(position + 1, item.getCyc_id());

                                        }
                                    });
                        }
                    });
                    new XPopup.Builder(mContext)
                            .autoOpenSoftInput(true)
                            .asCustom(customBottomPopup)
                            .show();
                }
            });
        }
    }

    /**
     * Binds one image cell of a post's grid; the URLs come from imgUrl, or the first frame for a
     * video.
     */
    private class PhotosAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * The default of 1 is always overwritten by the constructor; 2 turns on the play icon for
         * every cell.
         */
        private int isVideo = 1;

        public PhotosAdapter(int isVideo) {
            super(R.layout.item_photo, null);
            this.isVideo = isVideo;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            RoundedImageView image = helper.getView(R.id.image);
            ImageView ivVideo = helper.getView(R.id.iv_video);
            // Visibility is set in both branches because recycled cells may come from an adapter
            // with the other flag.
            if (isVideo == 2) {
                ivVideo.setVisibility(View.VISIBLE);
            } else {
                ivVideo.setVisibility(View.GONE);
            }
            // Glide is tied to the image view, so loads stop with it. DiskCacheStrategy.ALL caches
            // both the original and the resized image, so rebinding a recycled cell does not fetch
            // again.
            Glide.with(image)
                    .load(item)
                    .placeholder(R.mipmap.icon_loading)
                    .error(R.mipmap.icon_erro)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(image);
        }
    }

    /**
     * The layout resource for the screen; it holds the back row, title, refresh layout and post
     * list bound above.
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_penson_home;
    }

    /**
     * Calls a number only after the CALL_PHONE permission is granted.
     */
    private void permission(String phone) {
        // PermissionX asks for the permission. A denial leads to a reason dialog that can ask
        // again, and a permanent denial leads to a dialog pointing to the app settings.
        PermissionX.init(PersonHomeActivity.this)
                .permissions(Manifest.permission.CALL_PHONE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "我已明白");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        // Only full consent places the call. Any denial ends silently, with no
                        // toast or fallback dialer.
                        if (allGranted) {
                            // ACTION_CALL dials the tel: URI right away, without stopping at the
                            // dialer first, which is why CALL_PHONE is needed.
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + phone);
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }
                });
    }
}
