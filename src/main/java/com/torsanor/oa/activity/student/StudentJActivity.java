/*
 * Shows a student's agreement documents as swipeable pages and moves on to the next step for the
 * page in view. init reads the student id from the intent and fetches the documents. Each document
 * becomes a StudentAgreeFragment, with its category name as the tab title. currentPosition tracks
 * the visible page and decides which document the next button and paper uploads act on. A paper
 * copy picked from the gallery or camera is uploaded at once for that page's document and is
 * previewed on success.
 */
package com.torsanor.oa.activity.student;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.torsanor.oa.R;
import com.torsanor.oa.adapter.MeFragmentAdapter;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.CreatOutBoxLogBean;
import com.torsanor.oa.bean.StudentAgreementBean;
import com.torsanor.oa.fragment.student.StudentAgreeFragment;
import com.torsanor.oa.view.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class StudentJActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ll_bootom)
    LinearLayout llBootom;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tab)
    SlidingTabLayout tab;
    /**
     * Student id from the intent, sent as student_id when the documents are loaded.
     */
    private String id;
    /**
     * One fragment per loaded document, in server order; the indices match the pager pages.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Changed only in onPageSelected; it starts at 0, the first page.
     */
    private int currentPosition = 0;
    /**
     * Parts and paths of the latest paper pick only; each new pick clears both before filling
     * them.
     */
    private List<MultipartBody.Part> parts = new ArrayList<>();
    private List<String> fileList = new ArrayList<>();


    @Override
    protected void init() {
        tvTitle.setText("学员协议");
        // The id must be read before getData, which sends it.
        id = getIntent().getStringExtra("id");
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        map.put("student_id", id);
        getHttpService().getStudDocum(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<StudentAgreementBean>>>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel<List<StudentAgreementBean>> data) {
                        initViewPager(data.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_student_j;
    }

    @OnClick({R.id.ll_back, R.id.tv_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // Both back controls close the screen.
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_next:
                // The fragment is looked up by currentPosition, so with no agreement loaded next
                // does nothing.
                if (mFragments.isEmpty()) {
                    break;
                }
                // The bean comes from the visible page's fragment, so the values typed on that
                // page are the ones checked.
                StudentAgreementBean data = ((StudentAgreeFragment) mFragments.get(currentPosition)).getData();
                // Every field needs a typed value. The first empty one is named in a toast and
                // nothing is sent.
                for (int i = 0; i < data.getModelInfo().getFieldInfo().size(); i++) {
                    if (TextUtils.isEmpty(data.getModelInfo().getFieldInfo().get(i).getPutValue())) {
                        ToastUtil.show("请填写" + data.getModelInfo().getFieldInfo().get(i).getField_name());
                        return;
                    }
                }
                // Creates an outbox log for this document. Its returned id and the checked bean go
                // to StudentKActivity, with the bean sent as a Serializable extra, just as it was
                // stored in the fragment arguments.
                Map<String, String> map = new HashMap<>();
                map.put("admin_id", AppOA.adminId());
                map.put("token", AppOA.token());
                map.put("document_id", data.getDocument_id() + "");
                getHttpService().creatOutBoxLog(map)
                        .compose(apply())
                        .subscribe(new BaseSubscriber<BasicModel<CreatOutBoxLogBean>>(mContext, true) {
                            @Override
                            protected void onDoNext(BasicModel<CreatOutBoxLogBean> model) {
                                startActivity(new Intent(mContext, StudentKActivity.class)
                                        .putExtra("bean", data)
                                        .putExtra("id", model.getData().getId()));
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Fragments are appended to mFragments and never cleared, so this runs once per load. Each
     * fragment gets its document as the bean argument.
     */
    private void initViewPager(List<StudentAgreementBean> list) {
        List<String> tabList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            StudentAgreeFragment fragment = new StudentAgreeFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", list.get(i));
            tabList.add(list.get(i).getCatName());
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        MeFragmentAdapter mAdapter = new MeFragmentAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition and the tab strip in step with swipes.
                currentPosition = position;
                tab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selecting page 0 explicitly matches the initial value of currentPosition.
        viewPager.setCurrentItem(0);
        String[] mTitles = tabList.toArray(new String[tabList.size()]);
        // The titles array has the same length as mFragments, one entry per document.
        tab.setViewPager(viewPager, mTitles, this, mFragments);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            List<LocalMedia> localMediaList;
            File file;
            RequestBody requestBody;
            MultipartBody.Part part;
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:  //图片选择结果回调
                    // A new pick replaces the previous one instead of adding to it.
                    parts.clear();
                    fileList.clear();
                    localMediaList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < localMediaList.size(); i++) {
                        fileList.add(localMediaList.get(i).getRealPath());
                        file = new File(localMediaList.get(i).getRealPath());
                        requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        // Files go under documentFile[] for the paper upload.
                        part = MultipartBody.Part.createFormData("documentFile[]", file.getName(), requestBody);
                        parts.add(part);
                    }
                    upPaper(localMediaList);
                    break;
                case PictureConfig.REQUEST_CAMERA:
                    parts.clear();
                    fileList.clear();
                    //拍照得到的URL
                    localMediaList = PictureSelector.obtainMultipleResult(data);
                    // Only the first camera result is used.
                    file = new File(localMediaList.get(0).getRealPath());
                    requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    part = MultipartBody.Part.createFormData("documentFile[]", file.getName(), requestBody);
                    fileList.add(localMediaList.get(0).getRealPath());
                    parts.add(part);
                    upPaper(localMediaList);
                    break;
                default:
                    break;
            }
        }
    }

    private void upPaper(List<LocalMedia> localMedia) {
        Map<String, RequestBody> map = new HashMap<>();
        // The fragment and its document are taken when the upload starts. The result therefore
        // updates that page even if the user swipes away before it finishes.
        StudentAgreeFragment fragment = (StudentAgreeFragment) mFragments.get(currentPosition);
        StudentAgreementBean myBean = fragment.getData();
        map.put("admin_id", RequestBody.create(MediaType.parse("text/plain"), AppOA.adminId()));
        map.put("token", RequestBody.create(MediaType.parse("text/plain"), AppOA.token()));
        map.put("document_id", RequestBody.create(MediaType.parse("text/plain"), myBean.getDocument_id() + ""));

        getHttpService().uploadPaperDoc(map, parts)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel data) {
                        ToastUtil.show("纸质协议上传成功");
                        // On success, the bean records a copy of the uploaded paths and the page
                        // shows the first file as its paper preview.
                        myBean.setDocumentFile(new ArrayList<>(fileList));
                        // localMedia is the list just picked, so index 0 is its first file; the
                        // gallery path also previews only this first entry.
                        Glide.with(mContext).load(localMedia.get(0).getRealPath()).into(fragment.getIvPaper());
                    }
                });
    }

}
