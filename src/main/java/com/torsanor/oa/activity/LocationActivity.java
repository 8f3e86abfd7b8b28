package com.torsanor.oa.activity;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;

/**
 * 所在位置: "不显示位置" and the places found at the device's position; the chosen one goes back
 * under "location" ("" for none).
 */
public class LocationActivity extends BaseActivity {
    private AMapLocationClient client;

    @Override
    protected int getLayout() {
        return R.layout.activity_location;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("所在位置");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        adapter.add("不显示位置");
        ListView list = findViewById(R.id.lv_location);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("location", position == 0 ? "" : adapter.getItem(position)));
            finish();
        });
        client = new AMapLocationClient(this);
        client.setLocationListener(location -> {
            if (!location.getAddress().isEmpty() && adapter.getPosition(location.getAddress()) < 0) {
                adapter.add(location.getAddress());
            }
        });
        client.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        client.onDestroy();
    }
}
