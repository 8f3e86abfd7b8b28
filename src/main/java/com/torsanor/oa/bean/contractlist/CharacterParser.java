package com.torsanor.oa.bean.contractlist;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Converts Chinese characters to Hanyu Pinyin (lower case, no tones, ü written as v) with
 * pinyin4j. Characters that have no pinyin (letters, digits, symbols) are kept as they are.
 */
public class CharacterParser {

    private static final CharacterParser INSTANCE = new CharacterParser();

    private final HanyuPinyinOutputFormat format;

    private CharacterParser() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * The whole text in pinyin, each character by its first reading, e.g. "张三abc" gives
     * "zhangsanabc". The pickers take the first letter of the result as the section, so a null or
     * empty text gives "#", the section for names that do not start with a letter.
     */
    public String getSelling(String chs) {
        if (chs == null || chs.isEmpty()) {
            return "#";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            List<String> readings = readings(c);
            builder.append(readings.isEmpty() ? String.valueOf(c) : readings.get(0));
        }
        return builder.toString();
    }

    /**
     * Distinct pinyin readings of one character, the most common first; empty when the character
     * has none (it is not a Chinese character).
     */
    List<String> readings(char c) {
        String[] array = null;
        if (c > 0x7F) {
            try {
                array = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                array = null;
            }
        }
        List<String> list = new ArrayList<>();
        if (array != null) {
            Set<String> set = new LinkedHashSet<>();
            for (String s : array) {
                if (s != null && !s.isEmpty()) {
                    set.add(s);
                }
            }
            list.addAll(set);
        }
        return list;
    }
}
