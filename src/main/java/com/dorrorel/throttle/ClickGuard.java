/*
 * Throttles clicks across the whole process. isFastClick is true when under 1000 ms have passed
 * since the previous call, and every call records its time, so taps 600 ms apart keep returning
 * true.
 */
package com.dorrorel.throttle;

/**
 * 控制点击间隔
 */
public class ClickGuard {
  private static final int INTERVAL_MS = 1000;
  private static long lastClickTime;

  /**
   * 是否是快速点击
   */
  public static boolean isFastClick() {
    long currentTime = System.currentTimeMillis();
    boolean isFastClick = currentTime - lastClickTime < INTERVAL_MS;
    lastClickTime = currentTime;
    return isFastClick;
  }
}
