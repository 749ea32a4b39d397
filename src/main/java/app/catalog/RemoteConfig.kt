/*
 * Reads app settings from Firebase Remote Config and turns JSON string parameters into typed
 * config objects with one shared Gson. When a value is missing or unreadable, it falls back to
 * defaults or to bundled raw resources. Plain getters reparse the currently active values on every
 * access. The lazy-backed properties parse once and keep that result for the life of the process,
 * so reading them before initialize finishes fixes the values that were active then. initialize
 * sets the fetch interval, fetches and activates new values, then pushes analytics user properties
 * derived from them.
 */
package app.catalog

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import ixvelio.app.valvotec.ValvoTecApplication
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.AppConfig
import ixvelio.app.valvotec.data.EditorConfig
import ixvelio.app.valvotec.data.FetchConfig
import ixvelio.app.valvotec.data.HomeConfig
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.data.PremiumPlan
import ixvelio.app.valvotec.data.RemoveBackgroundConfig
import ixvelio.app.valvotec.data.SubscriptionConfig
import ixvelio.app.valvotec.data.UserPropertyConfig
import ixvelio.app.valvotec.data.VersionConfig
import ixvelio.app.valvotec.data.template.Template

object RemoteConfig {

    val gson = Gson()

    /**
     * Read once, when the object is first initialized; later activations do not change it.
     */
    val defaultValues = FirebaseRemoteConfig.getInstance().all

    val editorConfig get() = lazyEditorConfig.value

    /**
     * Reparsed on every read. A parse error or an empty string yields null, which falls back to
     * FetchConfig.defaultConfig.
     */
    val fetchConfig
        get() = (parseConfig(FetchConfig::class.java, FirebaseRemoteConfig.getInstance().getString("CONFIG"))
            ?: FetchConfig.defaultConfig)

    val homeConfig get() = lazyHomeConfig.value

    /** Read from the same CONFIG value as fetchConfig. */
    val appConfig
        get() = parseConfig(AppConfig::class.java, FirebaseRemoteConfig.getInstance().getString("CONFIG")) ?: AppConfig()

    // Falls back to the bundled templates when the remote list is missing, invalid or empty
    val migrateTemplateByCategory
        get() = try {
            val data = FirebaseRemoteConfig.getInstance().getString("ANDROID_HOME_TEMPLATE_MIGRATE_API")
            // An empty list is turned into an exception so it reaches the same fallback as a parse
            // failure. The fallback itself is not inside a try, so an error there reaches the
            // caller.
            gson.fromJson<List<HomeTemplateCategory>>(
                data,
                HomeTemplateCategoryListType().type
            ).takeIf { it.isNotEmpty() }
                ?: throw IllegalStateException("Empty Template")
        } catch (e: Exception) {
            gson.fromJson<List<HomeTemplateCategory>>(
                com.facebook.appevents.h_2.G(ValvoTecApplication.instance.resources, R.raw.templates),
                HomeTemplateCategoryListType().type)
        }

    /**
     * Cached by lazyTemplates on first read, so later activations do not change this list.
     */
    val rawTemplates get() = lazyTemplates.value


    /**
     * No fallback here: the result is null when VERSION_CONFIG is absent or unreadable.
     */
    val versionConfig
        get() = (parseConfig(
            VersionConfig::class.java,
            FirebaseRemoteConfig.getInstance().getString("VERSION_CONFIG")
        ))

    val whiteTemplates
        get() = try {
            val data = FirebaseRemoteConfig.getInstance().getString("ANDROID_HOME_WHITE_TEMPLATE")
            gson.fromJson<List<Template>>(
                data,
                WhiteTemplateListType().type
            ).takeIf { it.isNotEmpty() }
                ?: throw IllegalStateException("Empty Template")
        } catch (e: Exception) {
            gson.fromJson<List<Template>>(
                com.facebook.appevents.h_2.G(ValvoTecApplication.instance.resources, R.raw.white_templates),
                WhiteTemplateListType().type)
        }

    /** Remote PREMIUM_PLANS; null when missing, empty when it cannot be read. */
    val premiumPlans: List<PremiumPlan>?
        get() = try {
            gson.fromJson<List<PremiumPlan>?>(FirebaseRemoteConfig.getInstance().getString("PREMIUM_PLANS"), PremiumPlanListType().type)
        } catch (e: Exception) {
            emptyList()
        }

    /**
     * Exposed as the Lazy itself. The first .value parses REMOVE_BACKGROUND_CONFIG, and that
     * result is kept for the rest of the process.
     */
    val removeBackgroundConfig = lazy {
        parseConfig(RemoveBackgroundConfig::class.java, FirebaseRemoteConfig.getInstance().getString("REMOVE_BACKGROUND_CONFIG"))
            ?: RemoveBackgroundConfig()
    }

    /** Remote SUBSCRIPTION_CONFIG, read once; null when missing or unreadable. */
    val subscriptionConfig = lazy {
        parseConfig(SubscriptionConfig::class.java, FirebaseRemoteConfig.getInstance().getString("SUBSCRIPTION_CONFIG"))
    }

    val isGdprEnabled
        get() = FirebaseRemoteConfig.getInstance().getBoolean("IS_GDPR_ENABLED")

    val isAdsEnabled: Boolean
        get() {
            // True only when j.b of the constant is at most j.b of VERSION_ENABLE_ADMOB and
            // AdBlock.hasSubscription() is false. runBlocking blocks the calling thread for that
            // check on every read.
            if (com.facebook.appevents.j.b("4.3.2")
                <= com.facebook.appevents.j.b(FirebaseRemoteConfig.getInstance().getString("VERSION_ENABLE_ADMOB"))) {
                if (runBlocking { AdBlock.hasSubscription() }.not().not()) {
                    return false
                }
                return true
            }
            return false
        }

    private val lazyTemplates = lazy { whiteTemplates }

    private val lazyCategories = lazy { migrateTemplateByCategory }

    private val lazyFetch = lazy { parseConfig(FetchConfig::class.java, FirebaseRemoteConfig.getInstance().getString("CONFIG")) }

    private val lazyEditorConfig = lazy { parseConfig(EditorConfig::class.java, FirebaseRemoteConfig.getInstance().getString("ANDROID_EDITOR_CONFIG")) ?: EditorConfig() }

    private val lazyHomeConfig = lazy { parseConfig(HomeConfig::class.java, FirebaseRemoteConfig.getInstance().getString("ANDROID_HOME_CONFIG")) ?: HomeConfig() }

    private fun <T> parseConfig(type: Class<T>, data: String): T? =
        try {
            gson.fromJson(data, type)
        } catch (e: Exception) {
            null
        }

    private fun setUserProperties() {
        Firebase.analytics.setUserProperty("ads_enabled", isAdsEnabled.toString())
        // Each key listed in DYNAMIC_USER_PROPERTY_KEYS_CONFIG names another parameter whose value
        // becomes a user property of the same name. For example, keys ["tier"] with tier = "gold"
        // set the property tier to gold, while an empty value sets nothing.
        parseConfig(
            UserPropertyConfig::class.java,
            FirebaseRemoteConfig.getInstance().getString("DYNAMIC_USER_PROPERTY_KEYS_CONFIG")
        )?.keys?.forEach { key ->
            FirebaseRemoteConfig.getInstance().getString(key).takeIf { it.isNotEmpty() }?.let {
                Firebase.analytics.setUserProperty(key, it)
            }
        }
    }

    suspend fun initialize() {
        try {
            FirebaseRemoteConfig.getInstance().apply {
                setConfigSettingsAsync(remoteConfigSettings {
                    // fetchConfig is read from the values active before this fetch. An interval of
                    // 6 hours becomes 21600 seconds, and a null interval becomes 0, so fetches are
                    // not throttled.
                    minimumFetchIntervalInSeconds =
                        TimeUnit.HOURS.toSeconds(fetchConfig.fetchIntervalInHours ?: 0L)
                }).await()
            }.fetchAndActivate().await()
            // Runs only after activation succeeds, so the properties reflect the new values; any
            // failure above skips it.
            setUserProperties()
        } catch (e: Exception) {
            // Failures are logged, not rethrown, so the previously active values stay in use. tag
            // applies only to the next log call.
            val logger = Timber.Forest
            logger.e(e)
            val message = "Something went wrong when setting up firebase, reason " + e.message
            logger.tag("LogService")
            logger.e(null as Throwable?, message)
        }
    }

}
