/*
 * Holds shared string keys, labels and message texts as fields of one object, so other code reads
 * them by name instead of repeating the literals. Each entry is a public mutable var marked
 * @JvmField, so Java code reads it as a static field with no getter. Any assignment changes the
 * value for every later reader.
 */
package app.constants3

object AppConstants {
    @JvmField var cuCode: String = "CU"
    @JvmField var recursiveAnnotationType: String = "RECURSIVE_ANNOTATION_TYPE"
    @JvmField var dailyPlayCapKey: String = "daily_play_cap"
    @JvmField var watchMileKey: String = "watch_mile"
    @JvmField var currentOrientationKey: String = "currentOrientation"
    @JvmField var userSettingPrefKey: String = "userSettingPref"
    @JvmField var materialMetaKey: String = "tt_openad_materialMeta"
    @JvmField var zeroValue: String = "0"
    @JvmField var blackWhiteBackgroundPath: String = "backgrounds/black-white/nordwood-themes-nDd3dIkkOLo-unsplash.jpg"
    @JvmField var experimentOnDrawKey: String = "_experiment_onDrawFoQ"
    @JvmField var notAttachedState: String = "notAttached"
    @JvmField var concurrentPlaybackError: String = "Concurrent playback not supported"
    @JvmField var originKey: String = "origin"
    @JvmField var singleQuote: String = "'"
    @JvmField var decoderKey: String = "decoder"
    @JvmField var adUrlListKey: String = "ad_url_list"
    @JvmField var colon: String = ":"
    @JvmField var wssScheme: String = "wss:"
    @JvmField var tintKey: String = "tint"
    /**
     * Keeps a space on both sides so it can sit between two concatenated parts without any extra
     * separator.
     */
    @JvmField var errorPrefix: String = " e: "
    @JvmField var emptyString: String = ""
    @JvmField var tsocCode: String = "TSOC"
    @JvmField var etSuffix: String = "_et"
    @JvmField var reactRootViewClassName: String = "com.facebook.react.ReactRootView"
    @JvmField var customEventFailedToLoadMessage: String = "Custom event adapter called onAdFailedToLoad."
    /**
     * Format pattern whose two %s slots are filled in argument order, value first and key second:
     * formatting with "on" and "flag" gives a line starting Fetched value: 'on' for key: 'flag'.
     */
    @JvmField var remoteConfigFetchLogFormat: String = "Fetched value: '%s' for key: '%s' from Firebase Remote Config."
    @JvmField var negativeLengthMessage: String = "length must be >= 0"
    @JvmField var stringElementSizePrefix: String = "String element size: "
    @JvmField var xorOperation: String = "Xor"
    @JvmField var executeJsAfterDestroyMessage: String = "Ignoring call to execute_js as WebView has been destroyed."
    @JvmField var nullApiMessage: String = "Requested API must not be null."
    @JvmField var htmlMimeType: String = "text/html"
    @JvmField var resultNotSet: String = "RESULT_NOT_SET"
    @JvmField var invalidWebpChunkMessage: String = "Encountered invalid length while parsing WebP chunktype"
    @JvmField var readOnlyCollectionMessage: String = "Operation is not supported for read-only collection"
    @JvmField var resumeBeforeInvokeMessage: String = "call to 'resume' before 'invoke' with coroutine"
}
