/*
 * Holds a flat set of string literals as public static fields that other code reads through the
 * class name; nothing here computes or combines them. The fields are not final, so any caller can
 * reassign one at runtime, and every later reader then sees that new text.
 */
package com.mbridge.msdk.playercommon.exoplayer2.upstream.PJnr;

/**
 * Shared string constants.
 */
public class StringConstants {
    
    public static String airplaneModeOnSetting = "airplane_mode_on";
    public static String aSeparator = " a:";
    public static String anPrefix = "an ";
    public static String appOpenEventName = "app_open";
    public static String billingClientTag = "BillingClient";
    public static String booleanArraySuffix = "/BooleanArray";
    public static String commaSeparator = ", ";
    public static String dataKey = "data";
    public static String decoderName = "decoder";
    /**
     * Holds the same single period as periodSeparator, but they are separate fields, so
     * reassigning one leaves the other unchanged.
     */
    public static String dotSeparator = ".";
    public static String encoderName = "encoder";
    public static String emptyString = "";
    /**
     * Ends with an opening single quote, so text appended directly after it appears quoted up to
     * whatever is appended next.
     */
    public static String eventAppIdPrefix = "Event{appId='";
    public static String expandingScopesMessage = "Expanding scopes is not permitted, use implied scopes instead";
    public static String functionReceiverName = "$this$function";
    public static String getKindName = "getKind";
    /**
     * ID3v2 frame identifier for the lead artist.
     */
    public static String id3ArtistFrameId = "TPE1";
    public static String jobSchedulerService = "jobscheduler";
    public static String koLocale = "KO";
    public static String loadFailedMessage = "load failed";
    public static String loadTemplateUpdateMessage = "loadTemplate update1";
    public static String markupFetchFailedPrefix = "MarkupFetch failed reason is: ";
    /**
     * Percent-encoded form of a line feed, as used in URL-encoded text.
     */
    public static String newlineEncoded = "%0A";
    /**
     * Begins with a comma and a closing parenthesis, so it only reads correctly when appended
     * after text that opened that parenthesis.
     */
    public static String noSolutionAtMessage = ", 1.0) has no solution at ";
    public static String numericCodeString = "2000155";
    public static String overlayShowRequestPrefix = "OverlayDisplayShowRequest{windowToken=";
    public static String periodSeparator = ".";
    public static String pipeParenSuffix = "|)";
    public static String priceKey = "price";
    public static String processErrorPrefix = "error in running process - ";
    /**
     * Standard HTTP response header name that carries proxy authentication challenges.
     */
    public static String proxyAuthenticateHeader = "Proxy-Authenticate";
    public static String ridParamPrefix = "rid_n=";
    public static String sameDiToolTag = "SameDiTool";
    public static String screenshotImageBytesKey = "screenshotImageByte";
    public static String spaceClosingBrace = " }";
    public static String srlIntegrationErrorModeKey = "SRL_INTEGRATION_ERROR_MODE_KEY";
    public static String statusExceptionMapperNullMessage = "StatusExceptionMapper must not be null.";
    public static String strokeMiterLimitAttr = "strokeMiterLimit";
    public static String tableIdColumn = "table_id";
    public static String thisReceiverName = "<this>";
    public static String timeoutKey = "timeout";
    public static String tomatoName = "tomato";
    public static String transitionPrefix = "Transition ";
    public static String typeKey = "type";
    public static String unexpectedGeofenceResultMessage = "Unexpected call to onAddGeofencesResult";
    public static String unexpectedServiceStatusMessage = "Unexpected service status";
    public static String userEducationKey = "user_education";
    public static String videoHeightKey = "videoHeight";
    public static String zzmTag = "zzM";
    /**
     * Starts with an underscore, so appending it to a name such as "x" yields "x_dac".
     */
    public static String dacSuffix = "_dac";
}
