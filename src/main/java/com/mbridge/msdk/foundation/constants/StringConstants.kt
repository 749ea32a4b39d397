/*
 * Holds shared string literals such as log prefixes, map and JSON keys, class and method names, a
 * MIME type and error messages, so callers use one spelling. Each value is a const val, so the
 * compiler copies it into every caller, and changing a literal reaches only callers that are
 * recompiled. The object has no state and no methods.
 */
package com.mbridge.msdk.foundation.constants

/**
 * StringConstants - shared string literals.
 */
object StringConstants {
    const val wxApiClassName = "com.tencent.mm.opensdk.openapi.IWXAPI"
    const val lgM320Model = "LG-M320"
    const val androidIdKey = "android_id"
    const val notInitializedKey = "not_initialized"
    const val contentsName = "CONTENTS"
    const val headersName = "headers"
    /**
     * The prefix ends with a space, so a number appended directly after it reads cleanly: the
     * prefix followed by 404 gives "Response Code: 404".
     */
    const val responseCodePrefix = "Response Code: "
    const val contentEncodingHeader = "Content-Encoding"
    const val code500String = "500"
    const val argumentName = "argument"
    const val thisReceiverName = "<this>"
    /**
     * The dollar sign is escaped so Kotlin does not treat it as a string template, and the stored
     * text contains a literal dollar sign.
     */
    const val outerThisName = "this\$0"

    /**
     * This holds the same text as thisReceiverName, but the two are separate constants, so editing
     * one leaves the other unchanged.
     */
    const val thisReceiverLabel = "<this>"
    const val itemName = "item"
    const val resumeBeforeInvokeMessage = "call to 'resume' before 'invoke' with coroutine"
    const val fileNamePrefix = "FILE_NAME_"
    const val getListIteratorMethod = "getListIterator"
    const val scaledScrollFactorMethod = "getScaledScrollFactor"
    const val tagName = "TAG"

    const val nmKey = "nm"

    const val sfixed64ListPackedName = "SFIXED64_LIST_PACKED"
    const val robolectricName = "robolectric"
    const val filterStoreErrorMessage = "Error storing filter results. appId"
    const val mergeFilterErrorMessage = "Failed to merge filter results. appId, audienceId, error"
    const val imageLoaderListenerName = "ImageLoaderListener"
    const val getSimpleNameDescriptor = "getSimpleName()Ljava/lang/String;"
    const val isVisibleName = "isVisible"
    const val putDoubleMethod = "putDouble"
    const val serviceDurationKey = "service_duration"
    const val otherShowCancelKey = "othershow_cancel"
    const val volumeLogPrefix = "volume is : "


    const val vp9MimeType = "video/x-vnd.on2.vp9"

    /**
     * The value starts with an ampersand and ends with an equals sign, so appending it and then 5
     * to "a=1" gives "a=1&real_bp=5".
     */
    const val realBpParam = "&real_bp="



    const val constraintTrackingWorkerName = "ConstraintTrkngWrkr"

    const val heightLogSeparator = ", height="
    const val sizeLogSeparator = ", size: "

    const val constructedClassPath = "constructorDescriptor.constructedClass"
    const val schemeName = "scheme"
    const val typeCheckNullMessage = "Type to check against must not be null"
    const val above65Key = "above65"
    const val migrationErrorPrefix = "Migration didn't properly handle: "
    const val inMobiName = "InMobi"
    const val unknownSignatureAlgorithmPrefix = "Unknown signature algorithm: 0x"
    const val noTextSizesMessage = "No available text sizes to choose from."
}
