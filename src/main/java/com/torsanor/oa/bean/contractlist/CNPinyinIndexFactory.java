package com.torsanor.oa.bean.contractlist;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches a pinyin list in the background and hands the hits to a Handler as
 * Message(what, obj = ArrayList&lt;CNPinyinIndex&lt;T&gt;&gt;, in the list's order). A line matches
 * when the keyword (case ignored) is
 * <ul>
 * <li>a part of its characters ("三", "ss" in "boss"), or</li>
 * <li>the pinyin of consecutive characters, each given in full, by its initial or as the
 * characters themselves, the last one possibly cut short: "zhangsan", "zhangs", "zs", "zsan" and
 * "张s" all match the first two characters of "张三".</li>
 * </ul>
 * The earliest matching start is used. A null list (pinyin not built yet) gives an empty result.
 */
public class CNPinyinIndexFactory {

    private CNPinyinIndexFactory() {
    }

    public static <T extends CN> void indexList(List<CNPinyin<T>> list, String keyword, int what, Handler handler) {
        final List<CNPinyin<T>> source = list == null ? new ArrayList<>() : new ArrayList<>(list);
        final String key = keyword.toLowerCase(Locale.ROOT);
        CNPinyinFactory.WORKER.execute(() -> {
            ArrayList<CNPinyinIndex<T>> result = new ArrayList<>();
            for (CNPinyin<T> item : source) {
                int[] text = match(item.text, item.textReadings, key);
                int[] content = match(item.content, item.contentReadings, key);
                if (text != null || content != null) {
                    result.add(new CNPinyinIndex<>(item,
                            text == null ? 0 : text[0], text == null ? 0 : text[1],
                            content == null ? 0 : content[0], content == null ? 0 : content[1]));
                }
            }
            handler.sendMessage(handler.obtainMessage(what, result));
        });
    }

    /**
     * The matched span {start, end} of s, or null.
     */
    private static int[] match(String s, List<List<String>> readings, String key) {
        for (int i = 0; i + key.length() <= s.length(); i++) {
            if (s.regionMatches(true, i, key, 0, key.length())) {
                return new int[]{i, i + key.length()};
            }
        }
        String spell = key.replaceAll("\\s+", "");
        if (spell.isEmpty()) {
            return null;
        }
        for (int i = 0; i < s.length(); i++) {
            int end = matchFrom(s, readings, spell, i, 0);
            if (end > 0) {
                return new int[]{i, end};
            }
        }
        return null;
    }

    /**
     * Tries to consume key from position p against the characters of s from index j on. Returns
     * the index after the last character used, or -1.
     */
    private static int matchFrom(String s, List<List<String>> readings, String key, int j, int p) {
        if (p == key.length()) {
            return j;
        }
        if (j >= s.length()) {
            return -1;
        }
        String rest = key.substring(p);
        List<String> syllables = new ArrayList<>(readings.get(j));
        syllables.add(String.valueOf(Character.toLowerCase(s.charAt(j))));
        for (String syllable : syllables) {
            if (syllable.startsWith(rest)) {
                return j + 1;
            }
            if (rest.startsWith(syllable)) {
                int end = matchFrom(s, readings, key, j + 1, p + syllable.length());
                if (end > 0) {
                    return end;
                }
            }
            if (syllable.length() > 1 && rest.charAt(0) == syllable.charAt(0)) {
                int end = matchFrom(s, readings, key, j + 1, p + 1);
                if (end > 0) {
                    return end;
                }
            }
        }
        return -1;
    }
}
