/*
 * Read-only row of the approver's refund list, identified by quit_id, with the order it belongs
 * to; money and time are kept as received strings.
 */
package com.torsanor.oa.bean;

/**
 * One refund application in the approver's list. tstatus: 2 to check, 3 agreed, 4 refused.
 */
public class RefundCheckBean {
    private int quit_id;
    private int order_id;
    private String user_name;
    private String group_name;
    private String return_money;
    /**
     * An int, so an absent key reads as 0, which is outside the listed states.
     */
    private int tstatus;
    private String apply_time;

    public int getQuit_id() {
        return quit_id;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getReturn_money() {
        return return_money;
    }

    public int getTstatus() {
        return tstatus;
    }

    public String getApply_time() {
        return apply_time;
    }
}
