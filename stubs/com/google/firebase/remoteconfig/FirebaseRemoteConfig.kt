// Stand-in for com.google.firebase:firebase-config (not served on Maven Central): Firebase Remote
// Config without the Firebase backend. Values come only from the in-app defaults set with
// setDefaultsAsync; fetchAndActivate fetches nothing and reports that nothing new was activated.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {

    private val defaults = HashMap<String, String>()

    @Volatile
    var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        synchronized(this.defaults) {
            defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        }
        return Tasks.forResult(null)
    }

    fun getValue(key: String): FirebaseRemoteConfigValue {
        val value = synchronized(defaults) { defaults[key] }
        return if (value == null) {
            FirebaseRemoteConfigValue("", VALUE_SOURCE_STATIC)
        } else {
            FirebaseRemoteConfigValue(value, VALUE_SOURCE_DEFAULT)
        }
    }

    companion object {
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_DEFAULT = 1
        const val VALUE_SOURCE_REMOTE = 2

        private val defaultInstance by lazy { FirebaseRemoteConfig() }

        /**
         * Needs no initialised FirebaseApp, unlike Firebase, whose getInstance throws
         * IllegalStateException when the default app is not initialised.
         */
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = defaultInstance
    }
}
