/*
 * Gson TypeToken subclass with Any as its captured type.
 */
package ru.dalvoza.data.storage

import com.google.gson.reflect.TypeToken

class KeyValueStorageSaveObjectClosure : TypeToken<Any>()
