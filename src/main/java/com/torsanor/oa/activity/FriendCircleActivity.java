/*
 * Shows a paged feed of posts from the friendCycList service in a RecyclerView whose header
 * carries the current user's avatar, name and background. Pull-to-refresh reloads page 1 and
 * load-more appends the next page, with pageNum as the shared counter. The "发布" title action
 * offers a text post or, after a PermissionX grant, the camera or gallery; the gallery result is
 * forwarded to PubActivity. Likes, comments and replies call the server and swap the returned post
 * into the list, then rebind only that row through a cyc_id payload. A PubFriendEvent on EventBus
 * reloads the feed and scrolls back to the top.
 */
package com.torsanor.oa.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.torsanor.oa.R;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.FriendListBean;
import com.torsanor.oa.bean.event.PubFriendEvent;
import com.torsanor.oa.util.BigImgUtil;
import com.torsanor.oa.util.PictureSelectorConfig;
import com.torsanor.oa.util.TextRender;
import com.torsanor.oa.view.ToastUtil;
import com.torsanor.oa.view.pop.CustomBottomPopup;
import com.torsanor.oa.view.pop.CustomPopWindow;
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

public class FriendCircleActivity extends BaseActivity {

    /**
     * All four permissions are asked for together, whether the user picked the camera or the
     * gallery, and either action runs only when every one of them is granted.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    /**
     * The single feed adapter; the inner adapters' click handlers reach it through this field to
     * read and replace posts in its data list.
     */
    private FriendCircleAdapter adapter;
    /**
     * Inflated once by initHeader and added as the adapter's header, so every adapter position is
     * one more than the matching index in adapter.getData().
     */
    private View header;
    /**
     * Page most recently requested. refreshData resets it to 1 and loadData moves it forward;
     * after a failed load-more it is stepped back, so page 3 loaded, then a failed page 4, leaves
     * it at 3.
     */
    private int pageNum = 1;
    /**
     * The header views below are filled on each successful refreshData.
     */
    private RoundedImageView iv_avatar;
    private TextView tv_name;
    private LinearLayout ll_empty;
    private ImageView iv_bg;

    @Override
    protected int getLayout() {
        return R.layout.activity_friend_circle;
    }

    /**
     * Order matters: initHeader must inflate the header before initRecycler adds it to the
     * adapter, and both must run before refreshData fills them. The subscriber registered here is
     * removed in onDestroy.
     */
    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        initHeader();
        initTitle();
        initRecycler();
        refreshData();
        initRefresh();
    }

    /**
     * Pull-down reloads from page 1 and pull-up appends the next page; each listener's request
     * ends the matching refresh or load-more state on success or error.
     */
    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    /**
     * The throwaway LinearLayout parent, with attachToRoot false, lets the inflater build layout
     * params from the root's attributes without attaching the view.
     */
    private void initHeader() {
        header = LayoutInflater.from(mContext).inflate(R.layout.view_friend_circle_header,
                new LinearLayout(mContext), false);
        iv_avatar = header.findViewById(R.id.iv_avatar);
        ll_empty = header.findViewById(R.id.ll_empty);
        tv_name = header.findViewById(R.id.tv_name);
        iv_bg = header.findViewById(R.id.iv_bg);
    }

    /**
     * The empty view carries its own prompt text, separate from the header's ll_empty block that
     * refreshData toggles.
     */
    private void initRecycler() {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_currency,
                new LinearLayout(mContext), false);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("暂无数据，去关注更多的人吧~");
        refresh.setRefreshHeader(new MaterialHeader(mContext));
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(manager);
        adapter = new FriendCircleAdapter();
        // Adding the header here puts it at adapter position 0; the like, comment and reply
        // handlers subtract or add 1 because of it.
        adapter.addHeaderView(header);
        adapter.setEmptyView(emptyView);
        recycler.setAdapter(adapter);
    }

    private void initTitle() {
        tvTitle.setText("朋友圈");
        tvMore.setText("发布");
        tvMore.setTextColor(Color.parseColor("#14C7AE"));
    }

    /**
     * Requests page 1 with the user's admin_id and token, then replaces the whole list; callers
     * rely on it to reset pageNum before the request is sent.
     */
    private void refreshData() {
        pageNum = 1;
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        map.put("page", "" + pageNum);

        getHttpService().friendCycList(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<FriendListBean>>() {

                    @Override
                    protected void onDoNext(BasicModel<FriendListBean> model) {
                        // The refresh indicator is stopped first, before any data is read from the
                        // model.
                        refresh.finishRefresh();
                        // The placeholders stay visible while the images load or if the URLs fail.
                        Glide.with(mContext).load(model.getData().getLoginInfo().getHead_pic())
                                .placeholder(R.mipmap.icon_defult_head).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_avatar);
                        Glide.with(mContext).load(model.getData().getLoginInfo().getBackgroundUrl())
                                .placeholder(R.mipmap.icon_bg_friend_circle).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_bg);
                        tv_name.setText(model.getData().getLoginInfo().getUser_name());
                        List<FriendListBean.FriendCycInfoBean> list = model.getData().getFriendCycInfo();
                        // A non-empty page hides the header's empty block; an empty page shows it
                        // and clears the list with a fresh list, not the response's own.
                        if (list.size() > 0) {
                            ll_empty.setVisibility(View.GONE);
                            adapter.setNewInstance(list);
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            adapter.setNewInstance(new ArrayList<>());
                        }
                        // The listener is set again on every refresh and captures that response's
                        // model, so a tap opens PersonHomeActivity for the latest login info. The
                        // admin_id string is parsed to an int, "42" giving 42, and passed as
                        // look_id.
                        iv_avatar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (model != null && model.getData() != null && model.getData().getLoginInfo() != null) {
                                    Intent intent = new Intent(mContext, PersonHomeActivity.class);
                                    int adminId = Integer.parseInt(model.getData().getLoginInfo().getAdmin_id());
                                    intent.putExtra("look_id", adminId);
                                    mContext.startActivity(intent);
                                }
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

    /**
     * Increments pageNum before building the request, so the page after the last one shown is
     * asked for.
     */
    private void loadData() {
        pageNum++;
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        map.put("page", "" + pageNum);

        getHttpService().friendCycList(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<FriendListBean>>() {

                    @Override
                    protected void onDoNext(BasicModel<FriendListBean> model) {
                        refresh.finishLoadMore();
                        List<FriendListBean.FriendCycInfoBean> list = model.getData().getFriendCycInfo();
                        // Appends the page to the current data rather than replacing it, so rows
                        // already loaded keep their positions.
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

    /**
     * The back row closes the screen and the title's right-hand text opens the publish menu.
     */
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

    /**
     * Builds a bottom popup with text, camera, gallery and cancel choices; each choice dismisses
     * the popup after starting its action.
     */
    private void showPubPop() {
        // 加载布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_pub, null, false);
        // 获取组件，弹出设置点击样式
        TextView tv_text = inflate.findViewById(R.id.tv_text);
        TextView tv_camera = inflate.findViewById(R.id.tv_camera);
        TextView tv_photo = inflate.findViewById(R.id.tv_photo);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        // The popup spans the full width, dims the background and can be closed by touching
        // outside, anchored to the bottom of llRoot.
        CustomPopWindow popWindow =
                new CustomPopWindow.PopupWindowBuilder(this)
                        .setView(inflate)
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setFocusable(true)
                        .enableBackgroundDark(true)
                        .setOutsideTouchable(true)
                        .setAnimationStyle(R.style.AppPopAlphaAnim)
                        .create()
                        .showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);
        // A text post needs no permission, so PubActivity is opened directly with type "text".
        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PubActivity.class);
                intent.putExtra("type", "text");
                startActivity(intent);
                popWindow.dissmiss();
            }
        });
        // Type 1 tells getPermission to open CameraVideoActivity once permissions are granted.
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPermission(1);
                popWindow.dissmiss();
            }
        });
        // Type 2, or any value other than 1, makes getPermission open the gallery picker instead.
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The selected media are reduced to their real file paths, in selection order,
                    // and handed to PubActivity under "fileList".
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    ArrayList<String> fileList = new ArrayList<>();
                    for (int i = 0; i < selectList.size(); i++) {
                        fileList.add(selectList.get(i).getRealPath());
                    }
                    Intent intent = new Intent();
                    intent.setClass(mContext, PubActivity.class);
                    intent.putStringArrayListExtra("fileList", fileList);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Runs the PermissionX request for the whole permissions array, then continues to the camera
     * for type 1 or to the gallery otherwise.
     */
    private void getPermission(int type) {
        PermissionX.init(this)
                .permissions(permissions)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                        // The same explanation dialog is used whether it appears before the first
                        // request or after a denial; beforeRequest is not checked.
                        scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "我已明白");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        // Reached for permissions the user has denied permanently; the dialog
                        // sends the user to the app's settings screen.
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白");
                    }
                }).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                // If any permission is denied nothing further happens; neither the camera nor the
                // gallery opens.
                if (allGranted) {
                    if (type == 1) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, CameraVideoActivity.class);
                        startActivity(intent);
                    } else {
                        // Opens the gallery picker with 9 as its argument; its result returns
                        // through onActivityResult.
                        PictureSelectorConfig.goPhoto(mContext, 9);
                    }
                }
            }

        });

    }

    /**
     * Fired by EventBus on the main thread, so the list can be reloaded and scrolled from here. A
     * new post therefore appears on page 1, and the scroll brings the header and newest rows into
     * view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PubFriendEvent(PubFriendEvent event) {
        refreshData();
        recycler.scrollToPosition(0);
    }

    /**
     * Unregistering here pairs with the register call in init, so events stop reaching this
     * activity once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds one post per row; the two convert overloads split full binds from payload-driven
     * partial binds that refresh only likes and comments.
     */
    private class FriendCircleAdapter extends BaseQuickAdapter<FriendListBean.FriendCycInfoBean, BaseViewHolder> {

        public FriendCircleAdapter() {
            // Starts with no data; refreshData and loadData supply the list later.
            super(R.layout.item_friend_circle, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, FriendListBean.FriendCycInfoBean bean) {
            QFolderTextView qfTv = holder.getView(R.id.qf_tv);
            RecyclerView recyclerPhoto = holder.getView(R.id.recycler_photo);
            RecyclerView recyclerComment = holder.getView(R.id.recycler_comment);
            LinearLayout llLikeComment = holder.getView(R.id.ll_like_comment);
            LinearLayout llLikes = holder.getView(R.id.ll_likes);
            // The folding text view is set to 3 lines, with the fold control drawn in the
            // green_home color.
            qfTv.setFoldLine(3);
            qfTv.setFoldColor(mContext.getResources().getColor(R.color.green_home));
            // Content is stored URL-encoded, so it is decoded first, "a+b%21" becoming "a b!",
            // then passed through TextRender.
            qfTv.setText(TextRender.renderChatMessage(URLDecoder.decode(bean.getContent())));
            TextView tv_name = holder.getView(R.id.tv_name_sex);
            tv_name.setText(bean.getUser_name());
            // The man icon is used when sex equals "男", the woman icon otherwise. setBounds is
            // required because setCompoundDrawables, unlike the intrinsic-bounds variant, draws
            // nothing without bounds.
            Drawable drawable = mContext.getResources().getDrawable(bean.getSex().equals("男") ?
                    R.mipmap.icon_man : R.mipmap.icon_woman);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_name.setCompoundDrawables(null, null, drawable, null);
            Glide.with(mContext).load(bean.getHead_pic())
                    .placeholder(R.mipmap.icon_defult_head)
                    .into((ImageView) holder.getView(R.id.iv_avatar));
            // An empty or null signature falls back to a default prompt text.
            holder.setText(R.id.tv_autograph, TextUtils.isEmpty(bean.getSignature()) ? "暂未设置个性签名" : bean.getSignature());
            holder.setText(R.id.tv_location, bean.getPosition());
            holder.setText(R.id.tv_time, bean.getAdd_time());
            holder.setText(R.id.tv_post, bean.getPositions());
            // The like and comment block is hidden only when both lists are empty; otherwise each
            // half is shown or hidden on its own.
            if (bean.getCommentInfos().size() <= 0 && bean.getZanHumans().size() <= 0) {
                llLikeComment.setVisibility(View.GONE);
            } else {
                llLikeComment.setVisibility(View.VISIBLE);
                if (bean.getCommentInfos().size() > 0) {
                    recyclerComment.setVisibility(View.VISIBLE);
                    // Rows are recycled, so the layout manager is attached once and kept on later
                    // binds.
                    if (recyclerComment.getLayoutManager() == null) {
                        recyclerComment.setLayoutManager(new LinearLayoutManager(mContext));
                    }
                    // The comment list gets this row's adapter position, header included, so a
                    // reply can locate its post in the outer list.
                    CommentAdapter adapter = new CommentAdapter(holder.getAdapterPosition());
                    recyclerComment.setAdapter(adapter);
                    adapter.setNewInstance(bean.getCommentInfos());
                } else {
                    recyclerComment.setVisibility(View.GONE);
                }
                if (bean.getZanHumans().size() > 0) {
                    llLikes.setVisibility(View.VISIBLE);
                    // The likers list is printed through its toString and stripped of brackets, so
                    // a list of x and y gives "[x, y]" and then "x, y".
                    holder.setText(R.id.tv_likes, bean.getZanHumans().toString()
                            .replace("[", "")
                            .replace("]", "")
                    );
                } else {
                    llLikes.setVisibility(View.GONE);
                }
            }
            // Three-column grid, built on every bind but attached only when there are images.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
            List<String> list = new ArrayList<>();
            // The grid is shown only when imgUrl is non-empty; a video post must still have an
            // imgUrl entry or its frame is hidden.
            if (bean.getImgUrl().size() > 0) {
                recyclerPhoto.setLayoutManager(layoutManager);
                PhotosAdapter photosAdapter = new PhotosAdapter(bean.getIs_video());
                // A video post shows only its first frame
                if (bean.getIs_video() == 2) {
                    list.add(bean.getFirst_frame_image());
                    photosAdapter.setNewInstance(list);
                } else {
                    photosAdapter.setNewInstance(bean.getImgUrl());
                }
                recyclerPhoto.setAdapter(photosAdapter);
                // A photo tap opens the multi-image viewer at the tapped index; a video tap plays
                // imgUrl at the tapped position, which for a video is 0.
                photosAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        if (bean.getIs_video() != 2) {
                            BigImgUtil.more(mContext, bean.getImgUrl(), position);
                        } else {
                            Intent intent = new Intent(mContext, VideoPlayActivity.class);
                            intent.putExtra("path", bean.getImgUrl().get(position));
                            startActivity(intent);
                        }
                    }
                });
                recyclerPhoto.setVisibility(View.VISIBLE);
            } else {
                recyclerPhoto.setVisibility(View.GONE);
            }
            // The location line is hidden when the position text is empty, so no blank line is
            // left.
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
            // Opens the author's PersonHomeActivity with the post's admin_id as look_id.
            holder.getView(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PersonHomeActivity.class);
                    intent.putExtra("look_id", bean.getAdmin_id());
                    mContext.startActivity(intent);
                }
            });
            // Like toggles between FriendCycUnZan and FriendCycZan based on is_zan, where 1 means
            // already liked.
            holder.getView(R.id.ll_like).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The post as the list holds it now, header excluded; the answer is written
                    // back where it is then, as a scroll or refresh may have moved or dropped it.
                    final FriendListBean.FriendCycInfoBean shown = adapter.getData().get(holder.getAdapterPosition() - 1);
                    // The decision reads the bean captured at bind. The partial rebind does not
                    // set a new listener, so the captured bean keeps deciding later taps.
                    if (bean.getIs_zan() == 1) {
                        Map<String, String> map = new HashMap<>();
                        map.put("admin_id", AppOA.adminId());
                        map.put("token", AppOA.token());
                        map.put("cyc_id", "" + bean.getCyc_id());
                        getHttpService().FriendCycUnZan(map)
                                .compose(apply())
                                .subscribe(new BaseSubscriber<BasicModel<FriendListBean>>(mContext, true) {

                                    @Override
                                    protected void onDoNext(BasicModel<FriendListBean> model) {
                                        // Flips the captured bean to 2, not liked, so the next tap
                                        // on this row sends a like instead of another unlike.
                                        bean.setIs_zan(2);
                                        int position = adapter.getData().indexOf(shown);
                                        if (position < 0) {
                                            return;
                                        }
                                        // Adapter position is one more than the data index because of the header
                                        adapter.getData().set(position, model.getData().getFriendCycInfo().get(0));
                                        // Passing cyc_id as payload makes the adapter run the
                                        // partial convert, which redraws only the likes and
                                        // comments.
                                        adapter.notifyItemChanged(position + 1, bean.getCyc_id());
                                    }
                                });
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("admin_id", AppOA.adminId());
                        map.put("token", AppOA.token());
                        map.put("cyc_id", "" + bean.getCyc_id());
                        getHttpService().FriendCycZan(map)
                                .compose(apply())
                                .subscribe(new BaseSubscriber<BasicModel<FriendListBean>>(mContext, true) {

                                    @Override
                                    protected void onDoNext(BasicModel<FriendListBean> model) {
                                        // Flips the captured bean to 1, liked, so the next tap on
                                        // this row sends an unlike.
                                        bean.setIs_zan(1);
                                        // The post is found again and the header counted, as in
                                        // the unlike branch. The server returns the updated post
                                        // as element 0 of its list.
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
            // Opens an input popup; a sent comment is posted with the post's cyc_id, and on
            // success the row is refreshed.
            holder.getView(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The post as the list holds it now, header excluded; the answer is written
                    // back where it is then, as a scroll or refresh may have moved or dropped it.
                    final FriendListBean.FriendCycInfoBean shown = adapter.getData().get(holder.getAdapterPosition() - 1);
                    // An empty string is passed here, whereas a reply passes the name of the
                    // comment's author.
                    CustomBottomPopup customBottomPopup = new CustomBottomPopup(mContext, "");
                    customBottomPopup.setOnSendClickListener(new CustomBottomPopup.OnSendClickListener() {
                        @Override
                        public void onSendClick(String content) {
                            Map<String, String> map = new HashMap<>();
                            map.put("admin_id", AppOA.adminId());
                            map.put("token", AppOA.token());
                            map.put("cyc_id", "" + bean.getCyc_id());
                            map.put("content", content);
                            getHttpService().commentFriendCyc(map)
                                    .compose(apply())
                                    .subscribe(new BaseSubscriber<BasicModel<FriendListBean>>(mContext, true) {

                                        @Override
                                        protected void onDoNext(BasicModel<FriendListBean> model) {
                                            // The popup is closed only on success, so after a
                                            // failure the typed text stays open for another try.
                                            customBottomPopup.dismiss();
                                            ToastUtil.show("评论成功");
                                            // The post is found again and the header counted
                                            // here too. The updated post from the comment response
                                            // replaces the old one so the new comment shows after
                                            // the partial rebind.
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
                    // The keyboard opens with the popup so the user can type right away.
                    new XPopup.Builder(mContext)
                            .autoOpenSoftInput(true)
                            .asCustom(customBottomPopup)
                            .show();
                }
            });
        }

        // Partial rebind: the payload is the cyc_id; only likes and comments are refreshed
        @Override
        protected void convert(BaseViewHolder holder, FriendListBean.FriendCycInfoBean bean, List<?> payloads) {
            // Each payload is compared with the bound post's cyc_id. A mismatching payload leaves
            // the row untouched, and without a full bind nothing else in the row changes.
            for (Object i : payloads) {
                // The payload is cast to int, so it must be the Integer cyc_id passed to
                // notifyItemChanged.
                if ((int) i == bean.getCyc_id()) {
                    // A fresh layout manager and comment adapter are set each time, rebuilding the
                    // comment list from the replaced bean.
                    LinearLayoutManager manager = new LinearLayoutManager(mContext);
                    RecyclerView recyclerComment = holder.getView(R.id.recycler_comment);
                    LinearLayout llLikeComment = holder.getView(R.id.ll_like_comment);
                    LinearLayout llLikes = holder.getView(R.id.ll_likes);
                    if (bean.getCommentInfos().size() <= 0 && bean.getZanHumans().size() <= 0) {
                        llLikeComment.setVisibility(View.GONE);
                    } else {
                        llLikeComment.setVisibility(View.VISIBLE);
                        if (bean.getCommentInfos().size() > 0) {
                            recyclerComment.setVisibility(View.VISIBLE);
                            recyclerComment.setLayoutManager(manager);
                            CommentAdapter adapter = new CommentAdapter(holder.getAdapterPosition());
                            recyclerComment.setAdapter(adapter);
                            adapter.setNewInstance(bean.getCommentInfos());
                        } else {
                            recyclerComment.setVisibility(View.GONE);
                        }
                        if (bean.getZanHumans().size() > 0) {
                            llLikes.setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_likes, bean.getZanHumans().toString()
                                    .replace("[", "")
                                    .replace("]", "")
                            );
                        } else {
                            llLikes.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds image URLs into the post's grid; the isVideo flag passed in by its post decides
     * whether each cell gets the play marker.
     */
    private class PhotosAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * 2 marks a video post and shows the play overlay on every cell; any other value hides it.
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
            // Shows a loading image until the load ends and an error image if it fails, caching
            // both original and resized data on disk.
            Glide.with(image)
                    .load(s)
                    .placeholder(R.mipmap.icon_loading)
                    .error(R.mipmap.icon_erro)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(image);
        }
    }

    /**
     * Binds a post's comments. The parent row's adapter position is kept so a reply can find and
     * refresh that post in the outer list.
     */
    private class CommentAdapter extends BaseQuickAdapter<FriendListBean.FriendCycInfoBean.CommentInfosBean, BaseViewHolder> {
        /**
         * Outer adapter position captured when the list was bound; it counts the header row, so
         * the data index is parentPosition minus 1.
         */
        private int parentPosition;

        public CommentAdapter(int position) {
            super(R.layout.item_f_comment, null);
            parentPosition = position;
        }

        @Override
        protected void convert(BaseViewHolder holder, FriendListBean.FriendCycInfoBean.CommentInfosBean bean) {
            // Comment text is URL-decoded and rendered the same way as post content.
            holder.setText(R.id.tv_content, TextRender.renderChatMessage(URLDecoder.decode(bean.getContent())));
            TextView tv_replay = holder.getView(R.id.tv_replay);
            TextView tv_replay_name = holder.getView(R.id.tv_replay_name);
            // parent_id 0 marks a top-level comment shown as "name:". A reply shows the author,
            // the reply label, then the replied-to name followed by the colon.
            if(bean.getParent_id()==0) {
                tv_replay.setVisibility(View.GONE);
                tv_replay_name.setVisibility(View.GONE);
                holder.setText(R.id.tv_name, bean.getUser_name() + ":");
            }else{
                tv_replay.setVisibility(View.VISIBLE);
                tv_replay_name.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_name, bean.getUser_name());
                holder.setText(R.id.tv_replay_name, bean.getParentMan()+ ":");
            }
            // Tapping a comment opens a reply popup aimed at that comment's author.
            holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The post is read at tap time from the outer adapter; the success handler
                    // later finds it again by identity.
                    final FriendListBean.FriendCycInfoBean shown = adapter.getData().get(parentPosition - 1);
                    CustomBottomPopup customBottomPopup = new CustomBottomPopup(mContext, bean.getUser_name());
                    customBottomPopup.setOnSendClickListener(new CustomBottomPopup.OnSendClickListener() {
                        @Override
                        public void onSendClick(String content) {
                            Map<String, String> map = new HashMap<>();
                            map.put("admin_id", AppOA.adminId());
                            map.put("token", AppOA.token());
                            // The reply sends both the comment_id being answered and the cyc_id of
                            // its post.
                            map.put("comment_id", "" + bean.getComment_id());
                            map.put("cyc_id", "" + bean.getCyc_id());
                            map.put("content", content);
                            getHttpService().replayFriendCyc(map)
                                    .compose(apply())
                                    .subscribe(new BaseSubscriber<BasicModel<FriendListBean>>() {

                                        @Override
                                        protected void onDoNext(BasicModel<FriendListBean> model) {
                                            customBottomPopup.dismiss();
                                            ToastUtil.show("回复成功");
                                            // The post taken at the tap through parentPosition
                                            // (the outer adapter position captured when this
                                            // comment list was bound, header row included) is
                                            // found again, as a refresh may have moved or dropped
                                            // it, and replaced with the server's copy returned by
                                            // the reply call. The cyc_id payload then makes the
                                            // outer adapter run only its partial convert, which
                                            // rebuilds this comment list.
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
                    // The reply popup opens with the keyboard up, like the comment popup.
                    new XPopup.Builder(mContext)
                            .autoOpenSoftInput(true)
                            .asCustom(customBottomPopup)
                            .show();
                }
            });
        }
    }
}
