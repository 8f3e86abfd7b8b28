/*
 * The teacher-picker variant of NamePickerActivity, fixing its title, result key, layout and which
 * list of the search-info bean supplies the choices.
 */
package com.torsanor.oa.activity;

import com.torsanor.oa.R;
import com.torsanor.oa.bean.StatisticsSearchInfoBean;

import java.util.List;

/**
 * 选择老师: the enrolling teachers, returned as "teacher".
 */
public class TeacherAddressActivity extends NamePickerActivity {

    public TeacherAddressActivity() {
        super("选择老师", "teacher");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_teacher_address;
    }

    @Override
    protected List<String> names(StatisticsSearchInfoBean bean) {
        // The teachers come from the bean's teach array.
        return bean.getTeachArr();
    }
}
