/*
 * Keeps the app's shared runtime state on one static AppSession object: a description of the
 * device, the login session, a pair of credentials and a pair of server values. Callers reach it
 * through getInstance or getSharedInstance, which return the same field, and setInstance can swap
 * that object out. loadSession builds a Session from a LoginResponse, and hasSession reports
 * whether one is present. clear drops the session, device and server info but keeps the
 * credentials. initDeviceInfo fills the device description with fixed literals.
 */
package com.dorrorel.dinner_distribution.app;

import com.dorrorel.dinner_distribution.model.LoginResponse;

public class AppSession {

    /**
     * Mutable set of device and app strings. The constructor fills seven of them; extra stays null
     * until setExtra is called.
     */
    public static class DeviceInfo {
        private String channel;
        private String platformId;
        private String appVersion;
        private String deviceModel;
        private String extra;
        private String screenSize;
        private String appKey;
        private String osVersion;
        /**
         * "ug" or "zh"; not a constructor parameter, "ug" until setLanguage.
         */
        private String language = "ug";
        /**
         * The parameter order (app key, app version, platform id, OS version, model, screen size,
         * channel) differs from the field order. Every parameter is a String, so swapped arguments
         * still compile and go unnoticed.
         */
        public DeviceInfo (String newAppKey, String newAppVersion, String newPlatformId, String newOsVersion,
                           String newDeviceModel, String newScreenSize, String newChannel) {
            appKey = newAppKey;
            appVersion = newAppVersion;
            platformId = newPlatformId;
            osVersion = newOsVersion;
            deviceModel = newDeviceModel;
            screenSize = newScreenSize;
            channel = newChannel;
        }

        public String getChannel() {
            return channel;
        }

        public String getPlatformId() {
            return platformId;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public String getExtra() {
            return extra;
        }

        public String getScreenSize() {
            return screenSize;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getOsVersion() {
            return osVersion;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String newLanguage) {
            language = newLanguage;
        }

        public void setChannel(String newChannel) {
            channel = newChannel;
        }

        public void setPlatformId(String newPlatformId) {
            platformId = newPlatformId;
        }

        public void setAppVersion(String newAppVersion) {
            appVersion = newAppVersion;
        }

        public void setDeviceModel(String newDeviceModel) {
            deviceModel = newDeviceModel;
        }

        public void setExtra(String newExtra) {
            extra = newExtra;
        }

        public void setScreenSize(String newScreenSize) {
            screenSize = newScreenSize;
        }

        public void setAppKey(String newAppKey) {
            appKey = newAppKey;
        }

        public void setOsVersion(String newOsVersion) {
            osVersion = newOsVersion;
        }
    }

    /**
     * Pairs the two parts of a login result. getAdmin2 and getTokens2 return whatever setAdmin and
     * setTokens last stored, or null if they were never set.
     */
    public static class Session {
        private LoginResponse.LoginData.AdminInfo admin;
        /**
         * Its type is the top-level LoginResponse.AdminInfo, not the nested LoginData.AdminInfo
         * used for admin, so the two fields can't be swapped.
         */
        private LoginResponse.AdminInfo tokens;

        public LoginResponse.LoginData.AdminInfo getAdmin2() {
            return admin;
        }

        public LoginResponse.AdminInfo getTokens2() {
            return tokens;
        }

        public void setAdmin(LoginResponse.LoginData.AdminInfo newAdmin) {
            admin = newAdmin;
        }

        public void setTokens(LoginResponse.AdminInfo newTokens) {
            tokens = newTokens;
        }
    }

    /**
     * Plain pair of strings, held here as the credentials. Its fields are package-private, so code
     * in this package can change them without the setters.
     */
    public static class NamedPair {
        String first;
        String second;

        public NamedPair (String newFirst, String newSecond) {
            first = newFirst;
            second = newSecond;
        }

        public String getFirst() {
            return first;
        }

        public String getSecond() {
            return second;
        }

        public void setFirst(String newFirst) {
            first = newFirst;
        }

        public void setSecond(String newSecond) {
            second = newSecond;
        }
    }

    /**
     * Has the same shape as NamedPair but is a separate type. It is held as the server info, so
     * the two can't be passed in each other's place.
     */
    public static class StringPair {
        String first;
        String second;

        public StringPair (String newFirst, String newSecond) {
            first = newFirst;
            second = newSecond;
        }

        public String getFirst() {
            return first;
        }

        public String getSecond() {
            return second;
        }

        public void setFirst(String newFirst) {
            first = newFirst;
        }

        public void setSecond(String newSecond) {
            second = newSecond;
        }
    }

    private DeviceInfo deviceInfo;
    private Session session;
    /**
     * clear does not reset this field, so credentials outlive a cleared session.
     */
    private NamedPair credentials;
    private StringPair serverInfo;

    /**
     * Created eagerly when the class loads. The private constructor also assigns itself to
     * instance, which sets the same object the initializer then stores.
     */
    private static AppSession instance = new AppSession();

    private AppSession() {
        instance = this;
    }

    /**
     * Replaces the object that every later getInstance and getSharedInstance call returns. Passing
     * null makes both return null.
     */
    public static void setInstance(AppSession appSession) {
        instance = appSession;
    }

    public static AppSession getInstance() {
        return instance;
    }

    public static AppSession getSharedInstance() {
        return instance;
    }

    /**
     * Sets this object's deviceInfo and then hands the same DeviceInfo to the current shared
     * instance. If setInstance has installed a different object, both end up sharing one mutable
     * DeviceInfo.
     */
    public void initDeviceInfo() {
        deviceInfo = new AppSession.DeviceInfo(
                "YOUR_APP_KEY",
                "6.0",
                "1",
                "2",
                "nexus 4",
                "800 x 480",
                "1");
        AppSession.getInstance().setDeviceInfo(deviceInfo);
    }

    public StringPair getServerInfo() {
        return serverInfo;
    }

    public DeviceInfo getDeviceInfo () {
        return deviceInfo;
    }

    public NamedPair getCredentials () {
        return credentials;
    }

    public Session getSession () {
        return session;
    }

    /**
     * True after loadSession with a non-null response, or after setSession with a non-null value.
     * False after clear.
     */
    public boolean hasSession () {
        return session != null;
    }

    public void setCredentials (NamedPair newCredentials) {
        credentials = newCredentials;
    }

    /**
     * Both branches store the argument as given, so this acts as a plain assignment.
     */
    public void setSession (Session newSession) {
        if (newSession != null)
            session = newSession;
        else
            session = null;
    }

    public void setDeviceInfo (DeviceInfo newDeviceInfo) {
        deviceInfo = newDeviceInfo;
    }

    public void setServerInfo (StringPair newServerInfo) {
        serverInfo = newServerInfo;
    }

    /**
     * A non-null response must have non-null getData(), or the getAdmin call throws a
     * NullPointerException. A null response clears the session, so hasSession then returns false.
     */
    public void loadSession (LoginResponse s) {
        if (s != null) {
            session = new Session();
            session.setAdmin(s.getData().getAdmin());
            session.setTokens(s.getData().getTokens());
        } else session = null;
    }

    /**
     * Credentials and the shared-instance link are left unchanged.
     */
    public void clear () {
        session = null;
        deviceInfo = null;
        serverInfo = null;
    }
}
