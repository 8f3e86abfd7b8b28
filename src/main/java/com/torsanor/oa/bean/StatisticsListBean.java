/*
 * Stores one company's statistics: name and id, a previous and a current turnover figure, two
 * parallel numeric series (AddStud and TurnOver), and a list of per-group rows with a name, a
 * count and a fee. The types only hold data and nothing here derives one value from another.
 * Numeric types vary by field, so comparing or combining them needs conversion first.
 */
package com.torsanor.oa.bean;

import java.util.List;

public class StatisticsListBean {


    /**
     * company_name : 示例公司
     * company_id : 1
     * AddStud : [3,4,4]
     * TurnOver : [1911,9221,87865.9]
     * tjArr : [{"groupName":"示例一班","number":3,"payFee":123},{"groupName":"示例二班","number":1,"payFee":112},{"groupName":"test班","number":1,"payFee":123}]
     * lastTurnOver : 38337
     * nowTurnOver : 98998
     */

    private String company_name;
    private int company_id;
    /**
     * A double, while nowTurnOver is an int, so comparing the two widens the int. A fractional
     * current turnover can't be stored.
     */
    private double lastTurnOver;
    private int nowTurnOver;
    /**
     * The field names keep the capitalised AddStud and TurnOver as given. In the sample both
     * series hold three values, but nothing checks that they have the same length, so pairing them
     * by index needs a length check.
     */
    private List<Integer> AddStud;
    /**
     * Held as Float objects, so each element can be null and unboxing a null throws
     * NullPointerException. Values like 87865.9 also carry only float precision.
     */
    private List<Float> TurnOver;
    private List<TjArrBean> tjArr;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public double getLastTurnOver() {
        return lastTurnOver;
    }

    public void setLastTurnOver(double lastTurnOver) {
        this.lastTurnOver = lastTurnOver;
    }

    public int getNowTurnOver() {
        return nowTurnOver;
    }

    public void setNowTurnOver(int nowTurnOver) {
        this.nowTurnOver = nowTurnOver;
    }

    public List<Integer> getAddStud() {
        return AddStud;
    }

    public void setAddStud(List<Integer> AddStud) {
        this.AddStud = AddStud;
    }

    public List<Float> getTurnOver() {
        return TurnOver;
    }

    public void setTurnOver(List<Float> TurnOver) {
        this.TurnOver = TurnOver;
    }

    public List<TjArrBean> getTjArr() {
        return tjArr;
    }

    public void setTjArr(List<TjArrBean> tjArr) {
        this.tjArr = tjArr;
    }

    public static class TjArrBean {
        /**
         * groupName : 示例一班
         * number : 3
         * payFee : 123.0
         */

        private String groupName;
        private int number;
        /**
         * A float, so the sample's 123 is held as 123.0. Sums over many rows build up float
         * rounding error.
         */
        private float payFee;

        public float getPayFee() {
            return payFee;
        }

        public void setPayFee(float payFee) {
            this.payFee = payFee;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
