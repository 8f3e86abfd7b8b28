package com.torsanor.oa.bean;

/**
 * A leave request: kind (type), start_time and end_time (yyyy-MM-dd HH:mm), reason, status (1 pending,
 * 2 passed, 3 refused) and when it was sent (created).
 */
public class LeaveBean {

    private int id;
    private String type;
    private String start_time;
    private String end_time;
    private String reason;
    private int status;
    private String created;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getReason() {
        return reason;
    }

    public String getCreated() {
        return created;
    }

    /** The status as the rows show it. */
    public static String statusText(int status) {
        return status == 2 ? "已通过" : status == 3 ? "未通过" : "审批中";
    }

    public int getStatus() {
        return status;
    }
}
