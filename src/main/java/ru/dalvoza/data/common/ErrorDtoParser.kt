/*
 * Turns the body of a failed gateway answer into an SPayErrorDto using one shared Gson. It returns
 * null rather than throwing when the text is blank, malformed, or carries neither an error code
 * nor a description.
 */
package ru.dalvoza.data.common

import com.google.gson.Gson
import com.google.gson.JsonParseException
import okhttp3.ResponseBody
import spay.sdk.data.dto.response.SPayErrorDto

/**
 * Reads the error that the payment gateway sends in the body of a failed answer.
 */
object ErrorDtoParser {

    private val gson = Gson()

    /** The error of [body], or null when there is no body or it holds no error. */
    fun parse(body: ResponseBody?): SPayErrorDto? {
        // string() reads the whole body and closes it, so the body cannot be read again after this
        // call.
        val text = body?.string()?.takeIf { it.isNotBlank() } ?: return null
        return try {
            // Example: the body {} parses but has no code and no description, so the result is
            // null.
            gson.fromJson(text, SPayErrorDto::class.java)?.takeIf { it.errorCode != null || it.description != null }
        } catch (e: JsonParseException) {
            null
        }
    }
}
