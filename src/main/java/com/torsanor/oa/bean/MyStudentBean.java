package com.torsanor.oa.bean;

/**
 * One registration of "my students". status: 1 under review, 2 approved, 3 refused; tstatus is
 * the refund state of an approved one: 1 none yet, 2 refund pending, 3 refunded, 4 refund refused.
 */
public class MyStudentBean {

    /**
     * order_id : 1
     * status : 2
     * tstatus : 1
     * name : 张三
     * mobile : 13800000000
     * group_name : test-1班
     * pay_amount : 30000.00
     * quit_id : 0
     */

    private int order_id;
    private int status;
    private int tstatus;
    private String name;
    private String mobile;
    private String group_name;
    private String pay_amount;
    /**
     * The order's latest refund application, 0 when there is none.
     */
    private int quit_id;

    public int getOrder_id() {
        return order_id;
    }

    public int getStatus() {
        return status;
    }

    public int getTstatus() {
        return tstatus;
    }

    public void setTstatus(int tstatus) {
        this.tstatus = tstatus;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public int getQuit_id() {
        return quit_id;
    }
}
