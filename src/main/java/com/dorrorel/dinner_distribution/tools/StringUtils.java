package com.dorrorel.dinner_distribution.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Text helpers for prices and the letter index.
 */
public class StringUtils {

    /**
     * A number with two decimals, for example "12.5" gives "12.50". Text that is not a number is
     * returned as it is.
     */
    public static String formatDecimal(String value) {
        try {
            return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * The first character of the name, upper-cased, used as its group in the letter index; "#" for
     * an empty name. A Uyghur word-initial vowel is the hamza (U+0626) plus the vowel, so it keeps
     * both characters, as the side bar lists them ("ئا", "ئۈ", ...).
     */
    public static String getFirstLetter(String name) {
        if (name == null || name.trim().length() == 0) {
            return "#";
        }
        String trimmed = name.trim();
        if (trimmed.charAt(0) == '\u0626' && trimmed.length() > 1) {
            return trimmed.substring(0, 2);
        }
        return trimmed.substring(0, 1).toUpperCase();
    }
}
