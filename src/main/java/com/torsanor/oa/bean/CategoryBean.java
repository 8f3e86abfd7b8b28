/*
 * Holds a single list of strings, fitArr, read and replaced through one getter and one setter.
 */
package com.torsanor.oa.bean;

import java.util.List;

public class CategoryBean {

    private List<String> fitArr;

    public List<String> getFitArr() {
        return fitArr;
    }

    public void setFitArr(List<String> fitArr) {
        this.fitArr = fitArr;
    }
}
