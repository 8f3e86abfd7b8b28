package com.torsanor.oa.http;

import com.torsanor.oa.bean.AddressBean;

/**
 * Server address and process-wide cached data.
 */
public class Const {

    /** The server's API root on this machine (the backend stand-in's default port). */
    public static final String BASE_URL = "http://127.0.0.1:8089/api/";

    /**
     * The API root in use: the system property oa.backend.url when set (tests point it at their own
     * server), else BASE_URL. Read on each call, so a changed property takes effect on the next
     * service lookup.
     */
    public static String baseUrl() {
        return System.getProperty("oa.backend.url", BASE_URL);
    }

    public static class Config {
        /** The department tree last loaded by DeptFragment; cleared on logout. */
        public static AddressBean deptListData;
    }
}
