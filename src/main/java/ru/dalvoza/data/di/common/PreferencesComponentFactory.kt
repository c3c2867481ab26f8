/*
 * Keeps one preferences component per preference type in a concurrent map. On first request for a
 * type it wires a context factory, a DoubleCheck-scoped SharedPreferences provider, and a
 * DoubleCheck-scoped KeyValueStorageImpl provider built on that same preferences provider.
 */
package ru.dalvoza.data.di.common

import app.di2.AppComponent as AppDependencies
import android.content.SharedPreferences
import java.util.concurrent.ConcurrentHashMap

interface PreferencesComponentFactory : PreferencesComponent {

  companion object {

    /**
     * Later calls for a cached type ignore their appDependencies argument.
     */
    private val componentsByType = ConcurrentHashMap<PreferenceFactory.Type, PreferencesComponentFactory>()

    // One component per preference type, created on first request.
    fun getOrCreate(
      appDependencies: AppDependencies,
      preferenceType: PreferenceFactory.Type
    ): PreferencesComponent = componentsByType.getOrPut(preferenceType) {
      // With concurrent first calls for one type, this block may run more than once. Kotlin's
      // ConcurrentMap getOrPut still stores and returns only one component.
      val component = PreferencesComponentImpl()
      component.contextFactory = PreferencesComponentImpl.ContextFactory(appDependencies)
      val preferenceTypeFactory = dagger.internal.InstanceFactory.create(preferenceType)
      val sharedPreferencesProvider =
        dagger.internal.DoubleCheck.provider<SharedPreferences>(SharedPreferencesFactory(component.contextFactory, preferenceTypeFactory))
      component.preferencesProvider = sharedPreferencesProvider
      val jsonSerializer = PreferencesComponentImpl.ServiceProvider(appDependencies)
      component.storageProvider =
        dagger.internal.DoubleCheck.provider<ru.dalvoza.data.storage.KeyValueStorageImpl>(KeyValueStorageFactory(sharedPreferencesProvider, jsonSerializer))
      component
    }
  }
}
