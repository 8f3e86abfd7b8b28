/*
 * Shows a paged feed of posts, each with text, a photo grid or one muted, looping video, plus
 * likes and comments, and lets the user publish a new post. refreshData loads page 1 into
 * FriendCircleAdapter and fills the header with the user's avatar, background and name, while
 * loadData appends later pages under the shared pageNum counter. Video playback follows a state
 * field on each post: the scroll listener sets the playing post to 0 once over half of its row
 * leaves the list and stores a search direction. When scrolling stops, handlePlay picks a visible
 * video post, which gets state 1 and has its row rebound. Like, comment and reply answers replace
 * the post with the server's copy and rebind only its like/comment part through a cyc_id payload;
 * adapter positions are one above data indices because the header holds position 0.
 */
package com.torsanor.oa.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsanor.oa.R;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.FriendListBean;
import com.torsanor.oa.bean.event.PubFriendEvent;
import com.torsanor.oa.util.BigImgUtil;
import com.torsanor.oa.util.MyFileNameGenerator;
import com.torsanor.oa.util.PictureSelectorConfig;
import com.torsanor.oa.util.ScreenUtils;
import com.torsanor.oa.util.TextRender;
import com.torsanor.oa.view.ToastUtil;
import com.torsanor.oa.view.pop.CustomBottomPopup;
import com.torsanor.oa.view.pop.CustomPopWindow;
import com.torsanor.oa.view.widget.MyVideoView;
import com.torsanor.oa.view.widget.QFolderTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The views below are bound by ButterKnife from the layout that getLayout returns, and init uses
 * them to build the header, title bar, list and refresh listeners.
 */
public class FriendCircleNewActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Header row that the adapter shows at position 0. Each refreshData answer fills its avatar,
     * background and name views, and ll_empty shows when page 1 holds no posts.
     */
    private View header;
    private RoundedImageView iv_avatar;
    private ImageView iv_bg;
    private TextView tv_name;
    /**
     * Requested together before either the camera or the album opens. All four must be granted, or
     * getPermission goes no further.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };
    private FriendCircleAdapter adapter;
    /**
     * Page named in the last friendCycList request. refreshData resets it to 1, and loadData
     * raises it before asking and lowers it again on failure.
     */
    private int pageNum = 1;
    private LinearLayout ll_empty;

    @Override
    protected int getLayout() {
        return R.layout.activity_friend_circle_new;
    }

    /**
     * Order matters here: the header must exist before initRecycler adds it to the adapter, and
     * refreshData needs that adapter to take the posts it loads.
     */
    @Override
    protected void init() {
        // Registered here and unregistered in onDestroy, so PubFriendEvent reaches this screen
        // only while it lives.
        EventBus.getDefault().register(this);
        initHeader();
        initTitle();
        initRecycler();
        refreshData();
        initRefresh();
        closeDefaultAnimator();
    }

    /**
     * Zero durations keep rows in place when notifyItemChanged rebinds them for playback or
     * like/comment updates. With change animations off, RecyclerView rebinds the same holder
     * instead of cross-fading a copy, so a row's VideoView is not swapped for another.
     */
    public void closeDefaultAnimator() {
        recycler.getItemAnimator().setAddDuration(0);
        recycler.getItemAnimator().setChangeDuration(0);
        recycler.getItemAnimator().setMoveDuration(0);
        recycler.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recycler.getItemAnimator()).setSupportsChangeAnimations(false);
    }


    private void initRefresh() {
        // Pulling down reloads from page 1, and pulling up at the end asks for the next page. Each
        // request's callbacks close the matching animation on both success and error.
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
        // Inflated against a throwaway LinearLayout with attachToRoot false, so the root's layout
        // params are read without attaching it anywhere; the adapter attaches it in initRecycler.
        header = LayoutInflater.from(mContext).inflate(R.layout.view_friend_circle_header, new LinearLayout(mContext), false);
        iv_avatar = header.findViewById(R.id.iv_avatar);
        ll_empty = header.findViewById(R.id.ll_empty);
        tv_name = header.findViewById(R.id.tv_name);
        iv_bg = header.findViewById(R.id.iv_bg);
    }

    private void initRecycler() {
        // Empty-list view with its own hint text, handed to the adapter below.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_currency, new LinearLayout(mContext), false);
        TextView text = emptyView.findViewById(R.id.tv_empty);
        text.setText("暂无数据，去关注更多的人吧~");
        refresh.setRefreshHeader(new MaterialHeader(mContext));
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new FriendCircleAdapter();
        // With the header at adapter position 0, the post at data index n sits at adapter position
        // n + 1. The rest of the class converts between the two with that offset.
        adapter.addHeaderView(header);
        adapter.setEmptyView(emptyView);
        recycler.setAdapter(adapter);
    }


    private void initTitle() {
        tvTitle.setText("朋友圈");
        tvMore.setText("发布");
        tvMore.setTextColor(Color.parseColor("#14C7AE"));
    }

    //刷新接口
    private void refreshData() {
        // Reset before the request is sent, so the next load-more asks for page 2 whether or not
        // this answer arrives.
        pageNum = 1;
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        map.put("page", "" + pageNum);
        // The map carries the user id, token and page. Success reaches onDoNext and failure
        // reaches onError, and both end the pull-to-refresh animation.
        getHttpService().friendCycList(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<FriendListBean>>() {
                    @Override
                    protected void onDoNext(BasicModel<FriendListBean> friendListBeanBasicModel) {
                        refresh.finishRefresh();
                        // Avatar and background are cached on disk in all forms. Their
                        // placeholders show while loading and stay if a URL fails, since no
                        // separate error image is set.
                        Glide.with(mContext)
                                .load(friendListBeanBasicModel.getData().getLoginInfo().getHead_pic())
                                .placeholder(R.mipmap.icon_defult_head)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(iv_avatar);

                        Glide.with(mContext)
                                .load(friendListBeanBasicModel.getData().getLoginInfo().getBackgroundUrl())
                                .placeholder(R.mipmap.icon_bg_friend_circle)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(iv_bg);
                        tv_name.setText(friendListBeanBasicModel.getData().getLoginInfo().getUser_name());

                        List<FriendListBean.FriendCycInfoBean> list = friendListBeanBasicModel.getData().getFriendCycInfo();
                        // An empty first page shows the header's empty hint and clears the
                        // adapter, so no stale posts remain. The play position of the old list
                        // goes back to its start, as it may lie past the new one's end.
                        adapter.setmPositionPlay(0);
                        if (list.size() > 0) {
                            ll_empty.setVisibility(View.GONE);
                            adapter.setNewInstance(list);
                            recycler.addOnScrollListener(new onRecyclerViewScrollListener());
                            // Picks the first video to play once the new rows are laid out. The
                            // search direction is whatever mLooperFlag holds, and it starts as
                            // VIDEO_FLAG_PREv.
                            setVideoListAutoPlayFirst();

                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            adapter.setNewInstance(new ArrayList<FriendListBean.FriendCycInfoBean>());
                        }
                        // Set again on every refresh, replacing the earlier listener. A tap opens
                        // the logged-in user's home page through admin_info, and does nothing when
                        // the answer lacks it.
                        iv_avatar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (friendListBeanBasicModel == null || friendListBeanBasicModel.getData() == null || friendListBeanBasicModel.getData().getAdmin_info() == null) {
                                    return;
                                }
                                Intent intent = new Intent(mContext, PersonHomeActivity.class);
                                intent.putExtra("look_id", friendListBeanBasicModel.getData().getAdmin_info().getAdmin_id());
                                mContext.startActivity(intent);
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refresh.finishRefresh();
                    }
                });
    }

    //加载更多
    private void loadData() {
        // Raised before the request so it names the page being fetched; onError lowers it again.
        pageNum++;
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        map.put("page", "" + pageNum);
        getHttpService().friendCycList(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<FriendListBean>>() {

                    @Override
                    protected void onDoNext(BasicModel<FriendListBean> friendListBeanBasicModel) {
                        refresh.finishLoadMore();
                        List<FriendListBean.FriendCycInfoBean> list = friendListBeanBasicModel.getData().getFriendCycInfo();
                        // Appends the page after the posts already shown, leaving the play
                        // position and the states of earlier posts untouched.
                        adapter.addData(list);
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

    @OnClick({R.id.ll_back, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;

            case R.id.tv_more:
                showPubPop();
                break;
        }
    }

    private void showPubPop() {
        // Inflated with no parent because the popup window supplies the container. Each of the
        // four options closes the popup after it acts.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_pub, null);
        TextView tv_text = contentView.findViewById(R.id.tv_text);
        TextView tv_camera = contentView.findViewById(R.id.tv_camera);
        TextView tv_photo = contentView.findViewById(R.id.tv_photo);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        // Full width, with a dimmed background, closed by outside touches and anchored at the
        // bottom of llRoot.
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.AppPopAlphaAnim)
                .create()
                .showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);
        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A text-only post: PubActivity learns the kind through the "type" extra.
                Intent intent = new Intent(mContext, PubActivity.class);
                intent.putExtra("type", "text");
                FriendCircleNewActivity.this.startActivity(intent);
                popWindow.dissmiss();
            }
        });
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens the camera screen once permissions are granted. The popup closes at
                // once rather than waiting for the permission result.
                getPermission(1);
                popWindow.dissmiss();

            }
        });
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 falls to the default branch in getPermission, which opens the album
                // picker.
                getPermission(2);
                popWindow.dissmiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dissmiss();
            }
        });

    }

    /**
     * Handles only the album picker's answer, sending the selected items' real paths to
     * PubActivity in the fileList extra. The camera screen is opened with plain startActivity, so
     * no result from it comes back here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                ArrayList<String> fileList = new ArrayList<>();

                // Keeps the selection order, with one path per chosen item.
                for (int i = 0; i < selectList.size(); i++) {
                    String realPath = selectList.get(i).getRealPath();
                    fileList.add(realPath);
                }
                Intent intent = new Intent();
                intent.setClass(mContext, PubActivity.class);
                intent.putStringArrayListExtra("fileList", fileList);
                startActivity(intent);
            }
        }
    }


    /**
     * Adapter for the feed. mPositionPlay is the index of the post chosen for video playback,
     * the one whose state is set to play. mIsLooper gates all scroll-driven playback. mLooperFlag holds the pending search
     * direction, one of the VIDEO_FLAG values.
     */
    private class FriendCircleAdapter extends BaseQuickAdapter<FriendListBean.FriendCycInfoBean, BaseViewHolder> {

        /**
         * Starts with no data; refreshData supplies the list through setNewInstance.
         */
        public FriendCircleAdapter() {
            super(R.layout.item_friend_circle_new, null);
        }

        private int mPositionPlay = 0;
        private boolean mIsLooper = true;  //是否开启视频循环播放
        /**
         * Starts at 1, which equals VIDEO_FLAG_PREv, so the first auto-play search runs upward
         * from the bottom visible row.
         */
        private int mLooperFlag = 1;

        public void setmPositionPlay(int positionPlay) {
            mPositionPlay = positionPlay;
        }

        public int getPositionPlay() {

            return mPositionPlay;
        }

        public boolean isIsLooper() {
            return mIsLooper;
        }

        public void setIsLooper(boolean isLooper) {
            this.mIsLooper = isLooper;
        }

        public int getLooperFlag() {
            return mLooperFlag;
        }

        public void setLooperFlag(int looperFlag) {
            mLooperFlag = looperFlag;
        }

        /**
         * Values for mLooperFlag. NONE means no search is pending, so an idle scroll starts
         * nothing. PREv searches upward after the playing video left through the bottom, and NEXT
         * searches downward after it left through the top.
         */
        public static final int VIDEO_FLAG_NONE = 0;
        public static final int VIDEO_FLAG_PREv = 1;
        public static final int VIDEO_FLAG_NEXT = 2;
        public static final int VIDEO_OPEN = 1;
        public static final int VIDEO_CLOSE = 0;

        /**
         * Full bind, used for new rows and for notifyItemChanged without a payload. It rebuilds
         * the text, name line, likes, comments and media, and starts or stops the row's video from
         * the post's state. Every branch sets visibility explicitly, because recycled rows keep
         * the previous post's settings.
         */
        @Override
        protected void convert(BaseViewHolder holder, FriendListBean.FriendCycInfoBean bean) {
            QFolderTextView qf_tv = holder.getView(R.id.qf_tv);
            RecyclerView recycler_photo = holder.getView(R.id.recycler_photo);
            RelativeLayout rl_video = holder.getView(R.id.rl_video);
            MyVideoView video = holder.getView(R.id.video);
            ProgressBar progress = holder.getView(R.id.progress);
            RecyclerView recycler_comment = holder.getView(R.id.recycler_comment);
            LinearLayout ll_like_comment = holder.getView(R.id.ll_like_comment);
            LinearLayout ll_likes = holder.getView(R.id.ll_likes);

            // Text longer than three lines is folded, with the fold control in the app's green.
            qf_tv.setFoldLine(3);
            qf_tv.setFoldColor(mContext.getResources().getColor(R.color.green_home));
            // The content is stored URL-encoded, so it is decoded first (for example, %20 or +
            // becomes a space) and then rendered for display.
            qf_tv.setText(TextRender.renderChatMessage(URLDecoder.decode(bean.getContent())));
            TextView tv_name_sex = holder.getView(R.id.tv_name_sex);
            tv_name_sex.setText(bean.getUser_name());
            // A sex equal to 男 picks icon_man, and any other value picks icon_woman. setBounds is
            // needed because setCompoundDrawables, unlike its WithIntrinsicBounds form, draws only
            // within bounds already set.
            Drawable drawable = mContext.getResources().getDrawable(bean.getSex().equals("男") ? R.mipmap.icon_man : R.mipmap.icon_woman);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_name_sex.setCompoundDrawables(null, null, drawable, null);
            Glide.with(mContext)
                    .load(bean.getHead_pic())
                    .placeholder(R.mipmap.icon_defult_head)
                    .into((ImageView) holder.getView(R.id.iv_avatar));
            // An empty or null signature shows a fixed placeholder text instead.
            holder.setText(R.id.tv_autograph, TextUtils.isEmpty(bean.getSignature()) ? "暂未设置个性签名" : bean.getSignature());
            holder.setText(R.id.tv_location, bean.getPosition());
            holder.setText(R.id.tv_time, bean.getAdd_time());
            holder.setText(R.id.tv_post, bean.getPositions());
            Log.e("zlg", "position:" + holder.getAdapterPosition() + "           state:" + adapter.getItem(adapter.getPositionPlay()).getState());
            // The like/comment box shows when either list has entries, and each inner part is then
            // shown or hidden on its own.
            if (bean.getCommentInfos().size() > 0 || bean.getZanHumans().size() > 0) {
                ll_like_comment.setVisibility(View.VISIBLE);
                if (bean.getCommentInfos().size() > 0) {
                    recycler_comment.setVisibility(View.VISIBLE);
                    // Set once per view, since the recycled row's inner RecyclerView keeps its
                    // layout manager.
                    if (recycler_comment.getLayoutManager() == null) {
                        recycler_comment.setLayoutManager(new LinearLayoutManager(mContext));
                    }
                    // A fresh comment adapter for each bind, holding this row's adapter position
                    // (header included) so that a reply can find its post.
                    CommentAdapter commentAdapter = new CommentAdapter(holder.getAdapterPosition());
                    recycler_comment.setAdapter(commentAdapter);
                    commentAdapter.setNewInstance(bean.getCommentInfos());
                } else {
                    recycler_comment.setVisibility(View.GONE);
                }
                if (bean.getZanHumans().size() > 0) {
                    ll_likes.setVisibility(View.VISIBLE);
                    // The list's toString form, such as [a, b], loses its brackets and shows as
                    // "a, b".
                    holder.setText(R.id.tv_likes, bean.getZanHumans().toString().replace("[", "").replace("]", ""));
                } else {
                    ll_likes.setVisibility(View.GONE);

                }
            } else {
                ll_like_comment.setVisibility(View.GONE);
            }
            // Three columns, so seven images fill rows of 3, 3 and 1.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            if (bean.getImgUrl().size() > 0) {
                recycler_photo.setLayoutManager(gridLayoutManager);
                // Receives the post's is_video so the grid can mark video items. A value of 2 is
                // treated as a video post throughout this file.
                PhotosAdapter photosAdapter = new PhotosAdapter(bean.getIs_video());
                if (bean.getIs_video() == 2) {
                    recycler_photo.setVisibility(View.GONE);
                    rl_video.setVisibility(View.VISIBLE);
                    // For a video post, the first URL is both the cover image loaded here and the
                    // source that playVideo plays.
                    Glide.with(mContext)
                            .load(bean.getImgUrl().get(0))
                            .into((ImageView) holder.getView(R.id.iv_cover));
                    // Playback follows the post's own state, which is set only on the post at the
                    // current play position. State 1 hides the cover and plays; state 0 shows the
                    // cover and stops. Any other value leaves the view as it was.
                    switch (bean.getState()) {
                        case 0:
                            Log.e("zlg", "停止播放位置====" + holder.getAdapterPosition());
                            holder.setVisible(R.id.iv_cover, true);
                            stopVideo(video);
                            break;

                        case 1:
                            Log.e("zlg", "开始播放位置====" + holder.getAdapterPosition());
                            holder.setGone(R.id.iv_cover, true);
                            playVideo(bean.getImgUrl().get(0), video, progress);
                            break;
                    }
                } else {
                    // Photo post: the URLs become the grid items, and the video area is hidden.
                    recycler_photo.setVisibility(View.VISIBLE);
                    rl_video.setVisibility(View.GONE);
                    photosAdapter.setNewInstance(bean.getImgUrl());
                }
                recycler_photo.setAdapter(photosAdapter);
                // position is the tapped grid index. For photos, the image viewer opens the whole
                // URL list at that index.
                photosAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        if (bean.getIs_video() != 2) {
                            BigImgUtil.more(mContext, bean.getImgUrl(), position);
                        } else {
                            //跳转视频播放
                            Intent intent = new Intent(mContext, VideoPlayActivity.class);
                            // For a video post, the URL at the tapped index goes to the
                            // full-screen player in the "path" extra.
                            intent.putExtra("path", bean.getImgUrl().get(position));
                            startActivity(intent);
                        }
                    }
                });
            } else {
                recycler_photo.setVisibility(View.GONE);
                rl_video.setVisibility(View.GONE);
            }

            // A blank location is hidden so it takes no space; otherwise it is shown again, since
            // recycled rows may have hidden it.
            if (TextUtils.isEmpty(bean.getPosition())) {
                holder.setGone(R.id.tv_location, true);
            } else {
                holder.setVisible(R.id.tv_location, true);
            }

            holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Opens the poster's home page by their admin_id.
            holder.getView(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PersonHomeActivity.class);
                    intent.putExtra("look_id", bean.getAdmin_id());
                    mContext.startActivity(intent);
                }
            });

            // Toggles the like: is_zan 1 means already liked, so the tap sends an unlike, and any
            // other value sends a like. The answer's first post replaces the stored one.
            holder.getView(R.id.ll_like).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The post as the list holds it now, header excluded; the answer is written
                    // back where it is then, as a scroll or refresh may have moved or dropped it.
                    final FriendListBean.FriendCycInfoBean shown = adapter.getData().get(holder.getAdapterPosition() - 1);
                    if (bean.getIs_zan() == 1) {
                        Map<String, String> map = new HashMap<>();
                        map.put("admin_id", AppOA.adminId());
                        map.put("token", AppOA.token());
                        map.put("cyc_id", bean.getCyc_id() + "");
                        getHttpService().FriendCycUnZan(map)
                                .compose(apply())
                                .subscribe(new BaseSubscriber<BasicModel<FriendListBean>>(mContext, true) {
                                    @Override
                                    protected void onDoNext(BasicModel<FriendListBean> model) {
                                        // The bound bean is set to 2 as well, so the next tap on
                                        // this row sends a like again even though the list slot
                                        // now holds the server's copy.
                                        bean.setIs_zan(2);
                                        int position = adapter.getData().indexOf(shown);
                                        if (position < 0) {
                                            return;
                                        }
                                        // The first post the server returns takes the list slot,
                                        // bringing the updated likes and comments.
                                        adapter.getData().set(position, model.getData().getFriendCycInfo().get(0));
                                        // position + 1 adds the header offset. The cyc_id payload
                                        // routes the rebind to the payload convert, which redraws
                                        // only likes and comments, so this row's video views are
                                        // not touched.
                                        adapter.notifyItemChanged(position + 1, bean.getCyc_id());
                                    }
                                });
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("admin_id", AppOA.adminId());
                        map.put("token", AppOA.token());
                        map.put("cyc_id", bean.getCyc_id() + "");
                        getHttpService().FriendCycZan(map)
                                .compose(apply())
                                .subscribe(new BaseSubscriber<BasicModel<FriendListBean>>(mContext, true) {
                                    @Override
                                    protected void onDoNext(BasicModel<FriendListBean> model) {
                                        // Marked as liked, so the next tap on this row sends an
                                        // unlike.
                                        bean.setIs_zan(1);
                                        int position = adapter.getData().indexOf(shown);
                                        if (position < 0) {
                                            return;
                                        }
                                        adapter.getData().set(position, model.getData().getFriendCycInfo().get(0));
                                        adapter.notifyItemChanged(position + 1, bean.getCyc_id());
                                    }
                                });
                    }

                }
            });

            // Opens a bottom input box. A successful send replaces the post with the server's copy
            // and rebinds only its like/comment part, as a like does.
            holder.getView(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //评论给他朋友圈
                    // Taken now and found again at the answer, as for a like.
                    final FriendListBean.FriendCycInfoBean shown = adapter.getData().get(holder.getAdapterPosition() - 1);
                    // An empty name makes this a comment on the post itself, not a reply to
                    // someone.
                    CustomBottomPopup customBottomPopup = new CustomBottomPopup(mContext, "");
                    customBottomPopup.setOnSendClickListener(new CustomBottomPopup.OnSendClickListener() {
                        @Override
                        public void onSendClick(String content) {
                            Map<String, String> map = new HashMap<>();
                            map.put("admin_id", AppOA.adminId());
                            map.put("token", AppOA.token());
                            // The typed content is sent as given, together with this post's
                            // cyc_id.
                            map.put("cyc_id", bean.getCyc_id() + "");
                            map.put("content", content);
                            getHttpService().commentFriendCyc(map)
                                    .compose(apply())
                                    .subscribe(new BaseSubscriber<BasicModel<FriendListBean>>(mContext, true) {
                                        @Override
                                        protected void onDoNext(BasicModel<FriendListBean> model) {
                                            // The input box closes only on success; on failure it
                                            // stays open.
                                            customBottomPopup.dismiss();
                                            ToastUtil.show("评论成功");
                                            int position = adapter.getData().indexOf(shown);
                                            if (position < 0) {
                                                return;
                                            }
                                            adapter.getData().set(position, model.getData().getFriendCycInfo().get(0));
                                            adapter.notifyItemChanged(position + 1, bean.getCyc_id());
                                        }
                                    });
                        }
                    });
                    // The soft keyboard opens with the popup, so typing can start at once.
                    new XPopup.Builder(mContext)
                            .autoOpenSoftInput(true)
                            .asCustom(customBottomPopup)
                            .show();
                }
            });

        }


        /**
         * Stops playback for a row whose post has state 0; the cover shown over it hides the last
         * frame.
         */
        private void stopVideo(VideoView videoView) {
            videoView.stopPlayback();
        }

        /**
         * Plays the post's video muted and looping. It is called on every full bind of a row whose
         * post has state 1, so each such bind sets the path and starts again.
         */
        private void playVideo(String videoUrl, VideoView videoView, ProgressBar progressBar) {
            MyFileNameGenerator myFileNameGenerator = new MyFileNameGenerator();
            myFileNameGenerator.generate(videoUrl);
            Log.e("zlg", "path=======" + videoUrl);
            // The remote URL is routed through the proxy that AppOA provides, and the view plays
            // the proxy's URL, not the original.
            String proxyUrl = AppOA.getProxy(mContext).getProxyUrl(videoUrl);

            //判断路径是否存在，不存在就关闭
            if (TextUtils.isEmpty(proxyUrl)) {
                Log.e("zlg", "视频不存在");
                finish();
                return;
            }
            // VideoView accepts start before the player is prepared and begins playing once
            // preparation ends.
            videoView.setVideoPath(proxyUrl);
            videoView.start();
            // 静音播放，播放结束后从头循环
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Zero volume on both channels keeps feed videos silent, and the progress bar
                    // hides once the video is prepared.
                    mediaPlayer.setVolume(0, 0);
                    progressBar.setVisibility(View.GONE);
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    videoView.start();
                }
            });

        }

        /**
         * Partial bind, used when notifyItemChanged carries payloads. It rebuilds only the
         * like/comment section, leaving the cover, photos and video as they are.
         */
        @Override
        protected void convert(BaseViewHolder holder, FriendListBean.FriendCycInfoBean bean, @NonNull List<?> payloads) {
            // Each payload is a cyc_id passed to notifyItemChanged in this file. A row whose post
            // has a different cyc_id is left unchanged.
            for (Integer payload : (List<Integer>) payloads) {
                if (payload == bean.getCyc_id()) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    RecyclerView recycler_comment = holder.getView(R.id.recycler_comment);
                    LinearLayout ll_like_comment = holder.getView(R.id.ll_like_comment);
                    LinearLayout ll_likes = holder.getView(R.id.ll_likes);
                    if (bean.getCommentInfos().size() > 0 || bean.getZanHumans().size() > 0) {
                        ll_like_comment.setVisibility(View.VISIBLE);
                        if (bean.getCommentInfos().size() > 0) {
                            recycler_comment.setVisibility(View.VISIBLE);
                            // Unlike the full bind, this sets a new layout manager on every call.
                            recycler_comment.setLayoutManager(linearLayoutManager);
                            CommentAdapter commentAdapter = new CommentAdapter(holder.getAdapterPosition());
                            recycler_comment.setAdapter(commentAdapter);
                            commentAdapter.setNewInstance(bean.getCommentInfos());
                        } else {
                            recycler_comment.setVisibility(View.GONE);
                        }
                        if (bean.getZanHumans().size() > 0) {
                            ll_likes.setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_likes, bean.getZanHumans().toString().replace("[", "").replace("]", ""));
                        } else {
                            ll_likes.setVisibility(View.GONE);
                        }
                    } else {
                        ll_like_comment.setVisibility(View.GONE);

                    }
                }
            }
        }
    }

    /**
     * Lists a post's comments inside its row. Tapping a comment opens a reply box aimed at that
     * commenter.
     */
    private class CommentAdapter extends BaseQuickAdapter<FriendListBean.FriendCycInfoBean.CommentInfosBean, BaseViewHolder> {

        /**
         * Adapter position of the parent post row when this adapter was built, header included;
         * its data index is parentPosition - 1.
         */
        private int parentPosition;

        public CommentAdapter(int parentPosition) {
            super(R.layout.item_f_comment, null);
            this.parentPosition = parentPosition;
        }

        @Override
        protected void convert(BaseViewHolder holder, FriendListBean.FriendCycInfoBean.CommentInfosBean bean) {
            // Decoded and rendered the same way as the post text.
            holder.setText(R.id.tv_content, TextRender.renderChatMessage(URLDecoder.decode(bean.getContent())));
            TextView tv_replay = holder.getView(R.id.tv_replay);
            TextView tv_replay_name = holder.getView(R.id.tv_replay_name);
            // parent_id 0 marks a top-level comment, shown as "name:". Otherwise the reply form is
            // shown, with the commenter's name, the reply label and "parent name:".
            if (bean.getParent_id() == 0) {
                tv_replay.setVisibility(View.GONE);
                tv_replay_name.setVisibility(View.GONE);
                holder.setText(R.id.tv_name, bean.getUser_name() + ":");
            } else {
                tv_replay.setVisibility(View.VISIBLE);
                tv_replay_name.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_name, bean.getUser_name());
                holder.setText(R.id.tv_replay_name, bean.getParentMan() + ":");

            }

            // Replies to this comment. The post at data index parentPosition - 1 at tap time is
            // looked up again when the answer arrives.
            holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //回复评论
                    final FriendListBean.FriendCycInfoBean shown = adapter.getData().get(parentPosition - 1);
                    // The commenter's name goes to the popup, unlike a plain comment, which passes
                    // an empty one.
                    CustomBottomPopup customBottomPopup = new CustomBottomPopup(mContext, bean.getUser_name());
                    customBottomPopup.setOnSendClickListener(new CustomBottomPopup.OnSendClickListener() {
                        @Override
                        public void onSendClick(String content) {
                            Map<String, String> map = new HashMap<>();
                            map.put("admin_id", AppOA.adminId());
                            map.put("token", AppOA.token());
                            // Both the comment being answered and its post are sent with the reply
                            // text.
                            map.put("comment_id", bean.getComment_id() + "");
                            map.put("cyc_id", bean.getCyc_id() + "");
                            map.put("content", content);
                            getHttpService().replayFriendCyc(map)
                                    .compose(apply())
                                    .subscribe(new BaseSubscriber<BasicModel<FriendListBean>>() {
                                        @Override
                                        protected void onDoNext(BasicModel<FriendListBean> model) {
                                            customBottomPopup.dismiss();
                                            ToastUtil.show("回复成功");
                                            // The post taken at the tap through parentPosition,
                                            // its adapter position captured when this comment list
                                            // was bound (header included), is found again, as a
                                            // refresh may have moved or dropped it, and written
                                            // back there.
                                            int position = adapter.getData().indexOf(shown);
                                            if (position < 0) {
                                                return;
                                            }
                                            adapter.getData().set(position, model.getData().getFriendCycInfo().get(0));
                                            adapter.notifyItemChanged(position + 1, bean.getCyc_id());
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

    //九宫格adapter
    private class PhotosAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * When this is 2, every grid item shows the play icon over its image; the constructor sets
         * it for each post.
         */
        private int isVideo = 1;

        public PhotosAdapter(int isVideo) {
            super(R.layout.item_photo, null);
            this.isVideo = isVideo;
        }

        @Override
        protected void convert(BaseViewHolder holder, String s) {
            RoundedImageView image = holder.getView(R.id.image);
            ImageView iv_video = holder.getView(R.id.iv_video);
            if (isVideo == 2) {
                iv_video.setVisibility(View.VISIBLE);
            } else {
                iv_video.setVisibility(View.GONE);
            }
            // Glide is tied to the image view's lifecycle: icon_loading shows while an image loads
            // and icon_erro shows on failure.
            Glide.with(image)
                    .load(s)
                    .placeholder(R.mipmap.icon_loading)
                    .error(R.mipmap.icon_erro)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(image);
        }
    }

    /**
     * Delivered on the main thread, as the view work needs. It reloads page 1 and scrolls the list
     * back to its top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PubFriendEvent(PubFriendEvent pubFriendEvent) {
        refreshData();
        recycler.scrollToPosition(0);
    }

    /**
     * Asks for all four permissions at once. Type 1 then opens the camera screen, and any other
     * type opens the album picker.
     */
    private void getPermission(int type) {
        PermissionX.init(this)
                .permissions(permissions)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope explainScope, @NonNull List<String> deniedList, boolean beforeRequest) {
                        // For permissions still denied, shows a fixed explanation and a confirm
                        // label before asking again.
                        explainScope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "我已明白");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope forwardScope, @NonNull List<String> deniedList) {
                        // For permissions the user has denied for good, offers to open the app's
                        // settings page.
                        forwardScope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        // Nothing happens unless every permission is granted; with a partial
                        // grant, neither screen opens.
                        if (allGranted) {
                            switch (type) {
                                case 1:  //拍摄
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, CameraVideoActivity.class);
                                    startActivity(intent);
                                    break;
                                default:  //相册
                                    // The album picker allows at most 9 items, matching the
                                    // three-by-three grid.
                                    PictureSelectorConfig.goPhoto(mContext, 9);
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * 获取视频进入屏幕用户最先看到的item且开始播放
     */
    private void setVideoListAutoPlayFirst() {
        // Runs after the current layout pass, so the layout manager reports the rows that
        // setNewInstance just supplied.
        recycler.post(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycler.getLayoutManager();
                // Worked example: with adapter positions 0 to 3 visible, firstVisiblePosition is 0
                // (the data index of the top visible post; the header has none) and
                // lastVisiblePosition is 3. The upward search then checks data indices 2, 1 and 0
                // and stops at the first post whose is_video is 2.
                int firstVisiblePosition = Math.max(linearLayoutManager.findFirstVisibleItemPosition() - 1, 0);
                Log.e("zlg", "firstVisiblePosition====" + firstVisiblePosition + "");
                // This stays an adapter position, so lastVisiblePosition - 1 below is the data
                // index of the bottom visible post.
                int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                Log.e("zlg", "lastVisiblePosition====" + lastVisiblePosition + "");
                boolean flag = false;
                // With NONE or any other value, no branch runs and no post is marked.
                switch (adapter.getLooperFlag()) {
                    case FriendCircleAdapter.VIDEO_FLAG_PREv:   //向上播放的第一个或者最下面的一个可见视频
                        // Upward search: checks from the bottom visible post's data index down to
                        // firstVisiblePosition and stops at the first video.
                        while (lastVisiblePosition - 1 >= firstVisiblePosition && !flag) {
                            Log.e("zlg", "VIDEO_FLAG_PREv====" + (lastVisiblePosition - 1));
                            if (adapter.getData().get(lastVisiblePosition - 1).getIs_video() == 2) {
                                adapter.setmPositionPlay(lastVisiblePosition - 1);//设置下一个的位置为现在正在播放的位置
                                flag = true;//跳出循环
                            }
                            lastVisiblePosition--;
                        }
                        break;
                    case FriendCircleAdapter.VIDEO_FLAG_NEXT://向下播放的第一个可见的视频
                        // Downward search: checks from the top visible data index and stops before
                        // reaching lastVisiblePosition. With first 0 and last 3, it checks indices
                        // 0, 1 and 2.
                        while (firstVisiblePosition + 1 <= lastVisiblePosition && !flag) {
                            if (adapter.getData().get(firstVisiblePosition).getIs_video() == 2) {
                                adapter.setmPositionPlay(firstVisiblePosition);
                                flag = true;
                            }
                            firstVisiblePosition++;
                        }
                        break;
                }
                // The found post gets state 1, and its row at data index + 1 is fully rebound,
                // which hides the cover and calls playVideo.
                if (flag) {
                    adapter.getItem(adapter.getPositionPlay()).setState(1);
                    Log.e("zlg", "设置播放1====" + adapter.getPositionPlay());
                    adapter.notifyItemChanged(adapter.getPositionPlay() + 1);
                }
            }
        });
    }

    /**
     * 处理播放逻辑，返回是否找到要播放的视频
     */
    public boolean handlePlay(int looperFlag, int firstVisiblePosition, int lastVisiblePosition) {
        // Runs the same search as setVideoListAutoPlayFirst in one shared loop. It only moves the
        // play position and leaves state changes to the caller.
        boolean flag = false;
        // Each pass narrows the range from one side: PREv lowers lastVisiblePosition and NEXT
        // raises firstVisiblePosition. With NEXT, first 1 and last 4, it checks indices 1, 2 and 3
        // until one is a video post.
        while (firstVisiblePosition <= lastVisiblePosition - 1 && !flag) {
            switch (looperFlag) {
                case FriendCircleAdapter.VIDEO_FLAG_PREv:
                    if (adapter.getData().get(lastVisiblePosition - 1).getIs_video() == 2) {
                        adapter.setmPositionPlay(lastVisiblePosition - 1);//设置下一个的位置为现在正在播放的位置
                        flag = true;//跳出循环
                    }
                    lastVisiblePosition--;
                    break;
                case FriendCircleAdapter.VIDEO_FLAG_NEXT:
                    Log.e("zlg", "滑动停止后findFirstVisibleItemPosition：" + firstVisiblePosition);
                    Log.e("zlg", "滑动停止后findLastVisibleItemPosition：" + lastVisiblePosition);
                    Log.e("zlg", "adapter.getData().get(firstVisiblePosition).getIs_video()：" + adapter.getData().get(firstVisiblePosition).getIs_video());
                    if (adapter.getData().get(firstVisiblePosition).getIs_video() == 2) {
                        Log.e("zlg", "是视频");
                        adapter.setmPositionPlay(firstVisiblePosition);//设置下一个的位置为现在正在播放的位置
                        flag = true;//跳出循环
                    }
                    firstVisiblePosition++;
                    break;
            }
        }
        return flag;
    }

    /**
     * 列表滑动监听
     */
    private class onRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
        /**
         * When scrolling stops with a pending direction, searches the visible range for the next
         * video. The direction is cleared whether or not one was found, so the next search needs
         * onScrolled to trigger it again.
         */
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && adapter.isIsLooper()
                    && adapter.getLooperFlag() != FriendCircleAdapter.VIDEO_FLAG_NONE) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // i is the top visible data index (header removed, floored at 0). j stays an
                // adapter position, which handlePlay reads as one past the bottom data index.
                int i = Math.max(linearLayoutManager.findFirstVisibleItemPosition() - 1, 0);
                int j = linearLayoutManager.findLastVisibleItemPosition();
                // The chosen post gets state 1 and its row is fully rebound so that playback
                // starts.
                if (handlePlay(adapter.getLooperFlag(), i, j)) {
                    adapter.getItem(adapter.getPositionPlay()).setState(1);
                    adapter.notifyItemChanged(adapter.getPositionPlay() + 1);
                    Log.e("zlg", "设置播放2===" + adapter.getPositionPlay());
                }
                adapter.setLooperFlag(FriendCircleAdapter.VIDEO_FLAG_NONE);
            }
        }

        /**
         * Watches only the row at the play position. Once more than half of it has scrolled out of
         * the list's visible area, its post gets state 0 and a search direction is stored for the
         * idle handler.
         */
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // While mIsLooper is false, scrolling changes no states or directions.
            if (!adapter.isIsLooper()) {
                return;
            }
            //视频区域位置
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // findViewByPosition returns null when that row is not laid out, and then nothing
            // changes.
            View feedView = linearLayoutManager.findViewByPosition(adapter.getPositionPlay() + 1);
            if (feedView != null) {
                // Both locations are in screen coordinates, so the list's top and bottom compare
                // directly with the row's.
                int[] recyclerRect = ScreenUtils.getViewScreenLocation(recycler); //获取recyclerView可视区域域屏幕中的位置
                int recycleTop = recyclerRect[1];
                int recycleBottom = recycleTop + recycler.getHeight();
                int[] feedRect = ScreenUtils.getViewScreenLocation(feedView);//获取itemView在屏幕中的位置
                int feedTop = feedRect[1];
                int feedHeight = feedView.getHeight();
                int feedBottom = feedTop + feedHeight;
                // A positive dy moves content up. With list top 200 and a 400-tall row at top 50,
                // the gap of 150 is under half the row, so it keeps playing. At row top -10 the
                // gap is 210, so the row stops and NEXT is stored.
                if (dy > 0) { //上滑
                    if (recycleTop > feedTop && recycleTop - feedTop > (feedHeight * 1.0f / 2)) {  //向上滑动舍弃一半
                        // Only the state changes here; the row's view stops when the row is next
                        // fully bound.
                        adapter.getItem(adapter.getPositionPlay()).setState(0);
                        Log.e("zlg", "上滑关闭当前播放位置====" + adapter.getPositionPlay());
                        adapter.setLooperFlag(FriendCircleAdapter.VIDEO_FLAG_NEXT);
                    }
                } else if (dy < 0) {  //下滑
                    // The mirror test for scrolling down: with list bottom 1800 and a 400-tall row
                    // ending at 2050, the 250 below the list is over half the row, so the post
                    // stops and PREv is stored.
                    if (feedBottom > recycleBottom && feedBottom - recycleBottom > (feedHeight * 1.0f / 2)) {  //向下滑动舍弃一半
                        Log.e("zlg", "下滑");
                        adapter.getItem(adapter.getPositionPlay()).setState(0);
                        adapter.setLooperFlag(FriendCircleAdapter.VIDEO_FLAG_PREv);
                    }
                }
            }

        }
    }


    /**
     * Unregisters the EventBus subscription made in init, so no event reaches the destroyed
     * screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
