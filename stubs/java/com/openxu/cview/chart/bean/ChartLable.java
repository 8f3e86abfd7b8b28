package com.openxu.cview.chart.bean;

/** Stand-in for the OXChart library (not served here): a text line drawn in a chart, with size (px) and colour. */
public class ChartLable {

    private final String text;
    private final int textSize;
    private final int textColor;

    public ChartLable(String text, int textSize, int textColor) {
        this.text = text;
        this.textSize = textSize;
        this.textColor = textColor;
    }

    public String getText() {
        return text;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }
}
