package ru.dalvoza.data.common

import app.prefs.Preferences
import io.reactivex.Single

/**
 * Fetches remote configuration as Preferences through an RxJava Single that emits once.
 */
interface RemoteConfigApi {
    fun fetchConfig(): Single<Preferences>
}
