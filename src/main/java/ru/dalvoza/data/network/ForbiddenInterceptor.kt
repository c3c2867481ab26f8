/*
 * Turns every HTTP 403 response into a thrown ForbiddenException, so callers never receive the 403
 * response itself. The message is the body's "detail" field, or the HTTP status message when that
 * field is missing. Each registered listener gets that message before the exception is thrown. All
 * other responses pass through unchanged.
 */
package ru.dalvoza.data.network

import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.net.HttpURLConnection
import okhttp3.Interceptor
import okhttp3.Response
import ru.dalvoza.domain.ForbiddenException
import serialization.JsonSerializer

class ForbiddenInterceptor(private val jsonSerializer: JsonSerializer) : Interceptor {
    val listeners = arrayListOf<(String)->Unit>()

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == HttpURLConnection.HTTP_FORBIDDEN) {
            var errorResponse: ErrorResponse? = null
            try {
                // Reading the body consumes it, and malformed JSON is ignored so the status
                // message still applies.
                errorResponse = response.body?.string()?.let { json ->
                    jsonSerializer.fromJson(json, object : TypeToken<ErrorResponse>() {})
                }
            }
            catch (ignore: JsonSyntaxException){}
            val msg = errorResponse?.detail ?: response.message
            listeners.forEach { it.invoke(msg) }
            throw ForbiddenException(msg)
        }
        return response
    }
}
