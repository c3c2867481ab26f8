/*
 * Exposes a key-value storage and the SharedPreferences that the factory builds it on.
 */
package ru.dalvoza.data.di.common

import android.content.SharedPreferences
import ru.dalvoza.data.storage.KeyValueStorage

interface PreferencesComponent {

  val storage: KeyValueStorage

  val sharedPreferences: SharedPreferences
}
