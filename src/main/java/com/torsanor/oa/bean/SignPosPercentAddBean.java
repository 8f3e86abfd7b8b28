/*
 * Holds a page value and an end position, endDivX and endDivY, all as strings, so numeric use
 * requires parsing. Nothing here checks their ranges or whether the page is valid.
 */
package com.torsanor.oa.bean;

public class SignPosPercentAddBean {
    private String page;
    private String endDivX;
    private String endDivY;

    public String getEndDivX() {
        return endDivX;
    }

    public void setEndDivX(String endDivX) {
        this.endDivX = endDivX;
    }

    public String getEndDivY() {
        return endDivY;
    }

    public void setEndDivY(String endDivY) {
        this.endDivY = endDivY;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
