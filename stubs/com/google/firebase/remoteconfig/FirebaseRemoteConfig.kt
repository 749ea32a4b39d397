/*
 * Stand-in for Firebase Remote Config (not served by the registries). fetchAndActivate reads the
 * "server" values from the data file remote_config.json on the class path (stubs/) and activates
 * them; a key that has no value reads as Firebase's static defaults ("", false, 0).
 */
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

class FirebaseRemoteConfig private constructor() {

    private var activated: Map<String, String> = emptyMap()
    private var settings = FirebaseRemoteConfigSettings(0L)

    val all: Map<String, FirebaseRemoteConfigValue>
        get() = activated.mapValues { FirebaseRemoteConfigValue(it.value) }

    fun getString(key: String): String = activated[key] ?: ""

    fun getBoolean(key: String): Boolean = activated[key].toBoolean()

    fun getLong(key: String): Long = activated[key]?.toLongOrNull() ?: 0L

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> {
        val text = FirebaseRemoteConfig::class.java.getResourceAsStream("/remote_config.json")
            ?.bufferedReader()?.use { it.readText() }
            ?: return Tasks.forException(IllegalStateException("No remote config"))
        val json = JSONObject(text)
        val fetched = json.keys().asSequence().associateWith { key ->
            when (val value = json.get(key)) {
                is String -> value
                else -> value.toString()
            }
        }
        val changed = fetched != activated
        activated = fetched
        return Tasks.forResult(changed)
    }

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}

class FirebaseRemoteConfigValue(private val value: String) {
    fun asString(): String = value
}

class FirebaseRemoteConfigSettings(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds = 0L
        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
