package com.uuzuche.lib_zxing.activity;

/**
 * Stand-in for lib_zxing (not served here): the keys and values of the Bundle that
 * CaptureActivity hands back as its result extras.
 */
public class CodeUtils {
    /** int: RESULT_SUCCESS or RESULT_FAILED. */
    public static final String RESULT_TYPE = "result_type";
    /** String: the decoded text, when RESULT_TYPE is RESULT_SUCCESS. */
    public static final String RESULT_STRING = "result_string";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;

    private CodeUtils() {
    }
}
