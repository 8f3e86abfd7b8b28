package com.torsanor.oa.bean.contractlist;

import java.util.ArrayList;
import java.util.List;

/**
 * An item together with the pinyin of its chineseText() and chineseContent(), worked out once
 * (by CNPinyinFactory, off the main thread) so that every search can be matched quickly.
 */
public class CNPinyin<T extends CN> {

    public final T data;

    /** chineseText() at build time, "" for null. */
    final String text;
    /** Per character of text: its pinyin readings, empty for a character without pinyin. */
    final List<List<String>> textReadings;
    /** chineseContent() at build time, "" for null. */
    final String content;
    /** Per character of content, as textReadings. */
    final List<List<String>> contentReadings;

    CNPinyin(T data, CharacterParser parser) {
        this.data = data;
        this.text = data.chineseText() == null ? "" : data.chineseText();
        this.content = data.chineseContent() == null ? "" : data.chineseContent();
        this.textReadings = readingsOf(text, parser);
        this.contentReadings = content.equals(text) ? textReadings : readingsOf(content, parser);
    }

    private static List<List<String>> readingsOf(String s, CharacterParser parser) {
        List<List<String>> list = new ArrayList<>(s.length());
        for (int i = 0; i < s.length(); i++) {
            list.add(parser.readings(s.charAt(i)));
        }
        return list;
    }
}
