/*
 * Groups compile-time string literals used as JSON and map keys, log labels, error messages, URL
 * fragments, a SQL statement and a regular expression. Being const vals, they are copied into each
 * use site and carry no state or behavior.
 */
package com.unity3d.ads.core.data.model.exception.errors

object MiscStrings {
    const val adSizeKey = "adSize"
    const val aidKey = "aid"
    const val heightName = "height"
    const val invalidByteOrderMessage = "Invalid byte order: "
    const val alpnErrorMessage = "unable to set alpn"
    /**
     * An app package name appended directly after the trailing equals sign completes the value.
     */
    const val playStorePrefix = "https://play.google.com/store/apps/details?id="
    const val gaidKey = "gaid"
    const val emptyString = ""
    const val dotSeparator = "."
    const val pathSeparator = ", path="
    const val debugOtherClickKey = "debug_otherclick"
    const val paddingValuesPrefix = "PaddingValues(start="
    const val providerIdPrefix = "providerId_"
    const val objectReaderNotImplemented = "Not implemented for ObjectReader"
    const val identifierSuffix = " identifier"
    const val yName = "y"
    const val componentOpenPrefix = "Component<"
    const val canvasName = "canvas"
    const val unitIdKey = "unitId"
    const val readOnlyCollectionMessage = "Operation is not supported for read-only collection"
    const val eesErrorMessage = "EES error. appId, eventName"
    const val noSampleTableMessage = "Track has no sample table size information"

    const val mainThreadMessage = "#008 Must be called on the main UI thread."
    const val classPrefix = "Class "
    const val bcCode = "BC"
    const val requiredNetworkTypeKey = "required_network_type"
    const val noKeyParserMessage = "No Key Parser for requested key type "
    const val hasMenuLogLabel = " mHasMenu="
    const val parentName = "parent"
    const val resumeBeforeInvokeText = "call to 'resume' before 'invoke' with coroutine"
    const val gridColStringSeparator = ", gridCol_String="
    const val keyParamPrefix = "key=2000106&"
    const val cdSuffix = "_cd"
    const val marketDomain = "market.android.com"
    const val premiumPurchaseFailedKey = "PREMIUM_PLAN_PURCHASED_FAILED"
    /**
     * In the source, \\s becomes \s in the pattern and \$ becomes a literal dollar sign. Each
     * match is a semicolon, optional whitespace and an optional name=value pair. Group 1 captures
     * the name, group 2 captures a token value, and group 3 captures the inside of a double-quoted
     * value.
     */
    const val headerParamPattern = ";\\s*(?:([a-zA-Z0-9-!#\$%&'*+.^_`{|}~]+)=(?:([a-zA-Z0-9-!#\$%&'*+.^_`{|}~]+)|\"([^\"]*)\"))?"
    const val availableKey = "available"
    const val encodedString = "_mcm`lh`xhmn"
    const val resumeCallMessage = "call to 'resume' before 'invoke' with coroutine"
    const val volumeChangedLogMessage = "onVolumeChanged by User mIsMute="

    const val pathLabel = " path "
    /**
     * The doubled backslash yields the two characters backslash and n, not a newline.
     */
    const val newlineEscape = "\\n"
    const val thisLabel = "<this>"
    const val propertyFiltersKey = "property_filters"
    /**
     * IF NOT EXISTS makes the statement a no-op when the table already exists. Because id is
     * UNIQUE, a plain INSERT with a repeated id fails. The encrypt and retry columns default to 0.
     */
    const val createLogstatsTableSql = "CREATE TABLE IF NOT EXISTS logstats (_id INTEGER PRIMARY KEY AUTOINCREMENT,id TEXT UNIQUE,value TEXT ,gen_time TEXT , encrypt INTEGER default 0 , retry INTEGER default 0)"
    const val fieldNameKey = "field.name"
    /**
     * The doubled backslash keeps this as a literal six-character escape sequence rather than a
     * single character.
     */
    const val equalsUnicodeEscape = "\\u003d"



    const val closeBrace = "}"

    const val frameworkDrawableMessage = "Cannot set framework drawable as indeterminate drawable."

    const val motionName = "Motion"

    const val castToLayoutParamsMessage = "null cannot be cast to non-null type androidx.constraintlayout.widget.ConstraintLayout.LayoutParams"
    const val vungleHbsKey = "vunglehbs"
    const val preLoadWebViewName = "PreLoadWebView"
    const val z6Name = "z6"
    const val aName = "a"
}
