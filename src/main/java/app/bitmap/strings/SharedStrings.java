/*
 * Shared table of string constants used as keys, tags, names, message fragments and format
 * patterns.
 */
package app.bitmap.strings;

/**
 * All fields are public static and not final, so any code can reassign them. A change is then seen
 * by every reader of that field.
 */
public class SharedStrings {

    public static String backupFlTag = "tt_express_backup_fl_tag_26";
    public static String videoSizeKey = "video_size";
    public static String dbCreateSuccessMessage = "---------------DB CREATE  SUCCESS------------";
    public static String loadTaskName = "LoadTask";
    public static String contactsPackage = "com.android.contacts";
    public static String nativeCanvasName = "nativeCanvas";
    public static String intervalTimeKey = "intervalTime";
    public static String initialWindowSizeKey = "INITIAL_WINDOW_SIZE";
    public static String resultKey = "result";
    public static String videoType = "video";
    public static String typeBindingErrorPrefix = "Can not create TypeBindings for class ";
    /**
     * Has the same text as separator below, but the two are separate fields; reassigning one
     * leaves the other unchanged.
     */
    public static String listSeparator = ", ";
    public static String equalsZeroSuffix = " = 0";
    public static String lazyMemberScopePrefix = "Lazy Java member scope for ";
    public static String separator = ", ";
    public static String aaaMarker = "AAA";
    /**
     * A String.format pattern: for example, String.format(sessionQuantaFormat, 3) gives
     * "session_quanta_3".
     */
    public static String sessionQuantaFormat = "session_quanta_%d";
    public static String successKey = "success";
    public static String deviceCategoryKey = "deviceCategory";
    public static String loadTimeKey = "load_time";
    public static String persistJsFlag = "gads:persist_js_flag:ars";
    public static String fallbackTag = "zzh";
    public static String interruptionCountKey = "com.facebook.appevents.SessionInfo.interruptionCount";
    public static String inmobiBrowserName = "inmobinativebrowser";
    /**
     * A suffix that is appended after a name, not used alone.
     */
    public static String notFoundSuffix = " not found";
    public static String finderName = "finder";
    public static String animateUpdateReceiver = "$this$animateUpdate";
    public static String fullScreenVideoKey = "sp_full_screen_video";
    public static String nfSuffix = "_nf";
    public static String searchBoxBridgeName = "searchBoxJavaBridge_";
    public static String offlineAdsNotificationFlag = "gads:offline_ads_notification:enabled";
    public static String vtagKey = "vtag";
    public static String scrollingKey = "SCROLLING";
    /**
     * Ends in "isFallback=", so a value is meant to be appended after it.
     */
    public static String protocolErrorMessage = "Unable to find acceptable protocols. isFallback=";
    public static String playableHitTimesKey = "playable_hit_times";
    public static String functionType = "FUNCTION";

}
