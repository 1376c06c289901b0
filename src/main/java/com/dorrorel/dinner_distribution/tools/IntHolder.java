/*
 * One static int, starting at 0, shared by every caller in the process.
 */
package com.dorrorel.dinner_distribution.tools;

public class IntHolder {
    public static int value = 0;
}
