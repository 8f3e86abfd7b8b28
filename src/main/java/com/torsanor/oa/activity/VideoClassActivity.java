/*
 * Lists the server's video classes and opens VideoPlayActivity on a tap. The adapter draws each
 * class as its title and cover image. init sets up the list and the tap handler, then sends one
 * request with the session, and the data in the response becomes the adapter's list. There is no
 * refresh, so the list loads once per launch.
 */
package com.torsanor.oa.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsanor.oa.R;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.VideoClassBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频课堂: the server's video classes; a tap plays the class.
 */
public class VideoClassActivity extends BaseActivity {

    /**
     * Created with a null list, so it starts empty until the response arrives.
     */
    private final BaseQuickAdapter<VideoClassBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<VideoClassBean, BaseViewHolder>(R.layout.item_video_class, null) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, VideoClassBean item) {
                    holder.setText(R.id.tv_title, item.getTitle());
                    // Glide loads the cover URL into the row's image view, using the adapter's
                    // context for the request.
                    Glide.with(getContext()).load(item.getCover()).into((ImageView) holder.getView(R.id.iv_cover));
                }
            };

    @Override
    protected int getLayout() {
        return R.layout.activity_video_class;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("视频课堂");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapter);
        // Only the class's path goes to the player, as the path extra.
        adapter.setOnItemClickListener((a, view, position) -> startActivity(new Intent(mContext, VideoPlayActivity.class)
                .putExtra("path", adapter.getItem(position).getPath())));
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        // The explicit type argument lets apply() be composed onto the list-typed response.
        getHttpService().videoClass(map)
                .compose(this.<BasicModel<List<VideoClassBean>>>apply())
                .subscribe(new BaseSubscriber<BasicModel<List<VideoClassBean>>>(mContext) {
                    @Override
                    protected void onDoNext(BasicModel<List<VideoClassBean>> model) {
                        // The data list replaces the adapter's content as it is.
                        adapter.setNewInstance(model.getData());
                    }
                });
    }
}
