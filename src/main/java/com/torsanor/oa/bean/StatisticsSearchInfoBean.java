/*
 * Holds five string lists used as filter selections for a statistics search. Each list is set and
 * read through a plain accessor pair with no checks, so a list stays null until its setter is
 * called.
 */
package com.torsanor.oa.bean;

import java.util.List;

public class StatisticsSearchInfoBean {


    /**
     * Each list is stored by reference, so if a caller changes a list after passing it in, the
     * bean sees that change too.
     */
    private List<String> admissionArr;
    private List<String> batchArr;
    private List<String> majorArr;
    private List<String> teachArr;
    private List<String> cateArr;

    public List<String> getAdmissionArr() {
        return admissionArr;
    }

    public void setAdmissionArr(List<String> admissionArr) {
        this.admissionArr = admissionArr;
    }

    public List<String> getBatchArr() {
        return batchArr;
    }

    public void setBatchArr(List<String> batchArr) {
        this.batchArr = batchArr;
    }

    public List<String> getMajorArr() {
        return majorArr;
    }

    public void setMajorArr(List<String> majorArr) {
        this.majorArr = majorArr;
    }

    public List<String> getTeachArr() {
        return teachArr;
    }

    public void setTeachArr(List<String> teachArr) {
        this.teachArr = teachArr;
    }

    public List<String> getCateArr() {
        return cateArr;
    }

    public void setCateArr(List<String> cateArr) {
        this.cateArr = cateArr;
    }
}
