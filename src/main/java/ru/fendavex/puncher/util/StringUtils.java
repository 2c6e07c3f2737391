package ru.fendavex.puncher.util;

import android.text.TextUtils;

public class StringUtils {
    /**
     * Returns true when the two strings differ. Empty strings are normalised to null first, so ""
     * and null compare alike.
     */
    public static boolean areStringsDifferent(String s1, String s2) {
        s1 = TextUtils.isEmpty(s1) ? null : s1;
        s2 = !TextUtils.isEmpty(s2) ? s2 : null;

        return org.apache.commons.lang3.ObjectUtils.notEqual(s1, s2);
    }
}
