package com.telrelix.huioldservice.utils;

public class NullUtil {

    /**
     * True only for null or ""; the text "null" counts as content.
     */
    public static boolean isStringEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
