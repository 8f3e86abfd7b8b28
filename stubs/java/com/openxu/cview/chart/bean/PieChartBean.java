package com.openxu.cview.chart.bean;

/**
 * Stand-in for the OXChart library (not served here): one pie slice. PieChartLayout.setChartData
 * reads the value and the name by field name, so the fields are called "Numner" and "Name" as the
 * app passes them. type says what the value is: 1 a count (shown whole), 2 an amount (shown with
 * two decimals).
 */
public class PieChartBean {

    private float Numner;
    private String Name;
    private int type;

    public PieChartBean(float Numner, String Name, int type) {
        this.Numner = Numner;
        this.Name = Name;
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
