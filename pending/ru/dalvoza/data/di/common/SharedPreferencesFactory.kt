package ru.dalvoza.data.di.common

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class SharedPreferencesFactory(
  private val context: vh.g_2<Context>,
  private val preferenceType: vh.d_2<PreferenceFactory.Type>
) : vh.c_2<SharedPreferences> {

  override fun get(): SharedPreferences {
    val context = context.get()
    val type = preferenceType.get()
    // EMPLOYEE uses the app's default preferences file; ACTIVE_EMPLOYEE uses a separate private
    // "employee" file, so their keys never collide.
    val shared = when (type) {
      PreferenceFactory.Type.EMPLOYEE -> PreferenceManager.getDefaultSharedPreferences(context)
      PreferenceFactory.Type.ACTIVE_EMPLOYEE -> context.getSharedPreferences("employee", Context.MODE_PRIVATE)
    }
    // Fails fast if the platform returned null instead of passing null on to callers.
    io.sentry.config.b_2.f(shared, "Cannot return null from a non-@Nullable @Provides method")
    return shared
  }
}
