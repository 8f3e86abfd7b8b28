/*
 * Loads the topics once when the screen opens, keeps their beans in topics and gives the adapter
 * only the titles. A tap hands back just a title, and the way the screen was opened decides what
 * happens next. Started for a result, it returns a TopicModel under "data" holding only that name.
 * Otherwise it finds the bean again by title and opens TopicActivity with it.
 */
package com.torsanor.oa.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsanor.oa.R;
import com.torsanor.oa.adapter.TopicListAdapter;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.TopicListBean;
import com.torsanor.oa.view.rich.TopicModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 精选话题: the topics, each opening TopicActivity. Started for a result (PubActivity's topic
 * picker) it hands the tapped topic back as a TopicModel under "data".
 */
public class GoodTopicActivity extends BaseActivity {
    /**
     * Filled only by the server's answer. Because the adapter holds bare titles, this list is how
     * a tapped name leads back to its bean.
     */
    private final List<TopicListBean> topics = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_good_topic;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("精选话题");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        TopicListAdapter adapter = new TopicListAdapter();
        recycler.setAdapter(adapter);
        adapter.setOnTopicClickListener(name -> {
            // getCallingActivity() is non-null only when the screen was started with
            // startActivityForResult.
            if (getCallingActivity() != null) {
                TopicModel model = new TopicModel();
                model.setTopicName(name);
                setResult(RESULT_OK, new Intent().putExtra("data", model));
                finish();
                return;
            }
            // Matched by title equality: every bean with that title opens its own TopicActivity,
            // and a title matching none opens nothing.
            for (TopicListBean bean : topics) {
                if (bean.getTitle().equals(name)) {
                    startActivity(new Intent(mContext, TopicActivity.class).putExtra("bean", bean));
                }
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        getHttpService().topics(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<TopicListBean>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<TopicListBean>> model) {
                        // The names are built in the order of topics, so the adapter shows the
                        // titles in the server's order.
                        topics.addAll(model.getData());
                        List<String> names = new ArrayList<>();
                        for (TopicListBean bean : topics) {
                            names.add(bean.getTitle());
                        }
                        adapter.setNewInstance(names);
                    }
                });
    }
}
