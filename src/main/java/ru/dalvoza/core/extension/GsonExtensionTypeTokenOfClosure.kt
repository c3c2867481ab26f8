/*
 * A Gson TypeToken subclass with no body, whose getType yields Any.
 */
package ru.dalvoza.core.extension

import com.google.gson.reflect.TypeToken

class GsonExtensionTypeTokenOfClosure : TypeToken<Any>()
