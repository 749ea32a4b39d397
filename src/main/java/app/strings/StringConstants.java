/*
 * Shared text constants for log messages, error messages, keys, MIME types and labels. The fields
 * are public static but not final, so any code can reassign them and every reader sees the change.
 * Several fields hold identical text, so changing one leaves the others as they were.
 */
package app.strings;

public class StringConstants {
    public static String AD_QUALITY_MANAGER = "AdQualityManager";
    public static String USE_CUSTOM_CLOSE_CALLED = "useCustomClose called:";
    public static String CANNOT_CHANGE_MODEL_ID = "Cannot change a model's id after it has been added to the adapter.";
    public static String CALLBACK = "callback";
    public static String AUDIO_FLAC = "audio/flac";
    public static String FILL = "fill";
    public static String DOUBLE_ZERO = "00";
    public static String ADLOAD_IN_PROGRESS = "adload in progress";
    /**
     * Begins with a newline and three tabs and ends with a space, so an appended value follows on
     * the same line.
     */
    public static String IS_PLAYABLE_END_CARD_LABEL = "\n\t\t\tisPlayableEndCard(dynamicView) = ";
    public static String JULI_LOGGER_CLASS = "com.googlecode.mp4parser.util.JuliLogger";
    public static String DOT = ".";
    public static String IMAGE_TRANSFORM_FAILED = "image transform failed";
    public static String FB_INTRO_PRICE_AMOUNT_MICROS = "fb_intro_price_amount_micros";
    public static String SCAR = "scar";
    public static String PARENT_VIEW = "PARENT_VIEW";
    public static String SINT32 = "SINT32";
    public static String MANIFEST_PATH = "META-INF/MANIFEST.MF";
    public static String CONTEXT_IS_NULL = "Context is null.";
    public static String KEY = "key";
    public static String EUROPE_PREFIX = "Europe/";
    /**
     * Format string that takes one argument for its %s placeholder.
     */
    public static String MISSING_URL_PARAMETER = "Missing either @%s URL or @Url parameter.";
    /**
     * Regular expression for a bracketed voice tag. Group 1 captures the quoted name, which may be
     * empty but never contains a quote: [voice="narrator"] yields narrator.
     */
    public static String VOICE_PATTERN = "\\[voice=\"([^\"]*)\"\\]";
    public static String ID = "id";
    public static String CLOSE_BRACKET = "]";
    public static String INT_LIST_IS_EMPTY = "IntList is empty.";
    public static String EMPTY_TEXT = "";
    public static String CREATION_TIMESTAMP = "creation_timestamp";
    public static String ZONE_ID = "zone_id";
    public static String ON_CUTOUT_FETCHED = "oncutoutfetched";
    public static String REFERRER_CLIENT = "referrerClient";
    public static String SUPPORTED_ABIS = "supported_abis:";
    public static String EGL_CHOOSE_CONFIG_FAILED = "eglChooseConfig failed.";
    /**
     * Begins with a space so it can follow a preceding value directly.
     */
    public static String TEMP_FILE_SIZE_LABEL = " tempFile.length() == fileSize is";
    public static String SPACE = " ";
    public static String MULTI_PROCESS_META_MD5 = "multi_process_meta_md5";
    /**
     * Ends with a colon and a space, ready for the rejected value to be appended.
     */
    public static String VALUE_CANNOT_FIT_IN_INT = "Value cannot fit in an int: ";
    public static String LOAD_NO_AD = "load no ad";
    public static String NUMBER = "number";
    public static String ON_SCALE_END = "onScaleEnd:";
    public static String CLICK_LISTENER_LABEL = ", clickListener_OnClickListener=";
    public static String DATA = "data";
    public static String USER_HOME = "user.home";
    public static String COMPLETE_TRACKERS = "completeTrackers";
    /**
     * Begins with a newline and a tab, for appending inside multi-line text.
     */
    public static String POOL_DOES_NOT_EXIST = "\n\tPool does not exist: ";
    public static String TRANSFORMATIONS_LABEL = ", transformations=";
    public static String APP_NAME_KEY = "snap_edit";
    public static String LOAD = "load";
    public static String REWARD_VIDEO_CONTROLLER = "RewardVideoController";
    public static String EMPTY_VALUE = "";
    public static String ANDROID = "android";
    public static String RM = "rm";
    public static String EMPTY = "";
    public static String DENSITY = "density";
    public static String INSETS = "Insets";
}
