package ru.dalvoza.data.common

import app.prefs.Preferences
import yh.v_2

/**
 * A single call yields the whole Preferences payload.
 */
interface RemoteConfigApi {
    fun fetchConfig(): v_2<Preferences>
}
