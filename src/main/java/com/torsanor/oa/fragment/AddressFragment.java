/*
 * Contact-book screen: a department browser runs in a child fragment, and a search box queries the
 * server as the user types. Each non-blank edit stores the trimmed keyword in edittext, shows the
 * result panel and posts the keyword with the admin id and token to addressBooks. The response
 * replaces the rows of SearchAdapter or, when it is empty, swaps the list for a message naming the
 * keyword. SearchAdapter reads the same edittext to highlight the keyword in each row, and tapping
 * a row opens that person's home page.
 */
package com.torsanor.oa.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsanor.oa.R;
import com.torsanor.oa.activity.PersonHomeActivity;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseFragment;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.AddressBean;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.fragment.address.DeptFragment;
import com.torsanor.oa.util.KeyWordUtil;
import com.torsanor.oa.util.SoftKeyBoardListener;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressFragment extends BaseFragment {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.ll_dept_nav)
    LinearLayout llDeptNav;
    @BindView(R.id.hsv_nav)
    HorizontalScrollView hsvNav;
    @BindView(R.id.dept_content)
    FrameLayout deptContent;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recycler_search)
    RecyclerView recyclerSearch;
    @BindView(R.id.tv_no_search_data)
    TextView tvNoSearchData;
    @BindView(R.id.ll_search_results)
    LinearLayout llSearchResults;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private DeptFragment mDeptFragment;
    private SearchAdapter adapter;
    private String edittext;

    /**
     * The adapter is created before the text watcher is attached, since a search response writes
     * straight into it.
     */
    @Override
    protected void init() {
        initTitle();
        initRecycler();
        initDeptFragment(true);
        initEdit();
        initRefresh();
    }

    private void initRefresh() {
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(mContext));
    }

    private void initRecycler() {
        recyclerSearch.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SearchAdapter();
        recyclerSearch.setAdapter(adapter);
    }

    private void initEdit() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input, such as "  ", hides the result panel without a request
                // and leaves edittext at the last real keyword. Every other edit sends its own
                // request, so typing "li" issues one request for "l" and another for "li".
                if (s.toString().trim().length() > 0) {//搜索关键字不为空
                    edittext = s.toString().trim();
                    llSearchResults.setVisibility(View.VISIBLE);
                    search(s.toString().trim());
                } else {
                    llSearchResults.setVisibility(View.GONE);
                }
            }
        });
        // Focus is dropped from the search box whenever the keyboard hides; the typed text and the
        // results stay.
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                etSearch.clearFocus();
            }
        });
    }

    private void initTitle() {
        llBack.setVisibility(View.GONE);
        tvTitle.setText("通讯录");
    }

    /**
     * Puts a new DeptFragment, flagged with isRoot, into dept_content through the child fragment
     * manager, so this fragment owns it; replace swaps out any fragment already in that container.
     */
    private void initDeptFragment(boolean isRoot) {
        mDeptFragment = new DeptFragment();
        FragmentManager manager = getChildFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRoot",isRoot);
        mDeptFragment.setArguments(bundle);
        manager.beginTransaction().replace(R.id.dept_content, mDeptFragment).commit();
    }

    private void search(String key) {
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        map.put("keywords", key);


        getHttpService().addressBooks(map)
                .compose(this.apply())
                .subscribe(new BaseSubscriber<BasicModel<AddressBean>>() {


                    @Override
                    protected void onDoNext(BasicModel<AddressBean> model) {
                        List<AddressBean.SeeDataBean> data = model.getData().getSeeData();
                        // setNewInstance replaces every row, so results from an earlier keyword do
                        // not mix with these.
                        adapter.setNewInstance(data);

                        if (data.size() > 0) {
                            // The null checks cover a response that lands after the view binding
                            // has been cleared, when these fields are null; the visibility checks
                            // only skip redundant updates.
                            if (recyclerSearch != null && recyclerSearch.getVisibility() == View.GONE) {
                                recyclerSearch.setVisibility(View.VISIBLE);
                            }
                            if (tvNoSearchData != null && tvNoSearchData.getVisibility() == View.VISIBLE) {
                                tvNoSearchData.setVisibility(View.GONE);
                            }
                        } else {
                            if (recyclerSearch != null && recyclerSearch.getVisibility() == View.VISIBLE) {
                                recyclerSearch.setVisibility(View.GONE);
                            }
                            if (tvNoSearchData != null && tvNoSearchData.getVisibility() == View.GONE) {
                                tvNoSearchData.setVisibility(View.VISIBLE);
                            }
                            if (tvNoSearchData != null) {
                                // htmlEncode escapes the keyword before it goes into markup, so a
                                // search for "a<b" is shown literally as a<b rather than read as a
                                // tag.
                                tvNoSearchData.setText(Html.fromHtml("没有找到“<font " +
                                        "color='#14C7AE' size='20'>" + TextUtils.htmlEncode(key) + "</font>”相关的结果"));
                            }

                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber handles the error first; this code then only logs
                        // the message, so the previous results stay on screen.
                        super.onError(e);
                        Log.e("zlg", "错误====" + e.getMessage());

                    }

                });
    }


    /**
     * Every id that the view binding looks up must exist in this layout, or binding fails.
     */
    @Override
    protected int getLayout() {
        return R.layout.fragment_adress;
    }


    /**
     * Inner rather than static, so each bind can read edittext and mContext and start activities
     * from the fragment.
     */
    class SearchAdapter extends BaseQuickAdapter<AddressBean.SeeDataBean, BaseViewHolder> {
        public SearchAdapter() {
            // Starts with no rows; search fills it through setNewInstance.
            super(R.layout.item_search_person, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, AddressBean.SeeDataBean item) {
            // Glide is only called when a picture URL is present; otherwise the placeholder is shown.
            if (!TextUtils.isEmpty(item.getHead_pic())) {
                // mContext is the activity, so the load follows the activity's lifecycle.
                Glide.with(mContext)
                        .load(item.getHead_pic())
                        .placeholder(R.mipmap.icon_defult_head)
                        .into((ImageView) helper.getView(R.id.iv_person_header));
            } else {
                // Row views are reused, so a load started for an earlier item is cleared before
                // the placeholder is set; otherwise it could finish later and show the wrong
                // picture on this row.
                Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_person_header));
                helper.setImageResource(R.id.iv_person_header, R.mipmap.icon_defult_head);
            }

            // Name, mobile and organisation each go through KeyWordUtil with the same color and
            // the stored keyword, and the returned spans are what the row shows.
            SpannableString matcherTitle = KeyWordUtil.matcherSearchTitle(Color.parseColor("#14C7AE")
                    , item.getUser_name()
                    , edittext);

            SpannableString matcherContent = KeyWordUtil.matcherSearchTitle(Color.parseColor("#14C7AE")
                    , item.getMobile()
                    , edittext);

            SpannableString matcherOptions = KeyWordUtil.matcherSearchTitle(Color.parseColor("#14C7AE")
                    , item.getBelong_organ()
                    , edittext);


            helper.setText(R.id.tv_title_name, matcherTitle)
                    .setText(R.id.tv_phone, matcherContent)
                    .setText(R.id.tv_post, matcherOptions);

            // The listener is set again on every bind because row views are reused; each new
            // listener captures the current item, so the look_id sent is that row's admin id.
            helper.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, PersonHomeActivity.class)
                    .putExtra("look_id",item.getAdmin_id()));

                }
            });

        }
    }
}
