package com.dorrorel.dinner_distribution.tools;

/**
 * Application configuration.
 */
public class AppConfig {

    // Application Info
    public static final String PACKAGE_NAME = "com.dorrorel.dinner_distribution";

    // Debug Info
    public static final boolean DEBUG_ENABLED = true;
}
