/*
 * Holds a flat set of unrelated string values: map keys, labels, thread and task names, messages,
 * a mime type and fragments for building text. Callers read each one directly as a public static
 * field of the class, with no instance and no methods involved.
 */
package com.bytedance.sdk.component.adexpress.strings;

// Shared string constants.
public class StringConstants {
    /**
     * None of these fields is final, so they are not compile-time constants: every read fetches
     * the current value, and a reassignment anywhere changes what all later readers see. The
     * leading ampersand lets this be appended after an existing query parameter, so "?a=1" plus
     * this gives "?a=1&type=".
     */
    public static String typeParam = "&type=";
    public static String unknownValue = "unknown";
    public static String zzeLabel = "zze";
    public static String screenClassKey = "screen_class";
    public static String lowerCaseExpression = "this as java.lang.String).toLowerCase(locale)";
    public static String assetStyleKey = "assetStyle";
    public static String viewKey = "view";
    public static String getSupportFragmentManagerCall = "getSupportFragmentManager(...)";
    public static String innerClassesScopeName = "refinedDescriptor.unsubstitutedInnerClassesScope";
    public static String twoValue = "2";
    public static String outerInstanceName = "this$0";
    /**
     * The trailing space matters: joining "a" and "b" with it gives "a, b".
     */
    public static String commaSeparator = ", ";
    public static String bodyKey = "body";
    public static String functionListProto = "proto.functionList";
    public static String tagName = "TAG";
    public static String resourceTypeKey = "resourceType";
    public static String letterB = "B";
    public static String headersNullMessage = "headers == null";
    public static String netConnectTaskName = "net connect task";
    /**
     * This is the four-letter text "null", not a null reference.
     */
    public static String nullString = "null";
    public static String emptyString = "";
    public static String springFinalPositionError = "Final position of the spring cannot be less than the min value.";
    /**
     * Opens a bracket without closing it, so any closing text has to come from the code that uses
     * it.
     */
    public static String fieldPrefix = "[field ";
    public static String unityAdsInitThreadName = "UnityAdsInitializeThread";
    public static String maxAdContentRatingKey = "max_ad_content_rating";
    public static String dolbyVisionMimeType = "video/dolby-vision";
    public static String letterL = "L";
    public static String localRidKey = "local_rid";
    public static String contextKey = "context";
    public static String gaugeMemoryCaptureFrequencyKey = "fpr_session_gauge_memory_capture_frequency_fg_ms";
    public static String drawableKey = "drawable";
    public static String lgK121sModel = "LGM-K121S";
    public static String olafName = "olaf";
    public static String filePathKey = "filepath";
    public static String localDbOpenFailedMessage = "Failed to open local database. Events will bypass local storage";
    public static String exoRedirKey = "exo_redir";
    public static String setEventToLogPrefix = "setEventToLog_";
    public static String messengerIpcClientName = "MessengerIpcClient";
    public static String otherValue = "other";
    /**
     * Ends in "= " so that an id appended to it reads as "instanceId = 7".
     */
    public static String showViewInstanceMissingMessage = "showView failed: instanceId not exist instanceId = ";
    public static String tncProbeCmdKey = "tnc_probe_cmd";
    public static String popValue = "Pop";
}
