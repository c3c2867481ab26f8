/*
 * Turns a throwable and its direct cause into text. formatMessage joins the two messages, and
 * formatReport joins one message-and-stack block per throwable built by formatError.
 */
package ru.dalvoza.design

import android.util.Log

fun formatMessage(throwable: Throwable): String? {
    return if (throwable.cause == null) {
        throwable.message
    } else {
        "${throwable.message}\n${throwable.cause?.message}"
    }
}

fun formatReport(throwable: Throwable): String {
    return "${formatError(throwable)}${throwable.cause?.let { "\n${formatError(it)}" } ?: ""}"
}

fun formatError(e: Throwable): String {
    return """
        Error message:
        ${e.message}
        Error stack:
        ${Log.getStackTraceString(e)}
    """.trimIndent()
}
