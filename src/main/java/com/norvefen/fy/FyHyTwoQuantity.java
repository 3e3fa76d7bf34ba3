package com.norvefen.fy;

/**
 * The SDK's constants: bind choices, submit keys and types, and the web pages' bridge name.
 */
public class FyHyTwoQuantity {
    // bind type: "1" google, "2" facebook; BIND_ALL lets the player choose
    public static final String BIND_ALL = "0";
    public static final String BIND_GOOGLE = "1";
    public static final String BIND_FACEBOOK = "2";

    // JavaScript interface name of the SDK's web pages
    public static final String WEB_NAME = "FyHyTwoWeb";

    // submit keys, sent as the server's field names
    public static final String SUBMIT_TYPE = "type";
    public static final String SUBMIT_EXT = "ext";
    public static final String SUBMIT_ROLE_ID = "role_id";
    public static final String SUBMIT_ROLE_NAME = "role_name";
    public static final String SUBMIT_ROLE_LEVEL = "role_level";
    public static final String SUBMIT_SERVER_ID = "server_id";
    public static final String SUBMIT_SERVER_NAME = "server_name";
    public static final String SUBMIT_BALANCE = "balance";
    public static final String SUBMIT_VIP = "vip";
    public static final String SUBMIT_PARTY_NAME = "party_name";
    public static final String SUBMIT_CREATE_TIME = "create_time";
    public static final String SUBMIT_UP_TIME = "up_time";
    public static final String SUBMIT_LAST_ROLE_NAME = "last_role_name";

    // submit types the SDK sends itself
    public static final String SUBMIT_TYPE_REG = "register";
    public static final String SUBMIT_TYPE_LOGIN = "login";
}
