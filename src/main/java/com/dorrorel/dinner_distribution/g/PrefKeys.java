/*
 * String keys, an action string and integer request codes grouped for use across the app. Where a
 * key names stored data, changing its value means anything saved under the old string is no longer
 * found.
 */
package com.dorrorel.dinner_distribution.g;

public class PrefKeys {
    /**
     * Request codes must stay distinct from each other so that a result can be told apart by its
     * code; 777777, 3000, 11111 and 22222 all differ.
     */
    public static final int DEFAULT_REQUEST_CODE = 777777;
    public static final String DAY_TYPE_KEY = "day_type";
    public static final String DAY_DATE_KEY = "day_date";
    public static final String STATE_TYPE_KEY = "state_type";
    public static final String CONSUME_TYPE_KEY = "consume_type";
    public static final String DAY_END_DATE_KEY = "day_end_date";
    public static final String READ_LIST_KEY = "read_list";
    public static final String SWITCH_VOICE_KEY = "switch_voice";
    public static final String BASE_HTTP_KEY = "base_http";
    public static final String BASE_HTTPS_KEY = "base_https";
    public static final String FAIL_NUMBER_KEY = "fail_number";
    public static final String RETURN_NUMBER_KEY = "return_number";
    public static final String APP_VERSION_UPDATED_KEY = "app_version_updated";

    /**
     * Unlike the other strings here, this one uses the dotted action form with the
     * com.dorrorel.dinner.dinner_distribution prefix.
     */
    public static final String LANG_SWITCH_ACTION = "com.dorrorel.dinner.dinner_distribution.lang.switch";
    public static final String LANG_KEY = "uyLang";

    //* 是否已经登录 */
    public static final String IS_LOGINED = "isLogined";
    /**
     * The token keys and the profile keys below use plain lowercase names. The exception is
     * DISTRI_TYPE_KEY, whose value is the uppercase DISTRI_TYPE.
     */
    public static final String ACCESS_TOKEN = "access_token";
    public static final String REFRESH_TOKEN = "refresh_token";

    public static final String EXPIRES_IN = "expires_in";
    public static final String TOKEN_TYPE = "token_type";

    public static final String MOBILE = "mobile";
    public static final String NAME = "name";
    public static final String ID = "id";
    public static final String CITY_NAME = "city_name";
    public static final String AVATAR = "avatar";
    public static final String GENDER = "gender";
    public static final String BIRTHDAY = "birthday";
    public static final String POINTS = "points";
    public static final String MONEY = "money";
    public static final String CITY_ID = "city_id";
    public static final String DISTRI_TYPE_KEY = "DISTRI_TYPE";
    public static final String GENDER_NAME = "gender_name";
    public static final int REQUEST_CODE_3000 = 3000;
    public static final int REQUEST_CODE_11111 = 11111;

    public static final int REQUEST_CODE_22222 = 22222;
    public static final String APP_VERSION_KEY = "app_version";
    public static final String FROM_SPLASH = "from_splash";

    public static final String AUTO_SAVE = "auto_save";
    public static final String PASSWORD = "password";
}
