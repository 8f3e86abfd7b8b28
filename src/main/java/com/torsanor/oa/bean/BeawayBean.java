/*
 * Holds one trip of a business-trip form as four mutable strings, set together by the constructor
 * or one by one.
 */
package com.torsanor.oa.bean;

/**
 * One trip of a business-trip form. All four values are display strings: startTime and endTime
 * as yyyy-MM-dd, total as "N天".
 */
public class BeawayBean {

    private String address;
    private String startTime;
    private String endTime;
    private String total;

    /**
     * Stores the values as given; total is not derived from the dates, so changing startTime or
     * endTime through a setter leaves total unchanged.
     */
    public BeawayBean(String address, String startTime, String endTime, String total) {
        this.address = address;
        this.startTime = startTime;
        this.endTime = endTime;
        this.total = total;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
