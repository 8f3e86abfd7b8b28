/*
 * Shows one registration record, passed as the Serializable extra "bean", in two tabs that share
 * one container. The details fragment gets the whole record under "progect", and the
 * payment-history fragment gets only the student id under "studentId". init adds both fragments in
 * one transaction and then calls showTab(true), so the details tab is visible first. Tapping
 * either tab label swaps which fragment is shown and which label is highlighted.
 */
package com.torsanor.oa.activity.approve;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torsanor.oa.R;
import com.torsanor.oa.base.BaseActivity;
import com.torsanor.oa.bean.RegistBean;
import com.torsanor.oa.fragment.regist.RegistBasicFragment;
import com.torsanor.oa.fragment.regist.RegistPayHistoryFragment;

/**
 * One registration to check (extra "bean", RegistBean.StudInfoBean): its details, where finance
 * passes or rejects it, and the student's payment history.
 */
public class RegistDetailActivity extends BaseActivity {
    /**
     * Both fragments are created with the activity and kept for its whole life, so showTab can
     * toggle them without adding them again.
     */
    private final Fragment basic = new RegistBasicFragment();
    private final Fragment history = new RegistPayHistoryFragment();
    private TextView tvBasic, tvHistory;

    @Override
    protected int getLayout() {
        return R.layout.activity_regist_detail;
    }

    @Override
    protected void init() {
        // The "bean" extra is required: without it, bean is null and getName on the next line
        // throws.
        RegistBean.StudInfoBean bean = (RegistBean.StudInfoBean) getIntent().getSerializableExtra("bean");
        ((TextView) findViewById(R.id.tv_title)).setText(bean.getName());
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        Bundle progect = new Bundle();
        progect.putSerializable("progect", bean);
        basic.setArguments(progect);
        Bundle student = new Bundle();
        student.putInt("studentId", bean.getStudent_id());
        history.setArguments(student);
        // Both fragments go into the same container, so they would sit stacked and visible until
        // showTab hides one right after.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, basic)
                .add(R.id.fl_container, history)
                .commit();
        tvBasic = findViewById(R.id.tv_basic);
        tvHistory = findViewById(R.id.tv_history);
        tvBasic.setOnClickListener(v -> showTab(true));
        tvHistory.setOnClickListener(v -> showTab(false));
        showTab(true);
    }

    /**
     * Colours the chosen label teal and the other grey, then shows one fragment and hides the
     * other in a single transaction. Neither fragment is removed, so each keeps its views when the
     * user switches back and forth.
     */
    private void showTab(boolean showBasic) {
        tvBasic.setTextColor(Color.parseColor(showBasic ? "#14C7AE" : "#636363"));
        tvHistory.setTextColor(Color.parseColor(showBasic ? "#636363" : "#14C7AE"));
        getSupportFragmentManager().beginTransaction()
                .show(showBasic ? basic : history)
                .hide(showBasic ? history : basic)
                .commit();
    }
}
