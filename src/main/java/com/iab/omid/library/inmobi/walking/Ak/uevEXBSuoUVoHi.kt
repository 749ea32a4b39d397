package com.iab.omid.library.inmobi.walking.Ak

// 字符串字面量表，每个字段一个字面量。
object uevEXBSuoUVoHi {
    @JvmField var VaRwv = "ad_guide_panel"
    @JvmField var mOEfXi = "x"
    @JvmField var SuqsOUHfn ="Cannot build without parameters and/or key material"
    @JvmField var jeoLjniYUhbTH = "call"
    @JvmField var wMQiMfgsO = "}"
    @JvmField var fdhthbGH = ")"
    @JvmField var oujhqdedt ="call to 'resume' before 'invoke' with coroutine"
    @JvmField var QTPcynJ = "context"
    @JvmField var FqJc ="Cannot call create() from main thread!"
    @JvmField var kGGP = "creativeId"
    @JvmField var wwogtXoQpjec = "Creatives"
    @JvmField var Bof = "-"
    /**
     * Six hex digits carry no alpha, so this color is opaque.
     */
    @JvmField var ddQF = "#161823"
    @JvmField var pQoPHNxjyHRWND = "effective_ad_unit_id"
    @JvmField var iaaQsxii = "end_screen_url"
    @JvmField var OPaZO = ""
    @JvmField var hfZNwfK = ""
    @JvmField var sibpkuvSoO = ""
    @JvmField var hoitjXMozL = "inMobiNative"
    @JvmField var ieVqADPDQgJEJaE ="Expected URL scheme 'http' or 'https' but no colon was found"
    @JvmField var IIJZJXdNltI ="kotlinx.serialization.json.JsonElement"
    @JvmField var FxU = "kotlin.String"
    @JvmField var eBaylbcZ = "kind"
    @JvmField var LamDPzGaxHMoU = "lineHeight"
    @JvmField var auAx ="Listener type must not be null"
    @JvmField var oHxJVNqulMqSW ="No valid varint length mask found"
    @JvmField var KFlyzjHcrsJM = "other"
    @JvmField var aKpzXXQASV = "("
    /**
     * "1" is text, not a number. Comparing it with an Int needs explicit conversion.
     */
    @JvmField var wGJ = "1"
    @JvmField var fXnD = "Recording IAB event for "
    @JvmField var ZPusAQcWfcqcYeJ = "Rave"
    @JvmField var tFsGedXpnRqcQsS = "<this>"
    @JvmField var pkdztK = "thread"
    /**
     * mOEfXi also holds "x", in a separate field. Reassigning one leaves the other unchanged.
     */
    @JvmField var xzXwGTXVXgj = "x"
    @JvmField var xtyAxB = "audio"
    @JvmField var onMjVO = "sourceElement"
    @JvmField var iIWWas = "store_open"
    @JvmField var ZFMS = "nameResolver"
    @JvmField var xHvUNJUDOUtp ="Name is null or empty"
    /**
     * The leading ", " and trailing "=" let this sit between earlier fields and an appended value
     * in a toString-style line.
     */
    @JvmField var xxIDQR =", allowStructuredMapKeys="
    @JvmField var DzzX = "AnrMonitorManager"
    /**
     * It starts with ". " so it can directly follow a type name in one message.
     */
    @JvmField var AIkYY = ". Forgot to register a type adapter?"
    @JvmField var BCqeOXTtDtStGl = "im_cached_content"
    @JvmField var GenUpTlYzfaT = "ringmute"
    @JvmField var GkWXVejYEX = "ApiLocalDispatcher"
    @JvmField var KBXTlVgA = "nt"
    @JvmField var bBcsaNDY = "mbridge_splash_btn_arrow_right"
    @JvmField var ntuOjpdL = "reportAdClick"
    @JvmField var tCXJ = "onhide"
}
