package com.torsanor.oa.bean;

/**
 * Result of creating an agreement out-box record; id is the new record's id, handed to
 * StudentKActivity as the int extra "id".
 */
public class CreatOutBoxLogBean {

    /**
     * id : 12
     */

    private int id;

    public int getId() {
        return id;
    }
}
