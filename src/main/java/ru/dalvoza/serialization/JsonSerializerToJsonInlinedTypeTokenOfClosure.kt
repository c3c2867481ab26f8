/*
 * A concrete TypeToken<Any> subclass, so that Gson can recover the Any type reflectively.
 */
package ru.dalvoza.serialization

import com.google.gson.reflect.TypeToken

class JsonSerializerToJsonInlinedTypeTokenOfClosure : TypeToken<Any>()
