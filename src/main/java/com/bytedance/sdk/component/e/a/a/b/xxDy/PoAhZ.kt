/*
 * Keeps text values as @JvmField static fields of a singleton object that other code reads
 * directly, with no methods and no order of use. Each field is a var, so reassigning one changes
 * what every later reader sees. Fields that hold equal text, such as the "application/json" value
 * also held in lmtUvP, stay independent of each other.
 */
package com.bytedance.sdk.component.e.a.a.b.xxDy

object PoAhZ {
  @JvmField var AZAMs = "givenName"

  @JvmField var BwjGmoVux = "status"

  /**
   * Ends in an underscore, so text appended to it stays separated: + "42" gives "app_tki_42".
   */
  @JvmField var CIZsglONxoHfo = "app_tki_"

  @JvmField var CxZSQCDaVF = "property"

  @JvmField var DdFkQTj = "NaN"

  @JvmField var EKMnPBDVxu = "null cannot be cast to non-null type kotlin.Byte"

  @JvmField var ErtRgxl = "equals"

  @JvmField var EykeSMNFyD = "product_id"

  @JvmField var FfqkB = "DESCRIPTION"

  @JvmField var GfjgTWuflBHpkvh = "third_quartile"

  @JvmField var JgJAOCTILCCW = "propertiesChangeCompleted"

  @JvmField var JxdGkYtE = "Unable to serialize variant: "

  @JvmField var QqUmhfrKora = "application/json"

  @JvmField var UIEteyr = "t_m_r_c"

  @JvmField var VCgWD = "<set-?>"

  @JvmField var WWTYQPGmOKl = "system"

  @JvmField var YeCea = "io.reactivex.annotations"

  @JvmField var YypMoy = "WindVaneWebView"

  @JvmField var bCyauoz = "]"

  @JvmField var bacODubAHZ = "width"

  /**
   * Opens a brace block and ends with a newline, so whatever is appended next starts on a new
   * line.
   */
  @JvmField var chhlhSvuacY = "expression_list {\n"

  @JvmField var eJd = "; importantForAccessibility: "

  @JvmField var eKLYC = "requires_charging"

  @JvmField var fJeCBIRMkKraMPt = ":"

  @JvmField var icZENVMJXomI = "ia_rst"

  @JvmField var isHRlFflWhh = "WebView.execute_js"

  @JvmField
  var kKpS = "Expected a Class, ParameterizedType, or GenericArrayType, but <"

  @JvmField
  var kUaUYgdEFe = "psm`avunfnU\u007fe`kP}b"

  @JvmField var mMtZAm = "ad_info"

  @JvmField var mQPd = "This is should be simple type: "

  @JvmField var nRQDth = "load html..."

  @JvmField var rHseWhZxNFQl = "kind"

  @JvmField var tCEPk = "Download of "

  @JvmField var tNLuvilmFMlmT = ", isLocked="

  @JvmField var tdxlVrRhAPMY = "key"

  @JvmField var uIFiUfCVnCa = "campaignId"

  @JvmField var uZBtwRN = ""

  @JvmField var vOlVmIweHZvTsy = "zzb"

  @JvmField var vkOYdjeyZta = "ad_unit_id"

  @JvmField var xiS = "layout_toRightOf"

  @JvmField var yMQ = "template"

  @JvmField var ygDexXIdsJf = "A value is required for setItem"
}
