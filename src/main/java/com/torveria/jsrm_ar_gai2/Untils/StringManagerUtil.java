/*
 * Null-or-empty test for strings; a whitespace-only string counts as not empty.
 */
package com.torveria.jsrm_ar_gai2.Untils;

public class StringManagerUtil {

    //字符串为null或空时返回true
    public static boolean CheckNull(String string) {
        return string == null || string.length() == 0;
    }
}
