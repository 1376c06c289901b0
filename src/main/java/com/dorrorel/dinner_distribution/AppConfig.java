/*
 * Build-wide constants: build type and flavor, HTTP and HTTPS API base URLs, version code and
 * name, debug flag, package name, and the socket server address and port.
 */
package com.dorrorel.dinner_distribution;

public final class AppConfig {
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "sample";
    public static final String API_URL = "http://api.sample.example/";
    public static final String API_URL_HTTPS = "https://api.sample.example/";
    public static final int VERSION_CODE = 230;
    public static final String VERSION_NAME = "2.30";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.dorrorel.dinner_distribution";
    public static final String SOCKET_URL="http://socket.sample.example";
    public static final int SOCKET_PORT=6003;
}
