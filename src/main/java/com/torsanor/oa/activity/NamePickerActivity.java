/*
 * Each subclass supplies the title, the result key, the layout and names(). init() loads
 * getChooseInfo, takes that subclass's list from the answer and shows it. A tap returns the value
 * at that position and closes the screen.
 */
package com.torsanor.oa.activity;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.base.BaseSubscriber;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.StatisticsSearchInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A filter picker of StatisticsSearchActivity, started for a result: lists the values getChooseInfo
 * offers for one filter and returns the tapped one under its key.
 */
public abstract class NamePickerActivity extends BaseActivity {
    private final String title;
    private final String key;

    /**
     * Android creates activities through a no-argument constructor, so each subclass needs one
     * that passes its fixed title and key here.
     */
    protected NamePickerActivity(String title, String key) {
        this.title = title;
        this.key = key;
    }

    /** The filter's values in the server's answer. */
    protected abstract List<String> names(StatisticsSearchInfoBean bean);

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        Map<String, String> params = new HashMap<>();
        params.put("admin_id", AppOA.adminId());
        params.put("token", AppOA.token());
        getHttpService().getChooseInfo(params).compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<StatisticsSearchInfoBean>>(mContext, true) {
                    @Override
                    protected void onDoNext(BasicModel<StatisticsSearchInfoBean> model) {
                        // The list is held in names so the click returns the exact string shown;
                        // for example, a tap at position 2 returns names.get(2).
                        List<String> names = names(model.getData());
                        // The subclass's layout must contain R.id.list as well as tv_title and
                        // ll_back.
                        ListView list = findViewById(R.id.list);
                        list.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names));
                        list.setOnItemClickListener((parent, view, position, id) -> {
                            setResult(RESULT_OK, new Intent().putExtra(key, names.get(position)));
                            finish();
                        });
                    }
                });
    }
}
