package com.google.android.material.chip.Je

// 字符串字面量表，每个字段一个字面量。
object DZDVwf {
    @JvmField var hSpi = "actionButton_"
    @JvmField var MeOFPWy = "childviews"
    @JvmField var okN = "CompositeProvider@RuntimeModuleData for "
    @JvmField var nPveSOMgfz = "consent_source"
    @JvmField var WEua = "colon ':'"
    @JvmField var ioFsbCPQlaXuc = "context"
    @JvmField var AWqQIF = "createSubstitutedCopy"
    @JvmField var ecRxUXes = "cty"
    @JvmField var gcmWytB = "Decimal point not followed by a digit"
    @JvmField var RyMX = "dislike_control"
    @JvmField var WHnrF = "expected "
    @JvmField var lmhRrQAUuhcvBK = ""
    @JvmField var BUjZavSVUt = "ga_previous_class"
    @JvmField var jOtqvdA = ", generatorType="
    @JvmField var EhNUTcJMjyNLyZ = "getFontSync"
    @JvmField var hYFkosItFcDoH = "getType"
    @JvmField var qSqfqkNEOSNaHs = "instance parameter"
    /**
     * The leading quote and "'));" close an expression opened elsewhere, so this text is only a
     * fragment of a script. Its quotes must stay exactly as they are.
     */
    @JvmField var RBr = "'));   if (iframe && iframe.contentWindow) {        iframe.contentWindow.postMessage("
    @JvmField var vzxR = "interaction_type"
    @JvmField var Vlq = "Invalid"
    @JvmField var htupXUOhfEunjZo = ", isShow="
    @JvmField var lYbseFRa = "com.vungle.ads.internal.bidding.BidTokenEncoder.AndroidInfo"
    @JvmField var wLC = "MBMediaView"
    @JvmField var FMRAVhJCmMn = "name"
    @JvmField var qlbywRSFkEi = "null cannot be cast to non-null type java.lang.String"
    @JvmField var hsFS = "null cannot be cast to non-null type kotlin.String"
    @JvmField var MNXkqMUaex = "ohos.system.version.SystemVersion"
    @JvmField var CwMZRhgV = "OkHttp"
    @JvmField var oBoyp = "url cannot be null"
    @JvmField var gVSAiJQErlKok = "callback - onLoadSuccess"
    @JvmField var CAgMW = "context.openFileInput(PERSISTED_EVENTS_FILENAME)"
    @JvmField var IZOgGkzLWOq = "PointerInputEventData(id="
    @JvmField var ZeY = "pokeLong"
    @JvmField var zrqtlkPjJZjPp = "protection_enabled"
    @JvmField var xtILB = "previous_app_version"
    @JvmField var qYwOIOHMaM = "' (remaining: '"
    /**
     * The doubled backslashes reach the regex as "\(" and "\d". It is anchored, allows no spaces
     * and takes 1 to 3 digits, so "rgba(255,0,0,128)" matches and "rgba(255, 0, 0, 128)" does not.
     * "999" also passes, because the range is not checked.
     */
    @JvmField var PaMMQYzbhfoIo = "^rgba\\((\\d{1,3}),(\\d{1,3}),(\\d{1,3}),(\\d{1,3})\\)$"
    @JvmField var rQkxKteaTZs = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var swEaQEijeubpa = "Couldn't create RTB adapter : "
    /**
     * This is an SQL selection with one "?" placeholder, so exactly one bind argument must go with
     * it. The value goes in the argument array, not into this text.
     */
    @JvmField var qvCfJHgC = "app_id = ?"
    @JvmField var hZpxLcsMlX = "sizeExceeded"
    @JvmField var ZfD = "SHORT"
    @JvmField var bCpPmp = "SerializeTools"
    @JvmField var PizHuvLpTssnhWI = "substring(...)"
    /**
     * Eight hex digits read as #AARRGGBB, so alpha 00 makes the color fully transparent.
     */
    @JvmField var Aoo = "#00000000"
    @JvmField var MXEqbzO = "Unknown negotiation type: "
    @JvmField var SYBCTFbPtvmNFG = "], mAdType = ["
    @JvmField var yTCyR = " version is "
    @JvmField var EMXeh = "webViewBridgeInvocation cannot be null"
    @JvmField var gFBVVWcAga = "adVisible"
    @JvmField var wusurVKgRDN = "/"
    @JvmField var PeKRGUW = "Array"
}
