/*
 * Shows one topic's header and its posts. init reads the TopicListBean extra, sets up the list
 * with the Home feed's adapter and loads, and initData fetches the topic info and posts by
 * topic_id and fills both. Pull-to-refresh and a PubTopicEvent reload the whole screen, while a
 * TopicBean.PostDataBean event patches only the row last opened. The EventBus registration lasts
 * from init to onDestroy.
 */
package com.torsanor.oa.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torsanor.oa.R;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.HomeBean;
import com.torsanor.oa.bean.TopicBean;
import com.torsanor.oa.bean.TopicListBean;
import com.torsanor.oa.bean.event.PubTopicEvent;
import com.torsanor.oa.fragment.HomeFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 话题: the topic ("bean", a TopicListBean) and its posts, in the Home feed's rows. A post opens
 * its detail; "发帖" posts to the topic through PubActivity.
 */
public class TopicActivity extends BaseActivity {
    /**
     * The topic passed in. Only its title and id are read here; the header is drawn from the
     * server's copy.
     */
    private TopicListBean bean;
    private SmartRefreshLayout refresh;
    private HomeFragment.HomeAdapter adapter;
    /**
     * The post and row last tapped, remembered so an event coming back from the detail screen can
     * update that one row.
     */
    private HomeBean.PostLogInfoBean currentBean;
    private int currentPosition;

    @Override
    protected int getLayout() {
        return R.layout.activity_topic;
    }

    @Override
    protected void init() {
        // Registered before the first load so events posted while this screen is alive reach it;
        // it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        bean = (TopicListBean) getIntent().getSerializableExtra("bean");
        ((TextView) findViewById(R.id.tv_title)).setText("话题");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        // Passes this topic's title and id to PubActivity, so a new post is made under this topic.
        findViewById(R.id.tv_pub).setOnClickListener(v -> startActivity(new Intent(mContext, PubActivity.class)
                .putExtra("topicTitle", bean.getTitle()).putExtra("topicId", bean.getTopic_id())));
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new HomeFragment.HomeAdapter(mContext);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            currentBean = adapter.getItem(position);
            currentPosition = position;
            startActivity(new Intent(mContext, TopicDetialActivity.class)
                    .putExtra("post_id", currentBean.getPost_id()).putExtra("type", "topic"));
        });
        refresh = findViewById(R.id.refresh);
        refresh.setOnRefreshListener(refreshLayout -> initData());
        initData();
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        map.put("topic_id", "" + bean.getTopic_id());
        getHttpService().topicPosts(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<TopicBean>>() {
                    @Override
                    protected void onDoNext(BasicModel<TopicBean> model) {
                        // The refresh indicator is stopped here on success and again in onError.
                        refresh.finishRefresh();
                        TopicListBean topic = model.getData().getTopicInfo();
                        // The header's image, title, content and participant count come from the
                        // response's topicInfo, not from the extra. The title is wrapped in #
                        // marks, so a title 考研 shows as #考研#.
                        Glide.with(mContext).load(topic.getImages()).placeholder(R.drawable.bg_photo_num).into((ImageView) findViewById(R.id.iv_img));
                        ((TextView) findViewById(R.id.tv_name)).setText("#" + topic.getTitle() + "#");
                        ((TextView) findViewById(R.id.tv_content)).setText(topic.getContent());
                        ((TextView) findViewById(R.id.tv_num)).setText(topic.getPerCount() + "人激烈讨论中");
                        // Replaces every row with the topic's posts from this response.
                        adapter.setNewInstance(model.getData().getPostData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Runs the base error handling first, then stops the refresh indicator.
                        refresh.finishRefresh();
                    }
                });
    }

    /**
     * A published topic post reloads both the header and the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PubTopicEvent(PubTopicEvent event) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PostDataBean(TopicBean.PostDataBean bean) {
        // Copies the like state, like count and comment count from the event into the remembered
        // post, then redraws just that row. currentBean must have been set by a tap before such an
        // event arrives.
        currentBean.setIs_zan(bean.getIs_zan());
        currentBean.setLikes(bean.getLikes());
        currentBean.setCommentNum(bean.getCommentNum());
        adapter.notifyItemChanged(currentPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in init, so EventBus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }
}
