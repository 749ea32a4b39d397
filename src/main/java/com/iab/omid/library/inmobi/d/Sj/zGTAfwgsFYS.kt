package com.iab.omid.library.inmobi.d.Sj

// 字符串字面量表，每个字段一个字面量。
object zGTAfwgsFYS {
    @JvmField var MQSw = "AFTR"
    @JvmField var vOOEwxBpigW ="RUNTIME_EXCEPTION_ON_LAUNCHING_ALTERNATIVE_BILLING_ONLY_DIALOG_INTENT"
    @JvmField var iqmhOl = "closed"
    /**
     * The leading "&" means this is appended after an existing query parameter, not as the first
     * one.
     */
    @JvmField var TjhLIKWTukLuN = "&dns_d="
    @JvmField var mAKwM = "getUA"
    @JvmField var BfvGfPSjhabBYL = "getVariableNames"
    @JvmField var Omi = "image"
    /**
     * "%s" is a format placeholder, so one argument must be supplied when this is formatted.
     */
    @JvmField var awhDFtfzWgTF = "invalid idleTimeoutMillis %s"
    @JvmField var gvbxOEzpn ="isolateVerificationScripts"
    @JvmField var eTMQhzsJR = "isBillingSupported"
    @JvmField var luzvOjpmdZ = "embeded_ad"
    @JvmField var xvfW = "exo_player_version"
    @JvmField var UxGl = " must be positive"
    @JvmField var GfWCa ="Read more than the max allowed conditional properties, ignoring extra"
    @JvmField var XpSvNxerYHqJk = "fp"
    @JvmField var gyBtYZbkgrNKUa = "msg"
    @JvmField var JVPzhKZcXuDwKV = "module"
    @JvmField var sOYuCxcWPMZtAhl = "no_fill"
    @JvmField var wkKN = "not found"
    /**
     * "\$" yields a literal dollar sign. Without the backslash, Kotlin would read "$f" as a string
     * template.
     */
    @JvmField var baW ="aqromfgsafd\$f~aa+1q{ugerl\$ooz0&"
    @JvmField var ziHmhlc ="Partner is null"
    @JvmField var CjvteaJHHD = "onBitmapFailure "
    @JvmField var FHaaXPSOxamRz ="Could not call onAdClicked since setOverrideClickHandling is not set to true"
    @JvmField var JOYhIYC = "FLOAT"
    @JvmField var RqHVTpVA = "reduceCoreThreadSize: reduce poolType =  "

    @JvmField var UVGqYOFfmhzY = "REVERSE_PORTRAIT"
    @JvmField var EfahVNwEw = "22"
    @JvmField var ulSYmzkRb = "save file failed"
    /**
     * Used as a MessageDigest algorithm name, the spelling "SHA-1" must stay exact, or the lookup
     * throws NoSuchAlgorithmException.
     */
    @JvmField var kEnPhC = "SHA-1"
    @JvmField var IGGEyqBW ="triggered_timestamp"
    @JvmField var dsHvLzb = "ad"
    @JvmField var kQUejptFjMxH = "audio/ac3"
    @JvmField var MtpefOCR = ""
    @JvmField var WyRRKMKlUAF = ", "
    @JvmField var ZvqDknUsH = "mbridge_iv_adbanner"
    @JvmField var ViFMDIpRqRB = "video_default"

    @JvmField var hSZ ="the zip package outermost folder is not named by channel channel:"
    @JvmField var HrgABejRwwNdviN =" has not been registered."
    @JvmField var KpU = "webView"
    @JvmField var gHG = "call to 'resume' before 'invoke' with coroutine"
}
