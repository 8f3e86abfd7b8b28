package com.torsanor.oa.bean;

import java.util.List;

/**
 * A trip request: its legs (trips), reason, status (as LeaveBean's) and when it was sent (created).
 */
public class BeawayHistoryBean {

    private int id;
    private String reason;
    private int status;
    private String created;
    private List<BeawayBean> trips;

    public int getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }

    public String getCreated() {
        return created;
    }

    public List<BeawayBean> getTrips() {
        return trips;
    }
}
