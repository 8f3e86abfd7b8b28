package com.torsanor.oa.util;

/**
 * Null-safe string checks.
 */
public class StringUtils {

    /**
     * @return true if both are null or both hold the same characters
     */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * @return true for null or ""
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
