/*
 * Shows one post with its author header, its images or video thumbnails and its comment list, and
 * lets the user comment, reply, like, collect and copy the text. init runs its steps in a fixed
 * order: initUi binds the ChatUiHelper input panel, initHeader inflates the header and starts
 * placeholders that schedule the first initData one second later, and initRecycler attaches that
 * header to the comment adapter, so the header must already exist. initData fetches the post by
 * the intent's post_id and repaints everything; pull-to-refresh and every successful like, comment
 * and reply call it again. The callbacks share postInfo, isCollect, and isReplay with replayId and
 * post_replay_id, which decide what the send button posts. On destroy the last loaded like and
 * comment figures are posted through EventBus for the list page named by the type extra.
 */
package com.torsanor.oa.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsanor.oa.R;
import com.torsanor.oa.adapter.TopicCommentAdapter;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.HomeBean;
import com.torsanor.oa.bean.TopicBean;
import com.torsanor.oa.bean.TopicDetailBean;
import com.torsanor.oa.util.BigImgUtil;
import com.torsanor.oa.util.ChatUiHelper;
import com.torsanor.oa.util.PlaceholderHelper;
import com.torsanor.oa.util.SoftKeyBoardListener;
import com.torsanor.oa.util.TextRender;
import com.torsanor.oa.view.ToastUtil;
import com.torsanor.oa.view.widget.RecordButton;
import com.torsanor.oa.view.widget.StateButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.samlss.broccoli.Broccoli;

import org.greenrobot.eventbus.EventBus;

public class TopicDetialActivity extends BaseActivity {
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
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @BindView(R.id.rlCamera)
    RelativeLayout rlCamera;

    @BindView(R.id.rlPhoto)
    RelativeLayout rlPhoto;

    @BindView(R.id.rlLocation)
    RelativeLayout rlLocation;

    @BindView(R.id.rlFile)
    RelativeLayout rlFile;

    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.home_emoji)
    LinearLayout homeEmoji;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.llAdd)
    LinearLayout llAdd;
    @BindView(R.id.ivFile)
    ImageView ivFile;
    @BindView(R.id.ivLocation)
    ImageView ivLocation;
    @BindView(R.id.ivPhoto)
    ImageView ivPhoto;
    @BindView(R.id.ivCamera)
    ImageView ivCamera;
    @BindView(R.id.llEmotion)
    LinearLayout llEmotion;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.btnAudio)
    RecordButton btnAudio;
    @BindView(R.id.ivAudio)
    ImageView ivAudio;
    @BindView(R.id.ivEmo)
    ImageView ivEmo;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.btn_send)
    StateButton btnSend;
    /*头布局*/
    private View header;
    /**
     * Header views filled by initHeader; they stay null until then, which is why init calls
     * initHeader before initRecycler and before any load can finish.
     */
    private RoundedImageView ivAvatar;
    private LinearLayout llEmpty;//空提示
    private TextView tvName;
    private TextView tvPost;//职位
    private TextView tvSignature;//签名
    private TextView tvTime;
    private TextView tvContent;
    private TextView tvCommentCount;//总评论
    private TextView tvLikeCount;//点赞
    private ImageView ivLike;//喜欢
    private RecyclerView rvPhoto;//图片
    private TopicCommentAdapter adapter;
    private Broccoli mBroccoli;
    /**
     * Re-read from the intent on every initData; it is 0 until the first load runs.
     */
    private int post_id;
    /**
     * Comment id being replied to, set by replayClick or replayTwoClick and sent by replay().
     */
    private int post_replay_id; //评论id
    /**
     * Chooses between replay() and comment() when send is tapped; only the reply callbacks set it
     * true, and only the keyboard-hide listener sets it back to false.
     */
    private boolean isReplay = false;
    private TopicDetailBean.PostInfoBean postInfo;
    /**
     * Stays 0 until a load succeeds, and the avatar click ignores taps while it is 0.
     */
    private int admin_id = 0; //帖子发帖人id
    /**
     * Intent extra: "home" makes onDestroy post a HomeBean event, and any other non-empty value
     * posts a TopicBean event.
     */
    private String type;
    /**
     * Copied from postInfo on each load and sent with plain comments; is_video equal to 2 makes
     * the image grid show play overlays and open the video player.
     */
    private int topic_id, is_video;
    private Handler mHandler = new Handler();
    /**
     * Post id sent with a reply: the tapped comment's post id, or the loaded post's id for a
     * nested reply.
     */
    private int replayId;//回复评论时 的帖子id
    /**
     * Local mirror of the collect state; it picks the collect or uncollect call and is reset from
     * is_collect on every load.
     */
    private boolean isCollect;
    /**
     * Delayed first load posted by showPlaceholders; onDestroy removes it so it cannot run after
     * the screen is gone.
     */
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            initData();
        }
    };
    private ChatUiHelper mUiHelper;

    @Override
    protected int getLayout() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void init() {
        // Read before anything else; onDestroy needs it to pick the event type.
        type = getIntent().getStringExtra("type");
        initTitle();
        initUi();
        initHeader();
        initRecycler();
        initRefresh();
        initListener();
    }

    private void initListener() {
        etContent.clearFocus();//开始不被输入框拿到焦点
        //监听键盘 控制输入框 选中状态
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                etContent.clearFocus();
                // While replying with the emoji or add panel still open, the keyboard hiding only
                // means the user switched panels, so the reply target is kept.
                if (isReplay && bottomLayout.getVisibility() == View.VISIBLE) {//回复中且底部布局未隐藏时保持回复状态
                    isReplay = true;
                    return;
                }
                // Once both the keyboard and the bottom layout are gone, the reply is treated as
                // abandoned and the hint and flag return to a plain comment; with the panel
                // visible and no reply pending nothing changes.
                if (bottomLayout.getVisibility() == View.GONE) {//恢复普通评论
                    etContent.setHint("说点什么吧~");
                    isReplay = false;
                }

            }
        });
    }

    private void initRefresh() {

        // initData calls finishRefresh on both success and error, so the spinner always stops.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
    }

    private void initTitle() {
        tvTitle.setText("帖子详情");
        tvMore.setVisibility(View.GONE);
        // Starts as uncollected; initData replaces the icon from the server's is_collect.
        ivMore.setImageResource(R.mipmap.icon_un_collection);
        ivMore.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.ll_back, R.id.iv_more, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_more:
                collect();
                break;
            case R.id.btn_send:
                // isReplay and the ids set by the adapter callbacks decide which endpoint receives
                // the text.
                if (isReplay) {
                    replay();//回复评论
                } else {
                    comment();//评论
                }
                break;
        }
    }

    /**
     * 回复某一人的评论
     */
    private void replay() {
        // Blank or whitespace-only input is refused with a toast and no request is sent.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("怎么也得说两个字吧");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("admin_id", AppOA.adminId());
        params.put("token", AppOA.token());
        // Uses replayId rather than post_id, so a reply goes to the post that the chosen comment
        // belongs to.
        params.put("post_id", "" + replayId);
        params.put("post_replay_id", "" + post_replay_id);
        params.put("topic_id", "" + topic_id);
        params.put("content", "" + etContent.getText().toString().trim());
        getHttpService().repalyTopic(params)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel basicModel) {
                        // isReplay is not cleared here; that happens in the keyboard-hide listener
                        // once the bottom layout is gone.
                        ToastUtil.show("回复成功");
                        etContent.setText("");
                        etContent.setHint("说点什么吧~");
                        mUiHelper.hideBottomLayout(false);
                        mUiHelper.hideSoftInput();//隐藏软键盘
                        // Reloads so the new reply and the updated comment count appear.
                        initData();
                    }
                });
    }

    /**
     * 评论
     */
    private void comment() {
        // Same empty-text check as replay(); the ids sent below come from the last load and are 0
        // if none has finished yet.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("怎么也得说两个字吧");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("admin_id", AppOA.adminId());
        params.put("token", AppOA.token());
        params.put("post_id", "" + post_id);
        params.put("topic_id", "" + topic_id);
        params.put("is_video", "" + is_video);
        params.put("content", "" + etContent.getText().toString().trim());
        getHttpService().commmentTopic(params)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel basicModel) {
                        ToastUtil.show("评论成功");
                        etContent.setText("");
                        etContent.setHint("说点什么吧~");
                        mUiHelper.hideBottomLayout(false);
                        mUiHelper.hideSoftInput();//隐藏软键盘
                        initData();
                    }
                });
    }

    private void initHeader() {
        // Inflating against a throwaway LinearLayout with attachToRoot false keeps the header
        // root's layout params without attaching it, so the adapter can add it as a header view.
        header = LayoutInflater.from(mContext).inflate(R.layout.header_topic_detial, new LinearLayout(mContext), false);
        ivAvatar = header.findViewById(R.id.iv_avatar);
        llEmpty = header.findViewById(R.id.ll_empty);
        tvName = header.findViewById(R.id.tv_name_sex);
        tvPost = header.findViewById(R.id.tv_post);
        tvSignature = header.findViewById(R.id.tv_signature);
        tvTime = header.findViewById(R.id.tv_time);
        tvContent = header.findViewById(R.id.tv_content);
        tvCommentCount = header.findViewById(R.id.tv_comment_count);
        tvLikeCount = header.findViewById(R.id.tv_like_count);
        rvPhoto = header.findViewById(R.id.recycler_photo);
        LinearLayout llLike = header.findViewById(R.id.ll_like);
        ivLike = header.findViewById(R.id.iv_like);
        // Must follow the findViewById calls because it registers those views as placeholders; it
        // also schedules the first initData.
        initPlaceholders();
        llLike.setOnClickListener(new View.OnClickListener() {//喜欢
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("admin_id", AppOA.adminId());
                params.put("token", AppOA.token());
                params.put("post_id", "" + post_id);

                // The like or unlike choice follows is_zan from the last loaded postInfo, so taps
                // before the first load do nothing. After success the icon is switched at once,
                // then initData refetches so the count, colour and is_zan match the server.
                if (postInfo == null) {
                    return;
                }
                // is_zan equal to 1 means the post is already liked, so the tap undoes the like;
                // any other value sends a like.
                if (postInfo.getIs_zan() == 1) {//取消点赞
                    getHttpService().unlikeCards(params)
                            .compose(apply())
                            .subscribe(new BaseSubscriber<BasicModel>(mContext, true) {
                                @Override
                                protected void onDoNext(BasicModel basicModel) {
                                    ivLike.setImageResource(R.mipmap.icon_like);
                                    initData();
                                }
                            });

                } else {
                    getHttpService().likeTopic(params)
                            .compose(apply())
                            .subscribe(new BaseSubscriber<BasicModel>(mContext, true) {
                                @Override
                                protected void onDoNext(BasicModel basicModel) {
                                    ivLike.setImageResource(R.mipmap.icon_like_red);
                                    initData();
                                }
                            });
                }
            }
        });
        ivAvatar.setOnClickListener(new View.OnClickListener() {//头像
            @Override
            public void onClick(View v) {
                // A zero id means no load has finished, so the tap is ignored instead of opening
                // an empty profile.
                if (admin_id != 0) {
                    Intent intent = new Intent(mContext, PersonHomeActivity.class);
                    intent.putExtra("look_id", admin_id);
                    mContext.startActivity(intent);
                }
            }
        });
        tvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Nothing to copy before the first load.
                if (postInfo != null) {
                    copy(postInfo.getContent());
                }
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });

    }

    private void initPlaceholders() {
        // Avatar, name, position, time and content show skeleton placeholders until initData
        // clears them on success.
        mBroccoli = new Broccoli();
        mBroccoli.addPlaceholders(
                PlaceholderHelper.getParameter(ivAvatar),
                PlaceholderHelper.getParameter(tvName),
                PlaceholderHelper.getParameter(tvPost),
                PlaceholderHelper.getParameter(tvTime),
                PlaceholderHelper.getParameter(tvContent)
        );
        showPlaceholders();
    }

    private void showPlaceholders() {
        if (mBroccoli != null) {
            mBroccoli.show();
        }
        // Removing before posting leaves only one pending load, so two calls within a second still
        // produce a single initData.
        mHandler.removeCallbacks(task);
        mHandler.postDelayed(task, 1000);
    }

    private void initRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new TopicCommentAdapter();
        // The post header becomes item 0 of the comment list, so it scrolls together with the
        // comments.
        adapter.addHeaderView(header);
        recycler.setAdapter(adapter);
        adapter.setOnClickListener(new TopicCommentAdapter.OnClickListener() {
            @Override
            public void replayClick(TopicDetailBean.PostDataBean postDataBean) {
                isReplay = true;
                // Stores the target comment's post and reply ids, opens the keyboard and shows the
                // author's name in the hint; the next send goes to replay().
                replayId = postDataBean.getPost_id();
                post_replay_id = postDataBean.getPost_replay_id();
                mUiHelper.showSoftInput();//弹起输入框
                etContent.setHint("回复 " + postDataBean.getUser_name());

            }

            @Override
            public void likeClick(TopicDetailBean.PostDataBean postDataBean, ImageView iv, TextView tvCount) {
                // Same toggle as the post like but per comment: the item's is_zan picks the call,
                // the icon changes at once, then initData refreshes the counts.
                Map<String, String> params = new HashMap<>();
                params.put("admin_id", AppOA.adminId());
                params.put("token", AppOA.token());
                params.put("post_replay_id", "" + postDataBean.getPost_replay_id());
                if (postDataBean.getIs_zan() == 1) {//取消点赞
                    getHttpService().unlikeReplayCards(params)
                            .compose(apply())
                            .subscribe(new BaseSubscriber<BasicModel>(mContext, true) {
                                @Override
                                protected void onDoNext(BasicModel basicModel) {
                                    iv.setImageResource(R.mipmap.icon_like);
                                    initData();
                                }
                            });

                } else {
                    getHttpService().likeReplayCards(params)
                            .compose(apply())
                            .subscribe(new BaseSubscriber<BasicModel>(mContext, true) {
                                @Override
                                protected void onDoNext(BasicModel basicModel) {
                                    iv.setImageResource(R.mipmap.icon_like_red);
                                    initData();
                                }
                            });
                }
            }

            @Override
            public void replayTwoClick(TopicDetailBean.PostDataBean.ReplayInfoBean replayInfoBean) {
                isReplay = true;
                post_replay_id = replayInfoBean.getPost_replay_id();
                // postInfo is non-null here because initData assigns it before it fills the
                // adapter, so no list item exists before a load.
                replayId = postInfo.getPost_id();
                mUiHelper.showSoftInput();//弹起输入框
                etContent.setHint("回复 " + replayInfoBean.getReplayMan());
            }
        });
    }

    /**
     * 收藏或取消收藏
     */
    private void collect() {
        // isCollect picks the request, and it is flipped only after the server succeeds, so a
        // failed call leaves icon and state unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("admin_id", AppOA.adminId());
        params.put("token", AppOA.token());
        params.put("post_id", "" + post_id);
        (isCollect ? getHttpService().unCollectPost(params) : getHttpService().collectPost(params))
                .compose(this.<BasicModel>apply())
                .subscribe(new BaseSubscriber<BasicModel>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel model) {
                        isCollect = !isCollect;
                        ivMore.setImageResource(isCollect ? R.mipmap.icon_collection : R.mipmap.icon_un_collection);
                        ToastUtil.show(isCollect ? "收藏成功" : "已取消收藏");
                    }
                });
    }

    private void initData() {
        // A missing extra gives -1, which is sent as "-1".
        post_id = getIntent().getIntExtra("post_id", -1);
        Map<String, String> params = new HashMap<>();
        params.put("admin_id", AppOA.adminId());
        params.put("token", AppOA.token());
        params.put("post_id", "" + post_id);

        getHttpService().topicDetail(params)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<TopicDetailBean>>() {
                    @Override
                    protected void onDoNext(BasicModel<TopicDetailBean> topicDetailBeanBasicModel) {
                        // Stopping the refresh first means the spinner ends even if painting the
                        // views below throws.
                        refresh.finishRefresh();
                        //结束动画
                        mBroccoli.clearAllPlaceholders();
                        // Later code reads postInfo, getImages and postData without null checks,
                        // so the response must carry all of them.
                        postInfo = topicDetailBeanBasicModel.getData().getPostInfo();
                        List<TopicDetailBean.PostDataBean> postData = topicDetailBeanBasicModel.getData().getPostData();
                        admin_id = postInfo.getAdmin_id();
                        topic_id = postInfo.getTopic_id();
                        is_video = postInfo.getIs_video();
                        // Gives the adapter the poster's id so it can compare it with the id on
                        // each comment.
                        adapter.setOwnId(postInfo.getAdmin_id());
                        // With no comments the empty hint shows and an empty list replaces the old
                        // items, so deleted comments do not linger.
                        if (postData.size() > 0) {
                            //有评论
                            llEmpty.setVisibility(View.GONE);
                            adapter.setNewInstance(postData);
                        } else {//无评论
                            llEmpty.setVisibility(View.VISIBLE);
                            adapter.setNewInstance(new ArrayList<TopicDetailBean.PostDataBean>());
                        }
                        Glide.with(mContext)
                                .load(postInfo.getHead_pic())
                                .placeholder(R.mipmap.icon_defult_head)
                                .into(ivAvatar);
                        tvName.setText(postInfo.getUser_name());
                        // Sex equal to "男" picks the man icon and any other value the woman icon.
                        Drawable left = mContext.getResources().getDrawable(postInfo.getSex().equals("男") ? R.mipmap.icon_man : R.mipmap.icon_woman);
                        // setCompoundDrawables draws using the drawable's own bounds, so without
                        // this the icon would have zero size.
                        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                        ivLike.setImageResource(postInfo.getIs_zan() == 1 ? R.mipmap.icon_like_red : R.mipmap.icon_like);
                        isCollect = postInfo.getIs_collect() == 1;
                        ivMore.setImageResource(isCollect ? R.mipmap.icon_collection : R.mipmap.icon_un_collection);
                        tvName.setCompoundDrawables(left, null, null, null);
                        tvPost.setText(postInfo.getPositions());
                        tvSignature.setText(postInfo.getSignature());
                        tvTime.setText(postInfo.getAdd_time());
                        // The stored content is URL-decoded with the single-argument decoder,
                        // which uses the platform default charset, then rendered as chat text.
                        tvContent.setText(TextRender.renderChatMessage(URLDecoder.decode(postInfo.getContent())));
                        tvCommentCount.setText("" + postInfo.getCommentNum());
                        tvLikeCount.setText("" + postInfo.getLikes());
                        tvLikeCount.setTextColor(Color.parseColor(postInfo.getIs_zan() == 1 ? "#FF3520" : "#6E6E6E"));
                        // The grid layout manager is set only once because initData runs
                        // repeatedly, but a new adapter is built each load so it gets the current
                        // is_video.
                        if (postInfo.getImages().size() > 0) {
                            rvPhoto.setVisibility(View.VISIBLE);
                            if (rvPhoto.getLayoutManager() == null) {
                                rvPhoto.setLayoutManager(new GridLayoutManager(mContext, 3));
                            }
                            PhotosAdapter photosAdapter = new PhotosAdapter(is_video);
                            photosAdapter.setNewInstance(postInfo.getImages());
                            rvPhoto.setAdapter(photosAdapter);
                            photosAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                                    // Only is_video equal to 2 plays a video; for example, tapping
                                    // the third cell passes i = 2 and plays or enlarges
                                    // getImages().get(2).
                                    if (postInfo.getIs_video() != 2) {
                                        BigImgUtil.more(mContext, postInfo.getImages(), i);
                                    } else {//播放视频
                                        Intent intent = new Intent(mContext, VideoPlayActivity.class);
                                        intent.putExtra("path", postInfo.getImages().get(i));
                                        startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            rvPhoto.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure only the spinner stops; the placeholders stay visible and the
                        // old data remains.
                        refresh.finishRefresh();
                    }
                });
    }

    /**
     * 初始化输入框 恢复 表情布局
     */
    private void initUi() {
        // Binds the input bar, emoji panel, add panel and audio button to one helper, which
        // handles switching between them and the keyboard.
        mUiHelper = ChatUiHelper.with(mContext);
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
                .isWhite(true)
                .bindEmojiData();
        // Touching the comment list closes the panel and keyboard and resets the emoji button
        // icon; returning false lets the list still scroll.
        recycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //输入框 自动hide...
                mUiHelper.hideBottomLayout(false);
                mUiHelper.hideSoftInput();//隐藏软键盘
                etContent.clearFocus();
                ivEmo.setImageResource(R.mipmap.ic_emoji_white);
                return false;
            }
        });
    }


    private void copy(String content) {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Decodes the same way as the display code, so the clipboard gets the readable text rather
        // than the encoded form.
        cm.setText(URLDecoder.decode(content));
        ToastUtil.show("内容已复制到粘贴板");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a first load that has not run yet.
        mHandler.removeCallbacks(task);
        //把当前帖子的点赞和评论数通知给列表页
        if (!TextUtils.isEmpty(type) && postInfo != null) {
            if (type.equals("home")) {
                HomeBean.PostLogInfoBean postLogInfoBean = new HomeBean.PostLogInfoBean();
                postLogInfoBean.setIs_zan(postInfo.getIs_zan());
                postLogInfoBean.setLikes(postInfo.getLikes());
                postLogInfoBean.setCommentNum(postInfo.getCommentNum());
                EventBus.getDefault().post(postLogInfoBean);
            } else {
                TopicBean.PostDataBean postDataBean = new TopicBean.PostDataBean();
                postDataBean.setIs_zan(postInfo.getIs_zan());
                postDataBean.setLikes(postInfo.getLikes());
                postDataBean.setCommentNum(postInfo.getCommentNum());
                EventBus.getDefault().post(postDataBean);
            }
        }
    }

    /**
     * Thumbnail grid for the post's image or video URLs; isVideo is fixed when the adapter is
     * built, which is why initData makes a new one on every load.
     */
    private static class PhotosAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private int isVideo = 1;

        public PhotosAdapter(int video) {
            super(R.layout.item_photo, null);
            isVideo = video;
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            RoundedImageView imageView = holder.getView(R.id.image);
            ImageView ivVideo = holder.getView(R.id.iv_video);
            // The play overlay applies to every cell at once, because the flag belongs to the
            // whole post rather than to each URL.
            if (isVideo == 2) {
                ivVideo.setVisibility(View.VISIBLE);
            } else {
                ivVideo.setVisibility(View.GONE);
            }
            // DiskCacheStrategy.ALL caches both the original and the resized image, so reloads
            // after likes or comments do not download the thumbnails again.
            Glide.with(imageView).load(item).placeholder(R.drawable.bg_photo_num).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }

}
