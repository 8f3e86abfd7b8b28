/*
 * Holds a page of student payment records. count is stored beside a list of StudInfoBean entries,
 * and each entry carries identity, company, teacher, status, applicant and checker data, fee parts
 * kept as strings, a list of payment document strings, and a list of ProjectInfoBean entries.
 * StudInfoBean and ProjectInfoBean implement Serializable, but RegistBean itself does not, so a
 * single student record with its project list can be serialized on its own. Nothing here
 * validates, parses or totals any value.
 */
package com.torsanor.oa.bean;

import java.io.Serializable;
import java.util.List;

public class RegistBean {


    /**
     * count : 10
     * studInfo : [{"student_id":1,"order_id":1,"ext_id":21,"stud_turn_id":2,"name":"张三","company_name":"xxx有限公司","head_pic":"xxxxxxxxxx","project_time_id":8,"admission_teacher":"xx老师","finance_check_status":0,"projectInfo":[{"category":"1+X","batch":"2016年第二期","group_name":"test-1班","company_name":"","enrollmt_school":" ","add_time":"2016-07-06"},{"category":"国际高考","batch":"2017年下半年","group_name":"国际高考2","company_name":"","enrollmt_school":" ","add_time":"2017-10-18"}],"payment_documentArr":[],"pay_name":"打包交费","payFee":"30000.00","applyRemark":"","applyPer":"佚名","checkPer":"","apply_time":"2017-10-18","check_time":"0000-00-00","service_fee":"","tuition_fee":"24200.00","tuition_fee_second":"","train_fee":"2000.00","picture_color_fee":"2300.00","teach_fee":"","unified_fee":"","first_pay":""}]
     */

    private int count;
    /**
     * Kept apart from count. The sample pairs a count of 10 with a single studInfo entry, so count
     * and studInfo.size() must be treated as distinct values.
     */
    private List<StudInfoBean> studInfo;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<StudInfoBean> getStudInfo() {
        return studInfo;
    }

    public void setStudInfo(List<StudInfoBean> studInfo) {
        this.studInfo = studInfo;
    }

    /**
     * Serializing an instance also writes payment_documentArr and projectInfo. That succeeds only
     * if the concrete List implementations assigned to them are themselves serializable.
     */
    public static class StudInfoBean implements Serializable{
        /**
         * student_id : 1
         * order_id : 1
         * ext_id : 21
         * stud_turn_id : 2
         * name : 张三
         * company_name : xxx有限公司
         * head_pic : xxxxxxxxxx
         * project_time_id : 8
         * admission_teacher : xx老师
         * finance_check_status : 0
         * projectInfo : [{"category":"1+X","batch":"2016年第二期","group_name":"test-1班","company_name":"","enrollmt_school":" ","add_time":"2016-07-06"},{"category":"国际高考","batch":"2017年下半年","group_name":"国际高考2","company_name":"","enrollmt_school":" ","add_time":"2017-10-18"}]
         * payment_documentArr : []
         * pay_name : 打包交费
         * payFee : 30000.00
         * applyRemark :
         * applyPer : 佚名
         * checkPer :
         * apply_time : 2017-10-18
         * check_time : 0000-00-00
         * service_fee :
         * tuition_fee : 24200.00
         * tuition_fee_second :
         * train_fee : 2000.00
         * picture_color_fee : 2300.00
         * teach_fee :
         * unified_fee :
         * first_pay :
         */

        private int student_id;
        /**
         * order_id and ext_id are plain ints that default to 0, so an unset id can't be told apart
         * from a real 0.
         */
        private int order_id;
        private int ext_id;

        private String name;
        private String company_name;
        /**
         * An image reference held as plain text; nothing here builds a path or URL from it.
         */
        private String head_pic;

        /**
         * Not in the sample record, and kept separate from applyRemark. The two remark strings are
         * read and written independently.
         */
        private String remark;
        private String admission_teacher;
        /**
         * An int status code that the sample sets to 0; no meaning for it is defined in this
         * class.
         */
        private int finance_check_status;

        /**
         * category and group_name exist here as well as in each ProjectInfoBean. They are separate
         * fields, and nothing keeps the student-level copy in step with the project list.
         */
        private String category;
        private String group_name;

        private String pay_name;
        /**
         * The total fee as a decimal string. In the sample, the filled fee parts add to 24200.00 +
         * 2000.00 + 2300.00 = 28500.00 while payFee is 30000.00, so payFee is not the sum of these
         * parts, and no code here links them.
         */
        private String payFee;
        private String applyRemark;
        private String applyPer;
        private String checkPer;
        /**
         * Both times are raw text. The sample's check_time is zero-filled, so a strict date parse
         * would reject it and callers need to handle that.
         */
        private String apply_time;
        private String check_time;
        /**
         * Each fee part is a decimal string, and several are blank in the sample. A numeric parse
         * therefore needs a guard for blank text before converting.
         */
        private String service_fee;
        private String tuition_fee;
        private String tuition_fee_second;
        private String train_fee;
        private String picture_color_fee;
        private String teach_fee;
        private String unified_fee;
        private String first_pay;
        /**
         * A list of strings that is empty in the sample, so display code must handle both an empty
         * list and a null one.
         */
        private List<String> payment_documentArr;
        /**
         * One entry per project the student joined; the sample has two. List order is kept exactly
         * as set.
         */
        private List<ProjectInfoBean> projectInfo;

        public int getStudent_id() {
            return student_id;
        }

        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public int getExt_id() {
            return ext_id;
        }

        public void setExt_id(int ext_id) {
            this.ext_id = ext_id;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getApplyRemark() {
            return applyRemark;
        }

        public void setApplyRemark(String applyRemark) {
            this.applyRemark = applyRemark;
        }

        public String getApplyPer() {
            return applyPer;
        }

        public void setApplyPer(String applyPer) {
            this.applyPer = applyPer;
        }

        public String getCheckPer() {
            return checkPer;
        }

        public void setCheckPer(String checkPer) {
            this.checkPer = checkPer;
        }

        public String getApply_time() {
            return apply_time;
        }

        public void setApply_time(String apply_time) {
            this.apply_time = apply_time;
        }

        public String getCheck_time() {
            return check_time;
        }

        public void setCheck_time(String check_time) {
            this.check_time = check_time;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPayFee() {
            return payFee;
        }

        public void setPayFee(String payFee) {
            this.payFee = payFee;
        }

        public String getPay_name() {
            return pay_name;
        }

        public void setPay_name(String pay_name) {
            this.pay_name = pay_name;
        }

        public String getAdmission_teacher() {
            return admission_teacher;
        }

        public void setAdmission_teacher(String admission_teacher) {
            this.admission_teacher = admission_teacher;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public int getFinance_check_status() {
            return finance_check_status;
        }

        public void setFinance_check_status(int finance_check_status) {
            this.finance_check_status = finance_check_status;
        }
        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getService_fee() {
            return service_fee;
        }

        public void setService_fee(String service_fee) {
            this.service_fee = service_fee;
        }

        public String getTuition_fee() {
            return tuition_fee;
        }

        public void setTuition_fee(String tuition_fee) {
            this.tuition_fee = tuition_fee;
        }

        public String getTuition_fee_second() {
            return tuition_fee_second;
        }

        public void setTuition_fee_second(String tuition_fee_second) {
            this.tuition_fee_second = tuition_fee_second;
        }

        public String getTrain_fee() {
            return train_fee;
        }

        public void setTrain_fee(String train_fee) {
            this.train_fee = train_fee;
        }

        public String getPicture_color_fee() {
            return picture_color_fee;
        }

        public void setPicture_color_fee(String picture_color_fee) {
            this.picture_color_fee = picture_color_fee;
        }

        public String getTeach_fee() {
            return teach_fee;
        }

        public void setTeach_fee(String teach_fee) {
            this.teach_fee = teach_fee;
        }

        public String getUnified_fee() {
            return unified_fee;
        }

        public void setUnified_fee(String unified_fee) {
            this.unified_fee = unified_fee;
        }

        public String getFirst_pay() {
            return first_pay;
        }

        public void setFirst_pay(String first_pay) {
            this.first_pay = first_pay;
        }

        public List<String> getPayment_documentArr() {
            return payment_documentArr;
        }

        public void setPayment_documentArr(List<String> payment_documentArr) {
            this.payment_documentArr = payment_documentArr;
        }

        public List<ProjectInfoBean> getProjectInfo() {
            return projectInfo;
        }

        public void setProjectInfo(List<ProjectInfoBean> projectInfo) {
            this.projectInfo = projectInfo;
        }

        /**
         * Also Serializable, so it can travel inside a serialized StudInfoBean. All of its values
         * are plain strings with no parsing or checks.
         */
        public static class ProjectInfoBean implements Serializable{
            /**
             * category : 1+X
             * batch : 2016年第二期
             * group_name : test-1班
             * company_name :
             * enrollmt_school :
             * add_time : 2016-07-06
             */

            private String category;
            private String group_name;
            private String batch;
            /**
             * Not in the sample record, so it stays null unless a caller sets it.
             */
            private String arrangement;
            private String company_name;
            /**
             * The sample holds a single space here, so a plain isEmpty() check treats it as
             * filled. Trim it first when testing for a real value.
             */
            private String enrollmt_school;
            private String add_time;
            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getGroup_name() {
                return group_name;
            }

            public void setGroup_name(String group_name) {
                this.group_name = group_name;
            }

            public String getBatch() {
                return batch;
            }

            public void setBatch(String batch) {
                this.batch = batch;
            }

            public String getArrangement() {
                return arrangement;
            }

            public void setArrangement(String arrangement) {
                this.arrangement = arrangement;
            }

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public String getEnrollmt_school() {
                return enrollmt_school;
            }

            public void setEnrollmt_school(String enrollmt_school) {
                this.enrollmt_school = enrollmt_school;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }
        }
    }
}
