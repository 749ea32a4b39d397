/*
 * Collects unrelated helpers in one class whose integer kind selects behaviour in construct and
 * toString. The instance methods pass values through the Dispatcher singleton, send typeface
 * requests to the static createTypeface, and turn settings JSON into SettingsData, filling in
 * defaults for missing keys. The companion object holds two shared mutable instances and static
 * helpers for MD5 hashing, event-name checks, back stack entries, typefaces, path parsing and
 * crash report upload.
 */
package app.valvotec.analytics

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import app.bridge.Dispatcher
import bridge.Payload
import bridge.Receiver
import com.airbnb.epoxy.z0_2
import com.bytedance.sdk.openadsdk.k.a.pTRH.LuxdS
import com.facebook.internal.w_2
import control.Controller
import dbapi.Helper
import dbapi.HelperFactory
import dbimpl.DatabaseHelper
import dbsupport.HelperCallback
import encoding.HexEncoder
import engine.Engine
import engine.EngineCallback
import events.Handler
import fileparsing.PathParser
import files.FilePath
import files.TextBuffer
import filters.ReportFileFilter
import fonts.GenericFamily
import fonts.StyleKind
import fonts.TextWeight
import fonts.TypefaceFactory
import java.io.File
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern
import loader.BooleanUtils
import navigation.BackStackEntry
import navigation.Destination
import navigation.StoreProvider
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import outline.LayerOutlineUtils
import settings.FeatureFlags
import settings.SettingsData
import settings.SettingsParser
import sorting.IndexedComparator
import time.TimeSource
import app.transport.Clock

open class AppUtils(val kind: Int) :
    Clock, z0_2, com.facebook.e_2, SettingsParser, HelperFactory, Controller, EngineCallback, Handler,
    TypefaceFactory, Receiver {

    open fun moveTo(x: Float, y: Float, z: Float, output: PathBuilder) {
        output.lineTo(x, 0f)

    }

    override fun run() {
    }

    open fun isSpecialType(): Boolean {
        return this is SpecialAppUtils
    }

    override fun stop() {
    }

    /**
     * Takes the engine state's horizontal value when overTheWholePlanet is true and its vertical
     * value otherwise, then divides by ten, so a horizontal of 50 gives 5.
     */
    open fun getScale(engine: Engine, overTheWholePlanet: Boolean): Float {
        var scale = engine.state.let {
            when (overTheWholePlanet) {
                true -> it.horizontal
                false -> it.vertical
            }
        }
        return scale * 0.1f

    }

    override fun accept(callBack: Any?) {
        // The cast throws if callBack is null or not a Payload, and it does so before target is
        // assigned.
        Dispatcher.getInstance()
            .apply { target = callBack as Payload }
    }

    override fun create(dispatch: Dispatcher): Helper {
        // Needs the dispatcher's target, label, callback and flag already set to the right types,
        // because each cast throws on null or on another type.
        return dispatch.run {
            DatabaseHelper(
                target as Context, label as String, callback as HelperCallback, flag
            )
        }
    }

    override fun handle(message: String) {
    }

    override fun createNamed(
        name: GenericFamily,
        weight: TextWeight,
        style: Int,
    ): Typeface = createTypeface(name.name, weight, style)

    /**
     * Passes no family name, so only weight and style can move the result away from the default
     * typeface.
     */
    override fun createDefault(style: Int, weight: TextWeight): Typeface {
        return createTypeface(null, weight, style)
    }

    /**
     * Missing numeric keys fall back to defaults, but features is read with getJSONObject, so a
     * missing features object throws JSONException.
     */
    @Throws(JSONException::class)
    override fun parse(timeSource: TimeSource, t: JSONObject): SettingsData {


        val settingsVersion = t.optInt("settings_version", 0)
        val cacheDuration: Int = t.optInt("cache_duration", 3600)

        val onDemandUploadRate = t.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val onDemandBackoffBase = t.optDouble("on_demand_backoff_base", 1.2)
        val onDemandBackoffStepDurationSeconds =
            t.optInt("on_demand_backoff_step_duration_seconds", 60)

        // Without a session object an empty JSONObject is read, so both branches give the default
        // of 8 unless the key is set.
        val sessionLimits = if (t.has("session")) {
            androidx.work.r_2(
                t.getJSONObject("session")
                    .optInt(
                        "max_custom_exception_events",
                        8
                    )
            )
        } else {
            androidx.work.r_2(
                JSONObject()
                    .optInt(
                        "max_custom_exception_events",
                        8
                    )
            )
        }

        val features = t.getJSONObject("features")
        val featureFlags = FeatureFlags(
            features.optBoolean("collect_reports", true),
            features.optBoolean("collect_anrs", false),
            features.optBoolean("collect_build_ids", false)
        )
        // An explicit expires_at wins; otherwise the default 3600 seconds gives now + 3,600,000
        // ms, and the 1000L makes the product a Long so it cannot overflow Int.
        val expiresAtMillis: Long = if (t.has("expires_at")) {
            t.optLong("expires_at")
        } else {
            cacheDuration * 1000L + System.currentTimeMillis()
        }


        return SettingsData(
            expiresAtMillis,
            sessionLimits,
            featureFlags,
            onDemandUploadRate,
            onDemandBackoffBase,
            onDemandBackoffStepDurationSeconds
        )
    }

    override fun b(): String {
        return "ig_refresh_token"

    }

    override fun e(): String {
        return "refresh_access_token"

    }


    /**
     * Kind 22 yields an insertion-ordered map; every other kind yields a list.
     */
    override fun construct(): Any {
        return when (kind) {
            22 -> {
                LinkedHashMap<String, Any?>()
            }
            else -> {
                ArrayList<Any?>()
            }
        }
    }

    override fun toString(): String {
        return when (kind) {
            16 -> {
                "EmptyAction"
            }

            else -> {
                super.toString()

            }
        }
    }

    companion object {
        /**
         * Both start as null and are exposed to Java as plain static fields, so readers must
         * handle null.
         */
        @JvmField
        var primary: AppUtils? = null
        @JvmField
        var secondary: AppUtils? = null

        @JvmStatic
        fun md5(str: String): String {
            val f = com.facebook.appevents.e_2.f
            var hashText: String

            // A new MD5 digest is created on each call, fed the UTF-8 bytes of str, and
            // hex-encoded through HexEncoder.
            try {
                val md = MessageDigest
                    .getInstance("MD5")
                str.toByteArray(charset("UTF-8")).let {
                    md.update(it, 0, it.size)
                }

                val digest: ByteArray = md.digest()

                hashText = HexEncoder.toHex(digest)
            } catch (e: NoSuchAlgorithmException) {
                com.facebook.l_2.a
                // A missing MD5 algorithm returns "0" instead of throwing.
                hashText = "0"
            } catch (e: UnsupportedEncodingException) {
                com.facebook.l_2.a
                hashText = LuxdS.wPjEYmv
            }
            return hashText
        }

        @JvmStatic
        fun validateEventName(name: String?) {
            val f = com.facebook.appevents.e_2.f
            // The length check runs before the cache, so a 40-character name passes it and a
            // 41-character one throws; a null name is reported as <None Provided>.
            if (name == null ||
                name.isEmpty() ||
                name.length > 40
            ) {
                val identifier = name ?: "<None Provided>"
                throw com.facebook.i_2(
                    String.format(
                        Locale.ROOT,
                        "Identifier '%s' must be less than %d characters",
                        identifier,
                        40
                    )
                )
            }

            val f2 = com.facebook.appevents.e_2.f

            // Names that passed before are skipped without running the regex, and every read or
            // write of f2 is locked on f2 itself.
            val isNameAlreadyValidated = synchronized(f2) {
                f2.contains(name)
            }
            if (isNameAlreadyValidated) {
                return
            }

            // The first character must be a letter, digit or underscore, and later ones may also
            // be spaces or hyphens, so "my event" passes while " event" and "-event" throw.
            val regex = "^[0-9a-zA-Z_]+[0-9a-zA-Z _-]*$"
            val p = Pattern.compile(regex)
            val m = p.matcher(name)
            if (m.matches()) {
                // Only matching names are remembered, so a bad name is checked and rejected again
                // on every call.
                synchronized(f2) { f2.add(name) }
            } else {
                throw com.facebook.i_2(
                    String.format(
                        "Skipping event named '%s' due to illegal name - must be under 40 chars and alphanumeric, _, - or space, and not start with a space or hyphen.",
                        name
                    )
                )
            }
        }

        @JvmStatic
        fun createBackStackEntry(
            context: Context?,
            destination: Destination,
            arguments: Bundle?,
            hostLifecycleState: androidx.lifecycle.p_2,
            viewModel: StoreProvider?,
        ) = UUID
            .randomUUID().toString()
            .let {

                // Each entry gets a fresh random UUID string as its id.
                BackStackEntry(
                    context,
                    destination,
                    arguments,
                    hostLifecycleState,
                    viewModel,
                    it,
                    null,
                )

            }


        @JvmStatic
        fun createTypeface(
            familyName: String?,
            weight: TextWeight,
            style: Int,
        ): Typeface {
            // Returns the shared default only when style matches 0, weight is Normal and the
            // family name is null or empty. Otherwise the named family, or the default when the
            // name is null, is taken in normal style and re-created with weight.value and with
            // StyleKind.matches(style, 1) as the italic flag.
            return if (StyleKind.matches(style, 0) && weight == TextWeight.Normal && (familyName == null || familyName.length == 0)) {
                Typeface.DEFAULT
            } else Typeface.create(
                if (familyName == null) Typeface.DEFAULT else Typeface.create(
                    familyName,
                    Typeface.NORMAL
                ), weight.value, StyleKind.matches(style, 1)
            )
        }

        @JvmStatic
        fun toPath(svgPath: String, isFlipX: Boolean): FilePath {
            // PathParser.parse reads from a TextBuffer, so the text is first written into a fresh
            // one; isFlipX is passed through unchanged.
            val buffer = TextBuffer()
            buffer.writeText(svgPath)
            return PathParser.parse(buffer, isFlipX)
        }

        /**
         * Parses the File's path string, not its contents, with no flip.
         */
        @JvmStatic
        fun fileToPath(file: File) = toPath(file.toString(), false)

        @JvmStatic
        fun logMessage(message: String) {
        }

        @JvmStatic
        fun uploadCrashReports() {
            // Returns before any file is read when w_2.L() is true.
            if (w_2.L()) return
            val validReports = JSONArray()
            val buildDir = LayerOutlineUtils.getReportDir()
            // A null report directory counts as empty. Loaded reports that are not valid are
            // dropped, and the rest are sorted before any are chosen.
            val reportFiles =
                (buildDir?.listFiles(ReportFileFilter(3))
                    ?: emptyArray())
                    .map {
                        return@map BooleanUtils.load(it)
                    }.filter {
                        it.isValid()
                    }.sortedWith(IndexedComparator(9))
            // At most five reports are sent: eight valid reports give 0..4, and two give 0..1.
            val range = 0 until Math.min(reportFiles.size, 5)
            for (i in range) {
                validReports.put(reportFiles[i])
            }
            // A missing body or a false success field keeps every file.
            LayerOutlineUtils.sendReports(
                "crash_reports",
                validReports
            ) { graphResponse ->
                // Only the reports that were sent are deleted, and only once the server took them.
                if (graphResponse.error == null && graphResponse.jsonObject?.optBoolean("success") == true) {
                    for (i in range) {
                        reportFiles[i].delete()
                    }
                }
            }
        }
    }
}
