/*
 * Fills NamePickerActivity's list with getMajorArr() from the server's choice info.
 */
package com.torsanor.oa.activity;

import com.torsanor.oa.R;
import com.torsanor.oa.bean.StatisticsSearchInfoBean;

import java.util.List;

/**
 * 选择专业: the majors, returned as "major".
 */
public class MajorAddressActivity extends NamePickerActivity {

    /**
     * Android creates the activity through this no-argument constructor, so the title and key are
     * fixed here.
     */
    public MajorAddressActivity() {
        super("选择专业", "major");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_major_address;
    }

    @Override
    protected List<String> names(StatisticsSearchInfoBean bean) {
        return bean.getMajorArr();
    }
}
