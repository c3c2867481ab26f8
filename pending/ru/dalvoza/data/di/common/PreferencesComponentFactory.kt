package ru.dalvoza.data.di.common

import app.AppDependencies
import java.util.concurrent.ConcurrentHashMap

interface PreferencesComponentFactory : PreferencesComponent {

  companion object {

    /**
     * Concurrent map so parallel first requests for one type race safely, though the getOrPut
     * block may still run more than once.
     */
    private val componentsByType = ConcurrentHashMap<PreferenceFactory.Type, PreferencesComponentFactory>()

    // One component per preference type, created on first request.
    fun getOrCreate(
      appDependencies: AppDependencies,
      preferenceType: PreferenceFactory.Type
    ): PreferencesComponent = componentsByType.getOrPut(preferenceType) {
      val component = DaggerPreferencesComponentFactory()
      component.contextProvider = DaggerPreferencesComponentFactory.ContextProvider(appDependencies)
      // Both providers are cached per component, so each type reuses one SharedPreferences and one
      // storage.
      val preferenceTypeFactory = dagger.internal.InstanceFactory.create(preferenceType)
      val sharedPreferencesProvider =
        dagger.internal.DoubleCheck.provider(SharedPreferencesFactory(component.contextProvider, preferenceTypeFactory))
      component.sharedPreferencesProvider = sharedPreferencesProvider
      val jsonSerializer = DaggerPreferencesComponentFactory.JsonSerializerProvider(appDependencies)
      component.keyValueStorageProvider =
        dagger.internal.DoubleCheck.provider(KeyValueStorageFactory(sharedPreferencesProvider, jsonSerializer))
      component
    }
  }
}
