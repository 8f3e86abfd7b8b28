/*
 * Lets the user pick a student's project groups in the three categories 学历, 资格证 and 考研, then
 * passes them on to StudentDActivity. Tapping a category's add icon calls initInfo, which fetches
 * that category's options for the student and rebuilds selectList. In that list, options already
 * shown as chips start ticked, and a bottom SeleteMorePop then shows the list as a checklist. Each
 * row tap edits the category's working list, confirm copies that list into the chip adapter, and
 * every dismissal resets the working list to the chips. Next writes the chips into
 * AppOA.studentInFoBean and starts the next screen with the working lists. The category label
 * string is the key that picks the list and adapter everywhere.
 */
package com.torsanor.oa.activity.student;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.torsanor.oa.bean.CategoryBean;
import com.torsanor.oa.bean.StudentEdiBean;
import com.torsanor.oa.bean.StudentInFoBean;
import com.torsanor.oa.view.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentBActivity extends BaseActivity {


    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_add_xueli)
    ImageView ivAddXueli;
    @BindView(R.id.recycler_xueli)
    RecyclerView recyclerXueli;
    @BindView(R.id.iv_add_zigezheng)
    ImageView ivAddZigezheng;
    @BindView(R.id.recycler_zigezheng)
    RecyclerView recyclerZigezheng;
    @BindView(R.id.iv_add_kaoyan)
    ImageView ivAddKaoyan;
    @BindView(R.id.recycler_kaoyan)
    RecyclerView recyclerKaoyan;

    private String id;
    /**
     * Chip adapters hold the confirmed names per category. initInfo reads them to pre-tick
     * options, onDismiss restores the working lists from them, and addData copies them into the
     * shared student info.
     */
    private CategoryAdapter xueliAdapter, zigezhengAdapter, kaoyanAdapter;
    private List<StudentEdiBean.StudentGroupInfoBean> student_group_info;

    @Override
    protected int getLayout() {
        return R.layout.activity_student_b;
    }

    @Override
    protected void init() {
        // Student id from the launching intent, sent as student_id with every option request.
        id = getIntent().getStringExtra("id");
        tvTitle.setText("项目分组");
        initRecycler();
    }

    /**
     * The label is both the cat_name request parameter and the key that picks which chip adapter
     * pre-ticks options and which popup opens.
     */
    private void initInfo(String startName) {
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        // If no id extra was passed, id + "" sends the text "null" rather than failing here.
        map.put("student_id", id + "");
        map.put("cat_name", startName);

        getHttpService().getStusOtherCat(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<CategoryBean>>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel<CategoryBean> model) {
                        // selectList is one field shared by all three categories, so the previous
                        // category's beans are dropped before this response's options are added.
                        selectList.clear();
                        for (int i = 0; i < model.getData().getFitArr().size(); i++) {
                            MoreSelectBean bean = new MoreSelectBean();
                            bean.setName(model.getData().getFitArr().get(i));
                            // An option starts ticked when it equals any chip text of the same
                            // category. With options A, B, C and one chip B, only B is ticked.
                            if (startName.equals("学历")) {
                                for (int j = 0; j < xueliAdapter.getItemCount(); j++) {
                                    if (model.getData().getFitArr().get(i).equals(xueliAdapter.getItem(j))) {
                                        bean.setSelect(true);
                                    }
                                }
                            }
                            if (startName.equals("资格证")) {
                                for (int j = 0; j < zigezhengAdapter.getItemCount(); j++) {
                                    if (model.getData().getFitArr().get(i).equals(zigezhengAdapter.getItem(j))) {
                                        bean.setSelect(true);
                                    }
                                }

                            }
                            if (startName.equals("考研")) {
                                for (int j = 0; j < kaoyanAdapter.getItemCount(); j++) {
                                    if (model.getData().getFitArr().get(i).equals(kaoyanAdapter.getItem(j))) {
                                        bean.setSelect(true);
                                    }
                                }
                            }
                            selectList.add(bean);
                        }

                        // Only the three known labels open a popup, and the cases differ only in
                        // the label passed. The popup is destroyed on dismiss, so every tap on an
                        // add icon builds a new one.
                        switch (startName) {
                            case "学历":
                                new XPopup.Builder(StudentBActivity.this.mContext)
                                        .moveUpToKeyboard(false)
                                        .enableDrag(true)
                                        .isDestroyOnDismiss(true)
                                        .asCustom(new SeleteMorePop(StudentBActivity.this.mContext, selectList, "学历"))
                                        .show();
                                break;
                            case "资格证":
                                new XPopup.Builder(StudentBActivity.this.mContext)
                                        .moveUpToKeyboard(false)
                                        .enableDrag(true)
                                        .isDestroyOnDismiss(true)
                                        .asCustom(new SeleteMorePop(StudentBActivity.this.mContext, selectList, "资格证"))
                                        .show();
                                break;
                            case "考研":
                                new XPopup.Builder(StudentBActivity.this.mContext)
                                        .moveUpToKeyboard(false)
                                        .enableDrag(true)
                                        .isDestroyOnDismiss(true)
                                        .asCustom(new SeleteMorePop(StudentBActivity.this.mContext, selectList, "考研"))
                                        .show();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }


    /**
     * Each recycler needs its own layout manager instance, because a RecyclerView LayoutManager
     * can be attached to only one RecyclerView. Flex row wrapping lays chips side by side and
     * moves them to a new row when the width runs out. Vertical scrolling is turned off inside
     * these lists.
     */
    private void initRecycler() {
        FlexboxLayoutManager manager1 = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        xueliAdapter = new CategoryAdapter();
        recyclerXueli.setLayoutManager(manager1);
        recyclerXueli.setAdapter(xueliAdapter);

        FlexboxLayoutManager manager2 = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        zigezhengAdapter = new CategoryAdapter();
        recyclerZigezheng.setLayoutManager(manager2);
        recyclerZigezheng.setAdapter(zigezhengAdapter);

        FlexboxLayoutManager manager3 = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        kaoyanAdapter = new CategoryAdapter();
        recyclerKaoyan.setLayoutManager(manager3);
        recyclerKaoyan.setAdapter(kaoyanAdapter);

    }

    /**
     * Working selections per category. The popup adds and removes names here on every tap, before
     * confirm is pressed. Closing the popup without confirm puts back the confirmed chips.
     */
    private List<String> xueliList = new ArrayList<>();
    private List<String> zigezhengList = new ArrayList<>();
    private List<String> kaoyanList = new ArrayList<>();

    @OnClick({R.id.ll_back, R.id.tv_back, R.id.tv_next, R.id.iv_add_xueli, R.id.iv_add_zigezheng, R.id.iv_add_kaoyan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_next:
                // The empty check reads the working lists, which equal the chips whenever no popup
                // is open, because onDismiss resets them.
                List<String> list = new ArrayList<>();
                list.addAll(xueliList);
                list.addAll(zigezhengList);
                list.addAll(kaoyanList);
                if (list.size() > 0) {
                    //修改数据
                    addData();
                    Intent intent = new Intent(mContext, StudentDActivity.class);
                    // These casts hold because the list and all three working lists are created as
                    // ArrayList.
                    intent.putStringArrayListExtra("list", (ArrayList<String>) list);
                    intent.putStringArrayListExtra("xueliList", (ArrayList<String>) xueliList);
                    intent.putStringArrayListExtra("zigezhengList", (ArrayList<String>) zigezhengList);
                    intent.putStringArrayListExtra("kaoyanList", (ArrayList<String>) kaoyanList);
                    startActivity(intent);
                } else {
                    ToastUtil.show("请添加项目！");
                }

                break;
            case R.id.iv_add_xueli:
                initInfo("学历");
                break;
            case R.id.iv_add_zigezheng:
                initInfo("资格证");
                break;
            case R.id.iv_add_kaoyan:
                initInfo("考研");
                break;
        }
    }


    /**
     * Chip list for one category: each item is a plain name string shown in tv_name, and it starts
     * with no items.
     */
    class CategoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public CategoryAdapter() {
            super(R.layout.item_ctegory, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            holder.setText(R.id.tv_name, item);
        }
    }

    /**
     * Options of the category whose popup is being built. initInfo fills it, and the popup's
     * adapter shows it and flips the beans' ticked flags.
     */
    private List<MoreSelectBean> selectList = new ArrayList<>();


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Bottom checklist for one category, named by mGroupName. Row taps edit that category's
     * working list directly; confirm or dismissal decides whether the edits reach the chips.
     */
    class SeleteMorePop extends BottomPopupView {

        private List<MoreSelectBean> mList = new ArrayList<>();
        private String mGroupName;

        public SeleteMorePop(@NonNull Context context, List<MoreSelectBean> list, String groupName) {
            super(context);
            mList = list;
            mGroupName = groupName;

        }


        @Override
        protected void onCreate() {
            super.onCreate();
            RecyclerView recyclerView = findViewById(R.id.recycler);
            TextView tvCancel = findViewById(R.id.tv_cancel);
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText("请选择" + mGroupName);

            MoreSeleteAdapter adapter = new MoreSeleteAdapter(mGroupName);

            //脚布局
            View foot = LayoutInflater.from(StudentBActivity.this.mContext).inflate(R.layout.foot_more_selete, new LinearLayout(StudentBActivity.this.mContext), false);
            TextView tvConfirm = foot.findViewById(R.id.tv_confirm);
            adapter.addFooterView(foot);

            recyclerView.setLayoutManager(new LinearLayoutManager(StudentBActivity.this.mContext));
            recyclerView.setAdapter(adapter);

            adapter.setNewInstance(mList);


            // Confirm hands a copy of the category's working list to its chip adapter, so the
            // chips show whatever was ticked, then closes the popup.
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (mGroupName) {
                        case "学历":
                            // The copy matters. onDismiss clears the working list and refills it
                            // from the adapter's data, so if both were one list instance the clear
                            // would empty it and the chips would vanish.
                            xueliAdapter.setNewInstance(new ArrayList<>(xueliList));
                            break;
                        case "资格证":
                            zigezhengAdapter.setNewInstance(new ArrayList<>(zigezhengList));
                            break;
                        case "考研":
                            kaoyanAdapter.setNewInstance(new ArrayList<>(kaoyanList));
                            break;
                    }
                    dismiss();

                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        protected void onShow() {
            super.onShow();

        }

        /**
         * Runs after confirm, cancel or a drag-down close alike, so taps count only if confirm ran
         * first. With chips [A], ticking B and then cancelling leaves working list [A, B], which
         * this resets to [A].
         */
        @Override
        protected void onDismiss() {
            // The working list goes back to the confirmed chips, which after confirm hold the same
            // names.
            switch (mGroupName) {
                case "学历":
                    xueliList.clear();
                    xueliList.addAll(xueliAdapter.getData());
                    break;
                case "资格证":
                    zigezhengList.clear();
                    zigezhengList.addAll(zigezhengAdapter.getData());
                    break;
                case "考研":
                    kaoyanList.clear();
                    kaoyanList.addAll(kaoyanAdapter.getData());
                    break;
            }
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_more_selete;
        }

        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 90% of the window height. With a 2000 px window it can grow to
            // 1800 px.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.9f);
        }


        /**
         * Only cancel dismisses here, and a tv_confirm view passed in does nothing. Confirm's work
         * happens in the listener set in onCreate.
         */
        @OnClick({R.id.tv_cancel, R.id.tv_confirm})
        public void onViewClicked(View view) {
            if (view.getId() == R.id.tv_cancel) {
                dismiss();
            }
        }
    }

    /**
     * Rows of the checklist. The group name picks which working list a row tap edits.
     */
    class MoreSeleteAdapter extends BaseQuickAdapter<MoreSelectBean, BaseViewHolder> {

        private String mGroupName;

        public MoreSeleteAdapter(String groupName) {
            super(R.layout.item_more_selete, null);
            mGroupName = groupName;
        }

        @Override
        protected void convert(BaseViewHolder holder, MoreSelectBean bean) {
            TextView tvName = holder.getView(R.id.tv_name);
            ImageView ivSelete = holder.getView(R.id.iv_selete);

            tvName.setText(bean.getName());
            // Ticked rows get the highlight colour and a visible check mark, and unticked rows are
            // black with the mark hidden.
            if (bean.isSelect) {
                tvName.setTextColor(Color.parseColor("#14C7AE"));
                ivSelete.setVisibility(View.VISIBLE);
            } else {
                tvName.setTextColor(Color.parseColor("#000000"));
                ivSelete.setVisibility(View.GONE);
                bean.setSelect(false);
            }
            // The tap updates the row's views and bean in place without notifying the adapter.
            // Adding appends, so the working list keeps tap order: tapping B then A gives [B, A].
            // Removing deletes the first position holding that name.
            holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    switch (mGroupName) {
                        case "学历":
                            if (bean.isSelect()) {
                                tvName.setTextColor(Color.parseColor("#000000"));
                                ivSelete.setVisibility(View.GONE);
                                bean.setSelect(false);
                                xueliList.remove(xueliList.indexOf(bean.getName()));
                            } else {
                                tvName.setTextColor(Color.parseColor("#14C7AE"));
                                ivSelete.setVisibility(View.VISIBLE);
                                bean.setSelect(true);
                                xueliList.add(bean.getName());
                            }
                            break;
                        case "资格证":
                            if (bean.isSelect()) {
                                tvName.setTextColor(Color.parseColor("#000000"));
                                ivSelete.setVisibility(View.GONE);
                                bean.setSelect(false);
                                zigezhengList.remove(zigezhengList.indexOf(bean.getName()));
                            } else {
                                tvName.setTextColor(Color.parseColor("#14C7AE"));
                                ivSelete.setVisibility(View.VISIBLE);
                                bean.setSelect(true);
                                zigezhengList.add(bean.getName());
                            }
                            break;
                        case "考研":
                            if (bean.isSelect()) {
                                tvName.setTextColor(Color.parseColor("#000000"));
                                ivSelete.setVisibility(View.GONE);
                                bean.setSelect(false);
                                kaoyanList.remove(kaoyanList.indexOf(bean.getName()));
                            } else {
                                tvName.setTextColor(Color.parseColor("#14C7AE"));
                                ivSelete.setVisibility(View.VISIBLE);
                                bean.setSelect(true);
                                kaoyanList.add(bean.getName());
                            }
                            break;
                    }


                }
            });
        }
    }

    /**
     * One checklist option: the name shown and whether it is ticked. initInfo sets the flag from
     * the chips, and row taps flip it.
     */
    private class MoreSelectBean {
        private String name;
        private boolean isSelect;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    /**
     * Builds one project entry per category that has chips, in the order 学历, 资格证, 考研, and skips
     * empty categories. It then replaces the project list held in the shared student info.
     */
    private void addData() {
        List<StudentInFoBean.StudentInfoBean.ProjectDetBean> list = new ArrayList<>();
        if (xueliAdapter.getItemCount() > 0) {
            // Adds one bean per category that has chips, carrying the category's whole list. For
            // example, 2 学历 chips give 1 bean named 学历 holding the 2 names.
            StudentInFoBean.StudentInfoBean.ProjectDetBean bean = new StudentInFoBean.StudentInfoBean.ProjectDetBean();
            bean.setEnterProjectParametersName("学历");
            bean.setStudent_group_name(xueliAdapter.getData());
            list.add(bean);
        }
        if (zigezhengAdapter.getItemCount() > 0) {
            StudentInFoBean.StudentInfoBean.ProjectDetBean bean = new StudentInFoBean.StudentInfoBean.ProjectDetBean();
            bean.setEnterProjectParametersName("资格证");
            bean.setStudent_group_name(zigezhengAdapter.getData());
            list.add(bean);
        }
        if (kaoyanAdapter.getItemCount() > 0) {
            StudentInFoBean.StudentInfoBean.ProjectDetBean bean = new StudentInFoBean.StudentInfoBean.ProjectDetBean();
            bean.setEnterProjectParametersName("考研");
            bean.setStudent_group_name(kaoyanAdapter.getData());
            list.add(bean);
        }
        // Overwrites any project list already stored on the shared student info, so it always
        // reflects the current chips.
        AppOA.studentInFoBean.getStudent_info().setProjectDet(list);
    }

}
