/*
 * Base for JSON request bodies whose fields may hold files that are streamed as Base64. Subclasses
 * supply fields, and writeTo writes them with the files encoded. The reported length is the JSON
 * written without file contents plus each file's estimated Base64 size.
 */
package ru.dalvoza.data.network.file

import com.google.gson.Gson

import java.io.ByteArrayOutputStream

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

import okio.BufferedSink

import ru.dalvoza.data.network.LengthAwareRequestBody

internal abstract class JsonBase64FilesRequestBody : RequestBody(), LengthAwareRequestBody {
    private val jsonWriter = JsonValueWriter(Gson())

    // Size of the JSON written without file contents plus the estimated Base64 size of the files
    private val jsonLength by lazy {
        val data = fields
        val stream = ByteArrayOutputStream()
        jsonWriter.writeValue(data, false, stream)
        val jsonSize = stream.size().toLong()
        jsonWriter.estimateLength(data) + jsonSize
    }

    abstract val fields: Map<String, Any?>

    /**
     * The length is computed once and cached, so fields and file sizes must not change before
     * writeTo.
     */
    override fun contentLength() = jsonLength

    override fun estimatedLength() = jsonLength

    override fun contentType(): MediaType =
        "application/json".toMediaType()

    override fun writeTo(sink: BufferedSink) {
        val fields = fields
        val sinkStream = sink.outputStream()
        jsonWriter.writeValue(fields, true, sinkStream)
    }
}
