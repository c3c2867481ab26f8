/*
 * An empty TypeToken subclass for Gson, capturing Any as its type.
 */
package ru.dalvoza.core.extension

import com.google.gson.reflect.TypeToken

class SharedPreferencesExtensionGetTypedObjectLambdaInlinedFromJsonClosure0x1 : TypeToken<Any>()
