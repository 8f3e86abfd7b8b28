/*
 * Builds the home tab: a header with avatar, greeting, shortcut tiles, a horizontal topic strip
 * and an image banner sits above a feed of posts, and one homepage request fills all of them, both
 * at start and on each pull-to-refresh. Start-up runs in a fixed order, because the feed adapter
 * adds the already inflated header as its header view. A version check can open an update dialog
 * whose buttons either download the APK once storage permission is granted or close the host
 * activity, depending on a force flag from the server. The scan tile opens a QR scanner after
 * camera permission. The scanned text is Base64-decoded, RSA-decrypted with a key from assets and
 * parsed as JSON for a student id, which the server is asked about before a student screen opens.
 * EventBus events write like and comment counts back into the last opened post and can scroll to
 * the top and refresh; onDestroy unregisters and cancels pending delayed bind tasks.
 */
package com.torsanor.oa.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.gms.common.util.Base64Utils;
import com.google.gson.Gson;
import com.torsanor.oa.R;
import com.torsanor.oa.activity.AttenceActivity;
import com.torsanor.oa.activity.FriendCircleNewActivity;
import com.torsanor.oa.activity.GoodTopicActivity;
import com.torsanor.oa.activity.PerformanceActivity;
import com.torsanor.oa.activity.PersonHomeActivity;
import com.torsanor.oa.activity.SalaryActivity;
import com.torsanor.oa.activity.TopicActivity;
import com.torsanor.oa.activity.TopicDetialActivity;
import com.torsanor.oa.activity.VideoPlayActivity;
import com.torsanor.oa.activity.approve.ApproveNewActivity;
import com.torsanor.oa.activity.statistics.StatisticsActivity;
import com.torsanor.oa.activity.student.StudentAActivity;
import com.torsanor.oa.adapter.TopTextAdapter;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseFragment;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.HomeBean;
import com.torsanor.oa.bean.StudentInFoBean;
import com.torsanor.oa.bean.TopicListBean;
import com.torsanor.oa.bean.VersionBean;
import com.torsanor.oa.bean.event.RefreshEvent;
import com.torsanor.oa.http.RetrofitClient;
import com.torsanor.oa.util.AppVersionUtils;
import com.torsanor.oa.util.BigImgUtil;
import com.torsanor.oa.util.DownLoadUtil;
import com.torsanor.oa.util.PreferencesUtils;
import com.torsanor.oa.util.RSAUtils;
import com.torsanor.oa.view.ToastUtil;
import com.torsanor.oa.view.dialog.UpDateDialog;
import com.torsanor.oa.view.widget.HorizontalScrollView;
import com.torsanor.oa.view.widget.QFolderTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import java.net.URLDecoder;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.samlss.broccoli.Broccoli;
import me.samlss.broccoli.BroccoliGradientDrawable;
import me.samlss.broccoli.PlaceholderParameter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every shortcut tile and the scan icon send their clicks to onClick, which dispatches on view id.
 * The fragment is registered with EventBus from init until onDestroy.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private HomeAdapter adapter;
    private View header;
    private RecyclerView recyclerTopic;
    private Banner banner;
    private HomeTopicAdapter homeTopicAdapter;
    private RoundedImageView ivAvatar;
    private TextView tvHi, tvState;
    /**
     * The feed post last opened by a row tap. It is assigned only in the feed's item click
     * listener, and the PostLogInfoBean event handler writes returned counts into it.
     */
    private HomeBean.PostLogInfoBean currentBean;
    /**
     * Adapter position of the last opened post, header included, so notifyItemChanged hits the
     * right row. With one header, tapping the first post (data index 0) stores 1.
     */
    private int currentPosition;
    private UpDateDialog updateDialog;
    /**
     * Force flag from the version response. With 2 the negative button only closes the dialog;
     * with 1 any dismissal of the dialog finishes the host activity.
     */
    private int isForce;
    /**
     * Download address from the version response, read by getPermission once storage access is
     * granted.
     */
    private String thApkUrl;
    private DownLoadUtil downLoadUtil;
    /**
     * Storage permissions requested before the update download starts.
     */
    private String[] permissions={Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Request code for the QR scanner activity; onActivityResult ignores results with any other
     * code.
     */
    private int REQUEST_CODE=0x01;
    /**
     * One Broccoli placeholder manager per topic item view. Views are recycled, so the map holds
     * at most one entry per distinct view and the same manager is reused on rebind.
     */
    private Map<View, Broccoli> mViewPlaceholderManager=new HashMap<>();
    /**
     * The pending delayed bind task per topic item view. A rebind cancels and replaces it, and
     * onDestroy cancels whatever is still pending.
     */
    private Map<View, Runnable> mTaskManager=new HashMap<>();
    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    /**
     * initHeader must run before initRecycler, since the feed adapter adds the header view.
     * initDialog must run before checkVersion, whose response may show the dialog.
     * closeDefaultAnimator needs the recycler's item animator, which is present by default.
     */
    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        // A single downloader for the fragment's lifetime, used only when the update download
        // starts.
        downLoadUtil=new DownLoadUtil(mContext);
        initHeader();
        initRecycler();
        initData();
        initRefresh();
        initDialog();
        checkVersion();
        closeDefaultAnimator();
    }

    /**
     * Pull-down reruns the same homepage request as start-up. Both its success and its error path
     * call finishRefresh, so the spinner stops either way.
     */
    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
    }

    /**
     * The dialog is in single mode. The positive button asks for storage permission and then
     * downloads. The negative button closes the dialog when isForce is 2 and finishes the host
     * activity for any other value.
     */
    private void initDialog() {
        updateDialog = new UpDateDialog(mContext);
        updateDialog.setSingle(true).setOnClickBottomListener(new UpDateDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                getPermission();
            }

            @Override
            public void onNegtiveClick() {
                if (isForce == 2) {
                    updateDialog.dismiss();
                }else {
                    getActivity().finish();
                }
            }
        });
        // When isForce is 1, every dismissal finishes the host activity. That includes the dismiss
        // called in getPermission right after the download starts.
        updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isForce == 1) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * A feed row tap opens the post detail screen and records which post and row were opened, so a
     * later event can update that row.
     */
    private void initRecycler() {
        adapter = new HomeAdapter(mContext);
        adapter.addHeaderView(header);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> a, View view, int position) {
                // getItem takes a data index, while notifyItemChanged needs an adapter position,
                // so the header count is added. For example, data index 2 with one header gives
                // row 3.
                currentBean = adapter.getItem(position);
                currentPosition = position + adapter.getHeaderLayoutCount();
                Intent intent = new Intent(mContext, TopicDetialActivity.class);
                // The detail screen receives the post id and the source tag "home". The
                // PostLogInfoBean subscriber below applies any counts sent back for this post.
                intent.putExtra("post_id", currentBean.getPost_id());
                intent.putExtra("type","home");
                mContext.startActivity(intent);
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapter);
    }

    /**
     * Inflating against a throwaway LinearLayout with attachToRoot false resolves the header's
     * layout params for a LinearLayout without attaching it anywhere. The feed adapter attaches it
     * later as its header.
     */
    private void initHeader() {
        header = LayoutInflater.from(mContext).inflate(R.layout.header_home, new LinearLayout(mContext), false);
        recyclerTopic = header.findViewById(R.id.recycler_topic);
        banner = header.findViewById(R.id.banner);
        HorizontalScrollView scrollView = header.findViewById(R.id.scroll_view);
        ivAvatar = header.findViewById(R.id.iv_avatar);
        tvHi = header.findViewById(R.id.tv_hi);
        tvState = header.findViewById(R.id.tv_state);
        LinearLayout llKaoqin = header.findViewById(R.id.ll_kaoqin);
        LinearLayout llGongzin = header.findViewById(R.id.ll_gongzin);
        LinearLayout llPyq = header.findViewById(R.id.ll_pyq);
        LinearLayout llJixiao = header.findViewById(R.id.ll_jixiao);
        LinearLayout llShenpi = header.findViewById(R.id.ll_shenpi);
        LinearLayout llStatistics = header.findViewById(R.id.ll_statistics);
        TextView moreTopic = header.findViewById(R.id.tv_more_topic);
        ImageView scanView = header.findViewById(R.id.iv_scan);
        // The topic strip scrolls horizontally, while the feed scrolls vertically.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerTopic.setLayoutManager(manager);
        homeTopicAdapter = new HomeTopicAdapter();
        recyclerTopic.setAdapter(homeTopicAdapter);

        // The six tiles, the "more topics" label and the scan icon all share this fragment as
        // their listener.
        llKaoqin.setOnClickListener(this);
        llGongzin.setOnClickListener(this);
        llPyq.setOnClickListener(this);
        llJixiao.setOnClickListener(this);
        llShenpi.setOnClickListener(this);
        llStatistics.setOnClickListener(this);
        moreTopic.setOnClickListener(this);
        scanView.setOnClickListener(this);
        // Releasing the custom horizontal scroll view opens the same GoodTopicActivity screen that
        // the "more topics" label opens.
        scrollView.setOnReleaseListener(new HorizontalScrollView.OnReleaseListener() {
            @Override
            public void onRelease() {
                startActivity(new Intent(mContext, GoodTopicActivity.class));
            }
        });


    }

    /**
     * Sends the admin id and token. On success it fills the header and the feed from one response.
     * setNewInstance replaces the lists instead of appending, so a refresh shows only the new
     * data. The banner gets a new adapter on every load.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        getHttpService().homepage(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<HomeBean>>() {
                    @Override
                    protected void onDoNext(BasicModel<HomeBean> model) {
                        // Stops the pull-to-refresh animation. The call also runs when the load
                        // came from init and no pull was in progress.
                        refresh.finishRefresh();
                        //缓存昵称
                        PreferencesUtils.putSharePre(mContext,"username",model.getData().getAddminInfo().getUser_name());
                        homeTopicAdapter.setNewInstance(model.getData().getTopicInfo());
                        adapter.setNewInstance(model.getData().getPostLogInfo());
                        Glide.with(mContext).load(model.getData().getAddminInfo().getHead_pic()).placeholder(R.mipmap.icon_defult_head).into(ivAvatar);
                        tvHi.setText(model.getData().getShowMsg());
                        //设置banner相关属性
                        banner.setAdapter(new ImageAdapter(model.getData().getRotationData()))
                                .setIndicator(new CircleIndicator(mContext));
                    }

                    // The base handler runs first. Then the spinner is stopped so a failed refresh
                    // does not keep spinning.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refresh.finishRefresh();
                    }
                });
    }

    /**
     * The attendance tile and the scan icon go through a permission request first. Every other
     * tile opens its screen directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_kaoqin:
                permissionLocation();
                break;
            case R.id.ll_gongzin:
                startActivity(new Intent(mContext,SalaryActivity.class));
                break;
            case R.id.ll_pyq:
                startActivity(new Intent(mContext, FriendCircleNewActivity.class));
                break;
            case R.id.ll_jixiao:
                startActivity(new Intent(mContext,PerformanceActivity.class));
                break;
            case R.id.ll_shenpi:
                startActivity(new Intent(mContext,ApproveNewActivity.class));
                break;
            case R.id.ll_statistics:
                startActivity(new Intent(mContext, StatisticsActivity.class));
                break;
            case R.id.tv_more_topic:
                startActivity(new Intent(mContext,GoodTopicActivity.class));
                break;
            case R.id.iv_scan:
                permissionCamera();
                break;
        }
    }

    /**
     * An inner class, because it uses the fragment's two tracking maps. Each bind first shows
     * gradient placeholders over the title, content, count and image. One second later a posted
     * task removes them and fills in the real data.
     */
    public class HomeTopicAdapter extends BaseQuickAdapter<HomeBean.TopicInfoBean, BaseViewHolder> {

        public HomeTopicAdapter() {
            super(R.layout.item_home_topic, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, HomeBean.TopicInfoBean item) {
            // Looks up the manager for this recycled item view, creating and recording one on
            // first use.
            Broccoli mBroccoli = mViewPlaceholderManager.get(holder.itemView);
            if (mBroccoli == null) {
                mBroccoli = new Broccoli();
                mViewPlaceholderManager.put(holder.itemView, mBroccoli);
            }

            // Clears any placeholders from an earlier bind of this view, so they do not stack when
            // the view is reused for another item.
            mBroccoli.removeAllPlaceholders();
            // The four views get identical gradient placeholder drawables.
            mBroccoli.addPlaceholder(new PlaceholderParameter.Builder()
                    .setView(holder.getView(R.id.tv_title))
                    .setDrawable(new BroccoliGradientDrawable(Color.parseColor("#DDDDDD"),Color.parseColor("#F7F7F7"),0,1000, new LinearInterpolator()))
                    .build());
            mBroccoli.addPlaceholder(new PlaceholderParameter.Builder()
                    .setView(holder.getView(R.id.tv_content))
                    .setDrawable(new BroccoliGradientDrawable(Color.parseColor("#DDDDDD"),Color.parseColor("#F7F7F7"),0,1000, new LinearInterpolator()))
                    .build());
            mBroccoli.addPlaceholder(new PlaceholderParameter.Builder()
                    .setView(holder.getView(R.id.tv_num))
                    .setDrawable(new BroccoliGradientDrawable(Color.parseColor("#DDDDDD"),Color.parseColor("#F7F7F7"),0,1000, new LinearInterpolator()))
                    .build());
            mBroccoli.addPlaceholder(new PlaceholderParameter.Builder()
                    .setView(holder.getView(R.id.iv_img))
                    .setDrawable(new BroccoliGradientDrawable(Color.parseColor("#DDDDDD"),Color.parseColor("#F7F7F7"),0,1000, new LinearInterpolator()))
                    .build());
            mBroccoli.show();

            Broccoli finalMBroccoli = mBroccoli;
            // Cancels the task left by an earlier bind of this view. Otherwise the old item's
            // title and image could land on the view after it has been rebound to a new item.
            Runnable runnable=mTaskManager.get(holder.itemView);
            if(runnable!=null){
                holder.itemView.removeCallbacks(runnable);
            }
            // Captures this bind's item and holder. When it runs, it clears the placeholders and
            // then loads the image and sets the three texts.
            runnable=new Runnable() {
                @Override
                public void run() {
                    finalMBroccoli.removeAllPlaceholders();
                    Glide.with(getContext()).load(item.getImages()).placeholder(R.drawable.bg_photo_num).into((ImageView) holder.getView(R.id.iv_img));
                    holder.setText(R.id.tv_title, item.getTitle());
                    holder.setText(R.id.tv_content, item.getContent());
                    holder.setText(R.id.tv_num, item.getPerCount() + "人激烈讨论中");
                }
            };
            mTaskManager.put(holder.itemView,runnable);
            // The task is stored before it is posted, so onDestroy or the next bind can cancel it.
            // Placeholders stay visible for about 1000 ms.
            holder.itemView.postDelayed(runnable,1000);

            // Copies the topic's fields into a TopicListBean and passes it under "bean". This
            // putExtra overload accepts only Serializable or Parcelable values.
            holder.getView(R.id.card).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicListBean bean = new TopicListBean();
                    bean.setAdd_time(item.getAdd_time());
                    bean.setAdmin_id(item.getAdmin_id());
                    bean.setContent(item.getContent());
                    bean.setImages(item.getImages());
                    bean.setPerCount(item.getPerCount());
                    bean.setTitle(item.getTitle());
                    bean.setTopic_id(item.getTopic_id());
                    Intent intent = new Intent(getContext(), TopicActivity.class);
                    intent.putExtra("bean", bean);
                    getContext().startActivity(intent);
                }
            });

        }
    }

    /**
     * Banner pages built from a list of image URLs, one rounded, centre-cropped image per page.
     */
    private class ImageAdapter extends BannerAdapter<String, ImageAdapter.BannerViewHolder> {

        public ImageAdapter(List<String> mDatas) {
            super(mDatas);
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // The page view is created in code, with no layout file.
            RoundedImageView imageView = new RoundedImageView(parent.getContext());
            //注意，必须设置为match_parent，这个是viewpager2强制要求的
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setCornerRadius(6);
            return new BannerViewHolder(imageView);
        }

        @Override
        public void onBindView(BannerViewHolder holder, String data, int position, int size) {
            // DiskCacheStrategy.ALL keeps both the original download and the transformed result on
            // disk, so revisited banner pages load from cache.
            Glide.with(mContext).load(data).placeholder(R.drawable.bg_photo_num).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        /**
         * Holds the page's image view so onBindView can load into it without a lookup.
         */
        class BannerViewHolder extends RecyclerView.ViewHolder {

            RoundedImageView imageView;

            public BannerViewHolder(@NonNull RoundedImageView view) {
                super(view);
                this.imageView = view;
            }
        }
    }

    /** A row of item_home: the Home feed's and a topic page's; each sets what a tap on the row opens. */
    public static class HomeAdapter extends BaseQuickAdapter<HomeBean.PostLogInfoBean, BaseViewHolder> {
        /**
         * The Activity passed in is used for Glide, resources and starting screens. A static
         * nested class has no reference to the fragment.
         */
        private final Activity mContext;

        public HomeAdapter(Activity context) {
            super(R.layout.item_home, null);
            mContext = context;
        }

        /**
         * Binds one post: author, time, counts, folded text, like toggle, media grid, topic tag
         * and avatar link. It sets every view on each bind, so recycled rows show no stale state.
         */
        @Override
        protected void convert(BaseViewHolder holder, HomeBean.PostLogInfoBean item) {
            //头像
            Glide.with(mContext).load(item.getHead_pic())
                    .placeholder(R.mipmap.icon_defult_head)
                    .into((ImageView) holder.getView(R.id.iv_avatar));
            //昵称，性别
            TextView tvNameSex = holder.getView(R.id.tv_name_sex);

            // The count fields are turned into strings before setText, so an int is not taken as a
            // string resource id.
            holder.setText(R.id.tv_time, item.getAdd_time());
            holder.setText(R.id.tv_comment_count, "" + item.getCommentNum());
            holder.setText(R.id.tv_like_count, item.getLikes() + "");
            // An is_zan value of 1 means liked and gets the red count colour. Any other value,
            // such as the 2 set after unliking, gets grey.
            holder.setTextColor(R.id.tv_like_count, Color.parseColor(item.getIs_zan() == 1 ? "#FF3520" : "#6E6E6E"));
            holder.setText(R.id.tv_autograph, item.getSignature());
            holder.setText(R.id.tv_post, item.getPosition());
            tvNameSex.setText(item.getUser_name());
            // A sex value equal to the literal "男" picks icon_man; any other value picks
            // icon_woman.
            Drawable sex = mContext.getResources().getDrawable(item.getSex().equals("男") ? R.mipmap.icon_man : R.mipmap.icon_woman);
            sex.setBounds(0, 0, sex.getMinimumWidth(), sex.getMinimumHeight()); //这一步必须要做,否则不会显示.
            tvNameSex.setCompoundDrawables(sex, null, null, null);
            //折叠文本
            QFolderTextView tv = holder.getView(R.id.qf_tv);
            //话题tag
            RecyclerView recyclerTopic = holder.getView(R.id.recycler_topic);
            // TextUtils.isEmpty treats null and "" alike, so a post without a title hides the tag
            // list.
            recyclerTopic.setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);

            // Text longer than three lines is folded, and the fold marker uses the green_home
            // colour.
            tv.setFoldLine(3);
            tv.setFoldColor(mContext.getResources().getColor(R.color.green_home));
            // URLDecoder turns %XX sequences into characters and '+' into spaces before the text
            // is shown.
            tv.setText(URLDecoder.decode(item.getContent()));


            //点赞图标切换
            holder.setImageResource(R.id.iv_like, item.getIs_zan() == 1 ? R.mipmap.icon_like_red : R.mipmap.icon_like);
            // Toggles the like. A liked post (is_zan 1) calls unlike and anything else calls like.
            // On success the item and the row views are changed in place with no adapter notify.
            // For example, a liked post with 5 likes becomes is_zan 2 with 4 likes and a grey
            // count.
            holder.getView(R.id.ll_like).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<>();
                    map.put("admin_id", AppOA.adminId());
                    map.put("token", AppOA.token());
                    map.put("post_id", "" + item.getPost_id());
                    if (item.getIs_zan() == 1) {
                        //取消点赞
                        RetrofitClient.getService().unlikeCards(map)
                                .compose(BaseActivity.ioToMain())
                                .subscribe(new BaseSubscriber<BasicModel>(mContext, true) {
                                    @Override
                                    protected void onDoNext(BasicModel o) {
                                        item.setIs_zan(2);
                                        item.setLikes(item.getLikes() - 1);
                                        holder.setImageResource(R.id.iv_like, R.mipmap.icon_like);
                                        holder.setText(R.id.tv_like_count, "" + item.getLikes());
                                        holder.setTextColor(R.id.tv_like_count, Color.parseColor("#6E6E6E"));
                                    }
                                });
                    } else {
                        //点赞
                        RetrofitClient.getService().likeTopic(map)
                                .compose(BaseActivity.ioToMain())
                                .subscribe(new BaseSubscriber<BasicModel>(mContext, true) {
                                    @Override
                                    protected void onDoNext(BasicModel o) {
                                        item.setIs_zan(1);
                                        item.setLikes(item.getLikes() + 1);
                                        holder.setImageResource(R.id.iv_like, R.mipmap.icon_like_red);
                                        holder.setText(R.id.tv_like_count, "" + item.getLikes());
                                        holder.setTextColor(R.id.tv_like_count, Color.parseColor("#FF3520"));
                                    }
                                });
                    }
                }
            });

            // Shows either the post's photos or the first frame of its video.
            RecyclerView recyclerPhotos = holder.getView(R.id.recycler_photo);

            // On finger-up, these three listeners click the row's ll_root view. Taps on the tag
            // list, the folding text and the photo grid then act like a tap on the row. They
            // return false, so the child still receives the event.
            recyclerTopic.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        holder.getView(R.id.ll_root).performClick();
                    }
                    return false;
                }
            });

            tv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        holder.getView(R.id.ll_root).performClick();
                    }
                    return false;
                }
            });
            recyclerPhotos.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        holder.getView(R.id.ll_root).performClick();
                    }
                    return false;
                }
            });
            //图片或视频
            GridLayoutManager manager = new GridLayoutManager(mContext, 3);
            List<String> photos=new ArrayList<>();
            // A post with an empty images list hides the grid. is_video 2 marks a video: only the
            // first frame is shown, and every other value shows all images.
            if (item.getImages().size() > 0) {
                recyclerPhotos.setVisibility(View.VISIBLE);
                recyclerPhotos.setLayoutManager(manager);
                PhotosAdapter photosAdapter = new PhotosAdapter(item.getIs_video());
                if ( item.getIs_video()==2) {
                    photos.add(item.getFirst_frame_image());
                    photosAdapter.setNewInstance(photos);
                } else {
                    photosAdapter.setNewInstance(item.getImages());
                }
                recyclerPhotos.setAdapter(photosAdapter);
                photosAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // Images open in the big-image viewer at the tapped index. A video has a
                        // single cell, so position is 0 and images[0] is passed to the player as
                        // "path".
                        if (item.getIs_video()!=2) {
                            BigImgUtil.more(mContext, item.getImages(),  position);
                        } else {
                            Intent intent = new Intent(mContext, VideoPlayActivity.class);
                            intent.putExtra("path", item.getImages().get(position));
                            mContext.startActivity(intent);
                        }
                    }
                });
            } else {
                recyclerPhotos.setVisibility(View.GONE);
            }
            //话题列表
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            TopTextAdapter topTextAdapter = new TopTextAdapter();
            List<String>data=new ArrayList<>();
            // A single tag wraps the title in '#', so the title "Art" shows as "#Art#".
            data.add("#"+item.getTitle()+"#");
            topTextAdapter.setNewInstance(data);
            recyclerTopic.setLayoutManager(flexboxLayoutManager);
            recyclerTopic.setAdapter(topTextAdapter);
            // The avatar opens the author's profile, with the author's admin id passed as
            // "look_id".
            holder.getView(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, PersonHomeActivity.class);
                    intent.putExtra("look_id", item.getAdmin_id());
                    mContext.startActivity(intent);
                }
            });

        }
    }

    /**
     * isVideo is fixed per adapter. A value of 2 shows the play overlay on every cell, and any
     * other value hides it.
     */
    private static class PhotosAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private int isVideo=1;
        public PhotosAdapter(int isVideo) {
            super(R.layout.item_photo, null);
            this.isVideo=isVideo;
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            RoundedImageView image = holder.getView(R.id.image);
            ImageView ivVideo = holder.getView(R.id.iv_video);
            if (isVideo==2) {
                ivVideo.setVisibility(View.VISIBLE);
            } else {
                ivVideo.setVisibility(View.GONE);
            }
            // Glide.with(image) ties the request to the image view. A loading icon shows while
            // fetching and an error icon shows on failure.
            Glide.with(image).load(item).placeholder(R.mipmap.icon_loading).error(R.mipmap.icon_erro).diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
        }
    }

    /**
     * Runs on the main thread. It copies like state, like count and comment count into the last
     * opened post and redraws its row. It relies on currentBean and currentPosition, which are set
     * only when a feed row is tapped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PostLogInfoBean(HomeBean.PostLogInfoBean bean) {
        currentBean.setIs_zan(bean.getIs_zan());
        currentBean.setLikes(bean.getLikes());
        currentBean.setCommentNum(bean.getCommentNum());
        adapter.notifyItemChanged(currentPosition);
    }

    /**
     * Asks for the two storage permissions, explaining the reason first and pointing to settings
     * if access was denied permanently. Only when every permission is granted does it start
     * downloading thApkUrl and close the dialog. On denial the dialog stays open.
     */
    private void getPermission(){
        PermissionX.init(this)
                .permissions(permissions)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "我已明白");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            downLoadUtil.download(thApkUrl);
                           updateDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Stores the force flag whether or not an update exists. The installed version name is
     * compared to the server version by plain string equality, so any difference, older or newer,
     * shows the dialog. "1.2.0" against "1.2" also counts as different.
     */
    private void checkVersion() {
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        getHttpService().appVersion(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<VersionBean>>() {
                    @Override
                    protected void onDoNext(BasicModel<VersionBean> model) {
                        isForce = model.getData().getIs_force();
                        if (!AppVersionUtils.getAppVersionName(mContext).equals(model.getData().getVersion())) {
                            thApkUrl = model.getData().getDownLoadUri();
                            updateDialog.show();
                            // Each '@' in the update description becomes a line break, so "fix
                            // A@fix B" shows on two lines.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    updateDialog.setContent(model.getData().getUpDesc().replace("@","\n"));
                                }
                            }).start();

                        }
                    }
                });
    }


    /**
     * Scrolls the feed to the top and starts a refresh. autoRefresh fires the refresh listener,
     * which calls initData again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshEvent(RefreshEvent event) {
        recycler.scrollToPosition(0);
        refresh.autoRefresh();
    }

    /**
     * Zero durations and no change animations keep notifyItemChanged, as used by the event
     * handler, from cross-fading the row. The cast expects the default item animator, which is a
     * SimpleItemAnimator.
     */
    public void closeDefaultAnimator(){
        recycler.getItemAnimator().setAddDuration(0);
        recycler.getItemAnimator().setChangeDuration(0);
        recycler.getItemAnimator().setMoveDuration(0);
        recycler.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recycler.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Requires camera and both storage permissions. Only when all are granted is the scanner
     * opened for a result under REQUEST_CODE.
     */
    private  void permissionCamera() {
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "我已明白");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            Intent intent = new Intent(mContext, CaptureActivity.class);
                            startActivityForResult(intent, REQUEST_CODE);
                        }
                    }
                });
    }

    /**
     * Requires fine and coarse location. Only when both are granted does the attendance screen
     * open.
     */
    private  void permissionLocation() {
        PermissionX.init(this)
                .permissions( Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "我已明白");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                           startActivity(new Intent(mContext, AttenceActivity.class));
                        }
                    }
                });
    }


    /**
     * Handles only the scanner's result. A missing intent or missing extras, as when the scan is
     * cancelled, returns silently. A failed scan shows a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==REQUEST_CODE) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                String result = bundle.getString(CodeUtils.RESULT_STRING);
                Log.e("zlg", "未解密======"+result);
                // Key loading, Base64 decoding, decryption, JSON parsing and the student id lookup
                // all sit in one try block. Any exception from them, including a JSON with no data
                // object, ends in the same failure toast.
                try {

                    PrivateKey privateKey=RSAUtils.loadPrivateKey(getResources().getAssets().open("private_key.pem"));
                    byte[] encryptedData= Base64Utils.decode(result);
                    byte[] decode=RSAUtils.decryptData(encryptedData,privateKey);
                    // The decrypted bytes become text with the platform default charset.
                    String text=new String(decode);
                    Log.e("zlg", "解密之后====="+text);
                    DecodeBean decodeBean=new Gson().fromJson(text,DecodeBean.class);
                    checkPermission(decodeBean.getData().getStudent_id());
                } catch (Exception e) {
                    Log.e("zlg", "异常====="+e.getMessage());
                    e.printStackTrace();
                    ToastUtil.show("解析二维码失败");
                }
            } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                ToastUtil.show("解析二维码失败");
            }
        }
    }

    /**
     * Asks the server for the student's details. Only a successful response opens StudentAActivity
     * with the id; the returned data itself is not read here. Errors go to the base subscriber's
     * handling.
     */
    private void checkPermission(String student_id) {
        Map<String,String> map=new HashMap<>();
        map.put("admin_id",AppOA.adminId());
        map.put("token",AppOA.token());
        map.put("student_id",student_id);
        getHttpService().student_info_detail(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<StudentInFoBean>>() {
                    @Override
                    protected void onDoNext(BasicModel<StudentInFoBean> model) {
                        startActivity(new Intent(mContext,StudentAActivity.class).putExtra("id",student_id));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Gson target for the decrypted scan text, shaped like {"data":{"student_id":"..."}}. Only
     * student_id is read.
     */
    private class DecodeBean{

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public class DataBean {

            private String student_id;

            public String getStudent_id() {
                return student_id;
            }

            public void setStudent_id(String student_id) {
                this.student_id = student_id;
            }
        }
    }


    /**
     * Unregisters from EventBus and cancels every delayed bind task still posted on a tracked
     * view. It then clears the placeholders and empties both maps so they no longer hold item
     * views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        for (View v : mTaskManager.keySet()) {
            v.removeCallbacks(mTaskManager.get(v));
        }

        for (Broccoli br : mViewPlaceholderManager.values()) {
            br.removeAllPlaceholders();
        }

        mViewPlaceholderManager.clear();
        mTaskManager.clear();

    }

}
