package com.torsanor.oa.bean;

import java.util.List;

/**
 * One month's salary: its items (name, money such as "-520.50") and their total ("4909.50").
 */
public class SalaryBean {
    private String total;
    private List<ItemsBean> items;

    public String getTotal() {
        return total;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String name;
        private String money;

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }
    }
}
