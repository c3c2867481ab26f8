/*
 * A Gson TypeToken subclass with no members, fixed to type Any.
 */
package ru.dalvoza.core.extension

import com.google.gson.reflect.TypeToken

class SharedPreferencesExtensionPutTypedObjectLambdaInlinedToJsonClosure1x1 : TypeToken<Any>()
