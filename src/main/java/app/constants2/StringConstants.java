/*
 * Groups string literals used elsewhere as preference keys, log and error message parts, method
 * names and type names. The fields are public static but not final, so any code can reassign them
 * at run time and every reader sees the change. They are also not compile-time constants, so
 * callers read them from this class rather than holding their own copies.
 */
package app.constants2;

public class StringConstants {
   public static String manualInstallSource = "manual_install";
   public static String closeIdKey = "close_id";
   public static String responseTag = "RESPONSE";
   public static String cancelableAttr = "android:cancelable";
   public static String protoKey = "proto";
   public static String itemScopedServiceParam = "measurement.item_scoped_custom_parameters.service";
   public static String emptyPlaceholder = "";
   public static String crashCostKey = "crash_cost";
   public static String emptyLabel = "";
   public static String decoderName = "decoder";
   public static String defaultJsCommonName = "DefaultJSCommon";
   public static String p5Name = "p5";
   public static String releaseOutputBufferMethod = "releaseOutputBuffer";
   /**
    * Held as text, not a number, so comparing it to a numeric status code needs a conversion
    * first.
    */
   public static String httpBadRequestCode = "400";
   public static String countKey = "count";
   public static String noTlsProviderMessage = "No TLS provider";
   public static String setterParamName = "<set-?>";
   public static String jsonReceiverName = "$this$Json";
   /**
    * Has the same text as remoteCallErrorMessage; the two fields are separate, so reassigning one
    * leaves the other unchanged.
    */
   public static String remoteMethodFailureMessage = "#007 Could not call remote method.";
   public static String int64Type = "INT64";
   public static String appSetIdInfoKey = "client.appSetIdInfo";
   public static String colorHex = "#161823";
   public static String unknownMraidCommandMessage = "Unknown MRAID command called.";
   public static String androidPlatform = "ANDROID";
   public static String iterableCollectionPath = "collections/Iterable";
   public static String clearKeyUuidWarning = "Use C.CLEARKEY_UUID instead";
   /**
    * A regular expression held as a string; it must be compiled, for example with Pattern.compile,
    * before it can match anything.
    */
   public static String uuidPattern = "^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})";
   /**
    * Begins with a comma and a space, so it reads as a separator when appended after another
    * value.
    */
   public static String queryLogSeparator = ", mQuery: ";
   public static String decorateReportErrorPrefix = "decorate report data error: ";
   public static String animationSpecSeparator = ", animationSpec=";
   public static String nullResponseBodyMessage = "response body is null";
   public static String inconsistentStateMessage = "Inconsistent state ";
   public static String adapterFailedLoadMessage = "Adapter called onAdFailedToLoad with error. ErrorCode: ";
   public static String createAudioDecoderMethod = "createAudioDecoder";
   public static String storageLockMessage = "Storage lock already acquired";
   public static String localTimeKey = "local_time";
   public static String authorityOtherKey = "authority_other";
   public static String pagingJumpMessage = "Jump triggered on PagingSource ";
   public static String remoteCallErrorMessage = "#007 Could not call remote method.";
   public static String capabilityKey = "capability";
   public static String suppressErrorPageKey = "SUPPRESS_ERROR_PAGE";
   /**
    * Ends with a space so the offending value can be appended directly.
    */
   public static String keepAliveDurationErrorPrefix = "keepAliveDuration <= 0: ";
   public static String untagSocketMethod = "untagSocket";
   public static String splashWebViewClientName = "SplashWebViewClient";
   public static String dspNameKey = "dsp_name";
   public static String premiumDimensionSeparator = ", premiumDimension=";
   public static String emptyValue = "";
   public static String patchDownloadFailedMessage = "download patch zip failed, url:";
   public static String htmlMimeType = "text/html";
}
