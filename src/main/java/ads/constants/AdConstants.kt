/*
 * Holds string constants for the ad code: keys, log and error message fragments, HTTP, encoding
 * and provider names, and a MIME type. Each is a const val, so its value is copied into every
 * caller at compile time, and changing one means recompiling those callers.
 */
package ads.constants

object AdConstants {

    const val oneValue = "1"

    const val emptyString = ""

    const val ttDislikeListViewName = "TTDislikeListView"

    const val lmdOverlayEnabledFlag = "gads:lmd_overlay_v56_plus:enabled"

    const val noopKey = "noop"

    const val conscryptProvider = "conscrypt"

    const val gzipEncoding = "gzip"

    const val measurementEnabledLog = "Setting app measurement enabled (FE)"

    const val zipEncoding = "zip"

    const val postMethod = "POST"

    const val unusedVarName = "<unused var>"

    const val bundleKey = "bundle"

    /**
     * Android's MIME type for VP9 video, the same text as MediaFormat.MIMETYPE_VIDEO_VP9.
     */
    const val vp9MimeType = "video/x-vnd.on2.vp9"

    const val messageTypeKey = "messageType"

    /**
     * Same wording Kotlin uses when null is cast to a non-null type, here naming ClassDescriptor.
     */
    const val classDescriptorCastMessage = "null cannot be cast to non-null type org.jetbrains.kotlin.descriptors.ClassDescriptor"

    /**
     * Starts with a comma and space and ends with a space, so it can sit between two values in a
     * concatenated message.
     */
    const val callbackIdSeparator = ", callbackId: "

    const val trackAdUrlKey = "trackAdUrl"

    /**
     * Same text as Environment.MEDIA_MOUNTED, the state reported for mounted external storage.
     */
    const val mountedState = "mounted"

    const val textDirectionSeparator = ", textDirection="

    const val getAdvertisingIdInfoMethod = "getAdvertisingIdInfo"

    const val dailyRealtimeEventsCountKey = "daily_realtime_events_count"

    const val inputTypePrefix = "inputType_"

    const val serviceClassKey = "serviceClass"

    /**
     * zzfLabelName and zzfTagName hold the same text, so a comparison by value cannot tell them
     * apart.
     */
    const val zzfLabelName = "zzf"

    const val invalidThrowableClassMessage = "Invalid supplied Throwable class: "

    const val userPropertyHeader = "user_property {\n"

    const val gamesOptionsScopeMessage = ", GamesOptions can only be specified within GoogleSignInOptions.Builder"

    const val htmType = "HTM"

    const val tiKey = "ti"

    const val fieldsPrefix = "fields_"

    const val cacheCorruptionPrefix = "Cache corruption for "

    const val downTypeKey = "down_type"

    const val zzfTagName = "zzf"

    /**
     * Ends in two spaces, which are part of the value.
     */
    const val onPageFinishedLog = "onPageFinished  "

    const val adRepositoryKey = "adRepository"

    const val missingViewIdMessage = "Missing required view with ID: "

    const val expectEncryptPriceKey = "expect_encrypt_price"

    const val campaignDaoName = "CampaignDao"

    const val viewabilityKey = "viewability"

    const val filtersKey = "filters"

    const val mapperNullMessage = "The mapper function returned a null value."

    const val code3003 = "3003"

    const val dpCtKey = "dp_ct"

    const val adType = "AD"

    const val languageCodeKey = "language_code"

    const val openBracketSeparator = " ["

    const val showAdKey = "show_ad"

    const val appIdKey = "app_id"

    const val viewKey = "view"
}
