/*
 * Shows the user's collected posts from myCollection, filtered by the keywords in etSearch.
 * loadData() does every fetch: it runs once in init(), on each pull to refresh and after each
 * change to the search text. Each successful answer replaces the adapter's whole list. A tap opens
 * TopicDetialActivity with that post's post_id.
 */
package com.torsanor.oa.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torsanor.oa.R;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.HomeBean;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏: the posts the user has collected, searchable by text or author; a tap opens the post.
 */
public class MyColloectionActivity extends BaseActivity {

    /**
     * init() uses tvTitle, recycler, refresh and etSearch at once without looking them up, so they
     * must already hold views when init() runs.
     */
    LinearLayout llBack;
    TextView tvTitle;
    RecyclerView recycler;
    SmartRefreshLayout refresh;
    EditText etSearch;

    /**
     * convert() URL-decodes the content for display, so "a%20b" shows as "a b" and a literal "+"
     * becomes a space. The default head is shown while the avatar loads.
     */
    private final BaseQuickAdapter<HomeBean.PostLogInfoBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<HomeBean.PostLogInfoBean, BaseViewHolder>(R.layout.item_collection, null) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, HomeBean.PostLogInfoBean item) {
                    holder.setText(R.id.tv_name, item.getUser_name())
                            .setText(R.id.tv_time, item.getAdd_time())
                            .setText(R.id.tv_content, URLDecoder.decode(item.getContent()));
                    Glide.with(getContext()).load(item.getHead_pic()).placeholder(R.mipmap.icon_defult_head)
                            .into((ImageView) holder.getView(R.id.iv_avatar));
                }
            };

    @Override
    protected int getLayout() {
        return R.layout.activity_my_colloection;
    }

    @Override
    protected void init() {
        tvTitle.setText("我的收藏");
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> startActivity(new Intent(mContext, TopicDetialActivity.class)
                .putExtra("post_id", adapter.getItem(position).getPost_id())));
        // Only pull to refresh is offered; the whole list arrives in one answer, so there is no
        // paging.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(layout -> loadData());
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every keystroke, and each run starts its own request. The list shows
                // whichever answer arrives last.
                loadData();
            }
        });
        loadData();
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        // Trimmed, so a search of only spaces sends an empty keyword.
        map.put("keywords", etSearch.getText().toString().trim());
        getHttpService().myCollection(map)
                .compose(this.<BasicModel<List<HomeBean.PostLogInfoBean>>>apply())
                .subscribe(new BaseSubscriber<BasicModel<List<HomeBean.PostLogInfoBean>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<HomeBean.PostLogInfoBean>> model) {
                        // The refresh indicator is stopped on success and in onError alike, so a
                        // failed pull doesn't keep spinning.
                        refresh.finishRefresh();
                        adapter.setNewInstance(model.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refresh.finishRefresh();
                    }
                });
    }

    public void onViewClicked() {
        finish();
    }
}
