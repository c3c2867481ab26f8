/*
 * Opens the private NetworkSettings preferences file, the same one OkHttpClientFactory reads for
 * its cache flag.
 */
package ru.dalvoza.data.di.common

import android.content.Context
import android.content.SharedPreferences
import ru.dalvoza.presentation.dev.ServerUrlActivity

class NetworkSettingsPreferences(context: ServerUrlActivity) {
  val preferences: SharedPreferences = context.getSharedPreferences("NetworkSettings", Context.MODE_PRIVATE)
}
