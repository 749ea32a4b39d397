package com.iab.omid.library.bytedance2.adsession.mGj

// 字符串字面量表，每个字段一个字面量。
object UqkHaRVXhi {
    @JvmField var BlxjRs = "_exp_activate"

    @JvmField var CKdcJPlFYgRj = "DynamicRender"
    @JvmField var GJNPJPmknDLD = "innerClassName"
    @JvmField var HkvxCFsPMoq = "className"
    @JvmField var CrpVGe = "You will not be rewarded after closing the window"
    @JvmField var OaXcxxZEuUKNQmA = "file"
    /**
     * Six hex digits carry no alpha, so Android color parsing treats this color as opaque.
     */
    @JvmField var UQZsWb = "#008080"
    @JvmField var QLxLTMHkeM = "complete"
    @JvmField var aSGvWDdfx = ""
    @JvmField var dZgeNwM = "ec_temp_id"
    @JvmField var vQcWgCvZw = "EXPRESSION_LIST"
    @JvmField var vwqzYUnTsTjzUsh = ""
    @JvmField var KeKZcYKuvz = "privacy_ad_enable"
    @JvmField var QCUhtjZXY = "uninterpretedOption_"
    @JvmField var flIzrJHK = "dynamic_show_type"
    @JvmField var MnKKztnnZrLVQzX = "key"
    @JvmField var aTkQdtKgakgUbBG = "newInstance"
    @JvmField var TNJwVmmCVPxUQZE = "_noRefresh"
    @JvmField var XVDVlTOUg = "(not set)"
    @JvmField var YuvwOKiFuj = "Asset interaction requested"
    @JvmField var kHaRKSxDrqfQknN = "register_obstructions"
    @JvmField var nVXd = "info"
    @JvmField var hhMo = "zzh"
    @JvmField var WgIQbEz = "size"
    @JvmField var NLKhTIqj = "noExpectedType"
    @JvmField var PdctQGKh = "Unable to parse OutputPrefixType: "
    /**
     * The spaces around the colon are part of the separator.
     */
    @JvmField var mArsNZLVgyeN = " : "
    @JvmField var VaoROd = "simulator"
    @JvmField var XblTfWYari = "didRequestFullScreen"
    @JvmField var FiVlPDGWdIiIqKn = "ufids"
    @JvmField var QNlzOQFwUHX = "Task is added"
    /**
     * The numeric code is fixed inside the text. The trailing ": " is there for an appended
     * reason.
     */
    @JvmField var kruNoiEflYYoz = "errorCode: 3302 errorMessage: tpl temp preload failed: "
    @JvmField var SyfFeIErWvKbYIU = "; "
    @JvmField var qIRbfGWYSuzXzf = "gads:spherical_video:fragment_shader"
    @JvmField var UBSCqqEdx = "FontFamily.SansSerif"
    @JvmField var rhNqZBX = "url"
    @JvmField var VSJghpW = "value"
    @JvmField var ytjlNCvcvdqEpTd = "InMobiAudio"
    @JvmField var YTpT = "measurement.upload.max_queue_time"
    @JvmField var qUyySZvO = "hb"
    @JvmField var gfpBNUMkiFWr = "standalone"
    @JvmField var NPJpIncSatMbwe = "InlineDensity(density="
    /**
     * HTTP method names are case-sensitive, so this must stay uppercase.
     */
    @JvmField var iPXIdJ = "PATCH"
    @JvmField var wQeyJaIWm = "MethodSignatureData(returnType="
    /**
     * Other objects hold the same text in their own fields. Changing one does not change the
     * others.
     */
    @JvmField var UfLipIUGg = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var SzeKP = "TDRL"
    @JvmField var vihqHlfZZJCWDol = ": can not find property with name '"
    @JvmField var wkytO = "Unexpected cell state: "
    @JvmField var zbramfGA = "MBridge_CancelText"
    @JvmField var KBYHfKhbsQsb = "campaignId_"
    /**
     * It ends with a newline, so the next appended text starts on a new line.
     */
    @JvmField var PTvb = ")\n"

}
