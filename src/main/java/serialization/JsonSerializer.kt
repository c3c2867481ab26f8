/*
 * Wraps one Gson instance, which can be injected with custom settings. Every method takes a
 * TypeToken so that generic targets such as a list decode with their element type.
 */
package serialization

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Reader

/**
 * The app's JSON reader and writer (Gson). The type token keeps generic types, such as the element
 * type of a list, at run time.
 */
open class JsonSerializer(private val gson: Gson = Gson()) {

    fun <T> fromJson(json: String, type: TypeToken<T>): T = gson.fromJson(json, type)

    fun <T> fromJson(reader: Reader, type: TypeToken<T>): T = gson.fromJson(reader, type)

    /**
     * Same as the string fromJson, under another name.
     */
    fun <T> deserialize(json: String, type: TypeToken<T>): T = fromJson(json, type)

    fun <T> serialize(obj: T, type: TypeToken<out T>): String = gson.toJson(obj, type.type)
}
