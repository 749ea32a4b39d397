/*
 * Collects string literals for error messages, log separators, storage and request keys, and
 * format templates, one of them a JavaScript call. The object holds no state and has no methods.
 */
package com.unity3d.services.store.gpbl.bridges.strings

object ResourceStrings {
    const val halfClosedMessage = "call already half-closed"
    const val adDataRefreshTokenPrefix = "adDataRefreshToken_"
    const val lowerRenderedName = "lowerRendered"
    const val campaignDaoName = "CampaignDao"

    const val nullHandlerMessage = "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference"
    /**
     * The text stops at "0x" with an open parenthesis, so a hex code and the closing parenthesis
     * must be appended.
     */
    const val illegalWhitespaceMessage = "Illegal white space character (code 0x"
    const val zzsName = "zzs"
    const val noneValue = "none"
    const val signInModeMessage = "Sign-in mode should have been set explicitly by auto-manage."
    /**
     * String.format fills the two %s placeholders in order, so "a" and "b" give: Missing property
     * 'a' for external type id 'b'.
     */
    const val missingPropertyMessage = "Missing property '%s' for external type id '%s'"

    const val contextName = "context"
    const val skipListKey = "skipList"
    const val causedBySeparator = ", caused by:"
    /**
     * The escaped dollar sign stores the literal text $receiver instead of a template.
     */
    const val receiverName = "\$receiver"
    const val mrecFormat = "mrec"
    const val bodyPrefix = "body_"
    const val nvidiaName = "NVIDIA"
    const val pageCountZeroMessage = " must be 0f when pageCount is 0"
    const val readIfAbsentDescriptor = "readIfAbsent(Lkotlinx/serialization/descriptors/SerialDescriptor;I)Z"
    const val questionMark = "?"
    const val closeRequestErrorMessage = "Encountered unexpected error in processing close request: "

    const val sessionScopedPrefix = "Session-Scoped "
    const val twentyString = "20"
    /**
     * Each %.1f prints its argument with one decimal, so 320 and 50 give setMaxSize(320.0, 50.0).
     * String.format without a locale uses the default locale, whose decimal separator may be a
     * comma.
     */
    const val setMaxSizeScript = "javascript:window.mraidbridge.setMaxSize(%.1f, %.1f);"
    const val scaleYName = "scaleY"
    const val wxSchemeErrorMessage = "handler wx scheme network error exception "
    const val lmtKey = "lmt"
    const val c1Key = "c1"
    const val resumeCoroutineMessage = "call to 'resume' before 'invoke' with coroutine"
    const val encodedValue = "dtpbplii"
    const val hashSymbol = "#"
    const val notSupportedSuffix = " not supported"
    const val setTransparentMethod = "WebView.set_transparent"
    const val h2PriorKnowledgeKey = "h2_prior_knowledge"
    const val corruptSuffix = " is corrupt: "
    const val maxPrefix = "max:"



    const val mraidInterstitialUrl = "gad:mraid:url_interstitial"
    const val infoKey = "info"

    const val doPostComputeName = "doPostCompute"
    const val openAdKey = "open_ad"
}
