package com.selnoto.util;

import com.selnoto.main.MyApplicaton;

/**
 * String helpers: an emptiness check and resource lookup through the application context.
 */
public class StringUtils {

    /**
     * null 或空字符串
     */
    public static boolean isStringNull(String str) {
        // Whitespace-only strings such as " " count as non-empty.
        return str == null || str.length() == 0;
    }

    /**
     * 从应用资源取字符串
     */
    public static String getString(int id) {
        return MyApplicaton.getInstance().getContext().getString(id);
    }
}
