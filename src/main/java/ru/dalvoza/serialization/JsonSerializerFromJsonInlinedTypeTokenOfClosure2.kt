/*
 * A second concrete TypeToken<Any> subclass, which keeps the Any type argument available to Gson.
 */
package ru.dalvoza.serialization

import com.google.gson.reflect.TypeToken

class JsonSerializerFromJsonInlinedTypeTokenOfClosure2 : TypeToken<Any>()
