/*
 * Holds a list of payment detail records. Each record stores a pay name, a fee string, and an
 * apply date, person and remark, followed by a check date, person and remark, all as strings.
 * Nothing here parses, orders or validates them, so the list keeps whatever order and content it
 * was given.
 */
package com.torsanor.oa.bean;

import java.util.List;

public class RegistHistoryBean {

    /**
     * Null until set; callers iterating it must check for null as well as for an empty list.
     */
    private List<StudPayDetBean> studPayDet;

    public List<StudPayDetBean> getStudPayDet() {
        return studPayDet;
    }

    public void setStudPayDet(List<StudPayDetBean> studPayDet) {
        this.studPayDet = studPayDet;
    }

    /**
     * One entry made of two groups of three fields: one for the apply step and one for the check
     * step. The two groups are independent, so a record can have apply data with blank check data.
     */
    public static class StudPayDetBean {
        private String payName;
        /**
         * The fee is text, so sums or comparisons across entries require parsing each value to a
         * number first.
         */
        private String payFee;
        private String applyDate;
        private String applyPer;
        private String applyRemarks;
        /**
         * The check date is stored as text like the apply date. Ordering two entries by these
         * strings works only if both use the same fixed-width format.
         */
        private String checkDate;
        private String checkPer;
        private String checkRemarks;

        public String getPayName() {
            return payName;
        }

        public void setPayName(String payName) {
            this.payName = payName;
        }

        public String getPayFee() {
            return payFee;
        }

        public void setPayFee(String payFee) {
            this.payFee = payFee;
        }

        public String getApplyDate() {
            return applyDate;
        }

        public void setApplyDate(String applyDate) {
            this.applyDate = applyDate;
        }

        public String getApplyPer() {
            return applyPer;
        }

        public void setApplyPer(String applyPer) {
            this.applyPer = applyPer;
        }

        public String getApplyRemarks() {
            return applyRemarks;
        }

        public void setApplyRemarks(String applyRemarks) {
            this.applyRemarks = applyRemarks;
        }

        public String getCheckDate() {
            return checkDate;
        }

        public void setCheckDate(String checkDate) {
            this.checkDate = checkDate;
        }

        public String getCheckPer() {
            return checkPer;
        }

        public void setCheckPer(String checkPer) {
            this.checkPer = checkPer;
        }

        public String getCheckRemarks() {
            return checkRemarks;
        }

        public void setCheckRemarks(String checkRemarks) {
            this.checkRemarks = checkRemarks;
        }
    }
}
