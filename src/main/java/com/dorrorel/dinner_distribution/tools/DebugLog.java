/*
 * Gives other classes logging calls they can make freely. Classes in this document pass built
 * strings to logEvent and logDetail, and those strings are discarded here.
 */
package com.dorrorel.dinner_distribution.tools;

/**
 * Logging entry points; they produce no output, only the timer is kept.
 */
public class DebugLog {
    private static long lastTimeMillis;
    public static void logInfo(Object message) {
    }

    public static void logInfo(String message) {
    }

    public static void logWarning(Object message) {
    }


    public static void logWarning(String message) {
    }

    public static void logError(Object message) {
    }

    public static void logError(String message) {
    }


    public static void recordTime(){
        lastTimeMillis = System.currentTimeMillis();
    }
    /**
     * The message is ignored; the call only overwrites lastTimeMillis through recordTime().
     */
    public static void restartTimer(String message){
        recordTime();
    }
    public static void logDebug(String message) {
    }

    public static void logDetail(String message) {
    }
    public static void logEvent(String message) {
    }
}
