/*
 * Holds string constants used as message fragments, keys, flag names and labels, each exposed as a
 * public static field that callers read directly. The fields are not final, so any code can
 * reassign them, and later reads see the new value. Several are partial fragments meant to be
 * joined with other text.
 */
package com.google.ads.mediation.mintegral.strings;

public class MintegralStrings {
  public static String moduleDataGetterSignature = "<get-moduleData>(...)";
  /**
   * Padded with a space on both sides so it can sit between two concatenated values.
   */
  public static String campaignDownloadErrorMessage = " createAndStartCampaignDownloadTask error ";
  /**
   * Starts with a comma and a space, so it must follow a preceding value, as in "name, identifier=
   * 7".
   */
  public static String identifierSeparator = ", identifier= ";
  public static String stringValueMissingMessage = "does not have a String value.";
  public static String nameKey = "name";
  public static String closingBracket = "]";
  public static String createSubstitutedCopyMethodName = "createSubstitutedCopy";
  public static String compositionLocalReadError =
      "Cannot read CompositionLocal because the Modifier node is not currently attached.";
  public static String requiresStorageNotLowKey = "requires_storage_not_low";
  public static String appLogUrlKey = "app_log_url";
  public static String emptyString = "";
  public static String clickKey = "click";
  /**
   * Begins with an ampersand, so it adds a type parameter to a URL that already has a query
   * string.
   */
  public static String typeParamPrefix = "&type=";
  /**
   * Opens a single quote that the caller must close after inserting the text.
   */
  public static String failedParsingPrefix = "Failed parsing '";
  public static String fileKey = "file";
  public static String sessionStitchingFirstOpenFlag =
      "measurement.collection.enable_session_stitching_token.first_open_fix";
  public static String renderViewClientName = "RenderViewClient";
  /**
   * Kept as a String, so it is compared or concatenated as text rather than as a number.
   */
  public static String numericIdentifier = "2000065";
  public static String passThroughJsonKey = "passThroughJson";
  public static String mimeKey = "mime";
  public static String receiverTypeKey = "receiver.type";
  public static String langKey = "lang";
  public static String expiredConditionalPropertiesQueryError =
      "Invalid time querying expired conditional properties";
  public static String depsSeparator = ", deps=";
  public static String blankValue = "";
  public static String noNnoValue = "no-nno";
  public static String initStatusError = "Unable to get Initialization status.";
  public static String adsConfigHttpErrorMessage =
      "Non 2xx HTTP status received from ads configuration request.";
  public static String ordinalKey = "ordinal";
  public static String intentSenderRequestExtra =
      "androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST";
  public static String buyIntentNullBundleError =
      "NULL_BUNDLE_FROM_GET_BUY_INTENT_TO_REPLACE_SKUS_SERVICE_CALL";
  public static String gmpAppIdKey = "gmp_app_id";
  public static String opStartErrorPrefix = "OP_START error: ";
  public static String rStidKey = "r_stid";
  public static String newline = "\n";
  public static String unableToConvertPrefix = "Unable to convert ";
  public static String finalGeometryKey = "finalGeometry";
  public static String loadingImageUriKey = "LOADING_IMAGE_URI";
  public static String screenWhDivideLabel = "  screenWHDivide:";
  public static String nativeKey = "native";
  public static String intentKey = "intent";
  public static String sendImpressionsPrefix = "sendImpressions:";
  /**
   * Opens a parenthesis that the caller closes after appending the value.
   */
  public static String loadOptimizationSettingsPrefix = "LoadOptimizationSettings(enabled=";
  public static String staticResourceName = "StaticResource";
  /**
   * Written as a JVM method name plus descriptor: empty parentheses mean no parameters, and Z
   * means a boolean return.
   */
  public static String informativeErrorTypeSignature = "getInformativeErrorType()Z";
  /**
   * Six-digit hex colour in #RRGGBB form.
   */
  public static String indigoHex = "#4B0082";
  public static String baseUrlKey = "baseURL";
  public static String nonNumericLiteralsMessage = "'null', 'true', 'false' or NaN";
  /**
   * Equal to emptyString and blankValue but a separate field, so reassigning one leaves the others
   * unchanged.
   */
  public static String emptyText = "";
}
