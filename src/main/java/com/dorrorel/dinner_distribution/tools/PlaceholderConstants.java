/*
 * Declares four public String constants, each the empty string, and one private int constant.
 */
package com.dorrorel.dinner_distribution.tools;

public class PlaceholderConstants {

    private static final int DEFAULT_TYPE = 0x00000001;

    public static final String EMPTY_VALUE_1 = "";
    public static final String EMPTY_VALUE_2 = "";
    public static final String EMPTY_VALUE_3 = "";
    public static final String EMPTY_VALUE_4 = "";

}
