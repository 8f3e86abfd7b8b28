package com.torsanor.oa.bean;

/**
 * Today's attendance state for the punch screen. sFlag / eFlag are the on-duty / off-duty punch
 * results (0 not punched, 1 normal, 2 late, 3 early, 4 outside the fence); clickFlag tells which
 * punch is due next (1 on duty, 2 off duty, 3 done for the day); timeSlot is the shift as
 * "HH:mm-HH:mm".
 */
public class PlayInfoBean {

    /**
     * sFlag : 1
     * eFlag : 0
     * clickFlag : 2
     * start_time : 08:58
     * end_time : 17:35
     * timeSlot : 09:00-18:00
     * admininfo : {"head_pic":"http://.../a.jpg","nickname":"张三","position":"讲师","sex":"男"}
     */

    private int sFlag;
    private int eFlag;
    private int clickFlag;
    private String start_time;
    private String end_time;
    private String timeSlot;
    private AdmininfoBean admininfo;

    /**
     * The accessors capitalise the letter after get or set (getSFlag), unlike the field names
     * sFlag and eFlag, which are the JSON keys.
     */
    public int getSFlag() {
        return sFlag;
    }

    public int getEFlag() {
        return eFlag;
    }

    public int getClickFlag() {
        return clickFlag;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public AdmininfoBean getAdmininfo() {
        return admininfo;
    }

    public static class AdmininfoBean {

        private String head_pic;
        private String nickname;
        private String position;
        private String sex;

        public String getHead_pic() {
            return head_pic;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPosition() {
            return position;
        }

        public String getSex() {
            return sex;
        }
    }
}
