/*
 * Writes a tree of maps, lists and JsonValue leaves as compact UTF-8 JSON, and estimates the
 * Base64 bytes that its file leaves add. Gson's JsonWriter emits the structure and scalars. Each
 * file leaf becomes an "image" string whose Base64 contents are streamed from disk straight into
 * the output stream, bypassing the writer.
 */
package ru.dalvoza.data.network.file

import android.util.Base64
import android.util.Base64OutputStream

import com.google.gson.Gson
import com.google.gson.stream.JsonWriter

import java.io.File
import java.io.FileInputStream
import java.io.FilterOutputStream
import java.io.OutputStream
import java.io.OutputStreamWriter

internal class JsonValueWriter(gson: Gson) {
    fun estimateLength(data: Any?): Long {
        // Only file leaves count; scalars, keys and nulls add 0 because the caller measures that
        // JSON by writing it out.
        if (data is Map<*, *>) return data.entries.sumOf { estimateLength(it.value) }
        if (data is List<*>) return data.sumOf { estimateLength(it) }
        if (data is FileValue) {
            // Base64 yields 4 chars per 3 bytes, a padded group for the remainder, e.g. 301 bytes gives 404.
            return 4 * ((File(data.path).length() + 2) / 3)
        }
        return 0
    }

    fun writeValue(data: Any?, encodeFiles: Boolean, outputStream: OutputStream) {
        val writer = OutputStreamWriter(outputStream, Charsets.UTF_8)
        val jsonStream = JsonWriter(writer).apply { setIndent("") }

        fun writeValue(data: Any?) {
            when (data) {
                is SkippedValue -> Unit
                is FileValue -> {
                    if (data.wrapObject) {
                        jsonStream.beginObject()
                    }
                    // The key and opening quote go straight to the writer, so JsonWriter never
                    // learns that a name or value was written.
                    writer.append(""""image":"""")
                    if (encodeFiles) {
                        // Flushing first puts the pending text on the stream ahead of the Base64
                        // bytes, which skip the writer.
                        jsonStream.flush()
                        val file = File(data.path)
                        // Closing it finishes the encoding; the wrapper keeps the underlying stream open
                        val b64 = Base64OutputStream(object : FilterOutputStream(outputStream) {
                            override fun write(b: ByteArray, off: Int, len: Int) = out.write(b, off, len)
                            override fun close() = flush()
                        }, Base64.NO_WRAP)
                        FileInputStream(file).use { input ->
                            input.copyTo(b64, 1536)
                        }
                        b64.close()
                    }
                    // Without encodeFiles only "image":"" is written, which matches how the body
                    // length is measured.
                    writer.append('"')
                    if (data.wrapObject) {
                        jsonStream.endObject()
                    }
                }
                is ScalarValue -> {
                    when (val value = data.value) {
                        is String -> jsonStream.value(value)
                        is Int -> jsonStream.value(value)
                        is Long -> jsonStream.value(value)
                        null -> jsonStream.nullValue()
                        else -> throw UnsupportedOperationException("Type ${data.value} is not supported")
                    }
                }
                is List<*> -> {
                    jsonStream.beginArray()
                    data.forEach(::writeValue)
                    jsonStream.endArray()
                }
                is Map<*, *> -> {
                    jsonStream.beginObject()
                    var written = false
                    var named = false
                    data.entries.forEach { (key, value) ->
                        val name = key as? String ?: throw UnsupportedOperationException("Key in map entry is null")
                        if (value is SkippedValue) return@forEach
                        // An unwrapped file leaf writes its own "image" key into this object, so
                        // JsonWriter gets no name and the comma has to be added by hand.
                        if (value !is FileValue || value.wrapObject) {
                            // JsonWriter adds the comma before every name except its first, so a
                            // manual comma is needed only before that first name; for example,
                            // {file, a, b} gets a manual comma before a and JsonWriter's own comma
                            // before b.
                            if (written && !named) {
                                writer.write(",")
                            }
                            named = true
                            jsonStream.name(name)
                        } else {
                            if (written) {
                                writer.write(",")
                            }
                        }
                        written = true
                        writeValue(value)
                    }
                    jsonStream.endObject()
                }
                null -> jsonStream.nullValue()
                else -> throw UnsupportedOperationException("Unexpected data type at $data")
            }
            jsonStream.flush()
        }

        writeValue(data)
    }

    internal sealed class JsonValue
    /**
     * With wrapObject the leaf is written as its own {"image":"..."} object, for example as a list
     * element or a named map value.
     */
    internal class FileValue(val path: String, val wrapObject: Boolean = false) : JsonValue()
    internal class ScalarValue(val value: Any?) : JsonValue()
    /**
     * Writes nothing, and in a map its key is dropped as well.
     */
    internal object SkippedValue : JsonValue()
}
