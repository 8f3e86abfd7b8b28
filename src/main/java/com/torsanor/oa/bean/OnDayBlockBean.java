/*
 * Stores one chosen day's record together with monthly figures. chooseInfo holds that day's start
 * and end data, workTimeAvg, lateNum and brforeNum hold summary numbers, and chooseMonthInfo holds
 * a per-day list. The nested ChooseInfoBean and ChooseMonthInfoBean carry no logic: each getter
 * returns the stored field and each setter overwrites it. Object fields stay null and numbers stay
 * zero until set, so callers must check chooseInfo and chooseMonthInfo for null before reading
 * into them.
 */
package com.torsanor.oa.bean;

import java.util.List;

public class OnDayBlockBean {

    /**
     * chooseInfo : {"Work_id":168,"admin_id":58,"start_time":"2018-01-15 08:58:52 周一","end_time":"2018-01-15 17:27:14 周一","sPic":"0.00,0.00","ePic":"0.00,0.00","sArea":"示例省示例市示例区示例路1号","eArea":"示例省示例市示例区示例路2号","sFlag":1,"eFlag":1,"workTime":0,"created":"2018-01-15 08:58:51"}
     * workTimeAvg : 8.30
     * lateNum : 2
     * brforeNum : 5
     * chooseMonthInfo : [{"date":"15","flag":0},{"date":"16","flag":0},{"date":"17","flag":0},{"date":"18","flag":0},{"date":"19","flag":0},{"date":"20","flag":0},{"date":"21","flag":0},{"date":"22","flag":0},{"date":"23","flag":0},{"date":"24","flag":0},{"date":"25","flag":0},{"date":"26","flag":0},{"date":"27","flag":0},{"date":"28","flag":0},{"date":"29","flag":1},{"date":"30","flag":2},{"date":"31","flag":2},{"date":"01","flag":2},{"date":"02","flag":0},{"date":"03","flag":0},{"date":"04","flag":0},{"date":"05","flag":0},{"date":"06","flag":0},{"date":"07","flag":0},{"date":"08","flag":0},{"date":"09","flag":0},{"date":"10","flag":0},{"date":"11","flag":0},{"date":"12","flag":0},{"date":"13","flag":0},{"date":"14","flag":0}]
     */

    private ChooseInfoBean chooseInfo;
    /**
     * Held as a float, so a value such as 8.30 comes back as 8.3 when turned into text, and
     * two-decimal display needs explicit formatting.
     */
    private float workTimeAvg;
    /**
     * lateNum and brforeNum are independent counts, and nothing here derives them from
     * chooseMonthInfo.
     */
    private int lateNum;
    private int brforeNum;
    /**
     * One entry per day, each with a two-digit day string and an int flag. In the sample, "01"
     * follows "31" in the list, so sorting by the day text alone would break the sequence the list
     * already has.
     */
    private List<ChooseMonthInfoBean> chooseMonthInfo;

    public ChooseInfoBean getChooseInfo() {
        return chooseInfo;
    }

    public void setChooseInfo(ChooseInfoBean chooseInfo) {
        this.chooseInfo = chooseInfo;
    }

    public float getWorkTimeAvg() {
        return workTimeAvg;
    }

    public void setWorkTimeAvg(float workTimeAvg) {
        this.workTimeAvg = workTimeAvg;
    }

    public int getLateNum() {
        return lateNum;
    }

    public void setLateNum(int lateNum) {
        this.lateNum = lateNum;
    }

    public int getBrforeNum() {
        return brforeNum;
    }

    public void setBrforeNum(int brforeNum) {
        this.brforeNum = brforeNum;
    }

    public List<ChooseMonthInfoBean> getChooseMonthInfo() {
        return chooseMonthInfo;
    }

    public void setChooseMonthInfo(List<ChooseMonthInfoBean> chooseMonthInfo) {
        this.chooseMonthInfo = chooseMonthInfo;
    }

    /**
     * Holds the chosen day's details. The times are plain strings, so no parsing or time-zone
     * handling happens here. The start_time sample carries a weekday suffix after the clock time,
     * which a date parser would have to strip first.
     */
    public static class ChooseInfoBean {
        /**
         * Work_id : 168
         * admin_id : 58
         * start_time : 2018-01-15 08:58:52 周一
         * end_time : 2018-01-15 17:27:14 周一
         * sPic : 0.00,0.00
         * ePic : 0.00,0.00
         * sArea : 示例省示例市示例区示例路1号
         * eArea : 示例省示例市示例区示例路2号
         * sFlag : 1
         * eFlag : 1
         * workTime : 0
         * created : 2018-01-15 08:58:51
         */

        private int work_id;
        private int admin_id;
        private String start_time;
        private String end_time;
        /**
         * Holds two decimal numbers joined by a comma in one string. A caller must split on the
         * comma and parse each half, so "0.00,0.00" gives 0.00 and 0.00. ePic uses the same
         * format.
         */
        private String sPic;
        private String ePic;
        /**
         * sArea and eArea are free text and are not checked or parsed here.
         */
        private String sArea;
        private String eArea;
        /**
         * sFlag and eFlag are plain ints, and nothing here restricts their values. The sample sets
         * both to 1.
         */
        private int sFlag;
        private int eFlag;
        /**
         * An int, so a fractional work time can't be stored here, unlike the float workTimeAvg on
         * the outer class.
         */
        private int workTime;
        private String created;

        public int getWork_id() {
            return work_id;
        }

        public void setWork_id(int work_id) {
            this.work_id = work_id;
        }

        public int getAdmin_id() {
            return admin_id;
        }

        public void setAdmin_id(int admin_id) {
            this.admin_id = admin_id;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getSPic() {
            return sPic;
        }

        public void setSPic(String sPic) {
            this.sPic = sPic;
        }

        public String getEPic() {
            return ePic;
        }

        public void setEPic(String ePic) {
            this.ePic = ePic;
        }

        public String getSArea() {
            return sArea;
        }

        public void setSArea(String sArea) {
            this.sArea = sArea;
        }

        public String getEArea() {
            return eArea;
        }

        public void setEArea(String eArea) {
            this.eArea = eArea;
        }

        public int getSFlag() {
            return sFlag;
        }

        public void setSFlag(int sFlag) {
            this.sFlag = sFlag;
        }

        public int getEFlag() {
            return eFlag;
        }

        public void setEFlag(int eFlag) {
            this.eFlag = eFlag;
        }

        public int getWorkTime() {
            return workTime;
        }

        public void setWorkTime(int workTime) {
            this.workTime = workTime;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }
    }

    /**
     * One day cell. date is the day of the month as text, and flag is an int code that the sample
     * fills with 0, 1 or 2.
     */
    public static class ChooseMonthInfoBean {
        /**
         * date : 15
         * flag : 0
         */

        private String date;
        private int flag;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }
    }
}
