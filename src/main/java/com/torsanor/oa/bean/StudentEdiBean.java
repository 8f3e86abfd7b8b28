package com.torsanor.oa.bean;

/**
 * Student edit data; only its group list type is referenced.
 */
public class StudentEdiBean {

    public static class StudentGroupInfoBean {
    }
}
