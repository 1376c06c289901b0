/*
 * Holds a static enabled flag. d discards its message whatever the flag's value.
 */
package com.dorrorel.tools;

public class ML {

    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        ML.enabled = enabled;
    }


    public static void d(Object message) {
    }


}
