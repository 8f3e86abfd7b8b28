/*
 * Stores a performance summary made of a total achievements int, a deleted group and a frozen
 * group, and a list of per-period payment groups. The deleted and frozen groups each have a total
 * and an item list. The types only hold data and nothing here sums the lists, so whether
 * delAchieveAll or frozenAchieveAll match their items depends on whoever fills them. Totals and
 * PayInfoBean amounts are ints, while the per-order item amounts are decimal strings, so combining
 * them requires parsing the strings first.
 */
package com.torsanor.oa.bean;

import java.util.List;

public class PerformanceBean {

    /**
     * achievements : 23782
     * delAchievements : {"delAchieveAll":0,"delAchieveInfo":[]}
     * frozenAchievements : {"frozenAchieveAll":10000,"frozenAchieveInfo":[{"order_id":2431,"pay_amount":"10000.00","achievements":"10000.00","status":0,"reason":"暂无原因"}]}
     * allAchievements : [{"Days":"6月","payInfo":[{"pay_amount":1000,"order_type":7},{"pay_amount":8000,"order_type":4},{"pay_amount":3100,"order_type":2},{"pay_amount":1280,"order_type":1}]},{"Days":"3月","payInfo":[{"pay_amount":4902,"order_type":1},{"pay_amount":5000,"order_type":4},{"pay_amount":500,"order_type":2}]}]

     */

    private int achievements;
    /**
     * A separate top-level amount. The sample record has no such key at this level, so it stays 0
     * unless set.
     */
    private int pay_amount;
    /**
     * Null until set, so reading delAchieveAll or frozenAchieveAll needs a null check on the group
     * first.
     */
    private DelAchievementsBean delAchievements;
    private FrozenAchievementsBean frozenAchievements;
    /**
     * One entry per period label, each with its own payment list. The sample lists two periods,
     * and the order of the list is kept as given.
     */
    private List<AllAchievementsBean> allAchievements;

    public int getAchievements() {
        return achievements;
    }

    public void setAchievements(int achievements) {
        this.achievements = achievements;
    }

    public int getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(int pay_amount) {
        this.pay_amount = pay_amount;
    }

    public DelAchievementsBean getDelAchievements() {
        return delAchievements;
    }

    public void setDelAchievements(DelAchievementsBean delAchievements) {
        this.delAchievements = delAchievements;
    }

    public FrozenAchievementsBean getFrozenAchievements() {
        return frozenAchievements;
    }

    public void setFrozenAchievements(FrozenAchievementsBean frozenAchievements) {
        this.frozenAchievements = frozenAchievements;
    }

    public List<AllAchievementsBean> getAllAchievements() {
        return allAchievements;
    }

    public void setAllAchievements(List<AllAchievementsBean> allAchievements) {
        this.allAchievements = allAchievements;
    }

    /**
     * Holds the total and item list for deleted achievements. The sample has a total of 0 and an
     * empty list, so iterating code must handle both an empty list and a null one.
     */
    public static class DelAchievementsBean {
        /**
         * delAchieveAll : 0
         * delAchieveInfo : []
         */

        private int delAchieveAll;
        private List<DelAchieveInfoBean> delAchieveInfo;

        public int getDelAchieveAll() {
            return delAchieveAll;
        }

        public void setDelAchieveAll(int delAchieveAll) {
            this.delAchieveAll = delAchieveAll;
        }

        public List<DelAchieveInfoBean> getDelAchieveInfo() {
            return delAchieveInfo;
        }

        public void setDelAchieveInfo(List<DelAchieveInfoBean> delAchieveInfo) {
            this.delAchieveInfo = delAchieveInfo;
        }

        /**
         * Declared as an inner class rather than a static one, so each instance belongs to an
         * enclosing DelAchievementsBean. Creating one from outside needs outer.new
         * DelAchieveInfoBean().
         */
        public class DelAchieveInfoBean {
            /**
             * order_id : 2431
             * pay_amount : 10000.00
             * achievements : 10000.00
             * status : 0
             */

            private int order_id;
            /**
             * Amounts are decimal strings while the group totals are ints. Parse them before
             * comparing: "10000.00" parses to 10000, which matches the sample total of 10000.
             */
            private String pay_amount;
            private String achievements;
            private int status;

            public int getOrder_id() {
                return order_id;
            }

            public void setOrder_id(int order_id) {
                this.order_id = order_id;
            }

            public String getPay_amount() {
                return pay_amount;
            }

            public void setPay_amount(String pay_amount) {
                this.pay_amount = pay_amount;
            }

            public String getAchievements() {
                return achievements;
            }

            public void setAchievements(String achievements) {
                this.achievements = achievements;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }

    /**
     * Holds the total and items for frozen achievements. In the sample, the single item of
     * 10000.00 equals the total of 10000, but no code here enforces that match.
     */
    public static class FrozenAchievementsBean {
        /**
         * frozenAchieveAll : 10000
         * frozenAchieveInfo : [{"order_id":2431,"pay_amount":"10000.00","achievements":"10000.00","status":0,"reason":"暂无原因"}]
         */

        private int frozenAchieveAll;
        private List<FrozenAchieveInfoBean> frozenAchieveInfo;

        public int getFrozenAchieveAll() {
            return frozenAchieveAll;
        }

        public void setFrozenAchieveAll(int frozenAchieveAll) {
            this.frozenAchieveAll = frozenAchieveAll;
        }

        public List<FrozenAchieveInfoBean> getFrozenAchieveInfo() {
            return frozenAchieveInfo;
        }

        public void setFrozenAchieveInfo(List<FrozenAchieveInfoBean> frozenAchieveInfo) {
            this.frozenAchieveInfo = frozenAchieveInfo;
        }

        /**
         * A static nested class, so it can be created without a FrozenAchievementsBean instance,
         * unlike DelAchieveInfoBean. It carries the same four fields plus a reason text.
         */
        public static class FrozenAchieveInfoBean {
            /**
             * order_id : 2431
             * pay_amount : 10000.00
             * achievements : 10000.00
             * status : 0
             * reason : 暂无原因
             */

            private int order_id;
            private String pay_amount;
            private String achievements;
            private int status;
            private String reason;

            public int getOrder_id() {
                return order_id;
            }

            public void setOrder_id(int order_id) {
                this.order_id = order_id;
            }

            public String getPay_amount() {
                return pay_amount;
            }

            public void setPay_amount(String pay_amount) {
                this.pay_amount = pay_amount;
            }

            public String getAchievements() {
                return achievements;
            }

            public void setAchievements(String achievements) {
                this.achievements = achievements;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }
        }
    }

    /**
     * Holds one period's payment entries. Nothing here sums them, so a period total must be
     * computed by the caller: 1000 + 8000 + 3100 + 1280 = 13380 for the first sample period.
     */
    public static class AllAchievementsBean {
        /**
         * Days : 6月
         * payInfo : [{"pay_amount":1000,"order_type":7},{"pay_amount":8000,"order_type":4},{"pay_amount":3100,"order_type":2},{"pay_amount":1280,"order_type":1}]
         */

        private String Days;
        /**
         * Days is only a label string, so period ordering must come from list position, not from
         * parsing this field.
         */
        private List<PayInfoBean> payInfo;

        public String getDays() {
            return Days;
        }

        /**
         * The parameter is lowercase days but the field is the capitalised Days. The names differ
         * only in case, so the assignment needs no this.
         */
        public void setDays(String days) {
            Days = days;
        }

        public List<PayInfoBean> getPayInfo() {
            return payInfo;
        }

        public void setPayInfo(List<PayInfoBean> payInfo) {
            this.payInfo = payInfo;
        }

        /**
         * Also an inner class, so each PayInfoBean is tied to an AllAchievementsBean instance and
         * must be created with outer.new PayInfoBean().
         */
        public class PayInfoBean {
            /**
             * pay_amount : 1000
             * order_type : 7
             */

            private int pay_amount;
            /**
             * An int code with no mapping in this class. The sample uses 1, 2, 4 and 7.
             */
            private int order_type;

            public int getPay_amount() {
                return pay_amount;
            }

            public void setPay_amount(int pay_amount) {
                this.pay_amount = pay_amount;
            }

            public int getOrder_type() {
                return order_type;
            }

            public void setOrder_type(int order_type) {
                this.order_type = order_type;
            }
        }
    }
}
