package com.torsanor.oa.bean.contractlist;

/**
 * One search hit: the matched item and the matched spans, [startText, endText) in
 * chineseText() and [startContent, endContent) in chineseContent(), as character indexes. An end
 * of 0 means that line did not match.
 */
public class CNPinyinIndex<T extends CN> {

    public final CNPinyin<T> cnPinyin;
    public final int startText;
    public final int endText;
    public final int startContent;
    public final int endContent;

    CNPinyinIndex(CNPinyin<T> cnPinyin, int startText, int endText, int startContent, int endContent) {
        this.cnPinyin = cnPinyin;
        this.startText = startText;
        this.endText = endText;
        this.startContent = startContent;
        this.endContent = endContent;
    }
}
