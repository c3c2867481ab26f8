package ru.dalvoza.data.di.common

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class SharedPreferencesFactory(
  private val context: javax.inject.Provider<Context>,
  private val preferenceType: javax.inject.Provider<PreferenceFactory.Type>
) : dagger.internal.Factory<SharedPreferences> {

  override fun get(): SharedPreferences {
    val context = context.get()
    val type = preferenceType.get()
    // CUSTOMER uses the app's default preferences file; EMPLOYEE uses a separate private
    // "employee" file, so their keys never collide.
    val shared = when (type) {
      PreferenceFactory.Type.CUSTOMER -> PreferenceManager.getDefaultSharedPreferences(context)
      PreferenceFactory.Type.EMPLOYEE -> context.getSharedPreferences("employee", Context.MODE_PRIVATE)
    }
    // Fails fast if the platform returned null instead of passing null on to callers.
    dagger.internal.Preconditions.checkNotNull(shared, "Cannot return null from a non-@Nullable @Provides method")
    return shared
  }
}
