package com.torsanor.oa.bean;

/**
 * Latest app version as reported by the server. is_force 1 means the update is mandatory,
 * 2 means it may be skipped; upDesc separates lines with "@".
 */
public class VersionBean {

    /**
     * is_force : 1
     * version : 1.0.1
     * downLoadUri : http://.../oa.apk
     * upDesc : 1.修复问题@2.优化体验
     */

    private int is_force;
    private String version;
    private String downLoadUri;
    private String upDesc;

    public int getIs_force() {
        return is_force;
    }

    public String getVersion() {
        return version;
    }

    public String getDownLoadUri() {
        return downLoadUri;
    }

    public String getUpDesc() {
        return upDesc;
    }
}
