/*
 * Lists the user's tags in a wrapping flexbox. The user adds one by typing it or removes one by
 * tapping it. Neither action changes the adapter directly: each builds a new full list and sends
 * it, joined by commas, to setTags. show() then replaces the adapter's data with the list the
 * server answers. The first load from getTags goes through the same show().
 */
package com.torsanor.oa.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.torsanor.oa.R;
import com.torsanor.oa.adapter.TagAdapter;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 个性标签: the user's tags (shown on the person page); each change is saved on the server at once.
 */
public class EditTagActivity extends BaseActivity {

    private TagAdapter adapter;
    private EditText etTag;

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_tag;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("个人标签");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        etTag = findViewById(R.id.et_tag);
        adapter = new TagAdapter(true);
        adapter.setOnItemClickListener((tag, position) -> {
            // A copy, so the shown list stays unchanged until the server answers; only the copy
            // loses the tapped position.
            List<String> tags = new ArrayList<>(adapter.getData());
            tags.remove(position);
            save(tags);
        });
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP));
        recycler.setAdapter(adapter);
        findViewById(R.id.tv_add).setOnClickListener(v -> {
            String tag = etTag.getText().toString().trim();
            // Only blank input is refused; a tag already in the list is not checked and is sent
            // again.
            if (TextUtils.isEmpty(tag)) {
                ToastUtil.show("请输入标签");
                return;
            }
            List<String> tags = new ArrayList<>(adapter.getData());
            tags.add(tag);
            save(tags);
        });
        show(getHttpService().getTags(params()));
    }

    private Map<String, String> params() {
        Map<String, String> map = new HashMap<>();
        map.put("admin_id", AppOA.adminId());
        map.put("token", AppOA.token());
        return map;
    }

    private void save(List<String> tags) {
        Map<String, String> map = params();
        // For example ["a", "b"] plus "c" is sent as "a,b,c", and removing the only tag sends an
        // empty string.
        map.put("tags", TextUtils.join(",", tags));
        show(getHttpService().setTags(map));
    }

    /** Shows the tags the server answers. */
    private void show(Observable<BasicModel<List<String>>> call) {
        call.compose(this.<BasicModel<List<String>>>apply())
                .subscribe(new BaseSubscriber<BasicModel<List<String>>>(mContext) {
                    @Override
                    protected void onDoNext(BasicModel<List<String>> model) {
                        // Cleared after every successful answer, the first load included, so typed
                        // text survives only a failed request.
                        etTag.setText("");
                        adapter.setNewInstance(model.getData());
                    }
                });
    }
}
