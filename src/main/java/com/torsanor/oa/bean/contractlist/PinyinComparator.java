package com.torsanor.oa.bean.contractlist;

import com.torsanor.oa.bean.FollowListBean;

import java.util.Comparator;

/**
 * Orders contacts by section letter: "*" (frequent) first, then A to Z, then "#" (names that do
 * not start with a letter; also used for a missing letter). Within a section the full pinyin of
 * the name decides, then the name itself.
 */
public class PinyinComparator implements Comparator<FollowListBean> {

    private final CharacterParser parser = CharacterParser.getInstance();

    @Override
    public int compare(FollowListBean o1, FollowListBean o2) {
        int r = Integer.compare(rank(o1.getSortLetters()), rank(o2.getSortLetters()));
        if (r != 0) {
            return r;
        }
        String n1 = o1.getUser_name() == null ? "" : o1.getUser_name();
        String n2 = o2.getUser_name() == null ? "" : o2.getUser_name();
        r = parser.getSelling(n1).compareToIgnoreCase(parser.getSelling(n2));
        return r != 0 ? r : n1.compareTo(n2);
    }

    private static int rank(String letters) {
        if ("*".equals(letters)) {
            return 0;
        }
        if (letters != null && letters.length() > 0) {
            char c = Character.toUpperCase(letters.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return 1 + (c - 'A');
            }
        }
        return 27;
    }
}
