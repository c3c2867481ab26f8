package ru.dalvoza.data.di.common

import android.content.SharedPreferences
import ru.dalvoza.data.storage.KeyValueStorageImpl

class KeyValueStorageFactory(
  private val sharedPreferences: vh.g_2<SharedPreferences>,
  private val jsonSerializer: DaggerPreferencesComponentFactory.JsonSerializerProvider
) : vh.c_2<KeyValueStorageImpl> {

  /**
   * Both storage and serializer come from the same component, so storage writes to its type's
   * preferences file.
   */
  override fun get(): KeyValueStorageImpl {
    val sharedPreferences = sharedPreferences.get()
    val service = jsonSerializer.get()
    return KeyValueStorageImpl(sharedPreferences, service)
  }
}
