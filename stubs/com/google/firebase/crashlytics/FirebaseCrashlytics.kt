// Stand-in for com.google.firebase:firebase-crashlytics (not served on Maven Central): keeps what
// would be sent to Crashlytics on this machine (recorded errors, log lines, keys, user id) and
// sends nothing.
package com.google.firebase.crashlytics

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseCrashlytics {
    val recordedExceptions = CopyOnWriteArrayList<Throwable>()
    val logs = CopyOnWriteArrayList<String>()
    val customKeys = ConcurrentHashMap<String, String>()

    @Volatile
    var userId: String = ""
        private set

    fun recordException(throwable: Throwable) {
        recordedExceptions.add(throwable)
    }

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun setUserId(identifier: String) {
        userId = identifier
    }

    fun log(message: String) {
        logs.add(message)
    }

    companion object {
        private val defaultInstance by lazy { FirebaseCrashlytics() }

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = defaultInstance
    }
}
