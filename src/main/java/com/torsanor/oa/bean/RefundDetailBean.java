package com.torsanor.oa.bean;

import java.util.List;

/**
 * One refund application: its registration data (as on the application form), attachments
 * (images) and the apply and check histories. tstatus: 2 pending, 3 agreed, 4 refused (may be
 * edited and re-submitted).
 */
public class RefundDetailBean extends RefundEditBean {

    /**
     * deduction_money : 1000.00
     * return_money : 29000.00
     * images : ["http://.../1.jpg"]
     * checkArr : [{"check_time":"2020-01-02","check_remark":"..."}]
     * applyArr : [{"apply_time":"2020-01-01","remark":"..."}]
     */

    private String deduction_money;
    private String return_money;
    private List<String> images;
    private List<CheckArrBean> checkArr;
    private List<ApplyArrBean> applyArr;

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
