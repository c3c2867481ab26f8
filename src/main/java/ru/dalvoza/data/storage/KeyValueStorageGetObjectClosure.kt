/*
 * Gson TypeToken subclass whose captured type argument is Any.
 */
package ru.dalvoza.data.storage

import com.google.gson.reflect.TypeToken

class KeyValueStorageGetObjectClosure : TypeToken<Any>()
