/*
 * Holds a fixed set of text values as fields of a Kotlin singleton object. Each field is exposed
 * through @JvmField as a plain static field, so Java and Kotlin callers read it directly with no
 * getter. There are no methods and no call order, and the object is set up on first access. Every
 * field is a var, so an assignment anywhere changes the value seen by all later readers.
 */
package com.bytedance.sdk.component.adexpress.d.Ct

object lmtUvP {
    @JvmField
    var AXDsjIDTdKiqFQ = "IABGPP_GppSID"

    /**
     * SQL text that selects every column of the rows in room_table_modification_log whose
     * invalidated column equals 1; the trailing semicolon is part of the stored string.
     */
    @JvmField
    var BTmoukJU = "SELECT * FROM room_table_modification_log WHERE invalidated = 1;"

    @JvmField
    var BswmXXlZLKpiOB = "images empty"

    @JvmField
    var CMiQY = "android.intent.action.BATTERY_CHANGED"

    @JvmField
    var CezARoHSdaMnNA = "UTF-32LE"

    @JvmField
    var FPhmUnVlrnXlwh = "descriptor.name.asString()"

    @JvmField
    var FXYnEOjbZ = "Confirm"

    @JvmField
    var GJmluMNmx = "tt_splash_hand"

    /**
     * Starts with an ampersand and ends with an equals sign, so it joins one more query parameter:
     * "id=7" + this + "3" gives "id=7&value=3".
     */
    @JvmField
    var GNusj = "&value="

    @JvmField
    var GhzQs = "click:type"

    @JvmField
    var HCSEKtigqWNjY = "com.bytedance.sdk.openadsdk.TTC2Proxy"

    @JvmField
    var HlRHagl = "getSafeInsetBottom"

    @JvmField
    var IUWaroUmsP = "key"

    @JvmField
    var JrUTzNjksIz = "adid_limit_dev"

    @JvmField
    var Lfn = "peekByte"

    /**
     * Path of the Linux procfs file that reports memory figures as plain text.
     */
    @JvmField
    var OQRgmAdFIRhtYdu = "/proc/meminfo"

    @JvmField
    var OWFQNcCs = "message"

    @JvmField
    var SLE = "BillingClient"

    @JvmField
    var SWgYZffJBrLlZEt = "com.unity3d.services.core.api.Storage.get"

    @JvmField
    var SvPqa = "requires_storage_not_low"

    @JvmField
    var TxIsgR = "null cannot be cast to non-null type androidx.compose.ui.semantics.SemanticsModifier"

    @JvmField
    var UENcfy = "Continuation"

    @JvmField
    var VZYHVbyay = "info"

    /**
     * Separator: joining "a" and "b" with it gives "a, b".
     */
    @JvmField
    var WTUvOtNuHR = ", "

    @JvmField
    var XMz = "vcn"

    @JvmField
    var XiGMCnWkbz = "/sdkcrash"

    @JvmField
    var XxDXDHl = "stsd"

    @JvmField
    var XzohYjQImyqW = "tid"

    @JvmField
    var ZdddJEToZW = "sw"

    @JvmField
    var bIlCiFOsM = "getContext(...)"

    @JvmField
    var couAwRTLbfY = "parcel"

    @JvmField
    var dVzQrutHlsfjYA = "pubVideoCmd"

    @JvmField
    var eHchcnGST = "crash_time"

    @JvmField
    var eNG = "valid_from_timestamp"

    @JvmField
    var ebwxLtWevPKwV = "endscreen_type"

    @JvmField
    var fWIC = "UNKNOWN"

    @JvmField
    var hJPkvCZ = "ddb"

    @JvmField
    var hTjQ = "layout"

    @JvmField
    var hcKhnqKOvkevoqG = ", consentTimestamp="

    /**
     * The \' escape stores a plain apostrophe, since Kotlin strings also accept that quote
     * unescaped.
     */
    @JvmField
    var isE = "Couldn\'t find an asset reference for this asset click URL"

    @JvmField
    var jbaSDgiCXoxGOnj = "max_usage_limit"

    @JvmField
    var llAXspppI = "Could not decode json"

    @JvmField
    var ncAiWcTXn = "Unable to release "

    @JvmField
    var oDrkzMwT = "impressionOpportunityId_"

    @JvmField
    var oKGwA = "_npa"

    @JvmField
    var oPJmQkJhdNAFuJ = "Placeholder image already set."

    @JvmField
    var oRZsUIlzMhCvDwH = ");"

    @JvmField
    var rzvL = "description"

    @JvmField
    var sXbbDI = "application/json"

    @JvmField
    var vDgGMXyfCnyGNR = "evt"

    @JvmField
    var wFXADKaGzkNKa = "[report] "

    @JvmField
    var xoC = "ApmHelper"

    @JvmField
    var yRYQjGvuaXKNRbC = "name"

    @JvmField
    var ydivesqucNbdF = "landscape"

    @JvmField
    var zbF = "gads:video:surface_update_min_spacing_ms"
}
