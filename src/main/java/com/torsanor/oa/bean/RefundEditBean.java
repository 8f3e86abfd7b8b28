package com.torsanor.oa.bean;

/**
 * Registration data shown on a new refund application. tstatus 1 means a refund may be applied
 * for. student_id is kept as text because it is sent back as a plain-text form part.
 */
public class RefundEditBean {

    /**
     * student_id : 1
     * tstatus : 1
     * user_name : 张三
     * mobile : 13800000000
     * category : 1+X
     * group_name : test-1班
     * batch : 2016年第二期
     * arrangement : ...
     * major_name : ...
     * enrollmt_school : ...
     * platform : ...
     * company_name : xxx有限公司
     * admission_teacher : xx老师
     */

    private String student_id;
    private int tstatus;
    private String user_name;
    private String mobile;
    private String category;
    private String group_name;
    private String batch;
    private String arrangement;
    private String major_name;
    private String enrollmt_school;
    private String platform;
    private String company_name;
    private String admission_teacher;

    public String getStudent_id() {
        return student_id;
    }

    public int getTstatus() {
        return tstatus;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCategory() {
        return category;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getBatch() {
        return batch;
    }

    public String getArrangement() {
        return arrangement;
    }

    public String getMajor_name() {
        return major_name;
    }

    public String getEnrollmt_school() {
        return enrollmt_school;
    }

    public String getPlatform() {
        return platform;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getAdmission_teacher() {
        return admission_teacher;
    }
}
