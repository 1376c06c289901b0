package com.dorrorel.dinner_distribution.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Minute differences for the order rows.
 */
public class DateUtils {

    /**
     * Minutes of the day of an "HH:mm" time; a date in front ("yyyy-MM-dd HH:mm...") is skipped and
     * seconds after the minutes are ignored.
     */
    private static int minuteOfDay(String time) {
        String clock = time.trim();
        int space = clock.indexOf(' ');
        if (space >= 0) {
            clock = clock.substring(space + 1);
        }
        String[] parts = clock.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }

    /**
     * Minutes from now ("HH:mm", the server's clock) until the booking time: positive while there
     * is time left, negative when late, across midnight too (within 12 hours either way). 0 when
     * either cannot be read.
     */
    public static int minutesBetween(String now, String bookingTime) {
        try {
            int minutes = minuteOfDay(bookingTime) - minuteOfDay(now);
            if (minutes >= 12 * 60) {
                minutes -= 24 * 60;
            } else if (minutes < -12 * 60) {
                minutes += 24 * 60;
            }
            return minutes;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Minutes from this device's clock until the given server time ("yyyy-MM-dd HH:mm..."), that
     * is how far the server's clock runs ahead. 0 when the time cannot be read.
     */
    public static int minutesUntil(String serverTime) {
        try {
            Date server = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(serverTime);
            return (int) ((server.getTime() - System.currentTimeMillis()) / 60000L);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
