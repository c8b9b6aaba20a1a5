/*
 * Holds the app's shared constant values and has no behaviour. These are default login details,
 * provider and account names, flags and opacity levels, bundle and preference key strings, status
 * codes, server response keys, server endpoint paths, error texts and timing intervals. Code that
 * stores and later reads the same data must use the same key constant, because the strings
 * themselves are what get matched.
 */
package com.ixrara.constant;

public class AppConstants {

    /**
     * DEFAULT VALUES
     */
    public static final String DEFAULT_SERVER_URL = "http://app.salesorder.example";
    /**
     * Default login details, kept apart from the values stored under the preference keys below.
     */
    public static final String DEFAULT_USERNAME = "admin";
    public static final String DEFAULT_PASSWORD = "YOUR_DEFAULT_PASSWORD";

    /**
     * APP INFO
     */
    public static final String AUTHORITY = "salesorder.PadminiSales.provider";
    /**
     * Names used for the content provider authority, the account and the package.
     */
    public static final String ACCOUNT = "default_account";
    public static final String APP_PACKAGE = "salesorder.PadminiSales";
    /**
     * RESPONSE CODES
     */
    public static final boolean RESPONSE_SUCCESS = true;
    /**
     * Boolean response flags, where true marks success and false marks failure.
     */
    public static final boolean RESPONSE_FAILED = false;

    public static final float ALPHA_ENABLED = 1f;
    /**
     * Opacity values on the 0 to 1 scale, where 1 is fully opaque and 0.8 slightly faded.
     */
    public static final float ALPHA_DISABLED = 0.8f;

    /**
     * LOGIN KEYS
     */
    public static final String KEY_USERNAME = "key_username";
    public static final String KEY_PASSWORD = "key_password";

    /**
     * GLOBAL KEYS
     */
    public static final String KEY_TRANS_ID = "key_trans_id";
    /**
     * Key strings for values passed between screens; each must match exactly where the value is
     * read back.
     */
    public static final String KEY_PARTY_NAME = "key_party_name";
    public final static String KEY_MASTER_ROUTE = "key_master_route";
    public static final String KEY_TRANS_MAIN = "key_trans_main";
    public static final String KEY_TRANS_INVENTORIES = "key_trans_inventories";
    public static final String KEY_SELECTED_ITEMS = "key_selected_items";
    public static final String KEY_IS_ORDER_SAVED = "key_is_order_saved";
    public static final String KEY_IS_ORDER_MODIFY = "key_is_order_modify";
    public static final String KEY_IS_NO_RESP_SAVED = "key_is_no_resp_saved";

    /*
    *PREFERENCES KEYS
    */
    public static final String PREF_KEY_USERID = "pref_key_userid";
    /**
     * Preference key names. PREF_KEY_ORDER_MODIFY_ACCESS uses its own upper-case name as its
     * value, unlike the lower-case keys around it.
     */
    public static final String PREF_KEY_USERNAME = "pref_key_username";
    public static final String PREF_KEY_PASSWORD = "pref_key_password";
    public static final String PREF_KEY_SERVER_URL = "pref_key_server_url";
    public static final String PREF_KEY_IS_LOGGED_IN = "pref_key_is_logged_in";
    public static final String PREF_KEY_IMG_SYNC_TIMESTAMP = "pref_key_img_sync_timestamp";
    public static final String PREF_KEY_ORDER_MODIFY_ACCESS = "PREF_KEY_ORDER_MODIFY_ACCESS";

    /*
     * STATUS CODES
     */
    public static final int STATUS_ROUTE_TAKE_ORDER = 1;
    /**
     * Distinct integer codes for the two route outcomes: 1 for taking an order and 2 for no
     * response.
     */
    public static final int STATUS_ROUTE_NO_RESPONSE = 2;

    /**
     * Strings for the party's response and the character set name for UTF-8 text.
     */
    public static final String PARTY_RESP_ORDER = "Order";
    public static final String PARTY_RESP_NO_ORDER = "NoOrder";
    public static final String DEFAULT_CHARSET = "UTF-8";

    /*
        * JSON RESPONSE KEYS
        */
    public static final String SERVER_RESP_KEY_STATUS = "status";
    /**
     * Field names read from server JSON replies.
     */
    public static final String SERVER_RESP_KEY_MESSAGE = "message";
    public static final String SERVER_RESP_KEY_TIMESTAMP = "timestamp";

    public static final String SERVER_RESP_KEY_IMPORT_STATUS = "export_status";
    public static final String SERVER_RESP_KEY_IMPORT_MESSAGE = "export_message";
    public static final String SERVER_RESP_KEY_IMPORT_RESPONSE = "export_response";

    public static final String SERVER_RESP_KEY_EXPORT_STATUS = "import_status";
    public static final String SERVER_RESP_KEY_EXPORT_MESSAGE = "import_message";
    public static final String SERVER_RESP_KEY_EXPORT_RESPONSE = "import_response";

    /**
     * API ENDPOINTS
     */
    public static final String API_TEST = "/api/authentication/apitest";
    /**
     * Endpoint paths that all begin with a slash. API_CAPTURE_GPS and API_GPS_INSERT hold the same
     * path, and only API_GET_IMAGES ends with a slash.
     */
    public static final String API_LOGIN = "/api/authentication/login";
    public static final String API_MASTERS = "/api/data/masters";
    public static final String API_EXPORT = "/api/transaction/insert";
    public static final String API_GPS_INSERT = "/api/gps/insertlocation";
    public static final String API_INSERT_PARTY = "/api/data/insertparty";
    public static final String API_CAPTURE_GPS = "/api/gps/insertlocation";
    public static final String API_SYNC_DATA = "/api/transaction/insertsync";
    public static final String API_GET_IMAGES = "/api/data/GetImages/";

    /**
     * Splash interval given as a plain int of 3000, with its unit not stated here.
     */
    public static final int SPLASH_INTERVAL = 3000;

    /**
     * ERROR MESSAGES
     */
    public static final String ERROR_FILE_NOT_FOUND = "Error: File not found.";
    /**
     * Fixed error texts for a missing file, a timeout, null preference keys or values, and
     * internal failures.
     */
    public static final String ERROR_TIME_OUT = "Error: Connection Time out.";
    public static final String ERROR_PREF_KEY_NULL = "Error: Key is NULL.";
    public static final String ERROR_PREF_KEY_VALUE_NULL = "Error: Key or Value is NULL.";
    public static final String ERROR_SYSTEM = "Error: Internal system error.";
    /**
     * The product is worked out in int and then widened to long: 1000*60*10 is 600000 here, and
     * 1000*60*5 is 300000 on the next line.
     */
    public static final long SYNC_REPEAT_TIME = 1000 * 60 * 10; //in milli seconds i.e 10 min
    public static final long GPS_SYNC_REPEAT_TIME = 1000 * 60 * 5; //in milli seconds i.e 5 min
}
