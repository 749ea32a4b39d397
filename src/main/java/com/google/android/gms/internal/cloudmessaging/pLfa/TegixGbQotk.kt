package com.google.android.gms.internal.cloudmessaging.pLfa

// 字符串字面量表，每个字段一个字面量。
object TegixGbQotk {
    @JvmField var txNtFSw = "array element is null"
    @JvmField var pJvEx = " }"
    @JvmField var soZTVnoZ = ":"
    @JvmField var QTfzlUiJmNcCj = ", "
    @JvmField var zzSfMJksUeDTwmd = "copyMemory"
    @JvmField var AncTEh = "custom"
    @JvmField var BDqblTWQreb = "Duet"
    @JvmField var vDczSiVqy = ""
    @JvmField var yCEBMH = ""
    @JvmField var rlSOgVoHc = "Error with setting friendly obstruction"
    @JvmField var Eiccy = "Timed out waiting for Task"
    /**
     * The spaces on both sides are part of the value. Trimming them would run the joined words
     * together.
     */
    @JvmField var HqNlmWgj = " for "
    @JvmField var kxWixPpZYzDSa = "please import the videocommon and nativex aar"
    @JvmField var XNwVBYWYvwmOhl = "android-support-nav:fragment:graphId"
    /**
     * The trailing ": " lets a value be appended directly, e.g. "code < 0: " + -1 gives "code < 0:
     * -1".
     */
    @JvmField var vPoRH = "code < 0: "
    @JvmField var XbRzRNceRCDt = "object"
    @JvmField var zvhCWLn = "registerForActivityResult(...)"
    @JvmField var tsBHjXxFy = "Remote exception"
    @JvmField var glTVo = "type"
    @JvmField var MDWawDipJK = "su"
    @JvmField var nUZZRoyXPrbnudl = "20"
    @JvmField var OCbfjxxo = "gdpr_message_version"
    @JvmField var gyrTSWELUBA = "Operation is not supported for read-only collection"
    @JvmField var IVblB = "splash_screen"
    @JvmField var EhWLfmbsgqo = "AnrReport"
    /**
     * Drb, LtuFEN and qYnEfBHCJPryNF each hold their own "TAG". Reassigning one leaves the other
     * two unchanged.
     */
    @JvmField var Drb = "TAG"
    @JvmField var LtuFEN = "TAG"
    @JvmField var VTyJ = "Invalid dynamic table size update "
    @JvmField var otAaNhgHk = "is_debug"
    @JvmField var fZtZmVyxymYRH = "LAYER_EDITOR_CLICK_EDIT_TEXT"
    @JvmField var nmpDyusTrud = "activity"
    @JvmField var BayREyFFg = "placement.adType is null"
    @JvmField var GFrIWU = "), not marked as ignorable"
    @JvmField var Gyf = "strings"
    @JvmField var wMjEEdLYoO = "ADCEventsRepository.saveEvent failed with: "
    @JvmField var qYnEfBHCJPryNF = "TAG"
    @JvmField var UhYNu = "Callable expects "
    @JvmField var noTYMTN = "mState="
    @JvmField var oMDBkaRZyCeFxhJ = "previewWithThumbnail"
    @JvmField var SrhF = "vngWebViewClient"
    @JvmField var ialCTdWHkvXU = "null cannot be cast to non-null type kotlin.Float"
    @JvmField var PBBFsOigWwtRQQq = "ia_rst"
    @JvmField var vPCgZoGBit = "Source subfield "
    @JvmField var sZx = "OMX.bcm.vdec.avc.tunnel.secure"
    @JvmField var uaHlPStoaYrHm = "call"
    @JvmField var qEhHvzrjQjykyD = "request_id"
    @JvmField var MoOAWOOzaEfcA = "null verticalArrangement when isVertical == true"
    @JvmField var ZdGXk = "bytes"
    @JvmField var zXUWugBMvWcGsuc = "tt_slide_up_13"
    @JvmField var OtZ = "upCoordinate"
    @JvmField var BbS = "tp"
    @JvmField var bUVbfV = "landingpage_new_style"

}
