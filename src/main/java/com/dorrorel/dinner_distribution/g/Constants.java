/*
 * Shared compile-time constants: plain int codes, dotted action-style strings, and short key
 * strings for passing values such as address fields and building, order and canteen ids. These are
 * static final primitives and strings with constant initializers, so Java inlines their values
 * where they are used, and code comparing against them must be rebuilt after a value changes.
 */
package com.dorrorel.dinner_distribution.g;

public class Constants {
    /**
     * CODE_1 to CODE_10 equal their own numeric suffix, so each value can be read straight from
     * its name.
     */
    public static final int CODE_1=1;
    public static final int CODE_2=2;
    public static final int CODE_3=3;
    public static final int CODE_4=4;
    public static final int CODE_5=5;
    public static final int CODE_6=6;
    public static final int CODE_7=7;
    public static final int CODE_8=8;
    public static final int CODE_9=9;
    public static final int CODE_10=10;

    /**
     * The action strings do not share one prefix: most start with
     * com.dorrorel.dinner.dinner_distribution, while CHANGE_NUM, VOICE_BUTTON_CHANGED,
     * REFRESH_HOME_FRAGMENT and the three NUMBER_CHANGED strings leave out the dinner segment, and
     * SEND_BROADCAST_ERROR uses a different path. Copy the constant rather than rebuilding a
     * string from a shared prefix.
     */
    public static final String USER_LOGIN                      = "com.dorrorel.dinner.dinner_distribution.user.login";
    public static final String USER_INFO_CHANGED               = "com.dorrorel.dinner.dinner_distribution.user.information.changed";
    public static final String ADDRESS_CHANGED                 = "com.dorrorel.dinner.dinner_distribution.user.address.changed.added";
    public static final String ADDRESS_LOCATION                = "com.dorrorel.dinner.dinner_distribution.user.address.location";
    public static final String USER_ORDERS_COMMENT             = "com.dorrorel.dinner.dinner_distribution.user.orders.comment";
    public static final String ORDER_CANCEL_BROADCAST          = "com.dorrorel.dinner.dinner_distribution.order.cancel.broad";
    public static final String REFRESH_ALL                     = "com.dorrorel.dinner.dinner_distribution.all.refresh";
    public static final String USER_LOGOUT                     = "com.dorrorel.dinner.dinner_distribution.user.logout";
    public static final String CHANGE_NUM                      = "com.dorrorel.dinner_distribution.main.change.num";

    public static final int CODE_111                            = 111;

    /**
     * The values are matched as exact strings, so a value is found only under its literal key.
     * ORDER_KEY is oreder as written and is not derived from the constant's name.
     */
    public static final String ADDRESS_ID_KEY                   = "address_id";
    public static final String ADDRESS_PHONE_KEY                = "address_phone";
    public static final String ADDRESS_PERSON_NAME_KEY          = "address_person_name";
    public static final String ADDRESS_DETAIL_KEY               = "address_detail";
    public static final String BUILDING_ID_KEY                  = "building_id";
    public static final String ORDER_KEY                        = "oreder";
    public static final String CANTEEN_ID_KEY                   = "canteen_id";

    public static final String PAY_SUCCESS                      = "com.dorrorel.dinner.dinner_distribution.config.pay_success";

    public static final String DISTRIBUTION_ORDERS_UPDATE       = "com.dorrorel.dinner.dinner_distribution.distribution.orders.update";
    public static final String VOLUME_UP_BROADCAST              = "com.dorrorel.dinner.dinner_distribution.volue.up.broad";
    public static final String VOICE_BUTTON_CHANGED             = "com.dorrorel.dinner_distribution.change.voice.button";
    public static final String REFRESH_HOME_FRAGMENT            = "com.dorrorel.dinner_distribution.click.refresh.fragment_home";
    public static final String SEND_BROADCAST_ERROR             = "com.dorrorel.dinner.service.errorservice.sendbroadcast";

    public static final String ORDERS_NUMBER_CHANGED            = "com.dorrorel.dinner_distribution.orders.number.changed.broad";
    public static final String MINE_NUMBER_CHANGED              = "com.dorrorel.dinner_distribution.orders.mine.number.changed.broad";
    public static final String NEW_NUMBER_CHANGED               = "com.dorrorel.dinner_distribution.orders.new.number.changed.broad";

}
