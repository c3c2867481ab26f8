/*
 * Wraps a request body so that writing it reports progress. The inner body writes into a buffered
 * counting sink, which forwards to OkHttp's sink and calls the listener after each chunk it passes
 * on.
 */
package ru.dalvoza.data.network

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/** A request body sent as [body] is, telling [listener] how many of its bytes are written. */
class UploadRequest(private val body: RequestBody, private val listener: ProgressListener) : RequestBody() {

    fun interface ProgressListener {
        fun onProgress(current: Long, total: Long)
    }

    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun writeTo(sink: BufferedSink) {
        // total is the wrapped body's length, which OkHttp gives as -1 when unknown. A listener
        // may therefore see a negative total.
        val total = contentLength()
        // written is local, so a body that is written again starts counting from zero.
        var written = 0L
        val counting = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                listener.onProgress(written, total)
            }
        }.buffer()
        body.writeTo(counting)
        // Without this flush, the bytes still held in the buffer would not reach the sink, and the
        // last progress call would be missed.
        counting.flush()
    }
}
