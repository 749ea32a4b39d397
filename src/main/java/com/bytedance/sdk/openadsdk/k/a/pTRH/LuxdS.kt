/*
 * Gathers a large set of text values as @JvmField static fields of one Kotlin singleton object, so
 * Java and Kotlin code read them directly. No methods run and no call order applies, and the
 * object is initialised on first access. Each field is a mutable var. Two fields with equal text
 * remain separate, so reassigning one leaves the other unchanged.
 */
package com.bytedance.sdk.openadsdk.k.a.pTRH

object LuxdS {
    @JvmField
    var AgYUNom = "android.media.extra.AUDIO_PLUG_STATE"

    @JvmField
    var AkQwpk = "JS-Reward-Communication"

    @JvmField
    var BIegcNk = "gads:recording_click_for_paw:enabled"

    @JvmField
    var BjUCxiBRfNb = "CompositeGAC"

    /**
     * Text describing a failed range check: offset 8 with length 4 on a 10-element array reaches
     * 12, which is past the end.
     */
    @JvmField
    var CdrbKlAnfVm = "offset + length exceeds array boundary"

    @JvmField
    var Cqrd = "dispatchEvent"

    @JvmField
    var DYHfkwIjkgctMT = "..."

    @JvmField
    var EGlf = "comment_num"

    @JvmField
    var Ecit = "campaign"

    /**
     * A newline followed by a tab, so text appended after it starts on an indented new line.
     */
    @JvmField
    var FZgaA = "\n\t"

    @JvmField
    var FqgW = ">"

    @JvmField
    var GdBcZmOoPQM = "uri"

    @JvmField
    var IhHM = "show_anchor_gift_page"

    @JvmField
    var ItWrrdzmLRcT = "isAttachedToWindow"

    @JvmField
    var IzFRQCcN = "onSingleTapConfirmed detected \n "

    @JvmField
    var JuDwoKbEu = "android:support:activity-result"

    @JvmField
    var KGwBxVBlmitvs = "lpcm"

    @JvmField
    var MQoXeUlSAMUVO = "data"

    @JvmField
    var OjQH = "gads:skip_opt_in_dialog:enabled"

    @JvmField
    var PqkhP = "model"

    @JvmField
    var Pudur = "zzg"

    @JvmField
    var QEaJaFkf = "IN_PROGRESS"

    @JvmField
    var QYitn = "gmob-apps"

    @JvmField
    var QbpCQzTBoChjys = "auto"

    @JvmField
    var QyTzJJu = "tt_video_container_minheight"

    @JvmField
    var RyjbYCamvXFsH = "REMOVE "

    @JvmField
    var SHkULwsWzXkzJY = "unitId"

    /**
     * Holds the same text as gOrpaOyJgYYR below, but the two are distinct fields.
     */
    @JvmField
    var SxeTaGFVPJQOm = "TAG"

    /**
     * Same text as ByOYE in zDihNgKuQdXWt, kept here as a separate field.
     */
    @JvmField
    var TBgRyZ = "call to 'resume' before 'invoke' with coroutine"

    @JvmField
    var TJU = "centerInside"

    /**
     * The escaped dollar keeps this from being a string template, so the stored text is this$0.
     */
    @JvmField
    var TibrjRpY = "this\$0"

    @JvmField
    var Tkl = "STUB_TYPE"

    @JvmField
    var TooCNfYfsjFk = "android:support:lifecycle"

    @JvmField
    var VTZMIBJhT = "referencedEvents"

    @JvmField
    var VtXu = "audio/mpeg"

    @JvmField
    var YMdZf = "collect_response_logs"

    @JvmField
    var YVHOJNYVcfGwaup = ""

    @JvmField
    var ZLShv = ", multiTouchEnabled="

    @JvmField
    var bAX = "setIsViewHardwareAccelerated "

    @JvmField
    var bRJk = "last_url"

    @JvmField
    var cRuCeZAJElrV = ", averageTransformedBitmapSize="

    @JvmField
    var dQTXsBDCqqs = "precacheComplete"

    @JvmField
    var djTVkwByq = "PBL_REASON_IN_DEVELOPMENT"

    @JvmField
    var dqHVUeLi = "; "

    @JvmField
    var eJhr = "video-image-budget"

    /**
     * Two space characters, which can serve as one indentation step when put before a line.
     */
    @JvmField
    var ePRSFQz = "  "

    @JvmField
    var eklzCZZLDuaKz = "only_impression_url"

    @JvmField
    var ezoU = "execSQL"

    /**
     * Digit text, not a number, like "1" further down; compare it with string equality or convert
     * it with toInt().
     */
    @JvmField
    var fDhm = "0"

    @JvmField
    var fnRXFupqBixRJ = "i7"

    @JvmField
    var gOrpaOyJgYYR = "TAG"

    @JvmField
    var jgLe = "gads:scar_v2:user_agent:enabled"

    @JvmField
    var jwgJBhfOdajBsY = "ImageLoaderListener"

    @JvmField
    var kCwTgXNxX = "Operation is not supported for read-only collection"

    @JvmField
    var kHbPblUfkvH = ""

    @JvmField
    var knyxx = "advertisedContent "

    @JvmField
    var miwE = "decoder"

    @JvmField
    var oJWDJrQuPTneO = "qualifiedName"

    @JvmField
    var oJgTwtsyHp = "AppLogManager#start"

    @JvmField
    var qTouNTgmfI = "dataset_id"

    @JvmField
    var rYdWTNuiNUv = "error"

    @JvmField
    var rfvQ = "context"

    /**
     * Ends in an underscore, so an appended value stays separate: + "1" gives "idfa_1".
     */
    @JvmField
    var rqqRE = "idfa_"

    @JvmField
    var sEcIVgBkW = "pubContent"

    @JvmField
    var siZBvaup = "Error in offline signals database startup: "

    @JvmField
    var tVwN = "alpha"

    /**
     * Literal code text with parentheses; it is only a string and runs nothing.
     */
    @JvmField
    var tftEWnoB = "queue.removeFirst()"

    @JvmField
    var uCgpZKRJheLB = "<set-?>"

    @JvmField
    var wPjEYmv = "1"

    @JvmField
    var wQVjKerIP = "RESOURCE"

    @JvmField
    var wXBxYswwEsZXJkO = "unityads-idfi"

    @JvmField
    var wfvO = "BannerSignalPlugin"

    @JvmField
    var wlAdlSoW = "297"

    @JvmField
    var xIrSXn = "experimentId_"

    @JvmField
    var xXhDGJ = "springAnimationSpec"

    @JvmField
    var xqNHSXCKKVgLbZy = "gads:bg_banner_pause:enabled"

    @JvmField
    var zowu = "mraid_js"
}
