/*
 * Subclasses TypeToken<Any> so that Gson can read the captured type argument at runtime.
 */
package ru.dalvoza.serialization

import com.google.gson.reflect.TypeToken

class JsonSerializerFromJsonInlinedTypeTokenOfClosure : TypeToken<Any>()
