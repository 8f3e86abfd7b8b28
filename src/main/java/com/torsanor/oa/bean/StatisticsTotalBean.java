/*
 * Carries day, month and year fee totals as strings, exactly as supplied. Nothing here parses or
 * sums them, so a caller that needs arithmetic must convert each one and handle a null or
 * non-numeric value.
 */
package com.torsanor.oa.bean;

public class StatisticsTotalBean {

    private String nowDayTotalFee;
    private String nowMonthTotalFee;
    private String nowYearTotalFee;

    public String getNowDayTotalFee() {
        return nowDayTotalFee;
    }

    public void setNowDayTotalFee(String nowDayTotalFee) {
        this.nowDayTotalFee = nowDayTotalFee;
    }

    public String getNowMonthTotalFee() {
        return nowMonthTotalFee;
    }

    public void setNowMonthTotalFee(String nowMonthTotalFee) {
        this.nowMonthTotalFee = nowMonthTotalFee;
    }

    public String getNowYearTotalFee() {
        return nowYearTotalFee;
    }

    public void setNowYearTotalFee(String nowYearTotalFee) {
        this.nowYearTotalFee = nowYearTotalFee;
    }
}
