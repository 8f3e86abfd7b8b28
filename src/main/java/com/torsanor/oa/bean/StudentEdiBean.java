package com.torsanor.oa.bean;

import java.util.List;

/**
 * Student edit data; only its group list type is referenced.
 */
public class StudentEdiBean {

    private List<StudentGroupInfoBean> student_group_info;

    public List<StudentGroupInfoBean> getStudent_group_info() {
        return student_group_info;
    }

    public void setStudent_group_info(List<StudentGroupInfoBean> student_group_info) {
        this.student_group_info = student_group_info;
    }

    public static class StudentGroupInfoBean {
    }
}
