/*
 * Shows one level of an address book: a list of sub-departments, a list of people, and a
 * breadcrumb bar built from the parent fragment's child back stack. The root level loads
 * departments from the PreferencesUtils cache or, when that is empty, from the addressBooks
 * request, then caches them; deeper levels show only the lists in their arguments. Tapping a
 * department pushes a new DeptFragment named after it, and those names become the breadcrumb
 * labels; tapping a breadcrumb pops back to that level. Tapping a person opens PersonHomeActivity.
 */
package com.torsanor.oa.fragment.address;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsanor.oa.R;
import com.torsanor.oa.activity.PersonHomeActivity;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.base.LazyFragment;
import com.torsanor.oa.bean.AddressBean;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.http.Const;
import com.torsanor.oa.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeptFragment extends LazyFragment {

    /**
     * Kept across view re-creation, so when a back-stack pop brings this fragment back,
     * onCreateView returns the same layout and onViewCreated rebinds it and redraws the breadcrumb
     * from the current stack.
     */
    private View view;
    private BaseQuickAdapter<AddressBean.ChildrenBean, BaseViewHolder> addressAdapter;
    private HorizontalScrollView mHsvNav;
    private LinearLayout mDeptNavLayout;
    /**
     * Breadcrumb labels: index 0 is the root organisation label, and each index i above 0 is the
     * name of back-stack entry i-1 in the parent's child fragment manager.
     */
    private ArrayList<String> mNavNameList = new ArrayList<>();
    private RecyclerView mRvDept;
    private RecyclerView mRvDeptUser;
    /**
     * 是否是最外层
     */
    private boolean isRoot;
    private RelativeLayout rvLoading;
    /**
     * Together with isPrepared this gates lazyLoad(): data loads only once the views and adapters
     * exist, and is skipped when mHasLoadedOnce is true.
     */
    private boolean mHasLoadedOnce;
    private boolean isPrepared;
    /**
     * Departments shown in mRvDept, filled from the arguments, the cache or the network reply.
     * Click handlers index this list by adapter position, so it should be the same list the
     * adapter holds.
     */
    private List<AddressBean.ChildrenBean> children = new ArrayList<>();
    private List<AddressBean.ChildrenBean.HummanListBean> hummanList = new ArrayList<>();
    private boolean first = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_dept, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters here. initViews fills the view fields and the lists that setListeners
        // binds, and isPrepared is set before lazyLoad so the gate opens. setListeners runs before
        // lazyLoad because the network path in getDeptList uses addressAdapter without a null
        // check.
        super.onViewCreated(view, savedInstanceState);
        initViews();
        isPrepared = true;
        setListeners();
        lazyLoad();
        //显示顶部的部门导航
        initDeptNameNav();
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || mHasLoadedOnce) {
            return;
        }
        initData();
    }


    @Override
    protected void initViews() {
        // These three views come from the activity, not from this fragment's layout, so every
        // nested DeptFragment shares and redraws the same loading overlay and breadcrumb bar.
        rvLoading = getActivity().findViewById(R.id.rl_loading);
        mDeptNavLayout = getActivity().findViewById(R.id.ll_dept_nav);
        mHsvNav = getActivity().findViewById(R.id.hsv_nav);

        mRvDept = view.findViewById(R.id.rv_dept);
        mRvDeptUser = view.findViewById(R.id.rv_dept_user);

        // getArguments() must be non-null. isRoot reads false when the key is absent, which is
        // true of every level created by initDeptFragment.
        children = getArguments().getParcelableArrayList("deptList");
        hummanList = getArguments().getParcelableArrayList("deptUserList");
        isRoot = getArguments().getBoolean("isRoot");
        mRvDept.setNestedScrollingEnabled(false);
        mRvDeptUser.setNestedScrollingEnabled(false);
        //必须加这个才可以截断onclick事件
        rvLoading.setOnClickListener(view -> {

        });
    }


    @Override
    protected void setListeners() {

        // The adapter starts empty and then receives children through setNewInstance, so the
        // department list and the adapter share one list.
        mRvDept.setLayoutManager(new LinearLayoutManager(getActivity()));
        addressAdapter = new BaseQuickAdapter<AddressBean.ChildrenBean, BaseViewHolder>(R.layout.item_address, null) {
            @Override
            protected void convert(BaseViewHolder holder, AddressBean.ChildrenBean bean) {
                holder.setText(R.id.tv_name, bean.getName());
                // Concatenating with an empty string turns the count into text before it is set.
                holder.setText(R.id.tv_num, bean.getCount() + "");
                holder.getView(R.id.ll_root).setOnClickListener(view -> {
                    // Sub-departments come from children at the holder's current adapter position,
                    // while people come from bean. Both lists are cast to ArrayList for the
                    // Bundle, so the bean's getters must return ArrayList instances.
                    initDeptFragment((ArrayList<AddressBean.ChildrenBean>) children.get(holder.getAdapterPosition()).getChildren(), (ArrayList<AddressBean.ChildrenBean.HummanListBean>) bean.getHummanList(), bean.getName());
                });

            }
        };

        addressAdapter.setNewInstance(children);
        mRvDept.setAdapter(addressAdapter);
        mRvDeptUser.setLayoutManager(new LinearLayoutManager(getActivity()));

        mRvDeptUser.setAdapter(new BaseQuickAdapter<AddressBean.ChildrenBean.HummanListBean, BaseViewHolder>(R.layout.item_address_user, hummanList) {
            @Override
            protected void convert(BaseViewHolder holder, AddressBean.ChildrenBean.HummanListBean bean) {
                // Shows the default head icon as a placeholder while the head picture loads.
                Glide.with(getContext())
                        .load(bean.getHead_pic())
                        .placeholder(R.mipmap.icon_defult_head)
                        .into((ImageView) holder.getView(R.id.iv_avatar));
                holder.setText(R.id.tv_name, bean.getUser_name());

                // The person's admin_id goes to PersonHomeActivity under the key look_id.
                holder.getView(R.id.rl_root).setOnClickListener(v -> startActivity(new Intent(getContext(), PersonHomeActivity.class)
                        .putExtra("look_id", bean.getAdmin_id())));
            }
        });
    }


    @Override
    protected void initData() {
        // A missing deptList argument leaves children null, so it is replaced by an empty list
        // here.
        if (children == null)
            children = new ArrayList<>();
        if (isRoot) {
            getDeptList();
        } else {
            // Nested levels hide whichever list is empty: a department with no sub-departments and
            // three people shows only mRvDeptUser. The root level leaves the visibility unchanged
            // and fills the list in getDeptList.
            mRvDept.setVisibility(children != null && children.size() > 0 ? View.VISIBLE : View.GONE);
            mRvDeptUser.setVisibility(hummanList != null && hummanList.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 获取最外层部门的数据
     */
    private void getDeptList() {
        rvLoading.setVisibility(View.VISIBLE);
        // A non-empty cached department list skips the request entirely; on this path the
        // breadcrumb total comes from the value saved by an earlier request.
        if (PreferencesUtils.getAddressBean(getActivity(), "address") != null &&
                PreferencesUtils.getAddressBean(getActivity(), "address").size() > 0) {
            rvLoading.setVisibility(View.GONE);
            children = PreferencesUtils.getAddressBean(getActivity(), "address");
            Log.e("dept", "直接读取");
            if (addressAdapter != null)
                addressAdapter.setNewInstance(children);
        } else {
            Log.e("dept", "第一次缓存");
            // The request carries the current admin id and token.
            Map<String, String> map = new HashMap<>();
            map.put("admin_id", AppOA.adminId());
            map.put("token", AppOA.token());
            getHttpService().addressBooks(map)
                    .compose(apply())
                    .subscribe(new BaseSubscriber<BasicModel<AddressBean>>() {
                        @Override
                        protected void onDoNext(BasicModel<AddressBean> model) {
                            rvLoading.setVisibility(View.GONE);
                            // The saved "total" feeds the root breadcrumb label, rebuilt here.
                            PreferencesUtils.putSharePre(getActivity(), "total", model.getData().getCount());
                            initDeptNameNav();
                            //子集部门和最外层的人
                            PreferencesUtils.putAddressBean(getActivity(), "address", model.getData().getDepartmentList());
                            // Only the department list goes to the preferences cache, while the
                            // whole reply, including its count, is kept in
                            // Const.Config.deptListData.
                            Const.Config.deptListData = model.getData();
                            children = model.getData().getDepartmentList();
                            addressAdapter.setNewInstance(children);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            rvLoading.setVisibility(View.GONE);
                        }
                    });
        }

    }


    private void initDeptNameNavList() {
        if (mNavNameList == null) {
            mNavNameList = new ArrayList<>();
        }
        // Rebuilt from scratch each time so it mirrors the back stack as it is right now.
        mNavNameList.clear();
        String deptName = "";
        // The root label gets the stored total in parentheses when that total is positive: 42
        // appends (42), while 0 or less leaves the bare label.
        if (PreferencesUtils.getSharePreInt(getActivity(), "total") <= 0)
            deptName = "示例机构";
        else
            deptName = "示例机构" + "(" + PreferencesUtils.getSharePreInt(getActivity(), "total") + ")";
        if (!TextUtils.isEmpty(deptName)) {
            mNavNameList.add(deptName);
        }
        // Each pushed level adds its back-stack name, so a stack holding Sales and then East gives
        // [root, Sales, East].
        for (int i = 0; i < getParentFragment().getChildFragmentManager().getBackStackEntryCount(); i++) {
            mNavNameList.add(getParentFragment().getChildFragmentManager().getBackStackEntryAt(i).getName());

        }

    }

    private void initDeptNameNav() {
        initDeptNameNavList();
        // Old items are removed first. Each new item's tag holds its index, which the click
        // handler reads back.
        mDeptNavLayout.removeAllViews();
        for (int i = 0; i < mNavNameList.size(); i++) {
            LinearLayout mNavView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_dept_name_show, null);
            ImageView ivNext = mNavView.findViewById(R.id.iv_next);
            TextView tvDeptName = mNavView.findViewById(R.id.tv_nav_name);
            mNavView.setTag(i);
            ivNext.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            tvDeptName.setText(mNavNameList.get(i));
            /**
             * 根据位置区分颜色显示
             */
            if (mNavNameList.size() > 1) {
                // With several items, the last (current) level gets one colour and the earlier,
                // clickable levels get the other; a lone root item takes the last-level colour.
                if (i == mNavNameList.size() - 1) {
                    tvDeptName.setTextColor(Color.parseColor("#89898B"));
                } else {
                    tvDeptName.setTextColor(Color.parseColor("#14C7AE"));
                }
            } else {
                tvDeptName.setTextColor(Color.parseColor("#89898B"));
            }
            mNavView.setOnClickListener(view -> {
                int navLayoutPosition = 0;

                if (mNavView.getTag() != null) {
                    navLayoutPosition = (int) mNavView.getTag();
                }
                // Index 0 pops, inclusively, up to the entry named mNavNameList.get(1), the first
                // pushed level, which empties the stack back to the root. With only the root shown
                // there is nothing to pop.
                if (navLayoutPosition == 0) {
                    if (mNavNameList.size() > 1) {
                        getParentFragment().getChildFragmentManager().popBackStackImmediate(mNavNameList.get(1), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                } else {
                    // Other indexes pop the entries above the named one but keep that entry: in
                    // [root, Sales, East], tapping Sales removes East. Tapping the last item pops
                    // nothing, since its entry is already on top.
                    getParentFragment().getChildFragmentManager().popBackStackImmediate(mNavNameList.get(navLayoutPosition), 0);
                }
            });
            mDeptNavLayout.addView(mNavView);

            /**
             * 让HorizontalScrollView滚动到最右边
             */
            mHsvNav.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHsvNav.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            }, 100);
        }
    }


    private void initDeptFragment(ArrayList<AddressBean.ChildrenBean> list, ArrayList<AddressBean.ChildrenBean.HummanListBean> deptUserList, String deptName) {
        // The new level gets no isRoot flag, so it shows only the lists passed here and makes no
        // request.
        DeptFragment deptFragment = new DeptFragment();
        FragmentManager fragmentManager = getParentFragment().getChildFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("deptList", list);
        bundle.putParcelableArrayList("deptUserList", deptUserList);
        deptFragment.setArguments(bundle);
        // Replacing inside the parent's dept_content and naming the entry deptName is what puts
        // that name into the breadcrumb when the new fragment's onViewCreated runs.
        fragmentManager.beginTransaction()
                .replace(R.id.dept_content, deptFragment)
                .addToBackStack(deptName)
                .commit();
    }
}
