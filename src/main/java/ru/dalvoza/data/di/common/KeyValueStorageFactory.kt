/*
 * Dagger factory that resolves the SharedPreferences and JsonSerializer providers on each get()
 * and wraps them in a new KeyValueStorageImpl; PreferencesComponentFactory wraps it in
 * DoubleCheck, so it runs once per component.
 */
package ru.dalvoza.data.di.common

import android.content.SharedPreferences
import ru.dalvoza.data.storage.KeyValueStorageImpl

class KeyValueStorageFactory(
  private val sharedPreferences: javax.inject.Provider<SharedPreferences>,
  private val jsonSerializer: javax.inject.Provider<serialization.JsonSerializer>
) : dagger.internal.Factory<KeyValueStorageImpl> {

  override fun get(): KeyValueStorageImpl {
    val sharedPreferences = sharedPreferences.get()
    val service = jsonSerializer.get()
    return KeyValueStorageImpl(sharedPreferences, service)
  }
}
