/*
 * The company-picker variant of NamePickerActivity, fixing its title, result key, layout and which
 * list of the search-info bean supplies the choices.
 */
package com.torsanor.oa.activity;

import com.torsanor.oa.R;
import com.torsanor.oa.bean.StatisticsSearchInfoBean;

import java.util.List;

/**
 * 选择公司: the user's companies, returned as "school".
 */
public class SchoolAddressActivity extends NamePickerActivity {

    public SchoolAddressActivity() {
        super("选择公司", "school");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_school_address;
    }

    @Override
    protected List<String> names(StatisticsSearchInfoBean bean) {
        // The companies come from the bean's cate array.
        return bean.getCateArr();
    }
}
