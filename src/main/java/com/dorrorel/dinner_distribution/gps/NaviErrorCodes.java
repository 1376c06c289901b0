/*
 * Maps a navigation route-calculation error code to an English message through one static lookup
 * that keeps no state.
 */
package com.dorrorel.dinner_distribution.gps;

/**
 * Text for the route-calculation error codes the navigation SDK reports to
 * onCalculateRouteFailure.
 */
public class NaviErrorCodes {

    public static String getMessage(int code) {
        // Only the listed codes have their own text. Any other value, such as 1, 5 or a negative
        // code, returns "unknown error", so the method never returns null.
        switch (code) {
            case 2:
                return "network timeout or failure";
            case 3:
                return "invalid start point";
            case 4:
                return "protocol parse error";
            case 6:
                return "invalid end point";
            case 10:
                return "no road near the start point";
            case 11:
                return "no road near the end point";
            case 12:
                return "no road near a way point";
            case 13:
                return "invalid or expired key";
            case 14:
                return "requested service does not exist";
            case 15:
                return "requested service failed";
            case 16:
                return "no permission for this service";
            case 17:
                return "request quota exceeded";
            case 18:
                return "invalid request parameters";
            case 20:
                return "distance too long";
            default:
                return "unknown error";
        }
    }
}
