/*
 * Composes and submits a post made of text from a rich editor that can carry topic tags, media
 * files shown in a photo grid, friends to remind, and an optional location. Intent extras decide
 * at start whether this is a plain circle post or a topic post, and they may preload media paths.
 * Further media, friends, topics and the location arrive through onActivityResult from the screens
 * this activity opens. Media paths live in fileList and their upload parts in parts, kept
 * index-aligned, and fileList is also the grid's data. Publishing builds a multipart text map and
 * sends it to one of two endpoints, then posts an event-bus notice and closes.
 */
package com.torsanor.oa.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.torsanor.oa.R;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.FollowListBean;
import com.torsanor.oa.bean.event.PubFriendEvent;
import com.torsanor.oa.bean.event.PubTopicEvent;
import com.torsanor.oa.util.BigImgUtil;
import com.torsanor.oa.util.MediaFileUtil;
import com.torsanor.oa.util.PictureSelectorConfig;
import com.torsanor.oa.view.ToastUtil;
import com.torsanor.oa.view.rich.OnEditTextUtilJumpListener;
import com.torsanor.oa.view.rich.RichEditBuilder;
import com.torsanor.oa.view.rich.RichEditText;
import com.torsanor.oa.view.rich.TopicModel;
import com.torsanor.oa.view.widget.MyGridView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布朋友圈
 */
public class PubActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_content)
    RichEditText etContent;
    @BindView(R.id.gv_photo)
    MyGridView gvPhoto;
    @BindView(R.id.tv_pub)
    TextView tvPub;
    @BindView(R.id.recycler_friend)
    RecyclerView recyclerFriend;
    @BindView(R.id.rl_remind)
    RelativeLayout rlRemind;
    @BindView(R.id.rl_location)
    RelativeLayout rlLocation;
    @BindView(R.id.tv_location)
    TextView tvLocation;

    /**
     * Request codes that onActivityResult switches on; each must differ from the others and from
     * PictureConfig.CHOOSE_REQUEST, or results would be routed to the wrong case.
     */
    public static final int REQUEST_TOPIC_CODE_INPUT = 1111;
    private static final int REQUEST_FRIEND = 111;
    private static final int REQUEST_LOCATION = 222;
    private PubPhotoAdapter adapter;
    /**
     * Upload parts under the form name images[], one per entry of fileList at the same index;
     * deletion removes by index from both lists, so anything that adds to one must add to the
     * other in the same order.
     */
    private List<MultipartBody.Part> parts = new ArrayList<>();
    private List<String> fileList = new ArrayList<>();
    private List<Uri> uriList = new ArrayList<>();
    private List<TopicModel> topicModelList = new ArrayList<>();
    private int topicId;
    /**
     * Cover-image part for a video post, built in pub from a frame of the video and sent beside
     * parts; null until pub builds one.
     */
    private MultipartBody.Part part;
    /**
     * Raw "type" extra; the value "text" hides the photo grid, and no other value changes
     * anything.
     */
    private String isText;
    private TopicModel topicModel;
    private String topicTitle;
    /**
     * 1 for a plain circle post and 2 for a topic post, set in initType; the publish click and pub
     * read it to strip the topic tag and to pick the endpoint.
     */
    private int type;
    private String mFile;
    private FriendItemAdapter selectAdapter;
    private List<FollowListBean> selectList = new ArrayList<>();
    /**
     * Rebuilt from the chip adapter on each publish, so it always mirrors the chips shown at that
     * moment.
     */
    private List<String> remindList = new ArrayList<>();
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Null until the location screen returns; when empty, the position field is left out of the
     * request.
     */
    private String location;

    @Override
    protected int getLayout() {
        return R.layout.activity_pub_circle;
    }

    @Override
    protected void init() {
        initGvPhoto();
        initType();
        initEdit();
        initRecycler();
    }

    private void initRecycler() {
        // Chips flow left to right and wrap to new rows; vertical scrolling is turned off so the
        // list does not scroll inside its own box.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        selectAdapter = new FriendItemAdapter();
        recyclerFriend.setLayoutManager(layoutManager);
        recyclerFriend.setAdapter(selectAdapter);
    }

    private void initType() {
        topicTitle = getIntent().getStringExtra("topicTitle");
        topicId = getIntent().getIntExtra("topicId", -1);
        isText = getIntent().getStringExtra("type");
        mFile = getIntent().getStringExtra("file");
        // A non-empty topicTitle switches to topic mode. The title is wrapped in a TopicModel that
        // initEdit inserts into the editor as a tag, e.g. title "Run" is shown as "#Run#", which
        // the publish click later strips.
        if (topicTitle != null && !TextUtils.isEmpty(topicTitle)) {
            type = 2;
            topicModel = new TopicModel();
            topicModel.setTopicName(topicTitle);
            topicModelList.add(topicModel);
        } else {
            type = 1;
        }
        // Each preloaded path becomes an images[] part, appended to parts and fileList in the same
        // order so both lists stay index-aligned.
        ArrayList<String> list = getIntent().getStringArrayListExtra("fileList");
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                File file = new File(list.get(i).toString());
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("images[]", file.getName(), requestBody);
                parts.add(part);
                fileList.add(list.get(i).toString());
            }
        }
        if (isText != null && isText.equals("text")) {
            gvPhoto.setVisibility(View.GONE);
        }
        // A single "file" extra is appended after any fileList extra, so it takes the last index
        // in both lists.
        if (mFile != null) {
            File file = new File(mFile);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("images[]", file.getName(), requestBody);
            parts.add(part);
            fileList.add(mFile);
        }
    }

    @OnClick({R.id.ll_back, R.id.tv_pub, R.id.rl_remind, R.id.rl_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                showExitPop();
                break;
            case R.id.tv_pub:
                // In topic mode the pre-filled "#title#" tag is stripped when sent, so it is no text of the post.
                pub((type == 2 ? etContent.getRealText().replace("#" + topicTitle + "#", "") : etContent.getRealText()).trim());
                break;
            case R.id.rl_remind:
                startActivityForResult(new Intent(mContext, FriendListActivity.class), REQUEST_FRIEND);
                break;
            case R.id.rl_location:
                permissionLocation();
                break;
            default:
                break;
        }
    }

    private void permissionLocation() {
        // Asks for fine and coarse location. The request reason is shown before or after a denial,
        // and the settings dialog appears for permanent denials. The location picker opens only
        // when both are granted; otherwise nothing happens.
        PermissionX.init(this).permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
            @Override
            public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "我已明白");
            }
        }).onForwardToSettings(new ForwardToSettingsCallback() {
            @Override
            public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白");
            }
        }).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                if (allGranted) {
                    startActivityForResult(new Intent(mContext, LocationActivity.class), REQUEST_LOCATION);
                }
            }
        });
    }

    /**
     * content is the trimmed, tag-stripped editor text and is checked here only for emptiness; the
     * content field sent to the server re-reads the editor.
     */
    private void pub(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("怎么也得说两句吧！");
            return;
        }
        // is_video is 1 by default and 2 when the first media path is a video, so only fileList
        // index 0 decides the kind of post.
        int isVideo = 1;
        if (fileList.size() > 0 && MediaFileUtil.isVideoFileType(fileList.get(0))) {
            isVideo = 2;
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(fileList.get(0));
            // The time is in microseconds, so 1 asks for the very start of the clip, and
            // OPTION_CLOSEST_SYNC takes the nearest sync frame.
            Bitmap bmp = mmr.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

            // 生成路径
            try {
                mmr.release();
                // A clip with no frame at that time has no cover, and goes without one.
                if (bmp != null) {
                    // The cover is written to the first external media directory as a JPEG at
                    // quality 80, named by the current time in milliseconds, e.g.
                    // 1700000000000.jpg.
                    File firstFrame = new File(mContext.getExternalMediaDirs()[0], System.currentTimeMillis() + ".jpg");
                    FileOutputStream fos = new FileOutputStream(firstFrame);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    fos.close();

                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), firstFrame);
                    part = MultipartBody.Part.createFormData("first_frame_image", firstFrame.getName(), requestBody);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Type 1 posts go to pubFriend and type 2 to postCard. Both branches send the same fields,
        // except that type 2 adds topic_id and strips the topic tag from the content.
        if (type == 1) {
            Map<String, RequestBody> map = new HashMap<>();
            map.put("admin_id", RequestBody.create(MediaType.parse("text/plain"), AppOA.adminId()));
            map.put("token", RequestBody.create(MediaType.parse("text/plain"), AppOA.token()));
            // The content is URL-encoded before it is wrapped as text/plain, e.g. a space becomes
            // "+".
            map.put("content", RequestBody.create(MediaType.parse("text/plain"), URLEncoder.encode(etContent.getRealText().trim())));
            if (!TextUtils.isEmpty(location)) {
                map.put("position", RequestBody.create(MediaType.parse("text/plain"), location));
            }
            if (selectAdapter.getItemCount() > 0) {
                remindList.clear();
                for (int i = 0; i < selectAdapter.getItemCount(); i++) {
                    remindList.add(selectAdapter.getItem(i).getAdmin_id() + "");
                }
                // The list's text form has its brackets removed, so ids 3 and 5 give "[3, 5]" and
                // then "3, 5", keeping the comma-space separator.
                map.put("admin_ids", RequestBody.create(MediaType.parse("text/plain"), remindList.toString().replace("[", "").replace("]", "")));
            }
            map.put("is_video", RequestBody.create(MediaType.parse("text/plain"), isVideo + ""));
            // On success a toast is shown, a PubFriendEvent is posted so other screens can
            // refresh, and the activity closes.
            getHttpService().pubFriend(map, parts, part).compose(PubActivity.this.apply()).subscribe(new BaseSubscriber<BasicModel>(mContext, true) {
                @Override
                protected void onDoNext(BasicModel model) {
                    ToastUtil.show("朋友圈发布成功！");
                    EventBus.getDefault().post(new PubFriendEvent());
                    PubActivity.this.finish();
                }
            });
        } else {
            Map<String, RequestBody> map = new HashMap<>();
            map.put("admin_id", RequestBody.create(MediaType.parse("text/plain"), AppOA.adminId()));
            map.put("token", RequestBody.create(MediaType.parse("text/plain"), AppOA.token()));
            // The "#title#" tag is removed from the text before encoding, so the topic is sent
            // only through topic_id.
            map.put("content", RequestBody.create(MediaType.parse("text/plain"), URLEncoder.encode(etContent.getRealText().trim().replace("#" + topicTitle + "#", ""))));
            map.put("topic_id", RequestBody.create(MediaType.parse("text/plain"), topicId + ""));
            if (!TextUtils.isEmpty(location)) {
                map.put("position", RequestBody.create(MediaType.parse("text/plain"), location));
            }
            if (selectAdapter.getItemCount() > 0) {
                remindList.clear();
                for (int i = 0; i < selectAdapter.getItemCount(); i++) {
                    remindList.add(selectAdapter.getItem(i).getAdmin_id() + "");
                }
                map.put("admin_ids", RequestBody.create(MediaType.parse("text/plain"), remindList.toString().replace("[", "").replace("]", "")));
            }
            map.put("is_video", RequestBody.create(MediaType.parse("text/plain"), isVideo + ""));
            // Same flow as the circle branch, but it posts PubTopicEvent instead.
            getHttpService().postCard(map, parts, part).compose(PubActivity.this.apply()).subscribe(new BaseSubscriber<BasicModel>(mContext, true) {
                @Override
                protected void onDoNext(BasicModel model) {
                    ToastUtil.show("帖子发布成功！");
                    EventBus.getDefault().post(new PubTopicEvent());
                    PubActivity.this.finish();
                }
            });
        }
    }

    private void initEdit() {
        // Links the editor to topicModelList and colours topic tags. Typing the topic trigger
        // opens GoodTopicActivity, whose result is inserted in onActivityResult; the at-mention
        // callback does nothing.
        RichEditBuilder richEditBuilder = new RichEditBuilder()
                .setEditText(etContent)
                .setTopicModels(topicModelList)
                .setColorTopic("#14C7AE")
                .setEditTextAtUtilJumpListener(new OnEditTextUtilJumpListener() {
                    @Override
                    public void notifyAt() {
                    }

                    @Override
                    public void notifyTopic() {
                        startActivityForResult(new Intent(mContext, GoodTopicActivity.class), REQUEST_TOPIC_CODE_INPUT);
                    }
                });
        richEditBuilder.builder();
        // Only in topic mode: puts the preset topic into the editor as a tag so the post starts
        // with it.
        if (topicModel != null) {
            etContent.resolveTopicResult(topicModel);
        }
        //伴随ScrollView上下滑动时不会出现EditText内部无法上下滚动的情况
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false lets the edit text still handle the touch itself for cursor
                // placement and selection, while the parent is only kept from intercepting it.
                return false;
            }
        });
    }

    private void initGvPhoto() {
        adapter = new PubPhotoAdapter(mContext);
        gvPhoto.setAdapter(adapter);
        // The adapter keeps a reference to fileList, so later changes to the list show up after
        // each setNewInstance or notify.
        adapter.setNewInstance(fileList);
        setOnPubPhotoClickListener(new PubPhotoClickListener() {
            @Override
            public void onDeleteClick(List<String> list, int position) {
                // The guard skips stale positions, and the part at the same index is removed so
                // parts stays aligned with fileList.
                if (fileList != null && fileList.size() > position) {
                    fileList.remove(position);
                    // parts is kept in the same order as fileList
                    if (parts.size() > position) {
                        parts.remove(position);
                    }
                    adapter.setNewInstance(fileList);
                }
            }

            @Override
            public void onItemClick(List<String> list, int position) {
                // The last cell is the add tile unless the grid is full. With 3 files, getCount is
                // 4 and position 3 opens the picker. With 9 files, getCount is 9 and position 8 is
                // a real item, so it is previewed instead.
                if (position == adapter.getCount() - 1) {
                    if (fileList.size() == 9) {
                        if (MediaFileUtil.isVideoFileType(list.get(position))) {
                            Intent playIntent = new Intent(mContext, VideoPlayActivity.class);
                            playIntent.putExtra("path", list.get(position));
                            startActivity(playIntent);
                        } else {
                            BigImgUtil.more(mContext, list, position);
                        }
                    } else {
                        permissionCamera();
                    }
                } else {
                    if (MediaFileUtil.isVideoFileType(list.get(position))) {
                        Intent playIntent = new Intent(mContext, VideoPlayActivity.class);
                        playIntent.putExtra("path", list.get(position));
                        startActivity(playIntent);
                    } else {
                        BigImgUtil.more(mContext, list, position);
                    }
                }
            }
        });
    }

    private void permissionCamera() {
        PermissionX.init(this).permissions(permissions)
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
                        if (allGranted) {
                            // If the first file is a video, a toast says only one video is
                            // allowed. If photos exist, only photos may be added, limited to the
                            // free slots, e.g. 9 - 4 = 5. An empty grid opens the general picker
                            // with all 9 slots.
                            if (fileList.size() > 0) {
                                if (MediaFileUtil.isVideoFileType(fileList.get(0))) {
                                    ToastUtil.show("只能发布一段视频");
                                } else {
                                    PictureSelectorConfig.goOnlyPhoto(mContext, 9 - fileList.size(), false);
                                }
                            } else {
                                PictureSelectorConfig.goPhoto(mContext, 9 - fileList.size());
                            }
                        }
                    }
                });
    }

    class FriendItemAdapter extends BaseQuickAdapter<FollowListBean, BaseViewHolder> {

        public FriendItemAdapter() {
            // Starts with no data; chips are supplied later by setNewInstance in onActivityResult.
            super(R.layout.item_friend, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, FollowListBean item) {
            holder.setText(R.id.tv_name, item.getUser_name());
            holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it stays correct after earlier chips
                    // were removed.
                    remove(holder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Read by PubPhotoAdapter when a cell or delete icon is clicked; if it is null, clicks do
     * nothing. It is set in initGvPhoto.
     */
    private PubPhotoClickListener listener;

    public void setOnPubPhotoClickListener(PubPhotoClickListener listener) {
        this.listener = listener;
    }

    private interface PubPhotoClickListener {
        void onDeleteClick(List<String> list, int position);

        void onItemClick(List<String> list, int position);
    }

    private class PubPhotoAdapter extends BaseAdapter {

        /**
         * Replaced by setNewInstance with the caller's list itself, which in practice is the
         * activity's fileList.
         */
        private List<String> mList = new ArrayList<>();
        private Context mContext;
        private LayoutInflater inflater;

        public PubPhotoAdapter(Context context) {
            this.mContext = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // One extra cell for the add tile, capped at 9: 0 files give 1 cell, 8 give 9, and 9
            // give 10, which is capped back to 9, so the add tile disappears.
            int num = mList == null ? 0 : mList.size() + 1;
            return num > 9 ? mList.size() : num;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call and convertView is ignored, so each cell gets
            // fresh listeners bound to its own position.
            View view = inflater.inflate(R.layout.item_pub_photo, parent, false);
            RoundedImageView imageView = view.findViewById(R.id.iv_photo);
            ImageView ivDelete = view.findViewById(R.id.delete_photo);
            ImageView ivVideo = view.findViewById(R.id.iv_video);
            // A real item loads its path with Glide, shows the delete icon, and adds a play badge
            // when the path is a video file.
            if (position < mList.size()) {
                imageView.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.VISIBLE);
                String path = mList.get(position);
                Glide.with(mContext).load(path).into(imageView);
                ivDelete.setImageResource(R.mipmap.icon_delete_photo);

                if (MediaFileUtil.isVideoFileType(mList.get(position))) {
                    ivVideo.setVisibility(View.VISIBLE);
                } else {
                    ivVideo.setVisibility(View.GONE);
                }
            } else {
                // The add tile shows the add icon and hides the delete icon, so only onItemClick
                // can fire from it.
                imageView.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.icon_add_photo);
                ivDelete.setVisibility(View.GONE);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The adapter's own list is passed, so callbacks index the same list that
                        // the grid displays.
                        listener.onItemClick(mList, position);
                    }
                }
            });
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(mList, position);
                    }
                }
            });
            return view;
        }

        public void setNewInstance(List<String> mList) {
            // A null list is ignored, which keeps mList non-null so getCount never returns 0
            // through its null branch.
            if (mList != null) {
                this.mList = mList;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        showExitPop();
    }

    private void showExitPop() {
        // The dialog cannot be closed by touching outside it or pressing back; only the confirm
        // choice finishes the activity.
        new XPopup.Builder(mContext).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asConfirm("提示", "是否放弃发布?", "否", "是", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        PubActivity.this.finish();
                    }
                }, null, false).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the current media, friends, topic and location stay as
        // they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TOPIC_CODE_INPUT:
                    //话题
                    etContent.resolveTopicResultByEnter((TopicModel) data.getSerializableExtra("data"));
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    //获取选择器返回的数据
                    List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < mediaList.size(); i++) {
                        Log.e("zlg", "path=====" + mediaList.get(i).getRealPath());
                        fileList.add(mediaList.get(i).getRealPath());
                        File file = new File(mediaList.get(i).getRealPath());
                        Uri uri = Uri.fromFile(file);
                        uriList.add(uri);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        MultipartBody.Part part = MultipartBody.Part.createFormData("images[]", file.getName(), requestBody);
                        parts.add(part);
                    }
                    adapter.setNewInstance(fileList);
                    break;
                case REQUEST_FRIEND:
                    // The returned list replaces the whole chip selection rather than adding to
                    // it.
                    selectList = (List<FollowListBean>) data.getSerializableExtra("list");
                    selectAdapter.setNewInstance(selectList);
                    break;
                case REQUEST_LOCATION:
                    location = data.getStringExtra("location");
                    // An empty result resets the label to the black placeholder; a chosen place is
                    // shown in the same colour used for topic tags.
                    if (TextUtils.isEmpty(location)) {
                        tvLocation.setTextColor(Color.parseColor("#000000"));
                        tvLocation.setText("所在位置");
                    } else {
                        tvLocation.setTextColor(Color.parseColor("#14C7AE"));
                        tvLocation.setText(location);
                    }
                    break;
            }
        }
    }
}
