/*
 * Holds a flat set of string constants: event and method names, lowercase keys, fully qualified
 * class names, a file path, and fragments of messages. Nothing in this class reads them, so what
 * each one means comes only from the code that uses it. Every field is public, static and not
 * final, so an assignment anywhere changes the value that all later readers see.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.main.strings;

public class AppStrings {
    public static String SET_EVENT_NAME_METHOD = "setEventName";
    public static String ATTRIBUTION_REPORTING_MANAGER = "OpenGmsgHandler.attributionReportingManager";
    public static String GEOFENCE_IDS_EMPTY_MESSAGE = "geofenceRequestIds can't be null nor empty.";
    public static String PARENT = "parent";
    public static String GOTHIC_ROCK = "Gothic Rock";
    public static String SHOW = "SHOW";
    public static String TT2 = "TT2";
    /**
     * The at signs are part of the value, so any search-and-replace on this token must include
     * them.
     */
    public static String GW_TTR_PLACEHOLDER = "@gw_ttr@";
    public static String DEFINED_BY_JAVASCRIPT = "DEFINED_BY_JAVASCRIPT";
    public static String LOGCAT = "logcat";
    public static String NAME = "name";
    /**
     * A class name stored as text; the compiler does not check it, so a renamed or moved class
     * would not update it.
     */
    public static String CODED_OUTPUT_STREAM_CLASS = "com.google.protobuf.CodedOutputStream";
    public static String R_V_R_F_C_R = "r_v_r_f_c_r";
    public static String SSL_ENABLED_PROTOCOLS = "sslSocket.enabledProtocols";
    /**
     * Ends with a colon and a space so a description can be appended directly.
     */
    public static String NOT_IMPLEMENTED_PREFIX = "An operation is not implemented: ";
    public static String RTMP_EXTENSION_ERROR = "Error instantiating RTMP extension";
    /**
     * These separators start with a comma and a space and end with an equals sign, for building
     * key=value text after an earlier field; COLUMN_NAMES_SEPARATOR also starts with a quote that
     * closes the previous value.
     */
    public static String PRESSED_SEPARATOR = ", pressed=";
    public static String EXTENSION_RECEIVER = "EXTENSION_RECEIVER";
    /**
     * The trailing space lets diagnostic details follow the colon directly.
     */
    public static String TEXT_LAYOUT_CACHE_ERROR = "Internal Error: MultiParagraphLayoutCache could not provide TextLayoutResult during the draw phase. Please report this bug on the official Issue Tracker with the following diagnostic information: ";
    public static String X = "x";
    public static String TT_INTERACT_OVAL = "tt_interact_oval";
    public static String EVENT = "event";
    public static String EXTENSION_RECEIVER_PARAMETER = "extension receiver parameter";
    public static String FIRST_SESSION_ID_SEPARATOR = ", firstSessionId=";
    public static String MCC = "mcc";
    public static String SET_RETURN_TYPE_METHOD = "setReturnType";
    public static String RIT = "rit";
    /**
     * Absolute path to the Linux /proc file that reports memory statistics.
     */
    public static String MEMINFO_PATH = "/proc/meminfo";
    public static String NETWORK_ERROR_MESSAGE = "Network error. Try again later";
    /**
     * EMPTY_TEXT holds an identical literal, and Java interns literals, so until one is reassigned
     * both fields point to the same String object.
     */
    public static String EMPTY = "";
    public static String MP = "mp";
    public static String JAVASCRIPT = "javascript";
    public static String COLUMN_NAMES_SEPARATOR = "', columnNames=";
    public static String EMPTY_TEXT = "";
    public static String ACTIVITY = "activity";
    /**
     * The leading space lets this follow an earlier message without any extra separator.
     */
    public static String EXTRA_CODE_PREFIX = " Extra code: ";
    public static String MSG = "msg";
    public static String STORAGE_ID = "storageId";
    public static String FIXED64_LIST = "FIXED64_LIST";
    public static String BILLING_OVERRIDE_CALLBACK = "com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideServiceCallback";
    public static String UNKNOWN_ERROR = "UNKNOWN_ERROR";
    public static String CLOSE_FILL = "close-fill";
    public static String AD_IS_PLAYING = "AD_IS_PLAYING";
    public static String BY_SEPARATOR = " by ";
    public static String IN_MOBI_INTERSTITIAL = "InMobiInterstitial";
    public static String PROXY_BILLING_ACTIVITY = "ProxyBillingActivityV2";
    /**
     * The %s is where String.format puts its single argument.
     */
    public static String TRANSPORT_NOT_INITIALIZED = "Transport is not initialized yet, %s will be queued for to be dispatched later";
    public static String SERVER_STREAMING = "SERVER_STREAMING";
    public static String TT_REWARD_FULL_MUTE = "tt_reward_full_mute";
    /**
     * The backslash escapes keep the double quotes of the include tag inside the literal.
     */
    public static String INCLUDE_LAYOUT_MESSAGE = "You must specifiy a layout in the include tag: <include layout=\"@layout/layoutID\" />";
    public static String DATA_SUFFIX = "_data";
    public static String TT_BUTTON_BACK = "tt_button_back";
    public static String OPEN_AD = "open_ad";
    public static String KEYWORDS = "KEYWORDS";
    public static String RELEASED = "released!";
}
