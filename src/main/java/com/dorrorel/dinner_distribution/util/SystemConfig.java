package com.dorrorel.dinner_distribution.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrorel.dinner_distribution.app.AppSession;
import com.dorrorel.dinner_distribution.g.PrefKeys;
import com.dorrorel.dinner_distribution.model.LoginResponse;

/**
 * Settings kept in the SharedPreferences file "system_config". Besides plain values it holds the
 * saved login: "name" and "mobile" of the user, and the session (tokens and user) that
 * MulazimApplication loads back into AppSession when the process starts.
 */
public class SystemConfig {

    public static final String PREFS_NAME = "system_config";

    /**
     * Key of the user type ("SHIPPER" or "SHIPPER_ADMIN") of the saved login.
     */
    public static final String USER_TYPE_KEY = "user_type";

    private SharedPreferences preferences;

    public SystemConfig(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public void setLogin(boolean login) {
        putBoolean(PrefKeys.IS_LOGINED, login);
    }

    public boolean isLogin() {
        return getBoolean(PrefKeys.IS_LOGINED, false);
    }

    /**
     * Writes the user and the tokens of a successful login and makes it the current session.
     * A null response, or one without data, changes nothing.
     */
    public void saveLogin(LoginResponse response) {
        if (response == null || response.getData() == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        LoginResponse.AdminInfo user = response.getData().getTokens();
        if (user != null) {
            editor.putInt(PrefKeys.ID, user.getId());
            editor.putString(PrefKeys.NAME, user.getName());
            editor.putString(PrefKeys.MOBILE, user.getMobile());
            editor.putString(USER_TYPE_KEY, user.getType());
        }
        LoginResponse.LoginData.AdminInfo tokens = response.getData().getAdmin();
        if (tokens != null) {
            editor.putString(PrefKeys.TOKEN_TYPE, tokens.getToken_type());
            editor.putString(PrefKeys.ACCESS_TOKEN, tokens.getAccess_token());
            editor.putString(PrefKeys.REFRESH_TOKEN, tokens.getRefresh_token());
            editor.putInt(PrefKeys.EXPIRES_IN, tokens.getExpires_in());
        }
        editor.commit();
        AppSession.getInstance().loadSession(response);
    }

    /**
     * The login saved by saveLogin, or null when no access token has been saved.
     */
    public LoginResponse getLogin() {
        String accessToken = getString(PrefKeys.ACCESS_TOKEN, "");
        if (accessToken == null || accessToken.equals("")) {
            return null;
        }
        LoginResponse.LoginData.AdminInfo tokens = new LoginResponse.LoginData.AdminInfo();
        tokens.setToken_type(getString(PrefKeys.TOKEN_TYPE, ""));
        tokens.setAccess_token(accessToken);
        tokens.setRefresh_token(getString(PrefKeys.REFRESH_TOKEN, ""));
        tokens.setExpires_in(getInt(PrefKeys.EXPIRES_IN, 0));

        LoginResponse.AdminInfo user = new LoginResponse.AdminInfo();
        user.setId(getInt(PrefKeys.ID, 0));
        user.setName(getString(PrefKeys.NAME, ""));
        user.setMobile(getString(PrefKeys.MOBILE, ""));
        user.setType(getString(USER_TYPE_KEY, ""));

        LoginResponse.LoginData data = new LoginResponse.LoginData();
        data.setAdmin(tokens);
        data.setTokens(user);
        LoginResponse response = new LoginResponse();
        response.setStatus(200);
        response.setData(data);
        return response;
    }
}
