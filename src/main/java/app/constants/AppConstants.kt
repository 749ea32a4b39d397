/*
 * Gathers string constants for the app side: keys, fully qualified type names, message prefixes
 * and separators, and protocol and property names. Prefixes and separators keep their leading and
 * trailing spaces, punctuation or underscores, because callers join them directly to other text.
 */
package app.constants

object AppConstants {
    const val singleQuote = "'"
    /**
     * Fully qualified Kotlin type name, with the kotlin package prefix included.
     */
    const val charTypeName = "kotlin.Char"
    const val typeKey = "type"
    const val initialCropRectKey = "INITIAL_CROP_RECT"
    const val propertiesSeparator = ", properties="
    const val uptimeSeparator = ", uptime="
    const val uidPrefix = "uid: "
    const val statusCodeSeparator = ", statusCode - "
    const val sizeMismatchSeparator = ", does not match actual size "
    const val unknownTypePrefix = "Unknown type "
    const val urlKey = "url"
    const val invitationAcceptKey = "invitationAccept"
    const val requestIdPrefix = "requestId_"
    const val appSetIdStorage = "app_set_id_storage"
    const val decoderInitErrorPrefix = "Failed to initialize decoder: "
    const val stringValueNullMessage = "StringValue cannot be null."
    const val autoValue = "auto"
    const val lruBitmapPoolName = "LruBitmapPool"
    const val csaAdTestKey = "csa_adtest"
    const val gassServiceDescriptor = "com.google.android.gms.gass.internal.IGassService"
    const val tornDownMessage = "This Search Ad has already been torn down"
    const val memberPropertyWithBackingFieldName = "MEMBER_PROPERTY_WITH_BACKING_FIELD"
    const val fullScreenVideoKey = "sp_full_screen_video"
    const val setClickConfirmingViewMessage = "setClickConfirmingView: Your account need to be in the allow list to use this feature.\nContact your account manager for more information."
    const val eventFiltersKey = "event_filters"
    const val resumeBeforeInvokeMessage = "call to 'resume' before 'invoke' with coroutine"
    const val paymentsPurchaseParamsKey = "paymentsPurchaseParams"
    /**
     * The \$ escape stops a string template and \\ gives one backslash, so the value holds single
     * copies of each listed character, space first.
     */
    const val reservedCharacters = " !\"#\$&'(),/:;<=>?@[]\\^`{|}~"
    const val negativePacketSizeMessage = "Found negative packet payload size: "
    const val openBrace = "{"
    const val mobileMmsType = "MOBILE_MMS"
    const val parametersKey = "parameters"
    const val isNativeKey = "isNative"
    const val audienceFilterValuesKey = "audience_filter_values"
    const val appThreadNumKey = "app_thread_num"
    /**
     * Six-digit #RRGGBB colour with no alpha byte.
     */
    const val defaultBlueColor = "#2196F3"
    const val unitCacheControllerName = "UnitCacheCtroller"
    /**
     * Protocol name in the form accepted by SSLContext.getInstance.
     */
    const val tlsProtocol = "TLS"
    const val offerTypeKey = "offer_type"
    const val imageBytesKey = "imageBytes"
    const val callToActionKey = "call_to_action"
    /**
     * The $0 starts no template because a digit cannot begin an identifier, so the value is
     * literally this$0.
     */
    const val outerThisKey = "this$0"
    const val osVersionKey = "osVersion"
    const val receiverExportFlagRequiredMessage = "One of either RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED is required"
    const val panYKey = "panY"
    const val classDescriptorKey = "classDescriptor"
    /**
     * Ends with an open bracket and no closing one.
     */
    const val journalHeaderErrorPrefix = "unexpected journal header: ["
    const val durationTypeName = "kotlin.time.Duration"
    /**
     * Standard Java system property key, readable with System.getProperty.
     */
    const val javaSpecVersionProperty = "java.specification.version"
}
