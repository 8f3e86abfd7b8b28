/*
 * Offers "不显示位置" first, then each address the device's location reports. The tapped entry goes
 * back under "location".
 */
package com.torsanor.oa.activity;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.util.LocationUtil;

/**
 * 所在位置: "不显示位置" and the places found at the device's position; the chosen one goes back
 * under "location" ("" for none).
 */
public class LocationActivity extends BaseActivity {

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
            // Addresses are only appended, so position 0 is always the fixed entry. For example,
            // tapping it returns "", while position 1 returns the first address found.
            setResult(RESULT_OK, new Intent().putExtra("location", position == 0 ? "" : adapter.getItem(position)));
            finish();
        });
        LocationUtil.startLocating(this, location -> {
            // Empty addresses are skipped, and getPosition() < 0 keeps an address already listed
            // from being added again when locating reports it once more.
            if (!location.getAddress().isEmpty() && adapter.getPosition(location.getAddress()) < 0) {
                adapter.add(location.getAddress());
            }
        });
    }
}
