package com.bytedance.sdk.openadsdk.multipro.constants;

public class Constants {

    public Constants() {

    }


	public static String CMPX_SUFFIX = "_cmpx";
	public static String SUBCHANNEL_SHUTDOWN_MESSAGE = "Subchannel shutdown invoked";
	public static String GAUGE_METRIC_PREFIX = "gaugeMetric_";
	public static String KEY= "key";
	public static String PLATFORM_ANDROID = "android";
	public static String COMMA = ",";
	public static String ON_END= "onEnd";
	public static String DATA_VERSION= "dataVersion";
	public static String ANDROID_MEDIA_PLAYER_SEEK_ERROR_PREFIX= "AndroidMediaPlayerListenerHolder.onSeekComplete error: ";
	public static String UNIT_ID = "unit_id";
	public static String WINDOW_TOKEN_SUFFIX = " windowToken";
	public static String MIME_AUDIO_AC3 = "audio/ac3";
	public static String NETWORK_GSM = "GSM";
	public static String CLOSE_QUOTE_PAREN = "')";
	public static String ALLOW_SDK_CUSTOM_CLICK_GESTURE = "allow_sdk_custom_click_gesture";
	public static String EQUALS_QUOTE = " = '";
	public static String INPUT_CONNECTION_CONTENT_OPTS = "androidx.core.view.inputmethod.InputConnectionCompat.CONTENT_OPTS";
	public static String SSP_URL_PATTERN =   "ssp://(.+?):(.+?)/(.+?)(\\?(.*?))?";
	public static String REQ_ERR_API_COUNT  = "req_err_api_cnt";
	public static String COUNTRY_TJ = "TJ";
	public static String CLICK = "CLICK";
	public static String SLASH = "/";
	public static String NAME = "name";
	public static String VIEW = "view";
	public static String AD_CALL = "ad_call";
	public static String DOWNLOADER_INITIALIZED = "DOWNLOADER_INITIALIZED";
	public static String ONE = "1";
	public static String GECKO_RES_LOADER_ERROR = "releaseGeckoResLoader error";
	public static String ABSTRACT_JS_ACTIVITY = "AbstractJSActivity";
	public static String MEDIA_TYPE_TEXT_PLAIN = "text/plain;charset=utf-8";
	public static String SIZE_IS = ", size is ";
	public static String CONTROL_WHITESPACE_PATTERN = "[\\u0000-\\u001F\\u007F-\\u009F\\p{javaWhitespace}]";
	public static String SCAR_BANNER_CLICKED = "SCAR_BANNER_CLICKED";
	public static String CREATION_TIMESTAMP = "creation_timestamp";
	public static String DEVELOPER_CONSENT_CHOICE_FALSE = "DEVELOPER_CONSENT_CHOICE_FALSE";
	public static String TT_VIDEO_LANDING_PAGE = "TTVideoLandingPage";
	public static String NAME_PREFIX = "name_";
	public static String APPSTORE_LINK = "appstore link";
	public static String EMPTY = "";
	public static String U_LL_TS = "u-ll-ts";
	public static String FONT_ITALIC = "font_italic";
	public static String SIGNATURE_SETTER = "signature.setter";
	public static String RSA = "RSA";
	public static String SUBTITLE1_SEPARATOR = ", subtitle1=";
	public static String COMPILE_PLACEHOLDER = "compile(...)";
	public static String METHOD_HEADER = ":method";
	public static String EMPTY_VALUE = "";
	public static String INMOBI_NATIVE_DEPENDENCY_MISSING = "Some of the dependency libraries for InMobiNative not found";
	public static String F_VALUE = "f";
	public static String UNKNOWN_TYPE_ARGUMENT_MESSAGE = "unknown type argument list type: ";
	public static String GUAVA_STRINGS_CLASS = "com.google.common.base.Strings";
}
