package com.torsanor.oa.bean.contractlist;

/**
 * Something that can be found by its Chinese text: chineseText() is the main line (a name),
 * chineseContent() the secondary line. Both are converted to pinyin for sorting and searching.
 */
public interface CN {

    String chineseText();

    String chineseContent();
}
