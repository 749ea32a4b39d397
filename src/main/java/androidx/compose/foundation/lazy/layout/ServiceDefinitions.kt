/*
 * Implements one two-argument function whose branch is picked by the constructor value a. Branches
 * 0 to 2 turn UI state into saveable values. The remaining branches take a Scope as the first
 * argument, resolve their collaborators from it by class, and construct one service. Together the
 * factories form a graph. The HTTP client needs the cache, interceptors and token refresher. The
 * REST client needs that client and the JSON converter factory. The token classes rest on
 * TrueClock. Every resolution goes through scope.get, so each needed class must be registered in
 * the scope.
 */
package androidx.compose.foundation.lazy.layout

import analytics.Analytics
import android.content.Context
import android.content.SharedPreferences
import androidscope.LayerShadowUtils
import androidx.appcompat.app.n0_2
import androidx.fragment.app.d2_2
import auth.AuthHeaderProvider
import auth.ErrorInterceptor
import auth.token.SubscriptionRepository
import auth.token.TokenProvider
import auth.TokenRefresher
import clock.DeviceClock
import com.vungle.ads.internal.network.h_2
import connection.ConnectionInterceptor
import converter.JsonConverterFactory
import data.AccountRepository
import data.AppPreferences
import data.AppStateRepository
import data.ApplicationStore
import data.ConfigRepository
import data.ContentRepository
import data.LocalFileStore
import data.PreferenceRepository
import app.catalog.RemoteConfig
import di.Scope
import app.di.RequestEventLogger
import geometry.LayoutDirection
import http.Cache
import http.ClientBuilder
import http.HttpClient
import http.NetworkInterceptor
import httpchecks.Durations
import httpurl.UrlBuilder
import images.ImageRepository
import interceptors.HeaderInterceptor
import java.io.File
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeUnit
import json.JsonEngine
import jsonexclusion.ExclusionRules
import lazystate.ListState
import responsecache.ResponseCache
import rest.BuiltInConverters
import rest.CallAdapterFactory
import rest.DefaultCallAdapterFactory
import rest.FutureCallAdapterFactory
import rest.OptionalConverterFactory
import rest.Platform
import rest.RestClient
import sntp.NtpHelper
import sntp.SntpService
import ixvelio.app.valvotec.R
import storage.LocalStorage
import storage.StorageRepository
import synctime.TrueClock
import timesync.ClockDefaults

/**
 * Saver lambdas and dependency definitions, selected by [a].
 */
class u0_2(@JvmField val a: Int) : (Any?, Any?) -> Any? {

    /**
     * Each branch casts its arguments to the types it expects, so calling it with arguments that
     * do not fit the chosen branch throws ClassCastException.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (a) {
            0 -> {
                // Returns null instead of an empty map, so nothing is saved when c() holds no
                // entries.
                val map1 = (second as w0_2).c()
                if (!map1.isEmpty()) map1 else null
            }
            1 -> {
                val intValue = first as Int
                // -1.0f * -1 is 1.0f, so the factor is 0 for Ltr and 2 otherwise. With 30 and Rtl
                // the result is round(2 * 15) = 30; with Ltr it is 0.
                Math.round((1 + (if ((second as LayoutDirection) != LayoutDirection.Ltr) -1.0f * -1 else -1.0f)) * (intValue / 2.0f))
            }
            2 -> {
                val listState = second as ListState
                // Saves the first visible index and its scroll offset as a two-element list, with
                // the index first.
                listOf(listState.scrollPosition.index(), listState.scrollPosition.scrollOffset())
            }
            3 -> {
                val scope = first as Scope
                val context = LayerShadowUtils.context(scope)
                ImageRepository(context)
            }
            4 -> {
                val scope = first as Scope
                val context = LayerShadowUtils.context(scope)
                LocalStorage(context)
            }
            5 -> {
                val scope = first as Scope
                val context = LayerShadowUtils.context(scope)
                // LocalStorage is resolved from the scope rather than created here, so the
                // repository gets whatever instance the scope holds for that class.
                val localStorage = scope.get(null, null, LocalStorage::class) as LocalStorage
                StorageRepository(context, localStorage)
            }
            6 -> {
                val scope = first as Scope
                // All seven collaborators are resolved before the builder is touched, so a missing
                // definition fails before any client is assembled.
                val cache = scope.get(null, null, Cache::class) as Cache
                val headerInterceptor = scope.get(null, null, HeaderInterceptor::class) as HeaderInterceptor
                val authHeaderProvider = scope.get(null, null, AuthHeaderProvider::class) as AuthHeaderProvider
                val tokenRefresher = scope.get(null, null, TokenRefresher::class) as TokenRefresher
                val networkInterceptor = scope.get(null, null, NetworkInterceptor::class) as NetworkInterceptor
                val errorInterceptor = scope.get(null, null, ErrorInterceptor::class) as ErrorInterceptor
                val connectionInterceptor = scope.get(null, null, ConnectionInterceptor::class) as ConnectionInterceptor
                val builder = ClientBuilder()
                builder.cache = cache
                // The header interceptor goes straight into the interceptor list and the rest
                // through addInterceptor. They are registered in the order header, network, auth
                // header, error, connection.
                builder.interceptors.add(headerInterceptor)
                builder.addInterceptor(networkInterceptor)
                builder.addInterceptor(authHeaderProvider)
                builder.addInterceptor(errorInterceptor)
                builder.addInterceptor(connectionInterceptor)
                // The token refresher is installed as the authenticator, not in the interceptor
                // list.
                builder.authenticator = tokenRefresher
                // Request timeouts fall back to 15 seconds when not configured.
                val connectTimeout = RemoteConfig.settings().requestTimeoutInSecond
                val connectSeconds = connectTimeout ?: 15L
                val unit = TimeUnit.SECONDS
                builder.connectTimeout(connectSeconds, unit)
                // Connect, read and call timeouts each read the same requestTimeoutInSecond
                // setting again, so a configured 30 gives 30 seconds for all three.
                val readTimeout = RemoteConfig.settings().requestTimeoutInSecond
                builder.readTimeout(readTimeout ?: 15L, unit)
                val callTimeout = RemoteConfig.settings().requestTimeoutInSecond
                // Only the call timeout goes through checkDuration and is stored in milliseconds;
                // with the fallback, 15 seconds becomes 15000.
                builder.callTimeoutMillis = Durations.checkDuration("timeout", callTimeout ?: 15L, unit)
                val eventLogger = RequestEventLogger()
                builder.eventListenerFactory = d2_2(eventLogger, 1)
                HttpClient(builder)
            }
            7 -> {
                val scope = first as Scope
                val cacheDir = LayerShadowUtils.context(scope).cacheDir
                // The HTTP cache directory is a fixed HttpCache folder under the context's cache
                // dir. The File is returned whether mkdir creates the folder or finds it already
                // there.
                val file = File(cacheDir, "HttpCache")
                file.mkdir()
                file
            }
            8 -> {
                val scope = first as Scope
                val file = scope.get(null, null, File::class) as File
                // The cache is built over whichever File the scope resolves, with 10000000 passed
                // as its size argument.
                Cache(file, 10000000L)
            }
            9 -> {
                HeaderInterceptor()
            }
            10 -> {
                val scope = first as Scope
                val trueClock = scope.get(null, null, TrueClock::class) as TrueClock
                val application = LayerShadowUtils.application(scope)
                // TokenProvider takes the scope's TrueClock, which branch 19 builds.
                // AuthHeaderProvider and TokenRefresher below both take TokenProvider from the
                // scope rather than making their own.
                TokenProvider(trueClock, application)
            }
            11 -> {
                val scope = first as Scope
                val tokenProvider = scope.get(null, null, TokenProvider::class) as TokenProvider
                val application = LayerShadowUtils.application(scope)
                AuthHeaderProvider(tokenProvider, application)
            }
            12 -> {
                val scope = first as Scope
                val tokenProvider = scope.get(null, null, TokenProvider::class) as TokenProvider
                TokenRefresher(tokenProvider)
            }
            13 -> {
                ErrorInterceptor()
            }
            14 -> {
                val scope = first as Scope
                LayerShadowUtils.application(scope)
                ConnectionInterceptor()
            }
            15 -> {
                val scope = first as Scope
                val application = LayerShadowUtils.application(scope)
                h_2(application, 1)
            }
            16 -> {
                val exclusionRules = ExclusionRules.DEFAULT
                val typeAdapters = HashMap<Any?, Any?>()
                val factories = ArrayList<Any?>()
                val hierarchyFactories = ArrayList<Any?>()
                // All lists start empty, so capacity is 0 + 0 + 3 = 3 and allFactories stays
                // empty. With entries, it would hold the factories reversed, followed by the
                // hierarchy factories reversed.
                val size = factories.size
                val capacity = hierarchyFactories.size + size + 3
                val allFactories = ArrayList<Any?>(capacity)
                allFactories.addAll(factories)
                Collections.reverse(allFactories)
                val reversedHierarchy = ArrayList<Any?>(hierarchyFactories)
                Collections.reverse(reversedHierarchy)
                allFactories.addAll(reversedHierarchy)
                JsonEngine(exclusionRules, typeAdapters, factories, hierarchyFactories, allFactories)
            }
            17 -> {
                val scope = first as Scope
                val jsonEngine = scope.get(null, null, JsonEngine::class) as JsonEngine
                JsonConverterFactory(jsonEngine)
            }
            18 -> {
                val scope = first as Scope
                val context: Context = LayerShadowUtils.application(scope)
                val httpClient = scope.get(null, null, HttpClient::class) as HttpClient
                val converterFactory = scope.get(null, null, JsonConverterFactory::class) as JsonConverterFactory
                val platform = Platform.current
                val converterFactories = ArrayList<Any?>()
                val callAdapterFactories = ArrayList<Any?>()
                // The base URL comes from the base_endpoint string resource of the application
                // context, and a null value stops construction with "baseUrl == null".
                val baseUrl = context.getString(R.string.base_endpoint)
                Objects.requireNonNull(baseUrl, "baseUrl == null")
                val urlBuilder = UrlBuilder(2)
                urlBuilder.parse(null, baseUrl)
                val url = urlBuilder.build()
                val segments = url.pathSegments
                // The parsed URL must end in a slash, which leaves an empty last path segment. A
                // base ending in /api/ gives segments api and an empty string and passes. One
                // ending in /api gives only api and throws IllegalArgumentException.
                if ("" != segments.get(segments.size - 1)) {
                    val message = "baseUrl must end in /: $url"
                    throw IllegalArgumentException(message)
                }
                // Converters are ordered built-ins first, then the JSON converter factory, then
                // OptionalConverterFactory. Capacity is 1 + 2 = 3, exactly the three entries
                // added.
                converterFactories.add(converterFactory)
                val executor = platform.defaultCallbackExecutor()
                val adapterFactories = ArrayList<Any?>(callAdapterFactories)
                val defaultAdapterFactory = DefaultCallAdapterFactory(executor)
                // Call adapters are the empty custom list, then the future adapter, then a default
                // adapter bound to the platform's callback executor, which RestClient also
                // receives.
                adapterFactories.addAll(Arrays.asList(*arrayOf<CallAdapterFactory>(FutureCallAdapterFactory.INSTANCE, defaultAdapterFactory)))
                val capacity = converterFactories.size + 2
                val allConverters = ArrayList<Any?>(capacity)
                val builtInConverters = BuiltInConverters()
                builtInConverters.checkUnit = true
                allConverters.add(builtInConverters)
                allConverters.addAll(converterFactories)
                allConverters.addAll(Collections.singletonList(OptionalConverterFactory.INSTANCE))
                // Both lists are wrapped as unmodifiable before being handed to RestClient.
                val converters = Collections.unmodifiableList(allConverters)
                val adapters = Collections.unmodifiableList(adapterFactories)
                RestClient(httpClient, url, converters, adapters, executor)
            }
            19 -> {
                val scope = first as Scope
                val context: Context = LayerShadowUtils.application(scope)
                val ntpHosts = ClockDefaults.ntpHosts
                val requestTimeoutMs = ClockDefaults.requestTimeoutMs
                val minWaitTimeMs = ClockDefaults.minWaitTimeMs
                val cacheExpirationMs = ClockDefaults.cacheExpirationMs
                val maxNtpResponseTimeMs = ClockDefaults.maxNtpResponseTimeMs
                val deviceClock = DeviceClock(16)
                // Mode 0 is Context.MODE_PRIVATE. These preferences back the response cache that
                // the SNTP service uses.
                val sharedPreferences: SharedPreferences = context.getSharedPreferences(
                    "com.lyft.kronos.shared_preferences",
                    0
                )
                val preferenceCache = n0_2(sharedPreferences, 14)
                val firstHelper = NtpHelper()
                val secondHelper = NtpHelper()
                val ntpClient = n0_2(deviceClock, firstHelper, secondHelper)
                val responseCache = ResponseCache(22, preferenceCache, deviceClock)
                // SntpService gets the NTP client, the device clock, the preference-backed
                // response cache and every ClockDefaults value. TrueClock then pairs that service
                // with the same DeviceClock instance.
                val sntpService = SntpService(
                    ntpClient,
                    deviceClock,
                    responseCache,
                    ntpHosts,
                    requestTimeoutMs,
                    minWaitTimeMs,
                    cacheExpirationMs,
                    maxNtpResponseTimeMs
                )
                TrueClock(sntpService, deviceClock)
            }
            20 -> {
                val scope = first as Scope
                val application = LayerShadowUtils.application(scope)
                val appPreferences = scope.get(null, null, AppPreferences::class) as AppPreferences
                val subscriptionRepository = scope.get(null, null, SubscriptionRepository::class) as SubscriptionRepository
                // AppStateRepository needs AppPreferences, which branch 21 builds from the
                // application, and SubscriptionRepository, both resolved from the scope.
                AppStateRepository(application, appPreferences, subscriptionRepository)
            }
            21 -> {
                val scope = first as Scope
                val application = LayerShadowUtils.application(scope)
                AppPreferences(application)
            }
            22 -> {
                // Returns the shared RemoteConfig.INSTANCE, so every resolution yields the same
                // object.
                RemoteConfig.INSTANCE
            }
            23 -> {
                val scope = first as Scope
                // Unlike most branches, these take Context from the scope instead of calling
                // LayerShadowUtils.application.
                val context = scope.get(null, null, Context::class) as Context
                val remoteConfig = scope.get(null, null, RemoteConfig::class) as RemoteConfig
                val subscriptionRepository = scope.get(null, null, SubscriptionRepository::class) as SubscriptionRepository
                ConfigRepository(context, remoteConfig, subscriptionRepository)
            }
            24 -> {
                val scope = first as Scope
                val context = scope.get(null, null, Context::class) as Context
                val subscriptionRepository = scope.get(null, null, SubscriptionRepository::class) as SubscriptionRepository
                ContentRepository(context, subscriptionRepository)
            }
            25 -> {
                val scope = first as Scope
                ApplicationStore(LayerShadowUtils.application(scope))
            }
            26 -> {
                val scope = first as Scope
                val application = LayerShadowUtils.application(scope)
                Analytics(application)
            }
            27 -> {
                val scope = first as Scope
                val appPreferences = scope.get(null, null, AppPreferences::class) as AppPreferences
                PreferenceRepository(appPreferences)
            }
            28 -> {
                val scope = first as Scope
                val subscriptionRepository = scope.get(null, null, SubscriptionRepository::class) as SubscriptionRepository
                AccountRepository(subscriptionRepository)
            }
            else -> {
                // Any value of a not matched above, including negative ones or values past 28,
                // ends here and builds a LocalFileStore.
                val scope = first as Scope
                val context = scope.get(null, null, Context::class) as Context
                LocalFileStore(context)
            }
        }
    }
}
