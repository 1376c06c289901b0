/*
 * Multiplies by 100, rounds with Math.round, then divides by 100: 3.14159 becomes 3.14.
 */
package com.dorrorel.dinner_distribution.tools;

public class MoneyUtils {

    /**
     * 四舍五入保留两位小数
     */
    public static double roundToCents(double data) {
        return (double)Math.round(data * 100) / 100;
    }
}
