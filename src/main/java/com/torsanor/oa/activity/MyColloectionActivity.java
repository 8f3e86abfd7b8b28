package com.torsanor.oa.activity;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;

/**
 * 我的收藏: the posts the user has collected.
 */
public class MyColloectionActivity extends BaseActivity {

    LinearLayout llBack;
    TextView tvTitle;
    RecyclerView recycler;
    SmartRefreshLayout refresh;
    EditText etSearch;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_colloection;
    }

    @Override
    protected void init() {
        tvTitle.setText("我的收藏");
    }

    public void onViewClicked() {
        finish();
    }
}
