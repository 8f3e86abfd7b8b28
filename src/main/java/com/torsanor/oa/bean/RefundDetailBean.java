package com.torsanor.oa.bean;

import java.util.List;

/**
 * One refund application with its registration data, attachments (images) and the apply and
 * check histories. tstatus: 2 pending, 3 agreed, 4 refused (may be edited and re-submitted).
 */
public class RefundDetailBean {

    /**
     * student_id : 1
     * tstatus : 2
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
     * deduction_money : 1000.00
     * return_money : 29000.00
     * images : ["http://.../1.jpg"]
     * checkArr : [{"check_time":"2020-01-02","check_remark":"..."}]
     * applyArr : [{"apply_time":"2020-01-01","remark":"..."}]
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
    private String deduction_money;
    private String return_money;
    private List<String> images;
    private List<CheckArrBean> checkArr;
    private List<ApplyArrBean> applyArr;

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

    public String getDeduction_money() {
        return deduction_money;
    }

    public String getReturn_money() {
        return return_money;
    }

    public List<String> getImages() {
        return images;
    }

    public List<CheckArrBean> getCheckArr() {
        return checkArr;
    }

    public List<ApplyArrBean> getApplyArr() {
        return applyArr;
    }

    public static class CheckArrBean {

        private String check_time;
        private String check_remark;

        public String getCheck_time() {
            return check_time;
        }

        public String getCheck_remark() {
            return check_remark;
        }
    }

    public static class ApplyArrBean {

        private String apply_time;
        private String remark;

        public String getApply_time() {
            return apply_time;
        }

        public String getRemark() {
            return remark;
        }
    }
}
