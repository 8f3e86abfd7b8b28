/*
 * Holds one data record as plain mutable state: a top-level object with three int counters, a
 * nested single-entry object and a list of dated entries, each reached only through a matching
 * getter and setter pair. Setters store the given value as is, with no checks, copies or derived
 * fields, so callers fill the object and later read back exactly what they stored.
 */
package com.necer.painter;

import java.util.List;

public class OnDayBlockBean {

    /**
     * Stays null until setChooseInfo is called, so readers must handle a missing nested object.
     */
    private ChooseInfoBean chooseInfo;
    /**
     * Like the other int fields, reads 0 until set, which cannot be told apart from a stored 0.
     */
    private int workTimeAvg;
    private int lateNum;
    private int brforeNum;
    private List<ChooseMonthInfoBean> chooseMonthInfo;

    public ChooseInfoBean getChooseInfo() {
        return chooseInfo;
    }

    public void setChooseInfo(ChooseInfoBean chooseInfo) {
        this.chooseInfo = chooseInfo;
    }

    public int getWorkTimeAvg() {
        return workTimeAvg;
    }

    public void setWorkTimeAvg(int workTimeAvg) {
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

    /**
     * Returns the same list reference the setter received, so changes made through it are seen by
     * every holder of this object; it is null until set.
     */
    public List<ChooseMonthInfoBean> getChooseMonthInfo() {
        return chooseMonthInfo;
    }

    public void setChooseMonthInfo(List<ChooseMonthInfoBean> chooseMonthInfo) {
        this.chooseMonthInfo = chooseMonthInfo;
    }

    /**
     * One list entry pairing a date string with an int flag, both stored unparsed.
     */
    public static class ChooseMonthInfoBean {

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

    /**
     * Mixes two naming styles: snake_case ids and times, and s- and e-prefixed fields that come in
     * matching pairs of flag, area and picture.
     */
    public static class ChooseInfoBean {
        private int work_id;
        private int admin_id;
        /**
         * Times are kept as strings, so no format is checked and any comparison or ordering must
         * parse them first.
         */
        private String start_time;
        private String end_time;
        private int sFlag;
        private int eFlag;
        private int workTime;
        private String sArea;
        private String eArea;
        private String created;
        private String sPic;
        private String ePic;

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

        /**
         * Accessors capitalize the letter after the get or set prefix, so field sPic is exposed as
         * getSPic and setSPic; renaming either side changes the property name derived from the
         * accessor.
         */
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

        /**
         * Stores whatever string is passed; no timestamp is generated here.
         */
        public void setCreated(String created) {
            this.created = created;
        }
    }
}
