/*
 * The university-picker variant of NamePickerActivity, fixing its title, result key, layout and
 * which list of the search-info bean supplies the choices.
 */
package com.torsanor.oa.activity;

import com.torsanor.oa.R;
import com.torsanor.oa.bean.StatisticsSearchInfoBean;

import java.util.List;

/**
 * 选择院校: the universities, returned as "university".
 */
public class UniversityAddressActivity extends NamePickerActivity {

    public UniversityAddressActivity() {
        super("选择院校", "university");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_university_address;
    }

    @Override
    protected List<String> names(StatisticsSearchInfoBean bean) {
        // The universities come from the bean's admission array.
        return bean.getAdmissionArr();
    }
}
